package com.alibaba.sdk.android.session.model;

/**
 * Stand-in for the Alibaba SDK's session: signed in or not, since when, and the user.
 */
public class Session {
    public boolean login;
    public Long loginTime;
    public String userId;
    public final User user = new User();

    public boolean isLogin() {
        return login;
    }

    public Long getLoginTime() {
        return loginTime;
    }

    public String getUserId() {
        return userId;
    }

    public User getUser() {
        return user;
    }
}
