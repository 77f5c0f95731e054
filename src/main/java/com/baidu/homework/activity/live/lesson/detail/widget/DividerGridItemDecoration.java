/*
 * Draws grid dividers around the visible RecyclerView children, assuming three columns. onDraw
 * first paints a horizontal line under every child, trimmed at the outer edges of the first and
 * third columns. It then paints a short vertical line at each child's right edge. The drawables
 * and sizes come from fields that are used without null checks, so they must be set before the
 * first draw.
 */
package com.baidu.homework.activity.live.lesson.detail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Painted under each child, horizontalDividerHeight pixels tall.
     */
    private Drawable horizontalDivider;
    private Drawable verticalDivider;
    private int horizontalDividerHeight;
    private int verticalDividerWidth;

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        if (!PatchProxy.proxy(new Object[]{c, parent}, this, changeQuickRedirect, false, 1413, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            int childCount = parent.getChildCount();

            for(int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                // The column is the child's index among the attached children modulo 3. For
                // example, i = 4 gives column 1, the middle one, whose line keeps the child's full
                // width.
                int column = i % 3;
                int left = child.getLeft();
                if (column == 0) {
                    // First-column lines start one dimension resource further right, and
                    // third-column lines end the same amount further left, so the row line stops
                    // short of the grid's outer edges.
                    left = (int)((float)left + this.context.getResources().getDimension(2131165820));
                }

                int right = child.getRight();
                if (column == 2) {
                    right = (int)((float)right - this.context.getResources().getDimension(2131165820));
                }

                // The line sits directly below the child and is horizontalDividerHeight pixels
                // tall.
                int top = child.getBottom();
                int bottom = top + this.horizontalDividerHeight;
                this.horizontalDivider.setBounds(left, top, right, bottom);
                this.horizontalDivider.draw(c);
            }

        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        if (!PatchProxy.proxy(new Object[]{c, parent}, this, changeQuickRedirect, false, 1412, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            int childCount = parent.getChildCount();

            // Unlike the horizontal pass, every column gets a line here, including the third.
            for(int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                int top = child.getTop();
                // left is the child's right edge minus a dimension resource, and right adds that
                // same dimension back. The line therefore ends exactly at the child's right edge
                // and sits inside the child's bounds.
                int left = (int)((float)child.getLeft() + (float)child.getWidth() - this.context.getResources().getDimension(2131165832));
                int right = (int)((float)left + this.context.getResources().getDimension(2131165832));
                top += ScreenDensityUtil.dpToPx(9.0F);
                // The line starts 9dp below the child's top and runs verticalDividerWidth pixels
                // down, so that field sets the line's length, not its thickness.
                int bottom = top + this.verticalDividerWidth;
                this.verticalDivider.setBounds(left, top, right, bottom);
                this.verticalDivider.draw(c);
            }

        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 1411, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            this.drawHorizontal(c, parent);
            this.drawVertical(c, parent);
        }
    }
}
