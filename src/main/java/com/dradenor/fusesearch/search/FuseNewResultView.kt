package com.dradenor.fusesearch.search

import android.app.Activity
import android.util.SparseArray
import android.view.View
import com.dradenor.fusesearch.search.model.FuseDetailModel
import com.dradenor.fusesearch.widget.ViewPagerBottomSheetBehavior

/**
 * Bottom sheet of the multi-photo result ([FuseNewSearchMultiAdapter]): keeps the answer areas of
 * each page, as its photo is cropped, and opens on the area tapped. Only the members its callers use.
 */
class FuseNewResultView(var mActivity: Activity) {
    /** The sheet's behaviour; null while no sheet view is attached (state 4: collapsed). */
    var behavior: ViewPagerBottomSheetBehavior<View>? = null

    var mAdapter: FuseNewResultDialogAdapter? = FuseNewResultDialogAdapter()

    /** The page whose areas the sheet shows. */
    var mCurrentPageIndex = 0

    /** The index of the area whose ad-show notice was last sent. */
    var mAdxShowIndex = -1

    private val mDetailData = SparseArray<List<FuseDetailModel>?>()

    /** The areas of page [position] are ready; the sheet shows them when that page is current. */
    fun setDetailModelData(position: Int, data: List<FuseDetailModel>?) {
        mDetailData.put(position, data)
        if (position == mCurrentPageIndex) {
            mAdapter?.setData(data)
        }
    }

    /** Opens the sheet half-way (state 6) on area [index]; nothing on a finishing activity or an empty sheet. */
    fun showDialog(index: Int) {
        if (mActivity.isFinishing) {
            return
        }
        if ((mAdapter?.getItemCount() ?: 0) > 0) {
            behavior?.setState(6)
        }
    }

    fun notifyFeAdxShow(position: Int) {
        mAdxShowIndex = position
    }
}
