/*
 * Invokes a named JavaScript function in the JsInterface's web view, passing one argument.
 */
package com.dalvatia;

class CallJsFunctionRunnable implements Runnable {
    final JsInterface jsInterface;
    final String functionName;
    final String value;

    CallJsFunctionRunnable(JsInterface jsInterface, String functionName, String value) {
        this.jsInterface = jsInterface;
        this.functionName = functionName;
        this.value = value;
    }

    @Override
    public void run() {
        // The value goes in as raw script text: name f and value 1 load javascript:f(1).
        jsInterface.webView.loadUrl("javascript:" + functionName + "(" + value + ")");
    }
}
