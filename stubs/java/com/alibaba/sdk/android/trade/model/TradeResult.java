package com.alibaba.sdk.android.trade.model;

/**
 * Stand-in for the Alibaba SDK's trade result.
 */
public class TradeResult {
}
