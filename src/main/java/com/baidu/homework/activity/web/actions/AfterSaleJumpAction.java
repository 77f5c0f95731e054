/*
 * Handles the "jumptolist" page action by showing a "feedback succeeded" toast and closing the
 * hosting activity. It never calls the callback and reads nothing from the param.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@Deprecated
@FeAction(name = "jumptolist")
public class AfterSaleJumpAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String STAR_NUM = "jumptolist";

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback call) {
        if (PatchProxy.proxy(new Object[]{activity, param, call}, this, changeQuickRedirect, false, 4462, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogUtil.showToast(activity, "反馈成功", false);
        // Finishing right after the toast returns the user to the previous screen while the toast
        // stays visible.
        activity.finish();
    }
}
