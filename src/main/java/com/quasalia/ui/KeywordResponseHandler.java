/*
 * Handles the keyword-suggestion reply. It decodes the body as a TaobaoSearchKeyword, keeps its
 * magic value in subsections, takes the first column of each result row as the suggestion list,
 * and shows the result list when both the suggestions and the typed text are present. Failures are
 * only logged.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.entity.TaobaoSearchKeyword;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class KeywordResponseHandler extends AsyncHttpResponseHandler {
    final SearchTaobaoActivity activity;

    KeywordResponseHandler(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body ends the call before logging, so no state or adapter changes.
        if (responseBody == null) {
            return;
        }
        com.orhanobut.logger.Logger.d("onSuccess:" + new String(responseBody));
        if (StringUtils.isValid(new String(responseBody))) {
            TaobaoSearchKeyword keywords = JsonUtils.deserialize(new String(responseBody), TaobaoSearchKeyword.class);
            if (keywords != null) {
                List<List<String>> keywordStringsList = keywords.getResult();
                // subsections is replaced whenever parsing succeeds, even when the result rows are
                // empty.
                activity.subsections = keywords.getMagic();
                if (StringUtils.isNotEmpty(keywordStringsList)) {
                    // suggestions is replaced only for a non-empty result, so an empty reply
                    // leaves the previous suggestions in place.
                    activity.suggestions = extractFirstColumn(keywordStringsList);
                    if (StringUtils.isNotEmpty(activity.suggestions) && StringUtils.isValid(activity.searchEdit.getText().toString().trim())) {
                        activity.resultList.setVisibility(View.VISIBLE);
                    }
                }
                // The adapter is refreshed after every successful parse, whether or not the
                // suggestions changed.
                activity.resultAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Takes element 0 of each row. For example, [["shoes","x"],["bag","y"]] becomes
     * ["shoes","bag"]. An empty row makes get(0) throw.
     */
    private List<String> extractFirstColumn(List<List<String>> all) {
        List<String> first = new ArrayList<String>();
        for (List<String> iter : all) {
            first.add(iter.get(0));
        }
        return first;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (responseBody != null && responseBody.length > 0) {
            com.orhanobut.logger.Logger.d("onFailure:" + new String(responseBody));
        }
    }
}
