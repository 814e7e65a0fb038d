/*
 * Summarises a user's profile, balances, maintenance state and tab lists for both Java
 * serialization and an ORMLite table. Only UserId and the two JSON strings are annotated, so the
 * table holds just those three columns and every other field is lost on a database round trip.
 * UserId is the primary key through id = true, so the caller supplies it rather than ORMLite
 * generating it, and rows are found by it.
 */
package com.quasalia.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable
{
	private static final long serialVersionUID = 4451692660697616168L;
	@DatabaseField  (id = true)
	private String UserId;
	private String UserName;
    private String PhoneNo;
    private double FanFbiOfTaobao;
    private double FanCashOfMall;
    private int FanCreditsOfMall;
	private double FanAllMoney;//总收支
	private String UserNick;
	private double SavedMountCount;
	private double UncheckMoney;
	private String Unid;
	private String MaintenanceUrl;
	/**
	 * An int here, whereas User keeps its maintenance status as a String.
	 */
	private int MaintenanceStatus;
	/**
	 * The two lists have no column, so tab data kept in the table must go through MyTabsJson and
	 * MyCommonTabsJson. Java serialization of these lists also needs their elements to be
	 * serializable.
	 */
	private List<MyTab> MyTabs;
	private List<MyCommonTab> MyCommonTabs;
	@DatabaseField
	private String MyCommonTabsJson;
	@DatabaseField
	private String MyTabsJson;
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getPhoneNo()
	{
		return PhoneNo;
	}
	public void setPhoneNo(String phone)
	{
		PhoneNo = phone;
	}
	public double getFanFbiOfTaobao()
	{
		return FanFbiOfTaobao;
	}
	/**
	 * Takes an int that Java widens to double, so only whole amounts can be set here even though
	 * the getter returns a double, e.g. passing 12 stores 12.0. setFanCashOfMall and
	 * setUncheckMoney work the same way.
	 */
	public void setFanFbiOfTaobao(int taobao)
	{
		FanFbiOfTaobao = taobao;
	}
	public double getFanCashOfMall()
	{
		return FanCashOfMall;
	}
	public void setFanCashOfMall(int cache)
	{
		FanCashOfMall = cache;
	}
	public int getFanCreditsOfMall()
	{
		return FanCreditsOfMall;
	}
	public void setFanCreditsOfMall(int credit)
	{
		FanCreditsOfMall = credit;
	}
	public double getFanAllMoney()
	{
		return FanAllMoney;
	}
	public void setFanAllMoney(double FanAllMoney)
	{
		this.FanAllMoney = FanAllMoney;
	}
	public String getUserNick()
	{
		return UserNick;
	}
	public void setUserNick(String UserNick)
	{
		this.UserNick = UserNick;
	}

	public double getSavedMountCount()
	{
		return SavedMountCount;
	}
	public void setSavedMountCount(double SavedMountCount)

	{
		this.SavedMountCount = SavedMountCount;
	}
	public double getUncheckMoney()
	{
		return UncheckMoney;
	}
	public void setUncheckMoney(int UncheckMoney)

	{
		this.UncheckMoney = UncheckMoney;
	}

	public String getUnid() {
		return Unid;
	}

	public void setUnid(String unid) {
		Unid = unid;
	}

	public String getMaintenanceUrl() {
		return MaintenanceUrl;
	}

	public void setMaintenanceUrl(String maintenanceUrl) {
		MaintenanceUrl = maintenanceUrl;
	}

	public int getMaintenanceStatus() {
		return MaintenanceStatus;
	}

	public void setMaintenanceStatus(int maintenanceStatus) {
		MaintenanceStatus = maintenanceStatus;
	}

	public List<MyTab> getMyTabs() {
		return MyTabs;
	}

	public void setMyTabs(List<MyTab> myTabs) {
		MyTabs = myTabs;
	}

	public List<MyCommonTab> getMyCommonTabs() {
		return MyCommonTabs;
	}

	public void setMyCommonTabs(List<MyCommonTab> myCommonTabs) {
		MyCommonTabs = myCommonTabs;
	}

	public String getMyCommonTabsJson() {
		return MyCommonTabsJson;
	}

	public void setMyCommonTabsJson(String myCommonTabsJson) {
		MyCommonTabsJson = myCommonTabsJson;
	}

	public String getMyTabsJson() {
		return MyTabsJson;
	}

	public void setMyTabsJson(String myTabsJson) {
		MyTabsJson = myTabsJson;
	}
};
