package com.baidu.media;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A pop-up window of a given width and height. A full-height pop-up shown below an anchor is cut to the space left
 * under the anchor, which Android 7.0 and later no longer do by themselves (the window would cover the anchor).
 */
public class SizedPopupWindow extends PopupWindow {

    public SizedPopupWindow(int width, int height) {
        super(width, height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT && anchor != null) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int available = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            if (available > 0) {
                setHeight(available);
            }
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
