/*
 * Holds one recommended product as a plain serializable bean. Each instance field is private and
 * has its own getter and setter, with no checks; the one conversion is the int-to-double widening
 * in the two Phone price setters. Prices arrive in mixed forms, some as text and some as double,
 * so callers must parse the text ones before comparing or doing arithmetic. toString joins most
 * fields into one line for logging.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * Has only the implicit no-argument constructor, so a new instance starts empty: text fields are
 * null, int flags and counts are 0 and doubles are 0.0 until setters run.
 */
public class Recommand implements Serializable {

	/**
	 * Fixed at 1L, so a stream written before fields were added or removed still deserializes: new
	 * fields come back as null or 0 and dropped ones are ignored. Changing this number makes older
	 * serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept apart from ProductId; each has its own accessors, setting one leaves the other
	 * unchanged, and toString prints both.
	 */
	private String ID; // 推荐商品ID
	/**
	 * PopIconUrl
	 */
	private String PopIconUrl;
	/**
	 * 原价
	 */
	private String LastPrice;

	/**
	 * OnlineTime
	 */
	private String OnlineTime;
	/**
	 * ProductId
	 */
	private String ProductId;

	/**
	 * 商品图片URL
	 */
	private String ImgUrl;

	/**
	 * 商品标题
	 */
	private String Title;

	/**
	 * 商品链接
	 */
	private String Link;

	
	/**
	 * 商家ICON
	 */
	private String MallIconUrl;

	/**
	 * 来源商城
	 */
	private String SourceMall;

	/**
	 * 商城名称
	 */
	private String MallName;

	/**
	 * 原价
	 */
	private String OldPrice;

	/**
	 * 现价
	 */
	private String NowPrice;
	/**
	 * 商家返还比例
	 */
	private String YongjinRate;

	/**
	 * 在线时间
	 */
	private int OnLineDays;
	
	/**
	 * 立即抢购
	 */
	private int LimitNumber;

	/**
	 * 是否是平台主推
	 */
	private int IsDayMain;

	/**
	 * 加权返回价格
	 */
	private String ReturnPrice;

	/**
	 * 物流状态
	 */
	private int StatusExt;
	
	/**
	 * 商品状态
	 */
	private int Status;
	
	/**
	 * 加权最高比例
	 */
	private String NowMaxPrice;

	/**
	 * 加权最高返回价格
	 */
	private double ReturnMaxPrice;
	
	/**
	 * 是否包邮
	 */
	private int FreeShipping;

	/**
	 *加权最小价格
	 */
	private double PhoneMinPrice;
	
	/**
	 * 加权最大价格
	 */
	private double PhoneMaxPrice;
	
	/**
	 *品牌的ID
	 */
	private String BrandID;
		
	/**
	 * 是否为新用户专属
	 */
	private int IsNew;
	
	/**
	 *商户的Sortid
	 */
	private int sid ;
	
	/**
	 *右上热推图片地址
	 */
	private String PopUpUrl;

	/**
	 *优惠券使用延期
	 */
	private String Discount;

	/**
	 *优惠券有效期
	 */
	private String ProValidTime;
	
	/**
	 * 获取品牌名称
	 */
	private String BrandName;
	
	/**
	 * 现有成交量
	 */
	private int HasSaleNum;
	/**
	 * 返利类型
	 */
	private int RestitutionType;
	/**
	 * 现有成交量比例
	 */
	private String HasSaleRate;

	/**
	 * 商品所属类型
	 */
	private int CategoryId;
	
	/**
	 * 是否转化为消费券及比例
	 */
	private int isAmortizationRate;
	
	/**
	 * 是否是今日推荐
	 */
	private int isTodayRecommand;
	
	/**
	 * 转化为消费券后新的图标
	 */
	private String newImgUrl;
	
	/**
	 * 退货状态
	 */
	private int ReturnStatus;
	
	/**
	 * ShareUrl, ShareTitle and ShareContent are plain strings that toString prints; unlike the
	 * fields above, they carry no notes.
	 */
	private String ShareUrl;
	
	private String ShareTitle;
	
	private String ShareContent;
	
	/**
	 * A separate field from ImgUrl: setImagUrl leaves ImgUrl unchanged, and toString prints ImgUrl
	 * but not this one.
	 */
	private String ImagUrl;
		
	
	/**
	 *ProductId
	 */
	public String getProductId() {
		return ProductId;
	}
	
	public String getPopIconUrl() {
		return PopIconUrl;
	}

