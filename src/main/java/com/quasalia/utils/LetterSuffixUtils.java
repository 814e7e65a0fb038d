/*
 * Extracts a trailing two-letter lowercase suffix from a string with a regular expression.
 */
package com.quasalia.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LetterSuffixUtils {

    /**
     * 提取字符串结尾的两个小写字母，没有则返回空串
     */
    public static String extractLetterSuffix(String url){
        String letSuffix = "";
        if(StringUtils.isValid(url)) {
            // The $ anchor ties the match to the end of the string, so "page.html" yields "ml",
            // while "page.HTML" or "ab1" yields the empty string.
            Pattern p = Pattern.compile("[a-z]{2}$");
            Matcher m = p.matcher(url);
            if (m.find()) {
                letSuffix = m.group();
            }
        }
        return letSuffix;
    }
}
