package com.syronix.design.dialog.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.CloseClickListener;

/**
 * Content of a bottom-sheet dialog: an optional title row with a close ("X") button, and below it
 * the caller's content view. In compact mode the content fills the sheet without the title row.
 */
public class BottomSheetView extends LinearLayout {

    private final boolean compact;
    private final TextView titleView;
    private final TextView closeView;
    private final FrameLayout contentContainer;
    private CloseClickListener closeClickListener;

    public BottomSheetView(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        setOrientation(VERTICAL);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = dp(16);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        setBackground(background);

        FrameLayout header = new FrameLayout(context);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF141414);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        int side = (int) dp(48);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, side, Gravity.CENTER);
        titleParams.leftMargin = side;
        titleParams.rightMargin = side;
        header.addView(titleView, titleParams);

        closeView = new TextView(context);
        closeView.setText("\u2715");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        closeView.setTextColor(0xFF999999);
        closeView.setGravity(Gravity.CENTER);
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(v -> {
            if (closeClickListener != null) {
                closeClickListener.onCloseClick();
            }
        });
        header.addView(closeView, new FrameLayout.LayoutParams(side, side, Gravity.END | Gravity.CENTER_VERTICAL));
        if (compact) {
            header.setVisibility(GONE);
        }
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentContainer = new FrameLayout(context);
        addView(contentContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Told when the close button is clicked. */
    public void setBottomSheetCallBack(CloseClickListener listener) {
        this.closeClickListener = listener;
    }

    /** The title; an empty title hides the title text (the row stays for the close button). */
    public void setTitleText(String title) {
        titleView.setText(title == null ? "" : title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? INVISIBLE : VISIBLE);
    }

    /** Replaces the content; null leaves the sheet empty. */
    public void setContentView(View view) {
        contentContainer.removeAllViews();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows or hides the close button (never shown in compact mode). */
    public void setCloseBtn(boolean show) {
        closeView.setVisibility(show && !compact ? VISIBLE : GONE);
    }

    public void setBottomSheetViewBackground(Drawable drawable) {
        setBackground(drawable);
    }

    /** Margins of the content view inside the sheet, in pixels. */
    public void setContentViewMargins(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) contentContainer.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        contentContainer.setLayoutParams(params);
    }

    /** Padding of the whole sheet, in pixels. */
    public void setSheetLayoutPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }
}
