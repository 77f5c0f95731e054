/*
 * Callback contract that reports a label change as an integer value.
 */
package com.dradenor.yike.mvp.plugin.interactresult

interface LableChangeCallback {

    fun onLableChange(lableChange: Int)
}
