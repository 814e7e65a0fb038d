/*
 * Carries four colour strings for a category bar: normal and selected background, and normal and
 * selected font. The setters store them unparsed, and toString prints all four.
 */
package com.quasalia.entity;

public class CategoryBarConfig {
	
	private String BackGroundColor;
	
	private String FontColor;

	private String SelectedBackGroundColor;
	
	private String SelectedFontColor;

	public String getBackGroundColor() {
		return BackGroundColor;
	}

	public void setBackGroundColor(String backGroundColor) {
		BackGroundColor = backGroundColor;
	}

	public String getFontColor() {
		return FontColor;
	}

	public void setFontColor(String fontColor) {
		FontColor = fontColor;
	}

	public String getSelectedBackGroundColor() {
		return SelectedBackGroundColor;
	}

	public void setSelectedBackGroundColor(String selectedBackGroundColor) {
		SelectedBackGroundColor = selectedBackGroundColor;
	}

	public String getSelectedFontColor() {
		return SelectedFontColor;
	}

	public void setSelectedFontColor(String selectedFontColor) {
		SelectedFontColor = selectedFontColor;
	}

	/**
	 * Each value is wrapped in single quotes, so a field never set prints as 'null'; for example,
	 * an unconfigured bar gives FontColor='null'.
	 */
	@Override
	public String toString() {
		return "CategoryBarConfig{" +
				"BackGroundColor='" + BackGroundColor + '\'' +
				", FontColor='" + FontColor + '\'' +
				", SelectedBackGroundColor='" + SelectedBackGroundColor + '\'' +
				", SelectedFontColor='" + SelectedFontColor + '\'' +
				'}';
	}
}
