/*
 * Describes one merchant entry; it extends SortModel and adds a name, id, identity code, rebate
 * text, icon, link, status and sort number. The collection and jifen flags are boxed Booleans, so
 * each can be null as well as true or false.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class Store extends SortModel implements Serializable{

	private static final long serialVersionUID = 1L;
	// 商店名称
	private String BusinessName;
	// 商店Id
	private int Id;
	// 识别码
	private String IdentityCode;
	// 返币标准
	private String RoughlyFh;
	// 商店图标
	private String Icon;
	// 是否收藏
	private Boolean IsCollection;
	// 是否返积分
	private Boolean IsJifen;
	// 积分返回比例
	private int IsJifen_wx;
	// 商家链接地址
	private String LinkUrl;
	// 商家状态1：正常，0：关闭
	private int Status;
	//商户排序号
	private int SortNum;

	public int getIsJifen_wx() {
		return IsJifen_wx;
	}

	public void setIsJifen_wx(int isJifen_wx) {
		IsJifen_wx = isJifen_wx;
	}

	public int getSortNum() {
		return SortNum;
	}

	public void setSortNum(int sortNum) {
		SortNum = sortNum;
	}

	/**
	 * The accessor pair is named getIsjifen and setIsjifen, so the bean property name is isjifen,
	 * not IsJifen. The result is null until set, and using it directly in an if unboxes it and
	 * throws NullPointerException.
	 */
	public Boolean getIsjifen() {
		return IsJifen;
	}

	public void setIsjifen(Boolean isJifen) {
		IsJifen = isJifen;
	}

	public String getBusinessName() {
		return BusinessName;
	}

	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getIdentityCode() {
		return IdentityCode;
	}

	public void setIdentityCode(String identityCode) {
		IdentityCode = identityCode;
	}

	public String getRoughlyFh() {
		return RoughlyFh;
	}

	public void setRoughlyFh(String roughlyFh) {
		RoughlyFh = roughlyFh;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	/**
	 * A boxed Boolean that is null until set; test it against null or use Boolean.TRUE.equals
	 * before branching on it.
	 */
	public Boolean getIsCollection() {
		return IsCollection;
	}

	public void setIsCollection(Boolean isCollection) {
		IsCollection = isCollection;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	/**
	 * Per the field note, 1 is normal and 0 is closed; an unset store reads as 0, which is the
	 * closed value.
	 */
	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	/**
	 * Leaves out IsJifen and any state held by SortModel; a null IsCollection prints as null.
	 */
	@Override
	public String toString() {
		return "Store [BusinessName=" + BusinessName + ", Id=" + Id + ", IdentityCode=" + IdentityCode + ", RoughlyFh="
				+ RoughlyFh + ", Icon=" + Icon + ", IsCollection=" + IsCollection + ", LinkUrl=" + LinkUrl + ", Status="
				+ Status + ", IsJifen_wx=" + IsJifen_wx + ", SortNum=" + SortNum + "]";
	}

}
