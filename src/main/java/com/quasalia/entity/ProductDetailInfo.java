/*
 * Groups three parts of one product view: the Recommand product data, a BottomTip for the bottom
 * bar and a ChaoGaoFanProductTime countdown. It only holds references, so each part is null until
 * set and is returned as the same object.
 */
package com.quasalia.entity;

public class ProductDetailInfo {
    private Recommand productInfo;//商品信息
    private BottomTip bottomBar;//底部tip
    private ChaoGaoFanProductTime countDown;//倒计时

    public Recommand getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(Recommand productInfo) {
        this.productInfo = productInfo;
    }

    public BottomTip getBottomBar() {
        return bottomBar;
    }

    public void setBottomBar(BottomTip bottomBar) {
        this.bottomBar = bottomBar;
    }

    public ChaoGaoFanProductTime getCountDown() {
        return countDown;
    }

    public void setCountDown(ChaoGaoFanProductTime countDown) {
        this.countDown = countDown;
    }
}
