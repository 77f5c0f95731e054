/*
 * Shows the app upgrade view from update data sent by the page, without a network request. The
 * fields of "updateData" are copied into an AppUpdateStoreItem and stored in the
 * AppUpdateStoreInfo singleton via updateOnePostion. CommonService.judgeAndDoUpdate then decides
 * for that position and posClass. A missing activity, params or updateData ends the action early.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.CommonService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示是否强制升级弹窗
 */
@FeAction(name = "liveShowForceUpgradeView")
public class LiveShowForceUpgradeView extends WebAction {
    private static final String URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, final JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4694, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || params == null) {
            return;
        }
        String url = params.optString(URL);
        JSONObject updateData = params.optJSONObject("updateData");
        if (updateData == null) {
            return;
        }
        String updatePosition = updateData.optString("updatePosition");
        String updateTitle = updateData.optString("updateTitle");
        String updateDesc = updateData.optString("updateDesc");
        String updateUrl = updateData.optString("updateUrl");
        // needUpdate and taskId default to 0 when absent; the string fields default to an empty
        // string.
        int needUpdate = updateData.optInt("needUpdate");
        int taskId = updateData.optInt("taskId");
        String packMd5 = updateData.optString("packMd5");
        // Unlike the other update fields, posClass is read from the top-level params, not from
        // updateData.
        final String posClass = params.optString("posClass");
        // guideStoreList is kept as a raw string; optString turns a JSON array sent by the page
        // into its text form.
        String guideStoreList = updateData.optString("guideStoreList");
        AppUpdateStoreItem updateInfo = new AppUpdateStoreItem();
        updateInfo.updateUrl = updateUrl;
        updateInfo.updateTitle = updateTitle;
        updateInfo.updateDesc = updateDesc;
        updateInfo.updatePosition = updatePosition;
        updateInfo.needUpdate = needUpdate;
        updateInfo.taskId = taskId;
        updateInfo.packMd5 = packMd5;
        updateInfo.guideStoreList = guideStoreList;

        // The item is stored first, so the store already holds the entry for updatePosition when
        // judgeAndDoUpdate runs next.
        AppUpdateStoreInfo.getInstance().updateOnePostion(updateInfo);
        try {
            // Exceptions from the update service are caught and printed so they do not propagate
            // to the bridge caller.
            ServiceProvider.get(CommonService.class).judgeAndDoUpdate(updatePosition, posClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
