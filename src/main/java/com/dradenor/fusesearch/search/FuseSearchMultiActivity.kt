package com.dradenor.fusesearch.search

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.dradenor.fusesearch.base.BaseLibActivity

/**
 * The multi-photo result screen: a pager of the photos' result pages ([FuseNewSearchMultiAdapter]).
 * Only the members that its adapter calls.
 */
open class FuseSearchMultiActivity : BaseLibActivity() {
    lateinit var mViewPager: ViewPager

    /** The area whose result the sheet last showed; -1 before any. */
    var mShowDialogIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewPager = ViewPager(this)
        setContentView(mViewPager)
    }

    /** The sheet opened on area [index]. */
    open fun onShowDialog(index: Int) {
        mShowDialogIndex = index
    }
}
