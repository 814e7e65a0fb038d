/*
 * Hostname verifier that hands every check to the platform default HttpsURLConnection verifier. It
 * looks that default up afresh on each call, so a later change to the default also applies to
 * existing instances.
 */
package com.quasalia.imageloader;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PlatformHostnameVerifier implements HostnameVerifier {
    final SslImageDownloader downloader;
    PlatformHostnameVerifier(SslImageDownloader downloader) {
        this.downloader = downloader;
    }
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
