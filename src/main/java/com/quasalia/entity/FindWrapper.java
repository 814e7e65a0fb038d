/*
 * Extends BaseEntry with one FindDetail result, which is stored and returned unchanged.
 */
package com.quasalia.entity;

public class FindWrapper extends BaseEntry {
	private FindDetail result;

	public FindDetail getResult() {
		return result;
	}

	public void setResult(FindDetail result) {
		this.result = result;
	}

}
