package com.quasalia.entity;

/**
 * Answer wrapping one HomeBanner.
 */
public class HomeBanners extends BaseEntry {
    private HomeBanner result;

    public HomeBanner getResult() {
        return result;
    }
}
