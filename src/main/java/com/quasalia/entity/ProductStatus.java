/*
 * Holds a product's status and extra status codes, a YongjinRate kept as a String, and current and
 * maximum prices.
 */
package com.quasalia.entity;

public class ProductStatus {
	private int Status;
	private int StatusExt;
	private String YongjinRate;
	/**
	 * Prices are doubles, so values like 0.1 are stored inexactly and sums of prices can show tiny
	 * rounding errors.
	 */
	private double NowMaxPrice;
	private double NowPrice;

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getStatusExt() {
		return StatusExt;
	}

	public void setStatusExt(int statusExt) {
		StatusExt = statusExt;
	}

	public String getYongjinRate() {
		return YongjinRate;
	}

	public void setYongjinRate(String yongjinRate) {
		YongjinRate = yongjinRate;
	}

	public double getNowMaxPrice() {
		return NowMaxPrice;
	}

	public void setNowMaxPrice(double nowMaxPrice) {
		NowMaxPrice = nowMaxPrice;
	}

	public double getNowPrice() {
		return NowPrice;
	}

	public void setNowPrice(double nowPrice) {
		NowPrice = nowPrice;
	}
	
	
}
