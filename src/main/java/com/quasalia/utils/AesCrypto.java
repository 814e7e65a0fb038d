/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and wraps the ciphertext
 * in a text form. The form is Base64 with no line breaks, framed by three-character pieces from
 * RandomUtils based on appAESId, with '+', '/' and '=' swapped for '_', '-' and '*'. The
 * encryption key comes from HashUtils.md5Salted of appAESId. Decryption rebuilds its key from the
 * six framing characters salted with appAESId. Each method returns null when one of its caught
 * crypto or encoding exceptions occurs.
 */
package com.quasalia.utils;

import android.util.Base64;

import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 对称加密和解密
 */
public class AesCrypto {

	static String secretKey = "AES_KEY_PLACEHOLDER";
	static String iv = "AES_IV_PLACEHOLDER";

	/**
	 * 加密
	 */
	public static String encrypt(String encData, String iv, String appAESId) {
		Logger.d("encrypt:" + encData);
		// The lowercased hash string is the key material; its default-charset bytes become the AES
		// key, so it must be 16, 24 or 32 bytes long, or init throws InvalidKeyException and null
		// is returned.
		String newEncrypt = HashUtils.md5Salted(appAESId, "KEY_SALT_PLACEHOLDER").toLowerCase();
		String code = null;
		try {
			// iv must encode to 16 UTF-8 bytes, the AES block size, or init fails with
			// InvalidAlgorithmParameterException and the method returns null.
			IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
			SecretKeySpec keySpec = new SecretKeySpec(newEncrypt.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					keySpec, ivSpec);
			byte[] encryptedData = cipher.doFinal(encData.getBytes("UTF-8"));
			Logger.d("encrypt:encryptedData:" + encryptedData.toString());
			String base64 = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
			Logger.d("encrypt:base64:" + base64);
			StringBuffer sBuffer = new StringBuffer();
			String front = RandomUtils.firstThree(appAESId);
			String tail = RandomUtils.lastThree(appAESId);
			// The framing pieces are added before the character swap below, so any '+', '/' or '='
			// in them is swapped as well.
			sBuffer.append(front).append(base64).append(tail);
			String finalCode = sBuffer.toString();
			// The pattern is bracketed because '+' is a regex metacharacter; for example Base64
			// "a+b/c=" ends up as "a_b-c*".
			finalCode = finalCode.replaceAll("[+]", "_");
			finalCode = finalCode.replaceAll("/", "-");
			finalCode = finalCode.replaceAll("=", "*");
			code = finalCode;
			Logger.d("encrypt:final:" + finalCode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		// Unchecked failures, such as a null encData or iv, are not caught and reach the caller.
		return code;
	}
	/**
	 * 加密
	 */
	public static String encrypt(String encData, String iv, String appAESId, String md5BaseStr) {
		Logger.d("encrypt:" + encData);
		// Same steps as the three-argument encrypt, except that the caller supplies the salt for
		// the key hash as md5BaseStr.
		String newEncrypt = HashUtils.md5Salted(appAESId, md5BaseStr).toLowerCase();
		String code = null;
		try {
			IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
			SecretKeySpec keySpec = new SecretKeySpec(newEncrypt.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					keySpec, ivSpec);
			byte[] encryptedData = cipher.doFinal(encData.getBytes("UTF-8"));
			Logger.d("encrypt:encryptedData:" + encryptedData.toString());
			String base64 = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
			Logger.d("encrypt:base64:" + base64);
			StringBuffer sBuffer = new StringBuffer();
			String front = RandomUtils.firstThree(appAESId);
			String tail = RandomUtils.lastThree(appAESId);
			sBuffer.append(front).append(base64).append(tail);
			String finalCode = sBuffer.toString();
			finalCode = finalCode.replaceAll("[+]", "_");
			finalCode = finalCode.replaceAll("/", "-");
			finalCode = finalCode.replaceAll("=", "*");
			code = finalCode;
			Logger.d("encrypt:final:" + finalCode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		return code;
	}
	/**
	 * 解密
	 */
	public static String decrypt(String encData, String iv, String appAESId) {
		StringBuffer md5Sb = new StringBuffer();

		// Input shorter than six characters makes substring throw before the try block, and
		// exactly six leaves an empty ciphertext. For example "abcQk_-*xyz" gives framing "abcxyz"
		// and middle "Qk_-*", which is restored below to "Qk+/=".
		md5Sb.append(encData.substring(0, 3)).append(encData.substring(encData.length() - 3, encData.length()));

		Logger.d("encrypt:6:" + md5Sb.toString());
		// Here the hash input is the six framing characters salted with appAESId, and the result
		// is used without lowercasing.
		String newEncrypt = HashUtils.md5Salted(md5Sb.toString(), appAESId);

		//对密文处理
		String newEncData = encData.substring(3, encData.length() - 3);


		// Reverses the swap made by encrypt; "[*]" is bracketed because '*' is a regex
		// metacharacter.
		newEncData = newEncData.replaceAll("_", "+");
		newEncData = newEncData.replaceAll("-", "/");
		newEncData = newEncData.replaceAll("[*]", "=");
		Logger.d("encrypt:decodebase64:" + newEncData);

		String code = null;
		try {
			byte[] enc = Base64.decode(newEncData.getBytes("UTF-8"), Base64.NO_WRAP);
			IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
			SecretKeySpec keySpec = new SecretKeySpec(newEncrypt.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE,
					keySpec, ivSpec);

			// A key or IV that does not match the one used for encryption typically fails the
			// padding check here, which gives null.
			byte[] result = cipher.doFinal(enc);

			code = new String(result, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		return code;
	}

}
