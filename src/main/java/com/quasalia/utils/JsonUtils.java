/*
 * Converts JSON with Gson without throwing. The deserialize methods return null for invalid input
 * or parse failures and log the exception, and serialize maps null to "". isJsonValid checks
 * whether text parses as an org.json object or array.
 */
package com.quasalia.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static Gson gson = new Gson();

    /**
     * Takes a Type, so it can target generic types such as a List of some class. The cast to T is
     * unchecked, so a mismatched T fails only where the result is used.
     */
    public static <T> T deserializeType(final String json, Type type) {
        T data = null;
        if (StringUtils.isValid(json)) {
            try {
                data = gson.fromJson(json, type);
            } catch (Exception e) {
                com.orhanobut.logger.Logger.d("deserializeType:" + e);
            }
        }
        return data;
    }

    public static <T> T deserialize(final String json, final Class<T> classOfT) {
        T msg = null;
        if (StringUtils.isValid(json)) {
            try {
                msg = gson.fromJson(json, classOfT);
            } catch (Exception e) {
                com.orhanobut.logger.Logger.d("deserializeByJson:" + e);
            }
        }
        return msg;
    }

	public static <T> String serialize(final T c) {
    	return c == null ? "" : gson.toJson(c);
    }

    /**
     * Tries an object first and falls back to an array. For example, "{}" and "[1]" are valid,
     * while "abc" fails both parses and returns false.
     */
    public static boolean isJsonValid(final String json) {
    	boolean valid = false;
        if (StringUtils.isValid(json)) {
	        try {
	            new JSONObject(json);
	        } catch (JSONException ex) {
	            try {
	                new JSONArray(json);
	            } catch (JSONException e) {
	                return valid;
	            }
	        }
	        valid = true;
        }
        return valid;
    }
}
