/*
 * Splits whole seconds into hours, minutes and seconds and pads each to two digits. For example,
 * 3725 gives 1, 2 and 5, so "01:02:05", while 125 gives "02:05" with no hour part.
 */
package com.fs.ulearning.utils;

/**
 * Formats a lesson length given in seconds as "mm:ss", or "HH:mm:ss" from one hour up.
 */
public class DurationToTime {
    public static String getTime(long duration) {
        long hour = duration / 3600;
        long minute = duration % 3600 / 60;
        long second = duration % 60;
        String ms = two(minute) + ":" + two(second);
        return hour > 0 ? two(hour) + ":" + ms : ms;
    }

    private static String two(long n) {
        // Only pads values below 10, so 100 hours stays "100".
        return n < 10 ? "0" + n : "" + n;
    }
}
