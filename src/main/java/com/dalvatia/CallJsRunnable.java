/*
 * Invokes a named JavaScript function in the bridge's web view with a single argument when run.
 */
package com.dalvatia;

class CallJsRunnable implements Runnable {
    final JsInterface jsInterface;
    final String functionName;
    final String argument;

    CallJsRunnable(JsInterface jsInterface, String functionName, String value) {
        this.jsInterface = jsInterface;
        this.functionName = functionName;
        argument = value;
    }

    @Override
    public void run() {
        // The argument is spliced in unquoted, so string values must arrive already quoted.
        jsInterface.webView.loadUrl("javascript:" + functionName + "(" + argument + ")");
    }
}
