/*
 * Handles exerciseBookSourceList, which queues downloads for a batch of tasks when data.type is 2
 * and ignores any other type. Each entry of data.data is parsed into an ExerciseBookSourceModel
 * holding a tid, a bundle and a source. Every model's tid is paired with its bundle's sourceType
 * in the download manager. The bundles and sources are then gathered into one list, turned into
 * DownloadInfo records and passed on with the type.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.container.model.ExerciseBookSourceModel;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.preclass.PreClassDownLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = ExerciseBookSourceListAction.TAG)
public class ExerciseBookSourceListAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "exerciseBookSourceList";

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 64385, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            JSONObject dataObj = data.getJSONObject("data");
            int type = dataObj.getInt("type");
            if (type == 2){
                List<DownloadInfo> downInfo = new ArrayList<>();
                JSONArray dataObjList = dataObj.getJSONArray("data");
                // The TypeToken keeps the list's element type so Gson builds
                // ExerciseBookSourceModel objects.
                List<ExerciseBookSourceModel> sourceList = new Gson().fromJson(dataObjList.toString(), new TypeToken<List<ExerciseBookSourceModel>>() {
                }.getType());
                List<SourceListItem> sourceItems = new ArrayList<>();
                for (ExerciseBookSourceModel exerciseBookSourceModel : sourceList) {
                    // A bundle is added only if no equal entry is in the list yet, judged by
                    // SourceListItem's equals, while every source is added. For models A (bundle
                    // X, source a) and B (bundle X, source b) with equal bundles, the list becomes
                    // [X, a, b].
                    if (!sourceItems.contains(exerciseBookSourceModel.bundle)) {
                        sourceItems.add(exerciseBookSourceModel.bundle);
                    }
                    sourceItems.add(exerciseBookSourceModel.source);
                    // Called once per model, so each tid is registered even when its bundle was
                    // already in the list.
                    PreClassDownLoadManager.getInstance().setResourceAndBundle(exerciseBookSourceModel.tid, exerciseBookSourceModel.bundle.sourceType);
                }
                for (int i = 0; i < sourceItems.size(); i++) {
                    DownloadInfo info = new DownloadInfo();
                    SourceListItem sourceListItem = sourceItems.get(i);
                    info.url = DownloadInfo.getValidUrl(sourceListItem.url, sourceListItem.cdnUrlList);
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
                    Log.d("cuotiben", "\u9519\u9898\u672c\u4efb\u52a1\u8d44\u6e90\u5f00\u59cb\u4e0b\u8f7d");
                    // The type passed here is always 2, since only that branch reaches this call.
                    PreClassDownLoadManager.getInstance().startDownLoadRecourseAndBundle(downInfo, type);
                }
            }
        }
    }
}
