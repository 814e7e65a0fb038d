/*
 * Holds tab bar appearance settings: a background image and a bubble with its own image, width,
 * height, target URL and an int login flag, all with plain accessors.
 */
package com.quasalia.entity;

public class TabBarSetting {
    //背景图
    private String BackGroundImg;
    //气泡图片
    private String BubbleImgUrl;
    //气泡宽度
    private String BubbleWidth;
    //气泡高度
    private String BubbleHeight;
    //气泡要跳的目标H5的url
    private String BubbleTargetUrl;
    //气泡跳转是否要登录1代表要登录0代表不要
    private int BubbleLogin;

    public String getBackGroundImg() {
        return BackGroundImg;
    }

    public void setBackGroundImg(String backGroundImg) {
        BackGroundImg = backGroundImg;
    }

    public String getBubbleImgUrl() {
        return BubbleImgUrl;
    }

    public void setBubbleImgUrl(String bubbleImgUrl) {
        BubbleImgUrl = bubbleImgUrl;
    }

    public String getBubbleTargetUrl() {
        return BubbleTargetUrl;
    }

    public void setBubbleTargetUrl(String bubbleTargetUrl) {
        BubbleTargetUrl = bubbleTargetUrl;
    }

    /**
     * Per the field note, 1 means login is required and 0 means it is not; an unset value reads as
     * 0, so the jump then goes ahead without login.
     */
    public int getBubbleLogin() {
        return BubbleLogin;
    }

    public void setBubbleLogin(int bubbleLogin) {
        BubbleLogin = bubbleLogin;
    }

    /**
     * Width and height are strings, so callers must parse them before sizing the bubble;
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    public String getBubbleWidth() {
        return BubbleWidth;
    }

    public void setBubbleWidth(String bubbleWidth) {
        BubbleWidth = bubbleWidth;
    }

    public String getBubbleHeight() {
        return BubbleHeight;
    }

    public void setBubbleHeight(String bubbleHeight) {
        BubbleHeight = bubbleHeight;
    }

	/**
	 * Quotes the string fields and prints BubbleLogin bare, so a null URL shows as 'null'.
	 */
	@Override
	public String toString() {
		return "TabBarSetting{" +
				"BackGroundImg='" + BackGroundImg + '\'' +
				", BubbleImgUrl='" + BubbleImgUrl + '\'' +
				", BubbleWidth='" + BubbleWidth + '\'' +
				", BubbleHeight='" + BubbleHeight + '\'' +
				", BubbleTargetUrl='" + BubbleTargetUrl + '\'' +
				", BubbleLogin=" + BubbleLogin +
				'}';
	}
}
