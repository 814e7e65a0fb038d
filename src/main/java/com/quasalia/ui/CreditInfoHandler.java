/*
 * Handles the credit-info reply for the settings screen. It parses the body as CreditInfo. When rt
 * is 1 and the result list has an entry, it stores that entry's target URL on the activity and
 * shows its content. Every other parsed or failed outcome hides the credit area.
 */
package com.quasalia.ui;

import com.quasalia.entity.CreditInfo;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import java.util.List;

import org.apache.http.Header;

/**
 * 获取信用信息的回调处理器
 */
class CreditInfoHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SettingActivity activity;

    CreditInfoHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // An empty or null body falls through with no change, so the credit area keeps whatever
        // visibility it had.
        if (StringUtils.isNotEmpty(responseBody)) {
            String messageJson = new String(responseBody);
            if (StringUtils.isValid(messageJson)) {
                CreditInfo creditInfo = JsonUtils.deserialize(messageJson, CreditInfo.class);
                if (creditInfo.getRt() == 1) {
                    List<CreditInfo.ResultBean> resultBeanList = creditInfo.getResult();
                    if (resultBeanList != null && resultBeanList.size() > 0) {
                        // Only the first result entry is used and later entries are ignored.
                        CreditInfo.ResultBean resultBean = resultBeanList.get(0);
                        String creditInfoContent = resultBean.getContent();
                        // targetUrl is written on the activity before showCredit runs, so the
                        // stored link matches the content being shown.
                        activity.targetUrl = resultBean.getTargetUrl();
                        SettingActivity.setCreditVisible(activity, true);
                        activity.showCredit(creditInfoContent);
                    } else {
                        SettingActivity.setCreditVisible(activity, false);
                    }
                } else {
                    SettingActivity.setCreditVisible(activity, false);
                }
            } else {
                SettingActivity.setCreditVisible(activity, false);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A network or HTTP failure hides the credit area.
        SettingActivity.setCreditVisible(activity, false);
    }
}
