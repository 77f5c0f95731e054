/*
 * Plays a coin effect on two views found in a given root: a frame-by-frame drawable in the image
 * view, a sound, and a text label that rises then fades. The constructor builds the animators and
 * loads the drawable when both views exist, and otherwise releases itself. Each showMessage sets
 * the text and posts three steps on the label: the drawable starts without delay, the sound plays
 * at 581 ms, the rise starts at 996 ms, and the rise's end starts the fade. reset stops them and
 * restores the label; release also sets released, after which canAnimate stays false.
 */
package com.baidu.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.utils.FrameByFrameAnimationDrawable;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CoinAnimationView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView textView;
    private ImageView imageView;
    private ObjectAnimator fadeAnimator;
    private ValueAnimator riseAnimator;
    private static final int startBottomMargin = ScreenDensityUtil.dpToPx(55.0F);
    private static final int endBottomMargin = ScreenDensityUtil.dpToPx(88.0F);
    /**
     * Rise distance in pixels, 88 dp minus 55 dp, that is 33 dp, converted once at class load.
     */
    private static final int bottomMarginDelta = endBottomMargin - startBottomMargin;
    private FrameByFrameAnimationDrawable frameDrawable;
    /**
     * Set only by release; once true, canAnimate stays false, so reset and showMessage return at
     * once.
     */
    private boolean released = false;
    private static final int textViewId;
    private static final int imageViewId;
    private Context context;

    static {
        textViewId = R.id.wc_prop_coin_text;
        imageViewId = R.id.wc_prop_coin_image;
    }

    public CoinAnimationView(Context context, View rootView) {
        this.context = context;
        textView = ((TextView) rootView.findViewById(textViewId));
        imageView = ((ImageView) rootView.findViewById(imageViewId));
        // findViewById returns null when the root lacks the id; canAnimate then fails and the
        // constructor takes the release branch.
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        if (canAnimate()) {
            startAnimations();
        } else {
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showShortToast("导入金币动画有误，资源文件不存在");
            }
            // Here reset returns at its canAnimate check, so release only clears the context and
            // sets the flag.
            release();
        }
    }

    private void startAnimations() {
        // When PatchProxy reports the call as handled, the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18355, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Alpha goes from 1 to 0 over 249 ms; only the rise end listener starts it.
        fadeAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f);
        fadeAnimator.setDuration(249);

        riseAnimator = ValueAnimator.ofFloat(0, 1f);
        riseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 18360, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
                // Uses the interpolated fraction: at 0.5 the margin is 55 dp plus 16.5 dp,
                // truncated to whole pixels by the int cast.
                params.bottomMargin = (int) (startBottomMargin + valueAnimator.getAnimatedFraction() * bottomMarginDelta);
                textView.setLayoutParams(params);
            }
        });
        riseAnimator.setInterpolator(new DecelerateInterpolator());
        riseAnimator.setDuration(1245);
        riseAnimator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 18361, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onAnimationEnd(animation);
                // The fade begins only after the rise ends, so the label fades out at its top
                // position.
                fadeAnimator.start();
            }
        });

        // May leave frameDrawable null; getDuration and the posted start both check for that.
        frameDrawable = FrameByFrameAnimationDrawable.loadAnimation(context, R.drawable.wc_frame_prop_coin);
    }

    private boolean canAnimate() {
        return textView != null && imageView != null && !released;
    }

    public int getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18357, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Total frame time of the coin drawable, or 0 when it was not loaded.
        return frameDrawable != null ? frameDrawable.getTotalTime() : 0;
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18358, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!canAnimate()) {
            return;
        }

        // The rise is cancelled before the fade check because cancelling fires onAnimationEnd,
        // which starts the fade.
        if (riseAnimator != null && riseAnimator.isRunning()) {
            riseAnimator.cancel();
        }

        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }

        if (frameDrawable != null && frameDrawable.isRunning()) {
            frameDrawable.stop();
        }

        // Detaches the drawable so the next showMessage post attaches and starts it again.
        imageView.setImageDrawable(null);

        textView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
        // Back to the start margin and full alpha, since a finished fade leaves alpha at 0.
        params.bottomMargin = startBottomMargin;
        textView.setLayoutParams(params);
        textView.setAlpha(1f);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18359, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        reset();
        // The context is used only by startAnimations, so it can be dropped here.
        context = null;
        released = true;
    }

    public void showMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 18356, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!canAnimate()) {
            return;
        }

        // The text is set now, but the label stays hidden until the delayed rise step makes it
        // visible.
        textView.setText(message);

        // ImageView播放动画
        textView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18362, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // frameDrawable comes from startAnimations, which the constructor runs
                // whenever both views were found; it stays null if loading failed.
                imageView.setImageDrawable(frameDrawable);
                if (frameDrawable != null) {
                    frameDrawable.start();
                }
            }
        });

        // TextView开始上升
        textView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18363, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Visible only from 996 ms on; the rise then moves it from 55 dp to 88 dp over
                // 1245 ms.
                textView.setVisibility(View.VISIBLE);
                riseAnimator.start();
            }
        }, 996);

        // 播放音效
        textView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18364, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Played at 581 ms, before the label appears.
                SoundManager.getInstance().playResource(com.baidu.homework_livecommon.R.raw.coin_sound);
            }
        }, 581);
    }
}
