/*
 * Abstract fragment base for dynamic scroll tabs that forwards its optional binding inflater,
 * taking inflater, parent and attach flag, to BaseScrollTabFragment and adds a Robust redirect
 * field.
 */
package com.syronix.iot.pad.fundamental.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.meituan.robust.ChangeQuickRedirect

abstract class BaseDynamicScrollTabGroupFragment<T : ViewBinding>(inflater:((LayoutInflater,ViewGroup?,Boolean)->T)?=null)
    :BaseScrollTabFragment<T> (inflater){
    private var selectedIndex=-1
    companion object{
        // Set by the Robust hotfix runtime to redirect patched methods
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
