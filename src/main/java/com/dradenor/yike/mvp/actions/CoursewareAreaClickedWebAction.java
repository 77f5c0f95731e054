/*
 * When the page reports a tap on the courseware area, toggles the host activity's controls. The
 * control bar is toggled through IControlBarComponentService when the activity is an IActivity,
 * and the toolbar when it implements ToolBarListener. The two checks are independent, so an
 * activity implementing both has both toggled, and a null activity toggles neither.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.media.HybridLogger;
import com.baidu.media.ToolBarListener;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "CoursewareAreaClicked")
public class CoursewareAreaClickedWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60306, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The payload is only logged; the host activity's type alone decides what happens.
        HybridLogger.logError("ppt CoursewareAreaClicked params [ " + jsonObject + " ] ");
        if (activity instanceof IActivity) {
            IControlBarComponentService component = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
            // With no registered control bar service, the IActivity branch does nothing.
            if (component != null) {
                component.switchControllerBarVisibility();
            }
        }
        if (activity instanceof ToolBarListener) {
            ((ToolBarListener) activity).toggleToolBar();
        }
    }
}
