/*
 * Converts dp to pixels, reads the status bar height and scales sizes by screen-width bucket.
 */
package com.quasalia.utils;

import android.content.Context;

public class DisplayUtil {

	/**
	 * Convert Dp to Pixel
	 */
	 public static int dpToPx(Context context, float dp){
	      float density = context.getResources().getDisplayMetrics().density;
	      // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at
	      // density 2.75 is 27.5, giving 28.
	      return (int)(dp * density + 0.5f);
	 }
	 
	 /**
	  *  获得状态栏高度
	  */
	 public static int getStatusBarHeight(Context context){  
	       int result = 0;  
	       int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");  
	       // A resource id of 0 means the system defines no such dimension, so 0 is returned.
	       if (resourceId > 0) {  
	           result = context.getResources().getDimensionPixelSize(resourceId);  
	       }  
	       return result;  
	 } 
	 
	 /**
	  * 按屏幕宽度和尺寸,缩放尺寸
	  * @param currentDimenSize 当前尺寸
	  * @param isXHdpi 是否支持xhdpi
	  * @return 缩放后的尺寸
	  */
	 public static int scaleDimenForScreen(int screenWidth,int currentDimenSize,boolean isXHdpi){
		 int newSize = 0;
		 // The reference width is 1080. At 1440 or more, sizes grow by 1.3 or 1.5; from 720 they
		 // shrink by 1.5, and below 720 by 2.25, so 100 at width 720 gives 66. A size of 0 or less
		 // is replaced by a fixed 216, 144, 96 or 64, depending on the bucket.
		 if(currentDimenSize > 0){
			 if(screenWidth >= 1440){//2k
				 if(isXHdpi){
					 newSize = (int)( currentDimenSize * 1.3 );
				 }else{
					 newSize = (int)( currentDimenSize * 1.5 );
				 }
			 }else if(screenWidth < 1080){//720p及以下
				 if(screenWidth >= 720 && screenWidth < 1080){
					 newSize = (int)( currentDimenSize / 1.5 );
				 }else{//240p
					 newSize = (int)( currentDimenSize / 2.25 );
				 }
			 }else {//1080p
				 newSize = currentDimenSize;
			 }
		 }else{
			 if(screenWidth >= 1440){//2k
				 newSize = 216;
			 }else if(screenWidth >= 1080 && screenWidth < 1440){
				 newSize = 144;
			 }else if(screenWidth >= 720 && screenWidth < 1080){
				 newSize = 96;
			 }else{//240p
				 newSize = 64;
			 }
		 }
		 return newSize;
	 }
	 
	 /**
	  * 按屏幕宽度缩放尺寸
	  * @param currentDimenSize 当前尺寸
	  */
	 public static int scaleByScreenWidth(int screenWidth,int currentDimenSize){
		 int newSize = 0;
		 // The reference width is 720. A size of 100 becomes 66 below 720, 150 from 1080 and 200
		 // from 1440. A size of 0 or less returns 0.
		 if(currentDimenSize > 0){
			 if(screenWidth < 720){//240p
				 newSize = (int)( currentDimenSize / 1.5 );
			 }else if(screenWidth >= 720 && screenWidth < 1080){//720p
				 newSize = currentDimenSize;
			 }else if(screenWidth >= 1080 && screenWidth < 1440){//1080p
				 newSize = (int)( currentDimenSize * 1.5 );
			 }else {//1440及以上
				 newSize = (int)( currentDimenSize * 2.0 );
			 }
		 }
		 return newSize;
	 }
}