	public void setPopIconUrl(String popIconUrl) {
		PopIconUrl = popIconUrl;
	}

	public String getImagUrl() {
		return ImagUrl;
	}

	public void setImagUrl(String imagUrl) {
		ImagUrl = imagUrl;
	}

	/**
	 * LastPrice and OldPrice are separate String fields with the same note; each keeps its own
	 * value, and toString prints both.
	 */
	public String getLastPrice() {
		return LastPrice;
	}

	public void setLastPrice(String lastPrice) {
		LastPrice = lastPrice;
	}

	

	public String getShareContent() {
		return ShareContent;
	}

	public void setShareContent(String shareContent) {
		ShareContent = shareContent;
	}

	public String getShareTitle() {
		return ShareTitle;
	}

	public void setShareTitle(String shareTitle) {
		ShareTitle = shareTitle;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public int getReturnStatus() {
		return ReturnStatus;
	}

	public void setReturnStatus(int returnStatus) {
		ReturnStatus = returnStatus;
	}

	public String getNewImgUrl() {
		return newImgUrl;
	}

	public void setNewImgUrl(String newImgUrl) {
		this.newImgUrl = newImgUrl;
	}

	public int getIsTodayRecommand() {
		return isTodayRecommand;
	}

	public void setIsTodayRecommand(int isTodayRecommand) {
		this.isTodayRecommand = isTodayRecommand;
	}

	public int getIsAmortizationRate() {
		return isAmortizationRate;
	}

	public void setIsAmortizationRate(int isAmortizationRate) {
		this.isAmortizationRate = isAmortizationRate;
	}

	public int getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}

	public int getHasSaleNum() {
		return HasSaleNum;
	}

