package com.quasalia.entity;

import java.util.List;

/**
 * Credit notices shown on the settings screen.
 */
public class CreditInfo extends BaseEntry {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String content;
        private String targetUrl;

        public String getContent() {
            return content;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
