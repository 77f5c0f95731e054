package com.dradenor.course_ai.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syronix.player.render.UnionPlayerView;

/**
 * Host view of the AI class player: a player view (FrameLayout) that keeps the video's width/height ratio
 * inside the space it is given (the largest box of that ratio that fits, so the video is not
 * stretched). A ratio of 0 or less means no constraint.
 */
public class AspectRatioFrameLayout extends UnionPlayerView {
    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /** Width / height of the content; requests a new layout when it changes. */
    public void setAspectRatio(float ratio) {
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float viewRatio = (float) width / height;
        if (Math.abs(viewRatio - aspectRatio) < 0.01f) {
            return;
        }
        if (viewRatio > aspectRatio) {
            width = Math.round(height * aspectRatio);
        } else {
            height = Math.round(width / aspectRatio);
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
