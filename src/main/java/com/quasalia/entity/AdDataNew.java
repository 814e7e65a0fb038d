/*
 * Groups ads into two lists, FullAdDtos and PopAdDtos, each created empty so its getter returns a
 * list rather than null until a setter replaces it. The getters hand back the stored list itself.
 */
package com.quasalia.entity;

import java.util.ArrayList;

public class AdDataNew {

    private ArrayList<AdData> FullAdDtos = new ArrayList<AdData>();
    private ArrayList<AdData> PopAdDtos = new ArrayList<AdData>();

    public ArrayList<AdData> getFullAdDtos() {
        return FullAdDtos;
    }

    public void setFullAdDtos(ArrayList<AdData> fullAdDtos) {
        FullAdDtos = fullAdDtos;
    }

    public ArrayList<AdData> getPopAdDtos() {
        return PopAdDtos;
    }

    public void setPopAdDtos(ArrayList<AdData> popAdDtos) {
        PopAdDtos = popAdDtos;
    }
}
