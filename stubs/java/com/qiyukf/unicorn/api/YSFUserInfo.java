package com.qiyukf.unicorn.api;

/**
 * Stand-in for Qiyu's user info: the user id and the extra data (a JSON array as text).
 */
public class YSFUserInfo {
    public String userId;
    public String data;
}
