/*
 * Declares the contract for exposure tracking and click handling of dynamic views, plus the
 * ClickData value passed to clicks.
 */
package com.dradenor.imp.home.dynamic

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface DynamicStatistic {

    fun trackViewExpose(contentView: ViewGroup, scrollPoint: ((RecyclerView.OnScrollListener) -> Unit)? = null)

    fun performClick(data: ClickData):Boolean

    data class ClickData(
        val uid: Int? = 0,
        val actionType: Int? = 0,
        val url: String? = "",
        val replaceArray: Array<String>? = null
    ){
        /**
         * Compares replaceArray by contents rather than by reference, as a data class would by
         * default. So two ClickData built with separate arrayOf("a") are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ClickData) return false
            if (uid != other.uid) return false
            if (actionType != other.actionType) return false
            if (url != other.url) return false
            if (replaceArray != null) {
                if(other.replaceArray == null) return false
                if (!replaceArray.contentEquals(other.replaceArray)) return false
            } else if (other.replaceArray != null) return false
            return true
        }

        override fun hashCode(): Int {
            // Null uid and actionType hash as 0, so uid null and uid 0 share a hash while equals
            // still tells them apart.
            var result = uid ?: 0
            result = 31 * result + (actionType ?: 0)
            result = 31 * result + (url?.hashCode() ?: 0)
            result = 31 * result + (replaceArray?.contentHashCode() ?: 0)
            return result
        }
    }
}
