package com.baidu.media;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * CoordinatorLayout behavior of a child that scrolls together with the nested-scrolling children
 * it is given (NestedScrollHelper hands it the list it collects).
 */
public class ChildBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private final List<View> nestedScrollingChildren = new ArrayList<>();

    /** Replaces the children this behavior follows; a null list clears them. */
    public void setNestedScrollingChildRefList(List<View> children) {
        nestedScrollingChildren.clear();
        if (children != null) {
            nestedScrollingChildren.addAll(children);
        }
    }
}
