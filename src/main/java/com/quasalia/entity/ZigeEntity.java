/*
 * Parcelable record of five strings: Qualified, QiangId, UserId, HasMoney and ProductPrice. Even
 * the price and money values are text, so nothing here parses or checks them.
 */
package com.quasalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ZigeEntity implements Parcelable {
	private String Qualified;
	private String QiangId;
	private String UserId;
	private String HasMoney;
	private String ProductPrice;

	public void setQualified(String Qualified) {
		this.Qualified = Qualified;
	}

	public void setQiangId(String QiangId) {
		this.QiangId = QiangId;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	public void setHasMoney(String HasMoney) {
		this.HasMoney = HasMoney;
	}

	public void setProductPrice(String ProductPrice) {
		this.ProductPrice = ProductPrice;
	}

	public String getQualified() {
		return this.Qualified;
	}

	public String getQiangId() {
		return this.QiangId;
	}

	public String getUserId() {
		return this.UserId;
	}

	public String getHasMoney() {
		return this.HasMoney;
	}

	public String getProductPrice() {
		return this.ProductPrice;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the constructor's reads exactly. Because all five fields are
		// strings, swapping two lines would put one value into another's field with no error.
		dest.writeString(Qualified);
		dest.writeString(QiangId);
		dest.writeString(UserId);
		dest.writeString(HasMoney);
		dest.writeString(ProductPrice);
	}

	/**
	 * Android looks up this public static field by the name CREATOR to rebuild the class,
	 * including when ZeroProduct reads it with readParcelable.
	 */
	public static final Parcelable.Creator<ZigeEntity> CREATOR = new Parcelable.Creator<ZigeEntity>() {
		@Override
		public ZigeEntity createFromParcel(Parcel in) {
			return new ZigeEntity(in);
		}

		@Override
		public ZigeEntity[] newArray(int size) {
			return new ZigeEntity[size];
		}
	};

	public ZigeEntity() {

	}

	ZigeEntity(Parcel in) {
		this.Qualified = in.readString();
		this.QiangId = in.readString();
		this.UserId = in.readString();
		this.HasMoney = in.readString();
		this.ProductPrice = in.readString();
	}
}
