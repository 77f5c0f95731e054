package com.syronix.action.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.ForbidBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web action that works on the hosting page: when the hosting activity is a ForbidBackActivity
 * (a hybrid page), the call goes to action(). Actions run from a fragment get the fragment as well;
 * by default that call is handled like one from the activity.
 */
public abstract class BaseHybridPageAction extends HybridWebAction {

    /** The action on a hybrid page. */
    public abstract void action(ForbidBackActivity activity, JSONObject params,
                                HybridWebView.ReturnCallback returnCallback) throws JSONException;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback)
            throws JSONException {
        // Activities that are not hybrid pages have nothing this action can work on.
        if (activity instanceof ForbidBackActivity) {
            action((ForbidBackActivity) activity, params, returnCallback);
        }
    }

    /** Call of the action from a page hosted in fragment. */
    public void onAction(Fragment fragment, Activity activity, JSONObject params,
                         HybridWebView.ReturnCallback returnCallback) throws JSONException {
        onAction(activity, params, returnCallback);
    }
}
