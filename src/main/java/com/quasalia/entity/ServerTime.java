package com.quasalia.entity;

/**
 * The server's current time.
 */
public class ServerTime {
    private String time;

    public String getTime() {
        return time;
    }
}
