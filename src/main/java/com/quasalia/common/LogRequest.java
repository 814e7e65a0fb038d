/*
 * Submits a log line by POST to the commit-log URL, signed with a hash token. The reply only goes
 * to CommitLogHandler, so callers learn nothing of the outcome.
 */
package com.quasalia.common;

import android.content.Context;

import com.quasalia.utils.HashUtils;
import com.quasalia.utils.HttpClientManager;
import com.loopj.android.http.RequestParams;

public class LogRequest {
    /**
     * 提交日志公用方法
     * @param context 上下文
     * @param log 需要提交的日志字符串
     * @param logType 日志类型
     */
    public static void sendLog(Context context, String log, int logType) {
        StringBuffer sb = new StringBuffer();
        // The token input is the type, the trimmed log, then lg: type 2 with log " hi " hashes
        // "2hilg", while para1 carries the untrimmed text. log must be non-null because trim is
        // called on it.
        sb.append(logType).append(log.trim()).append("lg");
        String token = HashUtils.md5(sb.toString());
        RequestParams params = new RequestParams();
        params.put("type", logType);
        params.put("para1", log);
        params.put("token", token.toLowerCase());
        HttpClientManager.getInstance().post(context,
                ApiUrls.getInstance().getCommitLogUrl(),
                params, new CommitLogHandler());
    }
}
