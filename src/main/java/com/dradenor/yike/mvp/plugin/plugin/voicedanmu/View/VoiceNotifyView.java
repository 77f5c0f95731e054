/*
 * Manages a recording prompt overlay in a parent view group. showRecoding attaches and shows it in
 * the normal state. updateUpSlide and updateRecoding switch the background and title together
 * between two states, and updateRecordTv sets the time text. showAnimationProgess moves the
 * animation to a level derived from a 0 to 100 value. dismiss pauses the animation, hides the
 * overlay and detaches it; isShowing reads only the root's visibility, and showRecoding uses it to
 * avoid re-adding the overlay or resetting its state.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.View;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.syronix.common.logger.LogcatHelper;

public class VoiceNotifyView {
    /**
     * Checked by each PatchProxy.proxy call here; a supported result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private LinearLayout mRecodingView;
    private RelativeLayout mVoiceDanmuBg;
    private TextView mRecordTimeTv;
    private TextView mTitleTv;
    private LottieAnimationView mVoiceView;
    private ViewGroup parent;

    public VoiceNotifyView(ViewGroup viewGroup, Context context) {
        this.parent = viewGroup;
        initView(context);
    }

    private Context context;

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74764, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflated without a parent so it can be attached later by showRecoding and removed by
        // dismiss.
        mRootView = LayoutInflater.from(context).inflate(R.layout.cvs_voice_danmu_notify_layout, null);
        mRecodingView = (LinearLayout) mRootView.findViewById(R.id.notify_voice_ll);
        mRecordTimeTv = (TextView) mRootView.findViewById(R.id.notify_tv);
        mTitleTv = (TextView) mRootView.findViewById(R.id.notify_title_tv);
        mVoiceView = (LottieAnimationView) mRootView.findViewById(R.id.notify_voice_lottie);
        mVoiceDanmuBg = (RelativeLayout) mRootView.findViewById(R.id.voice_danmu_bg);
        mRootView.setVisibility(View.GONE);
    }

    public void showRecoding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // While already visible nothing changes, so a repeated call does not reset an up-slide
            // state back to normal.
            if (!isShowing()) {
                if (null == mRootView.getParent()) {
                    parent.addView(mRootView);
                }
                mRecodingView.setVisibility(View.VISIBLE);
                mRootView.setVisibility(View.VISIBLE);
                // Every fresh show starts in the normal state.
                updateRecoding();
            }
        } catch (Exception e) {
            LogcatHelper.e("VoiceNotifyView showRecoding error [ " + Log.getStackTraceString(e) + " ]");
        }
    }


    public void showAnimationProgess(final float valumn) {
        if (PatchProxy.proxy(new Object[]{new Float(valumn)}, this, changeQuickRedirect, false, 74766, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        // Maps 0..100 to 0..1 and applies only values strictly between 0 and 1. For example, 45
        // becomes 0.45, while 0, 100 or -5 are ignored and the animation keeps its last progress.
        final float volumeFloat = (float) (valumn / 100.0);
        if (volumeFloat > 0 && volumeFloat < 1.0f) {
            // Posted to the view so setProgress runs on the view's UI thread, whatever thread
            // calls this method.
            mVoiceView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74772, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mVoiceView.setProgress(volumeFloat);
                }
            });
        }
    }

    public void updateRecoding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Background and title change as a pair here and in updateUpSlide, so the two states never
        // mix.
        mVoiceDanmuBg.setBackgroundResource(R.drawable.cvs_voice_danmu_notify_normal_bg);
        mTitleTv.setText("\u677E\u624B\u53D1\u9001\uFF0C\u4E0A\u6ED1\u53D6\u6D88");
    }

    public void updateUpSlide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mVoiceDanmuBg.setBackgroundResource(R.drawable.cvs_voice_danmu_notify_up_slide_bg);
        mTitleTv.setText("\u677E\u5F00\u5373\u53EF\u53D6\u6D88\u53D1\u9001");
    }

    public void updateRecordTv(String time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 74769, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Concatenating with an empty string shows a null time as the text null.
        mRecordTimeTv.setText("" + time);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (null != mVoiceView) {
                // Stops the animation before the overlay is hidden and detached.
                mVoiceView.pauseAnimation();
            }

            if (null != mRootView) {
                mRootView.setVisibility(View.GONE);
            }

            if (null != parent) {
                parent.removeView(mRootView);
            }

            context = null;
        } catch (Exception e) {
            LogcatHelper.e("VoiceNotifyView dismiss error [ " + Log.getStackTraceString(e) + " ]");
        }
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74771, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Checks visibility only, not whether the root is attached to parent.
        return mRootView.getVisibility() == View.VISIBLE;
    }
}
