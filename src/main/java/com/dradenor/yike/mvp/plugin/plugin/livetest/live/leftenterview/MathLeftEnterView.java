/*
 * Shows a left entrance with an elapsed-time label for the current test and coordinates with the
 * shared popup manager. It takes its LiveTestInfo from the presenter, attaches the view hidden and
 * forwards taps to the presenter. show hides all popups and refreshes the time from the parsed
 * start time. close hides the view, lets the next popup appear and drops the timer helper, which
 * the next show recreates.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.live.leftenterview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.PopupManager;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.ClassPracticePresenter;
import com.dradenor.yike.mvp.plugin.plugin.livetest.util.ShowTimerHelper;

public class MathLeftEnterView implements ILeftTestEnterView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LiveTestInfo examInfo;
    private RelativeLayout mRootView;
    private ViewGroup mAnchor;
    private ClassPracticePresenter presenter;

    private TextView mEntryTv; // 入口
    private TextView timeTv; // 开启时间

    private ShowTimerHelper showTimerHelper;


    public MathLeftEnterView(ClassPracticePresenter presenter, ViewGroup anchor) {
        this.presenter = presenter;
        mAnchor = anchor;
        examInfo = presenter.getInputer();
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveBaseActivity activity = examInfo.mActivity;
        // With no activity nothing is built and mRootView stays null; close and release check for
        // that, and show returns early on the same condition.
        if (activity != null) {
            mRootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.main_mp_exam_left_top_enter_view, null);
            timeTv = mRootView.findViewById(R.id.tv_mp_exam_time);
            mEntryTv = mRootView.findViewById(R.id.tv_mp_exam_enter_test);

            mEntryTv.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74220, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (presenter != null) {
                        presenter.onLeftEntranceClick();
                    }
                }
            });

            showTimerHelper = new ShowTimerHelper(examInfo);

            // The new view has no parent, so this only hides it before it is added.
            release();
            mAnchor.addView(mRootView);
        }
    }

    private void updateHavingTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // close sets the helper to null, so it is rebuilt here on the next show.
        if (showTimerHelper == null) {
            showTimerHelper = new ShowTimerHelper(examInfo);
        }
        // Elapsed seconds since the test opened: a server time of 1,060,000 ms gives 1060 s, and
        // with a startTime of 1000 the helper gets 60. With no parsed item, startTime is 0 and the
        // whole server time is passed.
        long time = DateUtils.getApproximateServerTimeMillis() / 1000;
        showTimerHelper.showTimeView(timeTv, time - presenter.getInputer().getTestItem().startTime);
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74218, new Class[0], Void.TYPE).isSupported || mRootView == null) {
            return;
        }
        mRootView.setVisibility(View.GONE);
        // Paired with hideAllPopups in show, so other popups return once this entrance is hidden.
        PopupManager.getInstance().showNextPopup(null);
        if (showTimerHelper != null) {
            showTimerHelper.release();
            showTimerHelper = null;
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        close();
        if (mAnchor != null && mRootView != null && mRootView.getParent() != null && mRootView.getParent() == mAnchor) {
            mAnchor.removeView(mRootView);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74217, new Class[0], Void.TYPE).isSupported || examInfo.mActivity == null) {
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        // Other popups stay hidden while the entrance is on screen.
        PopupManager.getInstance().hideAllPopups(null);
        mRootView.setBackgroundColor(Color.parseColor("#00000000"));
        updateHavingTime();
    }
}
