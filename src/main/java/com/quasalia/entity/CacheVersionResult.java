/*
 * Pairs a long version with a ShowTime string; unlike its neighbours it is not Serializable, and
 * it has no logic.
 */
package com.quasalia.entity;

public class CacheVersionResult {
	private long Version;
	private String ShowTime;
	public long getVersion() {
		return Version;
	}
	public void setVersion(long version) {
		Version = version;
	}
	public String getShowTime() {
		return ShowTime;
	}
	public void setShowTime(String showTime) {
		ShowTime = showTime;
	}
	
}
