/*
 * Holds the colours for a tab bar's normal and selected tabs plus a mask image URL, all as plain
 * strings. Nothing here parses or checks them, so a colour such as #FFFFFF is kept exactly as set,
 * and a field never set stays null.
 */
package com.quasalia.entity;

/**
 * @Title: TimeBarConfig
 * @Description: TimeBarConfig配置数据，包括每个Tab页签的背景、字体颜色，选中Tab的背景、字体颜色，以及蒙版图片的URL。
 */
public class TimeBarConfig {

    /**
     * 背景颜色，比如#FFFFFF
     */
    private String BackGroundColor;
    /**
     * 字体颜色
     */
    private String FontColor;
    /**
     * 选中Tab的背景颜色
     */
    private String SelectedBackGroundColor;
    /**
     * 选中Tab的字体颜色
     */
    private String SelectedFontColor;
    /**
     * 蒙版图片的URL
     */
    private String MaskingUrl;

    public String getBackGroundColor() {
        return BackGroundColor;
    }

    public void setBackGroundColor(String backGroundColor) {
        this.BackGroundColor = backGroundColor;
    }

    public String getFontColor() {
        return FontColor;
    }

    public void setFontColor(String fontColor) {
        this.FontColor = fontColor;
    }

    public String getSelectedBackGroundColor() {
        return SelectedBackGroundColor;
    }

    public void setSelectedBackGroundColor(String selectedBackGroundColor) {
        this.SelectedBackGroundColor = selectedBackGroundColor;
    }

    public String getMaskingUrl() {
        return MaskingUrl;
    }

    public void setMaskingUrl(String maskingUrl) {
        this.MaskingUrl = maskingUrl;
    }

    public String getSelectedFontColor() {
        return SelectedFontColor;
    }

    public void setSelectedFontColor(String selectedFontColor) {
        SelectedFontColor = selectedFontColor;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order. An unset field prints as null inside the quotes,
        // e.g. MaskingUrl='null', so an unset value and the literal string null look the same.
        return "TimeBarConfig{" +
                "BackGroundColor='" + BackGroundColor + '\'' +
                ", FontColor='" + FontColor + '\'' +
                ", SelectedBackGroundColor='" + SelectedBackGroundColor + '\'' +
                ", SelectedFontColor='" + SelectedFontColor + '\'' +
                ", MaskingUrl='" + MaskingUrl + '\'' +
                '}';
    }
}
