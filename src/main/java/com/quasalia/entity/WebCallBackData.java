package com.quasalia.entity;

/**
 * Answer handed to a web page's callback.
 */
public class WebCallBackData extends BaseH5Entity {
    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
