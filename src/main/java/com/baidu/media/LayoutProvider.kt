/*
 * Lets a type report its layout resource id.
 */
package com.baidu.media

import androidx.annotation.LayoutRes

interface LayoutProvider {
    @get:LayoutRes
    val layoutRes: Int
}
