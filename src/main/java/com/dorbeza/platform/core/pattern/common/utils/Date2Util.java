package com.dorbeza.platform.core.pattern.common.utils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

public class Date2Util {

    /**
     * 格式化當前時間
     *
     * @param pattern
     * @return
     * @see DateFormatUtils#format(Calendar, String)
     */
    public static String format(String pattern) {
        return DateFormatUtils.format(Calendar.getInstance(), pattern);
    }

    /**
     * 格式化時間
     *
     * @param pattern
     * @return
     * @see DateFormatUtils#format(Calendar, String)
     */
    public static String format(Calendar cal, String pattern) {
        return DateFormatUtils.format(cal, pattern);
    }

    /**
     * 格式化時間
     *
     * @param pattern
     * @return
     * @see DateFormatUtils#format(Date, String)
     */
    public static String format(Date date, String pattern) {
        return DateFormatUtils.format(date, pattern);
    }

    /**
     * 格式化時間
     *
     * @param pattern
     * @return
     * @see DateFormatUtils#format(long, String)
     */
    public static String format(long millis, String pattern) {
        return DateFormatUtils.format(millis, pattern);
    }

    /**
     * 解析日期
     *
     * @param date    待解析日期, 例如: 1070823 .
     * @param pattern 日期格式, 例如: YYYMMdd (Y 為民國年) . yyyyMMdd .
     * @return
     * @throws ParseException
     * @see DateUtils#parseDate(String, String[])
     */
    public static Date parseDate(String date, String pattern) throws ParseException {
        // Uppercase 'Y' marks an ROC (Minguo) year, offset by 1911 from the AD year; lowercase 'y'
        // patterns go straight to the parser.
        int rocYearStart = pattern.indexOf('Y');

        if (rocYearStart != -1) {
            // 有民國年

            // 以最後 Y 的位置為終點
            int rocYearEnd = pattern.lastIndexOf('Y');

            // Year digits are taken from the same positions the Ys occupy in the pattern, so date
            // and pattern must be aligned, e.g. "1070823" with "YYYMMdd" gives "107".
            String rocYearString = date.substring(rocYearStart, rocYearEnd + 1);
            String rocYearPattern = pattern.substring(rocYearStart, rocYearEnd + 1);
            // 107 + 1911 = 2018, so the example parses as 2018-08-23.
            int adYear = Integer.parseInt(rocYearString) + 1911;
            // 去除民國
            String md = date.substring(0, rocYearStart) + date.substring(rocYearEnd + 1);
            String mdPattern = pattern.replace(rocYearPattern, "");

            // 加上西元年
            String adDate = String.valueOf(adYear) + md;

            // The AD year is prefixed, so the rebuilt pattern assumes the ROC year came first,
            // e.g. "20180823" with "yyyyMMdd".
            return DateUtils.parseDate(adDate, new String[] {"yyyy" + mdPattern});

        } else {
            // 純西元年
            return DateUtils.parseDate(date, new String[] {pattern});
        }
    }
}
