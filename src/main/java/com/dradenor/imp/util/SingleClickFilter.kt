/*
 * Wraps a click listener so that clicks within one second of the last forwarded click are dropped.
 */
package com.dradenor.imp.util

import android.view.View

open class SingleClickFilter(private val mOrigin: View.OnClickListener?) : View.OnClickListener {
  private var mLastClickTimeMillis: Long = 0
  override fun onClick(v: View) {
    val currentTimeMillis = System.currentTimeMillis()
    // Only forwarded clicks update the timestamp, so rapid taps cannot extend the blocked window.
    if (currentTimeMillis - mLastClickTimeMillis > LIMIT_TIME) {
      mLastClickTimeMillis = currentTimeMillis
      mOrigin?.onClick(v)
    }
  }

  companion object {
    private const val LIMIT_TIME = 1000
  }
}
