/*
 * Serializable bean for one banner: status, sort and type codes, image and link URLs, schedule
 * strings and activity values, each behind a getter and setter with no checks. toString prints
 * every instance field on one line. Several values that AdData keeps as ints, such as NeedLogin,
 * ImgWidth, ImgHeight and ActType, are strings here.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * 每个banner图具体信息
 */
public class Banner implements Serializable {

    /**
     * Because serialVersionUID is pinned to 1L, adding fields does not by itself make earlier
     * serialized banners unreadable; the new fields read as their defaults.
     */
    private static final long serialVersionUID = 1L;
    private int Status ;
    private int Sort ;

    private String NeedLogin ;
    private String OnlineTime ;
    private String Theme ;
    private String ImgUrl ;
    private int Type ;
    private String HrefUrl ;
    private String DownLineTime ;
    private String InputTime ;
    private int Id ;
    private int GroupId ;
    private String Title ;
    /**
     * ActLeftSec is an int while ActType and ActBeginTime are strings, so the three activity
     * values need different handling when they are compared or parsed.
     */
    private int ActLeftSec ;
    private String ImgWidth ;
    private String ImgHeight ;
    /**
     * Url is kept separate from HrefUrl. Setting one leaves the other untouched, so readers must
     * know which of the two their source fills.
     */
    private String Url;
    private String ActType;
    private String ActBeginTime;
    /**
     * Index and Sort are separate ints; neither is derived from the other.
     */
    private int Index;
    private int StyleType;
    /**
     * CommonFiled is used with this exact spelling by its getter and setter, so any name-based
     * mapping has to match it.
     */
    private String CommonFiled;

    public int getStyleType() {
        return StyleType;
    }

    public void setStyleType(int styleType) {
        this.StyleType = styleType;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        this.Sort = sort;
    }

    public String getNeedLogin() {
        return NeedLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.NeedLogin = needLogin;
    }

    public String getOnlineTime() {
        return OnlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.OnlineTime = onlineTime;
    }

    public String getTheme() {
        return Theme;
    }

    public void setTheme(String theme) {
        this.Theme = theme;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.ImgUrl = imgUrl;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public String getHrefUrl() {
        return HrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.HrefUrl = hrefUrl;
    }

    public String getDownLineTime() {
        return DownLineTime;
    }

    public void setDownLineTime(String downLineTime) {
        this.DownLineTime = downLineTime;
    }

    public String getInputTime() {
        return InputTime;
    }

    public void setInputTime(String inputTime) {
        this.InputTime = inputTime;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        this.GroupId = groupId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public int getActLeftSec() {
        return ActLeftSec;
    }

    public void setActLeftSec(int actLeftSec) {
        this.ActLeftSec = actLeftSec;
    }

    public String getImgWidth() {
        return ImgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.ImgWidth = imgWidth;
    }

    public String getImgHeight() {
        return ImgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.ImgHeight = imgHeight;
    }

    public String getActType() {
        return ActType;
    }

    public void setActType(String actType) {
        this.ActType = actType;
    }

    public String getActBeginTime() {
        return ActBeginTime;
    }

    public void setActBeginTime(String actBeginTime) {
        this.ActBeginTime = actBeginTime;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        this.Index = index;
    }

    public String getCommonFiled() {
        return CommonFiled;
    }

    public void setCommonFiled(String commonFiled) {
        this.CommonFiled = commonFiled;
    }

    @Override
    public String toString() {
        // Numeric fields print bare and string fields print inside single quotes, so a null string
        // shows as 'null'. For example, a banner with Id 5, Sort 2 and no Title prints Sort=2,
        // Id=5 and Title='null' in declaration order.
        return "Banner{" +
                "Status=" + Status +
                ", Sort=" + Sort +
                ", NeedLogin='" + NeedLogin + '\'' +
                ", OnlineTime='" + OnlineTime + '\'' +
                ", Theme='" + Theme + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", Type=" + Type +
                ", HrefUrl='" + HrefUrl + '\'' +
                ", DownLineTime='" + DownLineTime + '\'' +
                ", InputTime='" + InputTime + '\'' +
                ", Id=" + Id +
                ", GroupId=" + GroupId +
                ", Title='" + Title + '\'' +
                ", ActLeftSec=" + ActLeftSec +
                ", ImgWidth='" + ImgWidth + '\'' +
                ", ImgHeight='" + ImgHeight + '\'' +
                ", Url='" + Url + '\'' +
                ", ActType='" + ActType + '\'' +
                ", ActBeginTime='" + ActBeginTime + '\'' +
                ", Index=" + Index +
                ", StyleType=" + StyleType +
                ", CommonFiled='" + CommonFiled + '\'' +
                '}';
    }
}
