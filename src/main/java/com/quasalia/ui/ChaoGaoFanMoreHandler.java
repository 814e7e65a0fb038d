package com.quasalia.ui;

import com.quasalia.entity.ChaoGaoFanAll;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.orhanobut.logger.a;

import org.apache.http.Header;

/**
 * Applies the ChaoGaoFan list response. It checks maintenance, stores the list and image config,
 * then feeds the picture view matching imgType.
 */
class ChaoGaoFanMoreHandler extends com.loopj.android.http.g {
    final ChaoGaoFanActivity activity;
    ChaoGaoFanMoreHandler(ChaoGaoFanActivity activity) { this.activity = activity; }

    @Override
    public void a() {}

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        String responseStr = new String(responseBody);
        if (StringUtils.isValid(responseStr)) {
            a.b("chaoGaoFanMore:" + new String(responseBody));
            ChaoGaoFanAll chaoGaoFanAll = JsonUtils.deserialize(new String(responseBody), ChaoGaoFanAll.class);
            if (chaoGaoFanAll != null) {
                // The parent must be a MainActivity, or the cast throws.
                MainActivity parent = (MainActivity) activity.getParent();
                // Under maintenance, nothing else is updated and stateView is left as it was.
                if (parent.checkMaintenance(chaoGaoFanAll.getMaintenanceStatus(), chaoGaoFanAll.getMaintenanceUrl())) {
                    return;
                }
                activity.mallIconDomain = chaoGaoFanAll.getMallIconDomain();
                activity.chaoGaoFanList = chaoGaoFanAll.getList();
                ImgConfigEntity imgConfigEntity = chaoGaoFanAll.getImgConfig();
                // A response without imgConfig falls back to fixed defaults, e.g. imgType 1,
                // showDiscount 1, showFreeShip 0.
                if (imgConfigEntity == null) {
                    imgConfigEntity = new ImgConfigEntity();
                    imgConfigEntity.setDomain("images.shop.example/deals");
                    imgConfigEntity.setImgFormat("jpg");
                    imgConfigEntity.setImgSizeDes("!610.320");
                    imgConfigEntity.setImgType(1);
                    imgConfigEntity.setShowAmortizationRate(1);
                    imgConfigEntity.setShowDiscount(1);
                    imgConfigEntity.setShowFreeShip(0);
                    imgConfigEntity.setVerSion("100");
                }
                int imgType = imgConfigEntity.getImgType();
                if (StringUtils.isNotEmpty(activity.chaoGaoFanList)) {
                    int showFreeShip = imgConfigEntity.getShowFreeShip();
                    int showDiscount = imgConfigEntity.getShowDiscount();
                    int showAmortizationRate = imgConfigEntity.getShowAmortizationRate();
                    // Only 0 disables a flag; any other value enables it.
                    if (showFreeShip == 0) activity.freeShipEnabled = false;
                    else activity.freeShipEnabled = true;
                    if (showDiscount == 0) activity.discountEnabled = false;
                    else activity.discountEnabled = true;
                    ChaoGaoFanActivity.applyImgConfig(activity, imgConfigEntity);
                    a.b("bigPicTag:" + activity.bigPicTag);
                    a.b("curTag:" + imgType);
                    // The list is shown only when the stored bigPicTag equals the response's
                    // imgType. An imgType outside 0 to 3 fills no view yet still shows content.
                    if (activity.bigPicTag == imgType) {
                        activity.loadCount++;
                        if (imgType == 1) {
                            activity.picViewType1.setDisplayOptions(activity.freeShipEnabled, activity.discountEnabled);
                            activity.picViewType1.setData(activity.chaoGaoFanList, activity.mallIconDomain);
                        } else if (imgType == 0) {
                            activity.picViewType0.setDisplayOptions(activity.freeShipEnabled, activity.discountEnabled);
                            activity.picViewType0.setData(activity.chaoGaoFanList, activity.mallIconDomain);
                        } else if (imgType == 2) {
                            activity.picViewType2.setDisplayOptions(activity.freeShipEnabled, activity.discountEnabled, showAmortizationRate);
                            activity.picViewType2.setData(activity.chaoGaoFanList, activity.mallIconDomain);
                        } else if (imgType == 3) {
                            activity.picViewType3.setDisplayOptions(activity.freeShipEnabled, activity.discountEnabled, showAmortizationRate);
                            activity.picViewType3.setData(activity.chaoGaoFanList, activity.mallIconDomain);
                        }
                        activity.stateView.showContent();
                    } else {
                        // layout type changed: reload the first page
                        ChaoGaoFanActivity.loadChaoGaoFanPage(activity, false, null);
                        // Content is shown while the reload is still pending.
                        activity.stateView.showContent();
                    }
                } else {
                    // An empty list shows the empty state, as does a body that fails to parse.
                    activity.stateView.showEmpty();
                }
            } else {
                activity.stateView.showEmpty();
            }
        } else {
            // An invalid body shows content, not the empty or error state.
            activity.stateView.showContent();
        }
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        StringUtils.logBytes("onFailure:", responseBody);
        // Every call of this overload shows the error state.
        activity.stateView.showError();
    }
}
