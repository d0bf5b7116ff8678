package com.smart.app.jijia.xin.todayGoodPlayer.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day-resolution dates as stored in the upload records ("yyyy-MM-dd", local time).
 */
public class DateUtils2 {
    public static final ThreadLocal<DateFormat> DATE_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };

    /**
     * Null for a null or unreadable date.
     */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return DATE_FORMAT.get().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Calendar days from one date to the other, e.g. 1 from any time yesterday to any time today.
     */
    public static int diffDays(Date from, Date to) {
        long day = 24L * 60 * 60 * 1000;
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) day);
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
