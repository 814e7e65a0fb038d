/*
 * Static helpers that decode bitmaps from raw resources, files and app-private files, scale them,
 * and save them as JPEGs. compressAsync starts a BitmapCompressThread. That thread scales the
 * image with scaleBitmap and writes it with saveJpeg, which reports the result through
 * BitmapSaveCallback. Most loaders swallow exceptions and return null.
 */
package com.quasalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	
	/**
	 * Called with true and the target path on success, or with false and null when no file can be
	 * obtained or writing fails.
	 */
	public interface BitmapSaveCallback{
		void onFinished(boolean success, String path);
	}

	/**
	 * Returns null if the resource cannot be opened or decoded; the stream is closed in the
	 * finally block even when decoding throws.
	 */
	public static Bitmap loadRawBitmap(Context context, int resId) {
		Bitmap bitmap = null;
		try {
			// 获取资源图片
			InputStream is = context.getResources().openRawResource(resId);
			try {
				Options options = new Options();
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(is, null, options);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * The first decode reads only the size. If either side exceeds 1280, the image is sampled at
	 * 4, otherwise at 1. For example, 2000x1000 decodes to 500x250.
	 */
	public static Bitmap loadSampledBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int sampleSize = 0;
		if (options.outHeight > 1280 || options.outWidth > 1280) {
			sampleSize = 4;
		}
		// The 0 left for small images is turned into 1, meaning full size.
		sampleSize = sampleSize <= 0 ? 1 : sampleSize;
		options.inTempStorage = new byte[100 * 1024];
		// RGB_565 uses 2 bytes per pixel and drops alpha, so transparent images lose transparency.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inSampleSize = sampleSize;
		options.inInputShareable = true;
		options.inJustDecodeBounds = false;
		// BitmapFactory returns null when the file is missing or not a decodable image.
		return BitmapFactory.decodeFile(filePath, options);
	}
	
	/**
     * 压缩图片
     */
    public static void compressAsync(Context context, float maxWidth, long clickTag, Bitmap bitmap, String outPath, BitmapSaveCallback callback){
        // clickTag is passed on as the thread's timestamp, and the callback runs on the new thread
        // rather than the caller's.
        BitmapCompressThread compressThread = new BitmapCompressThread(bitmap, maxWidth, context, outPath, clickTag, callback);
        compressThread.start();
    }
    
    /**
     * 保存图片
     */
    static void saveJpeg(final Context context, final Bitmap bm, final String path, final int quality, final long clickTag, final BitmapSaveCallback callback){
    	// Any existing file at the target is deleted first. A null bitmap is then reported as
    	// success with the path, even though nothing is written. If this preparation throws, the
    	// method returns without calling the callback.
    	try{
	        try {
	            File file = StorageUtils.getTmpFile(path);
	            if (file == null) {
	                if(callback != null){
	                    callback.onFinished(false, null);
	                }
	                return;
	            }
	            if (file.isFile()) {
	                file.delete();
	            }
	
	            if (bm == null) {
	            	try{
		                if(callback != null){
		                    callback.onFinished(true, path);
		                }
	            	} catch(Exception e){
	            		e.printStackTrace();
	            	}
	                return;
	            }
	
	            // The file is fetched and deleted a second time before opening the output stream.
	            file = StorageUtils.getTmpFile(path);
	            if (file.isFile()) {
	                file.delete();
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            return;
	        }
	
	        FileOutputStream fileOutputStream = null;
	        try {
	            File myCaptureFile = StorageUtils.getTmpFile(path);
	            myCaptureFile.createNewFile();
	            fileOutputStream = new FileOutputStream(myCaptureFile);
	            // 压缩质量固定为50
	            bm.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
	        } catch (IOException e) {
	            // An IOException while creating or writing reports failure; the finally block
	            // still closes the stream.
	            e.printStackTrace();
	            if(callback != null){
	                callback.onFinished(false, null);
	            }
	            return;
	        } finally {
	            if (fileOutputStream != null) {
	                try {
	                    fileOutputStream.close();
	                } catch (IOException e) {
	                }
	            }
	        }
	        com.orhanobut.logger.Logger.e("----->quality:50------->final file size:"+StorageUtils.getTmpFile(path).length());
	
	    	// Exceptions thrown by the callback itself are caught here, so they never reach the
	    	// compress thread.
	    	try{
		        if(callback != null){
		            callback.onFinished(true, path);
		        }
	    	} catch(Exception e){
	    		e.printStackTrace();
	    	}
        } catch(Exception e){
        	e.printStackTrace();
        }
    }
	
	/**
	 * 缩放
	 * 
	 * @param scale
	 */
	public static Bitmap scaleBitmap(Bitmap sourceBitmap, float scale) {
		// The matrix scales both axes by the same factor, and filtering is on for smoother
		// results; a scale of 0.5 on 2000x1500 yields 1000x750.
		com.orhanobut.logger.Logger.e("缩放倍数为：" + scale);
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap b2 = Bitmap.createBitmap(sourceBitmap, 0, 0,
				sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix,
				true);
		return b2;
	}
	
	/**
	 * Maps imgType 1 to 7 to fixed file names in the app's private files directory. Type 7 decodes
	 * as ARGB_8888 to keep alpha, and every other type uses RGB_565. A missing file is caught and
	 * yields null.
	 */
	public static Bitmap loadInternalImage(Context context, int imgType) {
		Bitmap imgBitmap = null;
		try {
			FileInputStream fis = null;
			if (imgType == 1) {
				fis = context.openFileInput("FullGreenAd");
			} else if (imgType == 2) {
				fis = context.openFileInput("DialogAd");
			} else if (imgType == 3) {
				fis = context.openFileInput("FullGreenBackImg");
			} else if (imgType == 4) {
				fis = context.openFileInput("DialogBackImg");
			} else if (imgType == 5) {
				fis = context.openFileInput("PutDownImg");
			} else if (imgType == 6) {
				fis = context.openFileInput("newRegisterGuide");
			} else if (imgType == 7) {
				fis = context.openFileInput("TabBgImg");
			}

			if (imgType == 7) {
				Options options = new Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				imgBitmap = BitmapFactory.decodeStream(fis, null, options);
			} else {
				Options options = new Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				imgBitmap = BitmapFactory.decodeStream(fis, null, options);
			}
			// The stream is closed only when decoding completes without an exception.
			if (fis != null) {
				fis.close();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return imgBitmap;
	}

	/**
	 * 读取本地图片
	 * 
	 * @param imgUrl
	 */
	public static Bitmap loadFileBitmap(Context context, String imgUrl) {
		// On any failure this clears the stored top image URL and path in AppSettings and returns
		// null.
		Bitmap imgBitmap = null;
		// Decoding an unreadable file returns null without an exception, so in that case the
		// stored settings are left untouched.
		try {
			FileInputStream fis = new FileInputStream(imgUrl);
			try {
				Options options = new Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				imgBitmap = BitmapFactory.decodeStream(fis, null, options);
			} finally {
				fis.close();
			}

		} catch (Exception e) {
			AppSettings.getInstance(context).setNewTopImgUrl("");
			AppSettings.getInstance(context).setNewMyImgUrl("");
		}
		return imgBitmap;
	}
	
}
