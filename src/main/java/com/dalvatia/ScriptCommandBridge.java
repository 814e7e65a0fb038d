/*
 * Receives close commands from the JavaScript interface and runs each one on a new
 * ScriptCommandThread. A previous thread that is still alive is interrupted first, and the new
 * thread is stored as the activity's loadThread.
 */
package com.dalvatia;

class ScriptCommandBridge implements JsInterface.ViewCloseListener {

    ScriptCommandBridge(BrowerActivity browerActivity) {
        activity = browerActivity;
    }

    @Override
    public void onViewClose(int i, String str) {
        if (null != activity.loadThread) {
            if (activity.loadThread.isAlive()) {
                activity.loadThread.interrupt();
            }
            activity.loadThread = null;
        }
        activity.loadThread = new ScriptCommandThread(this, i, str);
        activity.loadThread.start();
    }

    final BrowerActivity activity;
}
