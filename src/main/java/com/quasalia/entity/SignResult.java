/*
 * Holds a result as ints for Rt, Jifen, Code, AddNum, SuccessionNum and UserId, plus a message and
 * a TicketValue string. Unlike SignHistory, the counts here are ints, so unset ones read as 0
 * rather than null.
 */
package com.quasalia.entity;

public class SignResult {
	private int Rt;
	private int Jifen;
	private int Code;
	private int AddNum;
	private int SuccessionNum;
	private String msg;

	private int UserId;
	private String TicketValue;

	public int getRt() {
		return Rt;
	}

	public void setRt(int rt) {
		Rt = rt;
	}

	public int getJifen() {
		return Jifen;
	}

	public void setJifen(int jifen) {
		Jifen = jifen;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public int getAddNum() {
		return AddNum;
	}

	public void setAddNum(int addNum) {
		AddNum = addNum;
	}

	public int getSuccessionNum() {
		return SuccessionNum;
	}

	public void setSuccessionNum(int successionNum) {
		SuccessionNum = successionNum;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getTicketValue() {
		return TicketValue;
	}

	public void setTicketValue(String ticketValue) {
		TicketValue = ticketValue;
	}

	/**
	 * Prints every field in bracket form, TicketValue included, so the ticket string appears
	 * wherever this object is logged.
	 */
	@Override
	public String toString() {
		return "SignResult [Rt=" + Rt + ", Jifen=" + Jifen + ", Code=" + Code
				+ ", AddNum=" + AddNum + ", SuccessionNum=" + SuccessionNum
				+ ", msg=" + msg + ", UserId=" + UserId + ", TicketValue="
				+ TicketValue + "]";
	}
}
