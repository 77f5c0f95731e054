/*
 * Sends a resource identity (type, group, item) and a duration in milliseconds through an Android
 * Parcel, so it can be passed between components and rebuilt by the CREATOR companion.
 */
package com.syronix.iot.pad.red.client.model.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 资源ID
 */
@Keep
data class ResourceId(
    val type: String, val group: String, val item: String, val durationMs: Int = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(group)
        parcel.writeString(item)
        parcel.writeInt(durationMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResourceId> {
        override fun createFromParcel(parcel: Parcel): ResourceId {
            // Reads must follow the same order writeToParcel wrote in; a null string throws here
            // instead of building a partial object.
            val type = parcel.readString()!!
            val group = parcel.readString()!!
            val item = parcel.readString()!!
            val durationMs = parcel.readInt()
            return ResourceId(type, group, item, durationMs)
        }

        override fun newArray(size: Int): Array<ResourceId?> {
            return arrayOfNulls(size)
        }
    }
}
