/*
 * Converts AudioSetting to and from a JSON object with keys format and sample_rate, using Moshi's
 * streaming reader and writer. Reading matches each name against a prebuilt options table and
 * hands values to nullable string and Int adapters. Unknown keys are skipped. Writing emits both
 * keys on every call. The public fromJson and toJson only forward to readSetting and writeSetting.
 */
package com.syronix.iot.zphybrid.tts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class AudioSettingJsonAdapter(moshi: Moshi) : JsonAdapter<AudioSetting>() {
    /**
     * The index order here must match the when branches in readSetting: 0 is format, 1 is
     * sample_rate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("format", "sample_rate")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "format")
    /**
     * The boxed Integer class is requested so the value can be null, matching the Int? field.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "sampleRate")

    
    override fun fromJson(reader: JsonReader): AudioSetting? {
        return readSetting(reader)
    }

    
    override fun toJson(writer: JsonWriter, value_: AudioSetting?) {
        writeSetting(writer, value_)
    }

    
    fun readSetting(reader: JsonReader): AudioSetting? {
        reader.beginObject()
        var format: String? = null
        var sampleRate: Int? = null
        // A missing key leaves its variable null. A repeated key overwrites, so the last value
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> format = stringAdapter.fromJson(reader)
                1 -> sampleRate = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched name before skipValue drops its value, leaving
                    // the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AudioSetting(
                format = format,
                sampleRate = sampleRate
        )
    }

    
    fun writeSetting(writer: JsonWriter, value_: AudioSetting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("format")
        stringAdapter.toJson(writer, value_.format)
        // sample_rate is written even when it is null; whether a null is actually emitted depends
        // on the writer's serializeNulls setting.
        writer.name("sample_rate")
        integerAdapter.toJson(writer, value_.sampleRate)
        writer.endObject()
    }

    
    override fun toString(): String {
        return "GeneratedJsonAdapter(AudioSetting)"
    }

}
