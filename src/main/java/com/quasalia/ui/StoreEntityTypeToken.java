/*
 * Gson TypeToken subclass that captures StoreEntity as a Type for JsonUtils.deserializeType in
 * StoreResponseHandler.
 */
package com.quasalia.ui;

import com.quasalia.entity.StoreEntity;
import com.google.gson.reflect.TypeToken;

class StoreEntityTypeToken extends TypeToken<StoreEntity> {
    final StoreResponseHandler outer;

    StoreEntityTypeToken(StoreResponseHandler outer) {
        this.outer = outer;
    }
}
