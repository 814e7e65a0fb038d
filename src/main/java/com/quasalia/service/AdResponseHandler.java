/*
 * Handles the HTTP reply carrying the ad list for one ad position on behalf of an AdIntentService.
 * The raw reply is saved as temp text and parsed into an AdDataNew. Two lists are then walked:
 * full-screen ads only for the "splash" position, and pop-up dialog ads for every position. Each
 * walk checks a comma-delimited list of already shown ids kept in the service's prefs, keyed by
 * the user id when it is valid and by "947" otherwise, and passes the chosen index to the service
 * to save. An empty, invalid or failed reply clears both pref sets, deletes the ad files and stops
 * the service.
 */
package com.quasalia.service;

import com.quasalia.entity.AdData;
import com.quasalia.entity.AdDataNew;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class AdResponseHandler extends AsyncHttpResponseHandler {
    private final AdIntentService service;
    /**
     * Position name this request was made for; only "splash" enables the full-screen branch below.
     */
    private final String adPosition;
    
    AdResponseHandler(AdIntentService service, String adPosition) {
        this.service = service;
        this.adPosition = adPosition;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        if (StringUtils.isNotEmpty(bytes)) {
            String response = new String(bytes);
            // The text is stored before the JSON check, so even an unparsable reply replaces the
            // saved temp text.
            service.prefs.setTempText(response);
            if (JsonUtils.isJsonValid(response)) {
                AdDataNew adData = JsonUtils.deserialize(response, AdDataNew.class);
                if (adData != null) {
                    ArrayList<AdData> fullAdDatas = adData.getFullAdDtos();
                    ArrayList<AdData> popAdDatas = adData.getPopAdDtos();
                    //开屏广告
                    if ("splash".equals(adPosition)) {
                        if (fullAdDatas != null && fullAdDatas.size() > 0) {
                            for (int i = 0; i < fullAdDatas.size(); i++) {
                                //如果登入
                                if (StringUtils.isValid(service.prefs.getUserId())) {
                                    String hasShowAdIds = service.prefs.getFullGreenAdHasShow(service.prefs.getUserId());
                                    if (StringUtils.isValid(hasShowAdIds)) {
                                        // Ids are matched with commas on both sides, so id 12 is
                                        // found in ",3,12," but not in ",112,"; an id only matches
                                        // when the stored string holds it between two commas.
                                        if (!hasShowAdIds.contains("," + fullAdDatas.get(i).getID() + ",")) {
                                            //未曝光达到规定的曝光次数
                                            int hasShowAdCount = service.prefs.getFullGreenAdShowCount(service.prefs.getUserId(), fullAdDatas.get(i).getID());
                                            // getNum is the allowed number of exposures: with num
                                            // 3 and a recorded count of 3 this ad is skipped and
                                            // the loop tries the next one.
                                            if (fullAdDatas.get(i).getNum() > hasShowAdCount) {
                                                service.saveFullGreenAd(fullAdDatas, i);
                                                break;
                                            }
                                        } else {
                                            // Reached only when the last ad is already in the
                                            // shown list; selectAd then chooses among all the ads
                                            // for this key. If the last ad is unshown but has
                                            // reached its count, nothing is saved.
                                            if (i == fullAdDatas.size() - 1) {
                                                service.selectAd(fullAdDatas, service.prefs.getUserId());
                                            }
                                        }
                                    } else {
                                        service.selectAd(fullAdDatas, service.prefs.getUserId());
                                    }
                                } else {
                                    // With no valid user id, the shown list is read under the key
                                    // "947", while the count below is read with an empty user id.
                                    String hasShowAdIds = service.prefs.getFullGreenAdHasShow("947");
                                    if (StringUtils.isValid(hasShowAdIds)) {
                                        if (!hasShowAdIds.contains("," + fullAdDatas.get(i).getID() + ",")) {
                                            //未曝光达到规定的曝光次数
                                            int hasShowAdCount = service.prefs.getFullGreenAdShowCount("", fullAdDatas.get(i).getID());
                                            if (fullAdDatas.get(i).getNum() > hasShowAdCount) {
                                                service.saveFullGreenAd(fullAdDatas, i);
                                                break;
                                            }
                                        } else {
                                            if (i == fullAdDatas.size() - 1) {
                                                service.selectAd(fullAdDatas, "947");
                                            }
                                        }
                                    } else {
                                        service.selectAd(fullAdDatas, "947");
                                    }
                                }
                            }
                        } else {
                            // A missing or empty full-screen list clears the stored full-screen
                            // prefs, and this happens only for splash requests.
                            service.clearFullGreenPrefs();
                        }
                    }
                    // Pop-up ads are processed for every position, including splash, after any
                    // full-screen handling.
                    if (popAdDatas != null && popAdDatas.size() > 0) {
                        for (int i = 0; i < popAdDatas.size(); i++) {
                            //如果登入
                            if (StringUtils.isValid(service.prefs.getUserId())) {
                                String hasShowAdIds = service.prefs.getPopAdHasShow(service.prefs.getUserId());
                                // With no shown list yet, the loop saves the ad at index 0,
                                // because it breaks on its first pass.
                                if (!StringUtils.isValid(hasShowAdIds)) {
                                    service.saveDialogAd(popAdDatas, i);
                                    break;
                                } else {
                                    if (!hasShowAdIds.contains("," + popAdDatas.get(i).getID() + ",")) {
                                        service.saveDialogAd(popAdDatas, i);
                                        break;
                                    } else {
                                        // Every ad is already in the shown list, so the list is
                                        // reset to null and rotation restarts at index 0. For
                                        // example, ids 5 and 7 with stored ",5,7," save ad 5
                                        // again.
                                        if (i == popAdDatas.size() - 1) {
                                            service.prefs.setPopAdHasShow(service.prefs.getUserId(), null);
                                            service.saveDialogAd(popAdDatas, 0);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                String hasShowAdIds = service.prefs.getPopAdHasShow("947");
                                if (!StringUtils.isValid(hasShowAdIds)) {
                                    service.saveDialogAd(popAdDatas, i);
                                    break;
                                } else {
                                    if (!hasShowAdIds.contains("," + popAdDatas.get(i).getID() + ",")) {
                                        service.saveDialogAd(popAdDatas, i);
                                        break;
                                    } else {
                                        if (i == popAdDatas.size() - 1) {
                                            service.prefs.setPopAdHasShow("947", null);
                                            service.saveDialogAd(popAdDatas, 0);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A missing or empty pop-up list clears the dialog prefs.
                        service.clearDialogPrefs();
                    }
                } else {
                    // A null result from deserialization gets the same teardown as an empty or
                    // invalid reply.
                    service.clearFullGreenPrefs();
                    service.clearDialogPrefs();
                    service.deleteAdFiles();
                    service.stopSelf();
                }
            } else {
                service.clearFullGreenPrefs();
                service.clearDialogPrefs();
                service.deleteAdFiles();
                service.stopSelf();
            }
        } else {
            service.clearFullGreenPrefs();
            service.clearDialogPrefs();
            service.deleteAdFiles();
            service.stopSelf();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // Any failure status or network error ends in the same teardown as an unusable reply.
        StringUtils.logBytes("onFailure:", bytes);
        service.clearFullGreenPrefs();
        service.clearDialogPrefs();
        service.deleteAdFiles();
        service.stopSelf();
    }
}
