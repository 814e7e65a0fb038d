package com.quasalia.utils;

/**
 * Performs the same steps as HideBarRunnable. It is posted by BottomBarAnimListener to run 1.5 s
 * later.
 */
class DelayedHideBarRunnable implements Runnable{

    final BottomBarAnimListener listener;

    DelayedHideBarRunnable(BottomBarAnimListener bottombaranimlistener){
        listener = bottombaranimlistener;
        
    }

    @Override
    public void run(){
        listener.outer.adjustFrameMargin(listener.outer.bottomBarVisible);
        if(listener.outer.tipContentLayout.getVisibility() == 0)
            listener.outer.collapsePanel();
        listener.outer.expanded = false;
        listener.outer.tipHidden = true;
    }
}
