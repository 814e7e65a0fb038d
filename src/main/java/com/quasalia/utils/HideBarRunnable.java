package com.quasalia.utils;

import android.view.View;

/**
 * Collapses the tip bar: it adjusts the frame margin, collapses the panel if it is still visible,
 * and marks the tip hidden.
 */
class HideBarRunnable implements Runnable{

    final FadeOutAnimatorListener listener;

    HideBarRunnable(FadeOutAnimatorListener fadeoutanimatorlistener){
        listener = fadeoutanimatorlistener;
        
    }

    @Override
    public void run(){
        listener.host.adjustFrameMargin(listener.host.bottomBarVisible);
        if(listener.host.tipContentLayout.getVisibility() == View.VISIBLE)
            listener.host.collapsePanel();
        listener.host.expanded = false;
        listener.host.tipHidden = true;
    }
}
