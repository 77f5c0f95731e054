/*
 * Tells the page whether a locally recorded video for a course and lesson can be used. It looks up
 * the stored VideoInfo through VideoRecordHelper and checks that its path is set, exists on disk
 * and matches any fileUri the page sent. It then replies {"exist":true,"fileUri":path} or
 * {"exist":false}.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "app_zbk_checkLocalVideoRecord")
public class MvpOralLiveCheckLocalVideo extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity mActivity, JSONObject jsonObj, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{mActivity, jsonObj, returnCallback}, this, changeQuickRedirect, false, 60449, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String courseId = jsonObj.optString("courseId");
        String classId = jsonObj.optString("lessonId");
        String paramPath = jsonObj.optString("fileUri");

        VideoRecordHelper videoRecordHelper = VideoRecordHelper.getInstance();
        MVPOralLiveLocalVideoList.VideoInfo videoInfo = videoRecordHelper.videoInfoForCourseId(courseId, classId);
        // 构造JsonObject对象
        JSONObject jsonObject = new JSONObject();
        try {
            // An unknown course and lesson pair, or an empty stored path, counts as not existing.
            if (videoInfo == null || TextUtils.isEmpty(videoInfo.videoPath)) {
                jsonObject.put("exist", false);
            } else {
                File file = new File(videoInfo.videoPath);
                if (!file.exists()) {
                    //存储文件不存在
                    jsonObject.put("exist", false);
                } else {
                    // 如果客户端本地路径与前端路径不相符  按不存在处理
                    if (!TextUtils.isEmpty(paramPath) && !paramPath.equals(videoInfo.videoPath)) {
                        jsonObject.put("exist", false);
                    } else {
                        jsonObject.put("fileUri", videoInfo.videoPath);
                        jsonObject.put("exist", true);
                    }
                }
            }
            // A JSONException skips this call, and the page then gets no reply.
            returnCallback.call(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
