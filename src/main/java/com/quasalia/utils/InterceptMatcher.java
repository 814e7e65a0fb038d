/*
 * Decides whether a URL's host is blocked at a given position by scanning a list of InterceptInfo
 * rules. A rule applies when the caller's position string contains the rule's position, and it
 * blocks when the URL host contains any of the rule's link strings. isIntercepted and isAllowed
 * run the same scan and return opposite answers. Both write the position of each rule they visit
 * into one static field.
 */
package com.quasalia.utils;

import android.net.Uri;

import com.quasalia.entity.InterceptInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 管理 InterceptInfo List 的工具类
 */
public class InterceptMatcher {

    /**
     * After any call this holds the position of the last rule visited. It is shared by both
     * methods and by all callers, on every thread.
     */
    private static  String lastPosition;

    /**
     * 检查某个 URL 是否在拦截列表中
     * 即 在指定 position 中，此 URL 是否被拦截
     * @param position 操作会被拦截的位置
     * @param url 会被拦截的链接
     * @param intercepts 拦截对象列表
     * @return true: 拦截; false: 不拦截
     */
    public static boolean isIntercepted(String position,String url,List<InterceptInfo> intercepts){
        // Matching is by substring both ways: position "home_banner" matches a rule position
        // "banner", and host "m.shop.example.com" matches the link "shop". The scan does not stop
        // at the first hit, but the result is the same. An empty list, an invalid position or a
        // URL with no host gives false.
        boolean intercepted = false;
        String host = Uri.parse(url).getHost();
        if(StringUtils.isNotEmpty(intercepts)){
            for (int i = 0; i < intercepts.size(); i++) {
                InterceptInfo interceptInfo = intercepts.get(i);
                lastPosition = interceptInfo.getPosition();
                if(StringUtils.isValid(position) && position.contains(lastPosition)){

                    ArrayList<String> links = interceptInfo.getLinks();
                    if(StringUtils.isNotEmpty(links)){
                        for (int j = 0; j < links.size(); j++) {
                            String link = links.get(j);
                            if(host != null && host.contains(link)){
                                intercepted = true;
                            }
                        }
                    }

                }
            }
        }
        return intercepted;
    }

    /**
     * 检查在指定 position 中，此 URL 是否未被拦截
     * @param position 操作所在的位置
     * @param url 要检查的链接
     * @param intercepts 拦截对象列表
     * @return true: 不拦截; false: 拦截
     */
    public static boolean isAllowed(String position, String url, List<InterceptInfo> intercepts) {
        // Same scan as isIntercepted with the result inverted, so an empty list, an invalid
        // position or a URL with no host gives true.
        boolean result = true;
        String host = Uri.parse(url).getHost();
        if(StringUtils.isNotEmpty(intercepts)){
            for (int i = 0; i < intercepts.size(); i++) {
                InterceptInfo interceptInfo = intercepts.get(i);
                lastPosition = interceptInfo.getPosition();
                if(StringUtils.isValid(position) && position.contains(lastPosition)){

                    ArrayList<String> links = interceptInfo.getLinks();
                    if(StringUtils.isNotEmpty(links)){
                        for (int j = 0; j < links.size(); j++) {
                            String link = links.get(j);
                            if(host != null && host.contains(link)){
                                result = false;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
