/*
 * Converts between timestamps, Date objects and display strings, mostly with Chinese labels. Units
 * differ by method: getStrTime and getNowTimeStamp work in seconds, while getTimeStamp,
 * date2String, getYearMonthDay and getTimeStampDif use milliseconds. Each formatter is built per
 * call with the default time zone and, unless a locale is passed, the default locale.
 */
package com.jalmezo.libs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final long ONE_SECOND = 1000;
    private static final long ONE_MINUTE = 60 * ONE_SECOND;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    //周
    public static String[] WEEK = new String[]{"天", "一", "二", "三", "四", "五", "六"};

    /**
     * Reads the text as seconds, so "1" formats one second past the epoch; null or non-numeric
     * text throws NumberFormatException.
     */
    public static String getStrTime(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * ONE_SECOND));
    }

    /**
     * Null or empty input returns ""; other input is read as seconds, as above.
     */
    public static String getStrTime(String cc_time, String format) {
        if (cc_time == null || cc_time.length() == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * ONE_SECOND));
    }

    /**
     * 将字符串转为时间戳
     */
    public static long getTimeStamp(String timeStr, String format) {
        // Returns milliseconds, not seconds, and 0 when parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long time = 0;
        try {
            Date date = sdf.parse(timeStr);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 获取当前时间的时间戳
     */
    public static long getNowTimeStamp() {
        return System.currentTimeMillis() / ONE_SECOND;
    }

    /**
     * 将字符串转为时间类型
     */
    public static Date string2Date(String str, String format) {
        // Returns the current time when str does not match format.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将日期格式化
     */
    public static String date2String(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(time);
    }

    /**
     * 读取某日期的年月日，并返回时间戳
     */
    public static long getYearMonthDay(long date) {
        // Keeps the date but zeroes the time of day in the default time zone; input and result are
        // milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);// 当天0分
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 把时间根据时间间隔转为字符串
     *
     * @return xxx前
     */
    public static String getTimestampString(Date time) {

        String result = "";
        Date curDate = new Date();
        // The difference is in milliseconds. For example, 5,400,000 ms (90 minutes) is under a day
        // and shows 5,400,000 / 3,600,000 = 1 hour. A future time gives a negative difference,
        // which lands in the first branch.
        long splitTime = curDate.getTime() - time.getTime();
        // At 30 days or more it switches to an absolute month, day and time in the Chinese locale.
        if (splitTime < ONE_DAY * 30) {
            if (splitTime < ONE_MINUTE) {
                result = "刚刚";
            } else if (splitTime < ONE_HOUR) {
                result = String.format("%d分钟前", splitTime / ONE_MINUTE);
            } else if (splitTime < ONE_DAY) {
                result = String.format("%d小时前", splitTime / ONE_HOUR);
            } else {
                result = String.format("%d天前", splitTime / ONE_DAY);
            }
        } else {
            String pattern = "M月d日 HH:mm";
            result = new SimpleDateFormat(pattern, Locale.CHINA).format(time);
        }

        return result;
    }

    /**
     * 获得时间戳和当前时间的差值
     */
    public static long getTimeStampDif(long timeStamp) {
        // timeStamp must be in milliseconds to match Date.getTime().
        Date curDate = new Date();
        return curDate.getTime() - timeStamp;
    }

    /**
     * 24小时制转12小时制
     *
     * @param time
     * @return
     */
    public static String time24To12(String time) {
        // Expects "H:mm" text. "0:05" gives 12:05 with the morning label, "12:30" keeps 12 with
        // the afternoon label, and "13:07" becomes "1:07" with the afternoon label. Text without a
        // colon throws.
        String[] tempArr = time.split(":");
        int h = Integer.valueOf(tempArr[0]);
        int m = Integer.valueOf(tempArr[1]);

        String unit = "上午";

        if (h < 1) {
            h = 12;
            unit = "上午";
        } else if (h < 12) {
            unit = "上午";
        } else if (h < 13) {
            unit = "下午";
        } else {
            unit = "下午";
            h -= 12;
        }
        return String.format("%d:%02d%s", h, m, unit);
    }

    /**
     * 得到时
     *
     * @param date
     * @return
     */
    public static String date2HH(Date date) {
        return new SimpleDateFormat("HH").format(date);
    }

    /**
     * 得到时分
     *
     * @param date
     * @return
     */
    public static String date2HHmm(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * 得到时分秒
     *
     * @param date
     * @return
     */
    public static String date2HHmmss(Date date) {
        return new SimpleDateFormat("HH:mm:ss").format(date);
    }

    public static String date2MMdd(Date date) {
        return new SimpleDateFormat("MM.dd").format(date);
    }

    public static String date2yyyyMMdd(Date date) {
        return new SimpleDateFormat("yyyy.MM.dd").format(date);
    }

    public static String date2MMddWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the minus one when indexing WEEK.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        return new SimpleDateFormat("MM月dd日 星期").format(date) + WEEK[week - 1];
    }

    public static String date2yyyyMMddWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        return new SimpleDateFormat("yyyy年MM月dd日 星期").format(date) + WEEK[week - 1];
    }

    /**
     * 得到当前年
     *
     * @return
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 得到当前月（从1开始）
     *
     * @return
     */
    public static int getMon() {
        // Calendar.MONTH is zero-based, so January (0) returns 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 得到当前日
     *
     * @return
     */
    public static int getDate() {
        return Calendar.getInstance().get(Calendar.DATE);
    }
}
