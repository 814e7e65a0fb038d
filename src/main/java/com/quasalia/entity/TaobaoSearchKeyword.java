/*
 * Holds search suggestion data: result and cat as lists of string lists, a tmall string, and a
 * list of Subsection entries.
 */
package com.quasalia.entity;

import java.util.ArrayList;
import java.util.List;

public class TaobaoSearchKeyword {
	// 数据结果
	private List<List<String>> result = new ArrayList<List<String>>();
	// 分类结果
	private List<List<String>> cat = new ArrayList<List<String>>();
	// 天猫
	private String tmall;

	/**
	 * Starts null, while result and cat start as empty lists, so check magic for null before
	 * iterating it; the setters can also replace the other two with null.
	 */
	private List<Subsection> magic;

	public List<List<String>> getResult() {
		return result;
	}

	public void setResult(List<List<String>> result) {
		this.result = result;
	}

	public List<List<String>> getCat() {
		return cat;
	}

	public void setCat(List<List<String>> cat) {
		this.cat = cat;
	}

	public String getTmall() {
		return tmall;
	}

	public void setTmall(String tmall) {
		this.tmall = tmall;
	}

	public List<Subsection> getMagic() {
		return magic;
	}

	public void setMagic(List<Subsection> magic) {
		this.magic = magic;
	}

	/**
	 * magic is not included in the output.
	 */
	@Override
	public String toString() {
		return "TaobaoSearchKeyword [result=" + result + ", cat=" + cat + ", tmall=" + tmall + "]";
	}

}
