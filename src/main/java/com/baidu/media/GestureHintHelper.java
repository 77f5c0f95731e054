package com.baidu.media;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The hint shown in the middle of a player screen while the user drags its progress: the seek
 * direction and the target time over the total time ("01:23 / 10:00"). It is a rounded
 * translucent label laid over the activity's content view, created on first use.
 */
public class GestureHintHelper {
    private final Activity activity;
    private TextView hintView;
    private boolean forward = true;
    private String progressText = "";

    public GestureHintHelper(Activity activity) {
        this.activity = activity;
    }

    /** Shows the direction of the current drag: forward (true) or backward (false). */
    public void showDirection(boolean forward) {
        this.forward = forward;
        show();
    }

    /** Shows the target time of the drag and the total time. */
    public void showProgress(String current, String total) {
        progressText = current + " / " + total;
        show();
    }

    public void hideHint() {
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }

    private void show() {
        TextView view = ensureView();
        if (view == null) {
            return;
        }
        view.setText((forward ? "\u25B6\u25B6 " : "\u25C0\u25C0 ") + progressText);
        view.setVisibility(View.VISIBLE);
    }

    private TextView ensureView() {
        if (hintView != null) {
            return hintView;
        }
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return null;
        }
        TextView view = new TextView(activity);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        int padH = dp(16);
        int padV = dp(10);
        view.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(dp(8));
        view.setBackground(background);
        view.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        ((ViewGroup) content).addView(view, lp);
        hintView = view;
        return view;
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
