package com.quasalia.entity;

import java.util.List;

/**
 * Labels the Taobao suggestion service attaches to its index-th (1-based) suggestion.
 */
public class Subsection {
    private String index;
    private List<String> data;

    public String getIndex() {
        return index;
    }

    public List<String> getData() {
        return data;
    }
}
