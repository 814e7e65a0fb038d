/*
 * Extends BaseEntry and adds one PushTag result, read and written through plain accessors.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class PushTags extends BaseEntry implements Serializable {
	private static final long serialVersionUID = -6622915431236678857L;
	
	private PushTag result;

	public PushTag getResult() {
		return result;
	}

	public void setResult(PushTag result) {
		this.result = result;
	}
}
