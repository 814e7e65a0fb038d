/*
 * Gson type token that captures List<Switch> so a generic list can be deserialized.
 */
package com.quasalia.utils;

import com.quasalia.entity.Switch;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SwitchListToken extends TypeToken<List<Switch>> {
    /**
     * Only stored; the token's type comes from the generic superclass.
     */
    final AppSettings owner;

    SwitchListToken(AppSettings setting) {
        this.owner = setting;
    }
}
