package com.quasalia.entity;

/**
 * Tells a web page that the previous page needs a refresh.
 */
public class NeedRefreshPrePageData extends BaseH5Entity {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
