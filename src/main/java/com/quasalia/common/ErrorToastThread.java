/*
 * Shows a long error toast from a worker thread. Looper.prepare must come first for Toast to work
 * there, and Looper.loop then blocks to keep the thread serving it.
 */
package com.quasalia.common;

import android.os.Looper;
import android.widget.Toast;

class ErrorToastThread extends Thread {

    final ErrorReporter owner;

    ErrorToastThread(ErrorReporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(
                owner.context,
                "很抱歉,程序出现异常",
                Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
