/*
 * An ORMLite row that stores one string payload and its update time for each user.
 */
package com.quasalia.entity;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

public class Find {
	@DatabaseField
	private String findDetailJsonData;
	@DatabaseField
	private Date updateTime;
	/**
	 * With id = true, userId is the primary key, so each userId has at most one row.
	 */
	@DatabaseField(id = true)
	private String userId;

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getFindDetailJsonData() {
		return findDetailJsonData;
	}

	public void setFindDetailJsonData(String findDetailJsonData) {
		this.findDetailJsonData = findDetailJsonData;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
