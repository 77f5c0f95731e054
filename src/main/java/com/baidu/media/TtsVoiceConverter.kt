/*
 * Converts a PartnerMeet into a CommonTtsVoiceSetting. Timbre weights become a voiceId-to-weight
 * map that keeps insertion order, and speed, volume, pitch and emotion are copied from
 * voiceSetting through the safe conversion helpers.
 */
@file:JvmName("TtsVoiceConverter")

package com.baidu.media

import com.syronix.iot.zphybrid.tts.model.CommonTtsVoiceSetting
import com.syronix.iot.zphybrid.tts.model.PartnerMeet

fun PartnerMeet.toVoiceSetting(): CommonTtsVoiceSetting {
    //多音色
    val voiceIds = LinkedHashMap<String, Int>()

    timberWeights?.forEach {
        // A repeated voiceId overwrites the earlier weight but keeps its first position in the
        // map.
        voiceIds[it.voiceId.toSafeString()] = it.weight.toSafeInt()
    }

    return CommonTtsVoiceSetting(
        timbreWeights = voiceIds,
        speed = voiceSetting?.speed.toSafeFloat(),
        vol = voiceSetting?.vol?.toFloat().toSafeFloat(),
        pitch = voiceSetting?.pitch.toSafeInt(),
        emotion = voiceSetting?.emotion.toSafeString()
    )
}
