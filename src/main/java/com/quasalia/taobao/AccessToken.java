package com.quasalia.taobao;

import java.util.Date;

/**
 * The Taobao OAuth access token of the signed-in Taobao user, kept by the application.
 */
public class AccessToken {
    private String value;
    private long expiresIn;
    private Date startDate;
    private long userId;
    private String userName;
    private String tokenType;
    private RefreshToken refreshToken;

    public void setValue(String value) {
        this.value = value;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setRefreshToken(RefreshToken refreshToken) {
        this.refreshToken = refreshToken;
    }
}
