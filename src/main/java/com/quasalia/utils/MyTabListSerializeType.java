/*
 * Gson type token for an ArrayList of MyTab, used by serializeMyTabs.
 */
package com.quasalia.utils;

import com.quasalia.entity.MyTab;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class MyTabListSerializeType extends TypeToken<ArrayList<MyTab>> {
}
