/*
 * Packs one tracking event into a parameter map and hands it to NetworkUtils2.sendEvent under a
 * fixed key. A single shared instance is created lazily and keeps the Context from the first call.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;

public class EventReporter {

    public static EventReporter mInstance;
    public final Context mContext;

    public EventReporter(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Every later call
     * ignores its context argument.
     */
    public synchronized static EventReporter getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new EventReporter(context);
        }
        return mInstance;
    }

    /**
     * 打点
     */
    public void reportEvent(int eventId, String eventName, int eventIdSecond, String str) {
        // Keys "0" to "3" carry the second id as an Integer, the first id as a String, the event
        // name, and the optional extra text.
        HashMap<String, Object> eventParamMap = new HashMap<String, Object>();

        eventParamMap.put("0", eventIdSecond);
        eventParamMap.put("1", String.valueOf(eventId));
        eventParamMap.put("2", eventName);

        // Null or empty text adds no "3" entry. Otherwise the text's default-charset bytes are
        // Base64-encoded and line breaks are stripped, because Base64.DEFAULT wraps its output.
        if(!TextUtils.isEmpty(str))
        {
            byte[] b = str.getBytes();

            eventParamMap.put("3", Base64.encodeToString(b, Base64.DEFAULT)
                    .replace("\n", "").replace("\t", "")
                    .replace("\r", ""));
        }
        
        NetworkUtils2.sendEvent(mContext, "1003105", eventParamMap, false);
    }

}
