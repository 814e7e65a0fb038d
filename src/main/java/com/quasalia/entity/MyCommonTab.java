/*
 * Adds a name, an icon, an int screen switch and an int skip status to the tab data inherited from
 * MyTab.
 */
package com.quasalia.entity;

/**
 * Serializable through MyTab but declares no serialVersionUID of its own, so Java derives one from
 * this class's shape, and any field change alters it.
 */
public class MyCommonTab extends MyTab {

    private String Name;// 名称
    private String Icon;// 图标
    private int ScreenSwitch;
    private int SkipStatus;//跳转状态

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public int getScreenSwitch() {
        return ScreenSwitch;
    }

    public void setScreenSwitch(int screenSwitch) {
        ScreenSwitch = screenSwitch;
    }

    public int getSkipStatus() {
        return SkipStatus;
    }

    public void setSkipStatus(int skipStatus) {
        SkipStatus = skipStatus;
    }
}
