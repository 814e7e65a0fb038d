/*
 * Serializable bean for a mall banner: id, number, title, image and target URLs, a remark, status
 * and sticky values, and a login flag, each behind a plain getter and setter. toString lists all
 * ten instance fields.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class BannerMall implements Serializable {
    private int Id;
    private int No;
    /**
     * IsNeedLogin is an int here, unlike the String isNeedLogin in BottomTip, and a banner that
     * never had it set reads 0.
     */
    private int IsNeedLogin ;

    public int getIsNeedLogin() {
        return IsNeedLogin;
    }

    public void setIsNeedLogin(int isNeedLogin) {
        this.IsNeedLogin = isNeedLogin;
    }

    private String Title ;
    private String ImgUrl ;
    private String Url ;
    private String Remark ;
    private int Status ;
    /**
     * Sticked is an int and StickedDateTime a string. Nothing here keeps them consistent, so a
     * banner can carry a time while Sticked is 0.
     */
    private int Sticked ;
    private String StickedDateTime ;
    private static final long serialVersionUID = 1L;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public int getNo() {
        return No;
    }

    public void setNo(int no) {
        this.No = no;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.ImgUrl = imgUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public int getSticked() {
        return Sticked;
    }

    public void setSticked(int sticked) {
        this.Sticked = sticked;
    }

    public String getStickedDateTime() {
        return StickedDateTime;
    }

    public void setStickedDateTime(String stickedDateTime) {
        this.StickedDateTime = stickedDateTime;
    }

    @Override
    public String toString() {
        // IsNeedLogin comes last in the output although it is declared first. A banner with only
        // Id 3 set prints Id=3, No=0, Title='null' and so on, ending in IsNeedLogin=0.
        return "BannerMall{" +
                "Id=" + Id +
                ", No=" + No +
                ", Title='" + Title + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", Url='" + Url + '\'' +
                ", Remark='" + Remark + '\'' +
                ", Status=" + Status +
                ", Sticked=" + Sticked +
                ", StickedDateTime='" + StickedDateTime + '\'' +
                ", IsNeedLogin=" + IsNeedLogin +
                '}';
    }
}
