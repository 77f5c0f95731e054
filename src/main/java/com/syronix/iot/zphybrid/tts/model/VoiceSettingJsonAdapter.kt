package com.syronix.iot.zphybrid.tts.model

import com.baidu.media.am2
import com.baidu.media.ml2
import com.baidu.media.qm2
import com.baidu.media.ty3

internal class VoiceSettingJsonAdapter(
    moshi: ty3,
) : ml2<VoiceSetting>() {
    /**
     * The order of these names sets the index matched below: 0 is "emotion" and 6 is "vol".
     * Inserting a name shifts every later branch.
     */
    private val options: am2.ddddd = am2.ddddd.ddddd(
            "emotion", "latex_read", "pitch", "speed", "text_normalization",
            "voice_id", "vol")

    private val stringAdapter: ml2<String?> =
            moshi.kxT(String::class.java, emptySet(), "emotion")

    private val booleanAdapter: ml2<Boolean?> =
            moshi.kxT(Boolean::class.javaObjectType, emptySet(), "latexRead")

    private val intAdapter: ml2<Int?> =
            moshi.kxT(Int::class.javaObjectType, emptySet(), "pitch")

    private val floatAdapter: ml2<Float?> =
            moshi.kxT(Float::class.javaObjectType, emptySet(), "speed")

    fun readVoiceSetting(reader: am2): VoiceSetting {
        reader.j7i9()

        // Each field stays null when its name is absent from the object.
        var emotion: String? = null
        var latexRead: Boolean? = null
        var pitch: Int? = null
        var speed: Float? = null
        var textNormalization: Boolean? = null
        var voiceId: String? = null
        var vol: Int? = null
        // A name that appears twice is assigned twice, so the last value read wins.
        while (reader.hs()) {
            when (reader.kcFvP(options)) {
                0 -> emotion = stringAdapter.j7i9(reader)
                1 -> latexRead = booleanAdapter.j7i9(reader)
                2 -> pitch = intAdapter.j7i9(reader)
                3 -> speed = floatAdapter.j7i9(reader)
                4 -> textNormalization = booleanAdapter.j7i9(reader)
                5 -> voiceId = stringAdapter.j7i9(reader)
                6 -> vol = intAdapter.j7i9(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.t_g()
                    reader._b()
                }
            }
        }
        reader.Wkb()
        return VoiceSetting(
            emotion = emotion,
            latexRead = latexRead,
            pitch = pitch,
            speed = speed,
            textNormalization = textNormalization,
            voiceId = voiceId,
            vol = vol
        )
    }

    fun writeVoiceSetting(writer: qm2, value: VoiceSetting?) {
        // A null value throws here instead of writing anything.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null. The names match the ones reading
        // accepts, so output can be read back.
        writer.j7i9()
        writer.jzkjipz("emotion")
        stringAdapter.jzkjipz(writer, value.emotion)
        writer.jzkjipz("latex_read")
        booleanAdapter.jzkjipz(writer, value.latexRead)
        writer.jzkjipz("pitch")
        intAdapter.jzkjipz(writer, value.pitch)
        writer.jzkjipz("speed")
        floatAdapter.jzkjipz(writer, value.speed)
        writer.jzkjipz("text_normalization")
        booleanAdapter.jzkjipz(writer, value.textNormalization)
        writer.jzkjipz("voice_id")
        stringAdapter.jzkjipz(writer, value.voiceId)
        writer.jzkjipz("vol")
        intAdapter.jzkjipz(writer, value.vol)
        writer.kxT()
    }

    override fun j7i9(reader: am2): VoiceSetting? {
        return readVoiceSetting(reader)
    }

    override fun jzkjipz(writer: qm2, value: VoiceSetting?) {
        writeVoiceSetting(writer, value)
    }

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("VoiceSetting").append(')')
        }
    }
}
