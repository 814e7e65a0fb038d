/*
 * Extends TimeEntity with one more field, a PbRecommand reference, which the setter stores and the
 * getter returns unchanged.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class CacheTimeAndDataInfo extends TimeEntity implements Serializable{

	private static final long serialVersionUID = -2801528768636605659L;
	
	  private PbRecommand pbRecommand;

	public PbRecommand getPbRecommand() {
		return pbRecommand;
	}

	public void setPbRecommand(PbRecommand pbRecommand) {
		this.pbRecommand = pbRecommand;
	}


}
