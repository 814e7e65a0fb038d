/*
 * Describes a banner with an int width and height, an image URL, a link and an int Login value,
 * each set and read as given.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 *@ClassName: PinnedBanner 
 *@Description: pinned banner数据实体
 *
 */
public class PinnedBanner implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Width and Height are ints here, unlike the String sizes in FirstAd, and nothing keeps them
	 * positive.
	 */
	private int Width;
	private int Height;
	private String ImgUrl;
	private String Link;
	private int Login;
	
	public int getLogin() {
		return Login;
	}
	public void setLogin(int login) {
		Login = login;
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
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getLink() {
		return Link;
	}
	public void setLink(String link) {
		Link = link;
	}
	
}
