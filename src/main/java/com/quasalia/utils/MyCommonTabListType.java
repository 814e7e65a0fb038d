/*
 * Gson type token for an ArrayList of MyCommonTab, used by parseMyCommonTabs.
 */
package com.quasalia.utils;

import com.quasalia.entity.MyCommonTab;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class MyCommonTabListType extends TypeToken<ArrayList<MyCommonTab>>{
}
