/*
 * Pairs a fixed int key with a changeable int value, and compares entries by both numbers.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class IntEntry implements Serializable {

	private static final long serialVersionUID = 1L;
	private final int key;
	private int value;

	public IntEntry(int k, int v) {
		key = k;
		value = v;
	}

	public int getKey() {
		return key;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns the value being replaced, so setValue(9) on 5=3 returns 3 and leaves 5=9.
	 */
	public int setValue(int newValue) {
		int oldValue = this.value;
		this.value = newValue;
		return oldValue;
	}

	// 判断两个entry相等的标准是两个entry的key值相等，value相等。
	@Override
	public boolean equals(Object o) {
		boolean flag = false;
		if (o instanceof IntEntry) {
			IntEntry entry = (IntEntry) o;
			if (key == entry.getKey() && value == entry.getValue()) {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public int hashCode() {
		// XOR of key and value: key 5 with value 3 gives 6. Because value takes part, setValue
		// changes the hash of an entry already stored in a hash set or map.
		return key ^ value;
	}

	@Override
	public String toString() {
		return this.key + "=" + this.value;
	}
}
