/*
 * Carries image settings: type, domain, size text, format and version, plus three int flags named
 * for free shipping, discount and amortization rate display.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java derives one from the class shape, so adding, removing or
 * renaming a field changes it and earlier serialized copies no longer load.
 */
public class ImgConfigEntity implements Serializable {
	private int ImgType;
	/**
	 * 图片域名
	 */
	private String Domain;
	/**
	 * 图片大小描述
	 */
	private String ImgSizeDes;
	/**
	 * 是否显示包邮
	 */
	private int ShowFreeShip;
	/**
	 * 是否显示折扣
	 */
	private int ShowDiscount;
	/**
	 * Kept as an int like ShowFreeShip and ShowDiscount, with no range check in its setter.
	 */
	private int ShowAmortizationRate;
	/**
	 * 图片格式
	 */
	private String ImgFormat;
	/**
	 * 图片版本
	 */
	private String VerSion;

	public int getImgType() {
		return ImgType;
	}

	public void setImgType(int imgType) {
		ImgType = imgType;
	}

	public String getDomain() {
		return Domain;
	}

	public void setDomain(String domain) {
		Domain = domain;
	}

	public String getImgSizeDes() {
		return ImgSizeDes;
	}

	public void setImgSizeDes(String imgSizeDes) {
		ImgSizeDes = imgSizeDes;
	}

	public int getShowFreeShip() {
		return ShowFreeShip;
	}

	public void setShowFreeShip(int showFreeShip) {
		ShowFreeShip = showFreeShip;
	}

	public int getShowDiscount() {
		return ShowDiscount;
	}

	public void setShowDiscount(int showDiscount) {
		ShowDiscount = showDiscount;
	}

	public int getShowAmortizationRate() {
		return ShowAmortizationRate;
	}

	public void setShowAmortizationRate(int showAmortizationRate) {
		ShowAmortizationRate = showAmortizationRate;
	}

	public String getImgFormat() {
		return ImgFormat;
	}

	public void setImgFormat(String imgFormat) {
		ImgFormat = imgFormat;
	}

	public String getVerSion() {
		return VerSion;
	}

	public void setVerSion(String verSion) {
		VerSion = verSion;
	}


}
