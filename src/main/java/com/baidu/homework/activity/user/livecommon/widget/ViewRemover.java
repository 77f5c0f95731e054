/*
 * Removes a child from a ViewGroup, chosen by a caller-supplied ViewMatcher test; MaskWidget uses
 * it to drop mask views.
 */
package com.baidu.homework.activity.user.livecommon.widget;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewRemover {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface ViewMatcher {
        boolean instanceOf(View view);
    }

    // Removes only the first child that the matcher accepts.
    public static void removeMatchingChild(ViewGroup parent, ViewMatcher matcher) {
        // A null parent makes the call do nothing; the loop returns at the first match, so the
        // captured childCount is never used after a removal.
        if (!PatchProxy.proxy(new Object[]{parent, matcher}, null, changeQuickRedirect, true, 3757, new Class[]{ViewGroup.class, ViewMatcher.class}, Void.TYPE).isSupported && parent != null) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                if (matcher.instanceOf(childAt)) {
                    parent.removeView(childAt);
                    return;
                }
            }
        }
    }
}
