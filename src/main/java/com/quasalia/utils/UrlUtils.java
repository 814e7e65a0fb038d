package com.quasalia.utils;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.Base64;

import com.quasalia.common.LogRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class UrlUtils {
	/**
	 * Returns what follows the first character of the first occurrence of separator. If separator
	 * is absent, indexOf gives -1 and the whole string comes back.
	 */
	static public String substringAfter(String str, String separator) {
		int n= str.indexOf(separator);
		return str.substring(n + 1, str.length());
	}

	/**
	 * Same as substringAfter, but from the last occurrence. With no match the whole string is
	 * returned.
	 */
	static public String substringAfterLast(String str, String separator) {
		int n= str.lastIndexOf(separator);
		return str.substring(n + 1, str.length());
	}

	public static String substringBetween(String str, String open, String close) {
		// 截取两个字符串之间的字符串
		int s= str.indexOf(open);
		if (s < 0) return null;
		int e = str.indexOf(close, s + open.length());
		if (e < 0) return null;
		return str.substring(s + open.length(), e);
	}

	/**
	 * prefix and suffix are used as regex fragments, not literal text, so metacharacters in them take
	 * effect. Each capture is the shortest run without spaces. For example, ("a", "b", "axb ayb")
	 * gives [x, y]. An invalid pattern yields an empty list rather than an exception.
	 */
	public static List<String> extractAll(String prefix, String suffix, String text) {
		List<String> extracted = new ArrayList<String>();
		try {
			String patternString = prefix + "([^ ]+?)" + suffix;
			Pattern pattern = Pattern.compile(patternString);
			Matcher matcher = pattern.matcher(text);
			while (matcher.find()) {
				extracted.add(matcher.group(1));
			}
		} catch (PatternSyntaxException e) {
			// Syntax error in the regular expression
		}
		return extracted;
	}

	/**
	 * The text is trimmed before it reaches the clipboard; callers that take it from a link decode it first.
	 */
	public static void copyToClipboard(String copystr, Context context) {
			ClipboardManager cm = (ClipboardManager) context
					.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
			cm.setText(copystr.trim());
	}
	


	/**
	 * Advances the stored tip count by 1, 2 or 3 for successionNum 0, 1 or 2; any other successionNum steps by 3.
	 * The new count is saved before formatting, so every call consumes numbers even if the result
	 * is discarded.
	 */
	public static String nextSerialCode(Context context, int successionNum) {
		String result = null;
		int code = AppSettings.getInstance(context).getTipCount();
		switch (successionNum) {
		case 0: {
			code += 1;
		}
			break;
		case 1: {
			code += 2;
		}
			break;
		case 2: {
			code += 3;
		}
			break;
		default:
			code += 3;
		}

		AppSettings.getInstance(context).setTipCount(code);
		// Counts below 10 get four leading zeros. For example, a stored 7 with successionNum 1 becomes 9,
		// which gives "00009".
		if (code < 10)
			result = "0000" + code;
		else if (code == 10)
			result = "000" + code;
		else if (code > 10 && code < 100)
			result = "000" + code;
		else if (code == 100)
			result = "000" + code;
		else if (code >100 && code < 1000)
			result = "00" + code;
		else if(code==1000)
			result="00"+code;
		else if(code>1000 && code<10000)
			result="0"+code;
		else
			result=""+code;
		
		return result;

	}

	/**
	 * A digit-only unid is appended zero-padded to ten places, so "u" + "42" gives "u0000000042".
	 * Anything else is appended as is. Digit strings beyond int range make parseInt throw
	 * NumberFormatException.
	 */
	public static String appendUserId(String url, String unid) {
		String result = "";

		if (StringUtils.isValid(url) && isNumeric(unid)) {
			int unidNumber = Integer.parseInt(unid);
			StringBuffer buffer = new StringBuffer();
			buffer.append(url);
			buffer.append(String.format("%010d", unidNumber));
			result = buffer.toString();
		} else {
			result = url + unid;
		}

		return result;
	}

	/**
	 * Replaces both the literal "$UserID" placeholder and its percent-encoded form "%24UserID". A
	 * null url returns null.
	 */
	public static String replaceUserId(String url, String userId) {
		if (url == null)
			return null;

		if (url.contains("$UserID")) {
			url = url.replace("$UserID", userId);
		}

		if (url.contains("%24UserID")) {
			url = url.replace("%24UserID", userId);

		}

		return url;
	}

	
	/**
	 * Picks '&' or '?' depending on whether the url already has a query. The value is appended
	 * without encoding.
	 */
	public static String appendUnid(String url, String unid) {
		String result = "";
		if (url.contains("?")) {
			result = url + "&unid=" + unid;
		} else {
			result = url + "?unid=" + unid;
		}
		return result;
	}


	public static String appendToken(String url, String token) {
		String result = "";
		if (url.contains("?")) {
			result = url + "&token=" + token;
		} else {
			result = url + "?token=" + token;
		}

		return result;
	}


	public static String appendParam(String url, String param, String value) {
		String result = "";

		if (url.contains("?")) {
			result = url + "&" + param + "=" + value;
		} else {
			result = url + "?" + param + "=" + value;
		}

		return result;
	}

	
	/**
	 * A trailing '?' is followed directly by the first pair, which avoids "?&". The result always
	 * ends in "&currentpage" with no '=' or value.
	 */
	public static String buildListUrl(String url, String unid, String category,
			String basic) {
		String result = "";

		if (url.contains("?")) {
			String lastChar = url.substring(url.length() - 1, url.length());
			if (StringUtils.isValid(lastChar)
					&& "?".equals(lastChar.toString().trim())) {
				result = url + "unid=" + unid + "&" + "category="
						+ category + "&basic=" + basic + "&currentpage";
			} else {
				result = url + "&unid=" + unid + "&" + "category="
						+ category + "&basic=" + basic + "&currentpage";
			}
		} else {
			result = url + "?unid=" + unid + "&" + "category="
					+ category + "&basic=" + basic + "&currentpage";
		}

		return result;
	}

	public static String removeSpaces(String str) {
		String result = "";
		result = str.replace(" ", "");
		return result;

	}

	/**
	 * The presence test is a plain substring match on the name, so a name that appears anywhere in
	 * the url counts as present. In that case every "name=value" is rewritten via replaceAll. Both
	 * name and newValue go into the regex and the replacement unescaped, so '$' or '\' in newValue
	 * is treated specially. If newValue is not valid, the url is returned unchanged.
	 */
	public static String setQueryParam(String url, String parameterName,
			String newValue) {
		if (StringUtils.isValid(url) && url.contains(parameterName)) {
			if (StringUtils.isValid(url) && StringUtils.isValid(newValue)) {
				url = url.replaceAll(
						"(" + parameterName + "=[^&]*)",
						parameterName + "=" + newValue);
			}
		} else {
			if (url.contains("?")) {
				if (url.endsWith("?")) {
					url = url + parameterName + "=" + newValue;
				} else {
					url = url + "&" + parameterName + "=" + newValue;
				}
			} else {
				url = url + "?" + parameterName + "=" + newValue;
			}
		}
		return url;
	}

	/**
	 * Same as setQueryParam, except that presence requires "name=" rather than just the name.
	 */
	public static String updateQueryParam(String url, String parameterName,
			String newValue) {
		if (StringUtils.isValid(url)
				&& url.contains(parameterName + "=")) {
			if (StringUtils.isValid(url) && StringUtils.isValid(newValue)) {
				url = url.replaceAll(
						"(" + parameterName + "=[^&]*)",
						parameterName + "=" + newValue);
			}
		} else {
			if (url.contains("?")) {
				if (url.endsWith("?")) {
					url = url + parameterName + "=" + newValue;
				} else {
					url = url + "&" + parameterName + "=" + newValue;
				}

			} else {
				url = url + "?" + parameterName + "=" + newValue;
			}
		}
		return url;
	}
	

	/**
	 * Only ASCII digits qualify, with no sign, decimal point or spaces. Null, blank and "null"
	 * give false.
	 */
	public static boolean isNumeric(String str) {
		if (StringUtils.isValid(str)) {
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(str);
			if (isNum != null && isNum.matches()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}

	}


	/**
	 * Clipboard text made only of digits is ignored and "" is returned. Otherwise the text is
	 * trimmed and every space removed.
	 */
	public static String getClipboardText(Context context) {
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(android.content.Context.CLIPBOARD_SERVICE);

		String result = "";

		if (cm.hasText()) {
		if(!isNumeric(cm.getText().toString())){
			result = cm.getText().toString().trim().replaceAll(" ", "");
		}
			
		}

		return result;
	}



	/**
	 * Always joins with '&', so the url must already carry a query. Clipboard text is appended
	 * unencoded.
	 */
	public static String appendClipboard(String url, Context context) {
		String clipboard = getClipboardText(context);
		StringBuffer b = new StringBuffer();
		b.append(url).append("&clipboard=").append(clipboard);
		return b.toString();

	}

	public static String appendBasic(Context context, String url) {

		StringBuilder result = new StringBuilder();

		String basic = buildBasicValue(context);

		// Only a "basic=0" placeholder is replaced. A url already holding any other basic value is
		// returned unchanged.
		if (!StringUtils.isValid(url) || url.contains("basic=")) {
			if (url.contains("basic=0")) {
				result.append(setQueryParam(url, "basic", basic));
			} else {
				setQueryParam(url, "basic", basic);
				result.append(url);
			}
		} else {
			result.append(url).append(url.contains("?") ? "&basic=" : "?basic=").append(basic);
		}
		return result.toString();
	}

	/**
	 * Base64 of token + "&lgfz", without line breaks.
	 * The result is never empty, even when the token is null, because "&lgfz" is always there.
	 */
	public static String buildBasicValue(Context context) {
		String token = AppSettings.getInstance(context).getToken();
		String ori = "";
		String ver = "lgfz";
		String total = token + "&" + ver;
		byte[] data = total.getBytes();
		ori = new String(Base64.encode(data, Base64.NO_WRAP));
		return ori;
	}


	/**
	 * The placeholders "unid=null" and "unid=0" are overwritten. Any other url gets a new unid
	 * pair appended, even if it already has one.
	 */
	public static String appendCurrentUnid(Context context, String url) {
		StringBuilder result = new StringBuilder();
		String unid = AppSettings.getInstance(context).getUserId();

		if (url.contains("unid=null") || url.contains("unid=0")) {
			result.append(setQueryParam(url, "unid", unid));
		} else {
			if (url.contains("?")) {
				result.append(url).append("&unid=").append(unid);
			} else {
				result.append(url).append("?unid=").append(unid);
			}
		}

		return result.toString();
	}

	/**
	 * Without a valid stored token the url is returned untouched.
	 */
	public static String appendTokenFromPrefs(Context context, String url) {
		StringBuilder result = new StringBuilder();
		String token = AppSettings.getInstance(context).getToken();

		if (StringUtils.isValid(token)) {
			if (url.contains("token=null") || url.contains("token=0")) {
				result.append(setQueryParam(url, "token", token));
			} else {
				if (url.contains("?")) {
					result.append(url).append("&token=").append(token);
				} else {
					result.append(url).append("?token=").append(token);
				}
			}

		} else {
			result.append(url);
		}
		return result.toString();
	}

	/**
	 * Since buildBasicValue never returns empty, the else branch is not reached in practice.
	 */
	public static String ensureBasic(Context context, String url) {
		String basic = buildBasicValue(context);
		StringBuffer result = new StringBuffer();
		if (StringUtils.isValid(basic)) {
			if (url.contains("basic=null") || url.contains("basic=0")) {
				result.append(setQueryParam(url, "basic", basic));
			} else {
				if (url.contains("?")) {
					result.append(url).append("&basic=").append(basic);
				} else {
					result.append(url).append("?basic=").append(basic);
				}
			}
		} else {
			result.append(url);
		}
		return result.toString();

	}

	/**
	 * When unid is absent it is always added with '&', so the url must already have a query.
	 */
	public static String ensureUnid(Context context, String url) {
		String unid = AppSettings.getInstance(context).getUserId();
		if (url.contains("unid=")) {
			url = UrlUtils.setQueryParam(url, "unid", unid);
		} else {
			String userId = AppSettings.getInstance(context).getUserId();
			url = url + "&" + "unid=" + userId;
		}

		return url;
	}

	/**
	 * Note the argument order: value comes before param.
	 */
	public static String setOrAppendParam(String url, String value, String param) {
		StringBuffer result = new StringBuffer();
		if (url.contains(param + "=")) {
			result.append(setQueryParam(url, param, value));
		} else {
			result.append(appendParam(url, param, value));
		}
		return result.toString();
	}
	
	
	/**
	 * Only the first key found is checked, in the order unid, userid, token. A url containing
	 * "unid" never has its token inspected. A log is sent only for an empty, "null" or "0" value,
	 * or "947" for userid. Parse errors are swallowed.
	 */
	public static void reportMissingParam(Context context, String url) {

		boolean invalidate = false;

		if (StringUtils.isValid(url) && url.contains("unid")) {

			try {
				String unid = LinkRouter.getQueryParam(url, "unid");
				if (unid == null || ("null").equals(unid)
						|| ("").equals(unid.trim()) || unid.equals("0")
						|| unid.equals(0)) {
					invalidate = true;
				}

			} catch (Exception e) {

			}

		}

		else if (StringUtils.isValid(url) && url.contains("userid")) {
			try {
				String userid = LinkRouter.getQueryParam(url, "userid");
				if (userid == null || ("null").equals(userid)
						|| ("").equals(userid.trim()) || userid.equals("0")
						|| userid.equals(0) || userid.equals(947)
						|| userid.equals("947")) {
					invalidate = true;
				}

			} catch (Exception e) {

			}

		} else if (StringUtils.isValid(url) && url.contains("token")) {
			try {
				Map retMap = parseQuery(url);
				String token = (String) retMap.get("token");
				if (token == null || ("null".equals(token))
						|| ("".equals(token.trim()) || token.equals("0"))) {
					invalidate = true;
				}

			} catch (Exception e) {

			}

		}

		if (invalidate) {
			LogRequest.sendLog(context, url, 1);
		}
	}

	/**
	 * Lowercases the whole url, so keys and values from parseQuery are lowercase. Returns the text
	 * between the first and second '?', or null when there is no '?'.
	 */
	private static String extractQuery(String url) {
		String decoded = url.trim();

		decoded = decoded.toLowerCase();
		String query = null;
		String[] arr = decoded.split("[?]");

		if (decoded.length() > 1) {
			if (arr.length > 1 && arr[1] != null) {
				query = arr[1];
			}
		}

		return query;

	}

	/**
	 * Values are not URL-decoded and are cut at their first '='. For example, "a=b=c" maps a to b,
	 * so Base64 padding is lost. With duplicate keys the last one wins.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, String> parseQuery(String url) {
		Map<String, String> map = new HashMap<String, String>();

		String query = extractQuery(url);

		if (query != null) {
			String[] spl = query.split("[&]");
			for (String str : spl) {

				String[] tmp = str.split("[=]");
				if (tmp.length > 1 && !"".equals(tmp[0])) {
					map.put(tmp[0], tmp[1]);
				} else if (tmp.length == 1 && !"".equals(tmp[0])) {
					map.put(tmp[0], "");
				}
			}
		}

		return map;

	}
	
	/**
	 * Returns null for an invalid url. The current user id is added only when the url has no valid
	 * unid.
	 */
	public static String appendUnidIfMissing(String url,Context context){
		StringBuffer result = null;
		if(!StringUtils.isValid(url)){
			return null;
		}
		String unid=LinkRouter.getQueryParam(url, "unid");
		String unidNew=AppSettings.getInstance(context).getUserId();
			result = new StringBuffer();
			if(!StringUtils.isValid(unid)){
				if(url.contains("?")){
					String temp=url.substring(url.length()-1, url.length());
					if(StringUtils.isValid(temp) && "?".equals(temp)){
						result.append(url).append("unid=").append(unidNew);
					}else{
						result.append(url).append("&unid=").append(unidNew);					
					}
				}else{
					result.append(url).append("?unid=").append(unidNew);
				}				
			}else{
				result=new StringBuffer(url);
			}	
		
		return result.toString();
	}
	
	
	/**
	 * appendToken guarantees a '?' exists, so basic can always follow with '&'.
	 */
	public static String appendTokenAndBasic(String url,String token,String basic){
		return appendToken(url,token)+"&basic="+basic;
	}
	

	/**
	 * basic is added before token, so token ends up last in the query.
	 */
	public static String appendBasicAndToken(Context context,String url){
			url=UrlUtils.ensureBasic(context, url);
			url=UrlUtils.appendTokenFromPrefs(context, url);
		
		return url;
	}
}
