/*
 * Builds a sharing dialog anchored to the bottom of the screen from a fixed layout, then lets
 * callers choose which items it shows and what the page's share icon does. updateMenu picks a
 * BottomMenu config from AppSettings by type, and applyMenu turns its two lines into item
 * visibility, the toggle and title state, and the refreshMode flag. show stores the share data,
 * title and web client that shareTo and the copy action read later, so show must come before any
 * click. Refresh and report clicks go to the caller's listener, and the rest go to
 * MenuClickListener. The context must be an Activity, because show, dismiss, release and shareTo
 * cast it.
 */
package com.quasalia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.BottomMenu;
import com.quasalia.entity.BottomMenuLine;
import com.quasalia.entity.Share;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UrlUtils;
import com.dalvatia.QuasaliaWebViewClient;

import java.util.List;

public class ShareDialog {
	Context context;
	private Dialog bottomDialog;
	private LinearLayout mainMenuLayout;
	private LinearLayout cancelLayout;
	private LinearLayout circleFriendLayout;
	private LinearLayout weixinLayout;
	private LinearLayout qqLayout;
	private LinearLayout weiboLayout;
	private LinearLayout rewardRuleLayout;
	private LinearLayout refreshLayout;
	private LinearLayout reportLayout;
	private LinearLayout copyLayout;
	private HorizontalScrollView firstBarMenu;
	private HorizontalScrollView secondBarMenu;
	private TextView firstMenuTitle;
	private Button cancelButton;
	private View divider;
	private ImageView circleFriendIcon;
	private ImageView weixinIcon;
	private ImageView qqIcon;
	private ImageView weiboIcon;
	private ImageView rewardRuleIcon;
	private ImageView refreshIcon;
	private ImageView reportIcon;
	private ImageView copyIcon;
	private Dialog loadingDialog;
	
	/**
	 * Set by applyMenu when the menu leaves the share toggle hidden: no items, a lone type-7 item
	 * in line2, or no config while a title view exists. Callers read it through isRefreshMode.
	 */
	private boolean refreshMode = false;
	/**
	 * Becomes true on the first updateMenu call and is never reset.
	 */
	private boolean menuLoaded = false;
	
	private View.OnClickListener clickListener;
	
	private Share shareData;
	private String shareTitle;
	private QuasaliaWebViewClient webClient;
	
	private MenuClickListener menuClickListener;
	
	/**
	 * Forwards share results to the hosting context through ShareDialogCallback, which requires
	 * that context to implement Handler.Callback.
	 */
	private ShareHelper2.ShareCallback shareCallback = new ShareDialogCallback(this);
	
	/**
	 * Page header views passed in by updateMenu. applyMenu toggles them and accepts null for
	 * either one.
	 */
	private ImageView toggleIcon;
	private TextView titleView;
	
	/**
	 * Constructor of share dialog
	 */
	public ShareDialog(Context context, View.OnClickListener clickListener) {
		this.context = context;

		if (loadingDialog == null) {
			loadingDialog = DialogHelper.createLoadingDialog(context, context.getResources().getString(R.string.share_wait_process), true);
		}
		
		this.clickListener = clickListener;
		
		initViews();
	}

