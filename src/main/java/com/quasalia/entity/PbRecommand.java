/*
 * Carries a list of Recommand items in datas together with rt, msg, count, key and pagecount. It
 * also holds two values of the same ChaoGaoFanAll.NextremindEntity type under the names nextremind
 * and lastremind.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PbRecommand implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private int rt;
	private String msg;
	private int count;
	private String key;
	private int pagecount;
	/**
	 * getDatas returns this list itself, so adding or removing items through it changes this
	 * object.
	 */
	private ArrayList<Recommand> datas;
	private ChaoGaoFanAll.NextremindEntity nextremind;
	private ChaoGaoFanAll.NextremindEntity lastremind;

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getRt() {
		return rt;
	}
	public void setRt(int rt) {
		this.rt = rt;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public ArrayList<Recommand> getDatas() {
		return datas;
	}
	public void setDatas(ArrayList<Recommand> datas) {
		this.datas = datas;
	}

	public ChaoGaoFanAll.NextremindEntity getNextremind() {
		return nextremind;
	}

	public void setNextremind(ChaoGaoFanAll.NextremindEntity nextremind) {
		this.nextremind = nextremind;
	}

	public ChaoGaoFanAll.NextremindEntity getLastremind() {
		return lastremind;
	}

	public void setLastremind(ChaoGaoFanAll.NextremindEntity lastremind) {
		this.lastremind = lastremind;
	}

	@Override
	public String toString() {
		// Wraps msg and key in single quotes and prints the list through ArrayList's toString, for
		// example datas=[a, b]; a null list prints as datas=null.
		return "PbRecommand{" +
				"rt=" + rt +
				", msg='" + msg + '\'' +
				", count=" + count +
				", key='" + key + '\'' +
				", pagecount=" + pagecount +
				", datas=" + datas +
				", nextremind=" + nextremind +
				", lastremind=" + lastremind +
				'}';
	}
}
