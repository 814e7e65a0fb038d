package com.quasalia.utils;

import java.util.List;

/**
 * Signatures of check-code requests and of the values a web page asks to have signed.
 */
public class EncryptUtil {
    //SignSeed
    private static final String SIGN_SEED = "YOUR_SIGN_SEED";

    /**
     * The seed callers append the app version to and add as the last value to sign.
     */
    public static String getSignSeed() {
        return SIGN_SEED;
    }

    /**
     * MD5 of the values joined with '&', in the order given.
     */
    public static String signParams(List<String> params) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            if (i > 0) {
                sb.append("&");
            }
            sb.append(params.get(i));
        }
        return HashUtils.md5(sb.toString());
    }
}
