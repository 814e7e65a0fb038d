package com.quasalia.entity;

/**
 * The common head of a server answer: rt 1 is success, msg carries the server's message.
 */
public class BaseEntry {
    private int rt;
    private String msg;

    public int getRt() {
        return rt;
    }

    public String getMsg() {
        return msg;
    }
}
