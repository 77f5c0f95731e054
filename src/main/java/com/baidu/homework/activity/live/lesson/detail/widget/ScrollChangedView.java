/*
 * A ScrollView whose scroll callback, unless intercepted through PatchProxy, passes the new and
 * old scroll offsets straight on to the standard ScrollView handling.
 */
package com.baidu.homework.activity.live.lesson.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollChangedView extends ScrollView {
    /**
     * Static hook checked by the PatchProxy call in onScrollChanged.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScrollListener mOnScrollListener;


    public ScrollChangedView(Context context) {
        super(context);
    }

    public ScrollChangedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ScrollListener {
    }

    public void setOnScrollListener(ScrollListener listener) {
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // When the PatchProxy result is supported, the redirected code has handled the scroll and
        // the platform handler is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 1483, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // l and t are the new horizontal and vertical scroll offsets, and oldl and oldt are the
        // previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
