/*
 * A tip bubble placed beside PickUpView's button. The owner calls setTips and then showTipsView.
 * That shows the stored text, makes this view visible, and after 1500 ms starts a 1000 ms fade of
 * the passed view. When the fade ends, this view is hidden and the listener is told.
 */
package com.syronix.airclass.live.plugin.h5questionpickup.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PickUpTipsView extends FrameLayout {

    private TextView textView;
    private String tips;

    public PickUpTipsView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PickUpTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PickUpTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Gives the pixel width of a fixed three-character string drawn with the label's paint, so
     * setMargin can shift the bubble left by that amount.
     */
    private int getTextWidth() {
        return (int) textView.getPaint().measureText("这道题");
    }


    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_float_tips,this);
    }

    /**
     * The fade acts on the passed view, but at the end it is this view that becomes GONE. The
     * listener runs only after the whole 1000 ms fade.
     */
    public void closeAlphaAnimator(final View view, final TipsCloseListener listener) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                PickUpTipsView.this.setVisibility(GONE);
                if (listener != null) {
                    listener.close();
                }
            }
        });
        animator.start();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // textView is set only here, so it exists only after this view finishes inflating from
        // XML. showTipsView and setMargin rely on it.
        textView = (TextView) findViewById(R.id.tv_tips);
    }

    public void release(){
        tips = null;
        textView = null;
    }

    /**
     * The left margin is half the button width, plus the 6dp dimension, minus the text width. For
     * example, 120 px, 18 px and 42 px give 60 + 18 - 42 = 36 px. Button width is 0 until
     * PickUpView's first layout.
     */
    public void setMargin(PickUpView pickupView) {
        int margin = pickupView.getButtonWidth() / 2 + (int) getContext().getResources().getDimension(R.dimen.live_common_dp_6);
        margin -= getTextWidth();
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.leftMargin = margin;
        requestLayout();
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Grows from nothing to full size on both axes at once over 2000 ms, around the view's pivot.
     */
    public void showScaleAnimator() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);
        set.play(animator).with(animator2);
        set.setDuration(2000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        set.start();
    }

    public void showTipsView(final TipsCloseListener listener, final View view) {
        // An empty or null tips value keeps whatever text the label already shows.
        if (!TextUtils.isEmpty(tips)) {
            textView.setText(tips);
        }
        setVisibility(VISIBLE);
        // Setting alpha back to 1 lets a view faded out by an earlier call show again before the
        // next fade.
        view.setAlpha(1);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                closeAlphaAnimator(view, listener);
            }
        }, 1500);
    }


    public interface TipsCloseListener {
        void close();
    }

}
