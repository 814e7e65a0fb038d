package com.quasalia.entity;

import java.util.ArrayList;

/**
 * Hot search words; result is null when the server sends none.
 */
public class HotWord extends BaseEntry {
    private ArrayList<String> result;

    public ArrayList<String> getResult() {
        return result;
    }
}
