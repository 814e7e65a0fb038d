/*
 * Holds an int type for the top bar's right side and the link placed there, both set and read
 * through plain accessors.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class OrderDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	private int topbarRightType;
	private String Link;// 右上角链接

	public int getTopbarRightType() {
		return topbarRightType;
	}

	public void setTopbarRightType(int topbarRightType) {
		this.topbarRightType = topbarRightType;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

}
