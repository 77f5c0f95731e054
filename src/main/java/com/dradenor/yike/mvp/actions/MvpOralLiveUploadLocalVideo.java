/*
 * Uploads a lesson video that was recorded earlier. It looks up the stored video for the page's
 * courseId and lessonId. It then passes that video's image path, video path and duration to a new
 * MvpOralLiveBeginVideoRecord through onActivityResult, with RESULT_OK, as if the recorder had
 * just returned. The begin-record action's fields are set from this call first, so it works with
 * this call's activity, JSON and callback.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "app_zbk_uploadLocalVideoRecord")
public class MvpOralLiveUploadLocalVideo extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity mActivity, JSONObject mJsonObject, HybridWebView.ReturnCallback mReturnCallback) throws JSONException {
        if(PatchProxy.proxy(new Object[]{mActivity, mJsonObject, mReturnCallback}, this, changeQuickRedirect, false, 60470, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String courseId = mJsonObject.optString("courseId");
        String lessionId = mJsonObject.optString("lessonId");
        MVPOralLiveLocalVideoList.VideoInfo videoInfo = VideoRecordHelper.getInstance().videoInfoForCourseId(courseId, lessionId);
        // With no stored video for the course and lesson, the method returns without calling
        // mReturnCallback, so the page gets no reply.
        if (videoInfo == null) {
            return;
        }
        MvpOralLiveBeginVideoRecord beginVideoRecord = new MvpOralLiveBeginVideoRecord();
        beginVideoRecord.mJsonObject = mJsonObject;
        beginVideoRecord.courseId = courseId;
        beginVideoRecord.lessonId = lessionId;
        beginVideoRecord.mReturnCallback = mReturnCallback;
        beginVideoRecord.mActivity = mActivity;
        // The extras use the keys returnImagePath, returnFilePath and returnVideoDuration, and
        // onActivityResult gets a null second argument with REQUEST_CODE_VIDEORECORD_OVER.
        Intent intent = new Intent();
        intent.putExtra("returnImagePath", videoInfo.imgPath);
        intent.putExtra("returnFilePath", videoInfo.videoPath);
        intent.putExtra("returnVideoDuration", videoInfo.duration);
        beginVideoRecord.onActivityResult(mActivity, null, MvpOralLiveBeginVideoRecord.REQUEST_CODE_VIDEORECORD_OVER,
                Activity.RESULT_OK, intent);
    }
}
