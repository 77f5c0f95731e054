/*
 * The popup and its text view are built once, on the first show that passes the guards, and then
 * reused, so later calls only change the text and the position. After release the activity is
 * null, so any later show returns at its first check and never rebuilds the popup.
 */
package com.baidu.homework.activity.live.main;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Tip bubble shown above a home tab (the live tab while a class is on): show places it centred
 * above the anchor with the given text, dismiss hides it, release hides it for good when the page
 * is destroyed. Tapping the bubble hides it.
 */
public class LiveTipsBubble {
    private Activity activity;
    private PopupWindow popupWindow;
    private TextView textView;

    public LiveTipsBubble(Activity activity) {
        this.activity = activity;
    }

    public void show(View anchor, String text) {
        // An anchor with no window token is not attached to a window yet, so there is nothing to
        // place the popup over.
        if (activity == null || activity.isFinishing() || anchor == null || TextUtils.isEmpty(text)
                || anchor.getWindowToken() == null) {
            return;
        }
        if (popupWindow == null) {
            createPopup();
        }
        textView.setText(text);
        // Measuring with UNSPECIFIED gives the bubble's natural size before it is shown, which the
        // offsets below need.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Centres the bubble over the anchor: an anchor 200 px wide and a bubble 120 px wide give
        // x = 40.
        int x = (anchor.getWidth() - textView.getMeasuredWidth()) / 2;
        // showAsDropDown places the bubble below the anchor, so y lifts it by the anchor's height,
        // its own height and a 4 dp gap. With an anchor 100 px high, a bubble 60 px high and
        // density 2, y = -(100 + 60 + 8) = -168.
        int y = -(anchor.getHeight() + textView.getMeasuredHeight() + dp(4));
        if (popupWindow.isShowing()) {
            // A bubble that is already showing is moved in place; -1 for width and height keeps
            // its current size.
            popupWindow.update(anchor, x, y, -1, -1);
        } else {
            popupWindow.showAsDropDown(anchor, x, y);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void release() {
        dismiss();
        popupWindow = null;
        textView = null;
        activity = null;
    }

    private void createPopup() {
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(dp(10), dp(6), dp(10), dp(6));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6FF6A00);
        background.setCornerRadius(dp(14));
        textView.setBackground(background);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Not focusable, so the page keeps input focus while the bubble is up.
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 4 dp at density 2.75 is 11.0 + 0.5, which gives 11.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
