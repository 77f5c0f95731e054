/*
 * Inflates one card, fills it from an HxVoiceReview, attaches it to a parent and counts down the
 * review's timer in seconds, removing itself when the countdown ends. removeView does nothing
 * until show has recorded a parent.
 */
package com.dradenor.yike.mvp.hx.evaluationplayer;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.HxVoiceReview;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;

public class EvaluationPlayerView {

    Context mContext;

    View rootView;

    private TextView tvName, tvTime, tvContent;

    ViewGroup mParentView;

    public EvaluationPlayerView(Context context) {
        this.mContext = context;

        initView();
    }

    CountDownTimer timer;
    /**
     * Cancels any earlier countdown first, so repeated show calls never leave two timers writing
     * to the same label. The time is given in seconds, converted to milliseconds, and ticks once
     * per second.
     */
    private void startCountDownTime(int time) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(time * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms remaining shows as "4s".
                if (tvTime != null)
                    tvTime.setText(millisUntilFinished/1000L + "s");
            }

            @Override
            public void onFinish() {
                removeView();
            }
        };

        timer.start();
    }

    void initView() {
        rootView = LayoutInflater.from(mContext).inflate(2131558989, null);
        tvName = rootView.findViewById(2131363913);
        tvTime = rootView.findViewById(2131363914);
        tvContent = rootView.findViewById(2131363912);
    }

    public void removeView() {
        if (mParentView != null) {
            mParentView.removeView(rootView);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    public void show (ViewGroup viewGroup, HxVoiceReview hxVoiceReview) {
        mParentView = viewGroup;
        if (viewGroup != null) {
            // Removing the card before adding it lets show run again on the same parent without
            // addView failing because the card already has that parent.
            viewGroup.removeView(rootView);
            viewGroup.addView(rootView);

            // The cast requires the parent to produce FrameLayout.LayoutParams. The card is then
            // placed 10 dp below the top and centred horizontally.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.setMargins(0, ScreenDensityUtil.dpToPx(10.0F), 0, 0);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL ;

            rootView.setLayoutParams(layoutParams);

            tvName.setText(hxVoiceReview.getName());
            tvContent.setText(hxVoiceReview.getQIndex() + hxVoiceReview.getText());
            tvTime.setText(hxVoiceReview.getTimer() + "s");

            startCountDownTime(hxVoiceReview.getTimer());
        }
    }
}
