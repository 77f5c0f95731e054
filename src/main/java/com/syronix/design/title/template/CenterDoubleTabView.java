/*
 * Builds a horizontally centred row of two padded tabs plus a bottom indicator bar, all inside one
 * FrameLayout. The single flag leftSelected drives both the title styling and where the indicator
 * sits. The owner changes that flag through slideLeftLayout or slideRightLayout. Tab clicks only
 * report to the callback and never change the selection themselves. The indicator position depends
 * on laid-out tab positions, so it is set again after every layout and animated only once the view
 * has been laid out.
 */
package com.syronix.design.title.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar template with two tabs side by side in the centre (left and right), each with a title
 * text and a red message dot, and an indicator line that slides under the selected tab. Clicks on
 * either tab go to the {@link ITabClickCallBack}; the owner selects a tab with slideLeftLayout /
 * slideRightLayout.
 */
public class CenterDoubleTabView extends FrameLayout {
    /**
     * Used both for the selected title text and for the indicator bar's fill.
     */
    private static final int SELECTED_COLOR = 0xFF141414;
    private static final int NORMAL_COLOR = 0xFF8A8A8A;
    private static final long SLIDE_DURATION_MS = 200L;

    /** Receives the clicks on the two tabs. */
    public interface ITabClickCallBack {
        /**
         * view is the left tab's RelativeLayout, the same object getLeftButton returns.
         */
        void onLeftTabClick(View view);

        void onRightTabClick(View view);
    }

    private final RelativeLayout leftButton;
    private final RelativeLayout rightButton;
    private final TextView leftText;
    private final TextView rightText;
    private final View leftMessageDot;
    private final View rightMessageDot;
    private final View indicator;
    /**
     * Stays null until setITabClickCallBack is called; clicks before that are ignored by the null
     * checks in the listeners.
     */
    private ITabClickCallBack tabClickCallBack;
    /**
     * Starts true, so the constructor's applySelection call shows the left tab selected.
     */
    private boolean leftSelected = true;

    public CenterDoubleTabView(Context context, String leftTitle, String rightTitle) {
        super(context);
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setGravity(Gravity.CENTER);

        leftText = createTitle(context, leftTitle);
        leftMessageDot = createDot(context);
        leftButton = createTab(context, leftText, leftMessageDot);
        rightText = createTitle(context, rightTitle);
        rightMessageDot = createDot(context);
        rightButton = createTab(context, rightText, rightMessageDot);
        tabs.addView(leftButton);
        tabs.addView(rightButton);
        // The row only wraps its tabs and is centred, so its left edge is usually not zero;
        // indicatorX adds it in.
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        indicator = new View(context);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(SELECTED_COLOR);
        bar.setCornerRadius(dp(2));
        indicator.setBackground(bar);
        // Placed at the bottom start edge; its horizontal position then comes only from
        // translationX set by applySelection and onLayout.
        addView(indicator, new LayoutParams(dp(16), dp(3), Gravity.BOTTOM | Gravity.START));

        leftButton.setOnClickListener(v -> {
            if (tabClickCallBack != null) {
                tabClickCallBack.onLeftTabClick(v);
            }
        });
        rightButton.setOnClickListener(v -> {
            if (tabClickCallBack != null) {
                tabClickCallBack.onRightTabClick(v);
            }
        });
        // Not animated, because no layout has happened yet; tab widths are still 0 here, and
        // onLayout moves the indicator to the right place later.
        applySelection(false);
    }

    public void setITabClickCallBack(ITabClickCallBack callBack) {
        this.tabClickCallBack = callBack;
    }

    public RelativeLayout getLeftButton() {
        return leftButton;
    }

    public RelativeLayout getRightButton() {
        return rightButton;
    }

    /**
     * The live title view; after a text change the tab width changes and onLayout re-centres the
     * indicator. styleTitle replaces its colour and typeface on the next selection.
     */
    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }

    /**
     * The dot starts GONE; the caller makes it visible to flag new messages.
     */
    public View getLeftMessageDot() {
        return leftMessageDot;
    }

    public View getRightMessageDot() {
        return rightMessageDot;
    }

    /** Selects the left tab: bold dark title and the indicator sliding under it. */
    public void slideLeftLayout() {
        leftSelected = true;
        applySelection(true);
    }

    /** Selects the right tab: bold dark title and the indicator sliding under it. */
    public void slideRightLayout() {
        leftSelected = false;
        applySelection(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Tab positions are only known after layout, and they change when a title's text changes.
        // Re-applying the offset here keeps the indicator under the selected tab.
        indicator.setTranslationX(indicatorX());
    }

    private void applySelection(boolean animate) {
        styleTitle(leftText, leftSelected);
        styleTitle(rightText, !leftSelected);
        // Animating before the first layout would slide from a meaningless position, so the offset
        // is set directly in that case.
        if (animate && isLaidOut()) {
            indicator.animate().translationX(indicatorX()).setDuration(SLIDE_DURATION_MS).start();
        } else {
            indicator.setTranslationX(indicatorX());
        }
    }

    /** Left edge of the indicator centred under the selected tab, in this view's coordinates. */
    private float indicatorX() {
        RelativeLayout tab = leftSelected ? leftButton : rightButton;
        View row = (View) tab.getParent();
        // Example at density 2: the indicator is 32 px wide, the row's left edge is 100, and the
        // right tab sits at 120 with width 120. That gives 100 + 120 + (120 - 32) / 2 = 264.
        return row.getLeft() + tab.getLeft() + (tab.getWidth() - indicator.getLayoutParams().width) / 2f;
    }

    private static void styleTitle(TextView title, boolean selected) {
        title.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private TextView createTitle(Context context, String title) {
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        text.setGravity(Gravity.CENTER);
        // A generated id is needed so the dot's RIGHT_OF and ALIGN_TOP rules in createTab can
        // refer to the title.
        text.setId(View.generateViewId());
        return text;
    }

    private View createDot(Context context) {
        View dot = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.RED);
        dot.setBackground(circle);
        dot.setVisibility(View.GONE);
        return dot;
    }

    private RelativeLayout createTab(Context context, TextView title, View dot) {
        RelativeLayout tab = new RelativeLayout(context);
        tab.setPadding(dp(16), 0, dp(16), 0);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(title, titleLp);
        RelativeLayout.LayoutParams dotLp = new RelativeLayout.LayoutParams(dp(6), dp(6));
        // The dot sits just after the end of the text, at its top edge, rather than at the tab's
        // corner.
        dotLp.addRule(RelativeLayout.RIGHT_OF, title.getId());
        dotLp.addRule(RelativeLayout.ALIGN_TOP, title.getId());
        tab.addView(dot, dotLp);
        tab.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return tab;
    }

    private int dp(float value) {
        // Rounded to the nearest pixel; for example, dp(3) at density 2.75 gives 8.25, which
        // becomes 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
