package com.quasalia.taobao;

/**
 * The Taobao OAuth refresh token and its lifetime in seconds.
 */
public class RefreshToken {
    private String value;
    private long reExpiresIn;

    public void setValue(String value) {
        this.value = value;
    }

    public void setReExpiresIn(long reExpiresIn) {
        this.reExpiresIn = reExpiresIn;
    }
}
