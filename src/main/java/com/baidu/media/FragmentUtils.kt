/*
 * Treats a fragment as hidden by walking up to its outermost parent and checking that fragment's
 * visibility.
 */
package com.baidu.media

import androidx.fragment.app.Fragment

// 有父 Fragment 时以最外层 Fragment 的可见性为准
fun isFragmentHidden(fragment: Fragment): Boolean {
    val parentFragment = fragment.parentFragment
    if (parentFragment != null) {
        return isFragmentHidden(parentFragment)
    }
    return !fragment.isVisible()
}
