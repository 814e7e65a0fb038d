/*
 * Holds one ad component's background colour, height and width as strings, a component type and a
 * current index, plus a list of SecondAd items, and can be written with Java serialization.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

public class FirstAd implements Serializable {
	/**
	 * Kept fixed so that copies serialized earlier still load; changing this number makes those
	 * earlier copies fail to deserialize.
	 */
	private static final long serialVersionUID = -6103820442695577345L;
	private String BackgroundColor;
	private String Height;
	private String Width;
	private String ComponentType;
	private int CurrentIndex;
	private List<SecondAd> SecondAds;

	public String getBackgroundColor() {
		return BackgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		BackgroundColor = backgroundColor;
	}

	public String getHeight() {
		return Height;
	}

	public void setHeight(String height) {
		Height = height;
	}

	public String getWidth() {
		return Width;
	}

	public void setWidth(String width) {
		Width = width;
	}

	public String getComponentType() {
		return ComponentType;
	}

	public void setComponentType(String componentType) {
		ComponentType = componentType;
	}

	public int getCurrentIndex() {
		return CurrentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		CurrentIndex = currentIndex;
	}

	public List<SecondAd> getSecondAds() {
		// Returns the stored list itself, so changes made through it change this object.
		return SecondAds;
	}

	public void setSecondAds(List<SecondAd> secondAds) {
		SecondAds = secondAds;
	}

}
