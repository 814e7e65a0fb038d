/*
 * Holds a result code, a message and two unread counters, one for orders and one for red
 * envelopes, each with a plain setter and getter.
 */
package com.quasalia.entity;

/**
 * 未读提醒信息
 */
public class UnReadPointer
{
	private int rt;
	public void setRt(int rt)
	{
		this.rt = rt;
	} 
	
	private String msg;
	public void setMsg(String msg)
	{
		this.msg = msg;
	}
	
	/**
	 * The counters are primitive ints, so an unset count reads as 0 rather than null.
	 */
	private int orderNum;
	public void setOrderNum(int orderNum)
	{
		this.orderNum = orderNum;
	}
	
	private int redEnvelopeNum;
	public void setRedEnvelopeNum(int redEnvelopeNum)
	{
		this.redEnvelopeNum = redEnvelopeNum;
	}
	
	public int getRt()
	{
		return rt;
	}
	
	public String getMsg()
	{
		return msg;
	}
	
	public int getOrderNum()
	{
		return orderNum; 
	}
	
	public int getRedEnvelopeNum()
	{
		return redEnvelopeNum;
	}
}
