/*
 * Splits a URL query string into decoded UTF-8 name/value pairs; for example, "a=1&b=x%20y" gives
 * a=1 and b=x y. A null or empty query gives null, not an empty list.
 */
package com.quasalia.utils;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 *
 * @Description url参数解析工具类
 *
 */
public class UrlParamUtils {
	
	public static List<NameValuePair> parseQuery(String query){
		if (!TextUtils.isEmpty(query)) {
            return URLEncodedUtils.parse(query, Charset.forName("UTF-8"));
        }
		return null;
	}
	
}
