/*
 * Builds the badge's views in the constructor and adds them to the container at once, then updates
 * them in place. setName changes the text, while changeOnlineStatus recolours the shared oval
 * drawable and changes the name's opacity.
 */
package com.dradenor.yike.mvp.plugin.assist.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The assistant teacher's badge inside the room container: a status dot (green when online, grey
 * when offline) followed by the assistant's name. Built in code and added to the container once.
 */
public class AssistOnlineView {
    private static final int COLOR_ONLINE = Color.parseColor("#2FD07A");
    private static final int COLOR_OFFLINE = Color.parseColor("#B0B0B0");

    private final LinearLayout root;
    private final TextView nameView;
    private final GradientDrawable dot;

    public AssistOnlineView(ViewGroup container) {
        Context context = container.getContext();
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);

        // Kept as a field so changeOnlineStatus can recolour the dot's background directly; it
        // stays grey until the first status arrives.
        dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(COLOR_OFFLINE);
        View dotView = new View(context);
        dotView.setBackground(dot);
        int dotSize = dp(context, 6);
        LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dotSize, dotSize);
        dotLp.rightMargin = dp(context, 4);
        root.addView(dotView, dotLp);

        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nameView.setTextColor(Color.WHITE);
        nameView.setSingleLine(true);
        root.addView(nameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The badge wraps its content; no gravity or margin is given here, so where it sits is
        // left to the container.
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void changeOnlineStatus(boolean isOnline) {
        dot.setColor(isOnline ? COLOR_ONLINE : COLOR_OFFLINE);
        // Offline also fades the name to 60% opacity.
        nameView.setAlpha(isOnline ? 1f : 0.6f);
    }

    /**
     * Converts dp to whole pixels by truncation: at density 2.0 the 6 dp dot is 12 px and the 4 dp
     * margin 8 px, while 1.5 dp at density 1.5 gives 2.25, cut to 2.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
