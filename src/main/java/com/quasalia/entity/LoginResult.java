package com.quasalia.entity;

/**
 * Answer of the log-in, third-party log-in and unid requests.
 */
public class LoginResult extends BaseEntry {
    private String token;
    private String userId;
    private String userName;
    private String isSigned;
    private int successionNum;
    private int tip;
    private String isBind;
    private String unidstring;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getIsSigned() {
        return isSigned;
    }

    public int getSuccessionNum() {
        return successionNum;
    }

    public int getTip() {
        return tip;
    }

    public String getIsBind() {
        return isBind;
    }

    public String getUnidstring() {
        return unidstring;
    }
}
