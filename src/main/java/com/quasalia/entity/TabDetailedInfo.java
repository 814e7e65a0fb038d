/*
 * Carries one tab nav entry: an int TagType, unselected and selected image URLs, a target URL, an
 * int position and an int height, with plain accessors and a one-line toString.
 */
package com.quasalia.entity;

/**
 * 用于下发TabNav的具体配置
 */
public class TabDetailedInfo {
	//主题  1,秒杀2，特惠区，3小编区
	private int TagType;
	//没有选择的图片
	private String ImgUrl1;
	//选中的图片
	private String ImgUrl2;
	//条状栏会跳转到这个1跳到分类机制
	private String TargetUrl;
	//2个条状栏的位置代表要放在最左边还是最右边2
	private int Position;
	//条状栏的理高代表单位要除2
	private int Height;

	public int getTagType() {
		return TagType;
	}

	public void setTagType(int tagType) {
		TagType = tagType;
	}

	public String getImgUrl1() {
		return ImgUrl1;
	}

	public void setImgUrl1(String imgUrl1) {
		ImgUrl1 = imgUrl1;
	}

	public String getImgUrl2() {
		return ImgUrl2;
	}

	public void setImgUrl2(String imgUrl2) {
		ImgUrl2 = imgUrl2;
	}

	public String getTargetUrl() {
		return TargetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		TargetUrl = targetUrl;
	}

	/**
	 * Returned as stored; placing the bar left or right from this value is up to the caller.
	 */
	public int getPosition() {
		return Position;
	}

	public void setPosition(int position) {
		Position = position;
	}

	/**
	 * Returned as stored; the field note says the unit is to be halved, so a stored 88 is drawn as
	 * 44.
	 */
	public int getHeight() {
		return Height;
	}

	public void setHeight(int height) {
		Height = height;
	}

	/**
	 * Prints all six fields, with the URL strings quoted.
	 */
	@Override
	public String toString() {
		return "TabDetailedInfo{" +
				"TagType=" + TagType +
				", ImgUrl1='" + ImgUrl1 + '\'' +
				", ImgUrl2='" + ImgUrl2 + '\'' +
				", TargetUrl='" + TargetUrl + '\'' +
				", Position=" + Position +
				",Height=" + Height +
				'}';
	}
}
