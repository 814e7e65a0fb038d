/*
 * Runs a bottom tip panel laid over an Activity's content: a bottom bar, a panel that slides up
 * over a dimming shade, price or rebate-rate tip items, a red-packet payment notice, and three
 * WebViews for a pop-up page and a description page. The constructor finds every view under
 * rootView and wires the clicks. Callers then pass mall data through updateContent and item data
 * through updateRecommand, and restitutionType decides which tip each one builds. Boolean fields
 * such as expanded, tipHidden, popUpLoaded, redPacketPay, finishOnDismiss, suppressed and
 * bottomBarVisible hold the state that the expand and collapse animations, the click handlers and
 * the updateVisibility methods read. destroyWebViews nulls the WebView and client fields, so later
 * calls find them null.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.view.ThreeBallZoomProgressBar;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvatia.QuasaliaWebViewClient;
import com.dalvatia.ProgressChromeClient;
import com.dalvatia.WebViewHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds view references and state for a single panel instance; all methods touch views, so they
 * are meant to run on the UI thread that owns rootView.
 */
public class BottomTipDialog {
    /**
     * Must be an Activity for most paths, because the WebView clients, keyboard hiding and
     * finish() all cast it to Activity.
     */
    Context context;
    private int sourceType;
    private View rootView;
    private FrameLayout contentFrame;
    private RelativeLayout.LayoutParams layoutParams;
    private String mallName;
    /**
     * Starts true, so the first showCloseOnly collapses the panel rather than calling
     * listener.onDismiss; onToggleClick flips it, and reset, resetSuppressed and the resume
     * methods clear it.
     */
    boolean expanded = true;
    /**
     * True once the initial tip is gone and only the bottom bar is meant to show; expandPanel
     * picks the description content only in this state, and onBottomBarClick does its one-time
     * teardown only while it is false.
     */
    boolean tipHidden = false;
    /**
     * Set by showCloseOnly when the item has no usable data; from then on the shade and OK clicks
     * finish the Activity, and the bar stays hidden in the visibility checks.
     */
    boolean finishOnDismiss = false;
    /**
     * Last answer from updateBottomBarContent or the visibility methods; onAnimationProgress reads
     * it to decide whether the bar reappears near the end of a collapse.
     */
    boolean bottomBarVisible = true;
    /**
     * Set only through setSuppressed; while true, showTipText and animateOldPrices go through
     * resetSuppressed instead of showing, the pop-up page is skipped and the red-packet notice is
     * forced off.
     */
    private boolean suppressed = false;
    /**
     * Cleared when the tip's not-show-animation flag is "1" or by reset; while false the tip items
     * are not built and the bar is shown or hidden at once instead.
     */
    private boolean showPopAnimation = true;
    private boolean redPacketPay = false;
    /**
     * True while the pop-up page is the panel's content; it changes collapse behaviour, padding,
     * and is the trigger for onPopUpResumed.
     */
    private boolean popUpLoaded = false;
    /**
     * Chosen by prepareDescription: true puts the description into bottomBarWebView, false into
     * bottomDialogWebView.
     */
    private boolean useDescriptionWebView = false;
    /**
     * collapsePanel clears this before starting its animation, so further collapse calls return at
     * once until something sets it back to true.
     */
    boolean collapseEnabled = true;
    /**
     * Zero means not computed yet; onToggleClick fills it once from two dimensions and fixes the
     * panel height to it.
     */
    private int bottomHeight;
    /**
     * Copied from the Recommand or the BottomTip in updateContent; 0 shows a red-packet notice,
     * prices or a rate, 1 the "暂无返还" text, 2 the pop-up page, and 3 the buy-multiple tip. Any
     * other value builds no tip.
     */
    private int restitutionType;
    BottomTip bottomTip;
    private Recommand recommand;
    private String mallIconUrl;
    private String popUpUrl;
    /**
     * Rate text from the mall data; showReturnRate parses only its leading number, so trailing
     * text is allowed.
     */
    private String commissionRate;// 预估返利率
    private String nowPrice;
    private String lastPrice;
    private String returnPrice;
    /**
     * Plain number text from the item data; showReturnRate adds the percent sign itself.
     */
    private String recommandCommissionRate;// 推荐接口中商品返点率
    String descriptionUrl;
    private WebView h5DialogWebView, bottomBarWebView, bottomDialogWebView;
    RelativeLayout shadeLayout, newPriceLayout, oldPriceLayout, returnPriceLayout, tipContentLayout;
    private LinearLayout dialogTitleLayout, defaultTextLayout;
    LinearLayout contentLayoutA;
    private RelativeLayout contentLayoutB, refreshLayout;
    private RelativeLayout bottomBarLayout, singleItemLayoutB;
    RelativeLayout singleItemLayoutA;
    private TextView oldPriceDesc, returnPriceDesc, newPriceDesc;
    private TextView okButton, refreshText, itemTitle, itemTitleB;
    TextView titleText;
    private TextView oldPriceText, returnPriceText, newPriceText;
    private TextView oldPriceTextB, returnPriceTextB, newPriceTextB;
    private TextView bottomBarContentText, bottomBarTimeText;
    private ImageView titleImage;
    ImageView toggleButton;
    private ThreeBallZoomProgressBar waitProgress;
    private TextView noRedPacketTipUp, noRedPacketTipDown;
    /**
     * Kept in fields so collapse and expand replace them and the same fields are reused for each
     * new animation.
     */
    private com.nineoldandroids.animation.ObjectAnimator slideAnimator, contentAlphaAnimator, shadeAlphaAnimator;
    /**
     * Kept so onBottomBarClick and clearAnimations can cancel a price or tip animation that is
     * still running.
     */
    private com.nineoldandroids.animation.ValueAnimator oldPriceAnimator, returnPriceAnimator, newPriceAnimator;
    private com.nineoldandroids.animation.AnimatorSet priceAnimatorSet;
    private com.nineoldandroids.animation.AnimatorSet panelAnimatorSet;
    private View singleItemViewA, moreItemViewA, singleItemViewB, moreItemViewB;
    QuasaliaWebViewClient h5Client, bottomBarClient;
    DialogWebClient webClient;
    private View redPacketPayTipView;
    /**
     * When non-null it is removed from tipContentLayout's message queue by onBottomBarClick and
     * clearAnimations, so it cannot fire after the tip is dismissed.
     */
    Runnable hideRunnable;

    /**
     * Stores the data and then builds the views straight away, so rootView must already hold every
     * id that initViews looks up.
     */
    public BottomTipDialog(Context context, View rootView, FrameLayout contentFrame, int sourceType,
                           BottomTip bottomTip, Recommand recommand, String mallName) {
        this.context = context;
        this.sourceType = sourceType;
        this.bottomTip = bottomTip;
        this.recommand = recommand;
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.mallName = mallName;
        initViews(rootView);
    }

    /**
     * Leaves every view and data field null.
     */
    public BottomTipDialog() {
    }

