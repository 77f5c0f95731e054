/*
 * Carries an integer status and a message across a Parcel; writeToParcel writes status then msg,
 * and Creator must read them back in that same order or the fields misalign.
 */
package com.syronix.model

import android.os.Parcel
import android.os.Parcelable

class ReturnData2(status: Int, msg: String): Parcelable{
    private val status: Int = status
    private val msg: String = msg

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReturnData2) return false

        if (status != other.status) return false
        if (msg != other.msg) return false
        return true
    }

    override fun hashCode(): Int {
        var result = status
        // For example, status 2 with msg "a" (hash 97) gives 31 * 2 + 97 = 159.
        result = 31 * result + msg.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReturnData2(status=$status, msg=$msg)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(status)
        out.writeString(msg)
    }

    class Creator : Parcelable.Creator<ReturnData2> {
        override fun createFromParcel(parcel: Parcel): ReturnData2 {
            // msg is non-null, so parcels from writeToParcel never hold null there and the !!
            // assertion holds.
            return ReturnData2(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReturnData2?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReturnData2> = Creator()
    }
}
