/*
 * Handles the deprecated "exportPdf" call. It logs the received params through AppLogger, then
 * reads the noteIds and courseIds strings and stores them in a Bundle under the
 * LIVE_PDF_COURSE_IDS and LIVE_PDF_NOTE_IDS keys. Nothing is returned to the page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.media.AppLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "exportPdf")
@Deprecated
public class LiveExportPdfWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity context, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this, changeQuickRedirect, false, 4669, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // String concatenation prints "null" here when params is null, so the log line is written
        // in every case.
        AppLogger.logError("LiveExportPdfWebAction params -- " + params);
        String noteIds = "", courseIds = "";
        try {
            if (params != null) {
                // The has() checks keep the empty-string defaults when a key is absent; a present
                // non-string value is stored in its string form.
                if (params.has("noteIds")) {
                    noteIds = params.optString("noteIds");
                }
                if (params.has("courseIds")) {
                    courseIds = params.optString("courseIds");
                }
            }
            Bundle b = new Bundle();
            b.putString("LIVE_PDF_COURSE_IDS", courseIds);
            b.putString("LIVE_PDF_NOTE_IDS", noteIds);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
