/*
 * Posted by BottomBarCloseListener to call the dialog listener's onDismiss after the close
 * animation.
 */
package com.quasalia.utils;

class CallbackRunnable implements Runnable{

    final BottomBarCloseListener closeListener;

    CallbackRunnable(BottomBarCloseListener bottombarcloselistener){
        closeListener = bottombarcloselistener;
        
    }

    @Override
    public void run(){
        closeListener.outer.listener.onDismiss();
    }
}
