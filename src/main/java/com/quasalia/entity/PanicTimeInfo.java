package com.quasalia.entity;

import java.util.List;

/**
 * The time slots of today's reserve prices; mode and cnddomain say where the lists are read from.
 */
public class PanicTimeInfo extends BaseEntry {
    private String key;
    private int mode;
    private String cnddomain;
    private int leftsecs;
    private String now;
    private List<TimeEntity> datas;

    public String getKey() {
        return key;
    }

    public int getMode() {
        return mode;
    }

    public String getCnddomain() {
        return cnddomain;
    }

    public int getLeftsecs() {
        return leftsecs;
    }

    public String getNow() {
        return now;
    }

    public List<TimeEntity> getDatas() {
        return datas;
    }
}
