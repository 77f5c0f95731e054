/*
 * Sizes and fills a MsgView badge that sits in a RelativeLayout, based on a count. Zero or less
 * shows a 5dp dot with no text or stroke. 1 to 9 shows an 18dp square with the digit, 10 to 99 a
 * wrap-width, 18dp-high pill with 6dp side padding, and anything above 99 the same pill reading
 * "99+". A null view is ignored.
 */
package com.baidu.media;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

public class BadgeUtils {
    public static void updateBadge(MsgView msgView, int i) {
        if (msgView == null) {
            return;
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics metrics = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        if (i <= 0) {//圆点,设置默认宽高

            msgView.setStrokeWidth(0);
            msgView.setText("");
            // dp values are multiplied by screen density, e.g. 5 × 3.0 gives a 15 px dot.
            lp.width = (int) (5 * metrics.density);
            lp.height = (int) (5 * metrics.density);
            msgView.setLayoutParams(lp);

        } else {
            lp.height = (int) (18 * metrics.density);
            if (i > 0 && i < 10) {//圆
                lp.width = (int) (18 * metrics.density);
                msgView.setText(i + "");
            } else if (i > 9 && i < 100) {//椭圆
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * metrics.density), 0, (int) (6 * metrics.density), 0);
                msgView.setText(i + "");
            } else {//大于99，显示99+
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * metrics.density), 0, (int) (6 * metrics.density), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(lp);

        }

    }
}
