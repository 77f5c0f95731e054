/*
 * Configures another courseware container variant. lectureView is inserted at index 0 of the
 * container. After the base setup, initView hides the PPT status view together with the stage and
 * both web layouts of lectureView. Capture permission comes from the app container registered as
 * COCOS_LECTURE_ID_1, and the diff configure builds HalfPPTStatusView with the radius from
 * pptRadius. Courseware visibility is mirrored inversely onto the teacher avatar through
 * ICourseAreaStreamService.
 */
package com.dradenor.yike.mvp.container;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.ControllerProvider;
import com.baidu.media.ComponentHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.plugin.ppt.CourseWareComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.ppt.view.HalfPPTStatusView;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class RecordContainerComponentServiceImpl extends ContainerComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecordContainerComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter mvpVideoPlayerPresenter, ViewGroup viewGroup, UserStatusManager userStatusManager, long firstId, long secondId) {
        super(componentHost, mvpVideoPlayerPresenter, viewGroup, userStatusManager, firstId, secondId);
    }

    @Override
    public void addContainerContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Index 0 makes lectureView the first child, drawn beneath any children already in the
        // container.
        this.container.addView(this.lectureView, 0);
    }

    @Override
    public CourseWareComponentDiffConfigure configDiffConfigure(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 64082, new Class[]{Context.class}, CourseWareComponentDiffConfigure.class);
        // Each configPptStatusView call builds a new HalfPPTStatusView. configRadius reads the
        // outer pptRadius at call time.
        return proxy.isSupported ? (CourseWareComponentDiffConfigure) proxy.result : new CourseWareComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <StatuView extends PPTStatusView> StatuView configPptStatusView(Context statusContext) {
                ChangeQuickRedirect innerRedirect = changeQuickRedirect;
                PatchProxyResult innerProxy = PatchProxy.proxy(new Object[]{statusContext}, this, innerRedirect, false, 64086, new Class[]{Context.class}, PPTStatusView.class);
                return innerProxy.isSupported ? (StatuView) innerProxy.result : (StatuView) new HalfPPTStatusView(statusContext);
            }

            @Override
            public int configRadius() {
                ChangeQuickRedirect innerRedirect = changeQuickRedirect;
                PatchProxyResult innerProxy = PatchProxy.proxy(new Object[0], this, innerRedirect, false, 64087, new Class[0], Integer.TYPE);
                return innerProxy.isSupported ? ((Integer) innerProxy.result).intValue() : RecordContainerComponentServiceImpl.this.pptRadius();
            }
        };
    }

    public void dealRecordView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the mixed container's version, this one also hides the PPT status view before
        // setting the three lectureView areas to GONE. It relies on lectureView being non-null.
        hidePPTStatusView();
        this.lectureView.getStageOnContainner().setVisibility(View.GONE);
        this.lectureView.getFragmentMvpUpWebLayout().setVisibility(View.GONE);
        this.lectureView.getFragmentMvpBelowWebLayout().setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // dealRecordView must follow the base setup so that its hiding is applied last.
        super.initView();
        dealRecordView();
    }

    @Override
    public boolean lbpCanCapture() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 64085, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns true only when containerManager is non-null, the COCOS_LECTURE_ID_1 container
        // exists, and its canCapture returns true.
        AbsAppContainer obtainAppContainer = this.containerManager != null ? this.containerManager.obtainAppContainer("COCOS_LECTURE_ID_1") : null;
        return obtainAppContainer != null && obtainAppContainer.canCapture();
    }

    @Override
    public void showPPTStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Overrides the base behaviour and passes the fixed value 6 to showPPTStatusView.
        showPPTStatusView(6);
    }

    @Override
    public void visibilityCourseWareComponent(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64083, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("keyan", "--课件是否显示2--" + visible);
        super.visibilityCourseWareComponent(visible);
        // The avatar gets the opposite state of the courseware. This is skipped when no
        // ICourseAreaStreamService is returned.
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
