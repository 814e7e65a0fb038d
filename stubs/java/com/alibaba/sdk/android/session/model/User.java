package com.alibaba.sdk.android.session.model;

/**
 * Stand-in for the Alibaba SDK's signed-in user: nick name and avatar.
 */
public class User {
    public String nick, avatarUrl;
}
