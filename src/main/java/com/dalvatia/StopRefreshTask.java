/*
 * Calls e on the refreshView of whichever activity owns the listener this task was built with.
 * Each constructor sets exactly one of the three listener fields and leaves the other two null.
 * run checks the fields in the order product, JinPaiBar, brand.
 */
package com.dalvatia;

class StopRefreshTask implements Runnable {
    final CommonProductRefreshListener productListener;
    final JinPaiBarRefreshListener jinPaiBarListener;
    final ChaoGaoFanBrandRefreshListener brandListener;

    StopRefreshTask(CommonProductRefreshListener productListener) {
        this.productListener = productListener;
        this.jinPaiBarListener = null;
        this.brandListener = null;
    }

    StopRefreshTask(JinPaiBarRefreshListener jinPaiBarListener) {
        this.productListener = null;
        this.jinPaiBarListener = jinPaiBarListener;
        this.brandListener = null;
    }

    StopRefreshTask(ChaoGaoFanBrandRefreshListener brandListener) {
        this.productListener = null;
        this.jinPaiBarListener = null;
        this.brandListener = brandListener;
    }

    @Override
    public void run() {
        // Posted by the refresh listener, so this runs after the reload, never inside it.
        if (productListener != null) {
            this.productListener.activity.refreshView.e();
        } else if (jinPaiBarListener != null) {
            jinPaiBarListener.activity.refreshView.e();
        } else {
            brandListener.activity.refreshView.e();
        }
    }
}
