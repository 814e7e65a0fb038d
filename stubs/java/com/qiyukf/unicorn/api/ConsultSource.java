package com.qiyukf.unicorn.api;

/**
 * Stand-in for Qiyu's consult source: where a customer-service chat was opened from.
 */
public class ConsultSource {
    public final String uri, title, custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
