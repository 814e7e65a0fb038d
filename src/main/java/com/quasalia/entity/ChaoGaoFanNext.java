/*
 * Wraps an rt code, a msg string and two reminder entities, result and last, which the accessors
 * expose as getNextremind and getLastremind. The inner NextremindEntity is non-static, so building
 * one needs a ChaoGaoFanNext instance, as in next.new NextremindEntity(), and serializing it also
 * writes that outer object.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class ChaoGaoFanNext implements Serializable {
	private static final long serialVersionUID = 1L;

	private int rt;
	private String msg;
	private NextremindEntity result;
	private NextremindEntity last;
	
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

	public NextremindEntity getNextremind() {
		return result;
	}

	public void setNextremind(NextremindEntity result) {
		this.result = result;
	}

	public NextremindEntity getLastremind() {
		return last;
	}

	public void setLastremind(NextremindEntity last) {
		this.last = last;
	}
	
	/**
	 * Prints result under the label nextremind, matching the accessor name; because
	 * NextremindEntity has no toString, that part appears as ClassName@hash.
	 */
	@Override
	public String toString() {
		return "ChaoGaoFanNext{" +
				"rt=" + rt +
				", msg='" + msg + '\'' +
				", nextremind=" + result +
				'}';
	}

	/**
	 * Has no serialVersionUID, so Java derives one from the class shape, and any edit to its
	 * members changes it.
	 */
	public class NextremindEntity implements Serializable {
		private String NextLeftSecs;
		private String NextLeftMS;
		private String NextTime;
		private int NextNum;
		private int UnixTime;

		public void setNextLeftSecs(String nextLeftSecs) {
			NextLeftSecs = nextLeftSecs;
		}

		public void setNextTime(String nextTime) {
			NextTime = nextTime;
		}

		public void setNextNum(int nextNum) {
			NextNum = nextNum;
		}

		public void setUnixTime(int unixTime) {
			UnixTime = unixTime;
		}

		public String getNextLeftSecs() {
			return NextLeftSecs;
		}

		public String getNextTime() {
			return NextTime;
		}

		public int getNextNum() {
			return NextNum;
		}

		public int getUnixTime() {
			return UnixTime;
		}
		
		public String getNextLeftMS() {
			return NextLeftMS;
		}

		public void setNextLeftMS(String nextLeftMS) {
			NextLeftMS = nextLeftMS;
		}
		
	}
}
