/*
 * Decides from a server reply whether the login screen must ask for a verification code, and draws
 * that code when it must. onSuccess parses a non-empty body into CheckCodeInfo and keeps it on the
 * activity. When rt is 1 and status is 1, it shows the code row and hint, swaps in the wider name
 * and password labels, decrypts the secret code and shows it as a bitmap from QrCodeFactory. Any
 * other status, and onFailure, hide the row and restore the plain labels. An empty body, or rt
 * other than 1, leaves the view as it was.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.entity.CheckCodeInfo;
import com.quasalia.utils.AesCrypto;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.view.QrCodeFactory;

import org.apache.http.Header;

class CheckCodeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private final LoginActivity activity;

    CheckCodeResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (StringUtils.isNotEmpty(responseBody)) {
            String result = new String(responseBody);
            // Overwrites the activity's previous checkCodeInfo before any check, so the null test
            // below guards the field itself.
            activity.checkCodeInfo = JsonUtils.deserialize(result, CheckCodeInfo.class);
            if (activity.checkCodeInfo != null && activity.checkCodeInfo.getRt() == 1) {
                // 代表需要输入验证码
                if (activity.checkCodeInfo.getStatus() == 1) {
                    activity.checkCodeLayout.setVisibility(View.VISIBLE);
                    activity.checkCodeHint.setVisibility(View.VISIBLE);
                    // The label texts change together with the row's visibility; the else branch
                    // and onFailure switch both labels back.
                    activity.usernameLabel.setText(R.string.login_name_width);
                    activity.pwdLabel.setText(R.string.login_pwd_width);
                    String checkcode = activity.checkCodeInfo.getSecretCode();
                    if (StringUtils.isValid(checkcode)) {
                        // Decryption runs only for a valid secret code, and a null result skips
                        // the bitmap, so the image view keeps whatever it showed before.
                        String secretString = AesCrypto.decrypt(
                                checkcode,
                                "YOUR_AES_KEY_16B",
                                "lgapp");
                        if (secretString != null) {
                            // The bitmap is kept on the activity as well as set on the image view.
                            activity.checkCodeBitmap = QrCodeFactory.getInstance().createBitmap(secretString);
                            activity.showCheckCodeView.setImageBitmap(activity.checkCodeBitmap);
                        }
                    }
                } else {
                    activity.checkCodeLayout.setVisibility(View.GONE);
                    activity.checkCodeHint.setVisibility(View.GONE);
                    activity.usernameLabel.setText(R.string.login_name);
                    activity.pwdLabel.setText(R.string.login_pwd);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                  Throwable throwable) {
        // A failed request falls back to the no-code layout, the same state as a status other than
        // 1.
        activity.checkCodeLayout.setVisibility(View.GONE);
        activity.checkCodeHint.setVisibility(View.GONE);
        activity.usernameLabel.setText(R.string.login_name);
        activity.pwdLabel.setText(R.string.login_pwd);
    }
}
