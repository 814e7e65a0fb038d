/*
 * Gson type token that captures List<InterceptInfo> so a generic list can be deserialized.
 */
package com.quasalia.utils;

import com.quasalia.entity.InterceptInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InterceptInfoListToken extends TypeToken<List<InterceptInfo>> {
    /**
     * Only stored; the token's type comes from the generic superclass.
     */
    final AppSettings owner;

    InterceptInfoListToken(AppSettings setting) {
        this.owner = setting;
    }
}
