/*
 * Owns the interaction widget inside a host container and moves the owner's and the teacher's
 * avatar views into it and back. install must run before binding, because the bind methods only
 * touch the widget when it exists. uninstall removes the widget and releases the avatar handler.
 * Binding records the view, hands it to the widget and tells SsrAvatarComponentHandler about the
 * borrow. Returning hands the view back through the matching component service from
 * ControllerProvider. The last bound views are kept in fields so the return methods and the two
 * getters can reach them.
 */
package com.dradenor.yike.mvp.ssr.lianmai.plugin;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.baidu.media.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.utils.SsrAvatarComponentHandler;
import com.dradenor.yike.mvp.ssr.utils.SsrInteractingOwnerAvatarComponentMonitor;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

/**
 * Implements the raw interface, so Result becomes Object. The typed bindOwnerAvatarView and
 * bindTeacherAvatarView return this controller for chaining.
 */
public class SsrLianMainLianMainMainController implements ISsrLianMainMainController {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SsrAvatarComponentHandler avatarComponentHandler;
    /**
     * Started on owner bind with false and removed on owner return with true. The teacher view
     * never goes through it.
     */
    private SsrInteractingOwnerAvatarComponentMonitor monitor;
    /**
     * Set by install and searched by uninstall. It stays null until the first install.
     */
    private ViewGroup container;
    private SsrLianMainLianMainMainWidget widget;
    private static final String TAG = "SsrMainController";
    private BaseVideoAvatarView teacherAvatarView;
    /**
     * Last views bound. They stay set after a return, so a second return call acts on the same
     * views again.
     */
    private HxLiveUserAvatarView userAvatarView;

    public SsrLianMainLianMainMainController() {
        this.avatarComponentHandler = new SsrAvatarComponentHandler();
        this.monitor = new SsrInteractingOwnerAvatarComponentMonitor();
    }

    public void install(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 77673, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before uninstall runs, because uninstall searches this container for an existing
        // widget. Calling install twice therefore replaces the widget instead of stacking a second
        // one.
        this.container = container;
        uninstall();
        widget = new SsrLianMainLianMainMainWidget(container.getContext());
        container.addView(widget);
    }

    public void uninstall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The matcher selects only SsrLianMainLianMainMainWidget views for removal.
        ViewTreeUtils.removeChild(container, new ViewTreeUtils.ViewMatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean instanceOf(View view) {
                return view instanceof SsrLianMainLianMainMainWidget;
            }
        });
        // Release runs even when no widget was found. The widget field is not cleared, so a bind
        // after uninstall still reaches the detached widget.
        avatarComponentHandler.release();
    }

    /**
     * 为拥有者设定View
     */
    @Override
    public Object bindOwnerView(HxLiveUserAvatarView userAvatarView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userAvatarView}, this, changeQuickRedirect, false, 77679, new Class[]{HxLiveUserAvatarView.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Delegates to the typed method, which returns this controller.
        return bindOwnerAvatarView(userAvatarView);
    }

    /**
     * 为老师设定View
     */
    @Override
    public Object bindTeacherView(BaseVideoAvatarView surfaceView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 77680, new Class[]{BaseVideoAvatarView.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return bindTeacherAvatarView(surfaceView);
    }

    public SsrLianMainLianMainMainController bindOwnerAvatarView(HxLiveUserAvatarView userAvatarView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userAvatarView}, this, changeQuickRedirect, false, 77676, new Class[]{HxLiveUserAvatarView.class}, SsrLianMainLianMainMainController.class);
        if (result.isSupported) {
            return (SsrLianMainLianMainMainController) result.result;
        }
        // Stored before the widget check, so a bind before install still lets
        // returnOwnerAvatarView give the view back later.
        this.userAvatarView = userAvatarView;
        if (widget != null) {
            SsrLog.d(TAG, "私聊连麦绑Avatar视图， 隐藏简介信息");
            // The monitor starts first, then the view moves into the widget, and only then is the
            // handler told about the borrow.
            monitor.startMonitor(userAvatarView, false);
            widget.bindOwnerAvatarView(userAvatarView);
            avatarComponentHandler.handleVisibleViewWhenBorrow(userAvatarView);
        }
        return this;
    }

    public SsrLianMainLianMainMainController bindTeacherAvatarView(BaseVideoAvatarView surfaceView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 77675, new Class[]{BaseVideoAvatarView.class}, SsrLianMainLianMainMainController.class);
        if (result.isSupported) {
            return (SsrLianMainLianMainMainController) result.result;
        }
        // Recorded even when null or when no widget exists, so a later returnTeacherAvatarView
        // follows whatever was last passed in.
        teacherAvatarView = surfaceView;
        if (widget != null) {
            widget.bindTeacherAvatarView(surfaceView);
            // The widget ignores a null view on its own, but the handler is only called with a
            // real view.
            if (surfaceView != null) {
                avatarComponentHandler.handleVisibleViewWhenBorrow(surfaceView);
            }
        }
        return this;
    }

    /**
     * 为拥有者归还AvatarView
     */
    @Override
    public void returnOwnerAvatarView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing was bound, so there is nothing to give back.
        if (userAvatarView == null) {
            SsrLog.e(TAG, "returnOwnerAvatarView() -> userAvatarView is null, return.");
            return;
        }

        // If the group students service is not registered, nothing is returned and the monitor
        // keeps running.
        final IGroupStudentsComponentService startService = ControllerProvider
                .getInstance()
                .getManager(IGroupStudentsComponentService.class);
        if (startService != null) {
            // 归还Avatar视图
            startService.returnUserAvatarView(userAvatarView);
            // The handler is notified only after the service has taken the view back; the monitor
            // is then removed with true.
            avatarComponentHandler.handleGonViewWhenReturn(userAvatarView);
            if (userAvatarView != null) {
                SsrLog.d(TAG, "私聊连麦结束，归还Avatar视图， " + "显示简介信息");
                monitor.removeMonitor(userAvatarView, true);
            }
        }
    }

    /**
     * 为老师归还AvatarView
     */
    @Override
    public void returnTeacherAvatarView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77678, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (teacherAvatarView == null) {
            SsrLog.e(TAG, "returnTeacherAvatarView() -> teacherVideoView is null, return.");
            return;
        }
        // Unlike the owner path, the teacher return involves no monitor.
        final ITeacherAvatarComponentService startService = ControllerProvider
                .getInstance()
                .getManager(ITeacherAvatarComponentService.class);
        if (startService != null) {
            startService.returnUserAvatarView(teacherAvatarView);
            avatarComponentHandler.handleGonViewWhenReturn(teacherAvatarView);
        }
    }

    /**
     * Returns the last bound owner view, even after it has been returned.
     */
    public HxLiveUserAvatarView getMicingUserAvatarView() {
        return userAvatarView;
    }

    public BaseVideoAvatarView getTeacherAvatarView() {
        return teacherAvatarView;
    }
}
