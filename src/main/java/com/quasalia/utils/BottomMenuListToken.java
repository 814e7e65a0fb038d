/*
 * Gson type token that captures List<BottomMenu> so a generic list can be deserialized.
 */
package com.quasalia.utils;

import com.quasalia.entity.BottomMenu;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BottomMenuListToken extends TypeToken<List<BottomMenu>> {
    /**
     * Only stored; the token's type comes from the generic superclass.
     */
    final AppSettings owner;

    BottomMenuListToken(AppSettings setting) {
        this.owner = setting;
    }
}
