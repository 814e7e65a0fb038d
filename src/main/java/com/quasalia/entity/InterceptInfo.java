/*
 * Holds a position string and a list of link strings.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class InterceptInfo implements Serializable {
    private static final long serialVersionUID = 3614071465512026583L;
    private String Position;
    /**
     * Declared as ArrayList, so setLinks accepts only an ArrayList, and getLinks returns the
     * stored list itself rather than a copy.
     */
    private ArrayList<String> Links;

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public ArrayList<String> getLinks() {
        return Links;
    }

    public void setLinks(ArrayList<String> links) {
        Links = links;
    }


}
