/*
 * A SlidingTabLayout that discards any Exception thrown while restoring saved instance state, so
 * the exception does not reach the caller.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet

import com.flyco.tablayout.SlidingTabLayout

/**
 * 忽略恢复状态时抛出的异常
 */
class SecureSlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : SlidingTabLayout(context, attrs, defStyle) {
    override fun onRestoreInstanceState(state: Parcelable?) {
        try {
            super.onRestoreInstanceState(state)
        } catch (e: Exception) {
        }
    }
}
