package com.quasalia.entity;

/**
 * The signed-in user handed to a web page.
 */
public class LoginH5Entity extends BaseH5Entity {
    private String userid;
    private String token;
    private String basic;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBasic(String basic) {
        this.basic = basic;
    }
}
