package com.quasalia.entity;

/**
 * A plain server answer. token also carries an uploaded file's URL (avatar upload); userId is
 * set after a password is set.
 */
public class Result extends BaseEntry {
    private String code;
    private String token;
    private String userId;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
