/*
 * Wraps a banner list, null until set, whose entries each pair an int id with an image URL.
 */
package com.quasalia.entity;

import java.util.ArrayList;

public class RegisterGuideData {

	private ArrayList<introsBanners> introsBanners;

	public ArrayList<introsBanners> getIntrosBanners() {
		return introsBanners;
	}

	public void setIntrosBanners(ArrayList<introsBanners> introsBanners) {
		this.introsBanners = introsBanners;
	}

	/**
	 * Not static, so each entry needs an enclosing RegisterGuideData instance and is created as
	 * outer.new introsBanners().
	 */
	public class introsBanners {
		private int Id;
		private String ImgUrl;

		public int getId() {
			return Id;
		}

		public void setId(int id) {
			Id = id;
		}

		public String getImgUrl() {
			return ImgUrl;
		}

		public void setImgUrl(String imgUrl) {
			ImgUrl = imgUrl;
		}
	}

}
