package com.quasalia.entity;

import com.j256.ormlite.field.DatabaseField;
import java.util.Date;

/**
 * The find tab's red dot: the server's answer, and an ORMLite row keyed by userId holding the
 * last result seen.
 */
public class FindTabRedCircle extends BaseEntry {
    @DatabaseField(id = true)
    private String userId;
    @DatabaseField
    private String result;
    @DatabaseField
    private Date updateTime;
    private int maintenanceStatus;
    private String maintenanceUrl;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public int getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public String getMaintenanceUrl() {
        return maintenanceUrl;
    }
}
