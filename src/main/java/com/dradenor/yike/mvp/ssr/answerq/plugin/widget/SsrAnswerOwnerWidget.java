/*
 * Frame layout that inflates an owner section plus a title view, holds one moved-in avatar view in
 * that section, and resizes the section to fit the space above its own top edge. The controller
 * calls bindOwnerView to move the avatar in, and calls updateOwnerComponentSize after layout with
 * the measured positions.
 */
package com.dradenor.yike.mvp.ssr.answerq.plugin.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

public class SsrAnswerOwnerWidget extends FrameLayout implements ISsrAnswerOwnerController {

    public SsrAnswerOwnerWidget(@NonNull Context context) {
        super(context);
        addView(View.inflate(getContext(), R.layout.answer_stream_owner_layout, null));

        init();
    }

    private ViewGroup sectionOwner;

    private void init() {
        sectionOwner = findViewById(R.id.section_owner);
    }

    @Override
    public SsrAnswerOwnerWidget bindOwnerView(HxLiveUserAvatarView view) {
        if (view != null && sectionOwner != null) {
            // Clears any avatar already in the section so a rebind leaves only the new one.
            ViewTreeUtils.removeChild(sectionOwner, new ViewTreeUtils.ViewMatcher() {
                @Override
                public boolean instanceOf(View view) {
                    return view instanceof HxLiveUserAvatarView;
                }
            });
            // A view can have only one parent, so it is detached from wherever it is before being
            // added here.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.surfaceView.setTag(R.id.ssr_view_hide_id, true);
            sectionOwner.addView(view);
        }
        return this;
    }

    @Override
    public void returnOwnerAvatarView() {

    }

    /**
     * Sizes the section from the width limit and the gap between the teacher avatar's bottom
     * (height) and this widget's top (anchorY); the computed value becomes the section's height,
     * and the widget's height adds the title's measured height.
     */
    public void updateOwnerComponentSize(int width, int height, int anchorY) {
        View view = sectionOwner;

        System.err.println("MMMMM t " + width + " , " + height + " , " + anchorY);
        int maxHeight = anchorY - height;
        int newWidth = Math.max(view.getHeight(), width);

        int absLR = ScreenDensityUtil.dpToPx(5.0f);
        // When the gap is 5dp or less, the height shrinks by the shortfall, e.g. if 5dp is 10px
        // with gap 4, current height 200 and width 180: max gives 200, then min(200 - 6, 200)
        // gives 194.
        if (maxHeight <= absLR) {
            newWidth = Math.min(view.getHeight() - (absLR - maxHeight), newWidth);
        }


        view.getLayoutParams().height = newWidth;
        view.getLayoutParams().width = width;
        view.setLayoutParams(view.getLayoutParams());
        this.getLayoutParams().height = newWidth + findViewById(R.id.hx_ssr_view_owner_title_view).getMeasuredHeight();
        this.requestLayout();
    }
}
