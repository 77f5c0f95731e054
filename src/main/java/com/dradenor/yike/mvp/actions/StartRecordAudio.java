/*
 * Starts an audio recording for the page's "startRecordAudio" action through the RecordPlayHelper
 * singleton and reports the outcome through the caller's ReturnCallback. onAction applies optional
 * permission tips and the maximum duration, installs a RecordAdapter, and only then calls
 * startRecord. A start reports status 0 with a local record id, which StartPlayAudio and
 * StartUploadAudio accept as localRecordId. Errors report status 1 for permission problems and 2
 * for anything else, both with id -1.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;
import com.dradenor.yike.mvp.util.record.record.RecordAdapter;
import com.dradenor.yike.mvp.util.record.record.RecordError;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "startRecordAudio")
public class StartRecordAudio extends WebAction {

    private static final String TAG = "startRecordAudio";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public logger with tag "commonRecord"; StartPlayAudio and StartUploadAudio log through it as
     * well.
     */
    public static final TaggedLogger L = new TaggedLogger("commonRecord", true);

    public StartRecordAudio() {
    }


    private void addListener(final HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 60517, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordPlayHelper.getInstance().setRecordCallback(new RecordAdapter() {
            @Override
            public void onRecordStart(long localRecordId, String content) {

                if (PatchProxy.proxy(new Object[]{new Long(localRecordId), content}, this, changeQuickRedirect, false, 60518, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject temp = new JSONObject();
                try {
                    // Status 0 marks a successful start here, so the page pairs status 0 with a
                    // usable localRecordId.
                    temp.put("status", 0);
                    temp.put("localRecordId", localRecordId);
                    L.e(TAG, " onRecordStart params [ " + temp.toString() + " ] ");
                    returnCallback.call(temp.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    L.e(TAG, " onRecordStart error :" + e.toString());
                }

            }

            @Override
            public void onRecordError(RecordError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 60519, new Class[]{RecordError.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject temp = new JSONObject();
                try {
                    // Permission failure and denial both map to status 1, which keeps them apart
                    // from every other RecordError (status 2). The id -1 tells the page no
                    // recording is available.
                    if (error == RecordError.PERMISSION_FAIL || error == RecordError.PERMISSION_DENY) {
                        temp.put("status", 1);
                    } else {
                        temp.put("status", 2);
                    }
                    temp.put("localRecordId", -1);
                    returnCallback.call(temp.toString());
                    L.e(TAG, " onRecordError params [ " + temp.toString() + " ] ");

                } catch (JSONException e) {
                    e.printStackTrace();
                    L.e(TAG, " onRecordError error :" + e.toString());
                }
            }

            @Override
            public void onRecordStop(long localRecordId, String content) {
            }
        });
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 60516, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, " params [ " + params + " ] ");
        String tips = params.optString("tips");
        // optInt returns 0 when maxDuration is absent, and that 0 is passed unchanged to
        // setRecordTimeOut.
        int maxDuration = params.optInt("maxDuration");
        // Tips are applied only when non-empty, so a request without tips leaves the helper's
        // current permission text untouched.
        if (!TextUtil.isEmpty(tips)) {
            RecordPlayHelper.getInstance().setPermissionTips(tips);
        }
        // The callback is set before startRecord so that the start or error event of this
        // recording reaches this request.
        addListener(returnCallback);
        RecordPlayHelper.getInstance().getRecordConfig().setRecordTimeOut(maxDuration);
        RecordPlayHelper.getInstance().startRecord(activity);
    }
}
