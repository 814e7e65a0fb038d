/*
 * Builds the app's dialogs from custom layouts: a loading dialog, a confirm dialog, a list dialog,
 * a sign-in dialog, a credit dialog and two ad pop-ups, plus three MaterialDialog variants. Each
 * custom dialog uses the Theme_Dialog style. Its buttons are wired to small listener classes in
 * this package that run a callback or log an event and then dismiss the dialog. Builders that show
 * their dialog do so only while the host activity is not finishing. The ad, sign-in and credit
 * builders read from the shared AppSettings instance, and the ad builders report counts through
 * ApiUrls.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.animation.FlipFadeIn;
import com.quasalia.animation.ViewAnimationBase;
import com.quasalia.common.ApiUrls;

public class DialogHelper {

    /**
     * Callback for a confirm dialog's left button. It runs before the dialog is dismissed.
     */
    public interface OnConfirmListener {
        public void onConfirm();
    }

    /**
     * Callback for a confirm dialog's right button. It runs before the dialog is dismissed.
     */
    public interface OnCancelListener {
        public void onCancel();
    }

    /**
     * Receives the zero-based row index tapped in a list dialog.
     */
    public interface OnItemSelectListener {
        public void onItemSelected(int index);
    }

    /**
     * Builds a loading dialog but does not show it; the caller must show and dismiss it. Because
     * the message is concatenated onto an empty string, a null msg is displayed as the text null.
     * The cancelable flag decides whether Back closes the dialog.
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        Dialog loadingDialog = null;
        // 创建LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(context);
        // 获取dialog布局
        View v = inflater.inflate(R.layout.progress_dialog, null);
        // Only the ll_loading view becomes the dialog content, stretched to fill the window on
        // both axes.
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_loading);
        TextView tvMessage = (TextView) v.findViewById(R.id.txt_progress_msg);
        // 设置dialog文本
        tvMessage.setText("" + msg);
        // 创建自定义样式dialog
        loadingDialog = new Dialog(context, R.style.Theme_Dialog);
        loadingDialog.setCancelable(cancelable);
        // 设置布局
        loadingDialog.setContentView(layout,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
        return loadingDialog;
    }
    
    /**
     * Builds and shows a confirm dialog. The left button runs callback and the right button runs
     * cancel, and each then dismisses the dialog. The dialog is returned even when the activity is
     * finishing and it was never shown.
     */
    public static Dialog createConfirmDialog(
            Activity activity,
            String title, 
            String msg, 
            String leftBtn, 
            String rightBtn, 
            OnConfirmListener callback,
            OnCancelListener cancel,
            boolean cancelable
            ) {
        
        // 创建LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(activity);
        
        View v = inflater.inflate(R.layout.dialog_layout, null);
        
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        
        // header
        TextView headerView = (TextView) v.findViewById(R.id.tv_dialog_title);
        ViewUtils.setTextOrHide(headerView, title);
        
        // content
        TextView contentView = (TextView) v.findViewById(R.id.tv_dialog_msg);
        ViewUtils.setTextOrHide(contentView, msg);
        
        // ok button
        Button btnConfirm = (Button) v.findViewById(R.id.btn_dialog_left);
        ViewUtils.setTextOrEmpty(btnConfirm, leftBtn);
        // The left button always confirms and the right button always cancels, whatever labels are
        // passed in.
        btnConfirm.setOnClickListener(new ConfirmClickListener(callback, dialog));
        
        // cancel button
        Button btnCancel = (Button) v.findViewById(R.id.btn_dialog_right);
        ViewUtils.setTextOrEmpty(btnCancel, rightBtn);
        btnCancel.setOnClickListener(new DismissClickListener(cancel, dialog));
        // The cancelable flag governs both the Back key and taps outside the dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        dialog.setContentView(v);
        // While the activity is finishing, the dialog is built but left hidden.
        if (!activity.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }
    
    /**
     * Builds a two-button MaterialDialog without showing it. Every color argument is a color
     * resource id, because the builder's ColorRes methods take resource ids. The left name becomes
     * the negative button and the right name the positive one, and both buttons report through
     * callback.
     */
    public static MaterialDialog createMaterialDialog(
            Activity activity,
            String title,
            int titleColor,
            String msg,
            int contentColor,
            String leftButtonName,
            int leftButtonColor,
            String rightButtonName,
            int rightButtonColor,
            MaterialDialog.ButtonCallback callback,
            boolean cancelable) {
        
        MaterialDialog dialog = new MaterialDialog.Builder(activity).title(title).content(msg).negativeText(leftButtonName).positiveText(rightButtonName).
                titleColorRes(titleColor).contentColorRes(contentColor).negativeColorRes(leftButtonColor).positiveColorRes(rightButtonColor).
                backgroundColorRes(R.color.white).callback(callback).cancelable(cancelable).build();
        
        return dialog;
    }
    
    /**
     * Builds a two-button MaterialDialog without a title and without showing it. contentColorRes
     * is called twice, and the later call with contentColor replaces the default set earlier in
     * the chain.
     */
    public static MaterialDialog createMaterialDialogWithThreeButtons(
            Activity activity,
            String msg,
            int contentColor,
            String leftButtonName,
            int leftButtonColor,
            String rightButtonName,
            int rightButtonColor,
            MaterialDialog.ButtonCallback callback,
            boolean cancelable) {
        
        MaterialDialog dialog = new MaterialDialog.Builder(activity).content(msg).negativeText(leftButtonName).positiveText(rightButtonName).
                contentColorRes(R.color.material_dialog_content_text_color).negativeColorRes(leftButtonColor).positiveColorRes(rightButtonColor).
                backgroundColorRes(R.color.white).contentColorRes(contentColor).callback(callback).cancelable(cancelable).build();
        
        return dialog;
    }
    
    /**
     * Builds a single neutral-button MaterialDialog without showing it. The title becomes the body
     * text, colored with titleColor. msg becomes the neutral button label, colored with
     * contentColor.
     */
    public static MaterialDialog createMaterialDialogSingleButton(
            Activity activity,
            String title,
            int titleColor,
            String msg,
            int contentColor,
            MaterialDialog.ButtonCallback callback,
            boolean cancelable) {
        
        MaterialDialog dialog = new MaterialDialog.Builder(activity).content(title).neutralText(msg).
                contentColorRes(titleColor).neutralColorRes(contentColor).backgroundColorRes(R.color.white).callback(callback).cancelable(cancelable).build();
        
        return dialog;
    }
    
    /**
     * Adapter for the list dialog rows. Row i shows items[i] and is styled by itemStyles[i], so
     * itemStyles needs at least as many entries as items.
     */
    static class StringChoiceAdapter extends BaseAdapter {
        
        private String[] items;
        
        private int[] itemStyles;
        
        /**
         * Holds a row's label together with its background and text colors as first inflated, so
         * recycled rows can be reset to that look.
         */
        private static class ViewHolder {
            TextView label;
            Drawable defaultBackground;
            ColorStateList defaultTextColors;
        }
        
        private LayoutInflater inflater;
        
        private Activity activity;
        
        public StringChoiceAdapter(Activity activity, String[] items, int[] itemStyles) {
            this.activity = activity;
            this.items = items;
            this.itemStyles = itemStyles;
            this.inflater =  LayoutInflater.from(this.activity);
        }
        
        @Override
        public int getCount() {
            // A null item array is treated as an empty list.
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            // Positions at or beyond the count return null rather than throwing.
            return items != null && position < getCount() ? items[position] : null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the row's position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated once and its holder stored as the view's tag. Recycled rows
            // read the holder back from the tag instead of searching the view again.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = this.inflater.inflate(R.layout.dialog_layout_list_item, null);
                holder.label = (TextView) convertView.findViewById(R.id.tv_dialog_item);
                // The default look is captured before any style is applied, so the default case
                // can restore it. Without this, a row recycled from a style-1 row would keep its
                // blue background.
                holder.defaultBackground = holder.label.getBackground();
                holder.defaultTextColors = holder.label.getTextColors();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ViewUtils.setTextOrEmpty(holder.label, this.items[position]);
            // Style codes: 1 gives a blue background with white text, 3 and 4 give the pressed
            // background with the main colour text, and any other value restores the row's
            // original look.
            switch (this.itemStyles[position]) {
                case 1:
                    holder.label.setBackgroundResource(R.drawable.btn_common_blue);
                    holder.label.setTextColor(this.activity.getResources().getColor(R.color.white));
                    break;
                case 3:
                case 4:
                    holder.label.setBackgroundResource(R.color.dialog_btn_bg_pressed);
                    holder.label.setTextColor(this.activity.getResources().getColor(R.color.common_main_color));
                    break;
                default:
                    holder.label.setBackgroundDrawable(holder.defaultBackground);
                    holder.label.setTextColor(holder.defaultTextColors);
                    break;
            }
            return convertView;
        }
    }
    
    /**
     * Builds and shows a list dialog from a string array resource and returns it. It returns null
     * when the activity is already finishing.
     */
    public static Dialog createListDialog(
            Activity activity, 
            String title, 
            int itemsArrayResId,
            int[] itemStyles,
            boolean cancelable,
            OnItemSelectListener callback) {
        
        if (!activity.isFinishing()) {
            // 创建LayoutInflater
            LayoutInflater inflater = LayoutInflater.from(activity);
            Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
            // Centers the dialog window on the screen.
            dialog.getWindow().setGravity(Gravity.CENTER);
            View v = inflater.inflate(R.layout.dialog_list_layout, null);
            
            // list of items
            ListView listView = (ListView) v.findViewById(R.id.lv_dialog_content);
            // initialize
            String[] items = activity.getResources().getStringArray(itemsArrayResId);
            StringChoiceAdapter adapter = new StringChoiceAdapter(activity, items, itemStyles);
            // A divider height of zero removes the lines between rows.
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickListener(callback, dialog, listView));
            // setCanceledOnTouchOutside(true) also marks an Android dialog cancelable, so with
            // cancelable set an outside tap closes it. The key listener below is what keeps Back
            // from closing it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    // Consumes every Back key event, both down and up, so Back never closes the
                    // list. Other keys fall through to default handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            dialog.setContentView(v);
            if (!activity.isFinishing()) {
                dialog.show();
            }

            return dialog;
        }
        return null;
    }
    
    /**
     * Builds and shows the daily sign-in dialog for a streak of successionNum days. It returns
     * null if the activity is finishing. isFirstShow chooses between the plain sign-in form and
     * the login-and-sign form.
     */
    public static Dialog createSignDialog(final Activity activity, final boolean isFirstShow, int successionNum, final OnConfirmListener callback) {
        if (!activity.isFinishing()) {
            AppSettings appData = AppSettings.getInstance(activity);
            String token = appData.getToken();
            // Logs only whether a token is stored, never the token itself.
            com.orhanobut.logger.Logger.d("canShowSignDialog token:" + (TextUtils.isEmpty(token) ? "empty" : "set"));
            // Fetches the server time asynchronously. SignCallback later records it as the
            // dialog's show time under the token read here, so building the dialog does not wait
            // for the fetch.
            DateUtil.fetchServerTimeWithCallback(new SignCallback(appData, token));
            
            // 创建LayoutInflater
            LayoutInflater inflater = LayoutInflater.from(activity);
            
            View v = inflater.inflate(R.layout.sign_dialog_layout, null);
            
            final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
            
            ImageView iv0 = (ImageView) v.findViewById(R.id.iv_sign_one);
            ImageView iv1 = (ImageView) v.findViewById(R.id.iv_sign_two);
            ImageView iv2 = (ImageView) v.findViewById(R.id.iv_sign_three);
            ImageView iv3 = (ImageView) v.findViewById(R.id.iv_sign_four);
            ImageView ivSignBg = (ImageView) v.findViewById(R.id.iv_sign_day);
            
            String confirmText = null;
            
            Button btnConfirm = (Button) v.findViewById(R.id.btn_dialog_left);
            
            // successionNum selects which day icon is highlighted, the background image and the
            // confirm label. For example, 2 sets the second icon to its current image, uses the
            // sign2day background and the +3 label. Values of 4 or more, and negative values, fall
            // to the default case, which highlights the fourth icon.
            switch (successionNum) {
            
                case 0:
                    iv0.setImageDrawable(activity.getResources().getDrawable(R.drawable.zdm_jf_1_default));
                    ivSignBg.setImageDrawable(activity.getResources().getDrawable(R.drawable.sign0day));
                    confirmText = "签到 +1 积分";
                    break;
                    
                case 1:
                    iv0.setImageDrawable(activity.getResources().getDrawable(R.drawable.zdm_jf_1_cur));
                    ivSignBg.setImageDrawable(activity.getResources().getDrawable(R.drawable.sign1day));
                    confirmText = "签到 +2 积分";
                    break;
                    
                case 2:
                    iv1.setImageDrawable(activity.getResources().getDrawable(R.drawable.zdm_jf_2_cur));
                    ivSignBg.setImageDrawable(activity.getResources().getDrawable(R.drawable.sign2day));
                    confirmText = "签到 +3 积分";
                    break;
                    
                case 3:
                    iv2.setImageDrawable(activity.getResources().getDrawable(R.drawable.zdm_jf_3_cur));
                    ivSignBg.setImageDrawable(activity.getResources().getDrawable(R.drawable.sign3day));
                    confirmText = "签到 +3 积分";
                    break;
                    
                default:
                    iv3.setImageDrawable(activity.getResources().getDrawable(R.drawable.zdm_jf_3_cur));
                    ivSignBg.setImageDrawable(activity.getResources().getDrawable(R.drawable.sign4day));
                    confirmText = "签到 +3 积分";
                    break;
            }
            btnConfirm.setOnClickListener(new SignConfirmClickListener(callback, activity, dialog));
            
            Button btnCancel = (Button) v.findViewById(R.id.btn_dialog_right);
            // isFirstShow also serves as the clear flag for the give-up and close buttons. Both
            // buttons post an account-points refresh only on a first show.
            btnCancel.setOnClickListener(new GiveUpClickListener(activity, isFirstShow, dialog));
            
            Button btnClose = (Button) v.findViewById(R.id.btn_dialog_close);
            btnClose.setOnClickListener(new CloseClickListener(isFirstShow, dialog, activity));
            
            // On a first show the give-up button is hidden. Otherwise the label chosen in the
            // switch is replaced by the login-and-sign label, and a login prompt event is logged.
            if (isFirstShow) {
                btnCancel.setVisibility(View.GONE);
            } else {
                confirmText = "登录并签到 +1 积分";
                EventTracker.trackQdtc(activity, "签到登录");
            }
            // The text is set after the branch so the login-and-sign override takes effect.
            btnConfirm.setText(confirmText);
            
            // Back cannot close this dialog, so only its buttons dismiss it.
            dialog.setCancelable(false);
            dialog.setContentView(v);
            if (!activity.isFinishing()) {
                dialog.show();
            }
            return dialog;
        }
        return null;
    }
    
    /**
     * Builds and shows the credit award dialog for the stored streak count. The context must be an
     * Activity because of the cast just before the dialog is shown.
     */
    public static Dialog createCreditDialog(Context context) {
        AppSettings appSettings = AppSettings.getInstance(context);
        int successionNum = appSettings.getSuccessionNum();
        // The displayed credit text comes from UrlUtils.nextSerialCode, given the same streak
        // count that picks the background.
        String credit = UrlUtils.nextSerialCode(context, successionNum);
        // 创建LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.credit_dialog_layout, null);
        // Streak counts 0, 1 and 2 each pick their own award background. Any other value,
        // including negatives, uses award_4tian.
        switch (successionNum) {
            case 0:
                v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_sign));
                break;
            case 1:
                v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_2tian));
                break;
            case 2:
                v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_3tian));
                break;
            default:
                v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_4tian));
               break;
        }
        TextView tvCredit = (TextView) v.findViewById(R.id.tv_credit);
        tvCredit.setText(credit);
        // Flips the credit text in over 1000 ms with no start delay, easing in and out.
        ViewAnimationBase.animateWithTiming(new FlipFadeIn(), tvCredit, 0L, 1000L, new AccelerateDecelerateInterpolator());
        Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.setContentView(v);
        // The window animation style applies when the dialog appears and when it is dismissed.
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        if (!((Activity)context).isFinishing()) {
            dialog.show();
        }
        // The dialog is returned even if it was not shown because the activity is finishing.
        return dialog;
    }
    
    /**
     * When the network is available, posts to the sign-in endpoint with the stored token and no
     * body parameters. SignInResponseHandler gets this helper and the context to handle the reply.
     * With no network, nothing is sent.
     */
    public void refreshUserData(final Context context) {
        if (NetUtil.isNetworkAvailable(context, true)) {
            String url = ApiUrls.getInstance().getSignInUrl();
            String token = AppSettings.getInstance(context).getToken();
            HttpClientManager.getInstance().postWithOptionalToken(context, url, null, token, new SignInResponseHandler(this, context));
        }
    }
    
    /**
     * Builds and shows the pop-up ad dialog and returns the array {adDialog, progressDialog}. The
     * progress dialog is created unshown and handed, with msg and adHandler, to the image's click
     * listener. The context must be an Activity because of the cast before showing.
     */
    public static Dialog[] createAdDialogs(final Context context, final AppSettings appSettings, final Handler adHandler) {
        Message msg = new Message();
        final int adId = appSettings.getPopAdId();
        final String adName = appSettings.getPopAdHrefUrl();
        // Concatenation turns the need-login value into its string form for the click listener.
        final String adIsNeedLogin = "" + appSettings.getPopAdIsNeedLogin();
        // For service type 1 with a valid user id, the user and ad pairing is posted to the server
        // before the dialog is built.
        if (appSettings.getPopAdServiceType() == 1 && StringUtils.isValid(appSettings.getUserId())) {
            LauncherUtil.postUserAdEvent(context, appSettings.getUserId(), appSettings.getPopAdId());
        }
        final Dialog progressDialog = DialogHelper.createLoadingDialog(context, context.getString(R.string.dialogsharing), true);
        // An id of -1 means the ad has no id, so only ads with a real id report a view.
        if (adId != -1) {
            ApiUrls.reportAdEvent(ApiUrls.getInstance().getAdViewCountUrl(), adId, context, appSettings, "popAd");
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        
        View v = inflater.inflate(R.layout.ad_dialog_layout, null);
        
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        
        ImageView ivAd = (ImageView) v.findViewById(R.id.img_dialog_ad);
        ImageView btnShareClose = (ImageView) v.findViewById(R.id.img_dialog_close);
        // The pop-up ad uses internal image index 2, while the back ad uses index 4.
        Bitmap iconBm = BitmapUtils.loadInternalImage(context, 2);
        ivAd.setImageBitmap(iconBm);
        ivAd.setOnClickListener(new AdDialogClickListener(ivAd, appSettings, context, adId, adName, dialog, adIsNeedLogin, progressDialog, msg, adHandler));
        btnShareClose.setOnClickListener(new AdCloseClickListener(appSettings, context, adId, dialog));
        // The dialog is not cancelable, so Back does not close it; only the listeners set on the
        // image and the close button act on taps.
        dialog.setCancelable(false);
        dialog.setContentView(v);
        dialog.getWindow().setWindowAnimations(R.style.dialogAnimation);
        if (!((Activity)context).isFinishing()) {
            dialog.show();
        }
        return new Dialog[]{dialog,progressDialog};
    }
    
    /**
     * Builds and shows the back-navigation ad dialog. It uses the share-back target URL, reports a
     * view under popBackAd, and wires AdClickListener and AdBackCloseClickListener. The context
     * must be an Activity because of the cast before showing.
     */
    public static Dialog createBackAdDialog(final Context context, final AppSettings appSettings) {
        final int adId = appSettings.getPopAdId();
        final String adName = appSettings.getPopAdShareBackTargetUrl();
        if (adId != -1) {
            ApiUrls.reportAdEvent(ApiUrls.getInstance().getAdViewCountUrl(), adId, context, appSettings, "popBackAd");
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        
        View v = inflater.inflate(R.layout.ad_dialog_layout, null);
        
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        
        ImageView ivAd = (ImageView) v.findViewById(R.id.img_dialog_ad);
        ImageView btnShareClose = (ImageView) v.findViewById(R.id.img_dialog_close);
        Bitmap iconBm = BitmapUtils.loadInternalImage(context, 4);
        ivAd.setImageBitmap(iconBm);
        ivAd.setOnClickListener(new AdClickListener(context, adId, adName, appSettings, dialog));
        btnShareClose.setOnClickListener(new AdBackCloseClickListener(context, adId, appSettings, dialog));
        dialog.setCancelable(false);
        dialog.setContentView(v);
        dialog.getWindow().setWindowAnimations(R.style.dialogAnimation);
        if (!((Activity)context).isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }
}
