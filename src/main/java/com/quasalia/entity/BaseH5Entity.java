/*
 * Result holder with an int code and a message, plus constants for the success and failure codes
 * and messages.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class BaseH5Entity implements Serializable{
    public static final String MSG_SUCCESS = "成功";
    public static final String MSG_FAIL = "失败";
    public static final int RET_SUCCESS = 1;
    public static final int RET_FAIL = 2;
    public static final int RET_FAIL_ZERO = 0;

    private int ret;
    private String msg;

    /**
     * The ret field is read and written under the name Rt. A fresh instance reads 0, equal to
     * RET_FAIL_ZERO, until setRt is called.
     */
    public int getRt() {
        return ret;
    }

    public void setRt(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
