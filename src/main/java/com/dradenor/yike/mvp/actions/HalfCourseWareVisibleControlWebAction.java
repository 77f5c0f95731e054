/*
 * Shows or hides the courseware component when the web page sends "CoursewareControl" with isShow,
 * then keeps the chat control bar and the full-screen state of the class room in step. Each
 * service is looked up through ControllerProvider on every call. A lookup that returns null only
 * skips its own block, so the courseware update and the screen update run independently of each
 * other.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.ControllerProvider;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.model.ChatControllerBarModel;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:ppt显隐
 */
@FeAction(name = "CoursewareControl")
public class HalfCourseWareVisibleControlWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger L = new TaggedLogger("CoursewareControl", true);

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60331, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("CoursewareControl", "jsonObject [ " + jsonObject + " ] ");
        // Only 1 means show: a missing key defaults to 0, and any other value, such as 2, is
        // treated as hide.
        int isShow = jsonObject.optInt("isShow", 0);
        ICourseWareComponentService cour = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
        if (cour != null) {
            //如果是非全屏则需要更新 浮层标识
            if (cour.isHalfContainer()) {
                cour.setCoursewareControlShowing(isShow == 1);
            }
            cour.visibilityCourseWareComponent(isShow == 1);
            // The bar state is written into the activity's ChatControllerBarModel only while the
            // activity is alive. The cast requires the host to be a FragmentActivity, or it throws
            // ClassCastException.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (isShow == 1) {
                    ChatControllerBarModel.of((FragmentActivity) activity).getBarVisible().setValue(true);
                } else {
                    ChatControllerBarModel.of((FragmentActivity) activity).getBarVisible().setValue(false);
                }
            } else {
                L.e("CoursewareControl", "activity 为空");
            }
        }
        //•	课件若从全屏转非全屏，视频直接出现；
        //•	课件若从非全屏转全屏，视频直接消失
        ILivingRoomComponentAnimExecutorDispatchComponentService WrapAnimExecutorService = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        // This block runs even when the courseware service was not found.
        if (WrapAnimExecutorService != null) {
            if (isShow == 1) {
                // Both branches call fullScreen(true) and differ only in their condition: when
                // showing, the screen is not in normal status; when hiding, it is in full-screen
                // status.
                if (!WrapAnimExecutorService.isInNormalScreenStatus()) {//切换全屏模式
                    IClassRoomContainerService classContainerService = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
                    if (classContainerService != null) {
                        L.e("CoursewareControl", "融合隐藏视频流，当前是全屏状态");
                        classContainerService.fullScreen(true);
                    }
                }
            } else {//隐藏
                // Hiding outside full-screen status leaves the container as it is.
                if (WrapAnimExecutorService.isInFullScreenStatus()) {
                    IClassRoomContainerService classContainerService = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
                    if (classContainerService != null) {
                        L.e("CoursewareControl", "cocos题结束了，显示视频流，当前是全屏状态");
                        classContainerService.fullScreen(true);
                    }
                }
            }
        }


    }
}
