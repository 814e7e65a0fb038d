/*
 * Holds a count and a millisecond value; the milliseconds are kept as a String, so they must be
 * parsed before any arithmetic.
 */
package com.quasalia.entity;

/**
 * 下一次提醒时间信息
 */
public class NextRemindInfo {
    private int Count;
    private String MilliSeconds;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getMilliSeconds() {
        return MilliSeconds;
    }

    public void setMilliSeconds(String milliSeconds) {
        MilliSeconds = milliSeconds;
    }
}