    private void initViews(View rootView) {
        // Hides the whole root when there is no network at creation time, and shows it otherwise;
        // a null root skips this and is handled by showRoot and hideRoot.
        if (this.rootView != null) {
            if (!NetUtil.isNetworkAvailable(context, true)) {
                hideRoot();
            } else {
                showRoot();
            }
        }

        shadeLayout = (RelativeLayout) rootView.findViewById(R.id.rlDialogShade);
        tipContentLayout = (RelativeLayout) rootView.findViewById(R.id.rlDialogTipContent);

        // 浮层标题layout
        dialogTitleLayout = (LinearLayout) rootView.findViewById(R.id.linDialogTitle);
        titleText = (TextView) rootView.findViewById(R.id.tvTitle);
        titleImage = (ImageView) rootView.findViewById(R.id.ivTitle);

        // 进度条
        waitProgress = (ThreeBallZoomProgressBar) rootView.findViewById(R.id.waitProgress);

        // 卖场A类型 信息布局
        contentLayoutA = (LinearLayout) rootView.findViewById(R.id.rlContentA);
        contentLayoutB = (RelativeLayout) rootView.findViewById(R.id.rlContentB);
        moreItemViewA = rootView.findViewById(R.id.moreItemA);
        singleItemViewA = rootView.findViewById(R.id.singleItemA);
        // Must run after moreItemViewA and singleItemViewA are found, because it searches for the
        // price views inside them.
        initOldPriceViews();
        // 卖场B类型 信息布局
        moreItemViewB = rootView.findViewById(R.id.moreItemB);
        singleItemViewB = rootView.findViewById(R.id.singleItemB);
        // Same ordering rule for the B item: it searches inside moreItemViewB and singleItemViewB.
        initItemBViews();

        // 底部bar布局
        bottomBarLayout = (RelativeLayout) rootView.findViewById(R.id.rlBottomBar);
        bottomBarContentText = (TextView) rootView.findViewById(R.id.tvBottomBarContent);
        bottomBarTimeText = (TextView) rootView.findViewById(R.id.tvBottomBarTimePass);
        toggleButton = (ImageView) rootView.findViewById(R.id.ivToggleBtn);

        // 描述web view
        bottomDialogWebView = (WebView) rootView.findViewById(R.id.bottomDialogWebview);

        // 弹层web view
        h5DialogWebView = (WebView) rootView.findViewById(R.id.h5DialogWebView);
        bottomBarWebView = (WebView) rootView.findViewById(R.id.bottomBarh5DialogWebView);

        // 描述 缺省页
        defaultTextLayout = (LinearLayout) rootView.findViewById(R.id.linDefaultText);

        // 红包支付提示
        redPacketPayTipView = rootView.findViewById(R.id.redPacketPayTip);

        // 红包支付提示的确认按钮及文字
        okButton = (TextView) rootView.findViewById(R.id.tvOk);
        noRedPacketTipDown = (TextView) rootView.findViewById(R.id.tvNoRedPacketPayTipDown);
        noRedPacketTipUp = (TextView) rootView.findViewById(R.id.tvNoRedPacketPayTipUp);

        // 初始化弹层webView
        initH5Dialog();

        // 刷新webView
        refreshLayout = (RelativeLayout) rootView.findViewById(R.id.rlRefresh);
        refreshText = (TextView) rootView.findViewById(R.id.tvRefresh);

        // Runs last because the listeners need bottomBarLayout, shadeLayout, tipContentLayout,
        // okButton and refreshText all assigned.
        bindClickListeners();
    }

    /**
     * Looks up the three price rows (text, description and layout for old, return and new price)
     * inside the A more-item view and the single-tip row inside the A single-item view.
     */
    private void initOldPriceViews() {
        oldPriceText = (TextView) moreItemViewA.findViewById(R.id.tvOldPrice);
        oldPriceDesc = (TextView) moreItemViewA.findViewById(R.id.tvOldPriceDesc);
        oldPriceLayout = (RelativeLayout) moreItemViewA.findViewById(R.id.rlOldPrice);
        returnPriceText = (TextView) moreItemViewA.findViewById(R.id.tvReturnPrice);
        returnPriceDesc = (TextView) moreItemViewA.findViewById(R.id.tvReturnPriceDesc);
        returnPriceLayout = (RelativeLayout) moreItemViewA.findViewById(R.id.rlReturnPrice);
        newPriceText = (TextView) moreItemViewA.findViewById(R.id.tvNewPrice);
        newPriceDesc = (TextView) moreItemViewA.findViewById(R.id.tvNewPriceDesc);
        newPriceLayout = (RelativeLayout) moreItemViewA.findViewById(R.id.rlNewPrice);
        singleItemLayoutA = (RelativeLayout) singleItemViewA.findViewById(R.id.rlSingleItemA);
        itemTitle = (TextView) singleItemViewA.findViewById(R.id.tvItemTitle);
    }

    /**
     * B item views are only texts and a layout; showReturnRate and updateRecommand write into
     * them.
     */
    private void initItemBViews() {
        oldPriceTextB = (TextView) moreItemViewB.findViewById(R.id.tvOldPriceB);
        returnPriceTextB = (TextView) moreItemViewB.findViewById(R.id.tvReturnPriceB);
        newPriceTextB = (TextView) moreItemViewB.findViewById(R.id.tvNewPriceB);
        singleItemLayoutB = (RelativeLayout) singleItemViewB.findViewById(R.id.rlSingleItemB);
        itemTitleB = (TextView) singleItemViewB.findViewById(R.id.tvItemTitleB);
    }

    /**
     * Applies only when mallName is one of six fixed mall names; for any other name, or an empty
     * one, redPacketPay keeps its earlier value and nothing changes.
     */
    private void applyRedPacketTip() {
        if (StringUtils.isValid(mallName)
                && ("淘宝".equals(mallName)
                || "天猫".equals(mallName)
                || "淘宝网".equals(mallName)
                || "阿里旅行·去啊".equals(mallName)
                || "淘宝搜索".equals(mallName)
                || "天猫搜索".equals(mallName))) {
            // The switch comes from AppSettings, but suppressed always overrides it to false.
            redPacketPay = AppSettings.getInstance(context).isRedPacketTipSwitchOn();
            if (suppressed) {
                redPacketPay = false;
            }
            if (redPacketPay) {
                String firLine = AppSettings.getInstance(context).getRedPacketTipContent1();
                String secLine = AppSettings.getInstance(context).getRedPacketTipContent2();
                // With both configured lines empty, the upper line is hidden and a fixed default
                // text goes on the lower line; otherwise each line is shown only when it is
                // non-empty.
                if (!StringUtils.isValid(firLine) && !StringUtils.isValid(secLine)) {
                    noRedPacketTipUp.setVisibility(View.GONE);
                    noRedPacketTipDown.setVisibility(View.VISIBLE);
                    noRedPacketTipDown.setText("使用红包支付无返还哦~");
                } else {
                    if (StringUtils.isValid(firLine)) {
                        // Each line is parsed as HTML; if parsing throws, only that line is hidden
                        // and the error goes to UmengStats, and the notice is still shown.
                        try {
                            noRedPacketTipUp.setVisibility(View.VISIBLE);
                            noRedPacketTipUp.setText(Html.fromHtml(firLine));
                        } catch (Exception e) {
                            noRedPacketTipUp.setVisibility(View.GONE);
                            e.printStackTrace();
                            UmengStats.reportError(context, e);
                        }
                    } else {
                        noRedPacketTipUp.setVisibility(View.GONE);
                    }
                    if (StringUtils.isValid(secLine)) {
                        try {
                            noRedPacketTipDown.setVisibility(View.VISIBLE);
                            noRedPacketTipDown.setText(Html.fromHtml(secLine));
                        } catch (Exception e) {
                            noRedPacketTipDown.setVisibility(View.GONE);
                            e.printStackTrace();
                            UmengStats.reportError(context, e);
                        }
                    } else {
                        noRedPacketTipDown.setVisibility(View.GONE);
                    }
                }
                // The notice takes over the panel: loading, title, A content, pop-up page and bar
                // are all hidden, and onRedPacketResumed is what brings the bar back.
                showRedPacketTip();
                hideLoading();
                hideDialogTitle();
                hideContentA();
                hideH5Dialog();
                hideBottomBar();
                // Zero padding here differs from adjustTipPadding, which leaves room for the bar,
                // because the bar is hidden while the notice shows.
                this.tipContentLayout.setPadding(0, 0, 0, 0);
                bottomBarVisible = false;

                // expanded becomes true so a later toggle or onBottomBarClick treats the panel as
                // open and collapses it.
                popUpLoaded = false;
                expanded = true;
            }
        }
    }

