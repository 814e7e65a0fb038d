/*
 * Gson type token for an ArrayList of MyCommonTab, used by serializeMyCommonTabs.
 */
package com.quasalia.utils;

import com.quasalia.entity.MyCommonTab;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class MyCommonTabListSerializeType extends TypeToken<ArrayList<MyCommonTab>> {
}
