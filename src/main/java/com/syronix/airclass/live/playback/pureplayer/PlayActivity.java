/*
 * Shows a full-screen landscape activity that plays one video. The launching intent, built by
 * createIntent, supplies the source url, name, play key, encryption flag, origin, play status and
 * start time. startPlayPresenter clears any earlier player fragment, shows the loading overlay and
 * starts an M3u8DownloadWorker that reports to playPresenterListener. onReady adds a PlayFragment
 * when the returned DownloadState has a url and shows the error overlay otherwise; onFailed shows
 * a toast and the error overlay. The play state recorded by setPlayState is returned to the caller
 * from finish under result code 110, and a new intent repeats the load with new parameters.
 */
package com.syronix.airclass.live.playback.pureplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.media.StringListHolder;
import com.baidu.media.ToastUtils;
import com.baidu.media.M3u8DownloadWorker;
import com.baidu.media.DownloadState;
import com.baidu.media.DownloadListener5;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.widget.PlayerStatusLayout;

public class PlayActivity extends LiveBaseActivity {

    /**
     * Hook for the PatchProxy.proxy calls here; a supported call returns early with the proxied
     * result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String from;
    /**
     * Replaced by startPlayPresenter on each load; the retry click reuses whichever instance is
     * current.
     */
    private M3u8DownloadWorker playPresenter;
    private DownloadState videoInfo;
    /**
     * Taken from the intent, updated by setPlayState and sent back in finish.
     */
    private int playStatus;
    private int currentTime;
    private String sourceUrl;
    private String videoName;
    private String videoPlayKey;
    private String isEncryption;
    private StringListHolder loadedVideoInfo;
    private PlayerStatusLayout statusLayout;
    /**
     * Passed unchanged into each PlayFragment; they stay 0 and true unless assigned from outside.
     */
    public long lessonId;
    public boolean hasSavedState = false;
    public boolean online = true;