	/**
	 * Initialize views in the dialog
	 */
	private void initViews() {
		// Inflate layout of bottom menu.
		LayoutInflater inflater = LayoutInflater.from(context);
		View menu = inflater.inflate(R.layout.bottom_menu_new_dialog, null);

		bottomDialog = new Dialog(context, R.style.bottom_dialog);

		// Main menu container
		mainMenuLayout = (LinearLayout)menu.findViewById(R.id.linMenuMain);
		// The main menu and cancel row start hidden. setFirstLineVisible or setSecondLineVisible
		// reveals them once applyMenu finds a non-empty line, so a dialog shown before updateMenu
		// displays neither.
		mainMenuLayout.setVisibility(View.GONE);
		
		cancelLayout = (LinearLayout)menu.findViewById(R.id.linCancle);
		cancelLayout.setVisibility(View.GONE);
		
		circleFriendLayout = (LinearLayout)menu.findViewById(R.id.linearLayout_ciclefriend);
		weixinLayout = (LinearLayout)menu.findViewById(R.id.linearLayout_weixin);
		qqLayout = (LinearLayout)menu.findViewById(R.id.linearLayout_qq);
		weiboLayout = (LinearLayout)menu.findViewById(R.id.LinearLayout_sinaweibo);
		rewardRuleLayout = (LinearLayout)menu.findViewById(R.id.linRewardRule);
		refreshLayout = (LinearLayout)menu.findViewById(R.id.linRefresh);
		reportLayout = (LinearLayout)menu.findViewById(R.id.linReport);
		copyLayout = (LinearLayout)menu.findViewById(R.id.linCopy);

		cancelButton = (Button)menu.findViewById(R.id.share_cancel);

		// Two horizontal scroll views, one per menu line
		firstBarMenu = (HorizontalScrollView)menu.findViewById(R.id.firstBarMenu);
		secondBarMenu = (HorizontalScrollView)menu.findViewById(R.id.secondBarMenu);
		// first bar menu title
		firstMenuTitle = (TextView)menu.findViewById(R.id.tvFirstMenuTitle);
		// The divider between two menu display
		divider = menu.findViewById(R.id.divider);

		// Icons of the menu items
		circleFriendIcon = (ImageView)menu.findViewById(R.id.ImageView_ciclefriend);
		weixinIcon = (ImageView)menu.findViewById(R.id.ImageView_weixin);
		qqIcon = (ImageView)menu.findViewById(R.id.ImageView_qq);
		weiboIcon = (ImageView)menu.findViewById(R.id.ImageView_sinaweibo);
		rewardRuleIcon = (ImageView)menu.findViewById(R.id.imgBtnRewardRule);
		refreshIcon = (ImageView)menu.findViewById(R.id.imgBtnRefresh);
		reportIcon = (ImageView)menu.findViewById(R.id.imgBtnReport);
		copyIcon = (ImageView)menu.findViewById(R.id.imgBtnCopy);

		int screenWidth = AppSettings.getInstance(context).getScreenWidth();
		// Each item is a quarter of the screen wide, so four fit across before the bar scrolls.
		// For example, a 1080 px screen gives 270 px items, and a 200 px title label then gets a
		// left margin of (270 - 200) / 2 = 35 px, centring it in the first item's column.
		int menuWidth = screenWidth / 4;
		int titleWidth = (int)context.getResources().getDimension(R.dimen.bottom_menu_lable_width);
		int titleLeftPadding = (menuWidth - titleWidth) / 2;
		// Set the first menu title margins
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
		);
		layoutParams.setMargins(titleLeftPadding, 40, 0, 40);
		layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		firstMenuTitle.setLayoutParams(layoutParams);

		circleFriendLayout.getLayoutParams().width = menuWidth;
		weixinLayout.getLayoutParams().width = menuWidth;
		qqLayout.getLayoutParams().width = menuWidth;
		weiboLayout.getLayoutParams().width = menuWidth;
		rewardRuleLayout.getLayoutParams().width = menuWidth;
		refreshLayout.getLayoutParams().width = menuWidth;
		reportLayout.getLayoutParams().width = menuWidth;
		copyLayout.getLayoutParams().width = menuWidth;

		// Attach click listener
		menuClickListener = new MenuClickListener();
		circleFriendIcon.setOnClickListener(menuClickListener);
		weixinIcon.setOnClickListener(menuClickListener);
		qqIcon.setOnClickListener(menuClickListener);
		weiboIcon.setOnClickListener(menuClickListener);
		rewardRuleIcon.setOnClickListener(menuClickListener);
		// Refresh and report go straight to the caller's listener, since MenuClickListener has no
		// cases for their ids.
		refreshIcon.setOnClickListener(clickListener);
		reportIcon.setOnClickListener(clickListener);
		copyIcon.setOnClickListener(menuClickListener);
		cancelButton.setOnClickListener(menuClickListener);
		cancelLayout.setOnClickListener(menuClickListener);

