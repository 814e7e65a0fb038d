package com.quasalia.utils;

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
        // in this fixed order as name=value pairs with '&', and the values are not encoded.
        String cipherIV = RandomUtils.randomCode();
        StringBuffer params = new StringBuffer()
                .append("UserName=").append(UserName)
                .append("&remember=").append(remember)
                .append("&password=").append(password)
                .append("&ExpirationTime=").append(ExpirationTime)
                .append("&deviceid=").append(deviceid);
        String cipherText = AesCrypto.encrypt(params.toString(),CIPHERKEY,cipherIV);
        return cipherText;
    }
}
