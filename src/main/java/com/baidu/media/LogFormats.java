/*
 * Returns the log timestamp format: month-day and time to milliseconds with a trailing space,
 * fixed to the GMT+8 time zone.
 */
package com.baidu.media;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class LogFormats {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    public static Format getTimeFormat() {
        return TimeFormatter.getInstance("MM-dd HH:mm:ss.SSS ", TimeZone.getTimeZone("GMT+8"));
    }
}
