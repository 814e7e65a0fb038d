package com.quasalia.entity;

import java.util.ArrayList;

/**
 * The mall list; key changes whenever the list does.
 */
public class StoreEntity {
    private String key;
    private ArrayList<Store> content;

    public String getKey() {
        return key;
    }

    public ArrayList<Store> getContent() {
        return content;
    }
}
