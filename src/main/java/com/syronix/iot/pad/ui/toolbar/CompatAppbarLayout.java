package com.syronix.iot.pad.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar of the pad pages' toolbar layout: an AppBarLayout whose drop shadow the page can turn
 * off and on again (see ToolbarHelper.setShadowVisible). The shadow is the bar's elevation; the
 * elevation it had when first hidden is the one restored.
 */
public class CompatAppbarLayout extends AppBarLayout {
    private float shadowElevation = -1f;

    public CompatAppbarLayout(Context context) {
        super(context);
    }

    public CompatAppbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatAppbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows or hides the shadow under the bar. */
    public void showShadow(boolean visible) {
        if (shadowElevation < 0f) {
            shadowElevation = getElevation();
        }
        setElevation(visible ? shadowElevation : 0f);
    }
}
