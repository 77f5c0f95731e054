/*
 * Debug helpers for ContainerLayoutManager that take the FrameLayout and content list as arguments
 * and keep no state. flatView cascades the children diagonally so every layer can be seen and
 * labels wrapped views with their container's status, restoreView returns each child to full size,
 * and log prints the child order with each child's entry and visibility.
 */
package com.dradenor.yike.mvp.container.layout;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

import java.util.ArrayList;

public class ContainerLayoutManagerAssist {
    private static final String TAG = "Container_layout";

    public void flatView(FrameLayout parentLayout, ArrayList<ContainerContent> contentList) {
        if (parentLayout == null || contentList == null) {
            return;
        }

        int total = parentLayout.getWidth();
        int totalHeight = parentLayout.getHeight();
        int count = parentLayout.getChildCount();
        // Each view shrinks to a third of the parent per axis and the cascade spans the other two
        // thirds. For a 900x600 parent with 4 children, tiles are 300x200, steps are 200 and 133,
        // so corners sit at (0,0), (200,133), (400,266) and (600,399), the last tile reaching the
        // right edge.
        int subX = total / 3;
        int subY = totalHeight / 3;
        int emptyWidth = total * 2 / 3;
        int emptyHeight = totalHeight * 2 / 3;
        // A single child is left as is, since its step divisor would be zero.
        if (count == 1) {
            return;
        }
        int stepX = emptyWidth / (count - 1);
        int stepY = emptyHeight / (count - 1);
        // Positions follow contentList order, lowest level at top-left; steps come from the child
        // count, so the cascade fits only when both counts agree.
        for (int i = 0; i < contentList.size(); i++) {
            FrameLayout.MarginLayoutParams params = new FrameLayout.LayoutParams(subX, subY);
            // 设置左上角位置
            params.setMargins(stepX * i, stepY * i, 0, 0);
            View view = contentList.get(i).contentView;
            view.setLayoutParams(params);

            if (view instanceof DebugWrapperView) {
                // A wrapped view shows the id, readiness and statuses of the container stored
                // under the same id in ContainerManager, on a white background.
                AbsAppContainer absAppContainer =
                        ContainerManager.getInstance().containerMap.get(contentList.get(i).id);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("container info:\n");
                stringBuilder.append("id: ").append(absAppContainer.containerCreatedId()).append("\n");
                stringBuilder.append("ready:").append(absAppContainer.isSelfReady).append("\n");
                stringBuilder.append("should status:").append(absAppContainer.shouldStatus).append("\n");
                stringBuilder.append("current status:").append(absAppContainer.currentStatus).append("\n");
                stringBuilder.append("pageId:").append(absAppContainer.pageId);
                ((DebugWrapperView) view).setShowText(stringBuilder.toString());
                ((DebugWrapperView) view).setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    public void restoreView(FrameLayout parentLayout) {
        int total = parentLayout.getChildCount();
        for (int i = 0; i < total; i++) {
            // Every child gets fresh MATCH_PARENT params, replacing any custom LayoutParams passed
            // to addContentView as well.
            FrameLayout.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View view = parentLayout.getChildAt(i);
            view.setLayoutParams(params);

            if (view instanceof DebugWrapperView) {
                ((DebugWrapperView) view).setShowText("");
                view.setBackground(null);
            }
        }
    }

    public void log(FrameLayout mContentLayout, ArrayList<ContainerContent> contentList) {
        // 当前列表中 view 的排序
        int total = mContentLayout.getChildCount();
        for (int i = 0; i < total; i++) {
            View renderView = mContentLayout.getChildAt(i);
            //找出renderObject
            ContainerContent renderObject = null;
            // Matches the child to its entry by reference; a child with no entry is logged as view
            // = null.
            for (ContainerContent containerContent : contentList) {
                if (containerContent != null) {
                    if (containerContent.contentView != null && containerContent.contentView == renderView) {
                        renderObject = containerContent;
                        break;
                    }
                }
            }
            if (renderObject == null) {
                ContainerUtil.L.e(TAG, "index = " + i + ", view = null");
                continue;
            }
            ContainerUtil.L.e(TAG, "index = " + i + ", view = "
                    + renderObject);
            ContainerUtil.L.e(TAG, "index = " + i + ", view isVisible = "
                    + (renderObject.contentView.getVisibility() == View.VISIBLE));
        }
    }

}
