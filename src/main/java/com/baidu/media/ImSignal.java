/*
 * Turns a pulled message's JSON list into ImSignal objects, one for each JSON object in msgList.
 * Each object holds the whole message, its own payload object, and the signal_id read from that
 * payload.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ImSignal implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public com.baidu.homework.imsdk.PullMessageModel message;
    public JSONObject payload;
    public long signalId;
    public boolean pinned = false;

    public static ArrayList<ImSignal> fromMessage(com.baidu.homework.imsdk.PullMessageModel message) {
        // When the proxy reports the call as supported, its result is returned instead of running
        // the code below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 12157, new Class[]{com.baidu.homework.imsdk.PullMessageModel.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }

        int count = 0;
        // count is assigned inside the test; a null message, a null list or an empty list all give
        // an empty list.
        if (message == null || message.msgList == null || (count = message.msgList.length()) == 0) {
            return new ArrayList<ImSignal>(1);
        }
        ArrayList<ImSignal> lst = new ArrayList<ImSignal>(count);

        for (int i = 0; i < count; i++) {
            ImSignal signal = new ImSignal();
            signal.message = message;
            signal.payload = message.msgList.optJSONObject(i);

            // Entries that are not JSON objects are skipped, so the result may be shorter than
            // msgList.
            if (signal.payload == null)
                continue;

            // optLong gives 0 when signal_id is missing or cannot be parsed.
            long signalId = signal.payload.optLong("signal_id");

            try {
                // The id is also written back under sig_id into the payload, which is the object
                // held in msgList, so this changes the message too.
                signal.payload.put("sig_id", signalId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            signal.signalId = signalId;

            lst.add(signal);
        }
        return lst;
    }
}
