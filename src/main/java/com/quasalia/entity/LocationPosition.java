/*
 * Wraps a single LocationCoords; the field has package access, so code in this package can reach
 * it without the getter.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class LocationPosition implements Serializable {


    LocationCoords coords;


    public LocationCoords getCoords() {
        return coords;
    }

    public void setCoords(LocationCoords coords) {
        this.coords = coords;
    }
}
