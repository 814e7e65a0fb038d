package com.dalvatia;

class ShowTitleRunnable implements Runnable {
    final MallDetailActivity.MallWebViewClient host;

    ShowTitleRunnable(MallDetailActivity.MallWebViewClient host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.titleView.setVisibility(0);
    }
}
