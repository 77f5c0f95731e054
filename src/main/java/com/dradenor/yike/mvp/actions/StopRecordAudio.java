/*
 * Handles the page's stopRecordAudio request by installing a record callback on the shared
 * RecordPlayHelper singleton and then asking that helper to stop recording. The callback answers
 * the page later through the ReturnCallback passed to this request. A successful stop gets status
 * 0 with duration, local record id and file size. A stop error gets status 1 with a fixed error
 * text. Setting the listener first means it is already in place by the time stopRecord can report.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;
import com.dradenor.yike.mvp.util.record.record.RecordAdapter;
import com.dradenor.yike.mvp.util.record.record.RecordError;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The action name and the log tag both come from the single TAG constant.
 */
@FeAction(name = StopRecordAudio.TAG)
public class StopRecordAudio extends WebAction {
    static final String TAG = "stopRecordAudio";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Robust's PatchProxy hook: when a loaded patch supports this method, the patched code
        // runs instead and this body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60526, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        StartRecordAudio.L.e(TAG, " params [ " + jsonObject + " ] ");
        // Must come before stopRecord so the stop result is delivered to this request's
        // ReturnCallback.
        addListener(returnCallback);
        RecordPlayHelper.getInstance().stopRecord(true);
    }

    /**
     * Gives the helper a RecordAdapter that turns stop results and stop errors into JSON replies
     * on the captured returnCallback.
     */
    private void addListener(final HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 60527, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordPlayHelper.getInstance().setRecordCallback(new RecordAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onRecordStop(long l, String path) {
                if (PatchProxy.proxy(new Object[]{new Long(l), path}, this, changeQuickRedirect, false, 60528, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                File file = new File(path);
                // A missing file reports size 0; otherwise the long length is narrowed to int for
                // the fileSize field.
                int i = file.exists() ? (int) file.length() : 0;
                JSONObject result = new JSONObject();
                try {
                    result.put("status", 0);
                    // Duration is read from the helper's current record config, not from the
                    // callback arguments, and l becomes localRecordId.
                    result.put("duration", RecordPlayHelper.getInstance().getRecordConfig().getRecordTime());
                    result.put("localRecordId",l);
                    result.put("fileSize",i);
                    StartRecordAudio.L.e(TAG, " onRecordStop params [ " + result.toString() + " ] ");
                    returnCallback.call(result.toString());
                    // Permission tips are cleared only after a successful reply; the error path
                    // leaves them as they are.
                    RecordPlayHelper.getInstance().setPermissionTips("");
                } catch (JSONException e) {
                    e.printStackTrace();
                    StartRecordAudio.L.e(TAG, " onRecordStop error :" + e.toString());
                }
            }

            @Override
            public void onRecordError(RecordError recordError) {
                if (PatchProxy.proxy(new Object[]{recordError}, this, changeQuickRedirect, false, 60529, new Class[]{RecordError.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    // Only STOP_RECORD_ERROR produces a reply; any other RecordError reaching this
                    // listener sends nothing to the page.
                    if (recordError == RecordError.STOP_RECORD_ERROR) {
                        result.put("status", 1);
                        result.put("errDes", "录音失败");
                        StartRecordAudio.L.e(TAG, " onRecordError params [ " + result.toString() + " ] ");
                        returnCallback.call(result.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    StartRecordAudio.L.e(TAG, " onRecordError error :" + e.toString());
                }
            }

        });
    }
}
