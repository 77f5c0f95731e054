/*
 * Thin subclass of ZFragment that passes the optional binding lambda through and overrides
 * requireBinding with the same non-null assertion on getBinding.
 */
package com.syronix.iot.pad.fundamental.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class ZNavFragment<T : ViewBinding> @JvmOverloads constructor(inflater:((inflater: LayoutInflater, container: ViewGroup?, attach: Boolean) -> T?)? = null) : ZFragment<T>(inflater) {
    override fun requireBinding(): T {
        return getBinding()!!
    }

}
