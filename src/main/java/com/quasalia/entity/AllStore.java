/*
 * Bean pairing a list of Store entries with a maintenance status string and a maintenance URL. All
 * three read null until set, and the getter returns the stored list itself, so changes made
 * through it alter this object.
 */
package com.quasalia.entity;

import java.util.ArrayList;

public class AllStore {

    private ArrayList<Store> favoriteMalls;
    private String maintenanceStatus;
    private String maintenanceUrl;

    public ArrayList<Store> getFavoriteMalls() {
        return favoriteMalls;
    }

    public void setFavoriteMalls(ArrayList<Store> favoriteMalls) {
        this.favoriteMalls = favoriteMalls;
    }

    public String getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public void setMaintenanceStatus(String maintenanceStatus) {
        this.maintenanceStatus = maintenanceStatus;
    }

    public String getMaintenanceUrl() {
        return maintenanceUrl;
    }

    public void setMaintenanceUrl(String maintenanceUrl) {
        this.maintenanceUrl = maintenanceUrl;
    }
}
