/*
 * Serializable record of one ad: an id, a login flag, a redirect URL, an image URL, a name and an
 * int width and height, all reached through plain accessors.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class SecondAd implements Serializable {
	/**
	 * An explicit UID keeps serialized copies readable after fields are added; changing it makes
	 * old copies fail to load.
	 */
	private static final long serialVersionUID = -8932652415140168882L;
	private int Id;
	private int VerifyLogin;
	private String RedirectUrl;
	private String ImageUrl;
	private String AdName;
	/**
	 * Width and Height read as 0 when never set, so a caller that divides by one of them, for
	 * example to get an aspect ratio, must first check for zero.
	 */
	private int Width;
	private int Height;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getVerifyLogin() {
		return VerifyLogin;
	}

	public void setVerifyLogin(int verifyLogin) {
		VerifyLogin = verifyLogin;
	}

	public String getRedirectUrl() {
		return RedirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		RedirectUrl = redirectUrl;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getAdName() {
		return AdName;
	}

	public void setAdName(String adName) {
		AdName = adName;
	}

	public int getWidth() {
		return Width;
	}

	public void setWidth(int width) {
		Width = width;
	}

	public int getHeight() {
		return Height;
	}

	public void setHeight(int height) {
		Height = height;
	}
}
