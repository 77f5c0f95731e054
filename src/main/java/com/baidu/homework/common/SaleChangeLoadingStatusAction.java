/*
 * Lets the web page hide the native loading view of its host activity. No request field is read.
 * The call has an effect only when the activity implements LoadViewControl; any other activity is
 * left unchanged.
 */
package com.baidu.homework.common;

import android.app.Activity;

import com.baidu.media.LoadViewControl;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@FeAction(name = "saleChangeLoadingStatus")
public class SaleChangeLoadingStatusAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String toStatus = "toStatus";

    @Override
    public void onAction(Activity activity, JSONObject inputObj, HybridWebView.ReturnCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, inputObj, webCallback}, this, changeQuickRedirect, false, 5564, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The instanceof check keeps the cast from failing in hosts that have no loading view.
        if (activity instanceof LoadViewControl) {
            ((LoadViewControl) activity).hideLoadView();
        }
    }

}
