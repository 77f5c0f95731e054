/*
 * Gives a home widget the view it renders as.
 */
package com.dradenor.imp.home.dynamic.component

import android.view.View

/**
 * home组件，主要是生成对应的view
 */
internal interface HWidget {

    fun getView(): View?
}
