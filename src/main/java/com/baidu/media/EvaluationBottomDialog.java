/*
 * Builds the rating sheet entirely in code, with no layout resource. show creates a Dialog whose
 * content comes from buildContent: a title above a row of two equal-width pill buttons, pinned to
 * the bottom edge at full width. Each button's click handler captures the listener passed to that
 * show call and goes through dismiss. Every size passes through dp, so the sheet scales with
 * screen density.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "Rate the app" sheet that slides up from the bottom of the screen: a short request for a good
 * rating and two buttons, left "我要吐槽" (give feedback) and right "五星好评" (rate in the market).
 * A tap closes the sheet first and then tells the listener which button was chosen; closing it
 * any other way (back key, tap outside) tells the listener nothing.
 */
public class EvaluationBottomDialog {

    /** Told which button closed the sheet. */
    public interface ActionListener {
        void leftClick();

        void rightClick();
    }

    private static final String TITLE = "你报名的课程，老师正在辛苦备课，五星好评鼓励一下吧";
    private static final String LEFT_TEXT = "我要吐槽";
    private static final String RIGHT_TEXT = "五星好评";

    private final Activity activity;
    /**
     * A new Dialog is made on each show that gets past the guards; the field keeps only the
     * latest, which dismiss acts on.
     */
    private Dialog dialog;

    public EvaluationBottomDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the sheet; nothing happens when the activity is gone or already finishing. */
    public void show(final ActionListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A second show while the sheet is visible is ignored, so the buttons keep the listener
        // from the first call.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(buildContent(listener));
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded white content show its corners;
            // without it the window's own background would fill them.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void dismiss() {
        // Skips dismissing once the activity is finishing. activity is non-null here because show
        // returned early on null and the buttons exist only after show.
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    private View buildContent(final ActionListener listener) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(20);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = dp(12);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded and the bottom sits flush with the
        // screen edge.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(background);

        TextView title = new TextView(activity);
        title.setText(TITLE);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = dp(20);
        root.addView(buttons, rowParams);

        TextView left = createButton(LEFT_TEXT, Color.parseColor("#F5F5F5"), Color.parseColor("#666666"));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
        TextView right = createButton(RIGHT_TEXT, Color.parseColor("#FF6A2A"), Color.WHITE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.rightClick();
                }
            }
        });
        // Width 0 with weight 1 on both buttons splits the row equally; the 8dp margins on the
        // inner sides leave a 16dp gap between them.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, dp(44), 1f);
        leftParams.rightMargin = dp(8);
        buttons.addView(left, leftParams);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, dp(44), 1f);
        rightParams.leftMargin = dp(8);
        buttons.addView(right, rightParams);
        return root;
    }

    private TextView createButton(String text, int backgroundColor, int textColor) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(textColor);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        // 22dp is half the 44dp button height, which gives fully rounded pill ends.
        shape.setCornerRadius(dp(22));
        button.setBackground(shape);
        return button;
    }

    /**
     * applyDimension multiplies by the display density and the cast truncates, e.g. dp(44) at
     * density 2.625 is 115.5 and becomes 115px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
