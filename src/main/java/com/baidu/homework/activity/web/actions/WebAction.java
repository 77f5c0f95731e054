package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A native action that a web page calls by name: onAction receives the page's JSON arguments and
 * answers through the ReturnCallback. An action that starts another activity sets
 * isNeedOnActiviyResult; the hosting page then queues it and hands it the activity result through
 * onActivityResult.
 */
public abstract class WebAction {
    private static final AtomicInteger REQUEST_CODES = new AtomicInteger(0x1000);

    /**
     * A request code for startActivityForResult that no other action uses; codes stay below
     * 0x10000, as FragmentActivity requires.
     */
    public static int generateRequestCode() {
        return REQUEST_CODES.getAndIncrement() & 0xffff;
    }

    /** When true the hosting page delivers the next activity result to this action. */
    public boolean isNeedOnActiviyResult = false;

    public abstract void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback)
            throws JSONException;

    /** Result of the activity this action started; actions that start none ignore it. */
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode,
                                 Intent data) {
    }
}
