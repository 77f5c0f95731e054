/*
 * Reports how long the home page front end took to render. The time is measured from the value
 * that LiveContainerFragment keeps in its shared static createTimeMillis field until this call
 * arrives, and it is sent as a renderTime page statistic.
 */
package com.baidu.homework.common;

import android.app.Activity;

import com.baidu.media.PageStatReporter;
import com.baidu.homework.activity.live.main.index.LiveContainerFragment;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "saleHomeFELoadingFinish")
public class SaleHomeFELoadingFinishAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject inputObj, HybridWebView.ReturnCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, inputObj, webCallback}, this, changeQuickRedirect, false, 5567, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Zero means no start time is pending, so nothing is reported.
        if (LiveContainerFragment.createTimeMillis == 0) {
            return;
        }

        PageStatReporter.createPageInfo().buildParams("renderTime").setStep("N1").setStatus("N1")
                .setDuration(System.currentTimeMillis() - LiveContainerFragment.createTimeMillis)
                .setTarget("FE")
                .build()
                .report();

        // Resetting to zero makes each recorded start report at most once. For example, a start at
        // 1000 and a call at 1800 report 800 ms, and a second call then returns early.
        LiveContainerFragment.createTimeMillis = 0;
    }
}
