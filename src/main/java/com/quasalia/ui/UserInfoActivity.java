/*
 * Shows the signed-in user's profile (avatar, name, phone, nickname, address and linked QQ,
 * Taobao, Sina and WeChat accounts) and starts the flows that change them. initViews asks the
 * server for fresh user data, while onResume either refetches, when the show-pop flag in
 * AppSettings was set by a phone-binding click, or repaints from the cached copy through
 * showUser(null). A new avatar comes from the camera or gallery through onActivityResult, and
 * clipImage hands it to ClipImageActivity, while uploadAvatar posts an image file to the server.
 * Account linking runs through ShareHelper2 logins reporting to loginCallback, or through the
 * Taobao OAuth fragment overlay, and a received broadcast carrying a User triggers
 * bindOuterAccount.
 */
package com.quasalia.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.ShippingAddress;
import com.quasalia.entity.User;
import com.quasalia.fragment.OAuthLoginFragment;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.DisplayUtil;
import com.quasalia.utils.DrawableUtil;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StorageUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.view.CircleImageView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class UserInfoActivity extends AbsFragmentActivity implements View.OnClickListener {

    /**
     * Source codes sent as the UserSource form field; the receiver below binds with
     * userSourceDefault, and UserSetActivity sends the same "7" literal when creating a user.
     */
    static String userSourceCreate = "7";
    static String userSourceBindOld = "3";
    static String userSourceThird = "2";
    public static String userSourceDefault = "1";

    Context context2;
    TextView topBarText;
    private RelativeLayout headLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout taobaoLayout;
    private RelativeLayout sinaLayout;
    private View wechatLayout;

    CircleImageView headIcon;
    private TextView nameText;
    private TextView phoneText;
    private TextView nicknameText;
    private TextView addressText;
    TextView qqText;
    TextView taobaoText;
    TextView sinaText;
    TextView wechatText;

    String userName;
    String iconUrl;
    String phoneNo;
    String nickname;
    ShippingAddress shippingAddress;
    String relateQq;
    String relateTaobao;
    String relateSina;
    String relateWechat;

    private ImageView qqArrow;
    private ImageView taobaoArrow;
    private ImageView sinaArrow;
    private ImageView wechatArrow;

    /**
     * Request codes that onActivityResult matches to tell a camera capture from a gallery pick.
     */
    private final int requestCamera = 1;
    private final int requestAlbum = 2;
    private final int requestThird = 3;
    /**
     * Temp file name shared by openCamera and the requestCamera branch of onActivityResult, so the
     * photo is read back from the same path the camera wrote to.
     */
    private String photoFileName = "bitmap.jpg";
    /**
     * Kept in fields so onDestroy can dismiss them if they are still showing.
     */
    private Dialog addPicDialog;
    private Dialog secondDialog;

    /**
     * Assigned in initViews; onClick, onResume and showUser all dereference it, so they must not
     * run before initViews.
     */
    com.quasalia.utils.AppSettings userManager;
    private com.quasalia.utils.ShareHelper2 platformLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context2 = this;
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerUserReceiver();
    }

    private void registerUserReceiver() {
        userInfoReceiver = new UserInfoReceiver();
        // This action string has to equal the one compared in onReceive, or broadcasts are either
        // never delivered or ignored.
        IntentFilter intentFilter = new IntentFilter("");
        registerReceiver(userInfoReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so initData must have run before the activity is destroyed.
        unregisterReceiver(userInfoReceiver);
        // Dismissing a dialog that is still showing keeps its window from outliving the activity;
        // nulling the fields drops the references.
        if(addPicDialog != null){
            if(addPicDialog.isShowing()){
                addPicDialog.dismiss();
            }
            addPicDialog = null;
        }
        if(secondDialog != null){
            if(secondDialog.isShowing()){
                secondDialog.dismiss();
            }
            secondDialog = null;
        }
    }

    @Override
    protected void initViews() {
        userManager = com.quasalia.utils.AppSettings.getInstance(this);
        // Cleared here so the first onResume repaints from cache instead of fetching again, since
        // initViews already fetches on the next lines.
        userManager.setShowPopFlag(false);
        initTopBar();
        initUserViews();
        fetchUserInfo(com.quasalia.utils.AppSettings.getInstance(this).getToken());
        // Hidden at start; the receiver, showTaobaoBind and onBackPressed toggle it, and
        // onBackPressed reads it on every back press, so it must be assigned here.
        bindTaobaoLayout = (FrameLayout) findViewById(R.id.fl_bind_taobao);
        bindTaobaoLayout.setVisibility(View.GONE);
    }

    private UserInfoReceiver userInfoReceiver;

    private class UserInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with the action registered in registerUserReceiver are handled;
            // anything else falls through silently.
            if (intent != null && intent.getAction().equals("")) {
                // The "user" extra holds a serialized User; without it nothing is bound.
                User user = (User) intent.getSerializableExtra("user");
                if (user == null) {
                    return;
                }
                // Hides the Taobao overlay first, then links the received account under
                // userSourceDefault.
                bindTaobaoLayout.setVisibility(View.GONE);
                bindOuterAccount(user.getUserId(), user.getUserName(), userSourceDefault);
            }
        }
    }

    private void initTopBar() {
        View topBack = findViewById(R.id.mTopBarBack);
        topBack.setOnClickListener(new UserInfoBackClickListener(this));

        topBarText = (TextView) findViewById(R.id.mTopBarText);
    }

    private void initUserViews() {
        headLayout = (RelativeLayout) findViewById(R.id.userHead);
        phoneLayout = (RelativeLayout) findViewById(R.id.userPhone);
        nicknameLayout = (RelativeLayout) findViewById(R.id.userNichen);
        addressLayout = (RelativeLayout) findViewById(R.id.userAddress);
        qqText = (TextView) findViewById(R.id.userQQNumTVContent);
        sinaText = (TextView) findViewById(R.id.userSinaNumTVContent);
        taobaoText = (TextView) findViewById(R.id.userTaobaoNumTVContent);
        wechatText = (TextView) findViewById(R.id.userWechatNumTVContent);
        qqLayout = (RelativeLayout) findViewById(R.id.userQQNum);
        taobaoLayout = (RelativeLayout) findViewById(R.id.userTaobaoNum);
        sinaLayout = (RelativeLayout) findViewById(R.id.userSinaNum);
        wechatLayout = findViewById(R.id.userWechatNum);

        headLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        taobaoLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);

        headIcon = (CircleImageView) findViewById(R.id.mIvUserHeadIcon);
        nameText = (TextView) findViewById(R.id.userNameTVContent);
        phoneText = (TextView) findViewById(R.id.userPhoneTVContent);
        nicknameText = (TextView) findViewById(R.id.userNichenTVContent);
        addressText = (TextView) findViewById(R.id.userAddressTVContent);

        qqArrow = (ImageView) findViewById(R.id.userQQNumArraw);
        taobaoArrow = (ImageView) findViewById(R.id.userTaobaoNumArraw);
        sinaArrow = (ImageView) findViewById(R.id.userSinaNumArraw);
        wechatArrow = (ImageView) findViewById(R.id.userWechatNumArraw);
    }

    private void showAddPicDialog(){
        EventTracker.trackPersonalInfo(this,"");
        // Builds the avatar source dialog from the select_send_pic string array, with
        // AvatarPickListener handling the choice; the reference is kept so onDestroy can dismiss
        // it.
        addPicDialog = DialogHelper.createListDialog(this,getString(R.string.add_pic),R.array.select_send_pic,new int[]{1, 1, 3},true, new AvatarPickListener(this));
    }

    void showUser(User user) {
        // A non-null user is copied into the fields and saved to AppSettings so later cache
        // repaints show it; null reads the cached values back instead.
        if(user != null){
            iconUrl = user.getIcon();
            userName = user.getUserName();
            phoneNo = user.getPhoneNo();
            nickname = user.getUserNick();
            shippingAddress = user.getShippingAddress();
            relateQq = user.getRelateQQ();
            relateTaobao = user.getRelateTaobao();
            relateSina = user.getRelateSina();
            relateWechat = user.getRelateWeixin();

            userManager.saveUser(user);
        }else{
            iconUrl = userManager.getUserIcon();
            userName = userManager.getUsername();
            phoneNo = userManager.getUserPhoneNum();
            nickname = userManager.getUserNick();
            shippingAddress = userManager.getShippingAddress();
            relateQq = userManager.getAddressLine();
            relateTaobao = userManager.getAddressCity();
            relateSina = userManager.getAddressDistrict();
            relateWechat = userManager.getAddressDetail();
        }
        // The avatar is only loaded for a valid URL; otherwise the head icon keeps what it already
        // shows.
        if(StringUtils.isValid(iconUrl)) {
            ImageLoaderHelper.displayImage(iconUrl, headIcon, 2,getApplicationContext());
        }
        if(!StringUtils.isValid(userName)) {
            nameText.setText("");
        } else {
            nameText.setText("" + userName);
        }
        // Without a phone number the row shows an arrow and stays clickable for binding; with one,
        // the number is masked, the arrow removed and the row disabled.
        if(!StringUtils.isValid(phoneNo)) {
            phoneText.setText("");
            phoneText.setCompoundDrawables(null, null, DrawableUtil.getDrawable(this,R.drawable.wd_tag_arrow_hui), null);
            phoneText.setCompoundDrawablePadding(DisplayUtil.dpToPx(this, 5.0F));
            phoneLayout.setOnClickListener(this);
        } else {
            // Replaces the characters at indexes 3 to 7 with five asterisks, e.g. "13812345678"
            // has substring "12345" and becomes "138*****678"; the number needs at least 8
            // characters, and the masked value overwrites phoneNo.
            phoneNo = phoneNo.replace(phoneNo.substring(3, 8), "*****");
            phoneText.setText(phoneNo);
            phoneText.setCompoundDrawables(null, null, null, null);
            phoneLayout.setEnabled(false);
        }

        if(!StringUtils.isValid(nickname)) {
            nicknameText.setText("");
        } else {
            nicknameText.setText(nickname);
        }

        // The address row is only touched when a shipping address exists; with none it keeps its
        // previous text.
        if(shippingAddress != null) {
            if(StringUtils.isValid(shippingAddress.getCity())) {
                addressText.setText("");
            } else {
                addressText.setText("");
            }
        }
        // The four account rows follow one rule: unlinked rows are enabled with a visible arrow so
        // a tap starts linking, while linked rows show the linked value, are disabled and hide the
        // arrow with INVISIBLE so the row keeps its layout.
        if (! StringUtils.isValid(relateQq)) {
            qqText.setText("");
            qqLayout.setEnabled(true);
            qqArrow.setVisibility(View.VISIBLE);
        } else {
            qqText.setText(relateQq);
            qqLayout.setEnabled(false);
            qqArrow.setVisibility(View.INVISIBLE);
        }
        if (! StringUtils.isValid(relateTaobao)) {
            taobaoText.setText("");
            taobaoLayout.setEnabled(true);
            taobaoArrow.setVisibility(View.VISIBLE);
        } else {
            taobaoText.setText(relateTaobao);
            taobaoLayout.setEnabled(false);
            taobaoArrow.setVisibility(View.INVISIBLE);
        }
        if (! StringUtils.isValid(relateSina)) {
            sinaText.setText("");
            sinaLayout.setEnabled(true);
            sinaArrow.setVisibility(View.VISIBLE);
        } else {
            sinaText.setText(relateSina);
            sinaLayout.setEnabled(false);
            sinaArrow.setVisibility(View.INVISIBLE);
        }

        if (! StringUtils.isValid(relateWechat)) {
            wechatText.setText("");
            wechatLayout.setEnabled(true);
            wechatArrow.setVisibility(View.VISIBLE);
        } else {
            wechatText.setText(relateWechat);
            wechatLayout.setEnabled(false);
            wechatArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View arg0) {
        // Every click resets the flag; only the phone row sets it again, so returning from the
        // phone-binding page makes onResume refetch instead of reading the cache.
        userManager.setShowPopFlag(false);
        switch (arg0.getId()) {
            case R.id.userHead://头像信息单击事件
                   showAddPicDialog();
                break;
            case R.id.userName:
                EventTracker.trackPersonalInfo(this, "");
                break;
            case R.id.userPhone://手机号码单击事件判断是否需要绑定手机号
                userManager.setShowPopFlag(true);
                EventTracker.trackPersonalInfo(this, "");
                // Opens the phone-binding page with the current token built into its URL.
                ActivityNavigator.openBrowserDefault(this, ApiUrls.getInstance().getPhoneBindUrl(userManager.getToken()),"",3);
                break;
            case R.id.userNichen://昵称信息单击事件
                EventTracker.trackPersonalInfo(this, "");
                ActivityNavigator.openUserNichen(this);
                break;
            case R.id.userAddress://地址信息单击事件
                EventTracker.trackPersonalInfo(this, "");
                ActivityNavigator.openUserAddress(this);
                break;
            case R.id.userQQNum://QQ信息单击事件
                EventTracker.trackPersonalInfo(this, "");
                // The QQ, Sina and WeChat rows each start a ShareHelper2 login with platform code
                // 2, 3 or 7 respectively; the outcome arrives at loginCallback.
                platformLogin = com.quasalia.utils.ShareHelper2.getInstance(this);
                platformLogin.login(this, 2, loginCallback);
                break;
            case R.id.userTaobaoNum://淘宝信息单击事件
                EventTracker.trackPersonalInfo(this, "");
                // Taobao instead opens an in-page OAuth fragment overlay.
                showTaobaoBind();
                break;
            case R.id.userSinaNum://新浪信息单击事件
                EventTracker.trackPersonalInfo(this, "");
                platformLogin = com.quasalia.utils.ShareHelper2.getInstance(this);
                platformLogin.login(this, 3, loginCallback);
                break;
            case R.id.userWechatNum://微信信息单击事件
                EventTracker.trackPersonalInfo(this, "");
                platformLogin = com.quasalia.utils.ShareHelper2.getInstance(this);
                platformLogin.login(this, 7, loginCallback);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        topBarText.setText("");
        // After a phone-binding click the server copy is refetched, since the binding happened
        // outside this activity; otherwise the cached copy is repainted without a network call.
        if(userManager.isShowPopFlag()){
            fetchUserInfo(com.quasalia.utils.AppSettings.getInstance(this).getToken());
        }else{
            showUser(null);
        }
    }



    final void openCamera() { // 调用照相机
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        }
        // Deletes any earlier capture at the same path so that, on RESULT_OK, the file read back
        // belongs to this capture.
        File file = StorageUtils.getTmpFile(photoFileName);
        if (file != null) {
            if (file.exists()) {
                file.delete();
            }
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // With EXTRA_OUTPUT the camera writes the full image to the temp file instead of returning
        // it in the result intent, which is why the requestCamera branch ignores data.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(StorageUtils.getTmpFile(photoFileName)));
        cameraIntent.putExtra("android.intent.extra.screenOrientation", true);
        startActivityForResult(cameraIntent, requestCamera);
    }

    final void openAlbum() {
        //激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Limits the picker to images in external storage; the chosen URI comes back in data under
        // requestAlbum.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestAlbum);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestCamera:// 如果是直接从相机获取
                // A cancelled capture, or any result other than RESULT_OK, is ignored.
                if (resultCode == RESULT_OK) {
                    String imagepath = StorageUtils.getTmpFile(photoFileName).getPath();
                    clipImage(imagepath, ClipImageActivity.RetryFrom.CAMERA);
                }
                break;
            case requestAlbum:
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    // Resolves the content URI to a file path through the MediaStore DATA column;
                    // if the query yields no row, the URI's own path is used instead.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        cursor.close();
                        clipImage(picturePath, ClipImageActivity.RetryFrom.ALBUM);
                    } else {
                        clipImage(selectedImage.getPath(), ClipImageActivity.RetryFrom.ALBUM);
                    }
                }
                break;
            default:
                break;
        }
    }


    private void clipImage(String imgPath, ClipImageActivity.RetryFrom from) {
        // A null or empty path is dropped silently, so a failed pick leaves the avatar unchanged.
        if (! TextUtils.isEmpty(imgPath)) {
            // Passes the image path and its source, camera or album, to ClipImageActivity;
            // ClipImageCallback receives the result.
            ClipImageActivity.startClip(this, imgPath, true, from, 0.8d, new ClipImageCallback(this));
        }
    }

    void uploadAvatar(String imagepath) {
        String url = ApiUrls.getInstance().getUploadAvatarUrl();
        RequestParams params = new RequestParams();
        // If the file cannot be found, the exception is only printed and the request is still
        // posted without a file part.
        File file = new File(imagepath);
        try {
            params.put("file", file, "image/jpg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // AvatarUploadHandler receives the server's reply.
        com.quasalia.utils.HttpClientManager.getInstance().post(this,ApiUrls.getInstance().getUploadAvatarUrl(), params, new AvatarUploadHandler(this));
    }

    /**
     * Links an outer account to the current user by posting the local user id with the outer id,
     * name and source; PlatBindHandler is given the source and name along with the reply.
     */
    public void bindOuterAccount(String outUserId, String outUserName, String userSource){
        String url = ApiUrls.getInstance().getBindOuterUrl();
        RequestParams params = new RequestParams();
        params.put("UserId",userManager.getUserId());
        params.put("OuterUserId",outUserId);
        params.put("OuterUserName",outUserName);
        params.put("UserSource",userSource);
        com.quasalia.utils.HttpClientManager.getInstance().post(this,url, params, new PlatBindHandler(this, userSource, outUserName));
    }

    private FragmentManager fragmentManager;
    OAuthLoginFragment oauthLoginFragment;
    FrameLayout bindTaobaoLayout;
    public void showTaobaoBind(){
        // Each call adds a fresh OAuthLoginFragment, replacing whatever the frame held;
        // commitAllowingStateLoss lets it commit even after state is saved, at the cost of losing
        // the change if the activity is later restored.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        oauthLoginFragment = new OAuthLoginFragment();
        transaction.replace(R.id.fl_bind_taobao, oauthLoginFragment);
        transaction.commitAllowingStateLoss();
        // The overlay is shown once the fragment is in place; onBackPressed and the receiver hide
        // it again.
        bindTaobaoLayout.setVisibility(View.VISIBLE);
        topBarText.setText("");
    }

    void fetchUserInfo(String token) {
        // Returns without any request when no network is available, leaving the screen as it was.
        if(!NetUtil.isNetworkAvailable(this,true)) {
            return;
        }
        String url = ApiUrls.getInstance().getUserInfoUrl();
        // No form params are sent; the token is attached only when present, and
        // UserInfoResponseHandler handles the reply.
        HttpClientManager.getInstance().postWithTokenIfPresent(UserInfoActivity.this,url, null,token, new UserInfoResponseHandler(this));
    }

    @Override
    public void onBackPressed() {
        // While the Taobao overlay is visible, back closes it and hides the keyboard instead of
        // leaving the activity.
        if(bindTaobaoLayout.getVisibility() == View.VISIBLE){
            KeyboardUtil.hideKeyboard(this);
            bindTaobaoLayout.setVisibility(View.GONE);
            topBarText.setText("");
        }else {
            super.onBackPressed();
        }
    }

    double fanFbiOfTaobao = 0;
    double fanCashOfMall = 0;
    double savedMountCount = 0;
    int fanCreditsOfMall = 0;
    /**
     * Field initializers run during construction, before onCreate, so the handler and the login
     * callback exist before any click can use them.
     */
    Handler handler = new UserInfoMessageHandler(this);
    com.quasalia.utils.ShareHelper2.LoginCallback2 loginCallback = new PlatFormBindCallback(this);
}
