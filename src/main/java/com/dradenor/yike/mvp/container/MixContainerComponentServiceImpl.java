/*
 * Configures the mixed courseware container, whose lecture area is backed by an app container
 * fetched from containerManager under the key COCOS_LECTURE_ID_1. The constructor casts the host
 * context to LiveBaseActivity. initView runs the base setup and then hides the stage and both web
 * layouts of lectureView. Capture checks and pause and resume events are forwarded to that app
 * container when it is present. Courseware visibility is mirrored inversely onto the teacher
 * avatar through ICourseAreaStreamService, and the diff configure builds MixPPTStatusView with the
 * radius from pptRadius.
 */
package com.dradenor.yike.mvp.container;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ControllerProvider;
import com.baidu.media.ComponentHost;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.appimpl.CocosNaMixAppContainer;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.ppt.MixPPTStatusView;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.plugin.ppt.CourseWareComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class MixContainerComponentServiceImpl extends ContainerComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the host context at construction; the host context must be a LiveBaseActivity, or
     * the cast throws ClassCastException.
     */
    private LiveBaseActivity mActivity;

    public MixContainerComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter mvpVideoPlayerPresenter, ViewGroup viewGroup, UserStatusManager userStatusManager, long firstId, long secondId) {
        super(componentHost, mvpVideoPlayerPresenter, viewGroup, userStatusManager, firstId, secondId);
        this.mActivity = (LiveBaseActivity) componentHost.getContext();
    }

    @Override
    public void addContainerContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Index 0 makes lectureView the first child, drawn beneath any children already in the
        // container.
        this.container.addView(this.lectureView, 0);
    }

    @Override
    public CourseWareComponentDiffConfigure configDiffConfigure(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 64072, new Class[]{Context.class}, CourseWareComponentDiffConfigure.class);
        // Each configPptStatusView call builds a new MixPPTStatusView. configRadius reads the
        // outer pptRadius at call time, so an override of pptRadius changes the radius.
        return proxy.isSupported ? (CourseWareComponentDiffConfigure) proxy.result : new CourseWareComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <StatuView extends PPTStatusView> StatuView configPptStatusView(Context statusContext) {
                ChangeQuickRedirect innerRedirect = changeQuickRedirect;
                PatchProxyResult innerProxy = PatchProxy.proxy(new Object[]{statusContext}, this, innerRedirect, false, 64077, new Class[]{Context.class}, PPTStatusView.class);
                return innerProxy.isSupported ? (StatuView) innerProxy.result : (StatuView) new MixPPTStatusView(statusContext);
            }

            @Override
            public int configRadius() {
                ChangeQuickRedirect innerRedirect = changeQuickRedirect;
                PatchProxyResult innerProxy = PatchProxy.proxy(new Object[0], this, innerRedirect, false, 64078, new Class[0], Integer.TYPE);
                return innerProxy.isSupported ? ((Integer) innerProxy.result).intValue() : MixContainerComponentServiceImpl.this.pptRadius();
            }
        };
    }

    /**
     * Sets three areas of lectureView to GONE so they take no layout space. It relies on
     * lectureView and the views its getters return being non-null.
     */
    public void dealRecordView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.lectureView.getStageOnContainner().setVisibility(View.GONE);
        this.lectureView.getFragmentMvpUpWebLayout().setVisibility(View.GONE);
        this.lectureView.getFragmentMvpBelowWebLayout().setVisibility(View.GONE);
    }

    @Override
    public ViewGroup getCoverView() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 64069, new Class[0], ViewGroup.class);
        // Uses the stage view of lectureView as the cover, or returns null when lectureView is not
        // set.
        return proxy.isSupported ? (ViewGroup) proxy.result : this.lectureView != null ? this.lectureView.getStageOnContainner() : null;
    }

    @Override
    public ViewGroup getPPTStatusView() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 64070, new Class[0], ViewGroup.class);
        // Delegates to the status view held by lectureView, so lectureView must already be set
        // when this is called.
        return proxy.isSupported ? (ViewGroup) proxy.result : this.lectureView.getPPTStatusView();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: dealRecordView runs after the base setup, so its GONE settings are
        // applied on top of whatever visibility the base leaves.
        super.initView();
        dealRecordView();
    }

    @Override
    public boolean lbpCanCapture() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 64074, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Capture is allowed only when the COCOS_LECTURE_ID_1 container exists and its canCapture
        // returns true. A null containerManager or a missing container yields false.
        AbsAppContainer obtainAppContainer = this.containerManager != null ? this.containerManager.obtainAppContainer("COCOS_LECTURE_ID_1") : null;
        return obtainAppContainer != null && obtainAppContainer.canCapture();
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 64075, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            // The base pause runs first. The lecture app container is then paused only if it is a
            // CocosNaMixAppContainer; other container types get no forwarded event.
            super.onPause(lifecycleOwner);
            AbsAppContainer absAppContainer = null;
            if (this.containerManager != null) {
                absAppContainer = this.containerManager.obtainAppContainer("COCOS_LECTURE_ID_1");
            }
            if (absAppContainer == null || !(absAppContainer instanceof CocosNaMixAppContainer)) {
                return;
            }
            ((CocosNaMixAppContainer) absAppContainer).onPause();
        }
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 64076, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            // Mirrors onPause: the base resume runs first, then a CocosNaMixAppContainer, if
            // present, is resumed.
            super.onResume(lifecycleOwner);
            AbsAppContainer absAppContainer = null;
            if (this.containerManager != null) {
                absAppContainer = this.containerManager.obtainAppContainer("COCOS_LECTURE_ID_1");
            }
            if (absAppContainer == null || !(absAppContainer instanceof CocosNaMixAppContainer)) {
                return;
            }
            ((CocosNaMixAppContainer) absAppContainer).onResume();
        }
    }

    @Override
    public void visibilityCourseWareComponent(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64073, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("keyan", "--课件是否显示1--" + visible);
        super.visibilityCourseWareComponent(visible);
        // The avatar gets the opposite state: visible courseware hides the avatar and hidden
        // courseware shows it. This is skipped when the lookup returns null.
        ICourseAreaStreamService iCourseAreaStreamService = ControllerProvider.getInstance().getManager(ICourseAreaStreamService.class);
        if (iCourseAreaStreamService != null) {
            iCourseAreaStreamService.visibilityTeacherAvatarComponent(!visible);
        }
    }

    /**
     * Overridable source of the radius read by the configure's configRadius.
     */
    public int pptRadius() {
        return 8;
    }
}
