package com.dalvatia;

/**
 * A screen that can show the blank page the web page asks for through AndroidApi.aboutBlank.
 */
public interface IWebView {
    void gotoBlankHtml(BlankHtml blankHtml);
}
