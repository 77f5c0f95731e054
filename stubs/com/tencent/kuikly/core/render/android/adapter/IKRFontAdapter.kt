// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: the host's fonts for Kuikly pages.
package com.tencent.kuikly.core.render.android.adapter

import android.graphics.Typeface

interface IKRFontAdapter {
    /** Hands the typeface of fontFamily (null for the system font) to result. */
    fun getTypeface(fontFamily: String, result: (Typeface?) -> Unit)
}
