package com.baidu.media

import android.util.Log
import androidx.fragment.app.Fragment

/**
 * The tab steps of the pad's tab pages (BaseTabOptionFragment), logged like FragmentLifecycle's
 * steps: ready (its data loads next), attach (its menu is on the toolbar) and suspend (it left
 * the screen).
 */
object FragmentLifecycleUtil {
    private const val TAG = "FragmentLifecycle"

    private fun trace(fragment: Fragment, step: String) {
        Log.d(TAG, "${fragment.javaClass.simpleName}@${Integer.toHexString(System.identityHashCode(fragment))} $step")
    }

    @JvmStatic
    fun onReady(fragment: Fragment) = trace(fragment, "onReady")

    @JvmStatic
    fun onAttach(fragment: Fragment) = trace(fragment, "onTabAttach")

    @JvmStatic
    fun onSuspend(fragment: Fragment) = trace(fragment, "onTabSuspend")
}
