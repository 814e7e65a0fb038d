package com.quasalia.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A small piece of data a web page stores through the JavaScript bridge, one ORMLite row per key.
 */
public class WebSmallData {
    @DatabaseField(id = true)
    private String key;
    @DatabaseField
    private String data;

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
