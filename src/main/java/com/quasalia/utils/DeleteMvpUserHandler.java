package com.quasalia.utils;

import org.apache.http.Header;

final class DeleteMvpUserHandler extends com.loopj.android.http.g {
    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is decoded with the platform default charset before logging.
        com.orhanobut.logger.a.b("deleteMvpUserResult" + new String(responseBody));
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        StringUtils.logBytes("deleteMvpUserResult:onFailure", responseBody);
    }
}
