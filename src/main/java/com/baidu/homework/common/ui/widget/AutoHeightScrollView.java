/*
 * Caps a ScrollView's height at one third of the display height by replacing the height measure
 * spec before the standard measurement runs. The context kept at construction supplies the window
 * manager, so the cap applies only when that context is an Activity.
 */
package com.baidu.homework.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoHeightScrollView extends ScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    public AutoHeightScrollView(Context context) {
        super(context);
        init(context);
    }

    public AutoHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When PatchProxy reports the call as supported, the method returns without measuring
        // here; the other methods in these files share this pattern.
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect, false, 8938,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Any exception in this block, such as a context that is not an Activity, is printed, and
        // the caller's original height spec is passed through unchanged.
        try {
            // Limit the height to a third of the screen height
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics d = new DisplayMetrics();
            display.getMetrics(d);
            int maxHeight = d.heightPixels / 3;
            // The parent's height spec is discarded, and AT_MOST lets shorter content keep its own
            // height. Example: heightPixels 1920 gives maxHeight 640, so content of 400 px
            // measures 400 and content of 2000 px measures 640.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
