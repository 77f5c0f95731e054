/*
 * Groups the packed ARGB color ints a skin uses for backgrounds and text.
 */
package com.dradenor.yike.mvp.plugin.iamready.skin

import androidx.annotation.ColorInt

data class IAmReadySkinColors(
    @param:ColorInt val background: Int,
    @param:ColorInt val backgroundBottom: Int,
    @param:ColorInt val text: Int,
)
