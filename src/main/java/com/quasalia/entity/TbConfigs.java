/*
 * Holds the Key and Secert strings with plain accessors, no checks and no toString override.
 */
package com.quasalia.entity;

public class TbConfigs {
	// APP key
	private String Key;
	// 密钥串
	private String Secert;

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getSecert() {
		return Secert;
	}

	public void setSecert(String secert) {
		Secert = secert;
	}
}
