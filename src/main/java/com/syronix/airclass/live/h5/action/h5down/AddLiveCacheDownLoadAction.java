/*
 * Queues offline video downloads requested by a web page. Once PermissionUtils2 reports the
 * permission as granted, it parses the request's "list" array and starts one VideoInfoManager task
 * per entry, keyed by the lesson id written as a string. Nothing is ever sent back through
 * callback. The logger L defined here is also used by the delete and space-info actions. The
 * static isALLDown flag records that a request with several entries arrived.
 */
package com.syronix.airclass.live.h5.action.h5down;

import android.app.Activity;
import android.util.Log;

import com.baidu.media.PermissionUtils2;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.TeacherInfo;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "addLiveCacheDownLoad")
public class AddLiveCacheDownLoadAction extends WebAction {
    /**
     * JSON keys read from each list entry. A constant's name does not always match its key; for
     * example, FILENAME reads "lessonName" and VIDEOSIZE reads "downloadVideoByte".
     */
    private static final String FILENAME = "lessonName";
    private static final String EXPIRATIONTIME = "videoExpire";
    private static final String VIDEOSIZE = "downloadVideoByte";
    private static final String LESSONID = "lessonId";
    private static final String KEY = "list";

    private static final String COURSEID = "courseId";
    private static final String COURSENAME = "courseName";
    private static final String COURSETAG = "courseTag";
    private static final String SUBTITLE = "subTitle";
    private static final String COURSEDATETITLE = "courseDateTitle";
    private static final String LESSONINDEX = "lessonIndex";
    private static final String COURSETEACHERINFO = "courseTeacherInfo";
    private static final String JMPURLFORPLAYBACK = "jmpUrlForPlayback";

    private static final String TEACHERAVATARHEIGHT = "teacherAvatarHeight";
    private static final String TEACHERAVATARWIDTH = "teacherAvatarWidth";
    private static final String COURSETYPE = "courseType";
    private static final String IS3SCREEN = "is3Screen";

    private static final String TAG = "addLiveCacheDownLoad";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared logger. DeleteCacheVideoAction and GetCacheSpaceInfoAction also write to it under
     * their own tags.
     */
    public static final TaggedLogger L = new TaggedLogger("h5_cache_down", true);
    /**
     * Set to true when a single request carries more than one entry; this class never sets it back
     * to false. volatile makes that write visible to other threads without locking.
     */
    public static volatile boolean isALLDown = false;

    /**
     * Parses json into a TeacherInfo with Gson, using the TypeToken to supply the target type. A
     * null input returns null, and malformed JSON makes fromJson throw.
     */
    private TeacherInfo getVideoTeacherInfo(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 18675, new Class[]{String.class}, TeacherInfo.class);
        if (result.isSupported) {
            return (TeacherInfo) result.result;
        }
        if (json == null)
            return null;
        Gson gson = new Gson();
        Type type = new TypeToken<TeacherInfo>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    @Override
    public void onAction(final Activity activity, final JSONObject paramsData, final HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, paramsData, callback}, this, changeQuickRedirect, false, 18674, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // All parsing happens inside onPermissionGranted. If that callback never runs, no task is
        // started and the page is not told.
        PermissionUtils2.notifyGranted(activity, new PermissionUtils2.PermissionAdapter() {
            @Override
            public void onPermissionGranted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18676, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Writes a separator line to logcat so each request's entries stand apart.
                Log.e(".", ".\n\n");
                L.e(TAG, "添加下载任务 【 params " + paramsData + " 】");
                // optString gives "" when the key is missing. new JSONArray("") then throws, which
                // lands in the catch below.
                String listArrayStr = paramsData.optString(KEY);
                try {
                    JSONArray listArray = new JSONArray(listArrayStr);
                    // Only a list of two or more entries sets the flag; a single entry leaves it
                    // unchanged.
                    if (listArray.length() > 1)
                        isALLDown = true;

                    for (int i = 0; i < listArray.length(); i++) {
                        // getJSONObject throws for an entry that is not an object. Tasks already
                        // started for earlier entries remain, and later entries are skipped.
                        JSONObject data = listArray.getJSONObject(i);
                        String fileName = data.optString(FILENAME);
                        // The opt getters give 0 or "" for missing keys, so an entry without
                        // lessonId starts a task whose id is "0".
                        long expirationTime = data.optLong(EXPIRATIONTIME);
                        long videoSize = data.optLong(VIDEOSIZE);
                        long lessonId = data.optLong(LESSONID);
                        String courseName = data.optString(COURSENAME);
                        String courseTag = data.optString(COURSETAG);
                        long courseId = data.optLong(COURSEID);
                        int lessonIndex = data.optInt(LESSONINDEX);
                        String subTitle = data.optString(SUBTITLE);
                        String courseDateTitle = data.optString(COURSEDATETITLE);
                        int courseType = data.optInt(COURSETYPE);
                        String jmpUrl = data.optString(JMPURLFORPLAYBACK);

                        L.e(TAG, "开始下载任务 【 taskId " + lessonId + " 】");
                        // The task id is the lesson id in decimal, for example 12345 becomes
                        // "12345". DeleteCacheVideoAction builds ids the same way to remove them.
                        // The empty string after jmpUrl and the trailing 0, null, null are the
                        // same for every entry.
                        VideoInfoManager.getInstance().startTask(
                                lessonId + "",
                                videoSize,
                                fileName,
                                expirationTime,
                                courseId,
                                lessonIndex,
                                courseName,
                                courseTag,
                                jmpUrl,
                                "",
                                subTitle,
                                courseDateTitle,
                                courseType,
                                0,null,null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    L.e(TAG, "添加下载任务 【 params error " + Log.getStackTraceString(e) + " 】");
                    // The catch only logs; the page gets no error reply.
                    return;
                }
            }
        });
    }
}
