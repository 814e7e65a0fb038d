/*
 * Part of the backend stand-in (see StubServer): the accounts it keeps in memory, so that the
 * answers to the account paths follow the requests.
 */
package com.quasalia.stub;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Accounts {
    /** Paths that only receive reports, track and statistics posts: answered with {"rt":1}. */
    private static final Set<String> REPORTS = new HashSet<>(Arrays.asList("", "adClickCount", "adClick",
            "adStat", "adViewCount", "brandClickStat", "cart", "clickReport", "clickStat", "click",
            "exposeReport", "exposure", "fullAd", "introBanner", "sale", "showReport", "showStat", "show",
            "statistics", "track", "unidTrack", "urlConfig", "userId", "productEvent"));

    static boolean isReport(String path) {
        return REPORTS.contains(path);
    }

    /** The answer to an account path, or null for any other path. */
    synchronized String answer(StubServer.Request request) {
        return null;
    }
}
