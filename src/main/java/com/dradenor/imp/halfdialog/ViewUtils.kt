/*
 * Helpers that detach a view from its parent or change its visibility. Each one does nothing when
 * the view is null.
 */
package com.dradenor.imp.halfdialog

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /**
     * 把View从父布局中删除
     */
    @JvmStatic
    fun removeView(view: View?) {
        if (view != null) {
            val parentView = view.parent
            // Only a ViewGroup parent can remove children, so with any other parent the view stays
            // attached.
            if (parentView is ViewGroup) {
                parentView.removeView(view)
            }
        }
    }

    /**
     * 判断View是不是显示状态
     */
    @JvmStatic
    fun isVisibleView(view: View?): Boolean {
        // Both INVISIBLE and GONE count as not visible, and the visibility of ancestors is not
        // checked.
        return view != null && view.visibility == View.VISIBLE
    }

    /**
     * 设置View显示
     */
    @JvmStatic
    fun showView(view: View?) {
        if (view != null && (view.visibility == View.GONE || view.visibility == View.INVISIBLE)) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * 设置View隐藏
     */
    @JvmStatic
    fun hideView(view: View?) {
        // A view that is already GONE is left alone, so no redundant visibility change is made.
        if (view != null && (view.visibility == View.VISIBLE || view.visibility == View.INVISIBLE)) {
            view.visibility = View.GONE
        }
    }

    /**
     * 设置View透明不显示
     */
    @JvmStatic
    fun invisibleView(view: View?) {
        if (view != null && view.visibility != View.INVISIBLE) {
            view.visibility = View.INVISIBLE
        }
    }
}
