/*
 * Gives the text view a typeface read from the fonts/poetsen_one.ttf asset; every constructor
 * calls init, which loads the font into the companion cache on first use and applies it to this
 * instance.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AiBxNumberFontTextView : AppCompatTextView {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // shared across all instances so the font asset is loaded only once
        private var sTypeface: Typeface? = null
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        if (PatchProxy.proxy(
            arrayOf<Any>(
                context
            ), this, Companion.changeQuickRedirect, false, 69681,
                arrayOf<Class<out Any>>(
                    Context::class.java
                ), Void.TYPE).isSupported) {
            return
        }
        try {
            // If the load fails, the cache stays null, so this view keeps its default typeface and
            // the next instance tries again.
            if (sTypeface == null) {
                try {
                    sTypeface = Typeface.createFromAsset(context.assets, "fonts/poetsen_one.ttf")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Applied on every construction, including when an earlier instance filled the cache.
            sTypeface?.let {
                typeface = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
