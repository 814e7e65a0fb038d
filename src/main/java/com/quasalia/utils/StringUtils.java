package com.quasalia.utils;

import java.text.DecimalFormat;
import java.util.Collection;

public class StringUtils {

	/**
	 * Null, blank and the literal "null" (after trimming) all count as invalid.
	 */
	public static boolean isValid(String str) {
		if (str != null && !("").equals(str.trim())
				&& !("null").equals(str.trim())) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isNotEmpty(byte[] data){
		if(data!=null && data.length>0){
			return true;
		}else{
			return false;
		}
		
	}
	
	public static void logBytes(String message,byte[] data){
		if(isNotEmpty(data)){
			com.orhanobut.logger.Logger.d(message+":"+new String(data));
		}
		
	}
	
	public static boolean isNotEmpty(Collection<?> collection){
		if(collection==null||collection.size()==0){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 格式化小数
	 */
	public static String formatDecimal(String data,String pattern){
		DecimalFormat decimalFormat=new DecimalFormat(pattern);
		return decimalFormat.format(Double.valueOf(data));
	}
	
	/**
	 * Always two decimals, for example 3.5 gives "3.50".
	 */
	public static String formatPrice(double data){
		return formatDecimal(String.valueOf(data), "####0.00");
	}

}
