/*
 * Handles the exerciseBookChangeTid web action, choosing by the top-level type field. For type 1,
 * the nested data.source and data.bundle objects are parsed into SourceListItem records, their
 * pairing is recorded with the download manager, and each becomes a DownloadInfo before the
 * download starts. For type 2, the top-level tid is passed on to change the task page. Any other
 * type does nothing.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.preclass.PreClassDownLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = ExerciseBookChangeTidAction.TAG)
public class ExerciseBookChangeTidAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "exerciseBookChangeTid";

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 64370, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            // tid and type are both read before the branch. A payload missing either one throws
            // JSONException out of onAction, even for type 1, which never uses tid.
            long tid = data.getLong("tid");
            int type = data.getInt("type");
            if (type == 1) {
                List<DownloadInfo> downInfo = new ArrayList<>();
                JSONObject dataObj = data.getJSONObject("data");
                JSONObject sourceObj = dataObj.getJSONObject("source");
                JSONObject bundleObj = dataObj.getJSONObject("bundle");
                List<SourceListItem> sourceItems = new ArrayList<>();
                Gson gson = new Gson();
                SourceListItem source = gson.fromJson(sourceObj.toString(), SourceListItem.class);
                SourceListItem bundle = gson.fromJson(bundleObj.toString(), SourceListItem.class);
                // The bundle is added before the source, so the download list is always [bundle,
                // source] in that order.
                sourceItems.add(bundle);
                sourceItems.add(source);
                // Registers the source's tid together with the bundle's sourceType before any
                // download is queued.
                PreClassDownLoadManager.getInstance().setResourceAndBundle(source.tid, bundle.sourceType);
                for (int i = 0; i < sourceItems.size(); i++) {
                    DownloadInfo info = new DownloadInfo();
                    SourceListItem sourceListItem = sourceItems.get(i);
                    info.url = DownloadInfo.getValidUrl(sourceListItem.url, sourceListItem.cdnUrlList);
                    // Concatenating with an empty string turns h5AppVersion into text, e.g. 3
                    // becomes "3".
                    info.version = "" + sourceListItem.h5AppVersion;
                    info.fileType = sourceListItem.sourceType;
                    info.appType = sourceListItem.appType;
                    info.md5 = sourceListItem.digest;//digest作为md5
                    info.cdnUrlList = sourceListItem.cdnUrlList;
                    info.fileId = "111";//占位值
                    info.tid = sourceListItem.tid;
                    info.resourceSize = sourceListItem.resourceSize;
                    downInfo.add(info);
                }
                if (!downInfo.isEmpty()){
                    // The type passed through here is always 1, since this branch only runs for
                    // type 1.
                    PreClassDownLoadManager.getInstance().startDownLoadRecourseAndBundle(downInfo, type);
                }
            }else if (type == 2){
                PreClassDownLoadManager.getInstance().changeTaskCocosPage(tid);
            }
        }
    }
}
