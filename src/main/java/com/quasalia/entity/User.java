package com.quasalia.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class User implements Serializable
{
	/**
	 * Java serialization checks this value; changing it makes User objects serialized under the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = -1434174683537559382L;

	/**
	 * ORMLite fills this key on insert; the class has no getter or setter for it, so outside code
	 * sees it only through toString.
	 */
	@DatabaseField(generatedId=true)
	private int defaultId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * A plain long column kept apart from the generated key; it is not marked as an id or unique,
	 * so lookups by it need an explicit query on the column, and the mapping does not reject
	 * duplicate values.
	 */
	@DatabaseField
	private long id;

	/**省钱总额*/
	@DatabaseField
	private double SavedMountCount;

	public double getSavedMountCount() {
		return SavedMountCount;
	}

	public void setSavedMountCount(double savedMountCount) {
		SavedMountCount = savedMountCount;
	}

	@DatabaseField
	private String Icon;
	@DatabaseField
	private String UserName;
	@DatabaseField
    private String PhoneNo;
    @DatabaseField
    private String RelateQQ;
    @DatabaseField
    private String RelateTaobao;
    @DatabaseField
    private String RelateSina;
    @DatabaseField
    private String RelateWeixin;
    @DatabaseField
    private double FanFbiOfTaobao;
    @DatabaseField
    private double FanCashOfMall;
    @DatabaseField
    private int FanCreditsOfMall;
    @DatabaseField
    private int UnReadMsg;
    @DatabaseField
	private int NameCanUpdate;
    @DatabaseField
    private String UserNick;

    /**
     * DataType.SERIALIZABLE makes ORMLite store the whole address as Java-serialized bytes in a
     * single column. ShippingAddress must therefore implement Serializable, and changes to that
     * class can make stored rows unreadable.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
	private ShippingAddress ShippingAddress;

	@DatabaseField
	private String UserId;

	@DatabaseField
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 是否签到
	 */
	@DatabaseField
	private String IsSigned;
	/**
	 * 连续签到天数
	 */
	@DatabaseField
	private int SuccessionNum;

	/**
	 * 未查看的新订单数量
	 */
	@DatabaseField
	private int newOrdersCount;

	/**
	 *  维护状态
	 * */
	private String maintenanceStatus;
	/**
	 * 维护url
	 */
	private String maintenanceUrl;

	public String getMaintenanceStatus() {
		return maintenanceStatus;
	}

	public void setMaintenanceStatus(String maintenanceStatus) {
		this.maintenanceStatus = maintenanceStatus;
	}

	public String getMaintenanceUrl() {
		return maintenanceUrl;
	}

	public void setMaintenanceUrl(String maintenanceUrl) {
		this.maintenanceUrl = maintenanceUrl;
	}

	public int getNewOrdersCount() {
		return newOrdersCount;
	}

	public void setNewOrdersCount(int newOrdersCount) {
		this.newOrdersCount = newOrdersCount;
	}

	public String getIsSigned() {
		return IsSigned;
	}

	public void setIsSigned(String isSigned) {
		IsSigned = isSigned;
	}

	public int getSuccessionNum() {
		return SuccessionNum;
	}

	public void setSuccessionNum(int successionNum) {
		SuccessionNum = successionNum;
	}


	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		this.Icon = icon;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getPhoneNo() {
		return PhoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.PhoneNo = phoneNo;
	}

	public String getRelateQQ() {
		return RelateQQ;
	}

	public void setRelateQQ(String relateQQ) {
		this.RelateQQ = relateQQ;
	}

	public String getRelateTaobao() {
		return RelateTaobao;
	}

	public void setRelateTaobao(String relateTaobao) {
		this.RelateTaobao = relateTaobao;
	}

	public String getRelateSina() {
		return RelateSina;
	}

	public void setRelateSina(String relateSina) {
		this.RelateSina = relateSina;
	}

	public double getFanFbiOfTaobao() {
		return FanFbiOfTaobao;
	}

	public String getRelateWeixin() {
		return RelateWeixin;
	}

	public void setRelateWeixin(String relateWeixin) {
		RelateWeixin = relateWeixin;
	}

	public void setFanFbiOfTaobao(double fanFbiOfTaobao) {
		this.FanFbiOfTaobao = fanFbiOfTaobao;
	}

	public double getFanCashOfMall() {
		return FanCashOfMall;
	}

	public void setFanCashOfMall(double fanCashOfMall) {
		this.FanCashOfMall = fanCashOfMall;
	}

	public int getFanCreditsOfMall() {
		return FanCreditsOfMall;
	}

	public void setFanCreditsOfMall(int fanCreditsOfMall) {
		this.FanCreditsOfMall = fanCreditsOfMall;
	}

	public int getUnReadMsg() {
		return UnReadMsg;
	}

	public void setUnReadMsg(int unReadMsg) {
		UnReadMsg = unReadMsg;
	}

	public int getNameCanUpdate() {
		return NameCanUpdate;
	}

	public void setNameCanUpdate(int nameCanUpdate) {
		NameCanUpdate = nameCanUpdate;
	}

	public String getUserNick() {
		return UserNick;
	}

	public void setUserNick(String userNick) {
		UserNick = userNick;
	}

	public ShippingAddress getShippingAddress() {
		return ShippingAddress;
	}

	public void setShippingAddress(ShippingAddress address) {
		this.ShippingAddress = address;
	}

	@DatabaseField
	private int BindPhone;
	@DatabaseField
	private int CashAward;
	@DatabaseField
	private int CashLogId;
	/**
	 * CashMoney and CashReward are kept as strings while FanAllMoney and UncheckMoney are doubles,
	 * so callers must convert before combining them in arithmetic.
	 */
	@DatabaseField
	private String CashMoney;
	@DatabaseField
	private String CashReward;
	@DatabaseField
	private String TiSig;
	@DatabaseField
	private int CashType;
	@DatabaseField
	private int VipLevel;
	/**
	 * A double cannot hold most decimal fractions exactly, e.g. 0.1 + 0.2 gives
	 * 0.30000000000000004, so sums of these amounts need rounding before display.
	 */
	@DatabaseField
	private double FanAllMoney;//总收支
	@DatabaseField
    private double UncheckMoney;//未审核
	@DatabaseField
	private int  RedPacketCount; //红包个数
	/**
	 * Not annotated, so like the maintenance fields it is absent from the table and comes back
	 * null after a database read.
	 */
	private String MyAwardSum; //累计领取红包总额

	public int getBindPhone() {
		return BindPhone;
	}

	public void setBindPhone(int bindPhone) {
		BindPhone = bindPhone;
	}

	public int getCashAward() {
		return CashAward;
	}

	public void setCashAward(int cashAward) {
		CashAward = cashAward;
	}

	public int getVipLevel() {
		return VipLevel;
	}

	public void setVipLevel(int vipLevel) {
		VipLevel = vipLevel;
	}

	public int getCashLogId() {
		return CashLogId;
	}

	public void setCashLogId(int cashLogId) {
		CashLogId = cashLogId;
	}

	public String getCashMoney() {
		return CashMoney;
	}

	public void setCashMoney(String cashMoney) {
		CashMoney = cashMoney;
	}

	public String getCashReward() {
		return CashReward;
	}

	public void setCashReward(String cashReward) {
		CashReward = cashReward;
	}

	public String getTiSig() {
		return TiSig;
	}

	public void setTiSig(String tiSig) {
		TiSig = tiSig;
	}

	public int getCashType() {
		return CashType;
	}

	public void setCashType(int cashType) {
		CashType = cashType;
	}

	public double getFanAllMoney() {
		return FanAllMoney;
	}

	public void setFanAllMoney(double fanAllMoney) {
		FanAllMoney = fanAllMoney;
	}

	public double getUncheckMoney() {
		return UncheckMoney;
	}

	public void setUncheckMoney(double uncheckMoney) {
		UncheckMoney = uncheckMoney;
	}

	public int getRedPacketCount() {
		return RedPacketCount;
	}

	public void setRedPacketCount(int redPacketCount) {
		RedPacketCount = redPacketCount;
	}

	public String getMyAwardSum() {
		return MyAwardSum;
	}

	public void setMyAwardSum(String myAwardSum) {
		MyAwardSum = myAwardSum;
	}

	/**
	 * Lists every field except maintenanceStatus and maintenanceUrl, in an order that differs from
	 * declaration order. ShippingAddress prints through its own toString, and null strings appear
	 * as 'null' in quotes.
	 */
	@Override
	public String toString() {
		return "User{" +
				"defaultId=" + defaultId +
				", id=" + id +
				", Icon='" + Icon + '\'' +
				", UserName='" + UserName + '\'' +
				", PhoneNo='" + PhoneNo + '\'' +
				", RelateQQ='" + RelateQQ + '\'' +
				", RelateTaobao='" + RelateTaobao + '\'' +
				", RelateSina='" + RelateSina + '\'' +
				", RelateWeixin='" + RelateWeixin + '\'' +
				", FanFbiOfTaobao=" + FanFbiOfTaobao +
				", FanCashOfMall=" + FanCashOfMall +
				", SavedMountCount=" + SavedMountCount +
				", FanCreditsOfMall=" + FanCreditsOfMall +
				", UnReadMsg=" + UnReadMsg +
				", NameCanUpdate=" + NameCanUpdate +
				", UserNick='" + UserNick + '\'' +
				", ShippingAddress=" + ShippingAddress +
				", UserId='" + UserId + '\'' +
				", token='" + token + '\'' +
				", IsSigned='" + IsSigned + '\'' +
				", SuccessionNum=" + SuccessionNum +
				", newOrdersCount=" + newOrdersCount +
				", BindPhone=" + BindPhone +
				", CashAward=" + CashAward +
				", CashLogId=" + CashLogId +
				", CashMoney='" + CashMoney + '\'' +
				", CashReward='" + CashReward + '\'' +
				", TiSig='" + TiSig + '\'' +
				", CashType=" + CashType +
				", VipLevel=" + VipLevel +
				", FanAllMoney=" + FanAllMoney +
				", UncheckMoney=" + UncheckMoney +
				", RedPacketCount=" + RedPacketCount +
				", MyAwardSum='" + MyAwardSum + '\'' +
				'}';
	}
}
