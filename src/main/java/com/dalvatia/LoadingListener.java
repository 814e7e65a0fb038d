package com.dalvatia;

class LoadingListener implements QuasaliaWebViewClient.PageListener {
    final ChaoGaoFanBrandActivity activity;

    LoadingListener(ChaoGaoFanBrandActivity activity) {
        this.activity = activity;
    }
}
