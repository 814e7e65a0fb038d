package com.alibaba.sdk.android.trade.page;

/**
 * Stand-in for the Alibaba SDK's "my cart" page.
 */
public class MyCartsPage {
}
