/*
 * Serializable bean carrying the values for a bottom tip and its pop-up: show and status flags,
 * link and target URLs, product price and rate strings, copy text, countdown values and pop-up
 * settings. Every member is a field with a plain getter and setter that store and return values
 * unchanged, so any meaning of the codes lives in the code that reads them. Fields are declared in
 * several groups between the accessors, which has no effect on behavior.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class BottomTip implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Show and status are two separate ints, and CountDownStatus is a third; setting one never
     * changes the others.
     */
    private int    Show;
    private String Link;
    private int    status;
    /**
     * mallType is an int while SourceMall, declared later, is a String, and the class does not
     * relate the two.
     */
    private int    mallType;

    private String channel;
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getMallType() {
        return mallType;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    public int getStatus(){
        return status;
    }

    public void setStatus(int status){
        this.status = status;
    }

    /**
     * ID is a String in this class, unlike the int ids in AdData, Banner and BannerMall.
     */
    private String ID;
    /**
     * NowPrice, NowMaxPrice, ReturnPrice and YongjinRate are held as text. No arithmetic or
     * formatting happens here, so a caller comparing prices has to parse them first.
     */
    private String NowPrice;
    private String YongjinRate;
    private String SourceMall;
    private String BrandID;
    private String Page;
    private String Content;
    private String RightIcon;
    private String TargetUrl;
    private String RightCopy;

    public String getTimeDown() {
        return timeDown;
    }

    public void setTimeDown(String timeDown) {
        this.timeDown = timeDown;
    }

    /**
     * timeDown is declared below its accessors; Java resolves fields regardless of their order, so
     * getTimeDown works the same.
     */
    private String timeDown;
    private int EnterType;
    private int ContentType;
    private int CountDownStatus;
    private String BottomCopy;
    private String sid;
    private String NowMaxPrice;
    private String ReturnPrice;
    private int SelfAchieve;

    /**
     * isNeedLogin is a String, while BannerMall uses an int with a similar name, so callers must
     * compare this one as text.
     */
    private String isNeedLogin;
    /**
     * Read through isNewDouble9() and written through setIsNewDouble9(); both reach this one
     * field, which defaults to false.
     */
    private boolean isNewDouble9;

    private String DescriptionUrl;
    private String PopIconUrl;
    /**
     * notShowPopAnimationView is a String rather than a boolean, so whether it reads as on or off
     * depends on the text the caller compares it against.
     */
    private String notShowPopAnimationView;

    /**
     * onlyRedPacketTip stays false until setOnlyRedPacketTip is called.
     */
    private boolean onlyRedPacketTip;

    /**
     * PopUpButton, RestitutionType and needRefreshPrePage are ints that read 0 until set, while
     * DescriptionUrlType is a String, so each is compared differently.
     */
    private int PopUpButton;
    private String DescriptionUrlType;
    private String PopUpUrl;
    private int RestitutionType;
    private int needRefreshPrePage;

    public int getNeedRefreshPrePage() {
        return needRefreshPrePage;
    }

    public void setNeedRefreshPrePage(int needRefreshPrePage) {
        this.needRefreshPrePage = needRefreshPrePage;
    }

    public int getRestitutionType() {
        return RestitutionType;
    }

    public void setRestitutionType(int restitutionType) {
        RestitutionType = restitutionType;
    }

    public String getPopUpUrl() {
        return PopUpUrl;
    }

    public void setPopUpUrl(String popUpUrl) {
        PopUpUrl = popUpUrl;
    }


    public String getDescriptionUrlType() {
        return DescriptionUrlType;
    }

    public void setDescriptionUrlType(String descriptionUrlType) {
        DescriptionUrlType = descriptionUrlType;
    }


    public int getPopUpButton() {
        return PopUpButton;
    }

    public void setPopUpButton(int popUpButton) {
        PopUpButton = popUpButton;
    }

    public boolean isOnlyRedPacketTip() {
        return onlyRedPacketTip;
    }

    public void setOnlyRedPacketTip(boolean onlyRedPacketTip) {
        this.onlyRedPacketTip = onlyRedPacketTip;
    }

    public String getNotShowPopAnimationView() {
        return notShowPopAnimationView;
    }

    public void setNotShowPopAnimationView(String notShowPopAnimationView) {
        this.notShowPopAnimationView = notShowPopAnimationView;
    }

    public String getPopIconUrl() {
        return PopIconUrl;
    }

    public void setPopIconUrl(String popIconUrl) {
        PopIconUrl = popIconUrl;
    }

    public String getDescriptionUrl() {
        return DescriptionUrl;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        DescriptionUrl = descriptionUrl;
    }



    public boolean isNewDouble9() {
        return isNewDouble9;
    }

    public void setIsNewDouble9(boolean isNewDouble9) {
        this.isNewDouble9 = isNewDouble9;
    }

    public String getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(String isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public int getSelfAchieve() {
        return SelfAchieve;
    }

    public void setSelfAchieve(int selfAchieve) {
        this.SelfAchieve = selfAchieve;
    }

    public String getReturnPrice() {
        return ReturnPrice;
    }

    public void setReturnPrice(String returnPrice) {
        this.ReturnPrice = returnPrice;
    }

    public String getNowMaxPrice() {
        return NowMaxPrice;
    }

    public void setNowMaxPrice(String nowMaxPrice) {
        NowMaxPrice = nowMaxPrice;
    }


    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getCountDownStatus() {
        return CountDownStatus;
    }

    public void setCountDownStatus(int countDownStatus) {
        CountDownStatus = countDownStatus;
    }

    public String getBottomCopy() {
        return BottomCopy;
    }

    public void setBottomCopy(String bottomCopy) {
        BottomCopy = bottomCopy;
    }

    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    public int getEnterType() {
        return EnterType;
    }

    public void setEnterType(int enterType) {
        EnterType = enterType;
    }

    public String getLink() {
        return Link;
    }

    /**
     * The parameter named Link shadows the field, which is why the assignment goes through this.
     */
    public void setLink(String Link) {
        this.Link = Link;
    }

    public int getShow() {
        return Show;
    }

    public void setShow(int Show) {
        this.Show = Show;
    }

    public String getID(){
        return this.ID;
    }
    public void setID(String id){
        this.ID = id;
    }

    public String getNowPrice(){
        return this.NowPrice;
    }
    /**
     * The parameter is named Price but the value lands in NowPrice; NowMaxPrice is set only
     * through its own setter.
     */
    public void setNowPrice(String Price){
        this.NowPrice = Price;
    }

    public String getYongjinRate(){
        return this.YongjinRate;
    }
    public void setYongjinRate(String rate){
        this.YongjinRate = rate;
    }

    public String getSourceMall(){
        return this.SourceMall;
    }
    public void setSourceMall(String mall){
        this.SourceMall = mall;
    }

    public String getBrandID(){
        return this.BrandID;
    }
    public void setBrandID(String brandID){
        this.BrandID = brandID;
    }

    public String getPage(){
        return this.Page;
    }
    public void setPage(String page){
        this.Page = page;
    }

    public String getContent(){
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getRightIcon() {
        return RightIcon;
    }

    public void setRightIcon(String rightIcon) {
        RightIcon = rightIcon;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }

    public String getRightCopy() {
        return RightCopy;
    }

    public void setRightCopy(String rightCopy) {
        RightCopy = rightCopy;
    }

}
