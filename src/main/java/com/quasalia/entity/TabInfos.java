package com.quasalia.entity;

import java.util.ArrayList;

/**
 * The bottom tab configuration; plan numbers the configuration.
 */
public class TabInfos {
    private int plan;
    private ArrayList<TabDetailedInfo> result;
    private TabBarSetting tabBarSetting;

    public int getPlan() {
        return plan;
    }

    public ArrayList<TabDetailedInfo> getResult() {
        return result;
    }

    public TabBarSetting getTabBarSetting() {
        return tabBarSetting;
    }
}
