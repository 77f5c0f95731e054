/*
 * Connects the H5 plugin layer and the H5 message manager to a live-room component's lifecycle.
 * The constructor stores the two course-ware containers, the user status manager and the course
 * and lesson ids, then init builds an H5PluginUtil with its listeners, starts H5MessageManager
 * with room and user data plus a result listener, and registers the 36002 re-dispatcher. The
 * lifecycle callbacks forward to the manager singleton and the plugin, and onDestroy releases
 * both. The webViewP field links the plugin show listener, which hides the container of pid 1000,
 * to startAnswerAnim, whose end callback makes that container visible again.
 */
package com.dradenor.yike.mvp.h5.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentInfo;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.SignalModel;
import com.baidu.media.UserItem2;
import com.baidu.homework.common.net.model.v1.InteractResultLcsBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.listener.IGetLectureAreaListener;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.h5.H5PluginUtil;
import com.dradenor.yike.mvp.h5.consumer.Fe36002SignalConsumerDispatcher;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.ranking.service.IRankingComponentService;
import com.dradenor.yike.mvp.view.LottieAnimationType;
import com.dradenor.yike.mvp.view.MvpStartAnswerView;

@ComponentInfo(name = "FE通用服务")
public class FePluginComponentServiceImpl extends AbsComponentService implements IFePluginComponentService {
    private static final String TAG = "service-plugin-fe";
    /**
     * Every PatchProxy.proxy call in this class passes this static hook, including the calls
     * inside the anonymous listeners, which resolve the name to this outer field. When a call
     * reports isSupported, the patched result is returned and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private UserStatusManager userStatusManager;
    /**
     * Created in init and set to null in onDestroy, which is why onKeyDown and onResume check it
     * for null.
     */
    private H5PluginUtil plugin; // 多个h5 C端插件
    /**
     * Returned by getPPTView.
     */
    private ViewGroup courseWareContainer;
    /**
     * Returned by the lecture-area listener and by getLecture and getInteractShowArea, so plugins
     * and interactions are placed in the mirror container.
     */
    private ViewGroup courseWareMirrorContainer;

    private long courseId;
    private long lessonId;
    private Fe36002SignalConsumerDispatcher fe36002SignalConsumerDispatcher;

