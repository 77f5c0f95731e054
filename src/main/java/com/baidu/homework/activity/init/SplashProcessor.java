/*
 * Runs a splash ad screen on top of a given root view and reports a single outcome to a
 * TabConfigCallback. startSplash starts the ad load and arms a 5-second timeout. The
 * SplashAdManager then calls back into this object. onImageFailed lays out the ad views, starts
 * the skip countdown and arms a 5-second auto-hide. onImageLoaded fills in the image and cancels
 * the timeout. The skip button, timeouts and ad clicks all funnel through notifyListener, which
 * lets only the first result through. release detaches everything.
 */
package com.baidu.homework.activity.init;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.AdImageCallback;
import com.baidu.media.DownloadGuard;
import com.baidu.media.FlashStats;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.PageTimingStats;
import com.baidu.media.SplashAdManager;
import com.baidu.media.SplashRenderer;
import com.baidu.media.StatEventGroup;
import com.baidu.media.TaggedLogger;
import com.baidu.media.UserAgentConfig;
import com.baidu.homework.R;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.AdxAdExchange;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.syronix.airclass.INewUserLoginService;
import com.syronix.spi.provider.ServiceProvider;

public class SplashProcessor implements AdImageCallback {
    public static final TaggedLogger LOG = new TaggedLogger("splash", true);
    /**
     * Static and never reset here, so once an ad click's jump runs it stays true for the rest of
     * the process.
     */
    public static boolean jumpedToOtherApp = false;
    private Activity activity;
    private TabConfigCallback splashListener;
    private SplashAdManager splashAdManager;
    private ViewGroup rootView;
    private Handler mainHandler;
    private SplashRenderer splashRenderer;
    private View adTipView;
    private TextView skipCountText;
    private View adClickView;
    private FrameLayout adContainer;
    private ImageView adImageView;
    private long showTime;
    private long startTimeMillis;
    /**
     * One-shot guard for notifyListener; it becomes false after the first result even if no
     * listener was set.
     */
    private boolean resultPending = true;
    /**
     * Decides in onAdClick whether a click opens the ad or only reports it; set by onImageLoaded
     * and cleared by onImageFailed.
     */
    private boolean imageLoaded = false;
    /**
     * Runs 6000 ms with 1000 ms ticks, and each tick truncates the remaining time to whole
     * seconds. For example, 5999 ms left shows "跳过 5s".
     */
    private CountDownTimer skipCountDownTimer = new CountDownTimer(5 * 1000 + 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (rootView == null) {
                return;
            }
            // Looked up lazily by the same id that onImageFailed uses for the skip wrapper, so
            // that view must be a TextView.
            if (skipCountText == null) {
                skipCountText = (TextView) rootView.findViewById(R.id.skip_wrapper);
            }
            skipCountText.setText("跳过 " + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * Timeout armed by startSplash: if no image arrives within 5 s, it ends the splash with no
     * action and tears this object down.
     */
    private Runnable cancelNetRunnable = new Runnable() {
        @Override
        public void run() {
            LOG.e("SplashProcessor", "cancelNetRun，time = " + getElapsedTime());
            if (splashAdManager != null) {
                splashAdManager.destroy();
            }
            notifyListener(null, false);
            StatEventGroup.logEvent(FlashStats.STAT_ITEM_7);
            release();
        }
    };

    /**
     * Auto-hide armed by onImageFailed: ends the splash 5 s after the ad views appear unless a
     * click removed it first. It does not call release.
     */
    private Runnable hideImageRunnable = new Runnable() {
        @Override
        public void run() {
            LOG.e("SplashProcessor", "hideImageRun，自动隐藏， time = " + getElapsedTime());
            notifyListener(null, false);
            StatEventGroup.logEvent(FlashStats.STAT_ITEM_6);
        }
    };

    public SplashProcessor(Activity activity, TabConfigCallback listener, ViewGroup rootView) {
        this.activity = activity;
        this.splashListener = listener;
        this.rootView = rootView;
        // Passing this makes SplashAdManager deliver its events to the AdImageCallback methods
        // below.
        this.splashAdManager = new SplashAdManager(activity, this);
        // Bound to the main looper so the delayed runnables and the click jump run on the UI
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
        splashRenderer = new SplashRenderer(rootView);
    }

    /**
     * Only the first call reaches the listener; later calls from timeouts or skip clicks are
     * dropped. A non-null SplashAction tells the listener to run the ad jump, and canSkip is
     * passed through unchanged.
     */
    private void notifyListener(final SplashAction splashCallback, final boolean canSkip) {
        if (!resultPending) {
            return;
        }
        if (splashListener != null) {
            splashListener.onTabConfigResult(splashCallback, canSkip);
        }
        resultPending = false;
    }

    public interface SplashAdCallback {
        void onComplete();
    }

    public interface SplashAction {
        void execute(SplashAdCallback splashAdCallback);
    }

    /**
     * Called by the network timeout; drops every view and listener reference, so later callbacks
     * hit their null checks and return.
     */
    public void release() {
        if (splashAdManager != null) {
            splashAdManager.destroy();
            splashAdManager = null;
        }
        if (mainHandler != null) {
            // A null token removes every pending runnable, including both timeouts and any delayed
            // jump not yet run.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        skipCountDownTimer.cancel();
        activity = null;
        splashListener = null;
        rootView = null;
        try {
            if (splashRenderer != null) {
                splashRenderer = null;
            }
        } catch (Exception e) {
            LOG.e("SplashProcessor", "release exception ");
        }
    }

    @Override
    public void onImageLoaded(final Bitmap bitmapOrGif, final AdxAdExchange.ListItem data) {
        LOG.e("SplashProcessor", "onDownloadSuccess, 移除cancelRun, url = " + (data == null ? "" : data.img) + ",time = " + getElapsedTime());
        // adImageView is only assigned in onImageFailed, so an image delivered before that call is
        // ignored.
        if (adImageView == null || data == null || splashAdManager == null) {
            return;
        }
        imageLoaded = true;
        // The image arrived in time, so the network timeout must not fire and end the splash.
        mainHandler.removeCallbacks(cancelNetRunnable);
        adImageView.setImageBitmap(bitmapOrGif);
        if (splashRenderer != null) {
            splashRenderer.showImage();
        }

        StatEventGroup.logEvent(FlashStats.STAT_ITEM_2);
        // With start 1000, delivery 1300, showTime 1500 and load at 1800 (all in ms), this reports
        // 300, 200 and 300 for the three macros.
        UserAgentConfig.reportUrlWithMacros(data.creativedisplayurl,
                "__DELIVER_TIME__", String.valueOf(splashAdManager.getDeliverTime() - startTimeMillis),
                "__REALDELIVER_TIME__", String.valueOf(showTime - splashAdManager.getDeliverTime()),
                "__CTDP_TIME__", String.valueOf(SystemClock.elapsedRealtime() - showTime)
        );

    }

    @Override
    public void onImageFailed(final AdxAdExchange.ListItem data) {
        LOG.e("SplashProcessor", "onDownloadStart，url = " + data.img + ",time = " + getElapsedTime());
        if (rootView == null || splashAdManager == null) {
            return;
        }
        imageLoaded = false;
        // Marks the timing stats as an ad page; onImageUrlResolved sets 0 for the no-ad path.
        PageTimingStats.pageType = 1;
        final View skipCountWrapper = rootView.findViewById(R.id.skip_wrapper);
        adContainer = (FrameLayout) rootView.findViewById(R.id.ad_frame);

        adImageView = (ImageView) rootView.findViewById(R.id.splash_ad_image);

        adTipView = rootView.findViewById(R.id.splash_ad_tip);
        adClickView = rootView.findViewById(R.id.splash_ad_click);
        View bottomClick = rootView.findViewById(R.id.splash_default_bottom_click);

        bottomClick.setVisibility(View.VISIBLE);
        skipCountWrapper.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.VISIBLE);
        // Started together with the 5 s auto-hide below so the countdown text and the hide time
        // roughly line up.
        skipCountDownTimer.start();
        skipCountWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LOG.e("SplashProcessor", "jumpBtn click，移除cancelRun, time = " + getElapsedTime());
                StatEventGroup.logEvent(FlashStats.STAT_ITEM_5);
                // mainHandler is null after release, so the skip click must check it before
                // removing the timeout.
                if (mainHandler != null) {
                    mainHandler.removeCallbacks(cancelNetRunnable);
                }
                notifyListener(null, false);

            }
        });

