/*
 * Holds a tag to add and a tag to delete, as plain strings.
 */
package com.quasalia.entity;

public class PushTag {
	private String Tag;
	private String DelTag;

	/**
	 * @return 新增的标签
	 */
	public String getTag() {
		return Tag;
	}

	/**
	 * @param tag
	 *            新增的标签
	 */
	public void setTag(String tag) {
		Tag = tag;
	}

	public String getDelTag() {
		return DelTag;
	}

	public void setDelTag(String delTag) {
		DelTag = delTag;
	}
}
