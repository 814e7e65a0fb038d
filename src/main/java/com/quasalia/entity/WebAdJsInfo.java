package com.quasalia.entity;

/**
 * One script a web view runs on its page, written as a javascript: URL.
 */
public class WebAdJsInfo {
    public String jsFunctionInfo;
}
