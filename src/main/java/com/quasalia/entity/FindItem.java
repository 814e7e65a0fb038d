/*
 * Describes one entry with ids, names, URLs, copy texts and several int flags, exposed through
 * plain getters and setters that store values unchecked.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so Java computes one from the class shape,
 * and any member change breaks reading older serialized copies.
 */
public class FindItem implements Serializable {
	private String Id;
	private String Name;
	private String IconUrl;
	private String TargetUrl;
	/**
	 * NeedLogin, RedDot and isRead are ints rather than booleans and accept any value. isRead
	 * alone is lowercase, and Java serialization keys on that exact spelling.
	 */
	private int NeedLogin;
	/**
	 * Seq is only stored; nothing here orders items by it.
	 */
	private int Seq;
	private String DefaultCopy;
	private String ActivityCopy;
	private int RedDot;
	private String ImgUrl;
	/**
	 * Type and FindingType are two independent ints; setting one leaves the other unchanged.
	 */
	private int Type;
	private int FindingType;
	private int isRead;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public void setIconUrl(String iconUrl) {
		IconUrl = iconUrl;
	}

	public String getTargetUrl() {
		return TargetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		TargetUrl = targetUrl;
	}

	public int getNeedLogin() {
		return NeedLogin;
	}

	public void setNeedLogin(int needLogin) {
		NeedLogin = needLogin;
	}

	public int getSeq() {
		return Seq;
	}

	public void setSeq(int seq) {
		Seq = seq;
	}

	public String getDefaultCopy() {
		return DefaultCopy;
	}

	public void setDefaultCopy(String defaultCopy) {
		DefaultCopy = defaultCopy;
	}

	public String getActivityCopy() {
		return ActivityCopy;
	}

	public void setActivityCopy(String activityCopy) {
		ActivityCopy = activityCopy;
	}

	public int getRedDot() {
		return RedDot;
	}

	public void setRedDot(int redDot) {
		RedDot = redDot;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getFindingType() {
		return FindingType;
	}

	public void setFindingType(int findingType) {
		FindingType = findingType;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
