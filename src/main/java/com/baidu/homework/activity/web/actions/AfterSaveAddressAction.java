/*
 * Returns an edited address to the calling screen. onAction copies total_address, user_name and
 * phone_number from the page's param into a result Intent under code 13434. When
 * beforeOrAfterSuccess is 0, it shows a "saving" dialog and closes the activity 250 ms later.
 * Otherwise it closes at once. Each path also logs LIVE_EDIT_ADDRESS_SUCCESS_SHOWED with the page
 * name that matches it.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@FeAction(name = "afterSaveAddressAction")
public class AfterSaveAddressAction extends WebAction {
    /**
     * A custom result code that the calling screen must match when it reads the address extras.
     */
    public static final int RESULT_OK = 13434;
    public static final String ACTION_USER_NAME = "user_name";
    public static final String ACTION_TOTLE_ADDRESS = "total_address";
    public static final String ACTION_PHONE_NUMBER = "phone_number";
    public static final String BEFORE_OR_AFTER_SUCCESS = "beforeOrAfterSuccess";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set while a delayed close is pending and cleared once it runs.
     */
    Handler mhandler;
    
    private void doDelayBack(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4464, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogUtil  dialogUtil = new DialogUtil();
        dialogUtil.showWaitingDialog(activity, "保存中");
        // The main looper makes the dismiss and finish run on the UI thread.
        mhandler = new Handler(activity.getMainLooper());
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4465, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialogUtil.dismissWaitingDialog();
                activity.finish();
                // Zero animations make the activity close without a transition after the dialog
                // disappears.
                activity.overridePendingTransition(0, 0);
                mhandler = null;
            }
        }, 250);
    }

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback call) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, call}, this, changeQuickRedirect, false, 4463, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // A missing field becomes "", so the caller always receives all three extras.
        intent.putExtra(ACTION_TOTLE_ADDRESS, param.optString(ACTION_TOTLE_ADDRESS));
        intent.putExtra(ACTION_USER_NAME, param.optString(ACTION_USER_NAME));
        intent.putExtra(ACTION_PHONE_NUMBER, param.optString(ACTION_PHONE_NUMBER));
        // The result is set before either finish path so the caller receives it.
        activity.setResult(RESULT_OK, intent);
        // The default of 1 means a param without the key closes immediately.
        if(param.optInt(BEFORE_OR_AFTER_SUCCESS, 1) == 0) {
            doDelayBack(activity);
            StatisticsBase.onNlogStatEvent("LIVE_EDIT_ADDRESS_SUCCESS_SHOWED", "sfrom", "before_success_page");
        } else {
            activity.finish();
            StatisticsBase.onNlogStatEvent("LIVE_EDIT_ADDRESS_SUCCESS_SHOWED", "sfrom", "after_success_page");
        }
    }
}
