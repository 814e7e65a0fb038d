/*
 * Builds a tip object from the query parameters of a link URL and passes it, together with the
 * decoded target link, to ActivityNavigator.openBrowserWithTip. The image URL, rate ("fl"), status
 * and inner "linkUrl" values are read with LinkRouter.getQueryParam and URL-decoded as UTF-8. The
 * entry type falls back to 8 and the mall type is always 1.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.BottomTip;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BottomTipHelper {
    public static void showBottomTip(Context context,String linkUrl) {
        // The source-mall name stays null unless the URL contains the one mallCode value checked
        // below, so every other link produces a tip with a null source mall.
        String name = null;
        if(StringUtils.isValid(linkUrl)
                && linkUrl.contains("mallCode=taobaotrip")) {
            name="阿里旅行·去啊";
        }

        String[] params = linkUrl.split("&");

        LinkRouter.getInstance(context);
        String imgUrl = LinkRouter.getQueryParam(linkUrl, "imgUrl");

        String yongjinRate = LinkRouter.getQueryParam(linkUrl, "fl");//佣金
        String status =  LinkRouter.getQueryParam(linkUrl, "status");//状态

        String linkActivityUrl = LinkRouter.getQueryParam(linkUrl, "linkUrl");//链接
        // The lookup runs on the lowercased URL, so the key matches as "entertype" whatever its
        // case in the link.
        String enterType = LinkRouter.getQueryParam(linkUrl.toLowerCase(), "entertype");
        String decoderLinkUrl = "";
        String decodeYongjin = "";
        String decodeStatus = "";
        String decoderImgUrl = "";
        // Only non-empty values are decoded, and missing ones stay "". If the encoding exception
        // is thrown, decoding stops at that point and the later fields keep "".
        try {
            if (StringUtils.isValid(linkActivityUrl)){
                decoderLinkUrl = URLDecoder.decode(linkActivityUrl, "utf-8");
            }

            if (StringUtils.isValid(yongjinRate)){
                decodeYongjin = URLDecoder.decode(yongjinRate, "utf-8");
            }

            if (StringUtils.isValid(imgUrl)){
                decoderImgUrl = URLDecoder.decode(imgUrl, "utf-8");
            }

            if (StringUtils.isValid(status)){
                decodeStatus = URLDecoder.decode(status, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BottomTip mBottomTip = new BottomTip();
        mBottomTip.setPopIconUrl(decoderImgUrl);//活动图示
        mBottomTip.setYongjinRate(decodeYongjin);
        mBottomTip.setSourceMall(name);
        // A blank or non-numeric entry type falls back to 8. For example, "3" gives 3, while "abc"
        // and "  " both give 8.
        if(null!=enterType && !"".equals(enterType.trim())) {
            if(UrlUtils.isNumeric(enterType)){
                mBottomTip.setEnterType(Integer.valueOf(enterType));
            }else {
                mBottomTip.setEnterType(8);
            }
        }else {
            mBottomTip.setEnterType(8);//默认为8
        }


        mBottomTip.setMallType(1);
        // setStatus is called only when the decoded status is numeric, so a missing or non-numeric
        // status leaves the tip's status untouched.
        if(StringUtils.isValid(decodeStatus) && UrlUtils.isNumeric(decodeStatus)) {
            mBottomTip.setStatus(Integer.valueOf(decodeStatus));
        }
        if(null!=params && params.length>0) {
            mBottomTip.setDescriptionUrl(params[0]);//规则

        }
        ActivityNavigator.openBrowserWithTip(context, mBottomTip, decoderLinkUrl, "");
    }
}
