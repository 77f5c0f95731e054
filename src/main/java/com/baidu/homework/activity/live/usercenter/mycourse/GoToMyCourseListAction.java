/*
 * Handles a web page's goToMyCourseList call by opening the live-course screen through the intent
 * service, passing along where the request came from.
 */
package com.baidu.homework.activity.live.usercenter.mycourse;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "goToMyCourseList")
public class GoToMyCourseListAction extends WebAction {
    /**
     * JSON key the web side may use to name the origin; when it is absent the request is tagged
     * with CLASS_FROM_WEB.
     */
    private static final String ACTION_CLASS_FROM = "classFrom";
    public static final String CLASS_FROM_WEB = "from_web_class";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject json, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, json, callback}, this, changeQuickRedirect, false, 3060, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null json and a missing classFrom key both fall back to CLASS_FROM_WEB.
        String classFrom = json != null ? json.optString(ACTION_CLASS_FROM, CLASS_FROM_WEB) : CLASS_FROM_WEB;
        try {
            Bundle bundle = new Bundle();
            // class_from is the same argument key CourseFragment reads in onCreateView.
            bundle.putString("class_from", classFrom);
            activity.startActivity(ServiceProvider.get(IntentService.class).createIntent(IntentEnum.LIVE_COURSE, bundle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
