/*
 * Launch screen that decides which screen the app opens next. Unless aiFlag is set, onCreate
 * reports the user, starts ConfigsService and AdIntentService, and requests the register-guide
 * config; it then asks for two permissions and schedules a SplashInitTask for 2500 ms after the
 * result arrives. routeNextScreen reads the first-launch, update, login and user-id values from
 * AppSettings and picks one of three targets: NewRegisterGuideActivity, FullGreenActivity or
 * MainActivity. FullGreen show counts and shown-id lists are kept per user id, or under the fixed
 * key "947" when no valid user id is stored. Each route starts its target and finishes this
 * activity.
 */
package com.quasalia.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.service.AdIntentService;
import com.quasalia.service.ConfigsService;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.BitmapUtils;
import com.quasalia.utils.LauncherUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

public class SplashActivity extends AbsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // aiFlag is set in initViews when this activity is a duplicate launcher start. In that
        // case all startup reporting, service starts and config loading are skipped, since the
        // activity is already finishing. settings must be assigned before this point.
        if (!settings.isAiFlag()) {
            EventTracker2.initAndReportUser(SplashActivity.this);
            startService(new Intent(SplashActivity.this, ConfigsService.class));
            loadConfig();
            settings.setAdReload(false);
            // The "address" extra tells AdIntentService that the request comes from the splash
            // screen. The reload flag is cleared just before the service is started.
            Intent intent = new Intent(SplashActivity.this, AdIntentService.class);
            intent.putExtra("address", "splash");
            startService(intent);
        }

        //启动权限请求
        RxPermissions.getInstance(getApplicationContext()).request(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> navigateAfterDelay(granted));
    }

    /**
     * Assigned in initViews. onCreate, initData and routeNextScreen all read it, so it must be set
     * before any of them run.
     */
    AppSettings settings;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_splash);
        settings = AppSettings.getInstance(this);

        // After an update install, the stored home banner key is reset to an empty string.
        if (settings.isUpdateApp()) {
            settings.setHomeBannerKey("");
        }

        // A MAIN/LAUNCHER intent arriving when this activity is not the task root means the app's
        // task already exists. The flag makes onCreate and initData skip their work, and finish()
        // closes the duplicate instead of restarting the flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                // Do not process, just finish activity
                settings.setAiFlag(true);
                finish();
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        if (!settings.isAiFlag()) {
            splashImage = (ImageView) findViewById(R.id.iv_splash);
            // The shortcut check runs only while firstLaunch is still true. routeNextScreen clears
            // that flag, so later starts skip the check.
            if (settings.isFirstLaunch()) {
                checkShortcut();
            }
            splashImage.setVisibility(View.VISIBLE);
        }
    }

    private ImageView splashImage;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created when the activity is constructed on the main thread, so the posted SplashInitTask
     * also runs on the main thread.
     */
    Handler handler = new Handler();

    /**
     * 根据情况跳转页面
     */
    void navigateAfterDelay(Boolean hasInternalAd) {
        // The task holds a reference to this activity and runs 2500 ms after being posted.
        handler.postDelayed(new SplashInitTask(this), 2500L);
    }

    /**
     * 路由下一个页面
     */
    final void routeNextScreen() {
        // First launch uploads the device token, clears the flag so later starts take the other
        // branches, and always goes to the register guide.
        if (settings.isFirstLaunch()) {// 首次启动
            // upload device token
            uploadDeviceToken();
            settings.setFirstLaunch(false);
            openRegisterGuide();
        } else if (settings.isUpdateApp()) { // 更新安装启动
            // An update install clears both flags so the next start takes the ordinary branch.
            // After that it routes like an ordinary start, except that a logged-out user goes to
            // the register guide.
            settings.setFirstLaunch(false);
            settings.setUpdateApp(false);
            uploadDeviceToken();
            // is login
            if (!settings.isLoggedIn()) {// not login
                openRegisterGuide();
            } else { // login
                String isFullGreenAdHasShow = "";
                if (StringUtils.isValid(settings.getUserId())) {// login
                    isFullGreenAdHasShow = settings.getFullGreenAdHasShow(settings.getUserId());
                    // FullGreen is shown only if internal image 1 can be loaded and the configured
                    // count exceeds this user's count for the current id. Example: with a limit of
                    // 3 and a count of 2, 3 > 2 holds, so it is shown and the count becomes 3. On
                    // the next start 3 > 3 fails, so MainActivity opens.
                    if (BitmapUtils.loadInternalImage(this, 1) != null &&
                            settings.getFullGreenAdNum() > settings.getFullGreenAdShowCount(settings.getUserId(), settings.getFullGreenAdId())) {// 还有广告未显示显示
                        // Appends the current id wrapped in commas to the user's list. For
                        // example, "" with id 12 becomes ",12,"; adding id 13 then gives
                        // ",12,,13,".
                        settings.setFullGreenAdHasShow(settings.getUserId(), isFullGreenAdHasShow + "," + settings.getFullGreenAdId() + ",");
                        incrementShowCount(settings.getUserId());
                        settings.setFullGreenAdLastId(settings.getFullGreenAdId());
                        openFullGreen();
                    } else {
                        openMain();
                    }
                } else {// anonymous
                    // Without a valid user id, the same bookkeeping is kept under the fixed key
                    // "947".
                    isFullGreenAdHasShow = settings.getFullGreenAdHasShow("947");
                    if (BitmapUtils.loadInternalImage(this, 1) != null &&
                            settings.getFullGreenAdNum() > settings.getFullGreenAdShowCount("947", settings.getFullGreenAdId())) {// 还有广告未显示显示
                        settings.setFullGreenAdHasShow("947", isFullGreenAdHasShow + "," + settings.getFullGreenAdId() + ",");
                        incrementShowCount("947");
                        settings.setFullGreenAdLastId(settings.getFullGreenAdId());
                        openFullGreen();
                    } else {
                        openMain();
                    }
                }
            }
        } else {// 普通启动
            // Ordinary start: no login check here. A valid user id selects the per-user counters;
            // otherwise key "947" is used.
            String isFullGreenAdHasShow = "";
            if (StringUtils.isValid(settings.getUserId())) {// login
                isFullGreenAdHasShow = settings.getFullGreenAdHasShow(settings.getUserId());
                if (BitmapUtils.loadInternalImage(this, 1) != null &&
                        settings.getFullGreenAdNum() > settings.getFullGreenAdShowCount(settings.getUserId(), settings.getFullGreenAdId())) {// 还有广告未显示显示
                    settings.setFullGreenAdHasShow(settings.getUserId(), isFullGreenAdHasShow + "," + settings.getFullGreenAdId() + ",");
                    incrementShowCount(settings.getUserId());
                    settings.setFullGreenAdLastId(settings.getFullGreenAdId());
                    openFullGreen();
                } else {
                    openMain();
                }
            } else {// anonymous
                isFullGreenAdHasShow = settings.getFullGreenAdHasShow("947");
                if (BitmapUtils.loadInternalImage(this, 1) != null &&
                        settings.getFullGreenAdNum() > settings.getFullGreenAdShowCount("947", settings.getFullGreenAdId())) {// 还有广告未显示显示
                    settings.setFullGreenAdHasShow("947", isFullGreenAdHasShow + "," + settings.getFullGreenAdId() + ",");
                    incrementShowCount("947");
                    settings.setFullGreenAdLastId(settings.getFullGreenAdId());
                    openFullGreen();
                } else {
                    openMain();
                }
            }
        }
    }

    private void incrementShowCount(String userId) {
        // Reads the stored count for this user and the current FullGreen id, then writes it back
        // plus one. For example, 0 becomes 1.
        settings.setFullGreenAdShowCount(userId, settings.getFullGreenAdId(), settings.getFullGreenAdShowCount(userId, settings.getFullGreenAdId()) + 1);
    }

    /**
     * check shortcut
     */
    private void checkShortcut() {
        // The launcher is queried by the app_name string. A shortcut is added only when none is
        // found, which avoids creating a duplicate.
        boolean result = LauncherUtil.hasLauncherShortcut(this, this.getString(R.string.app_name));
        if (!result) {
            Logger.d("=============================>不存在快捷");
            LauncherUtil.addLauncherShortcut(this);

        } else {
            Logger.d("=============================>快捷方式已存在！");
        }
    }

    /**
     * open full green activity
     */
    private void openFullGreen() {
        Intent intent = new Intent(SplashActivity.this, FullGreenActivity.class);
        // The "splash" extra tells the target that it was opened from this screen. finish()
        // removes the splash from the back stack.
        intent.putExtra("splash", "splash");
        startActivity(intent);
        finish();
    }

    /**
     * navigate to register guide activity
     */
    private void openRegisterGuide() {
        // open guide screen
        startActivity(new Intent(SplashActivity.this, NewRegisterGuideActivity.class));
        finish();
    }

    /**
     * navigate to home activity
     */
    private void openMain() {
        // open home screen
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtra("splash", "splash");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are recorded as a pair so the statistics can measure time spent on this
        // screen.
        UmengStats.recordResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStats.recordPause(this);
    }

    /**
     * upload device token
     */
    public void uploadDeviceToken() {
        String deviceToken = settings.getDeviceId();
        // The upload happens only when a device id is stored. It is posted as the DeviceToken form
        // field, and DeviceInfoResponseHandler receives the reply.
        if (StringUtils.isValid(deviceToken)) {
            RequestParams params = new RequestParams();
            params.put("DeviceToken", deviceToken);
            HttpClientManager.getInstance().post(SplashActivity.this, ApiUrls.getInstance().getDeviceTokenUrl(),
                    params, new DeviceInfoResponseHandler(SplashActivity.this));
        }
    }

    /**
     * 引导页
     */
    public void loadConfig() {
        // GET request to the config URL. RegisterGuideResponseHandler processes the response; this
        // runs from onCreate before the permission request.
        HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getConfigUrl(),
                new RegisterGuideResponseHandler(SplashActivity.this));
    }
}
