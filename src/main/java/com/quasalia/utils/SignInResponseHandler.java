/*
 * Handles the server response to a sign-in request. The body is read as JSON into SignResult, and
 * its code decides how local state and the UI change. Codes 100 and 300 both mark the user as
 * signed and post an account-points refresh with the popup flag set. Every parsed response
 * re-syncs server time.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.SignResult;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class SignInResponseHandler extends AsyncHttpResponseHandler {
	final Context context;

	SignInResponseHandler(DialogHelper helper, Context ctx) {
		super();
		this.context = ctx;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Logger.d("signIn:" + (responseBody != null ? new String(responseBody) : null));
		if (responseBody != null && responseBody.length > 0) {
			// Bytes are decoded with the platform default charset; a null result from deserialize
			// leaves everything unchanged.
			SignResult ret = JsonUtils.deserialize(new String(responseBody), SignResult.class);

			if (ret != null) {
				Integer code = ret.getCode();
				String msg = ret.getMsg();
				// Only code 100 shows the credit toast and stores the streak count; 300 and any
				// other code show the server's msg instead.
				if (code.intValue() == 100) {
					ToastUtil.showCreditToast(this.context);
					DateUtil.fetchServerTime(this.context);
					AppSettings.getInstance(this.context).setSuccessionNum(ret.getSuccessionNum());
					AppSettings.getInstance(this.context).setIsSigned("True");
					EventBusManager.getInstance().postRefreshAccountPoints(true);
				} else if (code.intValue() == 300) {

					AppSettings.getInstance(this.context).setIsSigned("True");
					EventBusManager.getInstance().postRefreshAccountPoints(true);
					ToastHelper.getInstance(this.context).showShort(msg);
					DateUtil.fetchServerTime(this.context);
				} else {
					ToastHelper.getInstance(this.context).showShort(msg);
					DateUtil.fetchServerTime(this.context);
				}



			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

		// Failures only log the body; no toast is shown and no stored state changes.
		if (responseBody != null && responseBody.length > 0) {
			Logger.d("onFailure:" + new String(responseBody));
		}
	}
}
