/*
 * Manages files under a fixed folder on external storage: image, tmp and H5DATA subfolders,
 * recursive delete and size helpers, and an offline cache of H5 page HTML. Each directory getter
 * creates its folder before it returns the path, and the tmp and H5 file getters then create an
 * empty file. The H5 cache names each file by the URL's hashCode, which ties saveH5Cache,
 * readH5Cache and deleteH5Cache to one file per URL.
 */
package com.quasalia.utils;

import android.os.Environment;

import com.quasalia.QuasaliaApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件存储工具类
 */
public class StorageUtils {

    /**
     * Resolved once when the class loads, so a later change of external storage location is not
     * seen.
     */
    public static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "QuasaLia";

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void createDirectories(String... path) {
        for (int i = 0; i < path.length; i++) {
            File dir = new File(path[i]);
            // mkdirs failures are ignored, so callers get the path whether or not the folder now
            // exists.
            if (!dir.exists() && !dir.isDirectory()) {
                dir.mkdirs();
            }
        }
    }

    public static String getImageDirectory() {
        createDirectories(new String[] { baseDir + File.separator + "image" });
        return baseDir + File.separator + "image";
    }


    public static String getTmpPath(String filename) {
        return getTmpDirectory() + File.separator + filename;
    }

    public static File getTmpFile(String filename) {
        String tmpPath = getTmpDirectory() + File.separator + filename;
        File tmpFile = null;
        try {
            tmpFile = createFile(tmpPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tmpFile;
    }

    public static String getTmpDirectory() {
        createDirectories(new String[] { baseDir + File.separator + "tmp" });
        return baseDir + File.separator + "tmp";
    }

    /**
     * An existing file is returned untouched; a missing parent folder makes createNewFile throw
     * IOException.
     */
    public static File createFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists())
            file.createNewFile();
        return file;
    }

    //递归删除文件或者文件夹
    public static boolean deleteFile(String path_file, boolean recursive) {
        // With recursive false only top-level files are removed, so a directory holding subdirectories
        // survives. The loop stops at the first file that cannot be deleted.
        boolean deleted = false;
        try {
            File file = new File(path_file);
            // A missing path, like a plain file below, returns before the WebView database cleanup
            // at the end.
            if (file == null || !file.exists()) {
                return deleted;
            }
            if (file.isFile()) { // 如果是文件,则直接删除
                return file.delete();
            }

            File files[] = file.listFiles();// 如果是一个目录,then 删除目录下的文件

            if (files == null || files.length <= 0) // 如果是一个空目录
            {
                deleted = file.delete();
                return deleted;
            }
            int len = files.length;
            File[] fileArr = file.listFiles();

            // In recursive mode a subfolder that fails to delete does not stop the loop; only a
            // failed file delete does.
            for (int i = 0; i < len; i++) {
                File ft = fileArr[i];
                if (ft.isFile()) {
                    if (!ft.delete()) { // 如果删除失败
                        break;
                    }
                } else if (recursive)
                    deleteFile(ft.getAbsolutePath(), true); // 删除子文件夹
            }
            // true only if the folder itself is gone, which needs every entry inside it removed
            // first.
            deleted = new File(path_file).delete();
        } catch (Exception e) {
        }
        // WebView清理缓存
        QuasaliaApplication.mContext.deleteDatabase("webview.db");
        QuasaliaApplication.mContext.deleteDatabase("webviewCache.db");
        return deleted;
    }

    /**
     * Returns 0 when storage is unmounted, when file is null, or when listFiles gives null (not a
     * readable directory); subfolders are summed recursively.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (!isExternalStorageMounted() || file == null)
            return size;
        File fileList[] = file.listFiles();
        if (fileList == null)
            return size;
        for (int i = 0; i < fileList.length; i++)
            if (fileList[i].isDirectory())
                size += getFolderSize(fileList[i]);
            else
                size += fileList[i].length();

        return size;
    }

    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        // Units step by 1024, with two decimals in the default locale: 500 gives "500.00B", 1536
        // gives 1536/1024 = "1.50K", 3145728 gives "3.00M".
        if (fileS < 0x400L)
            fileSizeString = df.format((double) fileS) + "B";
        else if (fileS < 0x100000L)
            fileSizeString = df.format(fileS / 1024D) + "K";
        else if (fileS < 0x40000000L)
            fileSizeString = df.format(fileS / 1048576D) + "M";
        else
            fileSizeString = df.format(fileS / 1073741824D) + "G";
        return fileSizeString;
    }

    // ---------------------------------------- 以下处理H5离线缓存
    public static String getH5DataDirectory() {
        createDirectories(new String[] { baseDir + File.separator + "H5DATA" });
        return baseDir + File.separator + "H5DATA";
    }

    public static File getH5CacheFile(int hashKey) {
        // The name is the hash as text, such as "-1203" for a negative hash, so URLs with the same
        // hashCode share one file; a missing file is created empty.
        String tmpPath = getH5DataDirectory() + File.separator + hashKey;
        File tmpFile = null;
        try {
            tmpFile = createFile(tmpPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tmpFile;
    }

    public static boolean saveH5Cache(String url, String htmlData) {
        int hashKey = url.hashCode();
        File cacheFile = getH5CacheFile(hashKey);
        if (cacheFile == null)
            return false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(cacheFile);
            // Encoded with the platform default charset, which readH5Cache also uses to decode.
            // The stream is closed here and again in finally, and closing a FileOutputStream twice
            // has no further effect.
            fileOutputStream.write(htmlData.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOutputStream);
        }
        return false;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readH5Cache(String url) {
        int hashKey = url.hashCode();
        String htmlData = null;
        File cacheFile = getH5CacheFile(hashKey);
        if (cacheFile == null)
            return htmlData;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(cacheFile);
            // buffer是读写大小的定义，可减少访问磁盘的次数。
            int buff = (int) getH5CacheFile(hashKey).length();
            if (buff != 0) {
                byte[] readBuf = new byte[buff];
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                int len;
                while ((len = fileInputStream.read(readBuf)) != -1) {
                    bout.write(readBuf, 0, len);
                }
                fileInputStream.close();
                bout.close();
                // bytes是存放文件内容的byte数组。
                byte[] bytes = bout.toByteArray();
                htmlData = new String(bytes);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileInputStream);
        }
        return htmlData;
    }

    public static boolean deleteH5Cache(String url) {
        try {
            if (url != null) {
                // A missing cache file is created here and then deleted, so an uncached URL still
                // returns true when both steps succeed; a null url returns false.
                File file = getH5CacheFile(url.hashCode());
                // 返回 boolean 值，表示是否成功删除
                if (file != null && file.exists() && !file.isDirectory()) {
                    return file.delete();

                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
