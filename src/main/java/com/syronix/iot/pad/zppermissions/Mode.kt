/*
 * Defines two singleton dialog modes, Deny and Ration, and makes each one Parcelable. Each writes
 * a single int, and its CREATOR reads and discards that int, then returns the same object, so the
 * parcel position stays in step. @JvmField exposes CREATOR as a static field, which Parcel needs
 * to find it by reflection.
 */
package com.syronix.iot.pad.zppermissions

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@SuppressLint("ParcelCreator")
@Keep
sealed class Mode : Parcelable {
    object Deny : Mode() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Deny> {
            override fun newArray(size: Int): Array<Deny?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Deny {
                // Reads the int written by writeToParcel, so the next field of the enclosing
                // parcel starts at the right place; the value itself is ignored.
                parcel.readInt()
                return Deny
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object Ration : Mode() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Ration> {
            override fun newArray(size: Int): Array<Ration?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Ration {
                parcel.readInt()
                return Ration
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
}
