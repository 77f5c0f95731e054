/*
 * Holds one meet entry (avatar, grade, id, name, audio and voice settings, and a weighted list of
 * TimberWeight) and lets it travel as an Android Parcel and map to JSON through Moshi and Gson.
 * The three nested fields use snake_case JSON keys set by the ll2 and SerializedName annotations.
 * writeToParcel and PartnerMeetCreator.createFromParcel must read and write fields in the same
 * order. Each nullable field other than a String is preceded by an int flag, 0 for null and 1 for
 * present, and the list is written as a count followed by its elements.
 */
package com.syronix.iot.zphybrid.tts.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json as ll2
import com.squareup.moshi.JsonClass as ol2
import com.google.gson.annotations.SerializedName

/**
 * 陪伴偏好
 * */
@Keep
@ol2(generateAdapter = true)
data class PartnerMeet(
    val avatar: String?,
    val grade: String?,
    val meetId: Int?,
    val meetName: String?,
    @ll2(name = "audio_setting")
    @SerializedName("audio_setting")
    val audioSetting: AudioSetting?,
    @ll2(name = "timber_weights")
    @SerializedName("timber_weights")
    val timberWeights: List<TimberWeight>?,
    @ll2(name = "voice_setting")
    @SerializedName("voice_setting")
    val voiceSetting: VoiceSetting?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerMeet> = PartnerMeetCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(grade)
        // Example: meetId 7 writes 1 then 7, while null writes only 0, so the reader must take the
        // flag before deciding whether a value follows.
        if (meetId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(meetId)
        }
        parcel.writeString(meetName)
        if (audioSetting == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            audioSetting.writeToParcel(parcel, flags)
        }
        if (timberWeights == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the elements so the creator knows how many TimberWeight
            // records to read. An empty list writes 1 then 0 and comes back as an empty list, not
            // null.
            parcel.writeInt(timberWeights.size)
            timberWeights.forEach { it.writeToParcel(parcel, flags) }
        }
        if (voiceSetting == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            voiceSetting.writeToParcel(parcel, flags)
        }

    }

    class PartnerMeetCreator : Parcelable.Creator<PartnerMeet> {
        override fun createFromParcel(parcel: Parcel): PartnerMeet {
            val avatar = parcel.readString()
            val grade = parcel.readString()
            // The first readInt takes the presence flag. The second readInt runs only when that
            // flag is nonzero, which mirrors the write order.
            val meetId = if (parcel.readInt() == 0) null else parcel.readInt()
            val meetName = parcel.readString()
            val audioSetting = if (parcel.readInt() == 0) null else AudioSetting.CREATOR.createFromParcel(parcel)
            val timberWeights = if (parcel.readInt() != 0) {
                val length = parcel.readInt()
                // The list is presized to the written count and filled by reading that many
                // TimberWeight records in order.
                ArrayList<TimberWeight>(length).also { for (i in 0 until length) it.add(TimberWeight.CREATOR.createFromParcel(parcel)) }
            } else {
                null
            }
            val voiceSetting = if (parcel.readInt() != 0) VoiceSetting.CREATOR.createFromParcel(parcel) else null
            return PartnerMeet(avatar, grade, meetId, meetName, audioSetting, timberWeights, voiceSetting)
        }

        override fun newArray(size: Int): Array<PartnerMeet?> = arrayOfNulls(size)
    }
}
