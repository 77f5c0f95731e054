/*
 * Holds an audio format name and an optional sample rate, passed between Android components as a
 * Parcelable. Gson maps the rate to the JSON name sample_rate. The parcel layout is the format
 * string, then an int presence flag, then the rate only when the flag is 1. The creator reads the
 * fields back in that same order.
 */
package com.syronix.iot.zphybrid.tts.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.media.FieldName
import com.baidu.media.JsonClass2
import com.google.gson.annotations.SerializedName

@Keep
@JsonClass2(generateAdapter = true)
data class AudioSetting constructor(
    val format: String?,
    @SerializedName("sample_rate") @FieldName(name = "sample_rate") val sampleRate: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(format)
        // Presence flag first, then the value when present
        if (sampleRate == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        // For example, a rate of 16000 writes 1 then 16000, while null writes only 0.
        dest.writeInt(sampleRate)
    }

    class AudioSettingCreator : Parcelable.Creator<AudioSetting> {

        fun readFromParcel(source: Parcel): AudioSetting {
            return AudioSetting(
                format = source.readString(),
                sampleRate = if (source.readInt() == 0) null else source.readInt()
            )
        }

        fun newAudioSettingArray(size: Int): Array<AudioSetting?> {
            return arrayOfNulls<AudioSetting>(size)
        }

        override fun createFromParcel(source: Parcel): AudioSetting? {
            return readFromParcel(source)
        }

        override fun newArray(size: Int): Array<AudioSetting?>? {
            return newAudioSettingArray(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AudioSetting> = AudioSettingCreator()

    }

}
