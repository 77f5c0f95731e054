/*
 * Inflates a layout into a caller-supplied parent and drives the local student's tile on it: a
 * name label, a score text with icon, a mic indicator with a speaking animation, a VIP badge, and
 * a Lottie overlay for answer effects. Mic display is a small state machine: dealMicState sets
 * hasEndPrimarySpeak and the icon, dealMicSound plays the speaking animation only while that flag
 * is false, and the animation's end listener restores the static icon. Answer effects run from
 * showLottieView, which plays an entry clip chosen from AvatarResConfig, to an exit through either
 * showOutLottieView overload or resetLottieStatus. Score visibility always passes through
 * scoreShow, which defers to the overlay and to video recording. Each method first asks PatchProxy
 * with changeQuickRedirect and returns at once when the result reports the call as handled.
 */
package com.dradenor.yike.mvp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import com.baidu.media.AppContext2;
import com.baidu.media.Logger3;
import com.baidu.media.VipTipPopWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.syronix.model.RecordVideoViewModel;
import com.dradenor.yike.mvp.plugin.common.util.RealNamePerPreference;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class OwnNameView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True means the mic is treated as closed; it starts true, so dealMicSound does nothing until
     * dealMicState(true, ...) has run.
     */
    public boolean hasEndPrimarySpeak = true;
    private Context mContext;
    private ViewGroup parentView;
    private TextView studentname;
    private TextView pointTv;
    private ImageView pointIv;
    private LottieAnimationView primary_speak_view;
    private ImageView primary_speak_view_iv;
    private LottieAnimationView mAnimationView;
    private ImageView mIvStudentVip;
    public com.baidu.media.Logger3 log = new Logger3("OwnNameView", true);
    /**
     * Entry effect now shown, or null when none; showLottieView compares against it to skip repeat
     * requests.
     */
    public LottieAnimationType mAnimationType;
    private VipTipPopWindow mVipPopWindow;
    private AvatarResConfig avataerResConfig;
    /**
     * When true, scoreShow keeps the score text and icon visible even when asked to hide them; the
     * video-record check can still hide the text.
     */
    private boolean forceVisibleScore;

    public OwnNameView(Context context,
                       ViewGroup parent,
                       @LayoutRes int resId,
                       AvatarResConfig avataerResConfig,
                       boolean forceVisibleScore) {
        // Fields are stored before init because init and updateName read mContext, parentView and
        // the view references it assigns.
        this.mContext = context;
        this.parentView = parent;
        this.avataerResConfig = avataerResConfig;
        this.forceVisibleScore = forceVisibleScore;
        init(resId);
    }

    private void init(@LayoutRes int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 78932, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null root, so the root's own layout params are not applied; MATCH_PARENT
        // FrameLayout params are given at addView below instead.
        View view = LayoutInflater.from(mContext).inflate(resId, null);
        studentname = (TextView) view.findViewById(R.id.mvp_own_student_name);
        pointTv = (TextView) view.findViewById(R.id.mvp_own_student_point_tv);
        pointIv = (ImageView) view.findViewById(R.id.mvp_own_student_point_iv);
        primary_speak_view_iv = (ImageView) view.findViewById(R.id.primary_speak_view_iv);
        primary_speak_view = (LottieAnimationView) view.findViewById(R.id.primary_speak_view);
        mAnimationView = (LottieAnimationView) view.findViewById(R.id.mvp_camera_layout_animation_view);
        mIvStudentVip = (ImageView) view.findViewById(R.id.mvp_camera_layout_student_vip);
        mAnimationView.setImageAssetsFolder("mvp_other_student_finish/");
        // The overlay starts hidden; scoreShow reads its visibility, so a hidden overlay lets the
        // score show.
        mAnimationView.setVisibility(View.GONE);
        updateName();
        parentView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        studentname.setVisibility(View.VISIBLE);
        if (primary_speak_view != null) {
            // After one play of the speaking animation, the static icon returns if the mic is
            // still open and stays hidden if it has been closed; the animated view is hidden
            // either way.
            primary_speak_view.addAnimatorListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78948, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animation);
                    if (primary_speak_view_iv != null && primary_speak_view != null) {
                        if (hasEndPrimarySpeak) {
                            primary_speak_view_iv.setVisibility(View.GONE);
                        } else {
                            primary_speak_view_iv.setVisibility(View.VISIBLE);
                        }
                        primary_speak_view.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Reads the cancel state from the activity-scoped RecordVideoViewModel; a null LiveData value
     * counts as false. The cast requires mContext to be a FragmentActivity.
     */
    private boolean isInVideoRecord() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78938, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            RecordVideoViewModel recordVideoViewModel = RecordVideoViewModel.of((FragmentActivity) mContext);
            Boolean onOff = recordVideoViewModel.getCancelState().getValue();
            return onOff == null ? false : onOff;
        }
    }

    public void dealMicSound(float volume) {
        if (PatchProxy.proxy(new Object[]{new Float(volume)}, this, changeQuickRedirect, false, 78937, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Volume must exceed 8 while the mic is open: 9 starts the animation, 8 does not. An
        // animation already running is not restarted, so a stream of loud samples plays it back to
        // back instead of resetting it.
        if (volume > 8 && !hasEndPrimarySpeak) {
            if (primary_speak_view != null && !primary_speak_view.isAnimating()) {
                if (primary_speak_view_iv != null) {
                    primary_speak_view_iv.setVisibility(View.GONE);
                }
                primary_speak_view.setVisibility(View.VISIBLE);
                primary_speak_view.playAnimation();
            }
        }
    }

    public void dealMicState(boolean opened, boolean isDefaultRole) {
        if (PatchProxy.proxy(new Object[]{new Byte(opened ? (byte) 1 : (byte) 0), new Byte(isDefaultRole ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78936, new Class[]{Boolean.TYPE, Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // If either view is missing, nothing changes, including hasEndPrimarySpeak.
        if (primary_speak_view_iv != null && primary_speak_view != null) {
            if (opened) {
                // Opening clears the flag; closing sets hasEndPrimarySpeak back to true.
                hasEndPrimarySpeak = false;
                primary_speak_view_iv.setVisibility(View.VISIBLE);
            } else {
                hasEndPrimarySpeak = true;
                primary_speak_view_iv.setVisibility(View.GONE);
            }
            primary_speak_view.setVisibility(View.GONE);
            // The icon follows isDefaultRole, not opened, so an opened mic can show the closed
            // drawable.
            primary_speak_view_iv.setImageResource(isDefaultRole ? R.drawable.mvp_mic_open : R.drawable.mvp_mic_close);
        }
    }

    public void flush(boolean isShow, int point) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), new Integer(point)}, this, changeQuickRedirect, false, 78944, new Class[]{Boolean.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (pointTv == null) {
            return;
        }
        // Visibility is settled before the text; both steps are skipped when the score text view
        // is absent.
        scoreShow(isShow);
        updateScoreOnly(point);
    }

    public void resetLottieStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log.e("resetLottieStatus", "LottieAnimationType 重置作答动效 ");
        // Cancelling only when the overlay is visible avoids redundant work; the name and type are
        // reset either way.
        if (mAnimationView != null && View.GONE != mAnimationView.getVisibility()) {
            mAnimationView.setVisibility(View.GONE);
            mAnimationView.cancelAnimation();
        }
        studentname.setVisibility(View.VISIBLE);
        // Clearing the type lets the next showLottieView of any type play, including the one just
        // cancelled.
        mAnimationType = null;
    }

    public void scoreShow(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78935, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A visible overlay overrides the caller: with isShow true and forceVisibleScore false the
        // score goes GONE, but with forceVisibleScore true it stays VISIBLE.
        if (mAnimationView.getVisibility() == View.VISIBLE) {
            isShow = false;
        }
        if (pointTv != null) {
            pointTv.setVisibility((isShow || forceVisibleScore) ? View.VISIBLE : View.GONE);
            pointIv.setVisibility((isShow || forceVisibleScore) ? View.VISIBLE : View.GONE);
        }
        // During video recording only the text is hidden; the icon keeps the visibility set above.
        if (isInVideoRecord()) {
            pointTv.setVisibility(View.GONE);
        }
    }

    public void setNameVisible(boolean isDrawStatus) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDrawStatus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78934, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Name and score text toggle together; the score icon is left as it is.
        studentname.setVisibility(isDrawStatus ? View.VISIBLE : View.GONE);
        pointTv.setVisibility(isDrawStatus ? View.VISIBLE : View.GONE);
    }

    public void setVip(boolean isVip) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78939, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mIvStudentVip != null) {
            mIvStudentVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
            if (isVip) {
                // The click listener is attached only when becoming VIP; it creates the popup
                // once, reuses it, and does not show it again while it is already showing.
                mIvStudentVip.setOnClickListener(view -> {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 78947, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mVipPopWindow == null) {
                        mVipPopWindow = new VipTipPopWindow(mContext);
                    }
                    if (!mVipPopWindow.isShowing()) {
                        mVipPopWindow.showAtAnchor(mIvStudentVip, 2);
                    }
                });
            }
        }
    }

    /**
     * 显示作答动效
     */
    public void showLottieView(LottieAnimationType lottieAnimationType) {
        if (PatchProxy.proxy(new Object[]{lottieAnimationType}, this, changeQuickRedirect, false, 78940, new Class[]{LottieAnimationType.class}, Void.TYPE).isSupported) {
            return;
        }
        log.e("showLottieView", "LottieAnimationType 显示作答动效 " + lottieAnimationType.name());
        // Same type as the one playing returns early, so repeated calls do not restart the clip;
        // after resetLottieStatus or showOutLottieView clears the type, the same type plays again.
        if (lottieAnimationType == mAnimationType) {
            return;
        }
        mAnimationType = lottieAnimationType;
        // RESULT_FINISH_VIEW picks finsishIn and every other type picks unfinsishIn from the
        // config passed to the constructor.
        int inAnmLottieAsset = lottieAnimationType == LottieAnimationType.RESULT_FINISH_VIEW ?
                avataerResConfig.finsishIn : avataerResConfig.unfinsishIn;
        // Stopping the clip and dropping old listeners first keeps an exit listener from an
        // earlier showOutLottieView from hiding this new entry effect when it ends.
        mAnimationView.clearAnimation();
        mAnimationView.cancelAnimation();
        mAnimationView.setRepeatCount(0);
        mAnimationView.removeAllAnimatorListeners();
        mAnimationView
                .addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78949, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationEnd(animation);
                        //入场动效播放完毕，循环播放
                        if (lottieAnimationType == LottieAnimationType.RESULT_FINISH_VIEW) {
                            mAnimationView.cancelAnimation();
                            mAnimationView.removeAllAnimatorListeners();
                            mAnimationView.clearAnimation();
                            // The entry listener is removed before the loop starts, so this
                            // handler does not run again at the end of each loop.
                            mAnimationView.setAnimation(avataerResConfig.finsishLoop);
                            //ToDo: 这里有隐患，一旦循环播放view，必须给实际业务场景加清晰的逻辑控制退出
                            mAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                            mAnimationView.playAnimation();
                        }
                    }
                });

        mAnimationView.setAnimation(inAnmLottieAsset);
        mAnimationView.setVisibility(View.VISIBLE);
        mAnimationView.playAnimation();
        // The name is hidden while the effect covers the tile; the score is not changed here.
        studentname.setVisibility(View.GONE);
    }

    /**
     * 隐藏作答动效
     */
    public void showOutLottieView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log.e("showOutLottieView", "隐藏动画");
        // Hides the overlay at once, with no exit clip, then restores the name.
        mAnimationView.cancelAnimation();
        mAnimationView.setRepeatCount(0);
        mAnimationView.removeAllAnimatorListeners();
        mAnimationView.setVisibility(View.GONE);
        studentname.setVisibility(View.VISIBLE);
        mAnimationType = null;
        // The overlay is GONE by this point, so scoreShow(true) is not overridden by the overlay
        // check.
        scoreShow(true);
    }

    public void updateInspiration(final int inspirationType, int point, Resources resources) {
        if (PatchProxy.proxy(new Object[]{new Integer(inspirationType), new Integer(point), resources}, this, changeQuickRedirect, false, 78946, new Class[]{Integer.TYPE, Integer.TYPE,
                Resources.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 0 leaves both icon and score untouched.
        if (inspirationType == 0) {
            return;
        }
        // Types 2 and 3 pick their own drawables; type 1 and any other value keep this default.
        int vresilenceId = 2131235216;
        switch (inspirationType) {
            case 2:
                vresilenceId = 2131234401;
                break;
            case 3:
                vresilenceId = 2131234771;
                break;
            default:
                break;
        }
        if (pointIv != null) {
            pointIv.setImageDrawable(resources.getDrawable(vresilenceId));
            // Type 1 then replaces the image with the currency image from the current skin.
            if (inspirationType == 1) {
                String img = ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.normalCurrencyImg40;
                ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, pointIv, img);
            }
        }
        // The score is updated even when the icon view is absent.
        updateScoreOnly(point);
    }

    public void updateName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stored real name is preferred; when it is null or empty, the app's user name is
        // used.
        String uname = TextUtils.isEmpty(RealNamePerPreference.getRealname()) ? AppContext2.getInstance().getUname() : RealNamePerPreference.getRealname();
        studentname.setText(uname);
    }

    public void updateScoreOnly(int point) {
        if (PatchProxy.proxy(new Object[]{new Integer(point)}, this, changeQuickRedirect, false, 78945, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pointTv == null) {
            return;
        }
        // Scores above 99 are capped: 150 shows "99" and 42 shows "42"; negative values pass
        // through, so -3 shows "-3".
        pointTv.setText(point > 99 ? "99" : "" + point);
    }

    /**
     * 显示出场动效
     */
    public void showOutLottieView(LottieAnimationType lottieAnimationType) {
        if (PatchProxy.proxy(new Object[]{lottieAnimationType}, this, changeQuickRedirect, false, 78943, new Class[]{LottieAnimationType.class}, Void.TYPE).isSupported) {
            return;
        }
        log.e("showOutLottieView", "LottieAnimationType 结束作答动效 " + lottieAnimationType.name());
        // RESULT_FINISH_VIEW picks finsishOut and every other type picks unfinsishOut.
        int outAnmLottieAsset = lottieAnimationType == LottieAnimationType.RESULT_FINISH_VIEW ?
                avataerResConfig.finsishOut : avataerResConfig.unfinsishOut;
        mAnimationView.cancelAnimation();
        mAnimationView.setRepeatCount(0);
        mAnimationView.removeAllAnimatorListeners();
        mAnimationView
                .addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78950, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationEnd(animation);
                        log.e("showOutLottieView", "onAnimationEnd");
                        // The visibility check lets this listener skip its work when the overlay
                        // was already hidden, for example by resetLottieStatus.
                        if (mAnimationView.getVisibility() != View.GONE) {
                            mAnimationView.setVisibility(View.GONE);
                            mAnimationView.cancelAnimation();
                            // Called after hiding the overlay so scoreShow sees it GONE and shows
                            // the score.
                            scoreShow(true);
                        }
                    }
                });

        mAnimationView.setAnimation(outAnmLottieAsset);
        mAnimationView.setVisibility(View.VISIBLE);
        mAnimationView.playAnimation();
        // The name returns at the start of the exit clip, not at its end.
        studentname.setVisibility(View.VISIBLE);
        // Cleared immediately, so a showLottieView arriving during the exit clip is not skipped
        // and replaces it.
        mAnimationType = null;
    }

    /**
     * Per-layout sets of Lottie animation resource ids for entry, loop and exit of finished and
     * unfinished effects; MVP uses the field defaults below. Within this class unfinsishLoop is
     * stored but never read.
     */
    public enum AvatarResConfig {

        MIX(2131755152, 2131755153, 2131755154,
                2131755154, 2131234470, 2131755155),

        HALF(2131755056, 2131755057, 2131755058,
                2131755059, 2131755060, 2131755061),

        MVP();

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Field initializers run before the constructor body, so MIX and HALF overwrite these
         * defaults while MVP keeps them; MVP's unfinsishLoop stays 0.
         */
        public int finsishIn = 2131755238;
        public int finsishLoop = 2131755239;
        public int finsishOut = 2131755240;
        public int unfinsishIn = 2131755241;
        public int unfinsishLoop;
        public int unfinsishOut = 2131755242;

        AvatarResConfig(int finsishIn, int finsishLoop, int finsishOut,
                        int unfinsishIn, int unfinsishLoop, int unfinsishOut) {
            this.finsishIn = finsishIn;
            this.finsishLoop = finsishLoop;
            this.finsishOut = finsishOut;
            this.unfinsishIn = unfinsishIn;
            this.unfinsishLoop = unfinsishLoop;
            this.unfinsishOut = unfinsishOut;
        }

        AvatarResConfig() {

        }
    }
}
