/*
 * Landscape, full-screen activity that hosts a sign-in step before a live lesson. onCreate reads a
 * DownData from the launching intent, sets window flags and adds a SignInFragment. showResult
 * receives the submit outcome and either moves on to the next page or swaps in a
 * SignInResultFragment. The course and lesson ids in DownData decide the route: mixed rooms and
 * other rooms use different dispatchers and stat events. Back presses and lifecycle changes are
 * logged against those ids.
 */
package com.dradenor.yike.mvp.plugin.signin;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.media.WindowManagerHook;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.ImmersiveUtils;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.PageAnnotation;
import com.baidu.media.EmptyMarker8;
import com.baidu.media.DensityUtil;
import com.baidu.media.StepLogger2;
import com.baidu.media.StatLogger;
import com.baidu.homework.common.net.model.v1.Submitdata;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.mvp.EntryLiveProcessActivity;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.signin.view.SignInFragment;
import com.dradenor.yike.mvp.plugin.signin.view.SignInResultFragment;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

@PageAnnotation(pageType = "mvpSignIn")
public class SignInActivity extends EntryLiveProcessActivity implements EmptyMarker8 {
    public static final TaggedLogger L = new TaggedLogger(SignInActivity.class.getSimpleName(), true);

    public static final String SIGN_TYPE_CHARACTER = "1";
    public static final String SIGN_TYPE_PHOTO = "2";

    FragmentManager mManager;
    /**
     * Set in onCreate from the intent. The null checks in buryPoint, onRestart and onStop cover
     * calls made before it is set.
     */
    public DownData downData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, which would otherwise restore the old fragments.
        // initView always adds a new SignInFragment, so a restored fragment would sit beside it.
        if (savedInstanceState != null) { // 不恢复已保存的 Fragment 状态
            savedInstanceState
                    .remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        // Density is adapted only on tablets, and phones keep the system density.
        if (ScreenDensityUtil.isTablet(getApplication())) {
            DensityUtil.adaptDensity(getApplication(), this, 400, 0.9f);
        }

        downData = DownData.convertDownFromIntent(getIntent());
        // showResult later dispatches through downData.activity, so the activity must be attached
        // here.
        downData.setActivity(this);
        mManager = getSupportFragmentManager();

        setPageParams();
        initView();


        StatLogger.setParam(StatLogger.pageGroup, "courseID", downData.courseId + "");
        StatLogger.setParam(StatLogger.pageGroup, "lessonID", downData.lessonId + "");
    }

    private void initView() {
        // commitAllowingStateLoss lets the commit go through even after state was saved, but the
        // transaction may then be lost on restore.
        setContentView(2131559596, true);
        FragmentTransaction ft = mManager.beginTransaction();

        SignInFragment mFragment = new SignInFragment();
        ft.add(2131365507, mFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * A null submitdata ends sign-in with a success toast and a jump to the next page. A non-null
     * one logs a stat and replaces the result container's content with a SignInResultFragment.
     * Mixed rooms go through MixPageDispatcher with a signSuccess tag. Other rooms go to the group
     * page for SSR-type lessons and to the sign page otherwise.
     */
    public void showResult(Submitdata submitdata) {
        if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
            if (submitdata == null) {
                ToastUtils.showShortToast("签到成功");
                MixPageDispatcher.getInstance().signInPageNextGo(downData.activity, downData.courseId, downData.lessonId, downData.preload, "signSuccess");
            } else {
                StatLogger.logStat(MvpStat.YK_N299_0_1);
                FragmentTransaction ft = mManager.beginTransaction();
                ft.replace(2131365524, SignInResultFragment.newInstance(submitdata));
                ft.commitAllowingStateLoss();
            }
        } else {
            if (submitdata == null) {
                ToastUtils.showShortToast("签到成功");
                //小组
                if (RoomData.isSsrType(downData.courseId, downData.lessonId)) {
                    // MvpPageDispatcher is given lessonId before courseId, the reverse of the
                    // mixed-room call above.
                    MvpPageDispatcher.getInstance().groupPageNextGo(downData.activity, downData.lessonId, downData.courseId, downData.preload);
                } else {
                    MvpPageDispatcher.getInstance().signPageNextGo(downData.activity, downData.lessonId, downData.courseId, downData.preload);
                }
            } else {
                StatLogger.logStat(MvpStat.YK_N299_0_1);
                FragmentTransaction ft = mManager.beginTransaction();

                ft.replace(2131365524, SignInResultFragment.newInstance(submitdata));
                ft.commitAllowingStateLoss();
            }
        }
    }

    private void setPageParams() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        ImmersiveUtils.setImmersiveListener(getWindow().getDecorView());

        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so the page is fixed to landscape.
        this.setRequestedOrientation(0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        buryPoint();
    }

    @Override
    public void onLiveLeftButtonClicked(View view) {
        super.onLiveLeftButtonClicked(view);
        buryPoint();
    }

    /**
     * Reports the enter-room result for a back exit. It then reports an exit-classroom point for
     * mixed rooms or a back-button event for other rooms. It does nothing when downData was never
     * set.
     */
    private void buryPoint() {
        if (downData != null) {
            EnterRoomRateReporter.reportEnterRoomSuccess(downData.courseId, downData.lessonId, 5, "签到返回键");
            if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
                ClassroomStatPoints.reportEvent(ClassroomStatPoints.exitClassroomPoint, downData.courseId, downData.lessonId);
            } else {
                LiveStatEvents2.reportEvent(LiveStatEvents2.backButtonEvent, downData.courseId, downData.lessonId);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the stat page group whose courseID and lessonID were set in onCreate.
        StatLogger.endPage(StatLogger.pageGroup);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (downData != null) {
            StepLogger2.logStep(downData.courseId, downData.lessonId, 3);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (downData != null) {
            // onRestart logs step 3 with no condition, while here it goes through
            // logStepIfBackground, which also receives isFinishing().
            StepLogger2.logStepIfBackground(downData.courseId, downData.lessonId, 3, isFinishing());
        }
    }

    @Override
    public WindowManager getWindowManager() {
        // Every caller gets the super window manager wrapped by WindowManagerHook.
        return WindowManagerHook.wrap( super.getWindowManager());
    }
}
