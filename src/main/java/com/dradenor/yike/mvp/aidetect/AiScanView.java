/*
 * Runs the gesture-scan overlay inside a parent ViewGroup: init inflates the layout and caches its
 * views, startScan loops the configured scan animation, showResult plays a one-shot gesture
 * animation with a success sound and then resumes scanning, and release tears it down. A shared
 * status field (DEFAULT, SCANING, RESULT) lets startScan skip an animation that is already
 * looping. Every playback goes through lottieFile, which the caller sets before play loads it.
 * Scan resource, scale type and tips text size come from the requester's AiViewConfig.
 */
package com.dradenor.yike.mvp.aidetect;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.SoundManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.util.SoundType;

/**
 * 扫描动画视图
 */
public class AiScanView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values kept in status: play sets SCANING, showResult sets RESULT, and stopScan and release
     * reset it to DEFAULT.
     */
    public static final int DEFAULT = 0;

    public static final int SCANING = 1;

    public static final int RESULT = 2;

    int status = DEFAULT;

    private LottieAnimationView lav;

    private LottieAnimationView lavBg;

    private Animation mInAnimation;

    private RelativeLayout rlTips;

    private LinearLayout llNoPermission;

    private ImageView ivNoPermission;

    /**
     * Raw resource id that play loads next.
     */
    private int lottieFile;

    private View mRootView;

    protected TextView tvTips;

    protected ViewGroup parent;

    /**
     * Main-looper handler for the delayed tip hide; release clears its pending callbacks.
     */
    private final Handler mHandler;

    private AiRequester requester;

    public AiScanView(ViewGroup parent, AiRequester requester) {
        this.parent = parent;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.requester = requester;
    }

    public int getLottieFile() {
        return requester.getAiViewConfig().scanRes;
    }

    /**
     * Must run before the other methods have an effect: until then lav and the cached views are
     * null, so startScan returns early; it does nothing when parent is null.
     */
    public void init() {
        if (parent != null) {
            mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mvp_include_hand_rec, null);
            lav = mRootView.findViewById(R.id.include_lav);
            lavBg = mRootView.findViewById(R.id.include_lav_bg);
            mInAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.mvp_up);
            rlTips = mRootView.findViewById(R.id.rl_hand_tips);
            tvTips = mRootView.findViewById(R.id.tv_tips);
            tvTips.setTextSize(requester.getAiViewConfig().tipsFontSizeDp);
            ivNoPermission = mRootView.findViewById(R.id.iv_no_permission);
            llNoPermission = mRootView.findViewById(R.id.ll_permission);
            // Tapping the no-permission icon hands the camera request to the requester.
            ivNoPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requester.grantCamera();
                }
            });
            parent.addView(mRootView);
        }
    }

    /***
     * 开启扫描动画
     */
    public void startScan() {
        // Skips when init has not run or a loop is already playing; after showResult the status is
        // RESULT, so the result listener's call here goes through.
        if (lav == null || status == SCANING) {
            return;
        }
        // Set before play, because play loads whatever lottieFile holds.
        lottieFile = getLottieFile();
        if (requester.getAiViewConfig().scanScaleType != null) {
            lav.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        play(true);
        lav.setVisibility(View.VISIBLE);
        lav.setScaleType(ImageView.ScaleType.CENTER_CROP);
        llNoPermission.setVisibility(View.GONE);
        lavBg.pauseAnimation();
        lavBg.setVisibility(View.GONE);
    }

    /***
     * 播放当前 lottie 动画，可选循环
     */
    private void play(boolean isLoop) {
        if (llNoPermission != null) {
            llNoPermission.setVisibility(View.GONE);
        }

        if (parent != null) {
            parent.setVisibility(View.VISIBLE);
        }
        if (lav != null) {
            // Stops playback and drops every animator listener, so the listener that showResult
            // added cannot fire again once scanning resumes.
            if (lav.isAnimating()) {
                lav.pauseAnimation();
            }
            lav.removeAllAnimatorListeners();
            lav.clearAnimation();
            lav.loop(isLoop);
            lav.setAnimation(lottieFile);
            lav.playAnimation();
            status = SCANING;
        }
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        if (llNoPermission != null) {
            llNoPermission.setVisibility(View.GONE);
        }
        if (lav != null) {
            lav.pauseAnimation();
            lavBg.pauseAnimation();
        }
        // Views keep their visibility; resetting to DEFAULT lets the next startScan restart the
        // loop.
        status = DEFAULT;
    }

    /***
     * 释放动画资源
     */
    public void release() {
        if (lav != null) {
            lav.pauseAnimation();
            lavBg.pauseAnimation();
        }
        if (llNoPermission != null) {
            llNoPermission.setVisibility(View.GONE);
        }
        if (mInAnimation != null) {
            mInAnimation.cancel();
        }
        if (rlTips != null) {
            rlTips.clearAnimation();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Removing all children detaches the inflated root, so init must run again before this
        // overlay can show.
        if (parent != null) {
            parent.setVisibility(View.GONE);
            parent.removeAllViews();
        }
        status = DEFAULT;
    }

    /***
     * 展示提示
     */
    public void showTips() {
        if (rlTips != null) {
            rlTips.startAnimation(mInAnimation);
            rlTips.setVisibility(View.VISIBLE);
        }
        /***
         * 停留1s 后隐藏
         */
        if (mInAnimation != null) {
            // Animation holds one listener, so each call replaces the last one; when the slide-in
            // ends, the tips hide after another 1000 ms on the main handler.
            mInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlTips.clearAnimation();
                            mInAnimation.cancel();
                            rlTips.setVisibility(View.GONE);

                        }
                    }, 1000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    /***
     * 播放对应动画
     */
    public void showResult(AnimType type) {
        // Each of the nine AnimType constants maps to its own raw animation; a null type throws
        // NullPointerException from the switch.
        switch (type) {
            case one:
                lottieFile = R.raw.hx_one;
                break;
            case two:
                lottieFile = R.raw.hx_two;
                break;
            case three:
                lottieFile = R.raw.hx_three;
                break;
            case four:
                lottieFile = R.raw.hx_four;
                break;
            case five:
                lottieFile = R.raw.hx_five;
                break;
            case six:
                lottieFile = R.raw.hx_six;
                break;
            case ok:
                lottieFile = R.raw.hx_ok;
                break;
            case thumb:
                lottieFile = R.raw.hx_thumb;
                break;
            case tiny_heart:
                lottieFile = R.raw.hx_tiny_heart;
                break;
            default:
                return;
        }
        // Uses lav, rlTips and lavBg without null checks, so init must have run first.
        lav.setVisibility(View.VISIBLE);
        lav.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rlTips.setVisibility(View.GONE);
        if (mInAnimation != null) {
            mInAnimation.cancel();
        }
        lavBg.setVisibility(View.VISIBLE);
        lavBg.playAnimation();
        // play(false) plays once and clears old listeners, which is why the end listener is added
        // after it; status then changes from SCANING to RESULT.
        play(false);
        SoundManager.getInstance().playResource(SoundType.SUCCESS.getRawId());
        status = RESULT;
        lav.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Example: showResult(ok) finishes while parent is VISIBLE and status is RESULT,
                // so startScan loads scanRes and loops again; if parent is no longer visible,
                // nothing restarts.
                if (parent.getVisibility() == View.VISIBLE) {
                    startScan();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Hides both animations behind the no-permission prompt and makes parent visible; status is
     * left unchanged.
     */
    public void showPermisionView() {
        if (parent != null) {
            parent.setVisibility(View.VISIBLE);
        }
        if (lav != null) {
            lav.pauseAnimation();
            lavBg.pauseAnimation();
            lav.setVisibility(View.GONE);
            lavBg.setVisibility(View.GONE);
        }
        if (llNoPermission != null) {
            llNoPermission.setVisibility(View.VISIBLE);
        }
    }

    public void clearPermissionLayout() {
        if (llNoPermission != null) {
            llNoPermission.setVisibility(View.GONE);
        }
    }

}