        Window window = bottomDialog.getWindow();
		window.setWindowAnimations(R.style.AnimBottom);
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		int dialogWidth = AppSettings.getInstance(context).getScreenWidth();
		// The window is full width and anchored to the bottom. The cancel row is also stretched to
		// the screen width read from AppSettings.
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lp.height = LinearLayout.LayoutParams.FILL_PARENT;
		// Set the cancel layout width
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) cancelLayout.getLayoutParams();
		layoutParams1.width = dialogWidth;
		cancelLayout.setLayoutParams(layoutParams1);
		window.setBackgroundDrawableResource(R.color.transparent);
		window.setAttributes(lp);
		window.setContentView(menu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		bottomDialog.setCanceledOnTouchOutside(true);
	}

	public void show(Share share, String title, QuasaliaWebViewClient client, String desc) {
		shareData = share;
		shareTitle = title;
		webClient = client;
		// The arguments are stored even when the dialog is already showing or the activity is
		// finishing, so a later shareTo or copy uses the newest data. desc is not used. Does
		// nothing after release, which nulls bottomDialog.
		if (bottomDialog != null && !bottomDialog.isShowing() && !((Activity)context).isFinishing()) {
			bottomDialog.show();
		}
	}
	
	public void dismiss() {
		if (bottomDialog != null && bottomDialog.isShowing() && !((Activity)context).isFinishing()) {
			bottomDialog.dismiss();
		}
	}
	
	/**
	 * Dismisses and drops both dialogs. After this, show and dismiss do nothing, while showLoading
	 * builds a new loading dialog.
	 */
	public void release() {
		if (bottomDialog != null && bottomDialog.isShowing() && !((Activity)context).isFinishing()) {
			bottomDialog.dismiss();
		}
		bottomDialog = null;
		
		if (loadingDialog != null && loadingDialog.isShowing() && !((Activity)context).isFinishing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}
	
	/**
	 * Share to platform
	 */
	private void shareTo(String actionLabel, int platformID) {
		// Checks run in this order: an unfinished web page shows a toast and aborts, a repeat tap
		// caught by ImageCacheUtil.isRapidRepeat(1000) is dropped, and then the share is tracked,
		// but only when the title is valid.
		if (webClient != null && !webClient.isPageLoaded()) {
			ToastHelper.getInstance(context.getApplicationContext()).showShort("操作太快咯，请稍后再试");
			return;
		}
		
		if (ImageCacheUtil.isRapidRepeat(1000)) {
			// 快速连续点击时不处理
			return;
		}
		
		if (StringUtils.isValid(shareTitle)) {
			EventTracker.trackShare(context, shareTitle, actionLabel);
		}
		
		// With prepared share data, the helper shares it directly. The bottom dialog is dismissed
		// first, and the loading dialog then stays up until hideLoading is called.
		if (shareData != null) {
			ShareHelper2.getInstance(context).share(shareData, platformID, shareCallback);
			dismiss();

			if (!((Activity)context).isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} else {
			// Without share data, the web page is asked to supply it through callShareJs and the
			// dialog stays open. Only when there is no web client does the helper share with null
			// data.
			if (webClient != null) {
				webClient.callShareJs(platformID, 1);
			} else {
				ShareHelper2.getInstance(context).share(null, platformID, shareCallback);
				dismiss();

				if (!((Activity)context).isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
		}
	}
	
	/**
	 * Refresh the menu and change the share icon of the page
	 */
	public void updateMenu(int iconType, ImageView toggle, TextView title) {
		// Lookup order is: the first config whose type equals iconType; then, for iconType 0, the
		// first config of type 14; then, for 10001 with no match, both header views are hidden and
		// item layouts and refreshMode are left as they were. Any other miss, or no configs at
		// all, goes to applyMenu(null). For example, iconType 0 with configs of types 3 and 14
		// applies the type-14 one.
		menuLoaded = true;
		
		toggleIcon = toggle;
		titleView = title;
		
		List<BottomMenu> menuItems = AppSettings.getInstance(context).getBottomMenus();
		if (menuItems != null) {
			// Find the menu item present by the iconType parameter and update UI
			for (int i = 0; i < menuItems.size(); i++) {
				BottomMenu item = menuItems.get(i);
				if (item != null && item.getType() == iconType) {
					applyMenu(item);
					return;
				}
			}
			
			// For the default iconType fall back to the menu of type 14
			if (iconType == 0) {
				for (int i = 0; i < menuItems.size(); i++) {
					BottomMenu item = menuItems.get(i);
					if (item != null && item.getType() == 14) {
						applyMenu(item);
						return;
					}
				}
			}
			
			// No matching menu for type 10001: hide the share icon
			if (iconType == 10001) {
				if (toggleIcon != null) {
					toggleIcon.setVisibility(View.GONE);
				}
				
				if (titleView != null) {
					titleView.setVisibility(View.GONE);
				}
				
				return;
			}
			
			applyMenu(null);
		} else {
			// Data of bottom menu doesn't exist on the client
			applyMenu(null);
		}
	}

	/**
	 * Apply the data of menu
	 */
	private void applyMenu(BottomMenu item) {
		// Every item is hidden first, then each non-null entry of line1 and line2 is revealed by
		// its type. menuCount adds the list sizes, null entries included.
		hideAllLayouts();
		if (item != null) {
			List<BottomMenuLine> menuLine1 = item.getLine1();
			List<BottomMenuLine> menuLine2 = item.getLine2();
			
			int menuCount = 0;
			int menuCount1 = 0;
			int menuCount2 = 0;
			if (menuLine1 != null && menuLine1.size() > 0) {
				menuCount1 = menuLine1.size();
				menuCount += menuCount1;
				// first bar menu
				for (int i = 0; i < menuCount1; i++) {
					BottomMenuLine line = menuLine1.get(i);
					if (line != null) {
						int menuType = line.getType();
						setItemVisibility(menuType);
					}
				}
				
				setFirstLineVisible(true);
			} else {
				setFirstLineVisible(false);
			}
			
			// Second bar menu
			if (menuLine2 != null && menuLine2.size() > 0) {
				menuCount2 = menuLine2.size();
				menuCount += menuCount2;
				for (int i = 0; i < menuCount2; i++) {
					BottomMenuLine line = menuLine2.get(i);
					if (line != null) {
						int menuType = line.getType();
						setItemVisibility(menuType);
					}
				}
				
				setSecondLineVisible(true);
			} else {
				setSecondLineVisible(false);
			}
			
			// More than one entry shows the toggle, hides the title and clears refreshMode. For
			// example, one item in each line gives menuCount 2.
			if (menuCount > 1) {
				// Show sharing icon
				if (toggleIcon != null) {
					toggleIcon.setVisibility(View.VISIBLE);
				}
				
				if (titleView != null) {
					titleView.setVisibility(View.GONE);
				}
				
				refreshMode = false;
			} else {
				// A single entry switches to refresh mode only when it sits in line2 with type 7:
				// the title shows the refresh text and the toggle is hidden. A single entry
				// anywhere else shows the toggle.
				if (menuCount == 1) {
					// Only one menu item
					refreshMode = false;
					if (menuCount2 == 1) {
						if (menuLine2.get(0) != null && menuLine2.get(0).getType() == 7) {
							if (titleView != null) {
								titleView.setVisibility(View.VISIBLE);
								titleView.setText("刷新");
							}
							
							if (toggleIcon != null) {
								toggleIcon.setVisibility(View.GONE);
							}
							
							refreshMode = true;
							
							return;
						}
					} else {
						refreshMode = false;
					}
					
					if (toggleIcon != null) {
						toggleIcon.setVisibility(View.VISIBLE);
					}
					
					if (titleView != null) {
						titleView.setVisibility(View.GONE);
					}
				} else if (menuCount < 1) {
					// Reached when both lines are null or empty. There is nothing to show, so both
					// header views are hidden and refreshMode is set.
					if (toggleIcon != null) {
						toggleIcon.setVisibility(View.GONE);
					}
					
					if (titleView != null) {
						titleView.setVisibility(View.GONE);
					}
					
					refreshMode = true;
				}
			}
		} else {
			// With no config, the title becomes the refresh label, and refreshMode is set only
			// when there is a title view to show it.
			if (toggleIcon != null) {
				toggleIcon.setVisibility(View.GONE);
			}
			
			if (titleView != null) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText("刷新");
				refreshMode = true;
			} else {
				refreshMode = false;
			}
		}
	}
	
	/**
	 * Decide to show or hide the view based on the TYPE content
	 */
	private void setItemVisibility(int type) {
		// Types 1 to 8 each reveal one item and never hide others, so a line listing several types
		// shows them all. Types outside 0 to 8 are ignored.
		switch (type) {
			case 1: {
				circleFriendLayout.setVisibility(View.VISIBLE);
			}
			break;
			case 2: {
				weixinLayout.setVisibility(View.VISIBLE);
			}
			break;
			case 3: {
				qqLayout.setVisibility(View.VISIBLE);
			}
			break;
			case 4: {
				weiboLayout.setVisibility(View.VISIBLE);
			}
			break;
			case 5: {
				rewardRuleLayout.setVisibility(View.VISIBLE);
			}
			break;
			case 6: {
				copyLayout.setVisibility(View.VISIBLE);
			}
			break;
			case 7: {
				refreshLayout.setVisibility(View.VISIBLE);
			}
			break;
			case 8: {
				reportLayout.setVisibility(View.VISIBLE);
			}
			break;
			
			// Type 0 applies a fixed set instead: only copy and refresh are visible, which hides
			// items revealed earlier from the same config.
			case 0: {
				// Default menu config
				circleFriendLayout.setVisibility(View.GONE);
				weixinLayout.setVisibility(View.GONE);
				qqLayout.setVisibility(View.GONE);
				weiboLayout.setVisibility(View.GONE);
				rewardRuleLayout.setVisibility(View.GONE);
				
				copyLayout.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.VISIBLE);
				reportLayout.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	/**
	 * hide all the menu item layouts
	 */
	private void hideAllLayouts() {
		circleFriendLayout.setVisibility(View.GONE);
		weixinLayout.setVisibility(View.GONE);
		qqLayout.setVisibility(View.GONE);
		weiboLayout.setVisibility(View.GONE);
		rewardRuleLayout.setVisibility(View.GONE);
		copyLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
		reportLayout.setVisibility(View.GONE);
	}

	private void setFirstLineVisible(boolean visible) {
		// Showing a line also reveals the main menu and cancel row, but hiding a line never hides
		// them again. Returns silently if any of these views is missing.
		if (firstMenuTitle == null
				|| firstBarMenu == null
				|| divider == null
				|| mainMenuLayout == null
				|| cancelLayout == null) {
			return;
		}

		if (visible) {
			firstMenuTitle.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			firstBarMenu.setVisibility(View.VISIBLE);
			if (mainMenuLayout.getVisibility() == View.GONE) {
				mainMenuLayout.setVisibility(View.VISIBLE);;
			}

			if (cancelLayout.getVisibility() == View.GONE) {
				cancelLayout.setVisibility(View.VISIBLE);
			}
		} else {
			firstMenuTitle.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			firstBarMenu.setVisibility(View.GONE);
		}
	}

	private void setSecondLineVisible(boolean visible) {
		// Must run after setFirstLineVisible, as applyMenu does. The divider stays only when the
		// first bar is visible, and hiding the second line hides the divider even when line1 is
		// shown, so a menu with only line1 has no divider.
		if (divider == null
				|| secondBarMenu == null
				|| mainMenuLayout == null
				|| cancelLayout == null) {
			return;
		}

		if (visible) {
			if (firstBarMenu.getVisibility() == View.VISIBLE) {
				divider.setVisibility(View.VISIBLE);
			} else {
				divider.setVisibility(View.GONE);
			}

			secondBarMenu.setVisibility(View.VISIBLE);
			if (mainMenuLayout.getVisibility() == View.GONE) {
				mainMenuLayout.setVisibility(View.VISIBLE);;
			}

			if (cancelLayout.getVisibility() == View.GONE) {
				cancelLayout.setVisibility(View.VISIBLE);
			}
		} else {
			divider.setVisibility(View.GONE);
			secondBarMenu.setVisibility(View.GONE);
		}
	}

	public boolean isRefreshMode() {
		return refreshMode;
	}
	
	public boolean isMenuLoaded() {
		return menuLoaded;
	}
	
	/**
	 * Show loading progress while sharing
	 */
	public void showLoading() {
		// Recreates the loading dialog if release dropped it. Nothing is shown while the activity
		// is finishing.
		if (loadingDialog == null) {
			loadingDialog = DialogHelper.createLoadingDialog(context, context.getResources().getString(R.string.share_wait_process), true);
		}
		
		if (context != null && !((Activity)context).isFinishing()) {
			loadingDialog.show();
		}
	}
	
	/**
	 * Hide loading progress after sharing
	 */
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Click listener of each menu item
	 */
	private class MenuClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int ID=v.getId();
			switch (ID) {
				case R.id.ImageView_ciclefriend:
				{
					// Each of the four share icons sets AkFlag before calling shareTo, so the flag
					// is set even when shareTo then aborts on an unloaded page or a rapid repeat.
					AppSettings.getInstance(context).setAkFlag(true);
					shareTo("朋友圈", 9);
				}
				break;

				case R.id.ImageView_weixin:
				{
					AppSettings.getInstance(context).setAkFlag(true);
					shareTo("微信", 7);
				}
				break;

				case R.id.ImageView_qq:
				{
					AppSettings.getInstance(context).setAkFlag(true);
					shareTo("QQ好友", 2);
				}
				break;

				case R.id.ImageView_sinaweibo: {
					AppSettings.getInstance(context).setAkFlag(true);
					shareTo("微博", 3);
				}
				break;

				case R.id.imgBtnRewardRule: {
					String webUrl = ApiUrls.getInstance().getRewardRuleUrl();
					ActivityNavigator.openBrowser(context, webUrl, context.getString(R.string.award_rule));
					dismiss();
				}
				break;

				case R.id.share_cancel:
				case R.id.linCancle: {
					dismiss();
				}
				break;

				case R.id.imgBtnCopy: {
					// A valid shareUrl is copied locally after appendUnidIfMissing. Otherwise the
					// web page is asked to handle the copy through callShareJs(0, 2), and with
					// neither available the dialog simply closes.
					if (shareData != null && StringUtils.isValid(shareData.shareUrl)) {
						UrlUtils.copyToClipboard(UrlUtils.appendUnidIfMissing(shareData.shareUrl, context), context);
						
						ToastHelper.getInstance(context).showShort("复制成功");
					} else {
						if (webClient != null) {
							if (!webClient.isPageLoaded()) {
								ToastHelper.getInstance(context).showShort("操作太快咯，请稍后再试");
								// Returning here skips dismiss and leaves the dialog open for
								// another try.
								return;
							}
							
							webClient.callShareJs(0, 2);
						}
					}
					
					dismiss();
				}
				break;

				default:
				break;
			}
		}
	}
}
