/*
 * Image downloader that opens each image URL itself, so HTTPS connections use a socket factory
 * built once at construction and the platform hostname verifier. getStreamFromNetwork applies the
 * base class timeouts, sets the factory and verifier only on HTTPS connections, and returns a
 * buffered response stream.
 */
package com.quasalia.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SslImageDownloader extends BaseImageDownloader {

    final HostnameVerifier hostnameVerifier = new PlatformHostnameVerifier(this);
    private SSLSocketFactory sslSocketFactory;

    public SslImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
        // The factory is built once here and shared by every later download. If createSslContext
        // returns null, getSocketFactory throws and the downloader is never created.
        sslSocketFactory = createSslContext().getSocketFactory();
    }

    @Override 
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        URL url = null;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            throw e;
        }
        HttpURLConnection conn;
        // The cast assumes the URL yields an HTTP connection; a scheme whose connection is not an
        // HttpURLConnection fails here with ClassCastException.
        conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        if (conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
            ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
        }
        // The stream is buffered with the base class BUFFER_SIZE, and the caller must close it.
        return new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
    }

    public SSLContext createSslContext() {
        // Returns null when getInstance fails, or a context whose init did not finish when init
        // fails. In both cases the exception is only printed.
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            // no custom trust managers: the platform's certificate checks apply
            sslContext.init(null, null, null);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }finally{
            return sslContext;
        }
        
    }

}
