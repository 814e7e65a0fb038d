/*
 * Shows every store as an alphabetical sticky-header list, with a search row as the list header
 * and a letter side bar for jumping. loadStores first displays the store list cached in
 * AppSettings. Each cached store gets a sort letter from the first pinyin letter of its name, then
 * the list is passed through StoreFilter.filterZeroRate and sorted with StoreSortComparator. When
 * the network is available, a fresh list is also requested through StoreListResponseHandler. Taps
 * map a list position to a store in searchResults or sortedStores. A logged-in user goes to a mall
 * detail page; otherwise login starts with request code 306, and onActivityResult repeats the
 * navigation for the store returned in the cgfData extra.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.quasalia.R;
import com.quasalia.adapter.StoreListAdapter;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Store;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.DisplayUtil;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StoreFilter;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.UrlUtils;
import com.quasalia.view.PinyinConverter;
import com.quasalia.view.SideBar;
import com.quasalia.view.StoreSortComparator;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreListActivity extends AbsActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Number of header rows in front of the first store. List position 1 maps to store index 0,
     * and position 0 is the search header.
     */
    private final int fixedMode = 1;
	DisplayMetrics metrics = new DisplayMetrics();
    StoreListAdapter storeAdapter;
    AppSettings settings;
    StoreSortComparator storeComparator;
    StickyListHeadersListView listView;
    private SideBar sideBar;
    private TextView dialogText;
    private View headerView;
    private View addBusinessView;
    EditText searchEdit;
    ImageView clearIcon;
    private FrameLayout.LayoutParams sideBarParams;
    /**
     * When this list has entries, onItemClick indexes into it instead of sortedStores.
     */
    ArrayList<Store> searchResults = new ArrayList<Store>();
    /**
     * The list given to the adapter at construction. updateStoreList replaces it with the cached
     * list.
     */
    List<Store> stores = new ArrayList<Store>();
    /**
     * The letter-assigned, filtered and sorted list that the adapter shows. onItemClick indexes
     * into it when no search results exist.
     */
    List<Store> sortedStores = new ArrayList<Store>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_store_list);
    }

    @Override
    protected void initListeners() {
        // updateStoreList needs settings and the comparator, so both must exist before initData
        // calls loadStores.
        settings = AppSettings.getInstance(this);
        storeComparator = new StoreSortComparator();
    }

    @Override
    protected void initData() {
        initTopBar();
        //展示头布局
        initSearchHeader();
        //字母检索
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new StoreSideBarListener(this));
        //列表
        listView = (StickyListHeadersListView) findViewById(R.id.lv_store_list);
        // The header must be inflated by initSearchHeader before it is added here. It occupies
        // position 0, which is why taps are offset by fixedMode.
        listView.addHeaderView(headerView);
        // The adapter must be created before loadStores, because updateStoreList calls setStores
        // on it.
        storeAdapter = new StoreListAdapter(StoreListActivity.this, stores);
        listView.setAdapter(storeAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        loadStores();
    }

    private void initSearchHeader() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because the list attaches it as a header. addBusinessView, by
        // contrast, is looked up in the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.search_cleart_mall, null);
        addBusinessView = findViewById(R.id.addBusiness);
        searchEdit = (EditText) headerView.findViewById(R.id.et_search);
        clearIcon = (ImageView) headerView.findViewById(R.id.iv_clear);
        searchEdit.setCursorVisible(true);
        searchEdit.setHint(R.string.searchShangCheng);
        searchEdit.addTextChangedListener(new StoreSearchWatcher(this));
        searchEdit.setOnTouchListener(new StoreSearchTouchListener(this));
        clearIcon.setOnClickListener(new StoreSearchClearListener(this));
    }

    /**
     * 标题栏
     */
    private void initTopBar() {
        TextView backIcon = (TextView) findViewById(R.id.mTopBarBack);
        backIcon.setOnClickListener(new StoreBackClickListener(this));
        TextView topBarText = (TextView) findViewById(R.id.mTopBarText);
        topBarText.setText(getString(R.string.quasalia_all_store));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The search box may still be null if resume happens before initData has run. Focus is
        // cleared so the search field is not left focused when the user returns.
        if (null != searchEdit) {
            if (searchEdit.isFocusable()) {
                searchEdit.clearFocus();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * load stores
     */
    final void loadStores() {
        // The cached list is shown first, so the screen has content before or without a server
        // response.
        updateStoreList();
        // update data from server
        if (NetUtil.isNetworkAvailable(StoreListActivity.this, true)) {
            // The request URL includes the key stored alongside the cached list.
            String url = ApiUrls.getInstance().getStoreListUrl(settings.getSaveStoreListKey());
            HttpClientManager.getInstance().get(StoreListActivity.this, url,
                    new StoreListResponseHandler(StoreListActivity.this));
        }
    }

    private void updateStoreList() {
        ArrayList<Store> cachedStores = settings.getSaveStoreList();
        // An empty or missing cache leaves the adapter with its current list.
        if (StringUtils.isNotEmpty(cachedStores)) {
            stores = cachedStores;
            // Each store object is modified in place with its letter and collected into a new
            // list. That list is then filtered and sorted before the adapter receives it.
            sortedStores = assignSortLetters(cachedStores);
            sortedStores = StoreFilter.filterZeroRate(sortedStores);
            Collections.sort(sortedStores, storeComparator);
            storeAdapter.setStores(sortedStores);
        }
    }

    /**
     * 传入中文字段，转变成对应的拼音首字母
     */
    List<Store> assignSortLetters(List<Store> stores) {
        // Every store is kept. A pinyin first letter A–Z becomes its letter (for example, a name
        // whose pinyin is "shangcheng" gets "S"), and any other first character, such as a digit,
        // gets "#".
        List<Store> storeList = new ArrayList<Store>();
        for (int i = 0; i < stores.size(); i++) {
            Store store = stores.get(i);
            // 汉字转换成拼音
            String pinyin = PinyinConverter.getInstance().toPinyin(store.getBusinessName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断字符是否是A-Z
            if (sortString.matches("[A-Z]")) {
                store.setSortLetters(sortString.toUpperCase());
                storeList.add(store);
            } else {
                store.setSortLetters("#");
                storeList.add(store);
            }
        }
        return storeList;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change hides the keyboard, drops search focus and repositions the side
        // bar for the current top row.
        KeyboardUtil.hideKeyboardDelayed(this, searchEdit, true);
        searchEdit.clearFocus();
        adjustSideBar(view.getFirstVisiblePosition());
        Logger.d("scrollState:" + scrollState);
    }

    /*
   * 调节sidebar的位置
   * @param firstViewPosition
   */
    void adjustSideBar(int firstViewPosition) {

        // The side bar's layout params are copied once and reused. The copy pins the side bar to
        // the right edge, centred vertically.
        if (null == sideBarParams) {
            sideBarParams = new FrameLayout.LayoutParams(sideBar.getLayoutParams());
            sideBarParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        // At position 0 the header is on screen, so the side bar is pushed 42 dp down below it.
        // Past position 1 the header is hidden and the margin removed. At exactly position 1 the
        // layout is left unchanged.
        if (firstViewPosition == 0) {
            sideBarParams.setMargins(0, DisplayUtil.dpToPx(StoreListActivity.this, 42f), 0, 0);
            sideBar.setLayoutParams(sideBarParams);
            headerView.setVisibility(View.VISIBLE);
        } else {
            if (firstViewPosition > 1) {
                sideBarParams.setMargins(0, 0, 0, 0);
                sideBar.setLayoutParams(sideBarParams);
                headerView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the search header, so a tap there does nothing.
        if (position < fixedMode) {
            return;
        }
        Store store = null;
        if (StringUtils.isNotEmpty(searchResults)) {
            store = searchResults.get(position - fixedMode);
        } else {
            store = sortedStores.get(position - fixedMode);
        }
        if (settings.isLoggedIn()) {
            if (null != store) {
                String userId = settings.getUserId();
                String storeClickLink;
                String storeClickLinkTitle;
                // isjifen is 1 only when getIsjifen returns Boolean true. Both null and false give
                // 0.
                int isjifen = (store.getIsjifen() != null && store.getIsjifen() ? 1 : 0);//0~商城 1~积分
                UmengStats.onEvent(StoreListActivity.this, "scdj");
                EventTracker.trackMallSelect(this, store.getBusinessName());
                EventTracker2.onEvent(this, EventTracker2.CLICK_SHOP, store.getBusinessName());
				String linkUrl = store.getLinkUrl();
                // Stores whose name contains this marker open the getTaobaoUrl link with unid and
                // isJifen query values. For example, user u1 with isjifen 0 gets
                // "unid=u1&isJifen=0" appended before the clipboard step.
                if (store.getBusinessName().contains("淘宝")) {
                    storeClickLinkTitle = "淘宝网";
                    storeClickLink = ApiUrls.getInstance().getTaobaoUrl() + "unid=" + userId + "&isJifen=" + isjifen;
                    storeClickLink = UrlUtils.appendClipboard(storeClickLink, this);
                    ActivityNavigator.openMallDetailWithLogo(StoreListActivity.this, storeClickLink, storeClickLinkTitle, "");
                } else {
					// For every other store, the store's link gets a unid added under code "41".
					// That link and the store's fields are then packed into the mall jump URL.
					String url = LinkRouter.getInstance(
							getApplicationContext()).appendUnid("41", linkUrl);
					String  identityCode = store.getIdentityCode();
                    storeClickLink = ApiUrls.getInstance().getMallJumpUrl(identityCode,
                            store.getIcon(), store.getRoughlyFh(), store.getStatus(), url,
                            store.getBusinessName(), isjifen);
                    ActivityNavigator.openMallDetail(StoreListActivity.this, storeClickLink, url,
                            store.getBusinessName(), store.getRoughlyFh(), store.getIcon());
                }
            }
        } else {
            // Request code 306 and the serialized store let onActivityResult finish this
            // navigation after login.
            ActivityNavigator.startLoginWithSerializable(StoreListActivity.this, false, 306, "umeng_come_from", "商城列表", store, 4);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handling continues only for a RESULT_CANCELED result that carries data with if_login set
        // to true.
        if (resultCode != RESULT_CANCELED)
            return;
        if (null == data)
            return;
        if (!data.getBooleanExtra("if_login", false))
            return;

        switch (requestCode) {
            case 0:
                // Code 0 shows the sign dialog only when a token is stored, IsSigned is not
                // "True", and the activity is not finishing.
                if (StringUtils.isValid(AppSettings.getInstance(this).getToken()) &&
                        !AppSettings.getInstance(this).getIsSigned().equals("True")) {//已登录并且未签到
                    if (!isFinishing()) {//签到dialog展示
                        tipDialog = DialogHelper.createSignDialog(
                                this, true, AppSettings.getInstance(this).getSuccessionNum(),
                                new StoreLoginCallback(this));
                    }
                }
                break;
            case 306: // store detail
                // login success
                Store storeData = (Store) data.getSerializableExtra("cgfData");
                if (null != storeData) {

                    String userId = settings.getUserId();

                    String storeClickLink;
                    String storeClickLinkTitle;
                    int isjifen = (storeData.getIsjifen() != null && storeData.getIsjifen() ? 1 : 0);//0~商城 1~积分
                    String linkUrl = storeData.getLinkUrl();
                    if (storeData.getBusinessName().contains("淘宝")) {
                        storeClickLinkTitle = "淘宝网";
                        storeClickLink = ApiUrls.getInstance().getTaobaoUrl() + "unid=" + userId + "&isJifen=" + isjifen;
                        storeClickLink = UrlUtils.appendClipboard(storeClickLink, this);
                        ActivityNavigator
                            .openMallDetailWithLogo(StoreListActivity.this, storeClickLink, storeClickLinkTitle, "");
                    } else {
                        String url = LinkRouter.getInstance(
                                getApplicationContext()).appendUnid("41", linkUrl);
                        String  identityCode = storeData.getIdentityCode();
                        storeClickLink =  ApiUrls.getInstance().getMallJumpUrl(identityCode,
                                storeData.getIcon(),storeData.getRoughlyFh(), storeData.getStatus(), url, storeData.getBusinessName(), isjifen);
						ActivityNavigator.openMallDetail(
								StoreListActivity.this,
								storeClickLink,
								url,
								storeData.getBusinessName(), storeData.getRoughlyFh(), storeData.getIcon());
                    }
                }
                break;
            default:
                break;
        }
    }
}
