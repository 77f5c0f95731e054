/*
 * Builds this mode's live page. initView adds a new frame container to the center column, sizes
 * and centers it to the live display area, and hands it to SsrLiveRoomComponent together with the
 * video presenter, user status manager and course data inherited from the base fragment. The left
 * and lecture areas are views found in the layout, and key and size-change handling do nothing.
 */
package com.dradenor.yike.mvp.ssr;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.widget.LiveFrameyout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.common.log.LiveRoomStatLog;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.page.BasePageFragment;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class SsrFragment extends BasePageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initView, so it is null until that runs.
     */
    private LiveFrameyout mFlMainContainner;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_ssr;
    }

    @Override
    public ViewGroup getLeftView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77556, new Class[0], ViewGroup.class);
        return proxy.isSupported ? (ViewGroup) proxy.result : (ViewGroup) findViewById(R.id.layout_container_left);
    }

    @Override
    public ViewGroup getLectureView(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 77555, new Class[]{Integer.TYPE}, ViewGroup.class);
        // The index argument is ignored, so every index returns the same layout.
        return proxy.isSupported ? (ViewGroup) proxy.result : (ViewGroup) findViewById(R.id.oc_four_one_report_layout);
    }

    /**
     * Key presses get no handling on this page.
     */
    @Override
    public void onKeyDown() {
    }

    /**
     * Empty, so the call at the end of initView has no effect.
     */
    private void onSizeChange() {
    }

    @Override
    public void initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 77554, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh container is made and added on each initView call.
        this.mFlMainContainner = new LiveFrameyout(getContext());
        ((ViewGroup) findViewById(R.id.layout_container_center)).addView(this.mFlMainContainner);
        // The id must be set before the lookup below, which finds the container by this id.
        this.mFlMainContainner.setId(R.id.fl_main_container_ss);
        Size liveDisplayArea = InClassSizeUtils.getLiveDisplayArea();
        // Read after addView, so the parent may already have assigned params; null falls back to
        // full-size params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mFlMainContainner.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The sized area sits in the middle of the column.
        layoutParams.gravity = Gravity.CENTER;
        // Width and height replace the MATCH_PARENT defaults with the computed live display
        // area.
        layoutParams.width = liveDisplayArea.getWidth();
        layoutParams.height = liveDisplayArea.getHeight();
        this.mFlMainContainner.setLayoutParams(layoutParams);
        // Resolves the container through the id set above and passes it to the installer.
        ViewGroup mainContainer = (ViewGroup) findViewById(R.id.fl_main_container_ss);
        // The inherited presenter, status manager and data are read into locals before the install
        // call.
        MvpVideoPlayerPresenter mVideoPresenter = this.mVideoPresenter;
        UserStatusManager userStatusManager = this.userStatusManager;
        MvpData mvpData = this.mvpData;
        // Course id, lesson id, preload data and the X5 flag all come from the same MvpData
        // object.
        SsrLiveRoomComponent.install(mainContainer, mVideoPresenter, userStatusManager, mvpData, mvpData.courseId, mvpData.lessonId, mvpData.preLoadData, mvpData.useX5Kit);
        onSizeChange();
        // Screen size is logged only after the container is sized and the component installed.
        LiveRoomStatLog.statScreenSize(getActivity());
    }
}
