/*
 * Describes one category by id, name, an IsShow int and a SortNo int, with plain accessors only.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class CategoryInfo implements Serializable {
	private static final long serialVersionUID = -5803821997727093264L;
	private int CategoryId;
	private String CategoryName;
	/**
	 * IsShow and SortNo are raw ints; this class neither checks their values nor sorts anything by
	 * SortNo.
	 */
	private int IsShow;
	private int SortNo;
	public int getCategoryId() {
		return CategoryId;
	}
	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}
	public String getCategoryName() {
		return CategoryName;
	}
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
	public int getIsShow() {
		return IsShow;
	}
	public void setIsShow(int isShow) {
		IsShow = isShow;
	}
	public int getSortNo() {
		return SortNo;
	}
	public void setSortNo(int sortNo) {
		SortNo = sortNo;
	}
	
	
}
