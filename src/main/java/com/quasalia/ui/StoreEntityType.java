/*
 * Gson TypeToken subclass whose getType yields StoreEntity for the deserializeType call in
 * StoreListResponseHandler.
 */
package com.quasalia.ui;

import com.quasalia.entity.StoreEntity;
import com.google.gson.reflect.TypeToken;

class StoreEntityType extends TypeToken<StoreEntity> {

    final StoreListResponseHandler owner;

    StoreEntityType(StoreListResponseHandler owner) {
        this.owner = owner;
    }
}
