package com.wbtech.ums;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cobub (UMS) analytics agent (nothing is sent): it keeps what it was given in
 * static fields. a(context, url) sets the report URL, a(context, policy) the send policy,
 * b(context, userId) binds the user, c(context, page) marks a page resumed, b(context) paused;
 * onEvent records "eventId|label|count".
 */
public class UmsAgent {
    public enum SendPolicy { POST_ONSTART, POST_NOW, REALTIME, POST_INTERVAL }

    public static String baseUrl, userId, currentPage;
    public static SendPolicy policy;
    public static final List<String> events = new ArrayList<String>();

    public static void a(Context context, String url) {
        e.context = context.getApplicationContext();
        baseUrl = url;
    }

    public static void a(Context context, SendPolicy sendPolicy) {
        policy = sendPolicy;
    }

    public static void b(Context context, String id) {
        userId = id;
    }

    public static void c(Context context, String page) {
        e.context = context.getApplicationContext();
        currentPage = page;
    }

    public static void b(Context context) {
        currentPage = null;
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, 1);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, 1);
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
        events.add(eventId + "|" + label + "|" + count);
    }
}
