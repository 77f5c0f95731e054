/*
 * Static helpers that search, walk or prune a view hierarchy with a caller-supplied ViewMatcher
 * predicate. findChild and removeChild look only at a group's direct children, findDescendant
 * searches depth first, and traverse visits every view. Each method first lets PatchProxy run a
 * registered patch and, when that result is marked supported, returns it instead of running its
 * own body.
 */
package com.baidu.homework.livecommon.widget;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewTreeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tests one view; traverse calls it for every view in the tree and ignores the answer.
     */
    public interface ViewMatcher {
        boolean instanceOf(View view);
    }

    /**
     * Returns the first direct child, in index order, that the matcher accepts, or null for a null
     * parent, no children or no match; the cast to T is unchecked.
     */
    public static <T extends View> T findChild(ViewGroup parent, ViewMatcher matcher) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, matcher}, null, changeQuickRedirect, true, 15633, new Class[]{ViewGroup.class, ViewMatcher.class}, View.class);
        if (patchResult.isSupported) {
            return (T) patchResult.result;
        } else if (parent == null) {
            return null;
        } else {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (matcher.instanceOf(child)) {
                    return (T) child;
                }
            }
            return null;
        }
    }

    /**
     * Pre-order depth-first search: the parent is tested first, then each child group is searched
     * fully before the next sibling is looked at, so the first match in that order is returned.
     */
    public static <T extends View> T findDescendant(ViewGroup parent, ViewMatcher matcher) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, matcher}, null, changeQuickRedirect, true, 15634, new Class[]{ViewGroup.class, ViewMatcher.class}, View.class);
        if (patchResult.isSupported) {
            return (T) patchResult.result;
        } else if (parent == null) {
            return null;
        } else {
            if (matcher.instanceOf(parent)) {
                return (T) parent;
            }
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Groups are not tested here; the recursive call tests each one as its own parent
                // first.
                if (child instanceof ViewGroup) {
                    T result = findDescendant((ViewGroup) child, matcher);
                    if (result != null) {
                        return result;
                    }
                } else if (matcher.instanceOf(child)) {
                    return (T) child;
                }
            }
            return null;
        }
    }

    /**
     * A null root does nothing; otherwise root is visited before its descendants, which follow in
     * child index order.
     */
    public static void traverse(View root, ViewMatcher matcher) {
        if (!PatchProxy.proxy(new Object[]{root, matcher}, null, changeQuickRedirect, true, 15635, new Class[]{View.class, ViewMatcher.class}, Void.TYPE).isSupported && root != null) {
            matcher.instanceOf(root);
            if (root instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) root;
                int childCount = parent.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        traverse(parent.getChildAt(i), matcher);
                    }
                }
            }
        }
    }

    /**
     * Removes only the first matching direct child; returning right after removeView also keeps
     * the loop from reading indexes with the now stale childCount.
     */
    public static void removeChild(ViewGroup parent, ViewMatcher matcher) {
        if (!PatchProxy.proxy(new Object[]{parent, matcher}, null, changeQuickRedirect, true, 15631, new Class[]{ViewGroup.class, ViewMatcher.class}, Void.TYPE).isSupported && parent != null) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (matcher.instanceOf(child)) {
                    parent.removeView(child);
                    return;
                }
            }
        }
    }

    /**
     * Listener whose two callbacks do nothing.
     */
    public static class NoOpAttachListener implements View.OnAttachStateChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    }
}
