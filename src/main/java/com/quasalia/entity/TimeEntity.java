/*
 * Serializable holder for a start-time string, a key and an integer status; the time is kept as
 * text and is never parsed here.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * 时间设置类
 */
public class TimeEntity implements Serializable {

    /**
     * Java serialization checks this value; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**显示的开始时间字符串*/
    private String BeginTime;
    /**键值*/
    private String Key;
    /**状态*/
    private int Status;

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    /**
     * Status is a primitive int, so an object whose status was never set reports 0.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public String toString() {
        return "TimeEntity{" +
                "BeginTime='" + BeginTime + '\'' +
                ", Key='" + Key + '\'' +
                ", Status=" + Status +
                '}';
    }
}
