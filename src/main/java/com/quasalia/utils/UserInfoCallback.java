/*
 * Handles the platform config reply for UserInfoManager.fetchUserInfo. A valid JSON body becomes a
 * UserInfo and is merged through saveUserInfo. A failed request falls back to reloadUserInfo,
 * which uses locally stored data.
 */
package com.quasalia.utils;

import com.quasalia.api.ApiCallback;
import com.quasalia.entity.UserInfo;

class UserInfoCallback implements ApiCallback {

    final UserInfoManager owner;

    UserInfoCallback(UserInfoManager manager){
        owner = manager;
    }
    @Override
    public void onSuccess(String json) {
        try{
            if(StringUtils.isValid(json)){
                UserInfo userInfo = JsonUtils.deserialize(json,UserInfo.class);
                owner.saveUserInfo(userInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
            UmengStats.reportError(owner.context,e);
        }
    }

    @Override
    public void onFailure() {
        owner.reloadUserInfo();
    }
}