        adClickView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onAdClick(data);
            }

        });

        mainHandler.postDelayed(hideImageRunnable, 5 * 1000);
        StatEventGroup.logEvent(FlashStats.STAT_ITEM_4);
        // Recorded here, then used in onImageLoaded as the start point for __CTDP_TIME__.
        showTime = SystemClock.elapsedRealtime();
        UserAgentConfig.reportUrlWithMacros(data.rdposturl,
                "__DELIVER_TIME__", String.valueOf(splashAdManager.getDeliverTime() - startTimeMillis),
                "__REALDELIVER_TIME__", String.valueOf(showTime - splashAdManager.getDeliverTime())
        );

    }

    private void onAdClick(final AdxAdExchange.ListItem data) {
        // Drops rapid repeated taps so one tap cannot trigger the jump twice.
        if (DownloadGuard.isRapidRepeat()) {
            return;
        }

        // Before the image is shown a click only fires the third-party click report; the splash
        // keeps running.
        if (!imageLoaded) {
            LOG.e("SplashProcessor", "splash click, 图片未加载完成, 只进行点击上报");
            UserAgentConfig.reportUrl(data.thirdclickurl);
            return;
        }
        LOG.e("SplashProcessor", "splash click，移除hideRun，time = " + getElapsedTime());


        // An empty adurl makes the click do nothing further, and auto-hide still ends the splash.
        if (!TextUtils.isEmpty(data.adurl)) {
            mainHandler.removeCallbacks(hideImageRunnable);
            StatEventGroup.logEvent(FlashStats.STAT_ITEM_3);
            // Logged-out users get a 1500 ms delay before the jump; logged-in users jump right
            // away.
            final int delatTime = LoginUtils.getInstance().isLogin() ? 0 : 1500;
            // The jump is handed to the listener as a SplashAction instead of run here. It only
            // happens if the listener calls execute, and only if no earlier result already
            // consumed the one-shot.
            notifyListener(new SplashAction() {
                @Override
                public void execute(final SplashAdCallback callback) {
                    // Uses mainHandler at execute time, so the jump depends on release not having
                    // run in between.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jumpedToOtherApp = true;
                            // Stores the ad's handlescheme value in live preferences before
                            // leaving for the target page.
                            LivePreferenceUtils.putInt(LiveCommonPreference.KEY_IMP_JUMP_OTHER_APP_SWITCH, data.handlescheme);
                            try {
                                INewUserLoginService newUserLuginService = ServiceProvider.get(INewUserLoginService.class);
                                if (newUserLuginService != null) {
                                    newUserLuginService.updateNewUserLogin(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PageJumpHelper.pageJumpByCache(activity, data.adurl);
                            UserAgentConfig.reportUrl(data.thirdclickurl);
                            // Signals the caller after the jump and click report, letting it
                            // continue its own flow.
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    }, delatTime);
                }
            }, false);
        }
    }

    @Override
    public void onImageUrlResolved(final String url) {
        LOG.e("SplashProcessor", "onDownloadError: " + url + "，time = " + getElapsedTime());
        // Ends the splash with canSkip true and no action, and sets page type 0 for timing stats.
        PageTimingStats.pageType = 0;
        notifyListener(null, true);
    }

    /**
     * Milliseconds since startSplash, used only in log lines; it is narrowed to int.
     */
    private int getElapsedTime() {
        return (int) (SystemClock.elapsedRealtime() - startTimeMillis);
    }

    /**
     * Must be called once after construction. The 5 s timeout is posted after loadAd, so a load
     * that finishes quickly still has its callbacks handled before the timeout.
     */
    public void startSplash() {
        startTimeMillis = SystemClock.elapsedRealtime();
        splashAdManager.loadAd();
        mainHandler.postDelayed(cancelNetRunnable, 5 * 1000);
    }
}
