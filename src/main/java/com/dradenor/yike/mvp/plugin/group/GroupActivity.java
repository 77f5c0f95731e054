/*
 * Hosts the group-division screen. On create it adapts density on tablets, makes the window
 * full-screen, kept awake and landscape, and then places a GroupFragment in its container. The
 * fragment owns the lesson data. The activity reads the fragment's downData to log steps on
 * restart and stop, and to report an exit when the user leaves through the back key or the live
 * title's left button. Every statistic is skipped while the fragment or its downData is still
 * null.
 */
package com.dradenor.yike.mvp.plugin.group;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.EmptyMarker8;
import com.baidu.media.DensityUtil;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.ImmersiveUtils;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.PageAnnotation;
import com.baidu.media.StepLogger2;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.EntryLiveProcessActivity;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;

@PageAnnotation(pageType = "mvpDivideGroup")
public class GroupActivity extends EntryLiveProcessActivity implements EmptyMarker8 {
    /**
     * Robust hot-patch hook; each method below first offers its call to PatchProxy and returns at
     * once when a patch handles it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in initView; statExit, onRestart and onStop read its downData and do nothing while it is
     * null.
     */
    private GroupFragment groupFragment;

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated here, after setPageParams has applied the window flags and, on
        // tablets, the adapted density.
        setContentView(R.layout.mvp_activity_group);
        setTitleVisible(false);
        groupFragment = GroupFragment.newInstance();
        // commitAllowingStateLoss lets the swap go through even if the activity state has already
        // been saved, instead of throwing IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.mvp_group_fragment, groupFragment).commitAllowingStateLoss();
    }

    private void setPageParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the screen awake and hides the status bar for the whole session; the two layout
        // flags below then let content use the full window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ImmersiveUtils.setImmersiveListener(getWindow().getDecorView());
        // 0 is the landscape orientation constant, so the screen is fixed to landscape.
        setRequestedOrientation(0);
    }

    private void statExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the field into a local; if the fragment has not been created yet, nothing is
        // reported.
        GroupFragment groupFragment = this.groupFragment;
        if (groupFragment == null) {
            return;
        }
        BaseDownData baseDownData = groupFragment.downData;
        if (baseDownData != null) {
            // Reports the room entry as ended by the back path, with the fixed code and label
            // shown, before the exit event.
            EnterRoomRateReporter.reportEnterRoomSuccess(baseDownData.courseId, baseDownData.lessonId, 5, "分组返回键");
            BaseDownData baseDownData2 = this.groupFragment.downData;
            // Mixed rooms and plain live rooms use different exit events, chosen by RoomData for
            // this course and lesson.
            if (RoomData.isMixRoom(baseDownData2.courseId, baseDownData2.lessonId)) {
                ClassroomStatPoints.reportEvent(ClassroomStatPoints.exitClassroomPoint, this.groupFragment.downData.courseId, this.groupFragment.downData.lessonId);
            } else {
                LiveStatEvents2.reportEvent(LiveStatEvents2.exitEvent, this.groupFragment.downData.courseId, this.groupFragment.downData.lessonId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first, so the activity is already finishing when the exit is reported; the
        // fragment field is still set, so statExit still finds its data.
        super.onBackPressed();
        statExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 71559, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Density adaptation happens only on tablets, and before setPageParams and initView, so
        // the layout is inflated with the adapted values.
        if (ScreenDensityUtil.isTablet(getApplication())) {
            DensityUtil.adaptDensityWithDefault(getApplication(), this);
        }
        setPageParams();
        initView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onLiveLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 71562, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title's left button is the second way out and is reported the same way as the back
        // key.
        super.onLiveLeftButtonClicked(view);
        statExit();
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestart();
        GroupFragment groupFragment = this.groupFragment;
        if (groupFragment == null) {
            return;
        }
        BaseDownData baseDownData = groupFragment.downData;
        if (baseDownData != null) {
            // Logs step 2 for this course and lesson each time the activity restarts, once the
            // fragment has its data.
            StepLogger2.logStep(baseDownData.courseId, baseDownData.lessonId, 2);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        GroupFragment groupFragment = this.groupFragment;
        if (groupFragment == null) {
            return;
        }
        BaseDownData baseDownData = groupFragment.downData;
        if (baseDownData != null) {
            // Logs the same step as onRestart, but also passes isFinishing(), so the logger knows
            // whether this stop ends the activity.
            StepLogger2.logStepIfBackground(baseDownData.courseId, baseDownData.lessonId, 2, isFinishing());
        }
    }
}
