/*
 * Handles the sign-in response by its numeric code. On code 100 it shows a credit dialog when tab
 * 0 is current, or a credit toast elsewhere, then saves the new succession count and marks the
 * user signed. Code 300 also marks the user signed. Every code other than 100 shows the server
 * message as a short toast. Codes 100 and 300 both post an account points refresh with true.
 */
package com.quasalia.ui;

import com.quasalia.entity.SignResult;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class SignInResponseHandler extends AsyncHttpResponseHandler {

	final MainActivity activity;

	SignInResponseHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		String result = bytes == null ? "" : new String(bytes);
		Logger.d("signIn:" + result);
		if (StringUtils.isValid(result)) {
			SignResult signResult = JsonUtils.deserialize(result, SignResult.class);

			if (signResult != null) {
				int code = signResult.getCode();
				String message = signResult.getMsg();
				AppSettings prefs = activity.prefs;
				if (code == 100) {
					if (activity.mTabHost.getCurrentTab() == 0) {
						activity.adDialog = DialogHelper.createCreditDialog(activity);
						// The dialog is kept in activity.adDialog so that DismissSignDialogTask,
						// posted on refreshHandler, can find and dismiss it 1500 ms later.
						activity.refreshHandler.postDelayed(new DismissSignDialogTask(SignInResponseHandler.this),
								1500);
					} else {
						ToastUtil.showCreditToast(activity);
					}
					prefs.setSuccessionNum(signResult.getSuccessionNum());
					// Stored as the string "True", the exact value SignHistoryResponseHandler
					// compares against.
					prefs.setIsSigned("True");
					EventBusManager.getInstance().postRefreshAccountPoints(true);
				} else {
					// 300 updates the signed state like 100 but without the credit dialog or
					// toast; any other code only shows the message.
					if (code == 300) {
						prefs.setIsSigned("True");
						EventBusManager.getInstance().postRefreshAccountPoints(true);
					}
					ToastHelper.getInstance(activity).showShort(message);
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable arg3) {
		StringUtils.logBytes("onFailure:", bytes);
	}

}
