/*
 * Single-method callback that receives one long result.
 */
package com.quasalia.ui.callback;

public interface LongCallback{
	public void onResult(long longResult);
}
