/*
 * Serializable pair of display text and link; toString prints both in quotes.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so one is computed from the class shape, and changes to the class
 * break older serialized copies.
 */
public class SearchingCopy implements Serializable {

	private String Content;
	private String Link;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	@Override
	public String toString() {
		return "SearchingCopy{" +
				"Content='" + Content + '\'' +
				", Link='" + Link + '\'' +
				'}';
	}
}
