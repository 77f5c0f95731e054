/*
 * Lists the virtual presenter backends and maps each to the factory that builds its
 * VirtualManView. The when in createView is exhaustive, so a new constant needs a matching branch.
 * Both Tencent types share VirtualManViewFactory2, and each call creates a new factory.
 */
package com.baidu.media

import android.content.Context
import android.util.AttributeSet

enum class VirtualManType {

    TYPE_TENCENT,

    TYPE_TENCENT_CLOUD,

    TYPE_BAIDU,

    TYPE_DUIX,


    TYPE_ZYB_CLOUD;

    companion object {
        fun createView(
                strategy: VirtualManType,
                context: Context,
                attrs: AttributeSet?
        ): VirtualManView {
            return when (strategy) {
                TYPE_TENCENT -> VirtualManViewFactory2().createView(context, attrs)
                TYPE_TENCENT_CLOUD -> VirtualManViewFactory2().createView(context, attrs)
                TYPE_BAIDU -> VirtualManViewFactory().createView(context, attrs)
                TYPE_DUIX -> DuixViewFactory().createView(context, attrs)
                TYPE_ZYB_CLOUD -> ZybCloudViewFactory().createView(context, attrs)
            }
        }
    }
}