	public void setHasSaleNum(int hasSaleNum) {
		HasSaleNum = hasSaleNum;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

	public String getProValidTime() {
		return ProValidTime;
	}

	public void setProValidTime(String proValidTime) {
		ProValidTime = proValidTime;
	}

	public int getIsNew() {
		return IsNew;
	}

	public void setIsNew(int isNew) {
		IsNew = isNew;
	}

	public String getBrandID() {
		return BrandID;
	}

	public void setBrandID(String brandID) {
		BrandID = brandID;
	}

	public double getPhoneMaxPrice() {
		return PhoneMaxPrice;
	}

	/**
	 * Takes an int although the field is double, so the argument widens. For example, 19 is stored
	 * as 19.0 and getPhoneMaxPrice returns 19.0. A fractional value must be cast to int before it
	 * can be passed, which drops the fraction, so 19.9 becomes 19.
	 */
	public void setPhoneMaxPrice(int phoneMaxPrice) {
		PhoneMaxPrice = phoneMaxPrice;
	}

	public double getPhoneMinPrice() {
		return PhoneMinPrice;
	}

	/**
	 * Same int-to-double widening as setPhoneMaxPrice: 5 is stored and returned as 5.0.
	 */
	public void setPhoneMinPrice(int phoneMinPrice) {
		PhoneMinPrice = phoneMinPrice;
	}

	public int getFreeShipping() {
		return FreeShipping;
	}

	public void setFreeShipping(int freeShipping) {
		FreeShipping = freeShipping;
	}

	public String getNowMaxPrice() {
		return NowMaxPrice;
	}

	public void setNowMaxPrice(String nowMaxPrice) {
		NowMaxPrice = nowMaxPrice;
	}

	public String getID() {
		return ID;
	}
	
	public int getLimitNumber() {
		return LimitNumber;
	}

	public void setLimitNumber(int limitNumber) {
		LimitNumber = limitNumber;
	}

	public int getStatusExt() {
		return StatusExt;
	}

	public void setStatusExt(int statusExt) {
		StatusExt = statusExt;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	/**
	 * Returned as text, while ReturnMaxPrice is a double, so a caller comparing the two must parse
	 * this value first.
	 */
	public String getReturnPrice() {
		return ReturnPrice;
	}

	public void setReturnPrice(String returnPrice) {
		ReturnPrice = returnPrice;
	}

	public void setID(String iD) {
		ID = iD;
	}
	
	public String getOnlineTime() {
		return OnlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		OnlineTime = onlineTime;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}
	
	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	public String getMallIconUrl() {
		return MallIconUrl;
	}

	public void setMallIconUrl(String mallIconUrl) {
		MallIconUrl = mallIconUrl;
	}

	public String getSourceMall() {
		return SourceMall;
	}

	public void setSourceMall(String sourceMall) {
		SourceMall = sourceMall;
	}

	public String getMallName() {
		return MallName;
	}

	public void setMallName(String mallName) {
		MallName = mallName;
	}

	public String getOldPrice() {
		return OldPrice;
	}

	public void setOldPrice(String oldPrice) {
		OldPrice = oldPrice;
	}

	/**
	 * Returned exactly as set; no parsing, rounding or currency formatting happens here.
	 */
	public String getNowPrice() {
		return NowPrice;
	}

	public void setNowPrice(String nowPrice) {
		NowPrice = nowPrice;
	}

	public String getYongjinRate() {
		return YongjinRate;
	}

	public void setYongjinRate(String yongjinRate) {
		YongjinRate = yongjinRate;
	}

	public int getOnLineDays() {
		return OnLineDays;
	}

	public void setOnLineDays(int onLineDays) {
		OnLineDays = onLineDays;
	}

	public int getIsDayMain() {
		return IsDayMain;
	}

	public void setIsDayMain(int isDayMain) {
		IsDayMain = isDayMain;
	}

	

	public double getReturnMaxPrice() {
		return ReturnMaxPrice;
	}

	/**
	 * Unlike the two Phone price setters, this one takes a double, so 12.5 is stored unchanged.
	 */
	public void setReturnMaxPrice(double returnMaxPrice) {
		ReturnMaxPrice = returnMaxPrice;
	}
	
	/**
	 * The field is the lower-case sid, while toString labels it Sid.
	 */
	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}
	
	public String getPopUpUrl() {
		return PopUpUrl;
	}

	public void setPopUpUrl(String popUpUrl) {
		PopUpUrl = popUpUrl;
	}

	public int getRestitutionType() {
		return RestitutionType;
	}

	public void setRestitutionType(int restitutionType) {
		RestitutionType = restitutionType;
	}

	public String getHasSaleRate() {
		return HasSaleRate;
	}

	public void setHasSaleRate(String hasSaleRate) {
		HasSaleRate = hasSaleRate;
	}

	/**
	 * Builds a single line with string fields in single quotes and numbers bare, so a null string
	 * prints as 'null'. RestitutionType, HasSaleRate and ImagUrl are left out, so read them
	 * through their getters when debugging.
	 */
	@Override
	public String toString() {
		return "Recommand{" +
				"ID='" + ID + '\'' +
				", OnlineTime='" + OnlineTime + '\'' +
				", ProductId='" + ProductId + '\'' +
				", Title='" + Title + '\'' +
				", Link='" + Link + '\'' +
				", SourceMall='" + SourceMall + '\'' +
				", MallIconUrl='" + MallIconUrl + '\'' +
				", MallName='" + MallName + '\'' +
				", OldPrice='" + OldPrice + '\'' +
				", NowPrice='" + NowPrice + '\'' +
				", YongjinRate='" + YongjinRate + '\'' +
				", OnLineDays=" + OnLineDays +
				", LimitNumber=" + LimitNumber +
				", IsDayMain=" + IsDayMain +
				", ReturnPrice='" + ReturnPrice + '\'' +
				", StatusExt=" + StatusExt +
				", Status=" + Status +
				", NowMaxPrice='" + NowMaxPrice + '\'' +
				", ReturnMaxPrice=" + ReturnMaxPrice +
				", FreeShipping=" + FreeShipping +
				", PhoneMinPrice=" + PhoneMinPrice +
				", PhoneMaxPrice=" + PhoneMaxPrice +
				", BrandID='" + BrandID + '\'' +
				", IsNew=" + IsNew +
				", Sid=" + sid +
				", PopUpUrl='" + PopUpUrl + '\'' +
				", ProValidTime='" + ProValidTime + '\'' +
				", Discount='" + Discount + '\'' +
				", BrandName='" + BrandName + '\'' +
				", HasSaleNum=" + HasSaleNum +
				", CategoryId=" + CategoryId +
				", isAmortizationRate=" + isAmortizationRate +
				", isTodayRecommand=" + isTodayRecommand +
				", newImgUrl='" + newImgUrl + '\'' +
				", ReturnStatus=" + ReturnStatus +
				", ImgUrl='" + ImgUrl + '\'' +
				", ShareUrl='" + ShareUrl + '\'' +
				", ShareTitle='" + ShareTitle + '\'' +
				", ShareContent='" + ShareContent + '\'' +
				", PopIconUrl='" + PopIconUrl + '\'' +
				", LastPrice='" + LastPrice + '\'' +
				'}';
	}
}
