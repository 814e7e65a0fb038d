/*
 * Holds a response with an int Code and a message, several count and flag values kept as strings,
 * and one boolean popup. It is not Serializable, unlike several of its sibling entities.
 */
package com.quasalia.entity;

public class SignHistory {

	/**
	 * Code is an int, while the counts below are strings, so a missing count stays null rather
	 * than 0 and must be checked before parsing.
	 */
	private int Code;

	private String msg;

	private String jifen;
	
	private String AddNum;
	
	private String successionNum;
	
	/**
	 * Kept as a String, so callers must compare its text rather than test it as a boolean.
	 */
	private String isSigned;
	
	private String todayAddNum;
	
	private String tomorrowAddNum;
	private boolean popup;

	
	/**
	 * The only boolean field, read through the is-prefixed getter; it is false until set.
	 */
	public boolean isPopup() {
		return popup;
	}

	public void setPopup(boolean popup) {
		this.popup = popup;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public String getAddNum() {
		return AddNum;
	}

	public void setAddNum(String addNum) {
		AddNum = addNum;
	}

	public String getSuccessionNum() {
		return successionNum;
	}

	public void setSuccessionNum(String successionNum) {
		this.successionNum = successionNum;
	}

	public String getIsSigned() {
		return isSigned;
	}

	public void setIsSigned(String isSigned) {
		this.isSigned = isSigned;
	}

	public String getTodayAddNum() {
		return todayAddNum;
	}

	public void setTodayAddNum(String todayAddNum) {
		this.todayAddNum = todayAddNum;
	}

	public String getTomorrowAddNum() {
		return tomorrowAddNum;
	}

	public void setTomorrowAddNum(String tomorrowAddNum) {
		this.tomorrowAddNum = tomorrowAddNum;
	}

	/**
	 * Uses square brackets with unquoted values, and popup appears under the label isRemind, so
	 * search logs for that name rather than popup.
	 */
	@Override
	public String toString() {
		return "SignHistory [Code=" + Code + ", msg=" + msg + ", jifen="
				+ jifen + ", AddNum=" + AddNum + ", successionNum="
				+ successionNum + ", isSigned=" + isSigned + ", todayAddNum="
				+ todayAddNum + ", tomorrowAddNum=" + tomorrowAddNum
				+ ", isRemind=" + popup + "]";
	}
	

}
