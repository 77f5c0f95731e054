/*
 * Shows a score overlay when the page sends "liveCourseAnswerResult" with a "score" field. The
 * score is passed to the TipOverlay singleton, which draws it into the activity's content root.
 * Any exception during this is caught and logged, so a bad payload never reaches the caller.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.media.TipOverlay;
import com.baidu.media.Logger11;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveCourseAnswerResult")
public class LiveFeScoreToastWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Content root view found on the first call that reaches the overlay step, then reused on
     * later calls of this same action instance.
     */
    private ViewGroup content;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 18645, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            int score;
            Logger11.log(" LiveFeScoreToastWebAction data: " + jsonObject);
            // A null activity skips the overlay entirely.
            if (activity != null) {
                // A payload without "score" ends the call with no overlay. A non-integer score
                // makes getInt throw, and the catch below handles it.
                if (jsonObject.has("score")) {
                    score = jsonObject.getInt("score");
                } else {
                    return;
                }

                // The lookup happens once. Later calls reuse the stored view even when a different
                // activity is passed in.
                if (content == null) {
                    content = (ViewGroup) activity.findViewById(android.R.id.content);
                }
                TipOverlay.getInstance().show(activity, content, score);
            }
        } catch (Exception e) {
            // Failures are only logged with their stack trace, and the page gets no error back.
            Logger11.log(" LiveFeScoreToastWebAction error: " + Log.getStackTraceString(e));
        }
    }
}
