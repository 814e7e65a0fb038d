/*
 * Builds and launches an Android intent described by the web page, optionally behind a login, and
 * reports the outcome to a named JavaScript callback. run checks the login flag and login state,
 * then either calls jump directly or defers it to JumpWithIntentLoginCallback. jump fills in the
 * intent's type, data URI and string extras from a JSON object before starting it.
 */
package com.dalvatia;

import android.content.Intent;
import android.net.Uri;

import com.quasalia.entity.BaseH5Entity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UnicornManager;
import com.quasalia.utils.AppSettings;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class JumpWithIntentRunnable implements Runnable {
        final JsInterface jsInterface;

        final String loginFlag;
        final String action;
        final String type;
        final String dataUri;
        final String extrasJson;
        final String callback;

        JumpWithIntentRunnable(JsInterface jsInterface, String loginFlag, String action, String type, String dataUri, String extrasJson, String callback) {
            this.jsInterface =jsInterface;
            this.loginFlag = loginFlag;
            this.action = action;
            this.type = type;
            this.dataUri = dataUri;
            this.extrasJson = extrasJson;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Only a flag of exactly "0" skips login; any other value, including null, needs a
            // logged-in user.
            if ("0".equals(loginFlag)) {//不需要登录可以跳转
                jump(action, type, dataUri, extrasJson);
            } else {//是否登录
                final AppSettings userData = AppSettings.getInstance(jsInterface.activity);
                if (userData.isLoggedIn()) {
                    jump(action, type, dataUri, extrasJson);
                } else {
                    LoginActivity.startLogin(jsInterface.activity, new JumpWithIntentLoginCallback(this), "login_come_from_h5");
                }
            }
        }

        final void jump(String action, String type, String dataUri, String extrasJson) {
            // A null action skips everything below, the callback included.
            if (action != null) {
                // The special customer URI opens the service screen instead of an intent, so type,
                // data and extras are not applied.
                if ("quasalia://native/customer".equals(action)) {
                    UnicornManager.getInstance().openService(jsInterface.activity, "", "");
                } else {
                    Intent intent = new Intent(action);
                    if (StringUtils.isValid(type)) {
                        intent.setType(type);
                    }
                    if (StringUtils.isValid(dataUri)) {
                        // setDataAndType is used because setData alone clears a type set just
                        // before; passing getType() keeps that type.
                        intent.setDataAndType(Uri.parse(dataUri), intent.getType());
                    }
                    // Each top-level key becomes a String extra, and getString turns numbers and
                    // booleans into text, e.g. {"id":5} puts extra id = "5".
                    if (StringUtils.isValid(extrasJson)) {
                        try {
                            JSONObject jsonObj = new JSONObject(extrasJson);
                            if (jsonObj != null) {
                                Iterator<String> iter = jsonObj.keys();
                                while (iter.hasNext()) {
                                    String key = iter.next();
                                    intent.putExtra(key, jsonObj.getString(key));
                                    System.out.println(jsonObj.getString(key));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            BaseH5Entity failData = new BaseH5Entity();
                            failData.setRt(0);
                            failData.setMsg("跳转失败");
                            jsInterface.webView.loadUrl("javascript:" + callback + "(" + new Gson().toJson(failData) + ")");
                            // On malformed extras the failure callback is sent and the method
                            // returns before startActivity, so the success callback below is not
                            // sent.
                            return;
                        }
                    }
                    jsInterface.activity.startActivity(intent);
                }

                //回调
                BaseH5Entity resultData = new BaseH5Entity();
                resultData.setRt(BaseH5Entity.RET_SUCCESS);
                resultData.setMsg("跳转成功");
                String json = new Gson().toJson(resultData);
                jsInterface.webView.loadUrl("javascript:" + callback + "(" + json + ")");
            }
        }
    }
