/*
 * Inflates a layout against this group without attaching it; callers add the view.
 */
package com.baidu.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflateView(@LayoutRes layoutResId: Int): View =
        LayoutInflater.from(this.context).inflate(layoutResId, this, false)
