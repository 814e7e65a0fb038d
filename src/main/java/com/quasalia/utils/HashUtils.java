/*
 * Provides MD5 hashing helpers and two signed reporting requests. md5 hashes UTF-8 bytes and
 * returns lowercase hex through digestToHex, and the salted and signed variants append text before
 * hashing. reportUserSign and reportUserInfo sign the user id, user name and a millisecond
 * timestamp, then send them by GET. Their handlers set or clear the shared experienceValue.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.common.ApiUrls;
import com.quasalia.ndk.needlib.MD5Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * Holds the last "result" from the experience endpoint. ExperienceResponseHandler sets it,
     * ResetExperienceHandler empties it, and hasExperienceValue reads it.
     */
    public static String experienceValue = "";

    public static String md5(String input) {
        // Stays null and is returned as null if MD5 or UTF-8 is unavailable.
        String ret = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes("utf-8"));
            ret = digestToHex(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String digestToHex(MessageDigest messageDigest){
    	if(null == messageDigest){
    		return null;
    	}
    	// digest() completes the hash and resets the MessageDigest, so each call consumes
    	// everything fed in so far.
    	byte[] digestBytes =  messageDigest.digest();
    	StringBuffer hashText = new StringBuffer();
    	for (int i = 0; i < digestBytes.length; i++) {
				// Each byte is masked to 0–255 and written as two hex digits. For example, 0x0A
				// becomes "0a" through the zero padding and 0xFF becomes "ff", so an MD5 digest
				// always yields 32 characters.
				if(Integer.toHexString(0xFF & digestBytes[i]).length() == 1){
					hashText.append("0").append(Integer.toHexString(0xFF & digestBytes[i]));
				} else {
					hashText.append(Integer.toHexString(0xFF & digestBytes[i]));
				}
		}
      return hashText.toString();
    }

    public static String md5Salted(String input, String salt) {
        StringBuffer sb = new StringBuffer();
        // The salt is simply appended: input "abc" with salt "x" hashes "abcx". An invalid salt
        // hashes the input alone.
        if(StringUtils.isValid(salt))  {
        	sb.append(input).append(salt);
        	return md5(sb.toString());
        } else {
        	return md5(input);
        }
    }

    public static String md5Signed(String input) {
        StringBuffer sb = new StringBuffer();
        // Appends the fixed suffix "&lgfz" before hashing, the same suffix that the report methods
        // put at the end of their signed text.
        sb.append(input).append("&lgfz");
        return md5(sb.toString());
    }

    public static String orderSign(String orderId, String userId) {
        StringBuffer sb = new StringBuffer();
        sb.append(orderId).append("&").append(userId);
        // The ids are joined as "orderId&userId" and the signing is left to MD5Utils.getOrderSign.
        return MD5Utils.getOrderSign(sb.toString());
    }

    public static void reportUserSign(Context context,String userId,String username){
        String token ;
        long timeStamp = System.currentTimeMillis();
        // The sign hashes userId, username, timestamp and suffix joined by '&' in this order. The
        // same timeStamp value is also sent as the "timestamp" parameter, so both must come from
        // this one variable.
        token =  HashUtils.md5(userId+"&"+username+"&"+String.valueOf(timeStamp)+"&lgfz");
        com.loopj.android.http.RequestParams param = new com.loopj.android.http.RequestParams();
        param.put("userId", userId);
        param.put("userName",username);
        param.put("timestamp", String.valueOf(timeStamp));
        param.put("sign",token);
        HttpClientManager.getInstance()
                .get(context,
                        ApiUrls.getInstance().getExperienceUrl(),param, new ExperienceResponseHandler());
    }

    public static void reportUserInfo(Context context,String userId,String username){
        String token ;
        long timeStamp = System.currentTimeMillis();
        // Signs in the same way as reportUserSign. Only the URL differs, along with the handler,
        // which empties experienceValue on success.
        token =  HashUtils.md5(userId+"&"+username+"&"+String.valueOf(timeStamp)+"&lgfz");
        com.loopj.android.http.RequestParams param = new com.loopj.android.http.RequestParams();
        param.put("userId", userId);
        param.put("userName",username);
        param.put("timestamp", String.valueOf(timeStamp));
        param.put("sign",token);
        HttpClientManager.getInstance()
                .get(context,
                        ApiUrls.getInstance().getResetExperienceUrl(),param, new ResetExperienceHandler());
    }

    /**
     * Returns true only for a non-null, non-empty value, as a boxed Boolean.
     */
    public static Boolean hasExperienceValue(){
        if(experienceValue!=null && !"".equals(experienceValue))
            return true;
        return false;
    }


}
