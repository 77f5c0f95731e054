package com.syronix.iot.zphybrid.tts.model

import com.baidu.media.am2
import com.baidu.media.ca7
import com.baidu.media.ml2
import com.baidu.media.qm2
import com.baidu.media.ty3

class PartnerMeetJsonAdapter(moshi: ty3) : ml2<PartnerMeet>() {
    private val options: am2.ddddd = am2.ddddd.ddddd("avatar", "grade", "meetId", "meetName", "audio_setting", "timber_weights", "voice_setting")

    /**
     * One String adapter is shared by avatar, grade and meetName.
     */
    private val stringAdapter: ml2<String?> = moshi.kxT(String::class.java, emptySet(), "avatar")

    /**
     * javaObjectType gives the boxed Integer class rather than primitive int, so meetId can hold
     * null.
     */
    private val nullableIntAdapter: ml2<Int?> = moshi.kxT(Int::class.javaObjectType, emptySet(), "meetId")

    private val audioSettingAdapter: ml2<AudioSetting?> = moshi.kxT(AudioSetting::class.java, emptySet(), "audioSetting")

    private val timberWeightsAdapter: ml2<List<TimberWeight>?> = moshi.kxT(ca7.sE(List::class.java, TimberWeight::class.java), emptySet(), "timberWeights")

    private val voiceSettingAdapter: ml2<VoiceSetting?> = moshi.kxT(VoiceSetting::class.java, emptySet(), "voiceSetting")

    override fun j7i9(reader: am2): PartnerMeet? = readPartnerMeet(reader)

    override fun jzkjipz(writer: qm2, value: PartnerMeet?) {
        writePartnerMeet(writer, value)
    }

    override fun toString(): String =
            StringBuilder(33).apply {
                append("GeneratedJsonAdapter(").append("PartnerMeet").append(')')
            }.toString()

    /**
     * Any key missing from the input leaves its field null, since nothing here checks for required
     * fields. A repeated key keeps its last value.
     */
    fun readPartnerMeet(reader: am2): PartnerMeet {
        var avatar: String? = null
        var grade: String? = null
        var meetId: Int? = null
        var meetName: String? = null
        var audioSetting: AudioSetting? = null
        var timberWeights: List<TimberWeight>? = null
        var voiceSetting: VoiceSetting? = null
        reader.run {
            j7i9()
            while (hs()) {
                when (kcFvP(options)) {
                    0 -> avatar = stringAdapter.j7i9(this)
                    1 -> grade = stringAdapter.j7i9(this)
                    2 -> meetId = nullableIntAdapter.j7i9(this)
                    3 -> meetName = stringAdapter.j7i9(this)
                    4 -> audioSetting = audioSettingAdapter.j7i9(this)
                    5 -> timberWeights = timberWeightsAdapter.j7i9(this)
                    6 -> voiceSetting = voiceSettingAdapter.j7i9(this)
                    -1 -> {
                        // Unknown name, skip it.
                        t_g()
                        _b()
                    }
                }
            }
            Wkb()
        }
        return PartnerMeet(avatar = avatar, grade = grade, meetId = meetId, meetName = meetName, audioSetting = audioSetting, timberWeights = timberWeights, voiceSetting = voiceSetting)
    }

    /**
     * A null PartnerMeet is rejected with NullPointerException instead of being written as null.
     */
    fun writePartnerMeet(writer: qm2, value_: PartnerMeet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            j7i9()
            // Every field is written, null ones included, under the same key names listed in
            // options. A written object therefore reads back into the same fields.
            jzkjipz("avatar")
            stringAdapter.jzkjipz(writer, value_.avatar)
            jzkjipz("grade")
            stringAdapter.jzkjipz(writer, value_.grade)
            jzkjipz("meetId")
            nullableIntAdapter.jzkjipz(writer, value_.meetId)
            jzkjipz("meetName")
            stringAdapter.jzkjipz(writer, value_.meetName)
            jzkjipz("audio_setting")
            audioSettingAdapter.jzkjipz(writer, value_.audioSetting)
            jzkjipz("timber_weights")
            timberWeightsAdapter.jzkjipz(writer, value_.timberWeights)
            jzkjipz("voice_setting")
            voiceSettingAdapter.jzkjipz(writer, value_.voiceSetting)
            kxT()
        }
    }
}
