/*
 * Supplies a horizontal picker with one text title per mode item and styles each title as either
 * normal or selected. Every title is inflated from one layout whose root must be a TextView,
 * because each method here casts the view to TextView. preView and initView both apply the regular
 * fs_33 style, while selectView applies bold fs_primary, so the picker's calls decide which look a
 * view ends up with.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.camera.FuseCameraActivity

class PickViewAdapter(var mContext: Context,
                      var mItems: ArrayList<FuseCameraActivity.ModeItem>,
                      private val clickChecker: FuseCameraActivity.ItemClickChecker) : HorizontalScrollPickView.PickAdapter() {
    /**
     * The count comes straight from mItems, so replacing or changing the list changes how many
     * titles the picker asks for.
     */
    override fun getCount(): Int {
        return mItems.size
    }

    override fun getPositionView(position: Int, parent: ViewGroup, inflater: LayoutInflater): View {
        // attachToRoot is false, so the view is returned unattached and position must lie between
        // zero and getCount() minus one.
        val view = inflater.inflate(R.layout.fuse_search_item_camera_title, parent, false)
        (view as TextView).text = mItems[position].name
        return view
    }

    /**
     * Click permission is decided entirely by the checker given to the constructor.
     */
    override fun isClickAllowed(): Boolean {
        return clickChecker.isClickAllowed()
    }

    override fun preView(view: View) {
        setNormalView(view)
    }

    override fun initView(view: View) {
        setNormalView(view)
    }

    override fun selectView(view: View) {
        val title = view as TextView
        title.setTextColor(ContextCompat.getColor(mContext, R.color.fs_primary))
        title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    private fun setNormalView(view: View) {
        val title = view as TextView
        title.setTextColor(ContextCompat.getColor(mContext, R.color.fs_33))
        title.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }
}
