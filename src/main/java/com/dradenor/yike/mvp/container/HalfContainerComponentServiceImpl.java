/*
 * Configures the half-layout courseware container. After the base constructor, it applies an
 * initial courseware visibility derived from userStatusManager.liveStatus and inserts lectureView
 * at index 0 of the container. It also supplies a diff configure that builds HalfPPTStatusView
 * with a radius taken from pptRadius. Visibility requests go through
 * visibilityCourseWareComponent, which can refuse hides and otherwise keeps lectureView and the
 * teacher avatar in opposite states. Methods that call PatchProxy first return its result and skip
 * their body when it reports the call supported.
 */
package com.dradenor.yike.mvp.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.ControllerProvider;
import com.baidu.media.ComponentHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.plugin.ppt.CourseWareComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.ppt.view.HalfPPTStatusView;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class HalfContainerComponentServiceImpl extends ContainerComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set through setCoursewareControlShowing. While it is true, hide requests reaching
     * visibilityCourseWareComponent are dropped, so the courseware stays shown.
     */
    private boolean coursewareControlShowing = false;

    public HalfContainerComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter mvpVideoPlayerPresenter, ViewGroup viewGroup, UserStatusManager userStatusManager, long firstId, long secondId) {
        super(componentHost, mvpVideoPlayerPresenter, viewGroup, userStatusManager, firstId, secondId);
        // Runs after the super constructor returns, so the initial visibility passes through this
        // class's overridden visibilityCourseWareComponent and its guards.
        initHalfComponent();
    }

    private void initHalfComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: liveStatus 1 passes false, a hide request; any other value passes true. At this
        // point coursewareControlShowing is still false, so with liveStatus 1 the hide reaches the
        // super call.
        visibilityCourseWareComponent(1 != this.userStatusManager.liveStatus);
    }

    @Override
    public void addContainerContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Index 0 makes lectureView the first child, drawn beneath any children already in the
        // container.
        this.container.addView(this.lectureView, 0);
    }

    @Override
    public CourseWareComponentDiffConfigure configDiffConfigure(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 64063, new Class[]{Context.class}, CourseWareComponentDiffConfigure.class);
        // Each configPptStatusView call builds a new HalfPPTStatusView. configRadius reads the
        // outer pptRadius at call time, so an override of pptRadius changes the radius.
        return proxy.isSupported ? (CourseWareComponentDiffConfigure) proxy.result : new CourseWareComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <StatuView extends PPTStatusView> StatuView configPptStatusView(Context statusContext) {
                ChangeQuickRedirect innerRedirect = changeQuickRedirect;
                PatchProxyResult innerProxy = PatchProxy.proxy(new Object[]{statusContext}, this, innerRedirect, false, 64065, new Class[]{Context.class}, PPTStatusView.class);
                return innerProxy.isSupported ? (StatuView) innerProxy.result : (StatuView) new HalfPPTStatusView(statusContext);
            }

            @Override
            public int configRadius() {
                ChangeQuickRedirect innerRedirect = changeQuickRedirect;
                PatchProxyResult innerProxy = PatchProxy.proxy(new Object[0], this, innerRedirect, false, 64066, new Class[0], Integer.TYPE);
                return innerProxy.isSupported ? ((Integer) innerProxy.result).intValue() : HalfContainerComponentServiceImpl.this.pptRadius();
            }
        };
    }

    /**
     * Overridable source of the radius used by the configure's configRadius.
     */
    public int pptRadius() {
        return 8;
    }

    @Override
    public void setCoursewareControlShowing(boolean showing) {
        this.coursewareControlShowing = showing;
    }

    @Override
    public void visibilityCourseWareComponent(boolean visible) {
        // Hide requests stop here while coursewareControlShowing is true; show requests pass this
        // check.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64064, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported
                || (this.coursewareControlShowing && !visible)) {
            return;
        }
        // A hide request while liveStatus is anything other than 1 is logged and dropped, so only
        // liveStatus 1 lets the courseware area be hidden.
        if (this.userStatusManager.liveStatus != 1 && !visible) {
            RecoverLog.e("HalfContainerComponentServiceImpl", "未上课不应该隐藏课件区，需要显示PPTStatusView");
            return;
        }
        super.visibilityCourseWareComponent(visible);
        // The avatar service is looked up on each call. If it or lectureView is null, only the
        // super call has taken effect.
        ITeacherAvatarComponentService iTeacherAvatarComponentService = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
        if (iTeacherAvatarComponentService == null || this.lectureView == null) {
            return;
        }
        // Courseware and avatar are kept opposite. Showing lectureView hides the avatar; hiding it
        // uses INVISIBLE, which keeps its layout space, and then shows the avatar.
        if (visible) {
            this.lectureView.setVisibility(View.VISIBLE);
            iTeacherAvatarComponentService.visibilityTeacherAvatarComponent(false);
            return;
        }
        this.lectureView.setVisibility(View.INVISIBLE);
        iTeacherAvatarComponentService.visibilityTeacherAvatarComponent(true);
    }

    @Override
    public boolean isHalfContainer() {
        return true;
    }
}
