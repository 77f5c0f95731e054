/*
 * Hosts the resource download screen in a landscape, fullscreen, always-on window. It hands its
 * content and exit handling to a DownLoadFragment placed in the layout's root container. onCreate
 * reports the process-end phase and timing steps, sets up the window, inflates the layout and then
 * calls initView, so checkFragment exists only after onCreate has run. The back key, the header's
 * left button and network changes all go to that fragment. onDestroy releases the page dispatcher
 * singletons and stops the guard download service. Each method first asks the patch proxy and
 * returns early when a patch handles the call.
 */
package com.dradenor.yike.mvp.resourcedown;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.baidu.media.DensityUtil;
import com.baidu.media.PageMarker;
import com.baidu.media.ImmersiveUtils;
import com.baidu.media.LessonReporter;
import com.baidu.media.StatPhase;
import com.baidu.media.StepLogger;
import com.baidu.media.PageAnnotation;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.EntryLiveProcessActivity;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.dashvaderdownload.GuardDownLoadDispatcher;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.playback.MvpPlaybackPageDispatcher;

@PageAnnotation(pageType = "downLoadPage")
public class DownLoadActivity extends EntryLiveProcessActivity implements PageMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DownLoadFragment checkFragment;

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkFragment = DownLoadFragment.newInstance();
        // commitAllowingStateLoss lets the replace go through even after the activity's state was
        // saved. The target container belongs to the layout set in onCreate, so this must run
        // after setContentView.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_download_resource_root, checkFragment).commitAllowingStateLoss();
    }

    public void dismissExitDialog() {
        DownLoadFragment downLoadFragment;
        // The null check makes the call a no-op before onCreate has created the fragment.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76688, new Class[0], Void.TYPE).isSupported && (downLoadFragment = this.checkFragment) != null) {
            downLoadFragment.dismissExitDialog();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76686, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back does not finish the activity by itself; leaving happens only through the exit
        // dialog's handler.
        checkFragment.showExitDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 76682, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getIntent() != null) {
            // The lesson id falls back to 0 when the intent lacks the extra, and the phase is
            // reported before super.onCreate runs.
            LessonReporter.reportPhase(getIntent().getLongExtra("lessonId", 0L), StatPhase.PROCESS_END);
        }
        super.onCreate(bundle);
        // Ends the process step and starts the page-display step, which onResume ends, so that
        // step spans creation to first resume.
        StepLogger.endStep("独立进程");
        StepLogger.startStep("下载页展示");
        if (ScreenDensityUtil.isTablet(getApplication())) {
            DensityUtil.adaptDensityWithDefault(getApplication(), this);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ImmersiveUtils.setImmersiveListener(getWindow().getDecorView());
        // 0 is the platform's landscape orientation constant.
        setRequestedOrientation(0);
        setNetChangeListener();
        setContentView(R.layout.activity_download_resource);
        setTitleVisible(false);
        // Must follow setContentView, because the fragment is placed into a view of that layout.
        initView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The dispatchers are obtained through getInstance, so they are released here rather than
        // left holding state from the finished page.
        MvpPageDispatcher.getInstance().release();
        MvpPlaybackPageDispatcher.getInstance().release();
        MixPageDispatcher.getInstance().release();
        GuardDownLoadDispatcher.getInstance().stopService(1);
    }

    @Override
    public void onLiveLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 76687, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        checkFragment.showExitDialog();
    }

    @Override
    public void onNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onNetChange();
        checkFragment.onNetChange();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        StepLogger.endStep("下载页展示");
    }
}
