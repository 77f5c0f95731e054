/*
 * Helpers that build log text from a tag and alternating key/value arguments. debug writes that
 * text to Android's log under the tag "OpenId", but only while the static debugEnabled flag is
 * set.
 */
package com.baidu.media;

import android.util.Log;

public class OpenIdLog {

    public static boolean debugEnabled;


    public static String formatPair(Object key, Object value) {
        // Null keys and values are replaced before formatting, so formatting never receives null.
        if (key == null) {
            key = "";
        }
        if (value == null) {
            value = "";
        }
        return String.format("", key, value);
    }

    /**
     * e.g format("MainActivity[onCreate]", "msg1",1,"msg2",2,"msg3");
     *
     */
    public static String format(String tag, Object... msgPairs) {
        // Returns early only when both the tag and the array are null. A null tag alone is shown
        // as "-".
        if (tag == null && msgPairs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("", (tag == null ? "-" : tag)));
        if (msgPairs != null) {
            int pairCount = 0;
            // Walks the arguments two at a time as key/value pairs and stops before an unpaired
            // last element.
            for (int i = 0; i + 1 < msgPairs.length; i += 2) {
                sb.append(formatPair(msgPairs[i], msgPairs[i+1]));
                // Adds a comma whenever more elements follow the pair. For example, ("a",1,"b",2)
                // gets one comma after the first pair, and ("a",1,"b") gets one before the
                // leftover "b".
                if ((i+1) < msgPairs.length - 1) {
                    sb.append(",");
                }
                pairCount += 1;
            }
            // An odd-length array leaves one element unpaired, and it is appended with its plain
            // string form.
            int leftCount = msgPairs.length - pairCount * 2;
            if (leftCount == 1) {
                Object oneLogItem = msgPairs[msgPairs.length - 1];
                sb.append(oneLogItem);
            }
        }
        return sb.toString();
    }


    /**
     *
     * @param tag
     * @param msgPairs   key-value pairs; a trailing unpaired element is appended as it is
     */
    public static void debug(String tag, Object... msgPairs) {
        // The text is built only when logging is on, so disabled calls cost no formatting.
        if (OpenIdLog.debugEnabled) {
            Log.d("OpenId" ,format(tag, msgPairs));
        }

    }
}