    /**
     * init runs last, because it reads courseId, lessonId and userStatusManager and needs them
     * already assigned.
     */
    public FePluginComponentServiceImpl(ComponentHost controllerProvider, ViewGroup courseWareContainer,
                                        ViewGroup courseWareMirrorContainer, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(controllerProvider);
        this.courseWareContainer = courseWareContainer;
        this.courseWareMirrorContainer = courseWareMirrorContainer;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65604, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The host context must be a LiveBaseActivity, or this cast throws ClassCastException.
        LiveBaseActivity activity = (LiveBaseActivity) controllerProvider.getContext();

        RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
        long classId = roomInitInfo.studentInfo.classId;
        long groupId = roomInitInfo.studentInfo.groupInfos.groupId;
        long liveRoomId = roomInitInfo.roomInfo.liveRoomId;

        // The handler is bound to the main looper, so any work the plugin posts through it runs on
        // the UI thread.
        plugin = new H5PluginUtil(activity.getH5PluginController(), new Handler(Looper.getMainLooper()), new BaseInfo(activity, lessonId, courseId, PluginType.MATH_LIVE));
        plugin.listenH5Plugin(activity);
        // The lecture area is the mirror container, and getCustomParent returns null for every
        // pid.
        plugin.setLectureAreaListener(new IGetLectureAreaListener() {
            @Override
            public ViewGroup getLectureArea() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65613, new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                }
                return courseWareMirrorContainer;
            }

            @Override
            public ViewGroup getCustomParent(int pid) {
                return null;
            }
        });
        // Only onShowing does anything; the other callbacks are left empty.
        plugin.setListenPluginListener(new H5PluginUtil.IOnListenPluginListener() {
            @Override
            public void onErrorWhenShow(String plugin, String reason) {
            }

            @Override
            public void notifyNothing() {
            }

            @Override
            public void onShowing(H5PluginConfig config) {
                if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 65614, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For pid 1000 the web view's parent is set to INVISIBLE, which keeps its layout
                // space, unlike GONE. It is stored in webViewP so that the end callback in
                // startAnswerAnim can show it again.
                if (config.lcsModel.pid == 1000) {
                    // 先隐藏插件容器，作答动画结束后再显示
                    webViewP = (ViewGroup) config.webView.getParent();
                    webViewP.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onHided(H5PluginConfig config) {
            }
        });

        // The result is used without a null check, so the own user's info must already be
        // available when this service is built.
        UserItem2 user = userStatusManager.getOwnUserInfo();
        // showMsgResultListener is already set here, because field initializers run after super()
        // returns and before the rest of the constructor body, which calls init.
        H5MessageManager.getInstance().initData(activity, courseId, lessonId, classId, groupId, liveRoomId,
                user.labelId, user.avatar, false, 0L, showMsgResultListener, true);

        // Registered after the message manager is initialized, so that 36002 sub-signals are only
        // re-dispatched once the manager is set up.
        fe36002SignalConsumerDispatcher = new Fe36002SignalConsumerDispatcher();
        fe36002SignalConsumerDispatcher.register();
    }

    /**
     * Bridges events from the message manager to the ranking service, the user status manager and
     * the course-ware containers. Each ranking callback looks up IRankingComponentService at call
     * time, and does nothing if none is registered.
     */
    private H5MessageManager.IShowMsgResultListener showMsgResultListener = new H5MessageManager.IShowMsgResultListener() {
        @Override
        public void showRankingResult() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65616, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            IRankingComponentService rankService = ControllerProvider.getInstance().getManager(IRankingComponentService.class);
            if (rankService != null) {
                rankService.dealCloseMsg(true);
            }
        }

        @Override
        public void showRankingProgress() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65615, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            IRankingComponentService rankService = ControllerProvider.getInstance().getManager(IRankingComponentService.class);
            if (rankService != null) {
                rankService.showRankingProgress();
            }
        }

        @Override
        public void recvCloseMsg(SignalModel signal, final long qId) {
            if (PatchProxy.proxy(new Object[]{signal, new Long(qId)}, this, changeQuickRedirect, false, 65617, new Class[]{SignalModel.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            LivingRoomLogger.debug(TAG, "LottieAnimationType 执行 recvCloseMsg 显示为作答动画, 2秒后自动关闭");
            if (userStatusManager != null) {
                // The bean carries only interactId = qId; its other fields keep their defaults.
                InteractResultLcsBean interactResultLcsBean = new InteractResultLcsBean();
                interactResultLcsBean.interactId = qId;
                userStatusManager.stopAnswerUpdateAllInteractResultStatus(interactResultLcsBean);
            }
        }

        @Override
        public boolean isShowRankingPlugin() {
            // Returns false when no ranking service is registered.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65618, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            IRankingComponentService service = ControllerProvider.getInstance().getManager(IRankingComponentService.class);
            if (service != null) {
                return service.isRankingShow();
            }
            return false;
        }

        @Override
        public void resetUserResultView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65622, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LivingRoomLogger.debug(TAG, "LottieAnimationType 执行 resetUserResultView 重置作答状态");
            if (userStatusManager != null) {
                // A fresh, empty bean together with RESULT_RESET_VIEW asks the status manager to
                // reset the result view.
                userStatusManager.updateInteractResultStaus(new InteractResultLcsBean(), LottieAnimationType.RESULT_RESET_VIEW, true);
            }
        }

        @Override
        public ViewGroup getLecture() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65620, new Class[0], ViewGroup.class);
            if (result.isSupported) {
                return (ViewGroup) result.result;
            }
            return courseWareMirrorContainer;
        }

        @Override
        public ViewGroup getPPTView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65619, new Class[0], ViewGroup.class);
            if (result.isSupported) {
                return (ViewGroup) result.result;
            }
            return courseWareContainer;
        }

        @Override
        public void closeRank() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65621, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            IRankingComponentService rankService = ControllerProvider.getInstance().getManager(IRankingComponentService.class);
            if (rankService != null) {
                rankService.closeRank();
            }
        }

        @Override
        public ViewGroup getInteractShowArea() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65623, new Class[0], ViewGroup.class);
            if (result.isSupported) {
                return (ViewGroup) result.result;
            }
            return courseWareMirrorContainer;
        }
    };

    // 强制把所有mvp的控件全部隐藏
    @Override
    public void forceFinishNoneAnyFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.forceFinishNoneAnyFeedback();
        try {
            H5MessageManager.getInstance().getH5Controller().hideAll();
        } catch (Exception e) {
            // 隐藏失败时忽略
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 65612, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        if (plugin != null) {
            plugin.release();
            plugin = null;
        }
        H5MessageManager.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 65607, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (plugin != null) {
            plugin.onKeyButton(keyCode);
        }
        return false;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 65610, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause(owner);
        H5MessageManager.getInstance().onPause();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 65608, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        if (plugin != null) {
            plugin.checkH5PluginView();
        }
        H5MessageManager.getInstance().onResume();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 65609, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(owner);
        H5MessageManager.getInstance().onStart();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 65611, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);
        H5MessageManager.getInstance().onStop();
    }

    private ViewGroup webViewP; // pid为1000的插件容器，先隐藏，作答动画结束后再显示

    @Override
    public void startAnswerAnim(final HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 65605, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // On this early return and the one below, returnCallback is never called, so the H5 caller
        // gets no reply.
        if (controllerProvider == null) {
            LivingRoomLogger.debug(TAG, "startAnswerAnim -> controllerProvider is null, return.");
            return;
        }
        Activity activity = (Activity) controllerProvider.getContext();
        if (ActivityUtils2.isActivityFinished(activity)) {
            LivingRoomLogger.debug(TAG, "startAnswerAnim -> activity is destroy, return.");
            return;
        }
        // 显示动画
        MvpStartAnswerView startAnswerLottieAnim = new MvpStartAnswerView(activity);
        startAnswerLottieAnim.setOnEnd(new MvpStartAnswerView.OnEnd() {
            @Override
            public void onEnd() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65624, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (returnCallback != null) {
                    // The callback is answered with an empty string before the hidden container
                    // becomes visible again.
                    returnCallback.call("");
                }
                if (webViewP != null) {
                    webViewP.setVisibility(View.VISIBLE);
                }
                webViewP = null; // 使用后置空
            }
        });
        startAnswerLottieAnim.start();
    }
}
