/*
 * Posted by BottomBarAnimListener 1.5 s after the bar is shown expanded. It sets the frame margin
 * from bottomBarVisible, collapses the tip panel if it is still visible, and records the bar as
 * collapsed and hidden.
 */
package com.quasalia.utils;

import android.view.View;

class DelayedHideBarRunnable implements Runnable{

    final BottomBarAnimListener listener;

    DelayedHideBarRunnable(BottomBarAnimListener bottombaranimlistener){
        listener = bottombaranimlistener;
        
    }

    @Override
    public void run(){
        listener.outer.adjustFrameMargin(listener.outer.bottomBarVisible);
        if(listener.outer.tipContentLayout.getVisibility() == View.VISIBLE)
            listener.outer.collapsePanel();
        listener.outer.expanded = false;
        listener.outer.tipHidden = true;
    }
}
