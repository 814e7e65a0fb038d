/*
 * Handles the user profile reply: a valid body is deserialized into a User whose fields are copied
 * onto the activity, a reduced User is saved through userManager, and showUser displays it. When
 * parsing yields null, the balance and count fields are zeroed and showUser gets null; a null or
 * empty body changes nothing, and a failed request is only logged.
 */
package com.quasalia.ui;

import com.quasalia.entity.User;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class UserInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private final UserInfoActivity activity;

    UserInfoResponseHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // A null body becomes the empty string, which fails isValid, so nothing is updated or
        // shown.
        String data = bytes == null ? "" : new String(bytes);
        Logger.d("onSuccess:" + data);
        if (StringUtils.isValid(data)) {
            User user = JsonUtils.deserialize(data, User.class);
            // Stays null when parsing fails, so showUser must accept null.
            User currentUser = null;
            if (user != null) {
                activity.userName = user.getUserName();
                // userId is kept only in a local for the saved copy; it is not stored on the
                // activity.
                String userId = user.getUserId();
                activity.iconUrl = user.getIcon();
                activity.nickname = user.getUserNick();
                activity.fanFbiOfTaobao = user.getFanFbiOfTaobao();
                activity.fanCashOfMall = user.getFanCashOfMall();
                activity.fanCreditsOfMall = user.getFanCreditsOfMall();
                activity.phoneNo = user.getPhoneNo();
                activity.relateQq = user.getRelateQQ();
                activity.relateTaobao = user.getRelateTaobao();
                activity.relateSina = user.getRelateSina();
                activity.relateWechat = user.getRelateWeixin();
                activity.savedMountCount = user.getSavedMountCount();
                activity.shippingAddress = user.getShippingAddress();
                // The saved copy holds only some fields; fanFbiOfTaobao and fanCashOfMall stay on the activity
                // but are not written into it.
                currentUser = new User();
                currentUser.setUserId(userId);
                currentUser.setUserNick(activity.nickname);
                currentUser.setUserName(activity.userName);
                currentUser.setPhoneNo(activity.phoneNo);
                currentUser.setRelateQQ(activity.relateQq);
                currentUser.setRelateTaobao(activity.relateTaobao);
                currentUser.setRelateSina(activity.relateSina);
                currentUser.setRelateWeixin(activity.relateWechat);
                currentUser.setIcon(activity.iconUrl);
                currentUser.setFanCreditsOfMall(activity.fanCreditsOfMall);
                currentUser.setSavedMountCount(activity.savedMountCount);
                currentUser.setShippingAddress(activity.shippingAddress);
                // saveUser runs before showUser, so the stored user is already updated when the
                // screen refreshes.
                activity.userManager.saveUser(currentUser);
            } else {
                // Only these four fields are reset on a parse failure; name, icon, phone, the
                // relate flags and the address keep their earlier values.
                activity.fanFbiOfTaobao = 0;
                activity.fanCashOfMall = 0;
                activity.fanCreditsOfMall = 0;
                activity.savedMountCount = 0;
            }
            activity.showUser(currentUser);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        StringUtils.logBytes("onFailure:", bytes);
    }
}
