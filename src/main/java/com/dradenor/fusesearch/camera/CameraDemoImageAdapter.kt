/*
 * Shows a fixed set of three demo drawables in a RecyclerView, one per item, with each item's
 * width set to the screen width minus 40 dp.
 */
package com.dradenor.fusesearch.camera

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.utils.SafeScreenUtil
import com.dradenor.fusesearch.widget.SecureImageView

class CameraDemoImageAdapter(private val context: Context) : RecyclerView.Adapter<CameraDemoImageAdapter.ViewHolder>() {

    /**
     * Both the item count and the binding read this array, so adding a drawable here adds an item
     * with no other change.
     */
    private val mDemoImages = intArrayOf(
        R.drawable.camera_demo_image_first,
        R.drawable.camera_demo_image_second,
        R.drawable.camera_demo_image_third,
    )

    override fun getItemCount(): Int {
        return mDemoImages.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Failures while loading the demo image are ignored
        try {
            holder.mDemoImage.setImageResource(mDemoImages[position])
        } catch (e: Throwable) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the view layout params from parent while
        // letting RecyclerView attach it, so params below is non-null.
        val view = LayoutInflater.from(context).inflate(R.layout.item_camera_demo_image, parent, false)
        val params = view.layoutParams
        // If dp2px(40) gives 120 pixels on a 1080-pixel screen, each item is 960 pixels wide.
        params.width = SafeScreenUtil.getScreenWidth() - SafeScreenUtil.dp2px(40.0f)
        view.layoutParams = params
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mDemoImage: SecureImageView = itemView.findViewById(R.id.demo_image)
    }
}
