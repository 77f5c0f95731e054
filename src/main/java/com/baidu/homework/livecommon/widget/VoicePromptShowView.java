/*
 * Drives the prompt overlay shown while voice is recorded: a volume icon for levels 0 to 4, a hint
 * text with an icon, and a countdown number. onRecording picks either the volume display or the
 * countdown from leftTime. showCancelPrompt switches to the release-to-cancel look. showVolumeView
 * and showDefaultView restore the slide-up hint. The isBackWhen state carries the countdown across
 * these calls; setVisibility resets it on GONE and plays a scale-in animation when the view turns
 * VISIBLE.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VoicePromptShowView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private ImageView mVolumeImageView;
    private ImageView mMainImageView;
    private TextView mPromptText;
    private TextView mReciprocalText;

    public enum ReciprocalState {
        RECIPROCAL_CANCEL_PROMPT,//倒数过程中取消
        RECIPROCAL_DEFAULT,//默认
        RECIPROCAL_RUNING;//正在倒数

        public static ChangeQuickRedirect changeQuickRedirect;
    }
    /**
     * Countdown state: DEFAULT until onRecording starts a countdown (RUNING). showCancelPrompt
     * during a countdown moves it to CANCEL_PROMPT, and setVisibility(GONE) resets it to DEFAULT.
     */
    private ReciprocalState isBackWhen = ReciprocalState.RECIPROCAL_DEFAULT;
    public VoicePromptShowView(Context context) {
        // This constructor inflates no layout, so every child view stays null; setVisibility
        // checks mPromptText before it restores the default look.
        super(context);
    }

    public VoicePromptShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this view as root attaches the layout's children here, so the returned
        // view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_voice_prompt, this);
        mPromptText = (TextView) view.findViewById(R.id.recording_audio_alert);
        mMainImageView = (ImageView) view.findViewById(R.id.recording_audio_alert_icon);
        mVolumeImageView = (ImageView) view.findViewById(R.id.voice_icon);
        mReciprocalText = (TextView) view.findViewById(R.id.recording_reciprocal_time);
    }
    Runnable mRunnableBlurCome;
    /**
     * Makes the scale-in play once per showing. It is set after the animation starts and cleared
     * only on GONE, so toggling through INVISIBLE and back does not replay it.
     */
    boolean isAnimationRun = false;
    {
    mRunnableBlurCome =new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15642, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Animation blurComeAnimation = null;
            //初始化模糊图从小图过渡到当前模糊图动画
            blurComeAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            blurComeAnimation.setDuration(100);
            VoicePromptShowView.this.setAnimation(blurComeAnimation);
            blurComeAnimation.startNow();
        }
    };
    }
    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 15641, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hiding with GONE resets the countdown state and the prompt, so the next recording starts
        // in the default look; INVISIBLE does neither.
        if (visibility == GONE) {
            isBackWhen = ReciprocalState.RECIPROCAL_DEFAULT;
            if (mPromptText != null) {
                showDefaultView();
            }
            isAnimationRun = false;
        } else if (visibility == VISIBLE && !isAnimationRun) {
            // Run directly rather than posted, so the animation is attached before
            // super.setVisibility shows the view.
            mRunnableBlurCome.run();
            isAnimationRun = true;
        }
        super.setVisibility(visibility);
    }


    //volume是音量，音量是一个指定范围的阶段范围值，0-4
    public void onRecording(final int volume, int leftTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume), new Integer(leftTime)}, this, changeQuickRedirect, false, 15638, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The countdown covers only leftTime of 9 or less. For example, leftTime 12 shows the
        // volume icon and leftTime 7 shows "7". After the cancel prompt has appeared during a
        // countdown, the volume branch is taken even for small leftTime.
        if (leftTime > 9 || isBackWhen == ReciprocalState.RECIPROCAL_CANCEL_PROMPT) {
            mReciprocalText.setVisibility(GONE);
            //显示音量图片
            switch (volume) {
                case 0:
                    mVolumeImageView.setImageResource(R.drawable.icon_voice_0);
                    break;
                case 1:
                    mVolumeImageView.setImageResource(R.drawable.icon_voice_1);
                    break;
                case 2:
                    mVolumeImageView.setImageResource(R.drawable.icon_voice_2);
                    break;
                case 3:
                    mVolumeImageView.setImageResource(R.drawable.icon_voice_3);
                    break;
                case 4:
                    mVolumeImageView.setImageResource(R.drawable.icon_voice_4);
                    break;
                default:
                    mVolumeImageView.setImageResource(R.drawable.icon_voice_0);
            }
            return;
        }
        mReciprocalText.setVisibility(VISIBLE);
        // Appending "" turns the int into its decimal text, because setText(int) would read it as
        // a string resource id.
        mReciprocalText.setText(leftTime + "");
        mVolumeImageView.setVisibility(GONE);
        mMainImageView.setVisibility(View.INVISIBLE);
        mPromptText.setText("  手指上滑，取消发送  ");
        // From here on, showVolumeView does nothing until the state leaves RUNING.
        isBackWhen = ReciprocalState.RECIPROCAL_RUNING;

    }
    public void showVolumeView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // During a countdown the countdown layout is kept and this call has no effect.
        if (isBackWhen == ReciprocalState.RECIPROCAL_RUNING) {
            return;
        }
        // This goes through the overridden setVisibility, which can start the scale-in animation.
        VoicePromptShowView.this.setVisibility(VISIBLE);
        mPromptText.setVisibility(VISIBLE);
        mPromptText.setBackgroundDrawable(null);
        mPromptText.setText("  手指上滑，取消发送  ");
        mMainImageView.setImageResource(R.drawable.icon_cancel);
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) mMainImageView.getLayoutParams();
        // In this look the icon sits after a 3dp left margin; showCancelPrompt moves the margin to
        // the right side.
        iconParams.leftMargin = ScreenDensityUtil.dpToPx(3.0f);
        iconParams.rightMargin = 0;
        mMainImageView.setLayoutParams(iconParams);
        mVolumeImageView.setVisibility(VISIBLE);
    }
    public void showCancelPrompt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VoicePromptShowView.this.setVisibility(VISIBLE);
        mMainImageView.setVisibility(VISIBLE);
        mMainImageView.setImageResource(R.drawable.icon_audio_cancel);
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) mMainImageView.getLayoutParams();
        iconParams.leftMargin = 0;
        iconParams.rightMargin = ScreenDensityUtil.dpToPx(3.0f);
        mMainImageView.setLayoutParams(iconParams);
        mPromptText.setVisibility(VISIBLE);
        mPromptText.setText("松开手指，取消发送  ");
        mPromptText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_cancel));
        int paddingH = ScreenDensityUtil.dpToPx(6.0f);
        int paddingV = ScreenDensityUtil.dpToPx(1.0f);
        int paddingVB = ScreenDensityUtil.dpToPx(2.0f);
        mPromptText.setPadding(paddingH, paddingV, paddingH, paddingVB);
        mVolumeImageView.setVisibility(GONE);
        // Only a running countdown becomes CANCEL_PROMPT. In DEFAULT the state is left alone, so a
        // later onRecording with small leftTime can still start a countdown.
        if (isBackWhen == ReciprocalState.RECIPROCAL_RUNING) {
        isBackWhen = ReciprocalState.RECIPROCAL_CANCEL_PROMPT;
        mReciprocalText.setVisibility(View.GONE);
        }
    }
    /**
     * Same look as showVolumeView, but it also forces the main icon visible and hides the
     * countdown text; setVisibility(GONE) calls it.
     */
    private void showDefaultView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPromptText.setVisibility(VISIBLE);
        mPromptText.setBackgroundDrawable(null);
        mPromptText.setText("  手指上滑，取消发送  ");
        mMainImageView.setImageResource(R.drawable.icon_cancel);
        mMainImageView.setVisibility(VISIBLE);
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) mMainImageView.getLayoutParams();
        iconParams.leftMargin = ScreenDensityUtil.dpToPx(3.0f);
        iconParams.rightMargin = 0;
        mMainImageView.setLayoutParams(iconParams);
        mReciprocalText.setVisibility(GONE);
        mVolumeImageView.setVisibility(VISIBLE);
    }

    private int _getResourceDrawableID(String nameID) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{nameID}, this, changeQuickRedirect, false, 15640, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int resID = 0;
        // Looks up a drawable by name in this app's package; getIdentifier returns 0 when no such
        // drawable exists.
        resID = getResources().getIdentifier(nameID, "drawable",
                mContext.getPackageName());
        return resID;
    }
}
