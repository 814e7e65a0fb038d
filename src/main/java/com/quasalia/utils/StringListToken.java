/*
 * Gson TypeToken subclass whose getType gives ArrayList<String>, used by
 * ShareImageHelper.parseImageList.
 */
package com.quasalia.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListToken extends TypeToken<ArrayList<String>> {
    final ShareImageHelper helper;

    StringListToken(ShareImageHelper helper) {
        this.helper = helper;
    }
}
