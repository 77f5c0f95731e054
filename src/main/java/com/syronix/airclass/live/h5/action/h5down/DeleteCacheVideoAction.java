/*
 * Removes offline video tasks named by a web page. It turns each entry's lessonId in the "list"
 * array into a decimal string, the same id form AddLiveCacheDownLoadAction uses when starting
 * tasks. It then hands the whole list to VideoInfoManager in one removeTasks call. No reply is
 * sent through callback.
 */
package com.syronix.airclass.live.h5.action.h5down;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "deleteCacheVideo")
public class DeleteCacheVideoAction extends WebAction {
    private static final String KEY = "list";
    private static final String COURSEID = "courseId";
    private static final String LESSONID = "lessonId";

    private static final String TAG = "deleteCacheVideo";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject paramsData, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, paramsData, callback}, this, changeQuickRedirect, false, 18677, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(".", ".\n\n");
        AddLiveCacheDownLoadAction.L.e(TAG, "删除任务 【 params " + paramsData + " 】");
        List<String> taskIds = new ArrayList<>();
        String listArrayStr = paramsData.optString(KEY);
        try {
            // A missing or malformed "list" throws here, before any id is gathered.
            JSONArray listArray = new JSONArray(listArrayStr);
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject data = listArray.getJSONObject(i);
                // An entry without lessonId contributes "0".
                taskIds.add(data.optLong(LESSONID) + "");
            }
            // Removal runs only after every entry has parsed. If any entry throws, the catch is
            // reached and no task is removed.
            VideoInfoManager.getInstance().removeTasks(activity, taskIds);

        } catch (JSONException e) {
            // Only logs; the page is not told that the request failed.
            AddLiveCacheDownLoadAction.L.e(TAG, "删除任务 【 params error " + Log.getStackTraceString(e) + " 】");
            e.printStackTrace();
        }
    }
}
