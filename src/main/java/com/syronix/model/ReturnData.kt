/*
 * Carries one integer status across a Parcel: writeToParcel writes it and Creator rebuilds the
 * object from it, while equality, hash and toString all depend on that status alone.
 */
package com.syronix.model

import android.os.Parcel
import android.os.Parcelable

class ReturnData (status:Int): Parcelable{
    private val status: Int = status
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReturnData) return false

        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // Using status itself keeps equal objects at equal hashes.
        return status
    }

    override fun toString(): String {
        return "ReturnData(status=$status)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(status)
    }

    class Creator : Parcelable.Creator<ReturnData> {
        override fun createFromParcel(parcel: Parcel): ReturnData {
            return ReturnData(parcel.readInt())
        }

        override fun newArray(size: Int): Array<ReturnData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReturnData> = Creator()
    }
}
