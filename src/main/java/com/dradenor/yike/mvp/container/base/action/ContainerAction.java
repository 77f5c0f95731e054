/*
 * Base class for web actions that run inside a container. It seals off the normal WebAction entry
 * point and has subclasses implement onContainerAction, which also receives the container root
 * view the event reached.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ContainerAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final and empty, so subclasses cannot put work here and a call on this path does nothing.
     */
    @Override
    public final void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback callback) throws JSONException {
    }

    /**
     * 容器内的web动作
     * @param rootView 容器事件传递到了rootView
     */
    public abstract void onContainerAction(Activity activity, JSONObject data, AbsLifeCycleContainerView rootView);

}
