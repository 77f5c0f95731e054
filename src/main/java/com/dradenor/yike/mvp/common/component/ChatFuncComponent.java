/*
 * An empty FrameLayout subclass whose three standard view constructors each pass straight to the
 * parent, so it can be used in code or XML and hold child views like any FrameLayout.
 */
package com.dradenor.yike.mvp.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChatFuncComponent extends FrameLayout {

    public ChatFuncComponent(@NonNull Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this two-argument form when the view is declared in XML.
     */
    public ChatFuncComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatFuncComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
