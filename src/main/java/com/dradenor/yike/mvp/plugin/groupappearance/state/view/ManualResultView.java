/*
 * Plays a one-shot result animation for a recognized state. showResult maps the state string to a
 * Lottie raw resource, shows and starts the background view, restarts the foreground view on that
 * resource and plays the success sound. When the foreground animation ends, both views are paused
 * and hidden and the caller's callback receives null. showResult writes lottieFile and play reads
 * it, so play has a resource to load only after a state has been mapped. release drops both views,
 * and showResult must not be called after that because it uses them without checks.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.state.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.baidu.media.SoundManager;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.util.LottieClearUtil;
import com.dradenor.yike.mvp.util.SoundType;

public class ManualResultView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * lav is the foreground result animation; mResultBg is the background animation shown for the
     * same span.
     */
    private LottieAnimationView lav, mResultBg;
    /**
     * Raw resource id chosen by showResult and loaded by play.
     */
    private int lottieFile;

    public ManualResultView(LottieAnimationView lottieView, LottieAnimationView mResultBg) {
        this.lav = lottieView;
        this.mResultBg = mResultBg;
    }

    /**
     * Restarts lav from scratch on lottieFile. Any running animation is paused and every listener
     * is removed first, so a listener left by an earlier showResult cannot fire for the new run.
     */
    private void play(boolean repeat) {
        if (!PatchProxy.proxy(new Object[]{new Byte(repeat ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 72387, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.lav != null) {
            if (this.lav.isAnimating()) {
                this.lav.pauseAnimation();
            }
            this.lav.removeAllAnimatorListeners();
            this.lav.clearAnimation();
            this.lav.loop(repeat);
            this.lav.setAnimation(this.lottieFile);
            this.lav.playAnimation();
        }
    }

    /**
     * Releases each view through LottieClearUtil and nulls it, so later calls skip views already
     * released.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72388, new Class[0], Void.TYPE).isSupported) {
            if (this.lav != null) {
                LottieClearUtil.releaseLottie(this.lav);
                this.lav = null;
            }
            if (this.mResultBg != null) {
                LottieClearUtil.releaseLottie(this.mResultBg);
                this.mResultBg = null;
            }
        }
    }

    /**
     * A null state throws NullPointerException from the string switch. An unknown state returns
     * before anything is shown, so the callback is never called.
     */
    public void showResult(String state, final ResultCallback16 callback) {
        if (!PatchProxy.proxy(new Object[]{state, callback}, this, changeQuickRedirect, false, 72386, new Class[]{String.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            int c;
            // The first switch maps the string to an index and the second maps the index to a
            // resource: "ok" gives 1, which selects livecommon_group_manual_ok.
            switch (state) {
                case "tiny_heart":
                    c = 0;
                    break;
                case "ok":
                    c = 1;
                    break;
                case "one":
                    c = 2;
                    break;
                case "six":
                    c = 3;
                    break;
                case "two":
                    c = 4;
                    break;
                case "thumb":
                    c = 5;
                    break;
                default:
                    c = -1;
                    break;
            }
            switch (c) {
                case 0:
                    this.lottieFile = R.raw.livecommon_group_manual_tiny_heart;
                    break;
                case 1:
                    this.lottieFile = R.raw.livecommon_group_manual_ok;
                    break;
                case 2:
                    this.lottieFile = R.raw.livecommon_group_manual_one;
                    break;
                case 3:
                    this.lottieFile = R.raw.livecommon_group_manual_six;
                    break;
                case 4:
                    this.lottieFile = R.raw.livecommon_group_manual_two;
                    break;
                case 5:
                    this.lottieFile = R.raw.livecommon_group_manual_thumb;
                    break;
                default:
                    return;
            }
            // The background animation runs until the foreground one ends.
            this.mResultBg.setVisibility(View.VISIBLE);
            this.mResultBg.playAnimation();
            this.lav.setVisibility(View.VISIBLE);
            this.lav.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The end listener has to be added after this call, because play removes every
            // listener from lav.
            play(false);
            // The success sound plays for every known state and starts together with the
            // animation.
            SoundManager.getInstance().playResource(SoundType.SUCCESS.getRawId());
            this.lav.addAnimatorListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 72389, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        // release() may null these views before the animation ends, so each is
                        // checked.
                        if (ManualResultView.this.mResultBg != null) {
                            ManualResultView.this.mResultBg.pauseAnimation();
                            ManualResultView.this.mResultBg.setVisibility(View.GONE);
                        }
                        if (ManualResultView.this.lav != null) {
                            ManualResultView.this.lav.pauseAnimation();
                            ManualResultView.this.lav.setVisibility(View.GONE);
                        }
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }
                }
            });
        }
    }
}
