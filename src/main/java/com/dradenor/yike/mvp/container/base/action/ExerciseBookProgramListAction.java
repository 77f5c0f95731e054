/*
 * Handles exerciseBookProgramList. It parses the payload's data array into SourceListItem records,
 * converts each into a DownloadInfo, and starts startDownLoadFrameworkAndQte on the pre-class
 * download manager. The manager is told whether the calling activity is a
 * PreLiveCacheHybridActivity. An empty array queues nothing, and a null payload or activity
 * returns before parsing.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.preclass.PreLiveCacheHybridActivity;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.preclass.PreClassDownLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = ExerciseBookProgramListAction.TAG)
public class ExerciseBookProgramListAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "exerciseBookProgramList";

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 64383, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || activity == null) {
            return;
        }
        List<DownloadInfo> downInfo = new ArrayList<>();
        JSONArray dataObj = data.getJSONArray("data");
        // The TypeToken subclass keeps the List<SourceListItem> element type, which Gson needs to
        // build SourceListItem objects rather than generic maps.
        List<SourceListItem> items = new Gson().fromJson(dataObj.toString(), new TypeToken<List<SourceListItem>>() {
        }.getType());
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                DownloadInfo info = new DownloadInfo();
                SourceListItem sourceListItem = items.get(i);
                info.url = DownloadInfo.getValidUrl(sourceListItem.url, sourceListItem.cdnUrlList);
                // Concatenating with an empty string turns h5AppVersion into text. Unlike the
                // tid-based actions, fileId is left unset here.
                info.version = "" + sourceListItem.h5AppVersion;
                info.fileType = sourceListItem.sourceType;
                info.appType = sourceListItem.appType;
                info.md5 = sourceListItem.digest;//digest作为md5
                info.cdnUrlList = sourceListItem.cdnUrlList;
                info.tid = sourceListItem.tid;
                info.resourceSize = sourceListItem.resourceSize;
                downInfo.add(info);
            }
        }
        if (!downInfo.isEmpty()){
            // isPreLive is true only for a PreLiveCacheHybridActivity. Any other activity still
            // downloads, but with the flag false.
            boolean isPreLive = false;
            if (activity instanceof PreLiveCacheHybridActivity) {
                isPreLive = true;
            }
            PreClassDownLoadManager.getInstance().startDownLoadFrameworkAndQte(activity, downInfo, isPreLive);
        }
    }
}
