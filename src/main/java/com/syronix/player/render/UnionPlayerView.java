/*
 * A FrameLayout with no behaviour of its own. Its three constructors only pass the context,
 * attributes and default style up, so the view can be built from code or inflated from XML.
 */
package com.syronix.player.render;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UnionPlayerView extends FrameLayout {
    public UnionPlayerView(@NonNull Context context) {
        super(context);
    }

    public UnionPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnionPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
