package com.baidu.media

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The lifecycle trace of the pad's base fragments (ZFragment calls one hook per lifecycle step): each step is
 * logged with the fragment's class name and identity, so the order of page events can be followed in the log.
 */
object FragmentLifecycle {
    private const val TAG = "FragmentLifecycle"

    private fun trace(fragment: Fragment, step: String) {
        Log.d(TAG, "${fragment.javaClass.simpleName}@${Integer.toHexString(System.identityHashCode(fragment))} $step")
    }

    @JvmStatic
    fun onAttach(fragment: Fragment, activity: Activity) =
        trace(fragment, "onAttach ${activity.javaClass.simpleName}")

    @JvmStatic
    fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) =
        trace(fragment, "onCreate restored=${savedInstanceState != null}")

    @JvmStatic
    fun onCreateView(fragment: Fragment, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        trace(fragment, "onCreateView")

    @JvmStatic
    fun onViewCreated(fragment: Fragment, savedInstanceState: Bundle?) = trace(fragment, "onViewCreated")

    @JvmStatic
    fun onStart(fragment: Fragment) = trace(fragment, "onStart")

    @JvmStatic
    fun onResume(fragment: Fragment) = trace(fragment, "onResume")

    @JvmStatic
    fun onPause(fragment: Fragment) = trace(fragment, "onPause")

    @JvmStatic
    fun onStop(fragment: Fragment) = trace(fragment, "onStop")

    @JvmStatic
    fun onSaveInstanceState(fragment: Fragment, outState: Bundle) = trace(fragment, "onSaveInstanceState")

    @JvmStatic
    fun onDestroyView(fragment: Fragment) = trace(fragment, "onDestroyView")

    @JvmStatic
    fun onDestroy(fragment: Fragment) = trace(fragment, "onDestroy")

    @JvmStatic
    fun onLoad(fragment: Fragment) = trace(fragment, "onLoad")

    @JvmStatic
    fun onDetach(fragment: Fragment) = trace(fragment, "onDetach")
}