    /**
     * Refreshes the mall-level part of the tip; it can run before or after updateRecommand, which
     * reuses the restitutionType, popUpUrl and icon stored here.
     */
    public void updateContent() {//卖场信息刷新

        if (rootView != null) {
            if (!NetUtil.isNetworkAvailable(context, true)) {
                hideRoot();
            } else {
                showRoot();
            }
        }

        // A Recommand takes priority for icon, pop-up URL and type; all the tip-building logic
        // below is inside the BottomTip branch, so with a Recommand present only the icon step at
        // the end runs.
        if (recommand != null) {
            mallIconUrl = recommand.getMallIconUrl();
            popUpUrl = recommand.getPopUpUrl();
            restitutionType = recommand.getRestitutionType();
        } else if (bottomTip != null) {
            mallIconUrl = bottomTip.getPopIconUrl();
            popUpUrl = bottomTip.getPopUpUrl();
            restitutionType = bottomTip.getRestitutionType();
            // A flag of "1" turns the entry animation off and resets the panel to its hidden state
            // right away, so none of the tip branches below build anything.
            if (bottomTip.getNotShowPopAnimationView() != null && "1".equals(bottomTip.getNotShowPopAnimationView())) {
                showPopAnimation = false;
                hideLoading();
                reset();
            } else {
                showPopAnimation = true;
            }
            // The tip is built only when the sid or the ID is missing; when both are valid, only
            // the icon at the end is applied.
            if (!StringUtils.isValid(bottomTip.getSid()) || !StringUtils.isValid(bottomTip.getID())) {
                // 预估返利率
                commissionRate = bottomTip.getYongjinRate();
                // 查看动画是否显示
                if (showPopAnimation) {
                    // 隐藏loading
                    hideLoading();
                    // 如果restitution_type = 2，优先显示弹层网页
                    if (restitutionType == 2) {
                        if (!StringUtils.isValid(popUpUrl)) {
                            popUpUrl = bottomTip.getPopUpUrl();
                        }
                        // The pop-up page is used only with a URL and while not suppressed;
                        // otherwise the buy-multiple tip is shown and popUpLoaded stays false.
                        if (StringUtils.isValid(popUpUrl) && !suppressed) {
                            popUpLoaded = true;
                            showPopUpWeb();
                        } else {
                            popUpLoaded = false;
                            showTipText(getBuyMultiTip(), R.drawable.bg_oval_style_one,
                                    R.color.bottom_tip_dialog_old_price_font_color,
                                    R.dimen.bottom_tip_dialog_content_item_font_size_c);
                        }
                    } else if (restitutionType == 1) {
                        // 如果是1显示 “暂无返还”
                        showTipText("暂无返还", R.drawable.bg_oval_style_four, R.color.white,
                                R.dimen.bottom_tip_dialog_content_item_font_size);
                        // The B item mirrors the A tip so the description panel shows the same
                        // "暂无返还" state.
                        singleItemViewB.setVisibility(View.VISIBLE);
                        singleItemLayoutB.setBackgroundResource(R.drawable.bg_oval_style_four);
                        itemTitleB.setTextColor(ContextCompat.getColor(context, R.color.white));
                        itemTitleB.setText("暂无返还");
                    } else if (restitutionType == 0) {
                        // 根据有无红包切换开关显示红包支付提示或显示返利率
                        applyRedPacketTip();
                        // The rate or buy-multiple tip is shown only when applyRedPacketTip did
                        // not turn the notice on; a tip that is only meant for the red-packet
                        // notice resets the panel instead.
                        if (!redPacketPay) {
                            if (bottomTip.isOnlyRedPacketTip()) {
                                reset();
                            } else {
                                if (StringUtils.isValid(commissionRate)) {
                                    showReturnRate(true);
                                } else {
                                    // 没有返利率，显示“购买多件宝贝...”
                                    showTipText(getBuyMultiTip(), R.drawable.bg_oval_style_one,
                                            R.color.bottom_tip_dialog_old_price_font_color,
                                            R.dimen.bottom_tip_dialog_content_item_font_size_c);
                                }
                            }
                        }
                    } else if (restitutionType == 3) {
                        showTipText(getBuyMultiTip(), R.drawable.bg_oval_style_one,
                                R.color.bottom_tip_dialog_old_price_font_color,
                                R.dimen.bottom_tip_dialog_content_item_font_size_c);
                    }
                }

                // 如果有“描述”按钮，设置描述webView
                if (bottomTip.getPopUpButton() == 1) {
                    descriptionUrl = bottomTip.getDescriptionUrl();
                    prepareDescription();
                    if (!useDescriptionWebView) {
                        // 同时更新返利率描述
                        if ((bottomTip.getRestitutionType() == 0 || bottomTip.getRestitutionType() == 3)
                                && StringUtils.isValid(commissionRate)) {
                            showReturnRate(false);
                        }
                    }
                }
                // 设置底部bar内容
                if (bottomTip.getMallType() == 1) {// 从卖场接口获取
                    if (NetUtil.isNetworkAvailable(context)) {
                        HttpClientManager.getInstance().get(context, ApiUrls.getInstance().getMallInfoUrl(),
                                new AdInfoResponseHandler(this));
                    } else {
                        refreshMallState();
                    }
                } else {
                    if (bottomTip.getShow() == 1) {
                        // When the entry animation is on, the bar is only measured here; the tip's
                        // own dismissal paths show it later.
                        bottomBarVisible = updateBottomBarContent();
                        if (!showPopAnimation) {
                            if (bottomBarVisible) {
                                showBottomBar();
                            } else {
                                hideBottomBar();
                            }
                        }
                    } else {
                        bottomBarVisible = false;
                        hideBottomBar();
                    }
                }
            }
        }
        // Runs after either branch, so an icon from the Recommand or the BottomTip is shown
        // whenever it is valid; updateRecommand loads it with ARGB_8888 instead of RGB_565.
        if (StringUtils.isValid(mallIconUrl)) {
            titleText.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImageScaledWithRes(mallIconUrl, titleImage, 10,
                    ImageScaleType.EXACTLY, Bitmap.Config.RGB_565, context.getApplicationContext());
            titleImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the item-level part of the tip; a null Recommand, a status of 0 or a statusExt of
     * 2 all end in showCloseOnly, which sets finishOnDismiss.
     */
    public void updateRecommand(BottomTip bottomTip, Recommand recommand) {//商品推荐信息刷新
        this.recommand = recommand;
        this.bottomTip = bottomTip;
        hideLoading();
        if (recommand != null) {
            // 如果卖场信息没有更新到，就更新一下
            if (!StringUtils.isValid(mallIconUrl)) {
                mallIconUrl = recommand.getPopIconUrl();
                titleText.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageScaledWithRes(mallIconUrl, titleImage, 10,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                titleImage.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isValid(popUpUrl)) {
                popUpUrl = recommand.getPopUpUrl();
            }
            if (recommand.getStatus() == 0) {
                showCloseOnly();
            } else {
                if (recommand.getStatusExt() == 2) {
                    showCloseOnly();
                } else {
                    // 设置本地变量
                    nowPrice = recommand.getNowPrice();
                    returnPrice = recommand.getReturnPrice();
                    lastPrice = recommand.getLastPrice();
                    recommandCommissionRate = recommand.getYongjinRate();
                    // 查看动画是否显示
                    if (showPopAnimation) {
                        // 如果restitution_type = 2，优先显示弹层网页
                        if (restitutionType == 2) {
                            if (StringUtils.isValid(popUpUrl) && !suppressed) {
                                popUpLoaded = true;
                                showPopUpWeb();
                            } else {
                                popUpLoaded = false;
                                showTipText(getBuyMultiTip(), R.drawable.bg_oval_style_one,
                                        R.color.bottom_tip_dialog_old_price_font_color,
                                        R.dimen.bottom_tip_dialog_content_item_font_size_c);
                            }
                        } else if (restitutionType == 1) {
                            // 如果是1显示 “暂无返还”
                            showTipText("暂无返还", R.drawable.bg_oval_style_four, R.color.white,
                                    R.dimen.bottom_tip_dialog_content_item_font_size);
                            singleItemViewB.setVisibility(View.VISIBLE);
                            singleItemLayoutB.setBackgroundResource(R.drawable.bg_oval_style_four);
                            itemTitleB.setTextColor(ContextCompat.getColor(context, R.color.white));
                            itemTitleB.setText("暂无返还");
                        } else if (restitutionType == 0) {
                            // 根据有无红包切换开关显示红包支付提示或显示返利率
                            applyRedPacketTip();
                            // Needs all three prices for the animated price row; with any one
                            // missing it falls back to the item rate, then to the buy-multiple
                            // tip.
                            if (!redPacketPay) {
                                // 查看返利价格高低栏信息是否显示
                                if (StringUtils.isValid(nowPrice)
                                        && StringUtils.isValid(lastPrice)
                                        && StringUtils.isValid(returnPrice)) {
                                    // 如果有金额数据就显示栏目，否则查看返利率
                                    animateOldPrices();
                                } else if (StringUtils.isValid(recommandCommissionRate)) {
                                    showReturnRate(true);
                                } else {
                                    // 没有金额数据，显示“购买多件宝贝...”
                                    showTipText(getBuyMultiTip(), R.drawable.bg_oval_style_one,
                                            R.color.bottom_tip_dialog_old_price_font_color,
                                            R.dimen.bottom_tip_dialog_content_item_font_size_c);
                                }
                            }
                        } else if (restitutionType == 3) {
                            showTipText(getBuyMultiTip(), R.drawable.bg_oval_style_one,
                                    R.color.bottom_tip_dialog_old_price_font_color,
                                    R.dimen.bottom_tip_dialog_content_item_font_size_c);
                        }
                    }
                    // 如果有“描述”按钮，设置描述webView
                    if (bottomTip != null && bottomTip.getPopUpButton() == 1) {
                        descriptionUrl = bottomTip.getDescriptionUrl();
                        prepareDescription();
                        if (!useDescriptionWebView) {
                            // In the B item nowPrice goes into the old-price text and lastPrice
                            // into the new-price text, with price_format_one for both and
                            // price_format_two for the return amount.
                            if ((restitutionType == 0 || restitutionType == 3)) {// 商品推荐卖场restitution_type
                                // 重置详细信息：金额或者返利率
                                if (StringUtils.isValid(nowPrice) && StringUtils.isValid(lastPrice)
                                        && StringUtils.isValid(returnPrice)) {
                                    moreItemViewB.setVisibility(View.VISIBLE);
                                    oldPriceTextB.setText(String.format(context.getResources().getString(R.string.price_format_one), nowPrice));
                                    returnPriceTextB.setText(String.format(context.getResources().getString(R.string.price_format_two), returnPrice));
                                    newPriceTextB.setText(String.format(context.getResources().getString(R.string.price_format_one), lastPrice));
                                } else if (StringUtils.isValid(recommandCommissionRate)) {
                                    showReturnRate(false);
                                }
                            }
                        }
                    }
                    // 设置底部bar内容
                    bottomBarVisible = updateBottomBarContent();
                    if (bottomBarVisible) {
                        if (listener != null) {
                            listener.onTimeTextReady(bottomBarTimeText);
                        }
                    }
                    // With the animation off there is no tip to dismiss, so tipHidden is set at
                    // once and the bar shows immediately.
                    if (!showPopAnimation) {
                        tipHidden = true;
                        if (bottomBarVisible) {
                            showBottomBar();
                        } else {
                            hideBottomBar();
                        }
                    }
                }
            }
        } else {
            showCloseOnly();
        }
    }

    /**
     * Forces the hidden state: every animation-related flag is cleared and the shade, panel, A
     * content, pop-up page, loading and notice are hidden, while the bar and root keep their
     * visibility.
     */
    public void reset() {
        showPopAnimation = false;
        popUpLoaded = false;
        tipHidden = true;
        expanded = false;
        redPacketPay = false;
        hideShade();
        hideTipContent();
        hideContentA();
        hideH5Dialog();
        hideLoading();
        hideRedPacketTip();
    }

    /**
     * A description URL type of "1" loads into bottomBarWebView and keeps it hidden until
     * expandPanel shows it; any other type loads into bottomDialogWebView. bottomTip must be
     * non-null here.
     */
    final void prepareDescription() {
        if (StringUtils.isValid(descriptionUrl)) {
            if (StringUtils.isValid(bottomTip.getDescriptionUrlType())
                    && "1".equals(bottomTip.getDescriptionUrlType())) {
                useDescriptionWebView = true;
                initBottomBarWeb();
                loadBottomBarWeb(false);
            } else {
                useDescriptionWebView = false;
                loadBottomDialogWeb();
            }
        }
    }

    /**
     * Each call builds a new DialogWebClient and re-runs WebViewHelper setup, then keeps the
     * WebView it returns in the field.
     */
    private void loadBottomDialogWeb() {
        if (bottomDialogWebView != null) {
            if (StringUtils.isValid(descriptionUrl)) {
                webClient = new DialogWebClient(((Activity) context), null);
                bottomDialogWebView = WebViewHelper.setupWebView(context, bottomDialogWebView);
                bottomDialogWebView.setWebViewClient(webClient);
                bottomDialogWebView.setWebChromeClient(new ProgressChromeClient(null));
                bottomDialogWebView.loadUrl(descriptionUrl);
            } else {
                // With no URL, or no WebView, the default text layout takes the WebView's place.
                bottomDialogWebView.setVisibility(View.GONE);
                defaultTextLayout.setVisibility(View.VISIBLE);
            }
        } else {
            defaultTextLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skipped when the layout has no pop-up WebView; showPopUpWeb and showH5Dialog check for null
     * too.
     */
    private void initH5Dialog() {
        if (h5DialogWebView != null) {
            h5Client = new QuasaliaWebViewClient(((Activity) context), null);
            h5DialogWebView = WebViewHelper.setupWebView(context, h5DialogWebView);
            h5DialogWebView.setWebChromeClient(new ProgressChromeClient(null));
            h5DialogWebView.setWebViewClient(h5Client);
        }
    }

    /**
     * Run on each prepareDescription call that chooses the bar WebView, so the client is replaced
     * each time.
     */
    private void initBottomBarWeb() {
        if (bottomBarWebView != null) {
            bottomBarClient = new QuasaliaWebViewClient(((Activity) context), null);
            bottomBarWebView = WebViewHelper.setupWebView(context, bottomBarWebView);
            bottomBarWebView.setWebChromeClient(new ProgressChromeClient(null));
            bottomBarWebView.setWebViewClient(bottomBarClient);
        }
    }

    /**
     * refresh=false, from prepareDescription, always hides after loading; refresh=true, from
     * onToggleClick, hides only while the pop-up page is loaded or the tip is hidden, and in the
     * tipHidden case expandPanel, which runs next, makes it visible again.
     */
    private void loadBottomBarWeb(boolean refresh) {
        if (StringUtils.isValid(descriptionUrl)) {
            if (bottomBarWebView != null) {
                bottomBarWebView.loadUrl(descriptionUrl);
            }
            if (refresh) {
                if (popUpLoaded) {
                    hideBottomBarWeb();
                } else if (tipHidden) {
                    hideBottomBarWeb();
                }
            } else {
                hideBottomBarWeb();
            }
        }
    }

    /**
     * Does nothing without a WebView or URL, so callers that set popUpLoaded first may end up with
     * a flag and no page.
     */
    final void showPopUpWeb() {
        if (h5DialogWebView != null && StringUtils.isValid(popUpUrl)) {
            h5DialogWebView.loadUrl(popUpUrl);
            showH5Dialog();
        }
    }

    /**
     * Picks the rate text and its numeric value, then styles the tip by whether the value is above
     * zero. setTipText=false updates only the B item and leaves the A tip alone.
     */
    private void showReturnRate(boolean setTipText) {
        boolean validRate = false;
        String rate = null;
        float dealRate = 0.0f;
        // The mall rate is used only when the item rate is empty or exactly "0"; for example
        // commissionRate "12.5%" with item rate "0" gives the text "12.5%" and the value 12.5.
        if (StringUtils.isValid(commissionRate)) {
            if (!StringUtils.isValid(recommandCommissionRate)) {
                validRate = true;
            } else {
                if ("0".equals(recommandCommissionRate)) {
                    validRate = true;
                } else {
                    validRate = false;
                }
            }
        } else {
            validRate = false;
        }
        if (validRate) {
            rate = commissionRate;
            // 从卖场接口的返利率文本中解析出开头的数字
            dealRate = parseRate(rate);
        } else if (StringUtils.isValid(recommandCommissionRate)) {
            rate = recommandCommissionRate + "%";
            try {
                dealRate = Float.valueOf(recommandCommissionRate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A value of 0 or below, including the case where neither rate is valid, shows "暂无返还" in
        // style four instead of the max_retrun_rate text in style two.
        if (dealRate > 0) {
            if (setTipText) {
                showTipText(String.format(context.getResources().getString(R.string.max_retrun_rate), rate),
                        R.drawable.bg_oval_style_two, R.color.white,
                        R.dimen.bottom_tip_dialog_content_item_font_size);
            }
            singleItemViewB.setVisibility(View.VISIBLE);
            singleItemLayoutB.setBackgroundResource(R.drawable.bg_oval_style_two);
            itemTitleB.setTextColor(ContextCompat.getColor(context, R.color.white));
            itemTitleB.setText(String.format(context.getResources().getString(R.string.max_retrun_rate), rate));
        } else {
            if (setTipText) {
                showTipText("暂无返还", R.drawable.bg_oval_style_four, R.color.white,
                        R.dimen.bottom_tip_dialog_content_item_font_size);
            }
            singleItemViewB.setVisibility(View.VISIBLE);
            singleItemLayoutB.setBackgroundResource(R.drawable.bg_oval_style_four);
            itemTitleB.setTextColor(ContextCompat.getColor(context, R.color.white));
            itemTitleB.setText("暂无返还");
        }
    }

    /**
     * The panel swallows its own clicks so taps inside it do not reach the shade behind, which
     * collapses or finishes.
     */
    private void bindClickListeners() {
        bottomBarLayout.setOnClickListener(this::onToggleClick);
        shadeLayout.setOnClickListener(this::onCloseClick);
        tipContentLayout.setOnClickListener(BottomTipDialog::ignoreClick);
        okButton.setOnClickListener(this::onBottomBarClick);
        refreshText.setOnClickListener(new PopupWebClickListener(this));
    }

    /**
     * Does nothing while the toggle is GONE, which updateBottomBarContent sets when there is no
     * description button.
     */
    void onToggleClick(View view) {
        if (!ImageCacheUtil.isRapidRepeat()) {
            if (toggleButton.getVisibility() != View.GONE) {
                if (bottomHeight == 0) {
                    // For example, dialog height 200px plus bar height 48px gives 248px for the
                    // panel, computed only on the first toggle.
                    bottomHeight = (int) (context.getResources().getDimension(R.dimen.bottom_tip_dialog_height) + context.getResources().getDimension(R.dimen.bottom_bar_height));
                    tipContentLayout.getLayoutParams().height = bottomHeight;
                }
                if (!expanded) {
                    toggleButton.setImageResource(R.drawable.bottom_bar_arrow_down);
                    // Reloads the description before expandPanel, so expandPanel can make it
                    // visible again after loadBottomBarWeb hid it.
                    if (useDescriptionWebView) {
                        loadBottomBarWeb(true);
                    }
                    // Expands or collapses only if the panel's visibility still matches the
                    // current state, but expanded is flipped and the arrow is swapped in every
                    // case.
                    if (tipContentLayout.getVisibility() == View.GONE) {
                        expandPanel();
                    }
                    expanded = true;
                    UmengStats.onEvent(context, "lsdl");
                } else {
                    toggleButton.setImageResource(R.drawable.bottom_bar_arrow_up);
                    if (tipContentLayout.getVisibility() == View.VISIBLE) {
                        collapsePanel();
                    }
                    expanded = false;
                }
            }
        }
    }

    /**
     * Handler of the red-packet OK button; it either finishes the Activity or dismisses the first
     * tip down to the bar.
     */
    void onBottomBarClick(View v) {
        if (!ImageCacheUtil.isRapidRepeat()) {
            if (finishOnDismiss) {
                if (bottomBarLayout != null) {
                    if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                        hideBottomBar();
                    }
                }
                ((Activity) context).finish();
            } else {
                expanded = false;
                toggleButton.setImageResource(R.drawable.bottom_bar_arrow_up);
                if (tipContentLayout.getVisibility() == View.VISIBLE) {
                    collapsePanel();
                }
                // The teardown runs only the first time: it stops price animations and the pending
                // runnable, hides the A content, and reserves the bar height below contentFrame
                // when the bar shows.
                if (!tipHidden) {
                    tipHidden = true;
                    if (priceAnimatorSet != null) {
                        priceAnimatorSet.cancel();
                    }
                    if (hideRunnable != null) {
                        tipContentLayout.removeCallbacks(hideRunnable);
                    }
                    if (oldPriceAnimator != null) {
                        oldPriceAnimator.cancel();
                    }
                    tipContentLayout.clearAnimation();
                    contentLayoutA.setVisibility(View.GONE);
                    bottomBarVisible = updateBottomBarContent();
                    if (bottomBarVisible) {
                        showBottomBar();
                        adjustFrameMargin(bottomBarVisible);
                    } else {
                        hideBottomBar();
                    }
                }
            }
        }
    }

    static void ignoreClick(View v) {
        // Ignore click to prevent click the shade
    }

    /**
     * A tap on the shade finishes the Activity in close-only mode; otherwise it collapses an open
     * panel.
     */
    void onCloseClick(View v) {
        if (!ImageCacheUtil.isRapidRepeat()) {
            if (finishOnDismiss) {
                if (bottomBarLayout != null) {
                    if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                        hideBottomBar();
                    }
                }
                ((Activity) context).finish();
            } else {
                if (tipContentLayout.getVisibility() == View.VISIBLE) {
                    collapsePanel();
                }
            }
        }
    }

    /**
     * Only acts while the red-packet notice is up; it returns to the bar-only state and restores
     * the title that applyRedPacketTip hid.
     */
    final void onRedPacketResumed() {
        if (redPacketPay) {
            redPacketPay = false;
            tipHidden = true;
            expanded = false;
            bottomBarVisible = updateBottomBarContent();
            if (bottomBarVisible) {
                showBottomBar();
                adjustBottomMargin();
            } else {
                hideBottomBar();
            }
            hideRedPacketTip();
            showDialogTitle();
        }
    }

    /**
     * Only acts while the pop-up page is loaded; the title comes back unless the description uses
     * the bar WebView, and padding is recomputed for the cleared popUpLoaded.
     */
    final void onPopUpResumed() {
        if (popUpLoaded) {
            hideH5Dialog();
            popUpLoaded = false;
            tipHidden = true;
            expanded = false;
            bottomBarVisible = updateBottomBarContent();
            if (bottomBarVisible) {
                showBottomBar();
                adjustBottomMargin();
            } else {
                hideBottomBar();
            }
            if (!useDescriptionWebView) {
                showDialogTitle();
            } else {
                hideDialogTitle();
            }
            adjustTipPadding();
        }
    }

    private String getBuyMultiTip() {
        return "购买多件宝贝,每件都要从“今日好货”进入下单哦";
    }

    public WebView getH5DialogWebView() {
        return h5DialogWebView;
    }

    public WebView getBottomBarWebView() {
        return bottomBarWebView;
    }

    /**
     * Returns true only when the tip content is valid text that parses as HTML; on a parse error
     * it returns false and leaves the toggle's visibility unchanged.
     */
    private boolean updateBottomBarContent() {
        boolean show = false;
        if (bottomTip != null) {
            if (StringUtils.isValid(bottomTip.getContent())) {
                show = true;
                try {
                    bottomBarContentText.setText(Html.fromHtml(bottomTip.getContent()));
                } catch (Exception e) {
                    e.printStackTrace();
                    UmengStats.reportError(context, e);
                    return false;
                }
                if (bottomTip.getPopUpButton() == 1) {
                    toggleButton.setVisibility(View.VISIBLE);
                } else {
                    toggleButton.setVisibility(View.GONE);
                }
            }
        }
        return show;
    }

    /**
     * Drops both data objects and hides the bar, then shows the buy-multiple tip, which
     * resetSuppressed still blocks while suppressed.
     */
    public void clearData() {
        bottomTip = null;
        recommand = null;
        bottomBarVisible = false;
        hideBottomBar();
        // 重置内容信息
        showTipText(getBuyMultiTip(), R.drawable.bg_oval_style_one,
                R.color.bottom_tip_dialog_old_price_font_color,
                R.dimen.bottom_tip_dialog_content_item_font_size_c);
    }

    /**
     * Puts the panel in close-only mode; an open panel collapses, and its progress callback keeps
     * the bar hidden because finishOnDismiss is set, while a closed one notifies the listener at
     * once.
     */
    private void showCloseOnly() {
        finishOnDismiss = true;
        tipHidden = true;
        hideBottomBar();
        if (expanded) {
            collapsePanel();
        } else {
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Staggers the three price rows: starts at 0, 400 and 800 ms after the set's 50 ms delay, and
     * the set's 800 ms duration replaces each child's 200 ms.
     */
    private void animateOldPrices() {
        if (recommand != null) {
            // While suppressed this resets the panel and returns before any row is shown.
            if (resetSuppressed(true)) {
                return;
            }
            moreItemViewA.setVisibility(View.VISIBLE);
            if (StringUtils.isValid(nowPrice)) {
                oldPriceAnimator = createPriceAnimator(
                        oldPriceLayout, oldPriceText, oldPriceDesc,
                        context.getResources().getString(R.string.rmb_symbol) + nowPrice, moreItemViewA,
                        true);
                oldPriceAnimator.addListener(new FadeInAnimatorListener(this));
            }
            if (StringUtils.isValid(returnPrice)) {
                returnPriceAnimator = createPriceAnimator(
                        returnPriceLayout, returnPriceText, returnPriceDesc,
                        "返还" + returnPrice, moreItemViewA, true);
                returnPriceAnimator.setStartDelay(400);
            }
            if (StringUtils.isValid(lastPrice)) {
                newPriceAnimator = createPriceAnimator(
                        newPriceLayout, newPriceText, newPriceDesc,
                        context.getResources().getString(R.string.rmb_symbol) + lastPrice, moreItemViewA, true);
                newPriceAnimator.setStartDelay(800);
            }
            // 给价格数据设置动画
            priceAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
            priceAnimatorSet.playTogether(oldPriceAnimator, returnPriceAnimator,
                    newPriceAnimator);
            priceAnimatorSet.setStartDelay(50);
            priceAnimatorSet.setDuration(800);
            priceAnimatorSet.start();
            priceAnimatorSet.addListener(new FadeOutAnimatorListener(this));
        }
    }

    /**
     * 设置提示文字
     */
    private void showTipText(String text, int tipBgId, int textColorId,
                             int textSizeId) {
        // Suppression short-circuits here too; otherwise the A single row is styled, its text size
        // is read as pixels from the dimension, and a 200 ms width animation starts after 50 ms.
        if (resetSuppressed(false)) {
            return;
        }
        contentLayoutA.setVisibility(View.VISIBLE);
        singleItemViewA.setVisibility(View.VISIBLE);
        singleItemLayoutA.setBackgroundResource(tipBgId);
        itemTitle.setTextColor(ContextCompat.getColor(context, textColorId));
        itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(textSizeId));
        oldPriceAnimator = createPriceAnimator(singleItemLayoutA,
                itemTitle, null, text, singleItemViewA, false);
        oldPriceAnimator.setStartDelay(50);
        oldPriceAnimator.setDuration(200);
        oldPriceAnimator.start();
        oldPriceAnimator.addListener(new BottomBarAnimListener(this));
    }

    /**
     * 禁用该弹层
     *
     * @param beforeShowing true时取消价格栏动画，否则取消单项提示动画
     * @return 是否已重置
     */
    private boolean resetSuppressed(boolean beforeShowing) {
        // Only applies while suppressed and not in close-only mode; it stops the pending
        // animations, resets content, shade and loading, and rebuilds the bar so the user sees
        // only the bar.
        boolean needReset = false;
        if (suppressed && !finishOnDismiss) {
            needReset = true;
            titleText.setVisibility(View.GONE);
            if (beforeShowing) {
                // 取消价格栏动画
                oldPriceLayout.clearAnimation();
                returnPriceLayout.clearAnimation();
                newPriceLayout.clearAnimation();
            } else {
                if (singleItemLayoutA != null) {
                    if (singleItemLayoutA.getAnimation() != null) {
                        singleItemLayoutA.clearAnimation();
                    }
                }
            }
            expanded = false;
            resetContentVisibility();
            hideShade();
            hideLoading();
            tipHidden = true;
            bottomBarVisible = updateBottomBarContent();
            if (bottomBarVisible) {
                showBottomBar();
            } else {
                hideBottomBar();
            }
            // Runs after the bar's visibility is settled, so contentFrame's bottom margin matches
            // it.
            adjustBottomMargin();
        }
        return needReset;
    }

    /**
     * Shows panel and shade before animating; the description content is chosen only when
     * tipHidden is true, otherwise the current tip content is kept.
     */
    private void expandPanel() {
        hideLoading();
        showTipContent();
        showShade();
        if (titleText.getVisibility() == View.VISIBLE) {
            titleText.setVisibility(View.GONE);
        }
        if (tipHidden) {
            // With a URL, either the bar WebView alone or the dialog WebView with the B item is
            // shown; without one, only the B item.
            if (StringUtils.isValid(descriptionUrl)) {
                if (useDescriptionWebView) {
                    showBottomBarWeb();
                    hideBottomDialogWeb();
                    hideContentB();
                } else {
                    showBottomDialogWeb();
                    showContentB();
                    hideBottomBarWeb();
                }
            } else {
                hideBottomBarWeb();
                hideBottomDialogWeb();
                showContentB();
            }
        }
        // 浮层内容动画
        slideAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                tipContentLayout, "translationY", new float[]{tipContentLayout.getHeight(), 0});
        contentAlphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                tipContentLayout, "alpha", new float[]{0.0f, 1.0f});
        // 背景遮罩动画
        shadeAlphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(shadeLayout, "alpha", new float[]{0.0f, 1.0f});
        panelAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
        panelAnimatorSet.playTogether(slideAnimator, contentAlphaAnimator, shadeAlphaAnimator);
        panelAnimatorSet.setDuration(400);
        panelAnimatorSet.start();
        panelAnimatorSet.addListener(new ShadeAnimListener(this));
    }

    /**
     * Does nothing while disabled, without a panel, or when the shade is already GONE; the panel
     * and shade are made visible first so the fade-out can be seen.
     */
    public void collapsePanel() {
        if (!collapseEnabled) {
            return;
        }
        if (tipContentLayout == null) {
            return;
        }
        if (shadeLayout != null) {
            if (shadeLayout.getVisibility() != View.GONE) {
                // Hide keyboard if it is shown
                if (context != null) {
                    KeyboardUtil.hideKeyboard((Activity) context);
                }
                hideLoading();
                showTipContent();
                showShade();
                // A loaded pop-up page is hidden before the animation so the panel slides out
                // without it.
                if (popUpLoaded) {
                    hideContentA();
                    hideDialogTitle();
                    hideH5Dialog();
                }
                if (tipHidden) {
                    if (useDescriptionWebView) {
                        if (bottomBarWebView != null) {
                            if (bottomBarWebView.getVisibility() == View.VISIBLE) {
                                hideContentB();
                                hideDialogTitle();
                            }
                        }
                    }
                }
                // The bar WebView is always hidden on collapse; expandPanel or loadBottomBarWeb
                // brings it back.
                hideBottomBarWeb();
                collapseEnabled = false;
                slideAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                        tipContentLayout, "translationY", new float[]{0, tipContentLayout.getHeight()});
                contentAlphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                        tipContentLayout, "alpha", new float[]{1.0f, 0.0f});
                shadeAlphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(shadeLayout, "alpha", new float[]{1.0f, 0.0f});
                // The extra 1 to 100 animator carries no view change and only drives
                // onAnimationProgress.
                com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{1, 100});
                panelAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
                panelAnimatorSet.playTogether(slideAnimator, contentAlphaAnimator,
                        animator, shadeAlphaAnimator);
                panelAnimatorSet.setDuration(600);
                panelAnimatorSet.start();
                panelAnimatorSet.addListener(new BottomBarCloseListener(this));
                animator.addUpdateListener(this::onAnimationProgress);
            }
        }
    }

    /**
     * Once progress passes 70 percent, about 420 ms into the 600 ms collapse, the bar is shown or
     * hidden on every further frame; repeating this is harmless.
     */
    void onAnimationProgress(com.nineoldandroids.animation.ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        float percent = (float) value / 100f;
        // For example a value of 71 gives 0.71, which passes; a value of 70 gives 0.70, which does
        // not.
        if (percent > 0.7) {
            if (bottomBarVisible && !finishOnDismiss) {
                showBottomBar();
            } else {
                hideBottomBar();
            }
        }
    }

    /**
     * Hides the panel and puts the content back to its description layout: A hidden, B and the
     * dialog WebView visible.
     */
    final void resetContentVisibility() {
        hideTipContent();
        if (contentLayoutA != null) {
            contentLayoutA.setVisibility(View.GONE);
            if (contentLayoutB != null) {
                contentLayoutB.setVisibility(View.VISIBLE);
                if (bottomDialogWebView != null) {
                    bottomDialogWebView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns an unstarted 200 ms animator stepping 1 to 100; callers set delays and start it, and
     * TipWidthUpdater gets the text, views and container for each update.
     */
    private com.nineoldandroids.animation.ValueAnimator createPriceAnimator(RelativeLayout layout, TextView textView,
                                                         TextView textDescView, String text, View itemContainer,
                                                         boolean hasPriceDesc) {
        com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{1, 100});
        animator.addUpdateListener(new TipWidthUpdater(this, textView, text,
                hasPriceDesc, textDescView, layout, itemContainer));
        animator.setDuration(200);
        return animator;
    }

    /**
     * onDismiss fires from showCloseOnly when the panel is not expanded; onTimeTextReady fires
     * from updateRecommand when the bar has content.
     */
    public static interface Listener {

        void onDismiss();

        void onTimeTextReady(TextView timeText);
    }

    Listener listener;

    public void setListener(Listener l) {
        listener = l;
    }

    public boolean getSuppressed() {
        return suppressed;
    }

    /**
     * Always resets the panel, even when set to false, and clearing the flag does not show
     * anything again by itself.
     */
    public void setSuppressed(boolean b) {
        suppressed = b;
        reset();
    }

    /**
     * Shows the root too, because the root may have been hidden while offline or by
     * updateVisibility.
     */
    private void showBottomBar() {
        showRoot();
        bottomBarLayout.setVisibility(View.VISIBLE);
    }

    private void hideBottomBar() {
        bottomBarLayout.setVisibility(View.GONE);
    }

    /**
     * Precedence: a running entry animation hides only the bar; close-only mode and missing
     * content hide bar and root; otherwise BottomTip's show flag decides without a Recommand and
     * hasContent decides with one.
     */
    public void updateVisibility(boolean hasContent) {
        boolean visible;
        if (showPopAnimation && !tipHidden) {
            hideBottomBar();
        } else if (finishOnDismiss) {
            bottomBarVisible = false;
            hideBottomBar();
            hideRoot();
        } else if (bottomTip != null && StringUtils.isValid(bottomTip.getContent())) {
            if (recommand == null) {
                visible = bottomTip.getShow() != 0;
            } else {
                visible = hasContent;
            }
            bottomBarVisible = visible;
            if (visible) {
                showBottomBar();
                showRoot();
            } else {
                hideBottomBar();
                hideRoot();
            }
        } else {
            bottomBarVisible = false;
            hideBottomBar();
            hideRoot();
        }
    }

    /**
     * Same order as updateVisibility but it never touches the root, and the red-packet notice or a
     * loaded pop-up page also keeps the bar hidden.
     */
    public void updateVisibilityAfterPay(boolean hasContent) {
        boolean visible;
        if (showPopAnimation && !tipHidden) {
            hideBottomBar();
        } else if (redPacketPay) {
            hideBottomBar();
        } else if (finishOnDismiss) {
            bottomBarVisible = false;
            hideBottomBar();
        } else if (popUpLoaded) {
            hideBottomBar();
        } else if (bottomTip != null && StringUtils.isValid(bottomTip.getContent())) {
            if (recommand == null) {
                visible = bottomTip.getShow() != 0;
            } else {
                visible = hasContent;
            }
            bottomBarVisible = visible;
            if (visible) {
                showBottomBar();
            } else {
                hideBottomBar();
            }
        } else {
            bottomBarVisible = false;
            hideBottomBar();
        }
    }

    public boolean getTipHidden() {
        return tipHidden;
    }

    public void setTipHidden(boolean b) {
        tipHidden = b;
    }

    public boolean getRedPacketPay() {
        return redPacketPay;
    }

    public boolean getPopUpLoaded() {
        return popUpLoaded;
    }

    /**
     * 获取返利率
     *
     * @param rate 返利率文本，取开头的数字部分
     */
    public float parseRate(String rate) {
        float dealRate = 0.0f;
        String percent = null;
        try {
            // Takes only the leading number: "12.5%" gives 12.5 and "5 up" gives 5. Text not
            // starting with a digit gives 0, "1.2.3" matches but fails to parse and gives 0, and a
            // null rate throws inside the try and also gives 0.
            Pattern pr0 = Pattern.compile("^[0-9]+(\\.[0-9]+)*");
            Matcher matcher = pr0.matcher(rate);
            if (matcher.find()) {
                percent = matcher.group(0);
            }
            if (StringUtils.isValid(percent)) {
                dealRate = Float.valueOf(percent.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dealRate;
    }

    public boolean getExpanded() {
        return expanded;
    }

    /**
     * The show and hide helpers below check null and change visibility only when it differs, so
     * calling them repeatedly is harmless.
     */
    final void hideLoading() {
        if (waitProgress != null) {
            if (waitProgress.getVisibility() == View.VISIBLE) {
                waitProgress.setVisibility(View.GONE);
            }
        }
    }

    final void showTipContent() {
        if (tipContentLayout != null) {
            if (tipContentLayout.getVisibility() == View.GONE) {
                tipContentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideTipContent() {
        if (tipContentLayout != null) {
            if (tipContentLayout.getVisibility() == View.VISIBLE) {
                tipContentLayout.setVisibility(View.GONE);
            }
        }
    }

    final void showShade() {
        if (shadeLayout != null) {
            if (shadeLayout.getVisibility() == View.GONE) {
                shadeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideShade() {
        if (shadeLayout != null) {
            if (shadeLayout.getVisibility() == View.VISIBLE) {
                shadeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes the pop-up page and its refresh bar the only panel content, then sets padding from
     * popUpLoaded.
     */
    public void showH5Dialog() {
        if (h5DialogWebView != null) {
            hideDialogTitle();
            hideContentA();
            hideContentB();
            h5DialogWebView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            adjustTipPadding();
        }
    }

    public void hideH5Dialog() {
        if (h5DialogWebView != null) {
            h5DialogWebView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    public void showBottomBarWeb() {
        if (bottomBarWebView != null) {
            bottomBarWebView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomBarWeb() {
        if (bottomBarWebView != null) {
            bottomBarWebView.setVisibility(View.GONE);
        }
    }

    private void hideContentA() {
        if (contentLayoutA != null) {
            if (contentLayoutA.getVisibility() == View.VISIBLE) {
                contentLayoutA.setVisibility(View.GONE);
            }
        }
    }

    private void hideContentB() {
        if (contentLayoutB != null) {
            if (contentLayoutB.getVisibility() == View.VISIBLE) {
                contentLayoutB.setVisibility(View.GONE);
            }
        }
    }

    private void showContentB() {
        if (contentLayoutB != null) {
            if (contentLayoutB.getVisibility() == View.GONE) {
                contentLayoutB.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showDialogTitle() {
        if (dialogTitleLayout != null) {
            dialogTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideDialogTitle() {
        if (dialogTitleLayout != null) {
            dialogTitleLayout.setVisibility(View.GONE);
        }
    }

    private void hideBottomDialogWeb() {
        if (bottomDialogWebView != null) {
            bottomDialogWebView.setVisibility(View.GONE);
        }
    }

    private void showBottomDialogWeb() {
        if (bottomDialogWebView != null) {
            bottomDialogWebView.setVisibility(View.VISIBLE);
        }
    }

    private void showRedPacketTip() {
        if (redPacketPayTipView != null) {
            redPacketPayTipView.setVisibility(View.VISIBLE);
        }
    }

    private void hideRedPacketTip() {
        if (redPacketPayTipView != null) {
            redPacketPayTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the four-argument error callback swaps the description for the default text; the
     * request-based callback and the page callbacks just delegate.
     */
    private class DialogWebClient extends QuasaliaWebViewClient {

        public DialogWebClient(Activity activity, ArrayList<WebAdJsInfo> webAdJsInfos) {
            super(activity, webAdJsInfos);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Load default text
            hideBottomDialogWeb();
            if (defaultTextLayout != null) {
                defaultTextLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showRoot() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    private void hideRoot() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Reserves the bar height below contentFrame while the bar is visible, so content is not
     * covered; contentFrame's parent must be a RelativeLayout for the cast.
     */
    public void adjustBottomMargin() {
        if (contentFrame != null && bottomBarLayout != null) {
            if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                layoutParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.bottom_bar_height));
                contentFrame.setLayoutParams(layoutParams);
            } else {
                layoutParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                contentFrame.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Same margin rule as adjustBottomMargin, but driven by the caller's flag instead of the bar's
     * current visibility.
     */
    final void adjustFrameMargin(boolean show) {
        if (contentFrame != null && bottomBarLayout != null) {
            if (show) {
                layoutParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.bottom_bar_height));
                contentFrame.setLayoutParams(layoutParams);
            } else {
                layoutParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                contentFrame.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * No bottom padding while the pop-up page fills the panel; otherwise padding equal to the bar
     * height keeps the content above the bar. Setting the same params again asks for a new layout.
     */
    private void adjustTipPadding() {
        if (tipContentLayout != null) {
            if (popUpLoaded) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipContentLayout.getLayoutParams();
                if (layoutParams != null) {
                    tipContentLayout.setPadding(0, 0, 0, 0);
                    tipContentLayout.setLayoutParams(layoutParams);
                }
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipContentLayout.getLayoutParams();
                if (layoutParams != null) {
                    tipContentLayout.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.bottom_bar_height));
                    tipContentLayout.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Cancels and forgets every price animator and the pending runnable, then clears view
     * animations on the panel, shade and price rows.
     */
    public void clearAnimations() {
        hideLoading();
        if (priceAnimatorSet != null) {
            priceAnimatorSet.cancel();
            priceAnimatorSet = null;
        }
        if (oldPriceAnimator != null) {
            oldPriceAnimator.cancel();
            oldPriceAnimator = null;
        }
        if (returnPriceAnimator != null) {
            returnPriceAnimator.cancel();
            returnPriceAnimator = null;
        }
        if (newPriceAnimator != null) {
            newPriceAnimator.cancel();
            newPriceAnimator = null;
        }
        if (tipContentLayout != null) {
            tipContentLayout.clearAnimation();
            if (hideRunnable != null) {
                tipContentLayout.removeCallbacks(hideRunnable);
            }
        }
        if (shadeLayout != null) {
            shadeLayout.clearAnimation();
        }
        if (oldPriceLayout != null) {
            oldPriceLayout.clearAnimation();
        }
        if (returnPriceLayout != null) {
            returnPriceLayout.clearAnimation();
        }
        if (newPriceLayout != null) {
            newPriceLayout.clearAnimation();
        }
    }

    /**
     * Leaves the bar alone while the red-packet notice or the pop-up page is showing; bottomTip
     * must be non-null.
     */
    final void refreshMallState() {
        if (!redPacketPay && !popUpLoaded) {
            if (bottomTip.getShow() == 1) {
                bottomBarVisible = updateBottomBarContent();
                if (!showPopAnimation) {
                    if (bottomBarVisible) {
                        showBottomBar();
                    } else {
                        hideBottomBar();
                    }
                }
            } else {
                bottomBarVisible = false;
                hideBottomBar();
            }
        }
    }

    /**
     * Cancels each client's filter task, detaches each WebView from its parent before destroying
     * it, and nulls the fields, after which the null checks skip them.
     */
    public void destroyWebViews() {
        if (h5Client != null) {
            h5Client.cancelFilterTask();
            h5Client = null;
        }
        if (webClient != null) {
            webClient.cancelFilterTask();
            webClient = null;
        }
        if (bottomBarClient != null) {
            bottomBarClient.cancelFilterTask();
            bottomBarClient = null;
        }
        if (bottomDialogWebView != null) {
            ViewGroup vg = (ViewGroup) (bottomDialogWebView.getParent());
            if (vg != null) {
                vg.removeView(bottomDialogWebView);
            }
            bottomDialogWebView.removeAllViews();
            bottomDialogWebView.destroy();
            bottomDialogWebView = null;
        }
        if (bottomBarWebView != null) {
            ViewGroup vg = (ViewGroup) (bottomBarWebView.getParent());
            if (vg != null) {
                vg.removeView(bottomBarWebView);
            }
            bottomBarWebView.removeAllViews();
            bottomBarWebView.destroy();
            bottomBarWebView = null;
        }
        if (h5DialogWebView != null) {
            ViewGroup vg = (ViewGroup) (h5DialogWebView.getParent());
            if (vg != null) {
                vg.removeView(h5DialogWebView);
            }
            h5DialogWebView.removeAllViews();
            h5DialogWebView.destroy();
            h5DialogWebView = null;
        }
    }
}
