/*
 * Routes touches on a TextView's text so a ClickableSpan fires only on a short tap. The time is
 * recorded on a down over a span, and on the up the span's onClick runs only if less than the
 * long-press timeout has passed. Touches over a span are consumed; all other events fall through
 * to LinkMovementMethod.
 */
package com.baidu.media;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class ClickSpanMovementMethod extends LinkMovementMethod {

    /**
     * Wall-clock time of the last ACTION_DOWN over a span, compared against on ACTION_UP.
     */
    private long lastPressTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN ||
                action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates, first removing padding and then
            // adding scroll, so the offset lookup finds the character under the finger.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Spans touching the character offset; only the first one is acted on.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Example: with a 500 ms timeout, a down at t=1000 and an up at t=1300 give
                    // 300 < 500, so onClick runs; an up at t=1600 skips it.
                    if (System.currentTimeMillis() - lastPressTime < ViewConfiguration.getLongPressTimeout()) {
                        link[0].onClick(widget);
                    }
                    // A fully transparent background span is laid over the link and the selection
                    // is cleared, so no highlight is left on the text.
                    buffer.setSpan(new BackgroundColorSpan(0x00000000),
                            buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.removeSelection(buffer);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    buffer.setSpan(new BackgroundColorSpan(0x00000000),
                            buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.removeSelection(buffer);
                    lastPressTime = System.currentTimeMillis();
                } else {
                    buffer.setSpan(new BackgroundColorSpan(0x00000000),
                            buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.removeSelection(buffer);
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
