/*
 * Fills the search screen's hot-word area from the server reply. A non-empty body is parsed into a
 * HotWord and cached raw in searchStore. When rt is 1, its result list becomes the activity's
 * hotWords and is shown in hotFlowLayout with a new tag adapter and click listener. Every other
 * outcome, including failure, an empty list or an empty body, hides hotSearchLayout when that
 * layout exists.
 */
package com.quasalia.ui;

import android.view.View;

import org.apache.http.Header;

import com.quasalia.entity.HotWord;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HotWordResponseHandler extends AsyncHttpResponseHandler {
    final SearchTaobaoActivity activity;

    HotWordResponseHandler(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String responseString = response != null ? new String(response) : null;
        com.orhanobut.logger.Logger.d("saveUserInfo:" + responseString);
        if (StringUtils.isNotEmpty(response)) {
            HotWord mHotWord = JsonUtils.deserialize(responseString, HotWord.class);
            // The raw string is cached before rt is checked, so a reply whose rt is not 1 still
            // replaces the stored hot words.
            this.activity.searchStore.setSearchHotWord(responseString);
            if (mHotWord.getRt() == 1) {
                this.activity.hotWords = mHotWord.getResult();
                if (this.activity.hotWords == null || this.activity.hotWords.size() <= 0) {
                    if (this.activity.hotSearchLayout != null) {
                        this.activity.hotSearchLayout.setVisibility(View.GONE);
                    }
                } else {
                    // The layout is made visible only outside the empty state. With isEmptyState
                    // set, it keeps its current visibility, but the title and tags are still
                    // updated.
                    if (!(this.activity.isEmptyState || this.activity.hotSearchLayout == null)) {
                        this.activity.hotSearchLayout.setVisibility(View.VISIBLE);
                    }
                    // With a suggested keyword, the title is hidden while the tags are still
                    // filled.
                    if (this.activity.hasSuggestedKeyword) {
                        this.activity.hotSearchTitle.setVisibility(View.GONE);
                    } else {
                        this.activity.hotSearchTitle.setVisibility(View.VISIBLE);
                    }
                    // A new adapter and a new listener are built on each successful reply, and
                    // both are given this handler.
                    this.activity.hotFlowLayout.setAdapter(new HistoryTagAdapter(this, this.activity.hotWords));
                    this.activity.hotFlowLayout.setOnTagClickListener(new HistoryTagClickListener(this));
                }
            } else if (this.activity.hotSearchLayout != null) {
                this.activity.hotSearchLayout.setVisibility(View.GONE);
            }
        } else if (this.activity.hotSearchLayout != null) {
            this.activity.hotSearchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        if (this.activity.hotSearchLayout != null) {
            this.activity.hotSearchLayout.setVisibility(View.GONE);
        }
    }
}
