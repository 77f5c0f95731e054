/*
 * Turns a score change into a state update and a floating score animation over the student's
 * avatar. updateUserScore ignores a change unless both add and totalScore are positive; otherwise
 * it first asks the requester to update stored scores and views, then plays the animation. play
 * asks the requester for the avatar's frame, builds an IMCReceiveScoreView bound to it, and passes
 * one digit image for each digit of add. The digits pop in with an overshoot, then fade, shrink
 * and drift away.
 */
package com.dradenor.yike.mvp.plugin.record.score;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.hx.imc.receivescore.IMCReceiveScoreRequest;
import com.dradenor.yike.mvp.hx.imc.receivescore.IMCReceiveScoreView;
import com.dradenor.yike.mvp.record.service.score.MixScoreLog;

import java.lang.ref.WeakReference;

public class RcdScorePlugin extends PluginPresenterV2 {
    private RcdScoreRequester requester;
    /**
     * Public so that RcdScoreParser can check the activity before it parses a message.
     */
    public RcdScoreInputer inputer;

    TaggedLogger L = new TaggedLogger("HxScorePlugin", true);
    IMCReceiveScoreView imcReceiveScoreView;

    public RcdScorePlugin(RcdScoreInputer inputer, RcdScoreRequester requester) {
        super(inputer.mActivity);
        this.inputer = inputer;
        this.requester = requester;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a new score view on each call, bound to the requester's frame for that user; it
     * returns null when there is no frame, and then play shows nothing.
     */
    private IMCReceiveScoreView getScoreView(long userId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 75524, new Class[]{Long.TYPE}, IMCReceiveScoreView.class);
        if (proxy.isSupported) {
            return (IMCReceiveScoreView) proxy.result;
        }

        FrameLayout parent = requester.getScoreAnimParent(userId);

        if (parent == null) {
            return null;
        }
        // The view receives the activity only through a WeakReference.
        IMCReceiveScoreView imcReceiveScoreView = new IMCReceiveScoreView(new WeakReference(inputer.mActivity), new IMCReceiveScoreRequest() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getScoreImageResource(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 75527, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                // Uses the plugin's digit-to-drawable switch, so both sides map digits the same
                // way.
                return RcdScorePlugin.this.getScoreImageResource(i);
            }

            @Override
            public int getResoureLayoutId() {
                return R.layout.live_header_score_animator;
            }

            @Override
            public ViewGroup getParentView() {
                // The frame captured from the requester, so the animation is laid out inside that
                // user's avatar.
                return parent;
            }

            @Override
            public AnimatorSet getScoreAnimatorSet(View scoreView) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scoreView}, this, changeQuickRedirect, false, 75528, new Class[]{View.class}, AnimatorSet.class);
                if (proxy.isSupported) {
                    return (AnimatorSet) proxy.result;
                }
                AnimatorSet animatorSet;
                ObjectAnimator objectAnimatorX;
                ObjectAnimator objectAnimatorY;
                ObjectAnimator outAlpha;
                ObjectAnimator outScaleX;
                ObjectAnimator outScaleY;
                ObjectAnimator outDY;
                ObjectAnimator outDX;
                // Entry: both axes scale from 0 to 1 over 500 ms with an overshoot, so the digits
                // briefly grow past full size.
                objectAnimatorX = ObjectAnimator.ofFloat(scoreView, "scaleX", 0, 1);
                objectAnimatorY = ObjectAnimator.ofFloat(scoreView, "scaleY", 0, 1);
                animatorSet = new AnimatorSet();
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new OvershootInterpolator());
                animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
                outAlpha = ObjectAnimator.ofFloat(scoreView, "alpha", 1, 0);
                outAlpha.setDuration(200);
                // Exit moves are in pixels: 20 down and 20 right.
                outDY = ObjectAnimator.ofFloat(scoreView, "translationY", 0, 20);
                outDX = ObjectAnimator.ofFloat(scoreView, "translationX", 0, 20);
                outScaleX = ObjectAnimator.ofFloat(scoreView, "scaleX", 1, 0);
                outScaleY = ObjectAnimator.ofFloat(scoreView, "scaleY", 1, 0);
                AnimatorSet animatorSetOut = new AnimatorSet();
                animatorSetOut.setStartDelay(200);
                animatorSetOut.playTogether(outAlpha, outDY, outDX, outScaleX, outScaleY);
                // After a 200 ms start delay, the exit parts run together: fade out, drift and
                // shrink to 0.
                animatorSetOut.setDuration(500);
                AnimatorSet animatorSetScore = new AnimatorSet();
                // Entry then exit, about 500 + 200 + 500 = 1200 ms in all.
                animatorSetScore.playSequentially(animatorSet, animatorSetOut);
                return animatorSetScore;
            }

            @Override 
            public boolean needPlayAudioEffect() {
                // Score animations here play without a sound.
                return false;
            }
        });
        return imcReceiveScoreView;
    }

    private void play(long userId, int add) {
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Integer(add)}, this, changeQuickRedirect, false, 75523, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IMCReceiveScoreView scoreView = getScoreView(userId);
        if (scoreView != null) {
            // Two-digit scores are shown as tens digit followed by ones digit
            if (add > 9) {
                // For add = 12: 12 / 10 = 1 and 12 % 10 = 2, so the images for 1 and then 2 are
                // played.
                scoreView.playAnimator(new int[]{getScoreImageResource(add / 10), getScoreImageResource(add % 10)}, userId);
            } else {
                scoreView.playAnimator(new int[]{getScoreImageResource(add)}, userId);
            }
        }
    }

    @Override 
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 75525, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
    }
    public void updateUserScore(long userId, int add, int totalScore) {
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Integer(add), new Integer(totalScore)}, this, changeQuickRedirect, false, 75522, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every update is logged, including those dropped by the check below.
        MixScoreLog.L.e("RcdScorePlugin", "31027更新学分：" + userId + " add :" + add + " totalScore:" + totalScore);
        // An add of 0 or less, or a total of 0 or less, is only logged and is neither stored nor
        // animated.
        if (add > 0 && totalScore > 0) {
            // State and views are updated before the animation starts.
            requester.notifyUserScoreUpdata(userId, add, totalScore);
            play(userId, add);
        }
    }

    /**
     * Maps one digit to its drawable: 0 uses the nb image, and 1 to 9 use their own images; any
     * other value returns 0, which is never a valid resource id.
     */
    private int getScoreImageResource(int digit) {
        int resId = 0;
        switch (digit) {
            case 0:
                resId = R.drawable.mix_animation_score_nb;
                break;
            case 1:
                resId = R.drawable.mix_animation_score_1;
                break;
            case 2:
                resId = R.drawable.mix_animation_score_2;
                break;
            case 3:
                resId = R.drawable.mix_animation_score_3;
                break;
            case 4:
                resId = R.drawable.mix_animation_score_4;
                break;
            case 5:
                resId = R.drawable.mix_animation_score_5;
                break;
            case 6:
                resId = R.drawable.mix_animation_score_6;
                break;
            case 7:
                resId = R.drawable.mix_animation_score_7;
                break;
            case 8:
                resId = R.drawable.mix_animation_score_8;
                break;
            case 9:
                resId = R.drawable.mix_animation_score_9;
                break;
        }

        return resId;
    }

}
