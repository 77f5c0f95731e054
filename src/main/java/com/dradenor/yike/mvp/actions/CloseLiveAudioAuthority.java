/*
 * On the closeLiveAudioAuthority web action, releases the permission helper owned by the hosting
 * RoomBaseActivity. A null activity or one of any other type is ignored, and no reply goes to the
 * page.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "closeLiveAudioAuthority")
public class CloseLiveAudioAuthority extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60302, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || !(activity instanceof RoomBaseActivity)) {
            return;
        }
        PermissionHelper permissionHelper = ((RoomBaseActivity) activity).getPermissionHelper();
        // The room may hold no helper; then nothing is released.
        if (permissionHelper != null) {
            permissionHelper.release();
        }
    }
}
