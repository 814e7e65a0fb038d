/*
 * Describes one product entry and moves it between Android components as a Parcelable. It holds
 * old price, limit and remaining counts, mall source, product ID, title, online and offline times
 * as strings, image and page URLs and an ID. writeToParcel writes the thirteen fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order,
 * so the two lists must stay in step.
 */
package com.quasalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LingyuanqiangEntity implements Parcelable {

    /**
     * OldPrice and all four time fields are Strings rather than numbers or dates, so no parsing
     * happens here and any text is kept as given.
     */
    private String OldPrice;
    private int LimitNum;
    private String MallSource;
    private int NumRemaining;
    private String ProductId;
    private String Title;
    private String OnlineTimeStr;
    private String DownLineTimeStr;
    private String OnlineTime;
    private String ImgUrl;
    private String Url;
    private String DownLineTime;
    private int Id;

    /**
     * @param oldPrice 市场价
     */
    public void setOldPrice(String oldPrice) {
        this.OldPrice = oldPrice;
    }

    /**
     * @param limitNum 领取数量
     */
    public void setLimitNum(int limitNum) {
        this.LimitNum = limitNum;
    }

    /**
     * @param mallSource 商城来源
     */
    public void setMallSource(String mallSource) {
        this.MallSource = mallSource;
    }

    /**
     * @param numRemaining 可领数量
     */
    public void setNumRemaining(int numRemaining) {
        this.NumRemaining = numRemaining;
    }

    /**
     * @param productId 产品ID
     */
    public void setProductId(String productId) {
        this.ProductId = productId;
    }

    /**
     * @param title 标题文字
     */
    public void setTitle(String title) {
        this.Title = title;
    }

    /**
     * @param onlineTimeStr 上线时间字符串
     */
    public void setOnlineTimeStr(String onlineTimeStr) {
        this.OnlineTimeStr = onlineTimeStr;
    }

    /**
     * @param downLineTimeStr 下线时间字符串
     */
    public void setDownLineTimeStr(String downLineTimeStr) {
        this.DownLineTimeStr = downLineTimeStr;
    }

    /**
     * @param onlineTime 上线时间
     */
    public void setOnlineTime(String onlineTime) {
        this.OnlineTime = onlineTime;
    }

    /**
     * @param imgUrl 图片地址
     */
    public void setImgUrl(String imgUrl) {
        this.ImgUrl = imgUrl;
    }

    /**
     * @param url 跳转商品页面
     */
    public void setUrl(String url) {
        this.Url = url;
    }

    /**
     * @param downLineTime 下线时间
     */
    public void setDownLineTime(String downLineTime) {
        this.DownLineTime = downLineTime;
    }

    /**
     * @param id ID
     */
    public void setId(int id) {
        this.Id = id;
    }

    /**
     * @return 市场价
     */
    public String getOldPrice() {
        return OldPrice;
    }

    /**
     * @return 领取数量
     */
    public int getLimitNum() {
        return LimitNum;
    }

    /**
     * @return 商城来源
     */
    public String getMallSource() {
        return MallSource;
    }

    /**
     * @return 可领数量
     */
    public int getNumRemaining() {
        return NumRemaining;
    }

    /**
     * @return 产品ID
     */
    public String getProductId() {
        return ProductId;
    }

    /**
     * @return 标题文字
     */
    public String getTitle() {
        return Title;
    }

    /**
     * @return 上线时间字符串
     */
    public String getOnlineTimeStr() {
        return OnlineTimeStr;
    }

    /**
     * @return 下线时间字符串
     */
    public String getDownLineTimeStr() {
        return DownLineTimeStr;
    }

    /**
     * @return 上线时间
     */
    public String getOnlineTime() {
        return OnlineTime;
    }

    /**
     * @return 图片地址
     */
    public String getImgUrl() {
        return ImgUrl;
    }

    /**
     * @return 跳转商品页面
     */
    public String getUrl() {
        return Url;
    }

    /**
     * @return 下线时间
     */
    public String getDownLineTime() {
        return DownLineTime;
    }

    /**
     * @return ID
     */
    public int getId() {
        return Id;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild objects from a Parcel;
     * without it, reading a LingyuanqiangEntity back from a Parcel fails.
     */
    public static final Parcelable.Creator<LingyuanqiangEntity> CREATOR = new Creator<LingyuanqiangEntity>() {
        @Override
        public LingyuanqiangEntity createFromParcel(Parcel in) {

            return new LingyuanqiangEntity(in);
        }

        @Override
        public LingyuanqiangEntity[] newArray(int size) {
            // Returns a new array of the requested size with every slot null.
            return new LingyuanqiangEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each write here is matched by a read at the same position in
        // LingyuanqiangEntity(Parcel). To add a field, add its write and its read at the same
        // place in both lists. A mismatch shifts every later value, for example an int read where
        // a string was written.
        dest.writeString(OldPrice);
        dest.writeInt(LimitNum);
        dest.writeString(MallSource);
        dest.writeInt(NumRemaining);
        dest.writeString(ProductId);
        dest.writeString(Title);
        dest.writeString(OnlineTimeStr);
        dest.writeString(DownLineTimeStr);
        dest.writeString(OnlineTime);
        dest.writeString(ImgUrl);
        dest.writeString(Url);
        dest.writeString(DownLineTime);
        dest.writeInt(Id);
    }

    /**
     * The public no-argument constructor leaves every String null and every int 0, for callers
     * that fill the object through setters.
     */
    public LingyuanqiangEntity() {

    }

    /**
     * Package-private and used by CREATOR; reads values in exactly the order writeToParcel wrote
     * them, so the three ints land in LimitNum, NumRemaining and Id and strings fill the rest.
     */
    LingyuanqiangEntity(Parcel in) {
        OldPrice = in.readString();
        LimitNum = in.readInt();
        MallSource = in.readString();
        NumRemaining = in.readInt();
        ProductId = in.readString();
        Title = in.readString();
        OnlineTimeStr = in.readString();
        DownLineTimeStr = in.readString();
        OnlineTime = in.readString();
        ImgUrl = in.readString();
        Url = in.readString();
        DownLineTime = in.readString();
        Id = in.readInt();
    }
}
