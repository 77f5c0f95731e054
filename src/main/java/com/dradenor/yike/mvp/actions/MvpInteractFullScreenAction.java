/*
 * Handles the page's interactFullScreen call, which enters or leaves full screen around an
 * interactive question. Two branches run independently, one per activity type. For an IActivity,
 * the animation dispatch service switches the layout, and the container service is told instead
 * when the screen is already in the requested state. For an IPlaybackActivity, the control bar
 * switches full screen directly. In both branches the control bar's mAutoFullScreen flag records
 * that the question made the switch, so leaving undoes only a switch the question itself made.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.util.L;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "interactFullScreen")
public class MvpInteractFullScreenAction extends WebAction{
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60391, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("interactFullScreen", "jsonObject [ " + jsonObject + " ] ");
        // The live branch needs isFullScreen in the message; 1 means enter, and any other value, 0
        // included, means leave.
        if (activity != null && activity instanceof IActivity) {
            if (jsonObject != null && jsonObject.has("isFullScreen")) {
                int isFullScreen = jsonObject.optInt("isFullScreen");
                boolean openOrclose = false;

                IActivity mvpActivity = (IActivity) activity;
                // 说明是全屏操作
                if (isFullScreen == 1) {
                    openOrclose = true;
                    ILivingRoomComponentAnimExecutorDispatchComponentService animService = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                    if (animService != null) {
                        // Already full: the layout is left alone and only the container service is
                        // told that full screen is on.
                        if (animService.isInFullScreenStatus()) {
                            IClassRoomContainerService service = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
                            if (service != null) {
                                service.fullScreen(openOrclose);
                            }
                        } else {
                            L.e("interactFullScreen", "互动题打开执行全屏操作");
                            animService.switchBetweenFullAndNormal(openOrclose);

                            // 自动全屏之后标记下当前的状态
                            mvpActivity.getPresenter().getControlBar().mAutoFullScreen = openOrclose;
                        }
                    }
                } else { // 说明是退出全屏操作
                    openOrclose = false;
                    ILivingRoomComponentAnimExecutorDispatchComponentService animService = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                    if (animService != null) {
                        // Already normal: only the container service is told that full screen is
                        // off.
                        if (animService.isInNormalScreenStatus()) {
                            IClassRoomContainerService service = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
                            if (service != null) {
                                service.fullScreen(openOrclose);
                            }
                        } else {
                            // 判断以前是不是自动全屏，如果是自动全屏，此时执行关闭全屏操作
                            boolean mAutoFullScreen = mvpActivity.getPresenter().getControlBar( ).mAutoFullScreen;

                            // 如果先前是自动全屏，此时执行关闭全屏操作
                            if (mAutoFullScreen) {
                                // Only a full screen the question made is undone, so one the user
                                // chose stays in place.
                                animService.switchBetweenFullAndNormal(true);
                            }

                            L.e("interactFullScreen", "互动题关闭执行关闭全屏操作 mAutoFullScreen="+mAutoFullScreen);
                        }
                    }
                }
            }
        }

        // Checked separately from the IActivity branch, so an activity implementing both runs
        // both; optInt gives 0 for a missing isFullScreen, which is taken as leave.
        if (activity instanceof IPlaybackActivity) {
            int isFullScreen = jsonObject.optInt("isFullScreen");

            // 说明是全屏操作
            // 播放器端
            IPlaybackActivity interactiveActivity = (IPlaybackActivity) activity;
            BaseControlBar controlBar = interactiveActivity.getControlBar();
            if (isFullScreen == 1) {
                // 如果不是全屏，此时需要做全屏操作
                if (!(interactiveActivity.getPresenter().isFullScreen())) {
                    controlBar.switchFull();
                    controlBar.mAutoFullScreen = true;
                    L.e("interactFullScreen", "互动题打开执行全屏操作");

                    ((LiveBaseActivity) activity).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60392, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            returnCallback.call("");
                        }
                    }, 300);
                }
            } else {
                // 说明是退出全屏操作
                // 播放器端
                if (interactiveActivity.getPresenter().isFullScreen() && controlBar.mAutoFullScreen) {
                    controlBar.mAutoFullScreen = false;
                    controlBar.switchFull();
                    L.e("interactFullScreen", "互动题关闭执行关闭全屏操作");
                }
            }
        }
    }
}
