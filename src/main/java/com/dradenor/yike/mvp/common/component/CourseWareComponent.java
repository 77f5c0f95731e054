/*
 * A CardView subclass that removes the card's shadow by setting its elevation to zero. Both
 * constructors, the code one and the XML one, call init, so every instance starts flat.
 */
package com.dradenor.yike.mvp.common.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CourseWareComponent extends CardView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CourseWareComponent(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // If PatchProxy reports the call as supported through the changeQuickRedirect hook, the
        // elevation reset is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCardElevation(0f);
    }

    public CourseWareComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
