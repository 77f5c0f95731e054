package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rounded-shadow container of the live plugins: the same view as the teacher card's
 * ShadowContainer (one child, centred, with a shadow drawn around it).
 */
public class ShadowContainer extends com.baidu.homework.activity.live.main.teachercard.view.ShadowContainer {
    public ShadowContainer(Context context) {
        super(context);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
