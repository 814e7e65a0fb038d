/*
 * Serializable skin settings: a transparency and a background color kept as text, two image URLs,
 * and an int Circle switch, all with plain accessors.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class SkinConfig implements Serializable {

	// 透明度
	private String BoxBGTransparency;
	// 背景颜色
	private String BoxBGColor;
	// 背景图片
	private String MyImgUrl;

	private String TopImgUrl;

	
	/**
	 * 是否显示圈圈（底部导航栏圈圈）1显示0隐藏
	 */
	private int Circle;

	public String getTopImgUrl() {
		return TopImgUrl;
	}

	public void setTopImgUrl(String topImgUrl) {
		TopImgUrl = topImgUrl;
	}

	public String getBoxBGColor() {
		return BoxBGColor;
	}

	public void setBoxBGColor(String boxBGColor) {
		BoxBGColor = boxBGColor;
	}

	public String getMyImgUrl() {
		return MyImgUrl;
	}

	public void setMyImgUrl(String myImgUrl) {
		MyImgUrl = myImgUrl;
	}

	/**
	 * Returns 0 when never set, which the field note reads as hidden, so a missing value hides the
	 * circle.
	 */
	public int getCircle() {
		return Circle;
	}

	public void setCircle(int circle) {
		Circle = circle;
	}

	/**
	 * Kept as text; a caller must parse it into a number before applying it.
	 */
	public String getBoxBGTransparency() {
		return BoxBGTransparency;
	}

	public void setBoxBGTransparency(String boxBGTransparency) {
		BoxBGTransparency = boxBGTransparency;
	}
}
