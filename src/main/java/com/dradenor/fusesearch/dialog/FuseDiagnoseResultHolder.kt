/*
 * Holds the six views of one row in the multi-result list, found once when the holder is created
 * so that rows can be rebound without new lookups.
 */
package com.dradenor.fusesearch.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class FuseDiagnoseResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvKnowledgeName: TextView

    var ivLeft: ImageView

    var tvLeft: TextView

    var ivCenter: ImageView

    var ivRight: ImageView

    var tvRight: TextView

    /**
     * Every id must exist in the row layout, since these properties are declared non-null.
     */
    init {
        tvKnowledgeName = itemView.findViewById(R.id.fuse_diagnose_result_item_know_name)
        ivLeft = itemView.findViewById(R.id.fuse_diagnose_result_item_iv_left)
        tvLeft = itemView.findViewById(R.id.fuse_diagnose_result_item_tv_left)
        ivCenter = itemView.findViewById(R.id.fuse_diagnose_result_item_iv_center)
        ivRight = itemView.findViewById(R.id.fuse_diagnose_result_item_iv_right)
        tvRight = itemView.findViewById(R.id.fuse_diagnose_result_item_tv_right)
    }
}
