/*
 * Parses JSON signal lines, taking the time from time_produce and the payload from signal_data.
 */
package com.dradenor.yike.mvp.record.signals.versions;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class V2Parser extends Parser {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void doParseLine(String lineStr) {
        if (PatchProxy.proxy(new Object[]{lineStr}, this, changeQuickRedirect, false, 76630, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(lineStr);

            // 首行只携带版本信息，跳过
            if (this.isFirstLine && jsonObject.has(Parser.version_key)) {
                return;
            }
            // A missing time_produce gives 0, which still counts as valid. Malformed JSON is
            // caught and marks the line as not ok.
            time = jsonObject.optLong("time_produce");
            data = jsonObject.optString("signal_data");
            // A negative time_produce, or a signal_data that is missing or empty, makes the line
            // not ok.
            isOk = time >= 0 && !TextUtils.isEmpty(data);
        } catch (Exception e) {
            isOk = false;
            e.printStackTrace();
        }
    }
    @Override
    public String name() {
        return "V2Parser";
    }
}
