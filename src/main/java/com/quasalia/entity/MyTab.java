/*
 * Holds one tab's type, content, icon URL and target link, along with red-dot markers: an int
 * redTip, a count and three booleans for new and read states.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 *@Description: Tab数据实体对象
 *
 */
public class MyTab implements Serializable {
	private static final long serialVersionUID = 4117352462239338714L;
	private int Type;// 类型
	private String Content;// 内容
	private String ImgUrl;// icon图标
	private String TargetUrl;// 跳转链接
	private int redTip;

	/**
	 * Booleans start false and ints start 0. Because a false isReadRedPic means unread, a tab
	 * built without setters reads as unread but not new, with a count of 0.
	 */
	private boolean isNewRedPic;

	// 若为true，说明有新的小红点
	private boolean isNewGeneralRedTip;

	private boolean isReadRedPic;// true已读，false未读

	private int redTipNum;// 小红点角标
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getTargetUrl() {
		return TargetUrl;
	}
	public void setTargetUrl(String targetUrl) {
		TargetUrl = targetUrl;
	}
	public int getRedTip() {
		return redTip;
	}
	public void setRedTip(int redTip) {
		this.redTip = redTip;
	}
	/**
	 * For a boolean field named isReadRedPic the accessors are isReadRedPic and setReadRedPic,
	 * which JavaBeans tools see as the property readRedPic.
	 */
	public boolean isReadRedPic() {
		return isReadRedPic;
	}
	public void setReadRedPic(boolean isReadRedPic) {
		this.isReadRedPic = isReadRedPic;
	}
	public int getRedTipNum() {
		return redTipNum;
	}
	public void setRedTipNum(int redTipNum) {
		this.redTipNum = redTipNum;
	}
	public boolean isNewRedPic() {
		return isNewRedPic;
	}
	public void setNewRedPic(boolean isNewRedPic) {
		this.isNewRedPic = isNewRedPic;
	}
	public boolean isNewGeneralRedTip() {
		return isNewGeneralRedTip;
	}
	public void setNewGeneralRedTip(boolean isNewGeneralRedTip) {
		this.isNewGeneralRedTip = isNewGeneralRedTip;
	}

}
