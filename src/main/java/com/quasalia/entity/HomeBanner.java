package com.quasalia.entity;

import java.util.List;

/**
 * The home advertising package; key changes whenever the server's content changes.
 */
public class HomeBanner {
    private String key;
    private List<AdModule> advertisement;

    public String getKey() {
        return key;
    }

    public List<AdModule> getAdvertisement() {
        return advertisement;
    }
}
