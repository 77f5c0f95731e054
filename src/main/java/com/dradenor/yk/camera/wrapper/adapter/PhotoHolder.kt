/*
 * Holds one PhotoAdapter row's thumbnail view and delete button, looked up once when the row is
 * created.
 */
package com.dradenor.yk.camera.wrapper.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * 描述 小图ViewHolder
 */
class PhotoHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val ivPhoto = itemView.findViewById<ImageView>(R.id.iv_photo)
    val ivDelete = itemView.findViewById<ImageView>(R.id.iv_delete_photo)
}
