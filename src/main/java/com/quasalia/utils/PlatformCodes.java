/*
 * Supplies a fallback code when the given one is invalid, chosen by platform type: 111, 121, 131
 * and 141 map to the four stored codes, and any other type gives an empty string. A valid code is
 * returned unchanged.
 */
package com.quasalia.utils;

public class PlatformCodes {
    private static String codeType111 = "m";
    private static String codeType131 = "46";
    private static String codeType121 = "41";
    private static String codeType141 = "44";
    /**
     * The type values are public and not final, so reassigning one changes which platformType
     * value resolveCode matches.
     */
    public static int typeOne = 111;
    public static int typeTwo = 121;
    public static int typeThree = 131;
    public static int typeFour = 141;

    /**
     * resolveCode(null, 121) returns "41", resolveCode("x", 121) returns "x" and resolveCode(null,
     * 999) returns "".
     */
    public static String resolveCode(String code, int platformType) {
        if (!StringUtils.isValid(code)) {
            if (platformType == typeOne) {
                code = PlatformCodes.codeType111;
            } else if (platformType == typeTwo) {
                code = PlatformCodes.codeType121;
            } else if (platformType == typeThree) {
                code = PlatformCodes.codeType131;
            } else if (platformType == typeFour) {
                code = PlatformCodes.codeType141;
            } else code = "";
        }
        return code;
    }
}
