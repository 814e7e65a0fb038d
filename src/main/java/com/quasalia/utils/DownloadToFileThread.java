/*
 * Background thread that fetches a URL with GET, buffers the whole body in memory and stores it in
 * the app's private file storage under fileName. The write goes to a .tmp file, which is either
 * renamed over fileName or deleted. URL, protocol and I/O errors are printed and swallowed, so the
 * caller gets no result or signal.
 */
package com.quasalia.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

final class DownloadToFileThread extends Thread{
    String url;
    Context context;
    String fileName;
    DownloadToFileThread(String url, Context context, String fileName) {
        this.url =url;
        this.context = context;
        this.fileName =fileName;
    }

    @Override
    public void run() {
        super.run();
        try {
            URL cur = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) cur.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5*1000);
            conn.connect();

            // An HTTP error status makes getInputStream throw an IOException, which ends in the
            // outer catch without touching any file.
            InputStream inputStream = conn.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int len = 0;
            byte[] buffer = new byte[1024];
            try {
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            } catch (IOException e) {
                // On a read failure the stream and connection are released before the exception is
                // rethrown to the outer catch, so a partial body is never written.
                inputStream.close();
                conn.disconnect();
                throw e;
            }

            byte[] data = outputStream.toByteArray();
            outputStream.close();
            inputStream.close();
            conn.disconnect();

            // An empty body writes nothing, leaving any existing file with this name unchanged.
            if (StringUtils.isNotEmpty(data)) {
                FileOutputStream fos = null;
                try {
                    // fileName must be a plain name, because openFileOutput rejects path
                    // separators. The data goes to a temporary file that replaces the named
                    // file only once it has been written in full.
                    fos = context.openFileOutput(fileName + ".tmp", Context.MODE_PRIVATE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (fos != null) {
                    // written becomes true only after write returns, so a failed write leads to
                    // deleting the temporary file instead of renaming it.
                    boolean written = false;
                    try {
                        fos.write(data);
                        written = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (written) {
                        context.getFileStreamPath(fileName + ".tmp").renameTo(context.getFileStreamPath(fileName));
                    } else {
                        context.deleteFile(fileName + ".tmp");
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
