/*
 * Groups several configuration objects and strings into one holder: background settings, search
 * copy, skin, image config, time and category bar configs, an int stopAnimation value and
 * maintenance URL and status. Nothing is checked or derived here, and each field is null (or 0 for
 * stopAnimation) until its setter runs. toString joins every field into one line.
 */
package com.quasalia.entity;

public class HomeConfigInfo {
	private ChaoGaoFanAll.BackgroundsettingEntity backgroundsetting;
	private SearchingCopy searchingCopy;
	private String putDownImg;
	private ImgConfigEntity imgConfig;
	private SkinConfig skinConfig;
	/**
	 * Stored as an int rather than a boolean, so any integer passed to the setter is kept as
	 * given.
	 */
	private int stopAnimation;
	private String mallIconDomain;
	private String maintenanceUrl;
	private String maintenanceStatus;
	private TimeBarConfig timeBar;
	private CategoryBarConfig categoryBar;

	public ChaoGaoFanAll.BackgroundsettingEntity getBackgroundsetting() {
		return backgroundsetting;
	}

	public void setBackgroundsetting(ChaoGaoFanAll.BackgroundsettingEntity backgroundsetting) {
		this.backgroundsetting = backgroundsetting;
	}

	public SearchingCopy getSearchingCopy() {
		return searchingCopy;
	}

	public void setSearchingCopy(SearchingCopy searchingCopy) {
		this.searchingCopy = searchingCopy;
	}

	public String getPutDownImg() {
		return putDownImg;
	}

	public void setPutDownImg(String putDownImg) {
		this.putDownImg = putDownImg;
	}

	public SkinConfig getSkinConfig() {
		return skinConfig;
	}

	public void setSkinConfig(SkinConfig skinConfig) {
		this.skinConfig = skinConfig;
	}

	public int getStopAnimation() {
		return stopAnimation;
	}

	public void setStopAnimation(int stopAnimation) {
		this.stopAnimation = stopAnimation;
	}

	public ImgConfigEntity getImgConfig() {
		return imgConfig;
	}

	public void setImgConfig(ImgConfigEntity imgConfig) {
		this.imgConfig = imgConfig;
	}

	public String getMallIconDomain() {
		return mallIconDomain;
	}

	public void setMallIconDomain(String mallIconDomain) {
		this.mallIconDomain = mallIconDomain;
	}

	public String getMaintenanceUrl() {
		return maintenanceUrl;
	}

	public void setMaintenanceUrl(String maintenanceUrl) {
		this.maintenanceUrl = maintenanceUrl;
	}

	public String getMaintenanceStatus() {
		return maintenanceStatus;
	}

	public void setMaintenanceStatus(String maintenanceStatus) {
		this.maintenanceStatus = maintenanceStatus;
	}

	public TimeBarConfig getTimeBar() {
		return timeBar;
	}

	public void setTimeBar(TimeBarConfig timeBar) {
		this.timeBar = timeBar;
	}

	public CategoryBarConfig getCategoryBar() {
		return categoryBar;
	}

	public void setCategoryBar(CategoryBarConfig categoryBar) {
		this.categoryBar = categoryBar;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, and nested objects print through their own
		// toString, with null shown as the word null. For example, a putDownImg of a.png appears
		// as putDownImg='a.png'. The fields print in a different order from their declarations,
		// with skinConfig and stopAnimation coming before imgConfig.
		return "HomeConfigInfo{" +
				"backgroundsetting=" + backgroundsetting +
				", searchingCopy=" + searchingCopy +
				", putDownImg='" + putDownImg + '\'' +
				", skinConfig=" + skinConfig +
				", stopAnimation=" + stopAnimation +
				", imgConfig=" + imgConfig +
				", mallIconDomain='" + mallIconDomain + '\'' +
				", maintenanceUrl='" + maintenanceUrl + '\'' +
				", maintenanceStatus='" + maintenanceStatus + '\'' +
				", timeBar=" + timeBar +
				", categoryBar=" + categoryBar +
				'}';
	}
}
