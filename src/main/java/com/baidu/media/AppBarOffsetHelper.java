/*
 * Attaches a listener to each AppBarLayout child of a CoordinatorLayout and turns every offset
 * change into two flags for the callback: whether the bar is fully expanded and whether it is
 * fully collapsed. For any other kind of view, nothing happens. Any exception during setup is only
 * printed, so the caller cannot tell that no listener was attached.
 */
package com.baidu.media;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetHelper {

    public static void hookAppBarOffset(View view, AnimatorBuilder animatorBuilder, final OffsetCallback offsetCallback) {
        try {
            if (view instanceof CoordinatorLayout) {
                // The timeline's nested scrolling is switched off only when the view is a
                // CoordinatorLayout, before any listener is added.
                animatorBuilder.getTimeline().setEnableNestedScroll(false);
                ViewGroup viewGroup = (ViewGroup) view;
                // Children are scanned from last to first, and every AppBarLayout child gets its
                // own listener, so the callback may hear from several bars.
                for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                    final View childAt = viewGroup.getChildAt(childCount);
                    if (childAt instanceof AppBarLayout) {
                        ((AppBarLayout) childAt).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int offState) {
                                // Example with a total scroll range of 300: offset 0 gives (true,
                                // false), offset -300 gives (false, true), and offset -150 gives
                                // (false, false).
                                offsetCallback.onOffsetState(offState >= 0, appBarLayout.getTotalScrollRange() + offState <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
