/*
 * Runs a search screen with a text box, a history list, hot-word tags, a clipboard-based tip, and
 * an expandable result list with two groups: stores first, then keyword suggestions. initListeners
 * loads the saved history into searchHistory and starts the store-list request. initData builds
 * the views and reads searchStore, so initListeners must run first. onResume chooses between the
 * first-search empty state and the history, hot-word and tip view built by refreshView. Every
 * search path records the keyword in searchHistory, saves it through AppSettings, calls
 * searchTaobao and then openSearchResult, which opens the result URL and finishes this activity.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.HotWord;
import com.quasalia.entity.SearchingCopy;
import com.quasalia.entity.Store;
import com.quasalia.entity.Subsection;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.BottomTipHelper;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.UrlUtils;
import com.quasalia.view.flowlayout.TagFlowLayout;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.dalvatia.TextMatcher;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * One onClick switches on view id for the back, clear and search buttons. onItemClick is
 * registered on both the history list and resultList, but it always reads historyKeywords.
 */
public class SearchTaobaoActivity extends AbsActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    private TextView backButton;
    private TextView searchButton;
    EditText searchEdit;
    ViewStub viewStubTip;
    ExpandableListView resultList;
    View hotSearchLayout;
    View historyLayout;
    View hotSearchLine;
    private ListView historyList;
    private View clearHistoryLayout;
    private View clearHistoryButton;
    TagFlowLayout hotFlowLayout;
    ImageView noHistoryImage;
    private LinearLayout mainLayout;
    TextView hotSearchTitle;
    ArrayList<String> hotWords;
    /**
     * Tag list from the last hot-word JSON whose rt was 1; refreshView also reads it to decide
     * whether the hot-word block shows.
     */
    ArrayList<String> hotWordsResult;
    /**
     * Children of result group 1. fetchSuggestions fills it from saved history when offline;
     * getChildView, onChildClick and searchWithTag index it by child position.
     */
    List<String> suggestions = new ArrayList<String>();
    /**
     * Insertion-ordered set, oldest first. Re-adding a keyword that is already present leaves it
     * at its old place. The button paths cap the set at ten entries by dropping the first element
     * iterated.
     */
    LinkedHashSet<String> searchHistory = new LinkedHashSet<String>();
    ArrayList<Store> allStores = new ArrayList<Store>();
    /**
     * Children of result group 0; onChildClick and getChildView index it directly by child
     * position.
     */
    ArrayList<Store> stores = new ArrayList<Store>();
    /**
     * Its length fixes getGroupCount at two: index 0 for stores, index 1 for suggestions.
     */
    private String[] groupNames;
    String tipKeyword;
    String keyword;
    private ImageView tipCloseButton;
    TextView tipText;
    ResultExpandableAdapter resultAdapter;
    HistoryAdapter historyAdapter;
    List<Subsection> subsections;
    /**
     * While false and there are more than three stores, group 0 shows three stores plus a "more"
     * row. onChildClick sets it true when that row is tapped.
     */
    Boolean showAllStores = new Boolean(false);
    AppSettings searchStore;
    private int lastGroupPosition = -1;
    private int lastChildPosition = -1;
    /**
     * True only in the first-search state set by onResume; showHotWords then leaves the hot-word
     * block hidden.
     */
    boolean isEmptyState;
    /**
     * Set by showTipText when a clipboard keyword is offered; while true, the hot-search title is
     * hidden.
     */
    boolean hasSuggestedKeyword;
    /**
     * Supplies the hint text and is the fallback searched or opened when the button is pressed
     * with an empty box.
     */
    SearchingCopy placeholderCopy;
    /**
     * List copy of searchHistory. Adapters read it from the end, so the newest keyword shows at
     * row 0.
     */
    private ArrayList<String> historyKeywords = new ArrayList<String>();
    private Bitmap backgroundBitmap;
    private BitmapFactory.Options decodeOptions;
    TextWatcher textWatcher = new SearchTextWatcher(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_search_taobao);
    }

    @Override
    protected void initListeners() {
        // Loads the saved history; historyKeywords keeps its empty default when nothing is stored.
        searchStore = AppSettings.getInstance(this);
        searchHistory = searchStore.getSearchHistory();
        Logger.d("searchHistory:" + searchHistory);
        if (StringUtils.isNotEmpty(searchHistory)) {
            historyKeywords = new ArrayList<String>(searchHistory);
        }
        // Group order matters: the adapter and click handlers treat group 0 as stores and group 1
        // as suggestions.
        groupNames = new String[]{"搜商城", "搜淘宝"};
        // Starts the store-list request now, so it can run while initData builds the views.
        loadSearchConfig();
        Intent intent = getIntent();
        if (intent != null) {
            // The keyword extra is only stored here; initData copies it into the search box once
            // the views exist.
            keyword = intent.getStringExtra("keyword");
            Log.e("历史联想", historyKeywords.toString());
        }
        // Paired with EventBusManager.unregister in onDestroy.
        EventBusManager.register(this);
    }

    public void onEventMainThread(Map<String, Object> map) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            keyword = intent.getStringExtra("keyword");
            // When the activity is brought back with a new intent, a valid keyword replaces the
            // box text and the cursor moves to its end.
            if (StringUtils.isValid(keyword)) {
                if (searchEdit != null) {
                    searchEdit.setText(keyword);
                    if (searchEdit.getText().toString() != null && searchEdit.getText().toString().length() > 0) {
                        searchEdit.setSelection(searchEdit.getText().toString().length());
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        initTopBar();
        historyList = findViewById(R.id.lv_taobao_history);
        // The clear button lives in a footer inflated separately, so it is looked up on the footer
        // view, not the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.footer_taobao_keyword, null);
        clearHistoryLayout = view.findViewById(R.id.ll_search_clear);
        clearHistoryButton = view.findViewById(R.id.tv_search_clear);
        historyList.addFooterView(view);
        historyAdapter = new HistoryAdapter();
        historyList.setAdapter(historyAdapter);
        noHistoryImage = findViewById(R.id.img_no_history);
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888. inSampleSize 1 decodes
        // at full size. The bitmap is recycled in onDestroy.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
        decodeOptions.inSampleSize = 1;
        backgroundBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.search_taobao_bg, decodeOptions);
        noHistoryImage.setImageBitmap(backgroundBitmap);
        mainLayout = (LinearLayout) findViewById(R.id.search_main_layout);

        clearHistoryButton.setOnClickListener(this);
        historyList.setOnItemClickListener(this);
        searchButton = findViewById(R.id.mBtnSearch);
        searchButton.setOnClickListener(this);

        resultList = findViewById(R.id.lv_taobao_result);
        resultList.setOnGroupClickListener(this);
        resultList.setOnChildClickListener(this);
        resultList.setOnItemClickListener(this);
        resultAdapter = new ResultExpandableAdapter();
        resultList.setAdapter(resultAdapter);
        // With nothing expanded yet, getCount counts only the group rows, so this loop expands
        // both groups. onGroupClick then keeps them from collapsing.
        int count = resultList.getCount();
        for (int i = 0; i < count; i++) {
            resultList.expandGroup(i);
        }
        searchEdit = findViewById(R.id.et_taobao_search);
        // If no copy is stored, the hint from the layout stays unchanged.
        placeholderCopy = searchStore.getSearchingCopy();
        if (placeholderCopy != null) {
            if (placeholderCopy.getContent() != null && placeholderCopy.getContent().length() > 0) {
                searchEdit.setHint(placeholderCopy.getContent());
            } else {
                searchEdit.setHint(R.string.quasalia_search_hint);
            }
        }
        searchEdit.requestFocus();
        Log.e("mResultPageKeyword", "----" + keyword + "----");
        // The prefill happens before addTextChangedListener below, so the watcher does not receive
        // this initial setText.
        if (StringUtils.isValid(keyword)) {
            searchEdit.setText(keyword);
            if (searchEdit.getText().toString() != null && searchEdit.getText().toString().length() > 0) {
                searchEdit.setSelection(searchEdit.getText().toString().length());
            }
        }
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        // After inflate, setVisibility calls on viewStubTip are passed on to the inflated tip
        // view, which is how later code shows and hides the tip.
        viewStubTip = (ViewStub) findViewById(R.id.view_stub_tip);
        viewStubTip.inflate();
        tipText = (TextView) findViewById(R.id.tv_search_taobao_tip);
        tipCloseButton = (ImageView) findViewById(R.id.btn_search_taobao_close);

        hotSearchLayout = findViewById(R.id.layout_hot_search);
        historyLayout = findViewById(R.id.layout_history);
        hotSearchLine = findViewById(R.id.line_search_hot);
        hotSearchTitle = (TextView) findViewById(R.id.tv_search_hot);
        hotFlowLayout = (TagFlowLayout) findViewById(R.id.mFlowLayout);
        // Cached hot words are shown at once; loadHotWords then requests a fresh copy.
        if (StringUtils.isValid(searchStore.getSearchHotWord())) {
            showHotWords(searchStore.getSearchHotWord());
        }
        loadHotWords();
    }


    /**
     * When online, queries the suggestion URL with the typed keyword and leaves the response to
     * KeywordResponseHandler. When offline, it uses the saved history as the suggestion list and
     * shows resultList only when there are entries and the box is blank.
     */
    final void fetchSuggestions(String keyword) {
        String url = ApiUrls.getInstance().getSuggestionUrl();
        if (NetUtil.isNetworkAvailable(this, true)) {
            RequestParams params = new RequestParams();
            params.put("area", "wireless");
            params.put("q", keyword);
            params.put("code", "utf-8");
            HttpClientManager.getInstance().get(this, url, params, new KeywordResponseHandler(this));
        } else {
            LinkedHashSet<String> history = searchStore.getSearchHistory();
            suggestions = new ArrayList<String>(history);
            if (StringUtils.isNotEmpty(suggestions) && !StringUtils.isValid(searchEdit.getText().toString().trim())) {
                resultList.setVisibility(View.VISIBLE);
            }
            clearHistoryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 历史列表的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position check also drops the footer: its position equals the adapter count, which
        // is at most 10. For 12 keywords, position 0 reads index 12 - 1 - 0 = 11, the newest one.
        if (StringUtils.isNotEmpty(historyKeywords) && position < historyAdapter.getCount()) {
            String keyword = historyKeywords.get(historyKeywords.size() - 1 - position);
            // Unlike the button path, no ten-entry cap is applied here. The keyword is usually
            // already in the set, so add leaves it where it was.
            if (isValidKeyword(keyword)) {
                searchHistory.add(keyword);
                searchStore.setSearchHistory(searchHistory);
                searchTaobao(keyword);
                openSearchResult(keyword);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTopBarBack:
                finish();
                break;
            // Clears history both in memory and in storage, empties suggestions and subsections,
            // and hides the history block.
            case R.id.tv_search_clear:
                UmengStats.onEvent(this, "qzf_qcls");
                suggestions.clear();
                searchHistory.clear();
                historyKeywords.clear();
                if (subsections != null) {
                    subsections.clear();
                }
                searchStore.setSearchHistory(searchHistory);
                historyAdapter.notifyDataSetChanged();
                historyLayout.setVisibility(View.GONE);
                hotSearchLine.setVisibility(View.GONE);
                mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // A URL keyword is stopped by isValidKeyword before any history change. An empty
            // keyword falls through to the placeholder branch below.
            case R.id.mBtnSearch:
                String keyword = searchEdit.getText().toString().trim();
                if (isValidKeyword(keyword)) {
                    if (StringUtils.isValid(keyword)) {
                        // Caps history at ten. With ten entries a to j, searching k removes a, the
                        // first in insertion order, and appends k. A keyword already present goes
                        // to the else branch, where add changes nothing.
                        if (searchHistory.size() > 9 && !searchHistory.contains(keyword)) {
                            UmengStats.onEvent(this, "qzf_ss");
                            searchHistory.iterator();
                            String earliestAdd = searchHistory.iterator().next();
                            searchHistory.remove(earliestAdd);
                            searchHistory.add(keyword);
                            searchStore.setSearchHistory(searchHistory);
                        } else {
                            searchHistory.add(keyword);
                            searchStore.setSearchHistory(searchHistory);
                        }
                        searchTaobao(keyword);
                        openSearchResult(keyword);
                    } else {
                        // Hides the soft keyboard before leaving for the placeholder link or
                        // search.
                        InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (im.isActive()) {
                            im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        // A placeholder link is opened directly and is not added to history.
                        // Otherwise the placeholder content is searched with the same ten-entry
                        // cap as typed text.
                        if (placeholderCopy != null) {
                            if (StringUtils.isValid(placeholderCopy.getLink())) {
                                searchStore.setFirstSearch(false);
                                ActivityNavigator.openBrowser(this, placeholderCopy.getLink(), "");
                            } else {
                                if (searchHistory.size() > 9 && StringUtils.isValid(placeholderCopy.getContent())
                                        && !searchHistory.contains(placeholderCopy.getContent())) {
                                    UmengStats.onEvent(this, "qzf_ss");
                                    searchHistory.iterator();
                                    String earliestAdd = searchHistory.iterator().next();
                                    searchHistory.remove(earliestAdd);
                                    searchHistory.add(placeholderCopy.getContent());
                                    searchStore.setSearchHistory(searchHistory);
                                } else if (StringUtils.isValid(placeholderCopy.getContent())) {
                                    searchHistory.add(placeholderCopy.getContent());
                                    searchStore.setSearchHistory(searchHistory);
                                }
                                searchTaobao(placeholderCopy.getContent());
                                if (StringUtils.isValid(placeholderCopy.getContent())) {
                                    openSearchResult(placeholderCopy.getContent());
                                }
                            }
                        } else {
                            // No placeholder copy at all: the user only gets a prompt to type
                            // something.
                            ToastHelper.getInstance(this).showText("请输入搜索内容", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 不支持搜索商品详情链接
     */
    final boolean isValidKeyword(String keyword) {
        if (keyword.startsWith("http://") || keyword.startsWith("https://")) {
            DialogHelper.createMaterialDialogSingleButton(this, "暂不支持搜索商品链接哦，试试搜商品标题吧!", R.color.grgray, "好的", R.color.common_main_color, new SearchDialogCallback(this), true).show();
            return false;
        }
        return true;
    }


    /**
     * Binds the top-bar views and routes the back and search buttons into onClick.
     */
    private void initTopBar() {
        backButton = (TextView) findViewById(R.id.mTopBarBack);
        backButton.setOnClickListener(this);
        searchButton = (TextView) findViewById(R.id.mBtnSearch);
        searchButton.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.et_taobao_search);
    }

    /**
     * position indexes suggestions; the tapped label's tag, if any, is appended after a space. For
     * example, suggestion dress and tag red give the search dress red. No history cap is applied
     * here.
     */
    public void searchWithTag(View v, final int position) {
        String keyword = suggestions.get(position);
        if (isValidKeyword(keyword)) {
            String suggestKeyword = (String) v.getTag();
            if (StringUtils.isValid(suggestKeyword)) {
                keyword += " " + suggestKeyword;
            }
            searchHistory.add(keyword);
            searchStore.setSearchHistory(searchHistory);
            searchTaobao(keyword);
            openSearchResult(keyword);
        }
    }

    /**
     * 打开搜索结果页并关闭当前页
     */

    public void openSearchResult(String keyword) {
        // Builds the result URL for the keyword, opens it, then finishes, so this screen is not
        // left on the back stack.
        String clkurl = ApiUrls.getInstance().getSearchUrl(this, keyword);
        ActivityNavigator.openBrowser(this, clkurl, keyword);
        finish();

    }

    /**
     * Requests the store list using a key kept in AppSettings; StoreResponseHandler receives the
     * same settings object.
     */
    public void loadSearchConfig() {
        AppSettings state = AppSettings.getInstance(this);

        if (NetUtil.isNetworkAvailable(this, true)) {
            String url = ApiUrls.getInstance().getStoreListUrl(state.getSaveStoreListKey());
            HttpClientManager.getInstance().get(this, url, new StoreResponseHandler(this, state));
        }
    }

    /**
     * 消费父项点击，分组保持展开
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the tap, so groups stay expanded.
        return true;
    }

    /**
     * 子项点击
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        v.setBackgroundResource(R.color.taobao_search_result_item_bg);
        // Child 3 of group 0 is the "more" row whenever there are more than three stores and the
        // list is collapsed. Tapping it lists every store and returns without recording a
        // position.
        if (groupPosition == 0 && childPosition == 3 && stores.size() > 3) {
            showAllStores = true;
            resultAdapter.notifyDataSetChanged();
        } else {
            if (groupPosition == 0) { //搜商城
                Store store = stores.get(childPosition);
                // Logged-in users go straight to the store. Otherwise login is started with
                // request code 312 and the store attached, and onActivityResult opens the store
                // afterwards.
                if (searchStore.isLoggedIn()) {
                    if (store != null) {
                        openStore(store);
                        finish();
                    }
                } else {
                    ActivityNavigator.startLoginWithSerializable(this, false, 312,
                            "umeng_come_from", "搜索商品", store,
                            4);
                }
            } else {
                //搜淘宝
                ApiUrls.getInstance().getSearchUrl(this, suggestions.get(childPosition));
                // A suggestion child is added to history, searched and opened the same way as a
                // typed keyword.
                searchHistory.add(suggestions.get(childPosition));
                searchStore.setSearchHistory(searchHistory);
                searchTaobao(suggestions.get(childPosition));
                openSearchResult(suggestions.get(childPosition));
            }
            lastGroupPosition = groupPosition;
            lastChildPosition = childPosition;
            resultAdapter.notifyDataSetChanged();
        }
        return false;
    }

    class ResultExpandableAdapter extends BaseExpandableListAdapter {
        final SearchTaobaoActivity activity = SearchTaobaoActivity.this;

        @Override
        public int getGroupCount() {
            return groupNames.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Example: with 5 stores and the list collapsed this returns 4 (three stores plus the
            // "more" row); after expanding it returns 5. With 3 or fewer stores, all of them are
            // counted.
            if (groupPosition == 0) {
                if (stores.size() > 3 && showAllStores == false) {
                    return 4;
                } else {
                    return stores.size();
                }
            }
            return suggestions.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new view is inflated on every call; convertView is not reused.
            View groupView = getLayoutInflater().inflate(R.layout.search_result_groupname, null);
            TextView groupName = (TextView) groupView.findViewById(R.id.tv_group_name);
            View line = groupView.findViewById(R.id.searchtaobao_jiange);
            ImageView searchImg = (ImageView) groupView.findViewById(R.id.searchImg);
            View moerline = groupView.findViewById(R.id.more_line);
            searchImg.setVisibility(View.GONE);
            // A group's header text and bottom line are hidden while the group is empty. The
            // divider above group 1 shows only when both groups have rows.
            switch (groupPosition) {
                case 0:
                    line.setVisibility(View.GONE);
                    if (stores.size() > 0) {
                        groupName.setText(groupNames[groupPosition]);
                    } else {
                        groupName.setVisibility(View.GONE);
                        moerline.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (suggestions.size() > 0) {
                        groupName.setText(groupNames[groupPosition]);
                        if (stores.size() > 0) {
                            line.setVisibility(View.VISIBLE);
                        }
                    } else {
                        groupName.setVisibility(View.GONE);
                        moerline.setVisibility(View.GONE);
                    }
                    break;
            }
            return groupView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View childView;
            // Builds a store row first. Child 3 in the collapsed state is then replaced by a
            // "more" row, and the last store row hides its divider.
            if (groupPosition == 0) { //商城
                childView = LayoutInflater.from(SearchTaobaoActivity.this).inflate(R.layout.item_store, null);
                TextView storeName = (TextView) childView.findViewById(R.id.tv_store_name);
                TextView quasaliaBenefit = (TextView) childView.findViewById(R.id.tv_quasalia_benefit);
                View line = childView.findViewById(R.id.line);
                TextView tv_catalog = (TextView) childView.findViewById(R.id.tv_catalog);
                ImageView iv_logo = (ImageView) childView.findViewById(R.id.iv_store_logo);
                tv_catalog.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                storeName.setText(stores.get(childPosition).getBusinessName());
                quasaliaBenefit.setText("返还 " + stores.get(childPosition).getRoughlyFh());
                if (StringUtils.isValid(stores.get(childPosition).getIcon())) {
                    ImageLoaderHelper.displayImage(stores.get(childPosition).getIcon(), iv_logo, 4, getApplicationContext());
                }
                if (childPosition == 3 && stores.size() > 3 && !showAllStores) {
                    childView = getLayoutInflater().inflate(R.layout.search_result_groupname, null);
                    TextView groupName = (TextView) childView.findViewById(R.id.tv_group_name);
                    View moerline = childView.findViewById(R.id.more_line);
                    groupName.setText("查看更多");
                    moerline.setVisibility(View.GONE);
                    groupName.setTextColor(getResources().getColor(R.color.soushangcheng_more));
                } else if (childPosition == stores.size() - 1) {
                    line.setVisibility(View.GONE);
                }
            } else {//淘宝
                childView = LayoutInflater.from(SearchTaobaoActivity.this).inflate(R.layout.item_taobao_keyword, null);
                TextView keywordView = (TextView) childView.findViewById(R.id.tv_search_keyword);
                TextView tvLableOne = (TextView) childView.findViewById(R.id.tvLableOne);
                TextView tvLableTwo = (TextView) childView.findViewById(R.id.tvLableTwo);
                TextView tvLableThree = (TextView) childView.findViewById(R.id.tvLableThree);
                LinearLayout linLable = (LinearLayout) childView.findViewById(R.id.linLable);
                String namesOne = null, namesTwo = null, namesThree = null;
                // A subsection's index is a 1-based string matched against childPosition + 1. For
                // example, index "2" decorates child 1. The first match wins and stops the loop.
                if (subsections != null && subsections.size() > 0) {
                    for (int index = 0; index < subsections.size(); index++) {
                        Subsection subsection;
                        subsection = subsections.get(index);
                        if (subsection != null && StringUtils.isValid(subsection.getIndex()) && UrlUtils.isNumeric(subsection.getIndex())
                                && (childPosition + 1 == Integer.valueOf(subsection.getIndex()).intValue())) {
                            List<String> data = subsection.getData();
                            if (data != null && data.size() > 0) {
                                linLable.setVisibility(View.VISIBLE);
                                // At most three labels are filled; entries after the third in data
                                // are ignored. Each label's tag carries its text so searchWithTag
                                // can append it.
                                if (data.size() == 1) {
                                    namesOne = data.get(0);
                                } else if (data.size() == 2) {
                                    namesOne = data.get(0);
                                    namesTwo = data.get(1);
                                } else {
                                    namesOne = data.get(0);
                                    namesTwo = data.get(1);
                                    namesThree = data.get(2);
                                }
                                if (StringUtils.isValid(namesOne)) {
                                    tvLableOne.setText(namesOne);
                                    tvLableOne.setTag(namesOne);
                                }
                                if (StringUtils.isValid(namesTwo)) {
                                    tvLableTwo.setText(namesTwo);
                                    tvLableTwo.setTag(namesTwo);
                                }
                                if (StringUtils.isValid(namesThree)) {
                                    tvLableThree.setText(namesThree);
                                    tvLableThree.setTag(namesThree);
                                }
                                tvLableOne.setOnClickListener(new GridItemClickListener(this, childPosition));
                                tvLableTwo.setOnClickListener(new ListItemClickListener(this, childPosition));
                                tvLableThree.setOnClickListener(new BannerItemClickListener(this, childPosition));
                            } else {
                                linLable.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                }
                View lineView = childView.findViewById(R.id.line);
                lineView.setVisibility(View.VISIBLE);
                keywordView.setCompoundDrawables(null, null, null, null);
                // Clears any compound drawables from the layout before the suggestion text is set.
                keywordView.setText(suggestions.get(childPosition));
            }
            return childView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        UmengStats.recordPause(this);
        hotFlowLayout.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengStats.recordResume(this);
        // The first-search state shows only the empty image, after refreshView has filled the tip.
        // Otherwise, if text is already in the box, only the result list shows; an empty box gets
        // the history, hot-word and tip view.
        KeyboardUtil.showKeyboard(this, searchEdit, false);
        if (searchStore.isFirstSearch()) {
            isEmptyState = true;
            hasSuggestedKeyword = false;
            noHistoryImage.setVisibility(View.VISIBLE);
            refreshView();
            hotSearchLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            hotSearchLine.setVisibility(View.GONE);
        } else {
            isEmptyState = false;
            noHistoryImage.setVisibility(View.GONE);
            if (StringUtils.isValid(searchEdit.getText().toString())) {
                viewStubTip.setVisibility(View.GONE);
                hotSearchLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                hotSearchLine.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
            } else {
                refreshView();
            }
        }
    }

    /**
     * Rebuilds historyKeywords from searchHistory so the history list matches the saved set. The
     * history block and its line show only when there are entries.
     */
    final void refreshView() {
        if (null != historyAdapter) {
            historyKeywords = new ArrayList<String>(searchHistory);
            if (!StringUtils.isNotEmpty(historyKeywords)) {
                historyLayout.setVisibility(View.GONE);
                hotSearchLine.setVisibility(View.GONE);
            } else {
                historyLayout.setVisibility(View.VISIBLE);
                hotSearchLine.setVisibility(View.VISIBLE);
            }
            historyAdapter.notifyDataSetChanged();
        }
        // The clipboard text is offered as a tip only when TextMatcher.matches accepts it;
        // otherwise an empty keyword is passed, which hides the tip.
        String clipBoardContent = UrlUtils.getClipboardText(this);
        String keyword = "";
        if (TextMatcher.matches(clipBoardContent, this)) {
            keyword = clipBoardContent;
        }
        showTipText(keyword);
        if (hasSuggestedKeyword) {
            hotSearchTitle.setVisibility(View.GONE);
        } else {
            hotSearchTitle.setVisibility(View.VISIBLE);
        }
        // The hot-word block shows if either hot-word list has entries.
        if (hotWords != null && hotWords.size() > 0) {
            hotSearchLayout.setVisibility(View.VISIBLE);
        } else if (hotWordsResult != null && hotWordsResult.size() > 0) {
            hotSearchLayout.setVisibility(View.VISIBLE);
        } else {
            hotSearchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A valid keyword is checked with TextMatcher again. On a match it is stored in tipKeyword,
     * and the tip is shown only while the search box is empty. The click listeners are rebound on
     * every call with the current keyword, even when it is empty.
     */
    private void showTipText(String keyword) {
        if (StringUtils.isValid(keyword)) {
            if (TextMatcher.matches(keyword, this)) {
                tipKeyword = keyword;
                hasSuggestedKeyword = true;
                if (!StringUtils.isValid(searchEdit.getText().toString())) {
                    viewStubTip.setVisibility(View.VISIBLE);
                }
                tipText.setText(Html.fromHtml("您可能想买:  <u>" + keyword + "</u>"));
            } else {
                hasSuggestedKeyword = false;
                viewStubTip.setVisibility(View.GONE);
                tipText.setText("");
            }
        } else {
            hasSuggestedKeyword = false;
            viewStubTip.setVisibility(View.GONE);
            tipText.setText("");
        }
        tipText.setOnClickListener(new KeywordClickListener(this, keyword));
        tipCloseButton.setOnClickListener(new KeywordClearListener(this, keyword));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only when the result code is RESULT_CANCELED and the returned data has
        // if_login set to true.
        if (resultCode != RESULT_CANCELED) {
            return;
        } else if (data != null) {
            boolean if_login = data.getBooleanExtra("if_login", false);
            if (!if_login) {
                return;
            }
            Store store = null;
            switch (requestCode) {
                // 312 is the request code used by onChildClick when it sends a logged-out user to
                // login with the store attached.
                case 312:
                    store = (Store) data.getSerializableExtra("cgfData");
                    if (store != null) {
                        openStore(store);
                        finish();
                    }
                    break;
            }
        }
    }

    private void openStore(Store store) {
        String userId = searchStore.getUserId();
        EventTracker2.onEvent(this, EventTracker2.SEARCH, store.getBusinessName());
        // A business name containing 淘宝 opens a fixed mall URL with the user id and clipboard data
        // appended. Other stores build a jump URL from the store's fields.
        if (store.getBusinessName().contains("淘宝")) {
            ActivityNavigator.openMallDetailWithLogo(this, UrlUtils.appendClipboard(ApiUrls.getInstance().getTaobaoMallUrl() + "unid=" + userId, this), "", "");
        } else {
            String linkUrl;
            if (store.getBusinessName().contains("阿里") || store.getBusinessName().contains("天猫")) {
                linkUrl = store.getLinkUrl();
                // The literal $UserID in the link is replaced by the user id. For names without 阿里
                // or 天猫, the id is first passed through UrlUtils.appendUserId.
                if (linkUrl.contains("$UserID")) {
                    linkUrl = linkUrl.replace("$UserID", userId);
                }
            } else {
                linkUrl = store.getLinkUrl();
                userId = UrlUtils.appendUserId("41", userId);
                if (linkUrl.contains("$UserID")) {
                    linkUrl = linkUrl.replace("$UserID", userId);
                }
            }
            Logger.d("linkUrl:" + linkUrl);
            String identityCode = store.getIdentityCode();
            String roughlyFh = store.getRoughlyFh();
            String status = String.valueOf(store.getStatus());
            String link = linkUrl;
            String icon = store.getIcon();
            String businessName = store.getBusinessName();
            boolean isjifen;
            if (store.getIsjifen()) {
                isjifen = true;
            } else {
                isjifen = false;
            }
            String clkurl = ApiUrls.getInstance().getStoreJumpUrl(identityCode, icon, roughlyFh, status, link, businessName, (isjifen ? 1 : 0));
            // Appends isFromSearch=1 using the right separator. For example, a? becomes
            // a?isFromSearch=1, a?x=1 becomes a?x=1&isFromSearch=1, and a becomes
            // a?isFromSearch=1.
            BottomTipHelper.showBottomTip(this, clkurl.endsWith("?") ? clkurl + "isFromSearch=1" : (clkurl.contains("?") ? (clkurl + "&isFromSearch=1") : (clkurl + "?isFromSearch=1")));
        }
        // Opening any store also ends the first-search state checked in onResume.
        searchStore.setFirstSearch(false);

    }

    class HistoryAdapter extends BaseAdapter {

        @Override

        public int getCount() {
            // Shows at most ten rows; with 12 keywords the count is 10, so the oldest two are not
            // displayed.
            return historyKeywords.size() <= 10 ? historyKeywords.size() : 10;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(SearchTaobaoActivity.this).inflate(R.layout.item_taobao_keyword, null);
            TextView tvtext = (TextView) view.findViewById(R.id.tv_search_keyword);
            View lineView = view.findViewById(R.id.line);
            lineView.setVisibility(View.VISIBLE);
            // Reads from the end so the newest keyword comes first. For example, size 3 at
            // position 0 reads index 2.
            String text = historyKeywords.get(historyKeywords.size() - 1 - position);
            if (StringUtils.isValid(text)) {
                tvtext.setText(text);
            }
            return view;
        }
    }

    /**
     * 热词
     *
     * @param hotwords
     */
    public void showHotWords(String hotwords) {
        // Only a parsed result with rt equal to 1 changes the view; any other result leaves the
        // current tags as they are.
        final HotWord hotword = JsonUtils.deserialize(hotwords, HotWord.class);
        if (hotword != null && hotword.getRt() == 1) {
            hotWordsResult = hotword.getResult();
            if (hotWordsResult != null && hotWordsResult.size() > 0) {
                // The block is not shown in the first-search empty state, but the tags are still
                // loaded for later.
                if (!isEmptyState && hotSearchLayout != null) {
                    hotSearchLayout.setVisibility(View.VISIBLE);
                }
                if (hasSuggestedKeyword) {
                    hotSearchTitle.setVisibility(View.GONE);
                } else {
                    hotSearchTitle.setVisibility(View.VISIBLE);
                }
                hotFlowLayout.setAdapter(new HotTagAdapter(this, hotWordsResult));
                hotFlowLayout.setOnTagClickListener(new HotTagClickListener(this));
            } else if (hotSearchLayout != null) {
                hotSearchLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 热词数据源
     */
    public void loadHotWords() {

        // When offline, the hot-word block is hidden and a no-network toast is shown instead of a
        // request.
        if (NetUtil.isNetworkAvailable(this)) {
            HttpClientManager.getInstance().get(this,
                    ApiUrls.getInstance().getHotWordUrl(), new HotWordResponseHandler(this));
        } else {
            if (hotSearchLayout != null) {
                hotSearchLayout.setVisibility(View.GONE);
            }
            ToastHelper.getInstance(this).showShort(getResources().getString(R.string.no_network));
        }
    }

    /**
     * 搜索关键词：有网络时发起请求，无网络时直接打开搜索结果页
     */
    public void searchTaobao(String keyword) {
        // When online with a valid keyword, it clears the first-search flag, logs events and sends
        // a search-record request whose response is handled silently. When offline, it clears the
        // flag and opens the search URL directly.
        if (NetUtil.isNetworkAvailable(this)) {
            if (StringUtils.isValid(keyword)) {
                searchStore.setFirstSearch(false);
                UmengStats.onEvent(this, "spss");
                EventTracker2.onEvent(this, EventTracker2.SEARCH, keyword);
                HttpClientManager.getInstance().get(this,
                        ApiUrls.getInstance().getSearchRecordUrl(keyword), new SilentResponseHandler(this));
            } else
                ToastHelper.getInstance(this).showText("请输入搜索内容", Toast.LENGTH_SHORT);
        } else {
            searchStore.setFirstSearch(false);
            String clkurl = ApiUrls.getInstance().getSearchUrl(this, keyword);
            ActivityNavigator.openBrowser(this, clkurl, keyword);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // Frees the background bitmap decoded in initData and drops the references to it.
        backgroundBitmap.recycle();
        backgroundBitmap = null;
        decodeOptions = null;
    }

}
