/*
 * Gathers name/value pairs and dumps them to a LogFileWriter as one framed block. Printing first
 * adds device details and decoded common parameters, then writes each entry, then empties the map
 * so the next print starts afresh.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestHeaders {

    /**
     * A HashMap, so printed order is not insertion order, and a repeated key keeps only its last
     * value.
     */
    private HashMap<String, String> headers = new HashMap<String, String>();

    private void addDeviceInfo(LogFileWriter writer) {
        // Device data has to be collected into the writer before buildNetParams can include it.
        DeviceInfo.getInstance().collect(writer);
        //  commonParams    经过base64编码    &常用数据&
        String info = writer.buildNetParams();
        if (!TextUtils.isEmpty(info)) {
            // Only an exact two-part split keeps the text after the underscore, so "x_abc" becomes
            // "abc". Any other shape is decoded whole.
            String[] splits = info.split("_");
            if (splits != null && splits.length == 2) {
                info = splits[1];
            }
        }
        // The decoded bytes become a String in the platform default charset.
        addHeader("commonParams", new String(Base64.decode(info, Base64.NO_WRAP)));

        //deviceInformation
        addHeader("deviceInformation", DeviceInfo.getInstance().toString());
    }

    public void printHeaders(LogFileWriter writer) {
        addDeviceInfo(writer);
        Iterator iter = headers.entrySet().iterator();
        writer.writeLine("====================  header START  ======================\n");
        // An exception while writing stops the remaining entries, but the END banner and the clear
        // still run.
        try {
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                writer.writeLine(key + " ====> " + val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        writer.writeLine("\n====================  header END  ======================\n");
        // Clearing means headers added before this call are printed only once.
        headers.clear();
    }

    public void addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.put(key, value);
    }
}
