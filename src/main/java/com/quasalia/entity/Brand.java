/*
 * Holds one brand record as plain fields, each with a getter and setter and no logic: setters
 * store arguments as given, unvalidated and uncopied, so strings start null and ints 0 until set.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class Brand implements Serializable{
	/**
	 * Fixed at 1, so adding or removing fields still lets older serialized instances load: missing
	 * fields come back as null or 0 and unknown ones are dropped.
	 */
	private static final long serialVersionUID = 1L;
	private int ID;
	private String Brand;
	private String ShopUrl;
	/**
	 * The min and max rates are separate ints with no check that min does not exceed max, so
	 * storing 10 and 5 is accepted.
	 */
	private int MinCommissionRate;
	private int MaxCommissionRate;
	private int Source;
	private int Channel;
	private String BrandPinYin;
	private String AddTime;
	private int OperatorId;
	private String OperatorName;
	private String BrandInfo;
	/**
	 * AddTime, BeginTime and EndTime are strings; nothing here parses them or checks that
	 * BeginTime precedes EndTime.
	 */
	private String BeginTime;
	private String EndTime;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getBrand() {
		return Brand;
	}
	public void setBrand(String brand) {
		Brand = brand;
	}
	public String getShopUrl() {
		return ShopUrl;
	}
	public void setShopUrl(String shopUrl) {
		ShopUrl = shopUrl;
	}
	public int getMinCommissionRate() {
		return MinCommissionRate;
	}
	public void setMinCommissionRate(int minCommissionRate) {
		MinCommissionRate = minCommissionRate;
	}
	public int getMaxCommissionRate() {
		return MaxCommissionRate;
	}
	public void setMaxCommissionRate(int maxCommissionRate) {
		MaxCommissionRate = maxCommissionRate;
	}
	public int getSource() {
		return Source;
	}
	public void setSource(int source) {
		Source = source;
	}
	public int getChannel() {
		return Channel;
	}
	public void setChannel(int channel) {
		Channel = channel;
	}
	public int getOperatorId() {
		return OperatorId;
	}
	public void setOperatorId(int operatorId) {
		OperatorId = operatorId;
	}
	public String getOperatorName() {
		return OperatorName;
	}
	public void setOperatorName(String operatorName) {
		OperatorName = operatorName;
	}
	public String getBrandPinYin() {
		return BrandPinYin;
	}
	public void setBrandPinYin(String brandPinYin) {
		BrandPinYin = brandPinYin;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getBrandInfo() {
		return BrandInfo;
	}
	public void setBrandInfo(String brandInfo) {
		BrandInfo = brandInfo;
	}
	public String getBeginTime() {
		return BeginTime;
	}
	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	
	
	
}
