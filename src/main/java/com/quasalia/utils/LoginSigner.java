package com.quasalia.utils;

import android.net.Uri;

/**
 * 登录签名器
 */
public class LoginSigner {
    //CipherKey
    private static final String CIPHERKEY = "YOUR_CIPHER_KEY";

    /**
     * 加密登录参数
     */
    public static String encryptLoginParams(String UserName, String remember,
                                                String password, String ExpirationTime, String deviceid) {
        // A new IV is made on every call, and only the cipher text is returned. Fields are joined
        // in this fixed order as name=value pairs with '&'; the user's own values, name and
        // password, are URL-encoded so that an '&' or '=' in them stays inside their value.
        String cipherIV = RandomUtils.randomCode();
        StringBuffer params = new StringBuffer()
                .append("UserName=").append(Uri.encode(UserName))
                .append("&remember=").append(remember)
                .append("&password=").append(Uri.encode(password))
                .append("&ExpirationTime=").append(ExpirationTime)
                .append("&deviceid=").append(deviceid);
        String cipherText = AesCrypto.encrypt(params.toString(),CIPHERKEY,cipherIV);
        return cipherText;
    }
}
