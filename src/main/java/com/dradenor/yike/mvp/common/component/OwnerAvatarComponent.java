/*
 * An empty FrameLayout subclass whose three standard view constructors each pass straight to the
 * parent, so it can be placed in code or XML and hold child views like any FrameLayout.
 */
package com.dradenor.yike.mvp.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ownerAvatar
 */
public class OwnerAvatarComponent extends FrameLayout {

    public OwnerAvatarComponent(@NonNull Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this two-argument form when the view is declared in XML.
     */
    public OwnerAvatarComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OwnerAvatarComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
