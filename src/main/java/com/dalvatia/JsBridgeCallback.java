/*
 * On a view-close event, replaces the activity's worker thread with a new PendingMessageThread
 * carrying the status and text, interrupting the old thread first if it is still running.
 */
package com.dalvatia;

class JsBridgeCallback implements JsInterface.ViewCloseListener{
    final CommonProductActivity activity;

    JsBridgeCallback(CommonProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClose(int status, String str) {
        if(activity.worker != null){
            if(activity.worker.isAlive()){
                activity.worker.interrupt();
            }
            activity.worker = null;
        }
        activity.worker = new PendingMessageThread(this, status, str);
        activity.worker.start();
    }
}
