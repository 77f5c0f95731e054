/*
 * Starts an answer animation on the hosting screen: onAction reads the level and, only when the
 * activity implements AnswerAnimationHost, passes the level and the bridge callback to
 * startAnswerAnim.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.AnswerAnimationHost;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "startAnswerAnimation")
public class StartAnswerAnimationAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4773, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Level 2 is kept when type is missing or not an int, because getInt throws and the catch
        // leaves this default in place.
        int answerLevel = 2;
        try {
            answerLevel = params.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Other activities ignore the request, and the callback is never called.
        if(activity instanceof AnswerAnimationHost){
            ((AnswerAnimationHost) activity).startAnswerAnim(callback, answerLevel);
        }
    }
}
