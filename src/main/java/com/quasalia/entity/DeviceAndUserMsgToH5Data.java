package com.quasalia.entity;

/**
 * Device and user details handed to a web page.
 */
public class DeviceAndUserMsgToH5Data {
    private String deviceid;
    private String imei;
    private String mac;
    private String userid;
    private String token;
    private String basic;

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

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
