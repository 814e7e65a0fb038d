/*
 * Wraps a WebViewTestActivity.TestJsInterface so that its execute() call can be handed to anything
 * that takes a Runnable.
 */
package com.dalvatia;

final class ActionRunnable implements Runnable {
    private final WebViewTestActivity.TestJsInterface target;

    private ActionRunnable(WebViewTestActivity.TestJsInterface target) {
        this.target = target;
    }

    public static Runnable create(WebViewTestActivity.TestJsInterface target) {
        return new ActionRunnable(target);
    }

    @Override
    public void run() {
        this.target.execute();
    }
}
