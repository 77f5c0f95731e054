/*
 * Collects image strings into a shared static list through a Handler on the main looper; the log
 * text describes these strings as base64. Producers get the handler from getHandler and send
 * messages whose what matches PAPER_HANDLER_PUT_IMAGE and whose obj is the string. Consumers read
 * the list with getResults and empty it with resetResults.
 */
package com.dradenor.fusesearch.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class PaperDiagnosisImageUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int PAPER_HANDLER_GET_IMAGE = 65553;
    private static final int PAPER_HANDLER_PUT_IMAGE = 65552;
    /**
     * Public and also returned by getResults, so every caller holds this same list. The handler
     * appends to it on the main thread.
     */
    public static final ArrayList<String> results = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(@NonNull Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 50763, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(message);
            try {
                // A non-String obj throws a ClassCastException, which the catch below logs. Null
                // or empty strings and any other what code are ignored, so only non-empty strings
                // sent under PAPER_HANDLER_PUT_IMAGE are stored.
                String str = (String) message.obj;
                if (TextUtils.isEmpty(str) || message.what != 65552) {
                    return;
                }
                PaperDiagnosisImageUtil.results.add(str);
                Log.d("--->paper image result", "试卷诊断转换base64图片成功 转换张数size:" + PaperDiagnosisImageUtil.results.size());
            } catch (Exception unused) {
                Log.d("--->paper image result", "试卷诊断获取图片失败");
            }
        }
    };

    public static Handler getHandler() {
        return handler;
    }

    public static ArrayList<String> getResults() {
        return results;
    }

    public static void resetResults() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 50762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the shared list in place, so any reference obtained from getResults also sees it
        // empty.
        results.clear();
    }
}
