/*
 * Applies a sign history response. The succession count and signed flag are saved to AppSettings,
 * and an account points refresh is posted. It posts false only for an unsigned user while the
 * activity is not finishing, and true otherwise. A sign dialog showing the succession count
 * replaces startupDialog only if all these hold: the response asks for a popup, the user is
 * unsigned, the showSignDialog flag was set and the upgrade notice is not visible. Failures are
 * only logged.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.entity.SignHistory;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SignHistoryResponseHandler extends AsyncHttpResponseHandler {

	final MainActivity activity;
	final boolean showSignDialog;

	SignHistoryResponseHandler(MainActivity activity, boolean showSignDialog) {
		this.activity = activity;
		this.showSignDialog = showSignDialog;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		String result = bytes == null ? "" : new String(bytes);
		if (StringUtils.isValid(result)) {
			SignHistory signHistory = JsonUtils.deserialize(result, SignHistory.class);
			AppSettings prefs = AppSettings.getInstance(activity);

			if (signHistory != null) {
				String successionNum = signHistory.getSuccessionNum();
				String isSigned = signHistory.getIsSigned();
				boolean isPopup = signHistory.isPopup();
				if (StringUtils.isValid(successionNum)) {
					// successionNum must be numeric, because parseInt throws on anything else and
					// that would end the handler before the signed flag is saved.
					prefs.setSuccessionNum(Integer.parseInt(successionNum));
				}

				if (isPopup) {
					if (StringUtils.isValid(isSigned)) {
						prefs.setIsSigned(isSigned);
						// Only the exact string "True" counts as signed, so "true" or "False" are
						// both treated as unsigned; a finishing activity takes the else branch and
						// posts true.
						if (!isSigned.equals("True") && !activity.isFinishing()) {
							EventBusManager.getInstance().postRefreshAccountPoints(false);
							if (showSignDialog) {
								if (activity.ivUpgradeNotice == null
										|| activity.ivUpgradeNotice.getVisibility() != View.VISIBLE) {
									// As in the other sign dialog paths, adPending is cleared and
									// the first ad dialog cancelled before the sign dialog is
									// created.
									activity.adPending = false;
									if (activity.dialogs != null && activity.dialogs[0] != null) {
										activity.dialogs[0].cancel();
									}
									// Passes true and the stored count, for example 3 after a
									// successionNum of "3". The logged-out dialogs in
									// DelayedCheckTask and RedeemCheckTask pass false and 0
									// instead.
									activity.startupDialog = DialogHelper.createSignDialog(activity, true,
											prefs.getSuccessionNum(),
											new SignHistoryDialogCallback(SignHistoryResponseHandler.this));
								}
							}
						} else {
							EventBusManager.getInstance().postRefreshAccountPoints(true);
						}
					}
				} else {
					// Without a popup the same prefs update and points refresh happen, but no
					// dialog opens.
					if (StringUtils.isValid(isSigned)) {
						prefs.setIsSigned(isSigned);
						if (!isSigned.equals("True") && !activity.isFinishing()) {
							EventBusManager.getInstance().postRefreshAccountPoints(false);
						} else {
							EventBusManager.getInstance().postRefreshAccountPoints(true);
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable arg3) {
		StringUtils.logBytes("onFailure:", bytes);
	}

}
