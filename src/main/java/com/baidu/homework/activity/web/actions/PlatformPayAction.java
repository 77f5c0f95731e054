/*
 * Starts PlatformPayActivity for a serverId and itemId from the page. When that activity finishes
 * with RESULT_OK and carries an order id, the page's callback receives {"orderId": id}. The
 * callback is saved in a field between onAction and onActivityResult, so each new call replaces
 * the previous one.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.live.pay.PlatformPayActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformPayAction extends WebAction {

    private static final String PAY_ORDER_ID = "orderId";
    /**
     * Obtained once, when the class loads, from generateRequestCode, and matched in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PAY = generateRequestCode();

    private static final String ACTION_PARAM_SERVER_ID = "serverId";
    private static final String ACTION_PARAM_ITEM_ID = "itemId";

    private HybridWebView.ReturnCallback mCallback;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback callback) throws JSONException {

        if (PatchProxy.proxy(new Object[]{activity, input, callback}, this, changeQuickRedirect, false, 4732, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is stored before the null checks, so it replaces any earlier one even when
        // no activity gets started.
        mCallback = callback;

        if (activity != null && input != null) {
            // optInt gives 0 for absent keys, so missing ids reach createIntent as 0.
            int serverId = input.optInt(ACTION_PARAM_SERVER_ID);
            int itemId = input.optInt(ACTION_PARAM_ITEM_ID);
            Intent intent = PlatformPayActivity.createIntent(activity, serverId, itemId);
            activity.startActivityForResult(intent, REQUEST_CODE_PAY);
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4733, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancelled results and other request codes send nothing back to the page.
        if (requestCode == REQUEST_CODE_PAY && resultCode == Activity.RESULT_OK) {

            try {
                if (mCallback == null || data == null) return;
                // -1 is the default for a missing extra, and such results are dropped; an extra of
                // 12345 is sent as {"orderId":12345}.
                long orderId = data.getLongExtra("OUTPUT_RESULT_ORDER_ID", -1);
                if (orderId != -1) {
                    JSONObject json = new JSONObject();
                    json.put(PAY_ORDER_ID, orderId);
                    mCallback.call(json);
                }
            } catch (Exception ignore) {
            }

        }
    }
}
