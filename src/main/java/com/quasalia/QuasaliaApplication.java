package com.quasalia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quasalia.common.ErrorReporter;
import com.quasalia.imageloader.SslImageDownloader;
import com.quasalia.taobao.AccessToken;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.quasalia.utils.CgfCacheManager;
import com.quasalia.receiver.PushManager;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.RecommendCacheManager;
import com.quasalia.utils.UilImageLoader;
import com.quasalia.utils.LocationHelper;
import com.quasalia.utils.LocationOptions;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.LinkedList;

/**
 * The application: holds the application context for the helpers, keeps the stack of open
 * activities, and sets up the HTTP client, the image loader and the location client before any
 * screen runs.
 */
public class QuasaliaApplication extends Application {
    public static Context mContext;
    public static int notificationId;
    private static QuasaliaApplication instance;

    private final LinkedList<Activity> activities = new LinkedList<>();
    private AccessToken accessToken;

    public static QuasaliaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        new ErrorReporter().init(mContext);
        HttpClientManager.getInstance().init(mContext);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(mContext)
                .imageDownloader(new SslImageDownloader(mContext, 5000, 20000)).build());
        CgfCacheManager.getInstance().init(mContext);
        RecommendCacheManager.getInstance().init(mContext);
        Unicorn.init(mContext, "", new YSFOptions(), new UilImageLoader());
        LocationHelper.getInstance().start(mContext, new LocationOptions.Builder()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).build());
        // Push is on unless the user turned it off in the settings.
        if (!AppSettings.getInstance(mContext).isStopPush()) {
            PushManager.getInstance(mContext).register();
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : new LinkedList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** Finishes the given activities (those still open) and takes them off the stack. */
    public void finishExtra(LinkedList<Activity> list) {
        for (Activity activity : list) {
            if (activity == null) {
                continue;
            }
            activity.finish();
            activities.remove(activity);
        }
    }

    public String getReceivePushId() {
        return MiPushClient.getRegId(this);
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
