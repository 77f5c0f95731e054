/*
 * Manages an entry view for an in-class test inside a host container. The constructor inflates the
 * view, sends taps on the title to the presenter, and attaches the view while it is hidden. show()
 * makes it visible and starts a countdown measured from the test item's start time. close() hides
 * it and drops the countdown, and release() also detaches it from the container. Each method first
 * offers the call to the patch proxy.
 */
package com.baidu.media;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.livetest.live.VideoLiveTestPresenter;

/**
 * 课中 - 堂堂测左下角入口view
 */
public class LiveTestEntryView implements LeftTestEntrance {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The presenter's host. It supplies the activity and the test item.
     */
    private LiveTestPresenter liveConfig;
    private TextView titleView;
    private TextView countdownView;
    private ViewGroup parentContainer;
    private RelativeLayout rootView;
    /**
     * Built lazily. close() sets it to null, so updateCountdown rebuilds it on the next show.
     */
    private CountdownDisplay countdownHelper;
    private VideoLiveTestPresenter liveTestEntry;

    public LiveTestEntryView(VideoLiveTestPresenter liveTestEntry, ViewGroup parentContainer) {
        this.liveTestEntry = liveTestEntry;
        this.parentContainer = parentContainer;
        // liveTestEntry must not be null here, because getHost() is called on it directly.
        this.liveConfig = liveTestEntry.getHost();

        // If the host has no activity yet, initView returns early and no views are created.
        initView();
    }

    private void updateCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countdownHelper == null) {
            countdownHelper = new CountdownDisplay(liveConfig);
        }

        // Elapsed seconds since the test started, taken from server time. For example, a server
        // time of 100500 ms gives 100 s, and with a startTime of 40 the offset is 60.
        long offset = (DateUtils.getApproximateServerTimeMillis() / 1000L) - liveTestEntry.getHost().getTestItem().startTime;
        countdownHelper.start(countdownView, offset);
    }

    private void initView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveBaseActivity mContext = this.liveConfig.mActivity;
        if (mContext == null) {
            return;
        }

        // Inflated with no parent, so the container applies its own layout params when the view is
        // added at the end of this method.
        rootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.livetest_entry_container, null);

        countdownView = (TextView) rootView.findViewById(R.id.live_test_entry_countdown_text);

        titleView = rootView.findViewById(R.id.live_test_entry_title_text);

        titleView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20571, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (LiveTestEntryView.this.liveTestEntry != null) {
                    LiveTestEntryView.this.liveTestEntry.onLeftEntranceClick();
                }
            }
        });
        // The helper built here is released at once by release(). release() also hides the view
        // and skips removal because the view is not yet attached. The view is then added to the
        // container and stays GONE until show().
        countdownHelper = new CountdownDisplay(liveConfig);
        release();
        parentContainer.addView(rootView);

    }


    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // rootView stays null when initView returned early for lack of an activity.
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (countdownHelper != null) {
            countdownHelper.release();
            countdownHelper = null;
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        close();
        if (parentContainer != null && rootView != null) {
            // Removes the view only if its parent is this container, so a view placed elsewhere is
            // left where it is.
            if (rootView.getParent() != null && rootView.getParent() == this.parentContainer) {
                parentContainer.removeView(rootView);
            }
        }
    }

    @Override
    public void show() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an activity, the failure is logged with the presenter's index and start time, or
        // 0 for both when there is no presenter, and the method returns without showing anything.
        if (liveConfig.mActivity == null) {
            long startTime = 0;
            int index = 0;
            if (liveTestEntry != null) {
                startTime = liveTestEntry.startTime;
                index = liveTestEntry.index;
            }
            ExerciseLog.sendLiveFlag(liveTestEntry == null ? null : liveTestEntry.getHost(), index, startTime, "展示左下角堂堂测入口失败(mActivity=null)", true);
            return;
        }


        rootView.setVisibility(View.VISIBLE);
        // The fully transparent background lets whatever is behind the view show through.
        rootView.setBackgroundColor(Color.parseColor("#00000000"));

        // The countdown restarts on every show, using a newly computed offset.
        updateCountdown();
    }
}
