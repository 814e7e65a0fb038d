package com.quasalia.common;

import com.quasalia.utils.StringUtil;
import com.loopj.android.http.g;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

final class CommitLogHandler extends g {
    @Override
    public void a(int i, Header[] headers, byte[] bytes) {
        // Non-empty replies are only logged; failures are dropped without any trace.
        if(StringUtil.isNotEmpty(bytes)){
            Logger.b("CommitLog:"+new String(bytes));
        }
    }

    @Override
    public void a(int i, Header[] headers, byte[] bytes, Throwable throwable) {
    }
}
