/*
 * Serializable holder of sharing data whose fields are public and read or written directly; there
 * are no accessors and no checks.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class Share implements Serializable {

	private static final long serialVersionUID = 1L;

	public int shareId;

	public String shareTitle;

	public String shareText;

	public String shareImgList;

	public String shareUrl;

	public String shareImagePath;

	public String shareContent;

	public String shareImageUrl;

	public int shareType;

	public String shareWeiboContent;

}
