/*
 * Base type for the lecture web actions in this package: it seals the inherited onAction as an
 * empty final method, so each subclass puts its handling in onLectureAction, which also receives
 * the PPTPlugin.
 */
package com.dradenor.yike.mvp.plugin.ppt.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LectureAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
    }

    public abstract void onLectureAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback, PPTPlugin plugin);
}
