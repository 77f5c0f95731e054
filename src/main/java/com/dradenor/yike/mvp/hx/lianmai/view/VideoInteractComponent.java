/*
 * A FrameLayout subclass with only the context constructor, so it is created from code.
 */
package com.dradenor.yike.mvp.hx.lianmai.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class VideoInteractComponent extends FrameLayout {

    public VideoInteractComponent(@NonNull Context context) {
        super(context);
    }
}
