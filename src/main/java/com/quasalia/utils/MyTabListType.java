/*
 * Gson type token for an ArrayList of MyTab, used by parseMyTabs.
 */
package com.quasalia.utils;

import com.quasalia.entity.MyTab;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class MyTabListType extends TypeToken<ArrayList<MyTab>> {
}
