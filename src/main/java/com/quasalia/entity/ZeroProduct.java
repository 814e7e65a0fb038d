/*
 * Parcelable bundle of a history string, a LingyuanqiangEntity, an int named myself and a
 * ZigeEntity, so the group can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the four values in the same order, and Android rebuilds an instance
 * through CREATOR.
 */
package com.quasalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ZeroProduct implements Parcelable {
	private String history;
	private LingyuanqiangEntity lingyuanqiang;
	private int myself;
	private ZigeEntity zige;

	public void setHistory(String history) {
		this.history = history;
	}

	public void setLingyuanqiang(LingyuanqiangEntity lingyuanqiang) {
		this.lingyuanqiang = lingyuanqiang;
	}

	public void setMyself(int myself) {
		this.myself = myself;
	}

	public void setZige(ZigeEntity zige) {
		this.zige = zige;
	}

	public String getHistory() {
		return this.history;
	}

	public LingyuanqiangEntity getLingyuanqiang() {
		return this.lingyuanqiang;
	}

	public int getMyself() {
		return this.myself;
	}

	public ZigeEntity getZige() {
		return this.zige;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(history);
		// Both nested objects are written with writeParcelable, which records the class name and
		// allows null. The constructor reads them back in the same positions.
		dest.writeParcelable(lingyuanqiang, 0);
		dest.writeInt(myself);
		dest.writeParcelable(zige, 0);
	}

	public static final Parcelable.Creator<ZeroProduct> CREATOR = new Parcelable.Creator<ZeroProduct>() {
		@Override
		public ZeroProduct createFromParcel(Parcel in) {
			return new ZeroProduct(in);
		}

		@Override
		public ZeroProduct[] newArray(int size) {
			return new ZeroProduct[size];
		}
	};

	public ZeroProduct() {

	}

	ZeroProduct(Parcel in) {
		this.history = in.readString();
		// readParcelable needs a class loader that can see LingyuanqiangEntity, so this class's
		// own loader is passed rather than the default.
		this.lingyuanqiang = (LingyuanqiangEntity) in
				.readParcelable(LingyuanqiangEntity.class.getClassLoader());
		this.myself = in.readInt();
		this.zige = (ZigeEntity) in.readParcelable(ZigeEntity.class
				.getClassLoader());
	}
}
