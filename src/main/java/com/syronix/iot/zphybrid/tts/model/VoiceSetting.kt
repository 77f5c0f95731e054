/*
 * Nullable voice settings (emotion, LaTeX reading, pitch, speed, text normalization, voice id,
 * volume) that map to JSON under snake_case keys for the three multiword fields, through both
 * Moshi and Gson annotations, and travel through an Android Parcel. writeToParcel and
 * ParcelCreator.readFromParcel share one fixed field order and a flag-then-value layout for
 * nullable primitives. Changing either side therefore needs the same change on the other. The
 * outer class and ParcelCreator each route their methods through PatchProxy first, each with its
 * own changeQuickRedirect.
 */
package com.syronix.iot.zphybrid.tts.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json as ll2
import com.squareup.moshi.JsonClass as ol2
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 音频相关配置
 * @property pitch 音频基频调节
 * @property speed 音频播速调节
 * @property vol 合成音频的音量
 * @property emotion 合成音频的情感
 * @property latexRead 合成latex公式
 * @property textNormalization 是否开启文本语义理解
 * @property voiceId 系统音色
 */
@Keep
@ol2(generateAdapter = true)
data class VoiceSetting(
    val emotion: String?,
    @ll2(name = "latex_read")
    @SerializedName("latex_read")
    val latexRead: Boolean?,
    val pitch: Int?,
    val speed: Float?,
    @ll2(name = "text_normalization")
    @SerializedName("text_normalization")
    val textNormalization: Boolean?,
    @ll2(name = "voice_id")
    @SerializedName("voice_id")
    val voiceId: String?,
    val vol: Int?
) : Parcelable {
  /**
   * Returns 0 because the parcel holds only strings and primitives, with no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (PatchProxy.proxy(arrayOf(parcel, flags), this,
            com.syronix.iot.zphybrid.tts.model.VoiceSetting.Companion.changeQuickRedirect,
            false, 41231, arrayOf<Class<*>>(Parcel::class.java,
                Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
      return
    }

    // Each nullable primitive writes 0 when null, or 1 followed by its value, and booleans go as 1
    // or 0. For example, latexRead = false writes 1, 0, while pitch = null writes a single 0.
    parcel.writeString(emotion)
    if (latexRead == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt((if (latexRead == true) 1 else 0))
    }
    if (pitch == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(pitch!!)
    }
    if (speed == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeFloat(speed!!)
    }
    if (textNormalization == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt((if (textNormalization == true) 1 else 0))
    }
    parcel.writeString(voiceId)
    if (vol == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(vol!!)
    }
  }

  class ParcelCreator : Parcelable.Creator<VoiceSetting> {
    override fun createFromParcel(parcel: Parcel): VoiceSetting? {
      val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(parcel), this,
          com.syronix.iot.zphybrid.tts.model.VoiceSetting.ParcelCreator.Companion.changeQuickRedirect,
          false, 41234,
          arrayOf<Class<*>>(Parcel::class.java),
          Any::class.java)
      return if (result.isSupported) {
        result.result as VoiceSetting?
      } else {
        readFromParcel(parcel)
      }
    }

    override fun newArray(size: Int): Array<VoiceSetting?>? {
      val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(size)), this,
          com.syronix.iot.zphybrid.tts.model.VoiceSetting.ParcelCreator.Companion.changeQuickRedirect,
          false, 41233,
          arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
          Array<Any>::class.java)
      return if (result.isSupported) {
        result.result as Array<VoiceSetting?>?
      } else {
        newVoiceSettingArray(size)
      }
    }

    fun readFromParcel(parcel: Parcel): VoiceSetting? {
      val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(parcel), this,
          com.syronix.iot.zphybrid.tts.model.VoiceSetting.ParcelCreator.Companion.changeQuickRedirect,
          false, 41232,
          arrayOf<Class<*>>(Parcel::class.java),
          VoiceSetting::class.java)
      if (result.isSupported) {
        return result.result as VoiceSetting
      }

      // Named arguments are evaluated in the order written, so these reads consume the parcel in
      // the same sequence writeToParcel produced. A value is read only when its flag is nonzero:
      // for latexRead written as 1, 0, the flag 1 is nonzero and the next int 0 gives 0 != 0,
      // which is false.
      return VoiceSetting(
          emotion = parcel.readString(),
          latexRead = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          pitch = if (parcel.readInt() == 0) null else parcel.readInt(),
          speed = if (parcel.readInt() == 0) null else parcel.readFloat(),
          textNormalization = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          voiceId = parcel.readString(),
          vol = if (parcel.readInt() == 0) null else parcel.readInt()
      )
    }

    fun newVoiceSettingArray(size: Int): Array<VoiceSetting?> {
      // Returns an array of the requested size with every slot null.
      return arrayOfNulls(size)
    }

    companion object {
      /**
       * Separate from VoiceSetting's own hook, so the creator's methods are redirected
       * independently of the outer class.
       */
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
    }
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    @JvmField
    val CREATOR: Parcelable.Creator<VoiceSetting> = ParcelCreator()
  }
}
