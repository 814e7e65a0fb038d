/*
 * Serializable bean holding a background color and a position flag, both as strings, plus a list
 * of FirstAd entries that stays null until setFirstAds is called.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

public class AdModule implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 3009698947078184433L;
    private String BackgroundColor;
    private String PositionFlag;
    private List<FirstAd> FirstAds;

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public String getPositionFlag() {
        return PositionFlag;
    }

    public void setPositionFlag(String positionFlag) {
        PositionFlag = positionFlag;
    }

    public List<FirstAd> getFirstAds() {
        return FirstAds;
    }

    public void setFirstAds(List<FirstAd> firstAds) {
        FirstAds = firstAds;
    }
}
