/*
 * Hosts the camera and microphone permission page in a landscape, full-screen window and loads
 * PermissionFragment into it. onCreate applies tablet density, window flags and orientation before
 * inflating the layout. The fragment's downData supplies the course and lesson ids used by
 * lifecycle logging and back-press reporting, and each hook skips reporting while the fragment or
 * its data is still null. isEnterPermission lets callers decide whether to go through this page at
 * all.
 */
package com.dradenor.yike.mvp.plugin.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.EmptyMarker8;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.ImmersiveUtils;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.DensityUtil;
import com.baidu.media.StepLogger2;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.EntryLiveProcessActivity;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;

public class PermissionActivity extends EntryLiveProcessActivity implements EmptyMarker8 {
    /**
     * Set in initView; read by onBackPressed, onRestart and onStop to reach the course data.
     */
    private PermissionFragment checkFragment;

    private void initView() {
        setContentView(R.layout.live_activity_permission);
        setTitleVisible(false);
        checkFragment = PermissionFragment.newInstance();
        // commitAllowingStateLoss lets the replace go ahead even after state has been saved, at
        // the cost of it being lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_permission_fragment_root
                , checkFragment).commitAllowingStateLoss();
    }

    /**
     * Returns true when the page is needed: if the permission service is missing, hasPermission
     * stays false and the result is true; only when both camera and audio are granted does it
     * return false.
     */
    public static boolean isEnterPermission(Activity activity) {
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        boolean hasPermission = false;
        if (service != null) {
            hasPermission = service.hasPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        return !hasPermission;
    }

    /**
     * Keeps the screen on, goes full screen, lets content extend past the system bars, then forces
     * landscape.
     */
    private void setPageParams() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ImmersiveUtils.setImmersiveListener(getWindow().getDecorView());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports are sent after the default back handling; mixed rooms log a classroom exit,
        // other rooms a camera/mic permission timeout event.
        if (checkFragment != null) {
            BaseDownData downData = checkFragment.downData;
            if (downData != null) {
                long classId = downData.courseId;
                long sId = downData.lessonId;
                EnterRoomRateReporter.reportEnterRoomSuccess(classId, sId, 5, "权限页返回键");
                if (RoomData.isMixRoom(classId, sId)) {
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.exitClassroomPoint, classId, sId);
                } else {
                    LiveStatEvents2.reportEvent(LiveStatEvents2.micCameraPermissionTimeout, classId, sId);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density is adapted before initView calls setContentView, so the layout inflates with the
        // adapted metrics.
        if (ScreenDensityUtil.isTablet(getApplication())) {
            DensityUtil.adaptDensityWithDefault(getApplication(), this);
        }
        setPageParams();
        initView();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (checkFragment != null) {
            BaseDownData downData = checkFragment.downData;
            if (downData != null) {
                // Logs step 4 for the course and lesson each time the stopped page is shown again.
                StepLogger2.logStep(downData.courseId, downData.lessonId, 4);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (checkFragment != null) {
            BaseDownData downData = checkFragment.downData;
            if (downData != null) {
                // isFinishing is false when the page stops without closing, such as when the app
                // goes to the background.
                StepLogger2.logStepIfBackground(downData.courseId, downData.lessonId, 4, isFinishing());
            }
        }
    }
}
