/*
 * Bundles one Brand with a list of Recommand items and three int fields. Serializing it also
 * serializes that Brand and every list element, so those types must be Serializable or writing
 * fails.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandInfoAll implements Serializable{
	private static final long serialVersionUID = 1L;
	private Brand BrandInfo= null;
	/**
	 * Starts as an empty list, so items can be added without a null check, until setItemDatas
	 * replaces it, possibly with null.
	 */
	private ArrayList<Recommand>ItemDatas=new ArrayList<Recommand>();
	private int IsDiscount;
	private int Code;
	private int IsFreeship;
	
	
	public int getIsDiscount() {
		return IsDiscount;
	}
	public void setIsDiscount(int isDiscount) {
		IsDiscount = isDiscount;
	}
	public int getIsFreeship() {
		return IsFreeship;
	}
	public void setIsFreeship(int isFreeship) {
		IsFreeship = isFreeship;
	}
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	public ArrayList<Recommand> getItemDatas() {
		return ItemDatas;
	}
	public void setItemDatas(ArrayList<Recommand> itemDatas) {
		ItemDatas = itemDatas;
	}
	public Brand getBrandInfo() {
		return BrandInfo;
	}
	public void setBrandInfo(Brand brandInfo) {
		BrandInfo = brandInfo;
	}

	
}
