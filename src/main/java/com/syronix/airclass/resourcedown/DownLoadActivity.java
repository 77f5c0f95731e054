/*
 * Hosts the resource download page full screen in landscape. onCreate prepares the window and
 * layout, then initView places a DownLoadFragment in the container. Back presses and the left
 * title button both open the fragment's exit dialog instead of closing the page. onDestroy
 * releases shared resources before the base teardown.
 */
package com.syronix.airclass.resourcedown;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.DensityUtil;
import com.baidu.media.ImmersiveUtils;
import com.baidu.media.PageMarker;
import com.baidu.media.ResourceReleaser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownLoadActivity extends LiveBaseActivity implements PageMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in initView, which onCreate calls, so the back and button handlers rely on onCreate
     * having run to its end.
     */
    private DownLoadFragment fragment;

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fragment = DownLoadFragment.newInstance();
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of the transaction possibly not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.download_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onBackPressed is never called, so the page can only close through the dialog's
        // exit path.
        fragment.showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21800, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Tablets get density adaptation before any view is inflated, so the layout below uses the
        // adjusted density.
        if (ScreenDensityUtil.isTablet(getApplication())) {
            DensityUtil.adaptDensityWithDefault(getApplication(), this);
        }
        // Window flags go in before setContentView, so the first layout already fills the screen
        // and the display stays on while downloading.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ImmersiveUtils.setImmersiveListener(getWindow().getDecorView());
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setNetChangeListener();
        setContentView(R.layout.activity_download);
        setTitleVisible(false);
        initView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shared resources are released before super.onDestroy, while the activity is still
        // intact.
        ResourceReleaser.instance().releaseAll();
        super.onDestroy();
    }

    public void onLiveLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21805, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.showExitDialog();
    }

    @Override
    public void onNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onNetChange();
    }
}
