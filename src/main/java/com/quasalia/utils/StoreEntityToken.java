/*
 * Gson type token that captures StoreEntity so it can be deserialized.
 */
package com.quasalia.utils;

import com.quasalia.entity.StoreEntity;
import com.google.gson.reflect.TypeToken;

class StoreEntityToken extends TypeToken<StoreEntity> {
    /**
     * Only stored; the token's type comes from the generic superclass.
     */
    final AppSettings owner;

    StoreEntityToken(AppSettings setting) {
        this.owner = setting;
    }
}
