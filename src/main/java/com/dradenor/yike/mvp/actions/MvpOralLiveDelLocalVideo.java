/*
 * Deletes the locally stored video record for the courseId and lessonId the page sends, through
 * VideoRecordHelper, and sends nothing back to the page.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "app_zbk_deleteLocalVideoRecord")
public class MvpOralLiveDelLocalVideo extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity mActivity, JSONObject jsonObj, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{mActivity, jsonObj, returnCallback}, this, changeQuickRedirect, false, 60450, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String courseId = jsonObj.optString("courseId");
        String classId = jsonObj.optString("lessonId");
        VideoRecordHelper videoRecordHelper = VideoRecordHelper.getInstance();
        // The lessonId goes in as the second key, the same pair the check action looks up; absent
        // keys arrive as empty strings.
        videoRecordHelper.deleteVideoInfoForCourseId(courseId, classId);
    }
}
