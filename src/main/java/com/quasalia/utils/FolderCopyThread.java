/*
 * Copies the regular files in srcDir into destDir on a background thread, creating destDir first.
 * Each subdirectory is passed to ImageCacheUtil.downloadFileAsync with matching source and
 * destination paths instead of being copied here. Any exception is logged and stops the remaining
 * entries.
 */
package com.quasalia.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

final class FolderCopyThread extends Thread {

    final String destDir;
    final String srcDir;

    FolderCopyThread(String destDir, String srcDir) {
        this.destDir = destDir;
        this.srcDir = srcDir;
    }

    @Override
    public void run() {
        super.run();
        try {
            // mkdirs also creates missing parents; its result is ignored, so a failure shows up
            // later as an exception when opening an output file.
            new File(FolderCopyThread.this.destDir).mkdirs();
            // list returns null when srcDir is not a readable directory, and then nothing is
            // copied.
            String[] names = new File(FolderCopyThread.this.srcDir).list();
            if (names != null) {
                for (int i2 = 0; i2 < names.length; i2++) {
                    File entry;
                    // Avoids a doubled separator; both "/a/b/" and "/a/b" with name "x" give
                    // "/a/b/x".
                    if (FolderCopyThread.this.srcDir.endsWith(File.separator)) {
                        entry = new File(FolderCopyThread.this.srcDir + names[i2]);
                    } else {
                        entry = new File(FolderCopyThread.this.srcDir + File.separator + names[i2]);
                    }
                    if (entry != null && entry.isFile()) {
                        FileInputStream fis = new FileInputStream(entry);
                        // The output always goes to destDir plus "/" plus the same file name, and
                        // an existing file of that name is truncated and overwritten.
                        FileOutputStream fos = new FileOutputStream(FolderCopyThread.this.destDir + "/" + entry.getName().toString());
                        // Copies in 5120-byte chunks until read returns -1 at end of file.
                        byte[] buffer = new byte[5120];
                        while (true) {
                            int byteReaded = fis.read(buffer);
                            if (byteReaded == -1) {
                                break;
                            }
                            fos.write(buffer, 0, byteReaded);
                        }
                        fos.flush();
                        // Both streams are closed only on the normal path; an exception during the
                        // copy leaves them open and jumps to the catch below.
                        fos.close();
                        fis.close();
                    }
                    if (entry.isDirectory()) {
                        ImageCacheUtil.downloadFileAsync(FolderCopyThread.this.srcDir + "/" + names[i2], FolderCopyThread.this.destDir + "/" + names[i2]);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("copyFolder", "复制整个文件夹内容操作出错");
            e.printStackTrace();
        }
    }
}
