package com.andview.refreshview.c;

/**
 * Stand-in for XRefreshView's text helper: a fills a format string (e.g. "%d minutes ago").
 */
public class b {
    public static String a(String format, int value) {
        return String.format(format, value);
    }
}
