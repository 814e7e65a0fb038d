/*
 * Holds a time split into Day, Hour, Min, Sec and MS, plus a Code, a Msg and a TotalMS string.
 */
package com.quasalia.entity;

public class ChaoGaoFanProductTime {
	/**
	 * Code, Day, Hour, Min and Sec have getters but no setters, so only reflection or
	 * deserialization can give them values other than 0.
	 */
	private int Code;
	private String Msg;
	private int Day;
	private int Hour;
	private int Min;
	private int Sec;
	private int MS;
	private String TotalMS;

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public int getCode() {
		return Code;
	}

	public int getDay() {
		return Day;
	}

	public int getHour() {
		return Hour;
	}

	public int getMin() {
		return Min;
	}

	public int getSec() {
		return Sec;
	}

	public int getMS() {
		return MS;
	}

	public void setMS(int mS) {
		MS = mS;
	}

	@Override
	public String toString() {
		return "ChaoGaoFanProductTime{" + "Code=" + Code + ", Day=" + Day
				+ ", Hour=" + Hour + ", Min=" + Min + ", Sec=" + Sec + '}';
	}

	public String getTotalMS() {
		return TotalMS;
	}

	public void setTotalMS(String totalMS) {
		TotalMS = totalMS;
	}

}
