/*
 * Parses one JSON object per line: time comes from time_produce, and signal_type decides whether
 * data is taken from signal_list (type 1) or from signal_data.
 */
package com.dradenor.course_ai.signal.file;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class V3Parser extends Parser {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void doParseLine(String line) {
        if (PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 47400, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(line);
            // Returning early leaves isOk at its initial false, so the version header never
            // becomes a message.
            if (isFirstLine && jsonObject.has(version_key)) {
                // 第一行的 version信息不处理。
                return;
            }
            // A missing time_produce reads as 0, which still passes the time check below.
            time = jsonObject.optLong("time_produce");
            signalType = jsonObject.optInt("signal_type", 0);
            if (signalType == 1) {
                data = jsonObject.optString("signal_list");
            } else {
                data = jsonObject.optString("signal_data");
            }
            // A missing data field reads as an empty string and fails here, as does a negative
            // time.
            isOk = (time >= 0 && !TextUtils.isEmpty(data));
        } catch (Exception e) {
            isOk = false;
            e.printStackTrace();
        }
    }

    @Override
    public String name() {
        return "V3Parser";
    }
}
