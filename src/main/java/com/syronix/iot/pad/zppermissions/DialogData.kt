/*
 * Holds a dialog's mode, texts, dim amount and cancel flags, and writes them to a Parcel by hand.
 * createFromParcel must read the fields in exactly the order writeToParcel writes them, because a
 * Parcel stores no field names.
 */
package com.syronix.iot.pad.zppermissions

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep

@SuppressLint("ParcelCreator")
@Keep
data class DialogData(
    val mode: Mode = Mode.Deny,
    val title: CharSequence? = null,
    val message: CharSequence? = null,
    val dimAmount: Float = .7F,
    val cancelable: Boolean = false,
    val cancelableOnTouchOutside: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable stores the Mode's class name before its data, so readParcelable can find
        // that Mode subtype's CREATOR.
        parcel.writeParcelable(mode, flags)
        TextUtils.writeToParcel(title, parcel, flags)
        TextUtils.writeToParcel(message, parcel, flags)
        parcel.writeFloat(dimAmount)
        // Booleans are sent as ints, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (cancelable) {
            1
        } else {
            0
        })
        parcel.writeInt(if (cancelableOnTouchOutside) {
            1
        } else {
            0
        })
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DialogData> {
            override fun newArray(size: Int): Array<DialogData?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): DialogData {
                return DialogData(
                    mode = parcel.readParcelable(DialogData::class.java.classLoader)!!,
                    title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    message = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    dimAmount = parcel.readFloat(),
                    cancelable = parcel.readInt() != 0,
                    cancelableOnTouchOutside = parcel.readInt() != 0
                )
            }
        }
    }
}
