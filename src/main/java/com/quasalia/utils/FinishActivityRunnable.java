/*
 * Posted by BottomBarAnimListener when the dialog finishes on dismiss. It marks the tip hidden and
 * finishes the dialog's context, casting that context to Activity.
 */
package com.quasalia.utils;

import android.app.Activity;

class FinishActivityRunnable implements Runnable{

    final BottomBarAnimListener listener;

    FinishActivityRunnable(BottomBarAnimListener bottombaranimlistener){
        listener = bottombaranimlistener;
        
    }

    @Override
    public void run(){
        listener.outer.tipHidden = true;
        ((Activity)listener.outer.context).finish();
    }
}
