/*
 * Pairs a voice id with an integer weight, the element type of PartnerMeet.timberWeights. It
 * follows the same JSON key mapping and Parcel flag convention as PartnerMeet, using the
 * capitalized keys VoiceId and Weight.
 */
package com.syronix.iot.zphybrid.tts.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json as ll2
import com.squareup.moshi.JsonClass as ol2
import com.google.gson.annotations.SerializedName

@Keep
@ol2(generateAdapter = true)
data class TimberWeight (
    @ll2(name = "VoiceId") @SerializedName("VoiceId") val voiceId: String?,
    @ll2(name = "Weight") @SerializedName("Weight") val weight: Int?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimberWeight> = TimberWeightCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(voiceId)
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(weight)
        }
    }

    class TimberWeightCreator : Parcelable.Creator<TimberWeight> {
        override fun createFromParcel(parcel: Parcel): TimberWeight {
            val voiceId = parcel.readString()
            // Kotlin evaluates arguments left to right, so voiceId is read first, then the flag,
            // and the weight only when the flag is nonzero. For example, weight 5 is parcelled as
            // 1 then 5.
            return TimberWeight(voiceId, if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<TimberWeight?> = arrayOfNulls(size)
    }
}
