/*
 * Handles the keyboard search action on the search box. Typed text is validated, recorded in the
 * capped search history, searched and opened. Blank text falls back to the activity's
 * placeholderCopy: a link opens in the browser, otherwise its content is searched. Without a
 * placeholder a toast asks for input. Other editor actions return false so default handling
 * continues.
 */
package com.quasalia.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UmengStats;

import java.util.Iterator;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchTaobaoActivity activity;

    SearchEditorActionListener(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = activity.searchEdit.getText().toString().trim();
            // isValidKeyword runs before the blank check. The placeholder branch is therefore
            // reached only when isValidKeyword accepts an empty string, and a rejected keyword
            // returns false without consuming the action.
            boolean isValid = activity.isValidKeyword(keyword);
            if (!isValid) {
                return false;
            }
            if (StringUtils.isValid(keyword)) {
                // 将搜索词添加到已搜历史关键词列表
                if (activity.searchHistory.size() > 9) {
                    UmengStats.onEvent(activity, "qzf_ss");
                    Iterator iterator = activity.searchHistory.iterator();
                    String headKeyword = (String) iterator.next();
                    activity.searchHistory.remove(headKeyword);
                    activity.searchHistory.add(keyword);
                    activity.searchStore.setSearchHistory(activity.searchHistory);
                } else {
                    activity.searchHistory.add(keyword);
                    activity.searchStore.setSearchHistory(activity.searchHistory);
                }
                /**
                 * 搜索淘宝
                 */
                activity.searchTaobao(keyword);
                activity.openSearchResult(keyword);
            } else {
                // For blank input the soft keyboard is hidden before any fallback action runs.
                InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                if (activity.placeholderCopy != null) {
                    // A valid link takes priority over content: it sets the first-search flag to
                    // false, opens the browser and skips history and search.
                    if (StringUtils.isValid(activity.placeholderCopy.getLink())) {
                        activity.searchStore.setFirstSearch(false);
                        ActivityNavigator.openBrowser((Context) activity, activity.placeholderCopy.getLink(), "");

                    } else {
                        if (StringUtils.isValid(activity.placeholderCopy.getContent())) {
                            // 将搜索词添加到已搜历史关键词列表
                            if (activity.searchHistory.size() > 9) {
                                UmengStats.onEvent(activity, "qzf_ss");
                                Iterator iterator = activity.searchHistory.iterator();
                                String headKeyword = (String) iterator.next();
                                activity.searchHistory.remove(headKeyword);
                                activity.searchHistory.add(activity.placeholderCopy.getContent());
                                activity.searchStore.setSearchHistory(activity.searchHistory);
                            } else {
                                activity.searchHistory.add(activity.placeholderCopy.getContent());
                                activity.searchStore.setSearchHistory(activity.searchHistory);
                            }
                        }

                        /**
                         * 搜索淘宝
                         */
                        activity.searchTaobao(activity.placeholderCopy.getContent());
                        if (StringUtils.isValid(activity.placeholderCopy.getContent())) {
                            activity.openSearchResult(activity.placeholderCopy.getContent());
                        }
                    }
                } else {
                    // Without a placeholder, the user is asked for search text and no search is
                    // made.
                    ToastHelper.getInstance(activity).showText("请输入搜索内容", Toast.LENGTH_SHORT);
                }
            }
            // Every search action that passed isValidKeyword is reported as handled, including the
            // toast path.
            handled = true;
        }
        return handled;
    }
}
