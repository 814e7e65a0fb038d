/*
 * Requests ad configuration for an address and keeps a chosen full-screen or dialog ad as fields
 * in AppSettings, with its images as fixed-name files in the app's files directory. The work
 * starts in onStart rather than onHandleIntent, which is empty, so the request is issued on the
 * thread that delivers start commands. The reply goes to an AdResponseHandler built with this
 * service and the address. selectAd and saveDialogAd are the package-private steps that store a
 * chosen ad, and they start background image downloads. When offline, the stored full-screen and
 * dialog settings and all four image files are wiped.
 */
package com.quasalia.service;

import android.app.IntentService;
import android.content.Intent;

import com.quasalia.common.ApiUrls;
import com.quasalia.entity.AdData;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;

public class AdIntentService extends IntentService {
    String address;
    AppSettings prefs;
    /**
     * Holds only the most recently started download, because each downloadImage call overwrites
     * it.
     */
    private Thread downloadThread;

    public AdIntentService() {
        super("AdIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent starts no request, and prefs stays unset in that case.
        if (intent != null) {
            address = intent.getStringExtra("address");
            prefs = AppSettings.getInstance(this);
            requestAds(address);
        }
    }

    @Override
    public void onDestroy() {

        // Only the last tracked download thread is interrupted. Earlier threads keep running.
        if (downloadThread != null && downloadThread.isAlive()) {
            downloadThread.interrupt();
            downloadThread = null;
        }
        stopSelf();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    private void requestAds(final String address) {
        if (NetUtil.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            // Logged-out users are sent as userId "0".
            if (StringUtils.isValid(prefs.getUserId())) {
                params.put("userId", prefs.getUserId());
            } else {
                params.put("userId", "0");
            }
            HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getAdUrl(), params,
                    new AdResponseHandler(this, address));
        } else {
            // Offline starts are treated as having no ads: both stored configurations and their
            // images are removed before stopping.
            clearFullGreenPrefs();//清除本地存储的配置信息
            clearDialogPrefs();
            deleteAdFiles();//删除本地存储图片
            stopSelf();
        }
    }

    void selectAd(ArrayList<AdData> ads, String address) {

        for (int i = 0; i < ads.size(); i++) {
            if (ads.get(i).getNum() > prefs.getFullGreenAdShowCount(address, ads.get(i).getID())) {
                int adId = ads.get(i).getID();
                int fullGreenId = prefs.getFullGreenAdId();
                if (ads.size() > 2) {
                    if (ads.get(i).getID() != prefs.getFullGreenAdId()) {
                        saveFullGreenAd(ads, i);
                        break;
                    }
                } else {
                    saveFullGreenAd(ads, i);
                    break;
                }
            } else {
                clearFullGreenPrefs();
            }
        }
    }


    void saveDialogAd(ArrayList<AdData> ads, int adIndex) {
        // delete on a missing file just returns false, so the result is not needed. Old images go
        // before new ones are fetched, so a stale image never pairs with the new settings.
        File oldFile = new File(this.getFilesDir(), "DialogAd");
        boolean isExist = oldFile.delete();
        File oldFile2 = new File(this.getFilesDir(), "DialogBackImg");
        boolean isExist2 = oldFile2.delete();
        storeDialogAd(ads, adIndex);
        if (StringUtils.isValid(ads.get(adIndex).getImgUrl())) {
            downloadImage(ads.get(adIndex).getImgUrl(), "DialogAd");
        }
        if (StringUtils.isValid(ads.get(adIndex).getBackImgurl())) {
            downloadImage(ads.get(adIndex).getBackImgurl(), "DialogBackImg");
        }
    }


    final void saveFullGreenAd(ArrayList<AdData> ads, int adIndex) {
        // The old image files are removed before the count check below, so they are gone even when
        // no new ad is stored.
        File oldFile = new File(this.getFilesDir(), "FullGreenAd");
        boolean isExist = oldFile.delete();
        File oldFile2 = new File(this.getFilesDir(), "FullGreenBackImg");
        boolean isExist2 = oldFile2.delete();
        // The count here is keyed by user id, or by "" when logged out, not by the address used in
        // selectAd.
        if (StringUtils.isValid(prefs.getUserId())) {
            if (ads.get(adIndex).getNum() > prefs.getFullGreenAdShowCount(prefs.getUserId(), ads.get(adIndex).getID())) {
                storeFullGreenAd(ads, adIndex);
                if (StringUtils.isValid(ads.get(adIndex).getImgUrl())) {
                    downloadImage(ads.get(adIndex).getImgUrl(), "FullGreenAd");
                }
                if (StringUtils.isValid(ads.get(adIndex).getBackImgurl())) {
                    downloadImage(ads.get(adIndex).getBackImgurl(), "FullGreenBackImg");
                }
            }
        } else {
            if (ads.get(adIndex).getNum() > prefs.getFullGreenAdShowCount("", ads.get(adIndex).getID())) {
                storeFullGreenAd(ads, adIndex);
                if (StringUtils.isValid(ads.get(adIndex).getImgUrl())) {
                    downloadImage(ads.get(adIndex).getImgUrl(), "FullGreenAd");
                }
                if (StringUtils.isValid(ads.get(adIndex).getBackImgurl())) {
                    downloadImage(ads.get(adIndex).getBackImgurl(), "FullGreenBackImg");
                }
            }
        }
    }


    private void downloadImage(String url, String fileName) {
        // Each image gets its own thread, writing under fileName, which must match the names the
        // delete and clear methods use.
        downloadThread = new FileDownloadThread(this, url, fileName);
        downloadThread.start();
    }

    final void clearFullGreenPrefs() {
        // -1 and "" mark an empty full-screen slot. These are the same twelve fields
        // storeFullGreenAd writes.
        prefs.setFullGreenAdId(-1);
        prefs.setFullGreenAdHrefUrl("");
        prefs.setFullGreenAdIsNeedLogin(-1);
        prefs.setFullGreenAdShareContent("");
        prefs.setFullGreenAdShareImg("");
        prefs.setFullGreenAdShareTitle("");
        prefs.setFullGreenAdShareUrl("");
        prefs.setFullGreenAdSharePlatform(-1);
        prefs.setFullGreenAdShareType(-1);
        prefs.setFullGreenAdShareBackTargetUrl("");
        prefs.setFullGreenAdServiceType(-1);
        prefs.setFullGreenAdNum(-1);
    }

    final void clearDialogPrefs() {
        // Same reset for the dialog slot, covering the twelve fields storeDialogAd writes.
        prefs.setPopAdId(-1);
        prefs.setPopAdHrefUrl("");
        prefs.setPopAdIsNeedLogin(-1);
        prefs.setPopAdShareContent("");
        prefs.setPopAdShareImg("");
        prefs.setPopAdShareTitle("");
        prefs.setPopAdShareUrl("");
        prefs.setPopAdSharePlatform(-1);
        prefs.setPopAdShareType(-1);
        prefs.setPopAdShareBackTargetUrl("");
        prefs.setPopAdServiceType(-1);
        prefs.setPopAdNum(-1);
    }

    final void deleteAdFiles() {
        // The four fixed file names are shared with saveFullGreenAd and saveDialogAd.
        File oldFile = new File(this.getFilesDir(), "FullGreenAd");
        boolean isExist = oldFile.delete();
        File oldFile2 = new File(this.getFilesDir(), "FullGreenBackImg");
        boolean isExist2 = oldFile2.delete();
        File oldFile3 = new File(this.getFilesDir(), "DialogAd");
        boolean isExist3 = oldFile3.delete();
        File oldFile4 = new File(this.getFilesDir(), "DialogBackImg");
        boolean isExist4 = oldFile4.delete();
    }


    /**
     * 保存全屏广告配置
     */
    private void storeFullGreenAd(ArrayList<AdData> ads, int i) {
        // Copies the twelve fields of ads[i] that clearFullGreenPrefs resets, ending with Num, the
        // allowed show count.
        prefs.setFullGreenAdId(ads.get(i).getID());
        prefs.setFullGreenAdHrefUrl(ads.get(i).getHrefUrl());
        prefs.setFullGreenAdIsNeedLogin(ads.get(i).getNeedLogin());
        prefs.setFullGreenAdShareContent(ads.get(i).getShareContent());
        prefs.setFullGreenAdShareImg(ads.get(i).getShareImg());
        prefs.setFullGreenAdShareTitle(ads.get(i).getShareTitle());
        prefs.setFullGreenAdShareUrl(ads.get(i).getShareUrl());
        prefs.setFullGreenAdSharePlatform(ads.get(i).getSharePlatform());
        prefs.setFullGreenAdShareType(ads.get(i).getShareType());
        prefs.setFullGreenAdShareBackTargetUrl(ads.get(i).getBackTargetUrl());
        prefs.setFullGreenAdServiceType(ads.get(i).getServiceType());
        prefs.setFullGreenAdNum(ads.get(i).getNum());
    }

    /**
     * 保存弹窗广告配置
     */
    private void storeDialogAd(ArrayList<AdData> ads, int i) {
        // Copies the twelve fields that clearDialogPrefs resets, using the same index convention
        // as storeFullGreenAd.
        prefs.setPopAdId(ads.get(i).getID());
        prefs.setPopAdHrefUrl(ads.get(i).getHrefUrl());
        prefs.setPopAdIsNeedLogin(ads.get(i).getNeedLogin());
        prefs.setPopAdShareContent(ads.get(i).getShareContent());
        prefs.setPopAdShareImg(ads.get(i).getShareImg());
        prefs.setPopAdShareTitle(ads.get(i).getShareTitle());
        prefs.setPopAdShareUrl(ads.get(i).getShareUrl());
        prefs.setPopAdSharePlatform(ads.get(i).getSharePlatform());
        prefs.setPopAdShareType(ads.get(i).getShareType());
        prefs.setPopAdShareBackTargetUrl(ads.get(i).getBackTargetUrl());
        prefs.setPopAdServiceType(ads.get(i).getServiceType());
        prefs.setPopAdNum(ads.get(i).getNum());
    }
}
