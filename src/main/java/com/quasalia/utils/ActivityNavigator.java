/*
 * Static helpers that open the app's screens: each builds an explicit Intent for one activity,
 * puts its extras under fixed string keys and starts it from the given Context or Activity. Most
 * web-backed screens read the same pair of keys, "web_link" for the address and "web_title" for
 * the heading. The login helpers start LoginActivity for a result with FLAG_ACTIVITY_CLEAR_TOP and
 * a bottom slide-in animation. Callbacks that travel with an intent are stored in static fields of
 * the target activity (BrowerActivity.jsCallback, SendVerificationCodeActivity.callback,
 * SetPwdActivity.callback). Such a field must be set before the start call, and the latest call
 * replaces any earlier value.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quasalia.R;
import com.quasalia.common.PageState;
import com.quasalia.entity.BannerMall;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.FindItem;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SecondAd;
import com.quasalia.entity.Store;
import com.quasalia.ui.AboutQuasaliaActivity;
import com.quasalia.ui.BaoLiaoActivity;
import com.quasalia.ui.ConversationActivity;
import com.quasalia.ui.ImagePagerActivity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.ui.ProtocalActivity;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.ui.SendVerificationCodeActivity;
import com.quasalia.ui.SetPwdActivity;
import com.quasalia.ui.SettingActivity;
import com.quasalia.ui.UserAddressActivity;
import com.quasalia.ui.UserInfoActivity;
import com.quasalia.ui.UserNichenActivity;
import com.dalvatia.BrowerActivity;
import com.dalvatia.ChaoGaoFanBrandActivity;
import com.dalvatia.CommonProductActivity;
import com.dalvatia.ForgetPwdActivity;
import com.dalvatia.InformActivity;
import com.dalvatia.JinPaiBarActivity;
import com.dalvatia.JsInterface;
import com.dalvatia.MallDetailActivity;
import com.dalvatia.MessageLinkOpenActivity;
import com.dalvatia.MyOrderActivity;
import com.dalvatia.NinePointNineActivity;
import com.dalvatia.NoticeBuyActivity;
import com.dalvatia.SearchTaobaoResultActivity;
import com.dalvatia.TenPictureDetailActivity;
import com.dalvatia.TiXianActivity;
import com.dalvatia.ZenJiFenActivity;

public class ActivityNavigator{

    /**
     * comeFrom is used as the extra key itself, with backUrl as its value, so the login screen
     * must look it up by the same caller-chosen string. Each optional extra is added only when its
     * string passes StringUtils.isValid.
     */
    public static void startLoginForResult(Activity activity, boolean customAnim, int requestCode, String comeFrom, String backUrl, String phoneNumber){
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP finishes the activities above an existing login screen in the task, so a
        // second login screen is not stacked on top of the first.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(StringUtils.isValid(comeFrom)){
            intent.putExtra(comeFrom, backUrl);
        }
        if(StringUtils.isValid(phoneNumber)){
            intent.putExtra("phone_number", phoneNumber);
        }
        activity.startActivityForResult(intent, requestCode);
        // With customAnim the animation pair goes to PageState.setOffset and is not applied here.
        // Otherwise overridePendingTransition is called right after the start call, where it takes
        // effect: the screen slides in from the bottom and the caller does not animate.
        if(customAnim){
            PageState.setOffset(R.anim.push_bottom_in, R.anim.no_anim);
        }else{
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
        }
    }

    /**
     * Sends the login screen one payload under the key "cgfData", cast by state: 1 Recommand, 2
     * Banner, 3 BannerMall, 4 Store, 6 FindItem, 7 BottomTip, 8 PinnedBanner, 9 String, 10
     * SecondAd. Any other state, 5 for example, leaves the bundle empty. A data object whose type
     * does not match its state throws ClassCastException before anything starts. For example,
     * state 9 with data "abc" puts the string "abc" under "cgfData".
     */
    public static void startLoginWithSerializable(Activity activity, boolean customAnim, int requestCode,String comeFrom, String backUrl, Object data, int state){
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(StringUtils.isValid(comeFrom)){
            intent.putExtra(comeFrom, backUrl);
        }
        Bundle bundle = new Bundle();
        if(state == 1) {
            bundle.putSerializable("cgfData", (Recommand)data);
        }else if(state == 2) {
            bundle.putSerializable("cgfData", (com.quasalia.entity.Banner)data);
        }else if(state == 3) {
            bundle.putSerializable("cgfData", (BannerMall)data);
        }else if(state == 4){
            bundle.putSerializable("cgfData",(Store)data);
        }else if(state == 6) {
            bundle.putSerializable("cgfData", (FindItem)data);
        }else if(state == 7){
            bundle.putSerializable("cgfData",(BottomTip)data);
        }else if(state == 8){
            bundle.putSerializable("cgfData",(PinnedBanner)data);
        }else if(state == 9){
            bundle.putSerializable("cgfData",(String)data);
        }else if(state == 10){
            bundle.putSerializable("cgfData", (SecondAd)data);
        }

        // An empty bundle adds no extras, so an unmatched state still opens the login screen, just
        // without "cgfData".
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        if(customAnim){
            PageState.setOffset(R.anim.push_bottom_in, R.anim.no_anim);
        }else{
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
        }
    }

    /**
     * A negative from_ or index leaves that extra out. For example, from_ = 2 and index = -1 put
     * only "tab_index" = 2. Note that from_ goes under "tab_index" and index under "tab_position".
     */
    public static void startLoginWithTabs(Activity activity, boolean customAnim, int requestCode,String comeFrom, String backUrl, int from_, int index){
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(StringUtils.isValid(comeFrom)){
            intent.putExtra(comeFrom, backUrl);
        }
        if(from_ >=0){
            intent.putExtra("tab_index", from_);
        }
        if(index >=0){
            intent.putExtra("tab_position", index);
        }
        activity.startActivityForResult(intent, requestCode);
        if(customAnim){
            PageState.setOffset(R.anim.push_bottom_in, R.anim.no_anim);
        }else{
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
        }
    }

    public static void openBrowser(Context context, String url, String title){
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }


    public static void openBrowserPullToRefresh(Context context, boolean isNeedPullToRefresh, String url, String title){
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        // The pull-to-refresh choice travels as a boolean extra next to the link and title.
        intent.putExtra("web_isneedpulltorefresh", isNeedPullToRefresh);
        context.startActivity(intent);
    }

    public static void openBrowserWithTopbarType(Context context, boolean isNeedPullToRefresh, String url, int type, String title){
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        // The top bar type is an int the browser screen reads under "webview_topbar_type". No
        // default is chosen here.
        intent.putExtra("webview_topbar_type", type);
        intent.putExtra("web_isneedpulltorefresh", isNeedPullToRefresh);
        context.startActivity(intent);
    }

    public static void openBrowserWithTip(Context context, BottomTip bottomTip, String url, String title){
        Intent intent = new Intent(context, BrowerActivity.class);
        // NEW_TASK allows this helper to start the browser from a Context that is not an Activity,
        // such as an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bottom_tip", bottomTip);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /**
     * Delegates with every boolean false and a null action. A null action also clears any
     * jsCallback left on BrowerActivity by an earlier call.
     */
    public static void openBrowserDefault(Context context, String url, String title, int pageType){
        openBrowserWithJsCallback(context, url, title, pageType, false, false, false, false, null);
    }


    /**
     * Only the link, the title and the callback reach the browser here. The callback goes through
     * a static field, not the intent, so it is shared by every BrowerActivity until the next call
     * replaces it.
     */
    public static void openBrowserWithJsCallback(Context context, String url, String title, int backFinish, boolean isShowBottomTip, boolean isHideReload, boolean isHideShare, boolean isNeedPullToRefresh, JsInterface.ActivityAction activityAction){
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        // Both branches come to assigning activityAction. A null therefore resets the field, and a
        // browser opened later never sees a callback meant for an earlier one.
        if(activityAction != null){
            BrowerActivity.jsCallback = activityAction;
        }else{
            BrowerActivity.jsCallback = null;
        }
        context.startActivity(intent);
    }

    public static void openBrowserFromSource(Context context, String url, String title, String source){
        Intent intent = new Intent(context, BrowerActivity.class);
        // NEW_TASK allows a Context that is not an Activity. The source string is read under
        // "come_from".
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("come_from",source);
        context.startActivity(intent);
    }

    /**
     * bottomTip, pin and comeFrom are added only when present: non-null objects and a comeFrom
     * that passes StringUtils.isValid. The link and title are always put, even when null.
     */
    public static void openCommonProduct(Context context, BottomTip bottomTip, Recommand pin, String comeFrom, String url, String title){
        Intent intent = new Intent(context, CommonProductActivity.class);
        if(bottomTip != null) {
            intent.putExtra("bottom_tip", bottomTip);
        }
        if(pin != null){
            intent.putExtra("project_info", pin);
        }
        if(StringUtils.isValid(comeFrom)){
            intent.putExtra("come_from", comeFrom);
        }
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    public static void openChaoGaoFanBrand(Context context, String url, String title){
        Intent intent = new Intent(context, ChaoGaoFanBrandActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    public static void openZenJiFen(Context context, String url, String title){
        Intent intent = new Intent(context, ZenJiFenActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    public static void openMallDetail(Context context, String time, String url, String title, String amountDesc, String imageUrl){
        Intent intent = new Intent(context, MallDetailActivity.class);

        // The value passed as time goes under "shop_detail_link". amountDesc and imageUrl go under
        // the "fan_huan_" keys that the other mall-detail helpers also use for the logo.
        intent.putExtra("shop_detail_link", time);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("fan_huan_percentage", amountDesc);
        intent.putExtra("fan_huan_mall_logo", imageUrl);
        context.startActivity(intent);
    }

    public static void openMallDetailWithLogo(Context context, String url, String title, String logo){
        Intent intent = new Intent(context, MallDetailActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("fan_huan_mall_logo", logo);
        context.startActivity(intent);
    }

    public static void openMallDetailWithTip(Context context, String url, String title, String logo, BottomTip bottomTip){
        Intent intent = new Intent(context, MallDetailActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("fan_huan_mall_logo", logo);
        intent.putExtra("bottom_tip", bottomTip);
        context.startActivity(intent);
    }

    public static void openSearchTaobaoResult(Activity activity, String time, String keyword){
        Intent intent = new Intent(activity, SearchTaobaoResultActivity.class);
        // The time argument is put under "web_link", next to the search keyword.
        intent.putExtra("web_link", time);
        intent.putExtra("keyword", keyword);
        activity.startActivity(intent);
    }

    public static void openImagePager(Activity activity, int index, String[] imgs){

        Intent intent = new Intent(activity, ImagePagerActivity.class);
        // The browser's image list and its start index travel as a String array and an int. The
        // enter animation scales in, and the 0 means the calling screen runs no exit animation.
        intent.putExtra("image_urls", imgs);
        intent.putExtra("image_index", index);

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.scale_to_enter, 0);
    }

    public static void openSearchTaobao(Activity activity){
        Intent intent = new Intent(activity, SearchTaobaoActivity.class);
        activity.startActivity(intent);
    }

    public static void openPlaceholder(Context context, int state, String info, String url, String tile){
    }

    public static void openBaoLiao(Activity activity){
        Intent intent = new Intent(activity, BaoLiaoActivity.class);
        activity.startActivity(intent);
        // Slides the new screen in from the bottom. The 0 means no exit animation for the calling
        // screen.
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    public static void openSendVerificationCode(Activity activity, String phone, String come_from){
        Intent sendCodeIntent = new Intent(activity, SendVerificationCodeActivity.class);
        sendCodeIntent.putExtra("phone_number", phone);
        sendCodeIntent.putExtra("come_from", come_from);
        // Clears any callback left by openSendVerificationCodeWithCallback, so this screen reports
        // to no stale listener.
        SendVerificationCodeActivity.callback = null;
        sendCodeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(sendCodeIntent);
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    public static void openSendVerificationCodeWithCallback(Activity activity, String phone, String come_from, LoginActivity.ILoginResult callback){
        Intent sendCodeIntent = new Intent(activity, SendVerificationCodeActivity.class);
        sendCodeIntent.putExtra("phone_number", phone);
        sendCodeIntent.putExtra("come_from", come_from);
        // The callback must be stored before startActivity, because the new screen can only read
        // it from this static field. A later call to either verification-code helper replaces it.
        SendVerificationCodeActivity.callback = callback;
        sendCodeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(sendCodeIntent);
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);
    }


    public static void openSetPwdWithCallback(Activity activity, String phone, String comeFrom, LoginActivity.ILoginResult callback){
        Intent setPwdIntent = new Intent(activity, SetPwdActivity.class);
        setPwdIntent.putExtra("phone_number", phone);
        setPwdIntent.putExtra("come_from", comeFrom);
        // Same pattern as the verification-code helper: SetPwdActivity reads its result listener
        // from a static field that the next call overwrites.
        SetPwdActivity.callback = callback;
        setPwdIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(setPwdIntent);
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    public static void openProtocal(Context context){
        Intent intent1 = new Intent(context, ProtocalActivity.class);
        context.startActivity(intent1);
    }

    public static void openForgetPwd(Context context, String url, String title){
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    public static void openJinPaiBar(Context context, String title, String url){
        Intent intent = new Intent(context, JinPaiBarActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_link", url);
        context.startActivity(intent);
    }

    public static void openTenPictureDetail(Context context, String url, String title){
        Intent intent = new Intent(context, TenPictureDetailActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    public static void openNinePointNine(Context context, String url, String title){
        Intent newsIntent = new Intent(context, NinePointNineActivity.class);
        newsIntent.putExtra("web_link", url);
        newsIntent.putExtra("web_title", title);
        context.startActivity(newsIntent);
    }

    public static void openNoticeBuy(Context context, String url, String title){
        Intent noticesIntent = new Intent(context, NoticeBuyActivity.class);
        noticesIntent.putExtra("web_link", url);
        noticesIntent.putExtra("web_title", title);
        // setFlags replaces all flags on the intent, unlike addFlags in the other helpers. Here it
        // leaves CLEAR_TOP as the only flag.
        noticesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(noticesIntent);
    }

    public static void openConversation(Context context){
        Intent conversationIntent = new Intent(context, ConversationActivity.class);
        context.startActivity(conversationIntent);
    }

    public static void openUserInfo(Context context){
        Intent userInfoIntent = new Intent(context, UserInfoActivity.class);
        context.startActivity(userInfoIntent);
    }

    public static void openMyOrder(Context context, String url, String title){
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    public static void openUserNichen(Context context){
        Intent nichenIntent = new Intent(context, UserNichenActivity.class);
        context.startActivity(nichenIntent);
    }

    public static void openUserAddress(Context context){
        Intent userAddress = new Intent(context, UserAddressActivity.class);
        context.startActivity(userAddress);
    }

    public static void openSettings(Context context){
        Intent settingIntent = new Intent(context, SettingActivity.class);
        context.startActivity(settingIntent);
    }

    public static void openAboutQuasalia(Context context){
        Intent aboutUsIntent = new Intent(context, AboutQuasaliaActivity.class);
        context.startActivity(aboutUsIntent);
    }

    /**
     * Needs an Activity, although the parameter is named context, so it cannot be called from a
     * plain Context.
     */
    public static void openTiXian(Activity context, String url, String title){
        Intent tixianIntent = new Intent(context, TiXianActivity.class);
        tixianIntent.putExtra("web_link", url);
        tixianIntent.putExtra("web_title", title);
        context.startActivity(tixianIntent);
    }

    public static void openMessageLink(Context context, String url, String title){
        Intent intent = new Intent(context, MessageLinkOpenActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    public static void openInform(Context context, String url, String title){
        Intent intent = new Intent(context, InformActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }
}