    /**
     * The keys here must match the ones read in receiveInputBundleParameter; playStatus and
     * currentTime travel as ints.
     */
    public static Intent createIntent(Context context, String sourceUrl, String videoName, String videoPlayKey,
                                      String isEncryption, int playStatus, int currentTime, String from) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sourceUrl, videoName, videoPlayKey,
                isEncryption, new Integer(playStatus), new Integer(currentTime), from},
                null, changeQuickRedirect, true, 19144, new Class[]{Context.class,
                        String.class, String.class, String.class, String.class,
                        Integer.TYPE, Integer.TYPE, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("sourceUrl", sourceUrl);
        intent.putExtra("videoName", videoName);
        intent.putExtra("videoPlayKey", videoPlayKey);
        intent.putExtra("isEncryption", isEncryption);
        intent.putExtra("from", from);
        intent.putExtra("playStatus", playStatus);
        intent.putExtra("currentTime", currentTime);
        return intent;
    }

    @Override
    public boolean translucentStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19145, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        setRequestedOrientation(0);
        // Turns null string fields into "", so later reads such as isEncryption.equals in
        // startPlayPresenter cannot throw.
        ensureNonNullStrings();
        // Fullscreen hides the status bar, and the two layout flags let the window extend over the
        // system areas of the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_play_zyb, true);
        // Must run before startPlayPresenter, which calls showPlayStatus on the statusLayout field
        // set there.
        initView();
        setNetChangeListener();
        startPlayPresenter();
    }

    @Override
    public void onNewIntent(Intent intent) {

        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 19146, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Re-reads every extra from the new intent; startPlayPresenter then removes the old player
        // fragment and starts a new worker.
        receiveInputBundleParameter(intent);
        ensureNonNullStrings();
        startPlayPresenter();
    }

    @Override
    public void receiveInputBundleParameter(Intent serviceIntent) {

        if (PatchProxy.proxy(new Object[]{serviceIntent}, this, changeQuickRedirect, false, 19147, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveInputBundleParameter(serviceIntent);
        // A null intent leaves the fields unchanged. Missing extras give null strings, playStatus
        // 1 and currentTime 0.
        if (serviceIntent != null) {
            this.sourceUrl = serviceIntent.getStringExtra("sourceUrl");
            this.videoName = serviceIntent.getStringExtra("videoName");
            this.videoPlayKey = serviceIntent.getStringExtra("videoPlayKey");
            this.isEncryption = serviceIntent.getStringExtra("isEncryption");
            this.from = serviceIntent.getStringExtra("from");
            this.playStatus = serviceIntent.getIntExtra("playStatus", 1);
            this.currentTime = serviceIntent.getIntExtra("currentTime", 0);
        }
    }

    private void ensureNonNullStrings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so in effect only null is replaced.
        // Example: a null isEncryption becomes "", which startPlayPresenter turns into false.
        if (TextUtils.isEmpty(this.sourceUrl)) {
            this.sourceUrl = "";
        }
        if (TextUtils.isEmpty(this.videoName)) {
            this.videoName = "";
        }
        if (TextUtils.isEmpty(this.videoPlayKey)) {
            this.videoPlayKey = "";
        }
        if (TextUtils.isEmpty(this.isEncryption)) {
            this.isEncryption = "";
        }
        if (TextUtils.isEmpty(this.from)) {
            this.from = "";
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.statusLayout = (PlayerStatusLayout) findViewById(R.id.status_layout);
        this.statusLayout.setListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19160, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retry shows loading again and attaches playPresenterListener to the existing
                // worker once more; no new worker is created here.
                statusLayout.showPlayStatus(PlayerStatusLayout.PlayerSurfaceStatus.STATUS_LOADING);
                playPresenter.setListener(playPresenterListener);
            }
        }, new PlayerStatusLayout.StatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStatusChanged(PlayerStatusLayout.PlayerSurfaceStatus playerStatus) {
            }
        });
    }

    /**
     * Receives the worker's outcome and switches the screen between the player fragment and the
     * error overlay.
     */
    protected DownloadListener5 playPresenterListener = new DownloadListener5() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReady(StringListHolder loadedVideoInfo, DownloadState playConfig) {

            if (PatchProxy.proxy(new Object[]{loadedVideoInfo, playConfig}, this, changeQuickRedirect, false, 19158, new Class[]{StringListHolder.class, DownloadState.class}, Void.TYPE).isSupported) {
                return;
            }
            // Stored before the check so showPlayFragment reads the new videoInfo.
            PlayActivity.this.loadedVideoInfo = loadedVideoInfo;
            PlayActivity.this.videoInfo = playConfig;
            // A null config or one without an address to play counts as a failed load.
            if (PlayActivity.this.videoInfo == null || TextUtils.isEmpty(PlayActivity.this.videoInfo.url)) {
                PlayActivity.this.showErrorState();
            } else {
                PlayActivity.this.showPlayFragment();
            }
        }

        @Override
        public void onFailed(String videoId, String type, String msg) {

            if (PatchProxy.proxy(new Object[]{videoId, type, msg}, this, changeQuickRedirect, false, 19159, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // For a "local" failure, the dispatcher task for videoId gets state 3 and the activity
            // finishes, which returns the play state. The toast and error overlay below still run
            // in every case.
            if ("local".equals(type)) {
                GuardVideoInfoDispatcher.getInstance().getTask(videoId).state = 3;
                finish();
            }
            ToastUtils.showShortToast(msg);
            PlayActivity.this.statusLayout.showPlayStatus(PlayerStatusLayout.PlayerSurfaceStatus.STATUS_ERROR);
        }
    };

    private void startPlayPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Removing the old fragment first keeps an earlier video from staying on screen while the
        // new one loads.
        Fragment fg = fm.findFragmentById(R.id.play);
        if (fg != null) {
            fm.beginTransaction().remove(fg).commitAllowingStateLoss();
        }
        this.statusLayout.showPlayStatus(PlayerStatusLayout.PlayerSurfaceStatus.STATUS_LOADING);
        // isEncryption is non-null here because of ensureNonNullStrings. Only the exact string "1"
        // turns encryption on, so "0", "" and "true" all give false.
        this.playPresenter = new M3u8DownloadWorker(this, videoName, sourceUrl, videoPlayKey, isEncryption.equals("1"),
                playStatus, currentTime);
        // Results come back through the onReady and onFailed methods of playPresenterListener.
        this.playPresenter.setListener(playPresenterListener);
    }

    private void showPlayFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever is in the play container. videoInfo is non-null here because
        // onReady calls this only after checking it.
        transaction.replace(R.id.play, PlayFragment.newInstance(videoInfo, lessonId, online, from));
        transaction.commitAllowingStateLoss();
    }

    public void hideStatusLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        statusLayout.showPlayStatus(PlayerStatusLayout.PlayerSurfaceStatus.STATUS_HIDE);
    }

    // playStatus: 1 while playing, 2 otherwise
    public void setPlayState(int currentTime, boolean isPlaying) {
        // Only the stored values change and the player is not touched; finish reads them back.
        // Example: setPlayState(42, false) leaves currentTime 42 and playStatus 2.
        this.currentTime = currentTime;
        if (isPlaying) {
            this.playStatus = 1;
        } else {
            this.playStatus = 2;
        }
    }

    public void showErrorState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The error overlay is shown and the player fragment is removed, so no stale video stays
        // under it.
        statusLayout.showPlayStatus(PlayerStatusLayout.PlayerSurfaceStatus.STATUS_ERROR);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fg = fm.findFragmentById(R.id.play);
        if (fg != null) {
            fm.beginTransaction().remove(fg).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The caller gets result code 110 with the last playStatus and currentTime; before any
        // setPlayState call these are the values from the intent, or 1 and 0. setResult has to
        // come before super.finish for the result to reach the caller.
        Intent intent = new Intent();
        intent.putExtra("playStatus", playStatus);
        intent.putExtra("currentTime", currentTime);
        setResult(110, intent);
        super.finish();
    }
}
