/*
 * onAction copies the page's params into a PlaybackInfo3, looks up the pay implementation through
 * HybridManager's host delegate, and passes the order on with a lambda that turns the answer into
 * the page's reply. onActivityResult does the same lookup and forwards the result. Nothing is
 * cached, so each call looks the implementation up again.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.FePayCallback;
import com.baidu.media.FePayLogger;
import com.baidu.media.HybridHost;
import com.baidu.media.HybridManager;
import com.baidu.media.PlaybackInfo3;
import com.syronix.action.base.HybridWebAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page's payment: the order ("payInfo"), its channel ("payChannel") and its source ("paySource") go to the host's
 * pay implementation ({@link HybridHost#getFePayImpl}), and its answer goes back to the page as
 * {"status": status, "result": result}. With no pay implementation the page gets status -1. Activity results go
 * on to the pay implementation too.
 */
public class CoreFePayAction extends HybridWebAction {
    private static final String INPUT_PAY_INFO = "payInfo";
    private static final String INPUT_PAY_CHANNEL = "payChannel";
    private static final String INPUT_PAY_SOURCE = "paySource";

    public CoreFePayAction() {
        // Marks the action to get the page's activity results, which onActivityResult hands to the
        // pay implementation.
        isNeedOnActiviyResult = true;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ReturnCallback returnCallback)
            throws JSONException {
        PlaybackInfo3 payBean = new PlaybackInfo3();
        // Null params, or missing keys, give an empty pay info and a channel and source of 0.
        payBean.setLabel(params == null ? "" : params.optString(INPUT_PAY_INFO));
        payBean.setIndex(params == null ? 0 : params.optInt(INPUT_PAY_CHANNEL));
        payBean.setDuration(params == null ? 0 : params.optInt(INPUT_PAY_SOURCE));
        FePayCallback payImpl = payImpl();
        if (payImpl == null) {
            FePayLogger.log("CoreFePayAction no pay implementation");
            reply(returnCallback, -1, "");
            return;
        }
        // The answer may come after onAction returns; status 0 with result "ok" reaches the page
        // as {"status":0,"result":"ok"}.
        payImpl.onFePayAction(activity, payBean, (status, result) -> reply(returnCallback, status, result));
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        FePayCallback payImpl = payImpl();
        if (payImpl != null) {
            payImpl.onFePayActivityResult(activity, requestCode, resultCode, data);
        }
    }

    private static FePayCallback payImpl() {
        HybridHost host = HybridManager.getInstance().getHostDelegate();
        // Null when there is no host delegate or the host gives no pay implementation.
        return host == null ? null : host.getFePayImpl();
    }

    private static void reply(HybridWebView.ReturnCallback returnCallback, int status, String result) {
        // A null callback drops the reply; a null result is sent as an empty string.
        if (returnCallback == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("status", status);
            data.put("result", result == null ? "" : result);
            returnCallback.call(data);
        } catch (JSONException e) {
            FePayLogger.log("CoreFePayAction reply failed: " + e.getMessage());
        }
    }
}
