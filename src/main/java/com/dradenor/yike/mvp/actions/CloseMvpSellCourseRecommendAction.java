/*
 * On the closeMvpSellCourseRecommend web action, closes sales-related panels in the room: the
 * lesson recommend component, the control bar's class intro dialog, and the sell bubble's
 * recommend. The work is posted with runOnUiThread, so the component calls run on the main thread
 * whichever thread delivers the action. A null activity ends the action before anything is posted,
 * and no reply is sent.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.service.ILessonRecommendComponentService;
import com.dradenor.yike.mvp.plugin.ptcountdown.IPangtingCountDownService;
import com.dradenor.yike.mvp.plugin.sellbubble.ISellBubbleComponentService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "closeMvpSellCourseRecommend")
public class CloseMvpSellCourseRecommendAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60303, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60304, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Each service is looked up through ControllerProvider and skipped when not
                // registered, so a room lacking one of them still closes the others.
                ILessonRecommendComponentService service2 = ControllerProvider.getInstance().getManager(ILessonRecommendComponentService.class);
                if (service2 != null) {
                    service2.close();
                }
                IControlBarComponentService service3 = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (service3 != null) {
                    service3.closeClassIntroDialog();
                }
                IPangtingCountDownService countDownService = ControllerProvider.getInstance().getManager(IPangtingCountDownService.class);
                ISellBubbleComponentService service4 = ControllerProvider.getInstance().getManager(ISellBubbleComponentService.class);
                // The sell bubble recommend is closed only when no IPangtingCountDownService is
                // registered; while that countdown service is present, it stays open.
                if (countDownService == null && service4 != null) {
                    service4.closeRecommend();
                }
            }
        });
    }
}
