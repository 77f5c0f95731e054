/*
 * Holds the fields of one log event and renders them as a comma-separated line. The line starts
 * with the current time in yyyyMMddHHmmssSSS form, followed by session, event, user and source,
 * and then the three extra parameters.
 */
package com.baidu.media;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogRecord {
    public String eventName;
    public String param1;
    public String param2;
    public String param3;
    public String sessionId;
    public String source;
    public String userId;

    public LogRecord(String sessionId, String eventName, String userId, String source, String param1, String param2, String param3) {
        this.sessionId = sessionId;
        this.eventName = eventName;
        this.userId = userId;
        this.source = source;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }

    @Override
    public String toString() {
        String first = this.param1;
        String second = this.param2;
        String third = this.param3;
        // The timestamp is taken each time toString runs, not when the record is built, and null
        // fields appear as "null" through string concatenation.
        StringBuffer sb = new StringBuffer(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTime())).append("," + this.sessionId).append("," + this.eventName).append("," + this.userId).append("," + this.source);
        // Each extra parameter is cut to at most 20 characters
        if (!TextHelper.isEmpty(first) && first.length() >= 20) {
            // A 26-letter alphabet string becomes its first 20 letters, "abcdefghijklmnopqrst".
            first = first.substring(0, 20);
        }
        StringBuffer withFirst = sb.append("," + first);
        if (!TextHelper.isEmpty(second) && second.length() >= 20) {
            second = second.substring(0, 20);
        }
        StringBuffer withSecond = withFirst.append("," + second);
        if (!TextHelper.isEmpty(third) && third.length() >= 20) {
            third = third.substring(0, 20);
        }
        return withSecond.append("," + third).toString();
    }
}
