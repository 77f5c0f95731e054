/*
 * Moshi adapter that turns a JSON object into a VoiceSetting and back, mapping the snake_case keys
 * to the seven fields. Reading walks the object once and matches each key against the fixed
 * options table. Writing emits every key in a fixed order. Four typed delegate adapters are built
 * once from the Moshi instance and shared by both directions.
 */
package com.syronix.iot.zphybrid.tts.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class VoiceSettingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VoiceSetting>() {
    /**
     * Each key's position here is the index that selectName returns, so reordering it means
     * reordering the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "emotion", "latex_read", "pitch", "speed", "text_normalization",
            "voice_id", "vol")

    /**
     * Boxed, nullable delegates let a JSON null land as a Kotlin null; each is reused by every
     * field of its type.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "emotion")

    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "latexRead")

    private val intAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "pitch")

    private val floatAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "speed")

    /**
     * Keys absent from the input stay null, and a repeated key keeps its last value. It never
     * returns null, because the reader must be positioned at an object.
     */
    fun readVoiceSetting(reader: JsonReader): VoiceSetting {
        reader.beginObject()

        var emotion: String? = null
        var latexRead: Boolean? = null
        var pitch: Int? = null
        var speed: Float? = null
        var textNormalization: Boolean? = null
        var voiceId: String? = null
        var vol: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> emotion = stringAdapter.fromJson(reader)
                1 -> latexRead = booleanAdapter.fromJson(reader)
                2 -> pitch = intAdapter.fromJson(reader)
                3 -> speed = floatAdapter.fromJson(reader)
                4 -> textNormalization = booleanAdapter.fromJson(reader)
                5 -> voiceId = stringAdapter.fromJson(reader)
                6 -> vol = intAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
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

    /**
     * All seven names are written even when a value is null; whether a null pair appears depends
     * on the writer's serializeNulls setting.
     */
    fun writeVoiceSetting(writer: JsonWriter, value: VoiceSetting?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("emotion")
        stringAdapter.toJson(writer, value.emotion)
        writer.name("latex_read")
        booleanAdapter.toJson(writer, value.latexRead)
        writer.name("pitch")
        intAdapter.toJson(writer, value.pitch)
        writer.name("speed")
        floatAdapter.toJson(writer, value.speed)
        writer.name("text_normalization")
        booleanAdapter.toJson(writer, value.textNormalization)
        writer.name("voice_id")
        stringAdapter.toJson(writer, value.voiceId)
        writer.name("vol")
        intAdapter.toJson(writer, value.vol)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): VoiceSetting? {
        return readVoiceSetting(reader)
    }

    override fun toJson(writer: JsonWriter, value: VoiceSetting?) {
        writeVoiceSetting(writer, value)
    }

    override fun toString(): String {
        // 34 is the exact length of "GeneratedJsonAdapter(VoiceSetting)".
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("VoiceSetting").append(')')
        }
    }
}
