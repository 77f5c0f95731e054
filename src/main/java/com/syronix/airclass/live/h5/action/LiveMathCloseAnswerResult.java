/*
 * Registers the page's "liveMathsCloseAnswerResult" action name. The handler below takes the
 * activity, payload and callback and performs no work, so the call is accepted and ignored.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveMathsCloseAnswerResult")
public class LiveMathCloseAnswerResult extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The body is empty, so no JSONException is ever thrown here despite the declaration.
     */
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
    }
}
