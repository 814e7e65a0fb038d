/*
 * Handles the response for the next page of ChaoGaoFan recommendations. A valid body is parsed
 * into ChaoGaoFanAll. Unless the parent MainActivity reports maintenance, the icon domain and item
 * list are stored on the activity, image settings come from the response or from built-in
 * defaults, and the free-shipping and discount flags are derived. Items are appended to the
 * adapter chosen by imgType when it matches the activity's stored imgType; otherwise loadFirstPage
 * runs. The footer ends reset, or set to no-more when the list is empty or parsing fails.
 */
package com.quasalia.ui;

import com.quasalia.entity.ChaoGaoFanAll;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class ChaoGaoFanMoreHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ChaoGaoFanActivity activity;
    ChaoGaoFanMoreHandler(ChaoGaoFanActivity activity) { this.activity = activity; }

    @Override
    public void onStart() {}

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseStr = responseBody == null ? "" : new String(responseBody);
        if (StringUtils.isValid(responseStr)) {
            Logger.d("chaoGaoFanMore:" + new String(responseBody));
            ChaoGaoFanAll chaoGaoFanAll = JsonUtils.deserialize(new String(responseBody), ChaoGaoFanAll.class);
            if (chaoGaoFanAll != null) {
                // The cast requires this activity to be hosted inside MainActivity. When
                // showUpgradeNotice returns true, handling stops here.
                MainActivity parent = (MainActivity) activity.getParent();
                // Under maintenance, nothing else is updated and the list footer is left as it was.
                if (parent.showUpgradeNotice(chaoGaoFanAll.getMaintenanceStatus(), chaoGaoFanAll.getMaintenanceUrl())) {
                    return;
                }
                // Both fields are replaced on each page, so recommands holds only the latest
                // page's items, while the adapters accumulate them.
                activity.mallIconDomain = chaoGaoFanAll.getMallIconDomain();
                activity.recommands = chaoGaoFanAll.getList();
                ImgConfigEntity imgConfigEntity = chaoGaoFanAll.getImgConfig();
                // When the response has no imgConfig, a fixed default is built with imgType 1,
                // free shipping hidden, and discount and amortization shown.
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
                // When StringUtils.isNotEmpty rejects the list, paging ends with setNoMore and no
                // adapter is touched.
                if (StringUtils.isNotEmpty(activity.recommands)) {
                    int showFreeShip = imgConfigEntity.getShowFreeShip();
                    int showDiscount = imgConfigEntity.getShowDiscount();
                    int showAmortizationRate = imgConfigEntity.getShowAmortizationRate();
                    // Any nonzero value turns a flag on; for example, showFreeShip 2 gives
                    // showFreeShipping true. showAmortizationRate is passed on as the raw int.
                    if (showFreeShip == 0) activity.showFreeShipping = false;
                    else activity.showFreeShipping = true;
                    if (showDiscount == 0) activity.showDiscount = false;
                    else activity.showDiscount = true;
                    // Runs before the imgType comparison, so the config is applied even when the
                    // page is then discarded for a reload.
                    activity.applyImgConfigToList(imgConfigEntity);
                    Logger.d("bigPicTag:" + activity.imgType);
                    Logger.d("curTag:" + imgType);
                    // The list is shown only when the stored imgType equals the response's
                    // imgType. An imgType outside 0 to 3 fills no view yet still shows content.
                    if (activity.imgType == imgType) {
                        // pageState advances only on this path, where items are appended; for
                        // example, the 2 set by ChaoGaoFanLoadHandler becomes 3 after one more
                        // page.
                        activity.pageState++;
                        if (imgType == 1) {
                            activity.recommandAdapter2.setDisplayOptions(activity.showFreeShipping, activity.showDiscount);
                            activity.recommandAdapter2.addItems(activity.recommands, activity.mallIconDomain);
                        } else if (imgType == 0) {
                            activity.productAdapter.setDisplayFlags(activity.showFreeShipping, activity.showDiscount);
                            activity.productAdapter.addRecommands(activity.recommands, activity.mallIconDomain);
                        } else if (imgType == 2) {
                            activity.recommendAdapter.setDisplayOptions(activity.showFreeShipping, activity.showDiscount, showAmortizationRate);
                            activity.recommendAdapter.addRecommands(activity.recommands, activity.mallIconDomain);
                        } else if (imgType == 3) {
                            activity.recommandAdapter.setDisplayOptions(activity.showFreeShipping, activity.showDiscount, showAmortizationRate);
                            activity.recommandAdapter.appendRecommands(activity.recommands, activity.mallIconDomain);
                        }
                        activity.listView.resetFooter();
                    } else {
                        // layout type changed: reload the first page
                        activity.loadFirstPage();
                        activity.listView.resetFooter();
                    }
                } else {
                    activity.listView.setNoMore();
                }
            } else {
                // A body that does not parse into ChaoGaoFanAll ends paging, whereas an empty body
                // only resets the footer.
                activity.listView.setNoMore();
            }
        } else {
            activity.listView.resetFooter();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Failure leaves pageState and the stored list untouched and only resets the footer.
        StringUtils.logBytes("onFailure:", responseBody);
        activity.listView.resetFooter();
    }
}
