package org.ralmera.speedlimit.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public class TimestampFormatter {

    /**
     * Date and time of the timestamp in the device's own date and time formats.
     */
    public static String formatTimestamp(Context context, long timestamp) {
        Date date = new Date(timestamp);
        return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }
}
