/*
 * Builds the in-class page from the frag_in_class layout. On initView it takes the root frame and
 * adds a centered live-area container sized by InClassSizeUtils. It then lets subclasses install
 * the main live-room page and logs the screen size. The lecture and left areas are looked up by id
 * in the inflated layout.
 */
package com.dradenor.yike.mvp.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.R;
import com.baidu.homework.livecommon.widget.LiveFrameyout;
import com.dradenor.yike.mvp.common.log.LiveRoomStatLog;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;

public abstract class AbsInClassFragment extends BasePageFragment {
    protected FrameLayout root;
    protected ViewGroup viewContainer;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.frag_in_class;
    }

    @Override
    public void initView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // root must be assigned first, because configLiveArea adds the live container to it.
        root = (FrameLayout) findViewById(R.id.frag_root);
        configLiveArea();
        // Runs after configLiveArea, so a subclass overriding this hook can rely on viewContainer
        // already being attached.
        onRequestInstallMainLiveRoomPage();
        LiveRoomStatLog.statScreenSize(getActivity());
    }

    /**
     * 安装直播间主布局区域
     */
    public void onRequestInstallMainLiveRoomPage() {

    }

    @Override
    public void onKeyDown() {

    }


    @Override
    public ViewGroup getLeftView() {
        return (ViewGroup) findViewById(R.id.fl_left_layout);
    }

    public void configLiveArea() {
        viewContainer = new LiveFrameyout(getContext());
        root.addView(viewContainer);
        viewContainer.setId(R.id.fl_middle_layout);
        Size size = InClassSizeUtils.getLiveDisplayArea();
        // addView normally assigns default layout params, so the fallback below only applies if
        // none are present.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewContainer.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        lp.width = size.getWidth();
        lp.height = size.getHeight();
        lp.gravity = Gravity.CENTER;
        viewContainer.setLayoutParams(lp);
    }

    @Override
    public ViewGroup getLectureView(int type) {
        // The type argument is not consulted; every type gets the same lesson container.
        return (ViewGroup) findViewById(R.id.fl_lesson_layout);
    }
}
