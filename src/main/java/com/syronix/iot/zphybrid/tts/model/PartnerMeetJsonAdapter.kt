/*
 * Converts PartnerMeet to and from JSON with Moshi, delegating each field to an adapter obtained
 * from the Moshi instance at construction. fromJson and toJson forward to readPartnerMeet and
 * writePartnerMeet. Reading matches each key against a precomputed options table, and the table's
 * index order drives the branch numbers in the when, so the two must change together. Writing
 * emits every field under its JSON key, including the snake_case keys of the nested objects.
 */
package com.syronix.iot.zphybrid.tts.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PartnerMeetJsonAdapter(moshi: Moshi) : JsonAdapter<PartnerMeet>() {
    /**
     * selectName returns the position in this list, so "audio_setting" yields 4, which
     * readPartnerMeet assigns to audioSetting.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatar", "grade", "meetId", "meetName", "audio_setting", "timber_weights", "voice_setting")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "avatar")

    /**
     * javaObjectType asks for the boxed Integer adapter, which accepts a JSON null as null rather
     * than requiring a number as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "meetId")

    private val audioSettingAdapter: JsonAdapter<AudioSetting?> = moshi.adapter(AudioSetting::class.java, emptySet(), "audioSetting")

    /**
     * Types.newParameterizedType builds List<TimberWeight> so Moshi resolves a TimberWeight
     * adapter for each element instead of reading untyped values.
     */
    private val timberWeightsAdapter: JsonAdapter<List<TimberWeight>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TimberWeight::class.java), emptySet(), "timberWeights")

    private val voiceSettingAdapter: JsonAdapter<VoiceSetting?> = moshi.adapter(VoiceSetting::class.java, emptySet(), "voiceSetting")

    override fun fromJson(reader: JsonReader): PartnerMeet? = readPartnerMeet(reader)

    override fun toJson(writer: JsonWriter, value: PartnerMeet?) {
        writePartnerMeet(writer, value)
    }

    override fun toString(): String =
            StringBuilder(33).apply {
                append("GeneratedJsonAdapter(").append("PartnerMeet").append(')')
            }.toString()

    /**
     * Every property is nullable, so keys missing from the JSON simply stay null, and a key that
     * appears twice keeps its last value. Example: {"meetId":3,"extra":1} gives meetId 3, skips
     * extra, and leaves the other fields null.
     */
    fun readPartnerMeet(reader: JsonReader): PartnerMeet {
        var avatar: String? = null
        var grade: String? = null
        var meetId: Int? = null
        var meetName: String? = null
        var audioSetting: AudioSetting? = null
        var timberWeights: List<TimberWeight>? = null
        var voiceSetting: VoiceSetting? = null
        reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> avatar = stringAdapter.fromJson(this)
                    1 -> grade = stringAdapter.fromJson(this)
                    2 -> meetId = nullableIntAdapter.fromJson(this)
                    3 -> meetName = stringAdapter.fromJson(this)
                    4 -> audioSetting = audioSettingAdapter.fromJson(this)
                    5 -> timberWeights = timberWeightsAdapter.fromJson(this)
                    6 -> voiceSetting = voiceSettingAdapter.fromJson(this)
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }
        return PartnerMeet(avatar = avatar, grade = grade, meetId = meetId, meetName = meetName, audioSetting = audioSetting, timberWeights = timberWeights, voiceSetting = voiceSetting)
    }

    /**
     * Each key is written even when its value is null. Whether that null shows up in the output
     * depends on the writer's serializeNulls setting.
     */
    fun writePartnerMeet(writer: JsonWriter, value_: PartnerMeet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("avatar")
            stringAdapter.toJson(writer, value_.avatar)
            name("grade")
            stringAdapter.toJson(writer, value_.grade)
            name("meetId")
            nullableIntAdapter.toJson(writer, value_.meetId)
            name("meetName")
            stringAdapter.toJson(writer, value_.meetName)
            name("audio_setting")
            audioSettingAdapter.toJson(writer, value_.audioSetting)
            name("timber_weights")
            timberWeightsAdapter.toJson(writer, value_.timberWeights)
            name("voice_setting")
            voiceSettingAdapter.toJson(writer, value_.voiceSetting)
            endObject()
        }
    }
}
