// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves.
package com.lzf.easyfloat.data

import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatAnimator

/** Settings of one floating window: the side it sticks to and its animator. */
data class FloatConfig(
    var sidePattern: SidePattern = SidePattern.DEFAULT,
    var floatAnimator: OnFloatAnimator? = null
)
