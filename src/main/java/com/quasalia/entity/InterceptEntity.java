/*
 * Pairs a URL with a mall code, both set and read through plain accessors and printed together by
 * toString.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class InterceptEntity implements Serializable {
    /**
     * An explicit ID keeps serialized copies readable after compatible changes, but renaming
     * InterceptUrl or MallCode still drops those values when old data is read.
     */
    private static final long serialVersionUID = 7863494899030525980L;

    private String InterceptUrl;
    private String MallCode;// 商城编码

    /**
     * @param interceptUrl
     *            Url地址
     */
    public void setInterceptUrl(String interceptUrl) {
        InterceptUrl = interceptUrl;
    }

    /**
     * @param mallCode
     *            商城编码
     */
    public void setMallCode(String mallCode) {
        this.MallCode = mallCode;
    }

    /**
     * @return Url地址
     */
    public String getInterceptUrl() {
        return InterceptUrl;
    }

    /**
     * @return 商城编码
     */
    public String getMallCode() {
        return MallCode;
    }

    @Override
    public String toString() {
        return "InterceptEntity{" +
                "InterceptUrl='" + InterceptUrl + '\'' +
                ", MallCode='" + MallCode + '\'' +
                '}';
    }
}
