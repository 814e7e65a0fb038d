/*
 * Downloads one URL for AdIntentService on its own thread and stores the body as a private app
 * file. The whole body is buffered in memory and written to "<fileName>.tmp". That file is renamed
 * over the final name when the write succeeds, or deleted when it fails. Once the temp file is
 * closed, a "DialogAd" download sends a broadcast unless the service's address is "achieve".
 * Network errors are printed and leave the stored files untouched.
 */
package com.quasalia.service;

import android.content.Context;
import android.content.Intent;

import com.quasalia.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

class FileDownloadThread extends Thread {
    private final AdIntentService service;
    private final String url;
    private final String fileName;
    
    FileDownloadThread(AdIntentService service, String url, String fileName) {
        this.service = service;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        super.run();
        try {
            URL url2 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect timeout is set; reads use HttpURLConnection's default of no
            // timeout.
            conn.setConnectTimeout(5 * 1000);
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            ByteArrayOutputStream bops = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            try {
                // Reads in 1024-byte chunks until end of stream. On an IO error the stream and
                // connection are closed before the exception is rethrown to the outer catch.
                while ((len = inputStream.read(buf)) != -1) {
                    bops.write(buf, 0, len);
                }
            } catch (IOException e) {
                inputStream.close();
                conn.disconnect();
                throw e;
            }
            byte[] data = bops.toByteArray();
            bops.close();
            inputStream.close();
            conn.disconnect();
            // An empty body writes nothing, so an existing file keeps its previous content.
            if (StringUtils.isNotEmpty(data)) {
                FileOutputStream fos = null;
                try {
                    // The data goes to a temporary file that replaces the named file only once it
                    // has been written in full.
                    fos = service.openFileOutput(fileName + ".tmp", Context.MODE_PRIVATE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (fos != null) {
                    boolean written = false;
                    try {
                        fos.write(data);
                        written = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                                if (written) {
                                    // The rename runs only when write returned without an
                                    // exception, and the boolean result of renameTo is not
                                    // checked.
                                    service.getFileStreamPath(fileName + ".tmp").renameTo(service.getFileStreamPath(fileName));
                                } else {
                                    service.deleteFile(fileName + ".tmp");
                                }
                                // This check follows the rename or delete, so the "DialogAd"
                                // broadcast is sent even when the write failed.
                                if ("DialogAd".equals(fileName) && !"achieve".equals(service.address)) {
                                    Intent dialogIntent = new Intent();
                                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    dialogIntent.setAction("com.quasalia.android.MAIN_ABOUT_AD");
                                    service.sendBroadcast(dialogIntent);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
