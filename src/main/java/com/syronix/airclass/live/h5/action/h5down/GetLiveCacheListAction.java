/*
 * Returns the page a JSON array with one object per cached video from VideoInfoManager, in list
 * order, through a single synchronous returnCallback.call. Each object copies VideoInfo fields
 * under the key constants, and coverState turns the internal state into the same 99–102 codes that
 * GetCurrentDownloadTaskAction reports. Unlike that action, this one registers no listener, so the
 * page must call it again to see changes.
 */
package com.syronix.airclass.live.h5.action.h5down;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getLiveCacheList")
public class GetLiveCacheListAction extends WebAction {

    private static final String TAG = "getLiveCacheList";
    /**
     * These constants are the JSON key names read by the page.
     */
    private static final String FILENAME = "fileName";
    private static final String EXPIRATIONTIME = "expirationTime";
    private static final String TEACHERAVATARHEIGHT = "teacherAvatarHeight";
    private static final String TEACHERAVATARWIDTH = "teacherAvatarWidth";
    private static final String IS3SCREEN = "is3Screen";
    private static final String VIDEOSIZE = "videoSize";
    private static final String LESSONID = "lessonId";
    private static final String COURSENAME = "courseName";
    private static final String COURSETAG = "courseTag";
    private static final String COURSEID = "courseId";
    private static final String LESSONINDEX = "lessonIndex";
    private static final String SUBTITLE = "subTitle";
    private static final String COURSEDATETITLE = "courseDateTitle";
    private static final String COURSETYPE = "courseType";
    private static final String JMPURLFORPLAYBACK = "jmpUrlForPlayback";
    private static final String DOWNLOADPROGRESS = "downloadProgress";
    private static final String STATUS = "status";
    private static final String PLAYPROGRESS = "playProgress";
    private static final String COURSETEACHERINFO = "courseTeacherInfo";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) {

        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 18692, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.e(".",".\n\n");
        AddLiveCacheDownLoadAction.L.e(TAG, "获取缓存列表 "+"【 params "+params+" 】");

        List<VideoInfo> videoInfos = VideoInfoManager.getInstance().getVideoInfoList();

        JSONArray jsonArray = new JSONArray();

        // An empty list yields "[]".
        for (VideoInfo videoInfo : videoInfos) {
            JSONObject jsonObject = new JSONObject();

            // A JSONException stops filling the current object, but the partly filled object is
            // still appended.
            try {
                jsonObject.put(FILENAME, videoInfo.videoName);
                jsonObject.put(EXPIRATIONTIME, videoInfo.expDate);
                // The teacher avatar height, avatar width and is3Screen keys are always sent as
                // empty strings.
                jsonObject.put(TEACHERAVATARHEIGHT, "");
                jsonObject.put(TEACHERAVATARWIDTH, "");
                jsonObject.put(IS3SCREEN, "");
                jsonObject.put(VIDEOSIZE, videoInfo.fileSize);
                // lessonId carries the video's resourceId.
                jsonObject.put(LESSONID, videoInfo.resourceId);

                jsonObject.put(COURSENAME, videoInfo.courseName);
                jsonObject.put(COURSETAG, videoInfo.courseTag);
                jsonObject.put(COURSEID, videoInfo.courseId);
                jsonObject.put(LESSONINDEX, videoInfo.lessonIndex);
                jsonObject.put(COURSEID, videoInfo.courseId);
                jsonObject.put(SUBTITLE, videoInfo.subTitle);
                jsonObject.put(COURSEDATETITLE, videoInfo.courseDateTitle);
                jsonObject.put(COURSETYPE, videoInfo.courseType);
                jsonObject.put(JMPURLFORPLAYBACK, videoInfo.jmpUrlForPlayback);

                // downloadProgress carries the raw downloadSize value, with no conversion.
                jsonObject.put(DOWNLOADPROGRESS, videoInfo.downloadSize);
                jsonObject.put(STATUS, coverState(videoInfo.state));
                jsonObject.put(PLAYPROGRESS, videoInfo.playProgress);

            } catch (JSONException e) {
                e.printStackTrace();
                AddLiveCacheDownLoadAction.L.e(TAG, "获取缓存列表 【 params error "+ Log.getStackTraceString(e)+"】");
            }

            jsonArray.put(jsonObject);
        }
        AddLiveCacheDownLoadAction.L.e(TAG, "缓存列表 callback 【 json "+ jsonArray.toString()+" 】\n");
        // The callback is used without a null check.
        returnCallback.call(jsonArray.toString());
    }

    // Maps the video info state to the status code sent to H5
    private int coverState(int videoInfoState) {

        // Example: state 4 maps to 100, 1 to 99, 3 to 101 and 2 to 102; any other state, such as 0
        // or 5, keeps -1.
        int result = -1;

        switch (videoInfoState){
            case 4:
                result = 100;
                break;
            case 1:
                result = 99;
                break;
            case 3:
                result = 101;
                break;
            case 2:
                result = 102;
                break;
        }

        return result;
    }
}
