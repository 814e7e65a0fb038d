/*
 * Groups a Recommand list with its key, count, goods count, icon domain and image config; nothing
 * here derives one field from another.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryRecommand implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * count and goodsCount are set separately from list, so neither is guaranteed to equal
	 * list.size(); a list of 3 can carry count 20.
	 */
	private int count;
	private String key;
	private String mallIconDomain;
	private int goodsCount;
	private ImgConfigEntity imgConfig;
	/**
	 * Starts null until setList is called; the setter keeps the caller's list, so later changes to
	 * that list show here.
	 */
	private ArrayList<Recommand> list;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	 
	 
	public String getMallIconDomain() {
		return mallIconDomain;
	}
	public void setMallIconDomain(String mallIconDomain) {
		this.mallIconDomain = mallIconDomain;
	}

	public int getGoodsCount() {
		return goodsCount;
	}
	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}
	public ImgConfigEntity getImgConfig() {
		return imgConfig;
	}
	public void setImgConfig(ImgConfigEntity imgConfig) {
		this.imgConfig = imgConfig;
	}
	public ArrayList<Recommand> getList() {
		return list;
	}
	public void setList(ArrayList<Recommand> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "CategoryRecommand{" +
				"count=" + count +
				", key='" + key + '\'' +
				", mallIconDomain='" + mallIconDomain + '\'' +
				", goodsCount=" + goodsCount +
				", imgConfig=" + imgConfig +
				", list=" + list +
				'}';
	}
}
