/*
 * Holds one ad entry as a mutable bean: image and link, sharing, scheduling and activity values,
 * each read and written through a plain getter and setter that does no checking or conversion.
 * Numeric codes are ints that read 0 until set, and every text value, times included, reads null
 * until set. Unlike AdModule and Banner, the class does not implement Serializable.
 */
package com.quasalia.entity;

public class AdData {
    /**
     * BackImgurl and BackTargetUrl are a second image and link pair beside ImgUrl and HrefUrl.
     * Nothing in the class copies one pair into the other, so each pair must be set on its own.
     */
    private String BackImgurl;
    private String BackTargetUrl;
    /**
     * NeedLogin is an int here, while Banner keeps a field of the same name as a String, so moving
     * a value between the two types needs an explicit conversion.
     */
    private int NeedLogin;
    private int ServiceType;
    private int Id;
    private int SharePlatform;
    private int Type;
    /**
     * InputTime, OnlineTime, DownLineTime and ActBeginTime stay as the raw strings they were set
     * with. Nothing parses or orders them, so a DownLineTime earlier than OnlineTime is stored
     * unchanged.
     */
    private String InputTime;
    /**
     * ImgWidth and ImgHeight are ints here, whereas Banner holds its width and height as strings.
     */
    private int ImgWidth;
    private String ImgUrl;
    private String OnlineTime;
    private String DownLineTime;
    private int GroupId;
    private int ShareType;
    private int Status;
    private String HrefUrl;
    private String ShareUrl;
    private int ActType;
    /**
     * ActLeftSec is stored as given; the class never counts it down or derives it from
     * ActBeginTime.
     */
    private int ActLeftSec;
    private int Sort;
    private int Index;
    private String Theme;
    private String ActBeginTime;
    private String ShareTitle;
    private String ShareContent;
    private String ShareImg;
    private int Num;
    private int ImgHeight;
    /**
     * The accessor pair is named ID while the field is Id, so code that looks the value up by
     * getter name must use ID.
     */
    public int getID() {
        return Id;
    }

    public void setID(int ID) {
        this.Id = ID;
    }

    public String getOnlineTime() {
        return OnlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        OnlineTime = onlineTime;
    }

    public String getDownLineTime() {
        return DownLineTime;
    }

    public void setDownLineTime(String downLineTime) {
        DownLineTime = downLineTime;
    }

    public String getTheme() {
        return Theme;
    }

    public void setTheme(String theme) {
        Theme = theme;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getHrefUrl() {
        return HrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        HrefUrl = hrefUrl;
    }

    /**
     * Sort and Index are independent ints; nothing here orders ads by either one.
     */
    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getNeedLogin() {
        return NeedLogin;
    }

    public void setNeedLogin(int needLogin) {
        NeedLogin = needLogin;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public String getInputTime() {
        return InputTime;
    }

    public void setInputTime(String inputTime) {
        InputTime = inputTime;
    }

    public int getImgWidth() {
        return ImgWidth;
    }

    public void setImgWidth(int imgWidth) {
        ImgWidth = imgWidth;
    }

    public int getImgHeight() {
        return ImgHeight;
    }

    public void setImgHeight(int imgHeight) {
        ImgHeight = imgHeight;
    }

    public int getActType() {
        return ActType;
    }

    public void setActType(int actType) {
        ActType = actType;
    }

    public String getActBeginTime() {
        return ActBeginTime;
    }

    public void setActBeginTime(String actBeginTime) {
        ActBeginTime = actBeginTime;
    }

    public int getActLeftSec() {
        return ActLeftSec;
    }

    public void setActLeftSec(int actLeftSec) {
        ActLeftSec = actLeftSec;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        ShareTitle = shareTitle;
    }

    public int getSharePlatform() {
        return SharePlatform;
    }

    public void setSharePlatform(int sharePlatform) {
        SharePlatform = sharePlatform;
    }

    public String getShareContent() {
        return ShareContent;
    }

    public void setShareContent(String shareContent) {
        ShareContent = shareContent;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getShareImg() {
        return ShareImg;
    }

    public void setShareImg(String shareImg) {
        ShareImg = shareImg;
    }

    public int getShareType() {
        return ShareType;
    }

    public void setShareType(int shareType) {
        ShareType = shareType;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public String getBackImgurl() {
        return BackImgurl;
    }

    public void setBackImgurl(String backImgurl) {
        BackImgurl = backImgurl;
    }

    public String getBackTargetUrl() {
        return BackTargetUrl;
    }

    public void setBackTargetUrl(String backTargetUrl) {
        BackTargetUrl = backTargetUrl;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }
}
