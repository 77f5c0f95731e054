package com.baidu.media;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A one-time guide bubble of the live room's control bar, shown next to the control it points at. The position says
 * where the bubble sits: the control bar's buttons (chat, help, score, clarity, test) have theirs above the button,
 * the header icons (sign label, class info) theirs below the icon. A touch outside closes it.
 */
public class PopupTipWindow extends PopupWindow {
    public static final int POSITION_CHAT = 1;
    public static final int POSITION_HELP = 2;
    public static final int POSITION_SCORE = 3;
    public static final int POSITION_ICON = 4;
    public static final int POSITION_CLARITY = 5;
    public static final int POSITION_TEST = 6;

    public PopupTipWindow() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /** Shows the content next to the anchor; nothing is shown while the activity is finishing or the anchor is gone. */
    public void showAt(Activity activity, View anchor, int position, View content) {
        if (activity == null || activity.isFinishing() || anchor == null || content == null) {
            return;
        }
        setContentView(content);
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int xOff = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int yOff = position == POSITION_ICON ? 0 : -(anchor.getHeight() + content.getMeasuredHeight());
        try {
            showAsDropDown(anchor, xOff, yOff);
        } catch (RuntimeException e) {
            // The anchor's window is not attached (yet): the guide is skipped.
        }
    }
}
