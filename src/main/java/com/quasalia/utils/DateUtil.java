/*
 * Date and duration helpers built on shared static SimpleDateFormat instances, which use the
 * default locale and time zone. Parsing helpers return 0 for blank or unparseable input, and
 * callers treat 0 as no time. formatRelativeDay measures from a time stored in AppSettings, which
 * getDayDiffType sets to the current day's midnight. The fetch methods start a background thread
 * per call and return at once.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.TimeEntity;
import com.quasalia.ui.callback.LongCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtil {
	
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat compactHourFormat = new SimpleDateFormat("yyyyMMddHH");
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日");
    public static SimpleDateFormat hourFormat = new SimpleDateFormat("H点");
    public static SimpleDateFormat minuteFormat = new SimpleDateFormat("m");
    public static SimpleDateFormat dotMonthDayFormat = new SimpleDateFormat("M.d");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    public static String formatDate(Date date) {
        return dateTimeFormat.format(date);
    }
    
    /**
     * 格式化日期
     */
    public static String formatMillis(long timeMillis) {
    	Date date = new Date(timeMillis);
    	return dateTimeFormat.format(date);
    }

    /**
     * 判断两个时间所在的日期是否不同，endMillis为0时取当前时间
     */
    public static boolean isDifferentDay(long startMillis, long endMillis) {
        if (endMillis == 0) {
            endMillis = System.currentTimeMillis();
        }
        Date startDate = new Date(startMillis);
        Date endDate = new Date(endMillis);
        long diff = endDate.getTime() - startDate.getTime();
        long diffDay = (long) Math.ceil(diff / 1000 / 60 / 60 / 24);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Compares local yyyy-MM-dd strings, so 23:59 and 00:01 of the next day are different
        // days, while two times 20 hours apart within one day are not.
        String dayStart = sdf.format(startDate);
        String dayEnd = sdf.format(endDate);
        return !dayEnd.equals(dayStart);
    }

    /**
     * 将毫秒转换成天，小时，分钟，秒
     */
    public static String[] splitDuration(long millisTime) {
        String[] strResult = new String[4];
        // For example, 90061000 ms is 1 day with 3661000 left, which is 1 hour, 1 minute and 1
        // second, giving [1, 01, 01, 01]. Days are not padded and leftover milliseconds are
        // dropped.
        long day = millisTime / 86400000;
        long hour = (millisTime - day * 86400000) / 3600000;
        long min = (millisTime - day * 86400000
                - hour * 3600000) / 60000;
        long s = (millisTime - day * 86400000
                - hour * 3600000 - min * 60000) / 1000;

        strResult[0] = "" + day;
        strResult[1] = (hour < 10 ? "0" + hour : "" + hour);
        strResult[2] = (min < 10 ? "0" + min : "" + min);
        strResult[3] = (s < 10 ? "0" + s : "" + s);
        return strResult;
    }
    
    /**
     * 将毫秒转换成小时，分钟，秒，十分之一秒
     */
    public static String formatDuration(long millisTime) {
        String strResult[] = new String[4];
    	// Hours are not capped at 24, and only tenths of a second are kept. For example, 3723456
    	// ms is 1 hour, 2 minutes, 3 seconds and 456 ms, formatted as 01:02:03.4.
    	long hour = millisTime / 3600000;
        long min = (millisTime - hour * 3600000) / 60000;
        long s = (millisTime	- hour * 3600000 - min * 60000) / 1000;
        long mil = (millisTime	- hour * 3600000 - min * 60000 - s * 1000) / 100;
        strResult[0] = (hour < 10 ? "0" + hour : "" + hour);
        strResult[1] = (min < 10 ? "0" + min : "" + min);
        strResult[2] = (s < 10 ? "0" + s : "" + s);
        strResult[3] = (mil == 10 ? "9" : (mil < 1 ? "0" : "" + mil));
        StringBuffer buffer = new StringBuffer(strResult[0]).append(":").append(strResult[1]).append(":").append(strResult[2]).append(".").append(strResult[3]); 
        return  buffer.toString();
    }

    /**
     * 获取时间差(毫秒)
     */
    public static long diffMillis(String str1, String str2) {
        long diff = 0;
        if (!StringUtils.isValid(str1) || !StringUtils.isValid(str2)) {
            return diff;
        }
        try {
            // Uses slash-separated dates, unlike the shared formatters. Returns str1 minus str2,
            // so the result is positive when str1 is later. Blank or unparseable input gives 0,
            // the same as equal times.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date now = sd.parse(str1);
            Date date = sd.parse(str2);
            diff = now.getTime() - date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * 格式化"小时：分钟"
     */
    public static String formatHourMinute(long millis) {
        String formatedTime = "";
        if (millis != 0) {
            Date date = new Date(millis);
            formatedTime = hourMinuteFormat.format(date);
        }
        return formatedTime;
    }

    /**
     * 解析日期时间字符串
     */
    public static long parseDateTime(String dateTime) {
    	long mills = 0;
    	if (StringUtils.isValid(dateTime)) {
    		try {
				// Expects yyyy-MM-dd HH:mm:ss. Returns 0 on blank input or a ParseException, which
				// getDayDiffType checks for.
				mills = fullDateTimeFormat.parse(dateTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
    	}
    	return mills;
    }


	/**
	 * 日期转小时
	 */
	public static String toCompactHour(String dateTime){
		long beginMillis = DateUtil.parseDateTime(dateTime);
		Date beginDate = new Date(beginMillis);
		return compactHourFormat.format(beginDate);
	}
    
    /**
     * 格式化时间
     */
    public static String formatRelativeDay(long inputTimeMillis,Context context){
        String dateStr="";
        AppSettings userData = AppSettings.getInstance(context);
        // The reference is the time stored in AppSettings, not the device clock, and both values
        // are cut to whole seconds.
        long currentTime = userData.getTimeCurrent() / 1000;
        long inputTime = inputTimeMillis / 1000;

        long diff = inputTime - currentTime;
        if (diff >= 60 * 60 * 24) {// 至少有一天以上
            // Counts whole days ahead of the reference. 30 hours ahead gives 1 and a 明日 label, and
            // 50 hours gives 2 and a month-day label. Anything under a day, including past times,
            // is labelled 今日.
            switch ((int) diff / (60 * 60 * 24)) {
            case 1:// 明天
            	// DateFormat.format accepts a Number as epoch milliseconds. On the hour only the
            	// hour is shown, as in 9点; otherwise the minute follows with 分, as in 9点5分.
            	if(Integer.parseInt(minuteFormat.format(inputTimeMillis)) == 0){
            		dateStr = "明日" +  hourFormat.format(inputTimeMillis);
            	}else{
            		String minuteStr = minuteFormat.format(inputTimeMillis);
                    String hourStr = hourFormat.format(inputTimeMillis);
                    dateStr = "明日" + hourStr + minuteStr + "分";
            	}
                break;
            default:
                dateStr = monthDayFormat.format(inputTimeMillis); 
                break;
            }
        } else {//今天
        	if(Integer.parseInt(minuteFormat.format(inputTimeMillis)) == 0){
        		dateStr = "今日" +  hourFormat.format(inputTimeMillis);
        	}else{
        		String minuteStr = minuteFormat.format(inputTimeMillis);
                String hourStr = hourFormat.format(inputTimeMillis);
                dateStr = "今日" + hourStr + minuteStr + "分";
        	}
        }
        return dateStr;
    }
    
    
    /**
     * 将时间戳格式化为月.日
     */
    public static String formatDotMonthDay(long millis){
    	return dotMonthDayFormat.format(millis);
    }

	/**
	 * 判断推送项开始时间相对当前日期的类型：1今天，2明天，3其他，解析失败为0
	 */
	public static int getDayDiffType(ArrayList<TimeEntity> displayedList, int positon, Context context, String nowDate) {
		long nowMillis = parseDateTime(nowDate);
		long beginMillis = parseDateTime(displayedList.get(positon).getBeginTime());
		int dayDiffType = 0;
		if (nowMillis == 0 || beginMillis == 0) {
			return dayDiffType;
		}
		// Formatting to yyyy-MM-dd and parsing back truncates both times to local midnight.
		String strNow = dateFormat.format(nowMillis);
		String stBegin = dateFormat.format(beginMillis);
		try {
			long dateNow = dateFormat.parse(strNow).getTime();
			long dateBegin = dateFormat.parse(stBegin).getTime();
			// Stores today's midnight as the reference that formatRelativeDay reads.
			AppSettings.getInstance(context).setTimeCurrent(dateNow);
			// The raw difference in whole days truncates toward zero, and only 0 or 1 leads to a
			// calendar check. At 23:00 with a begin time of 01:00 the next day, raw is 0 but the
			// midnights are one day apart, giving 2. A begin time of 01:00 two days later gives
			// raw 1 and midnights two apart, so 3. A begin time earlier the same day gives type 1.
			int timeDiff = (int) (beginMillis - nowMillis) / (60 * 60 * 24 * 1000);
			if (timeDiff == 0 || timeDiff ==1) {
				if (dateBegin == dateNow) {// 等于0是今天的
					dayDiffType = 1;
				} else if ((dateBegin - dateNow) / (60 * 60 * 24 * 1000) == 1) {// 等于1是明天
					dayDiffType = 2;
				}else {
					dayDiffType = 3;
				}
				
			}else {
				dayDiffType = 3;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dayDiffType;
	}
	
	
	/**
	 * 获取网络时间并保存到本地
	 */
	public static void fetchServerTime(Context context) {
        // Each call starts a new thread running ServerTimeSyncTask and returns at once. The result
        // is written to AppSettings, not returned.
        new Thread(new ServerTimeSyncTask(context)).start();

    }

    public static void fetchServerTimeWithCallback(LongCallback longCallback) {
        // Works the same way, but the fetched time goes to longCallback instead of AppSettings.
        new Thread(new NetworkTimeFetchTask(longCallback)).start();
    }
}
