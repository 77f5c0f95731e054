/*
 * Moshi adapter that reads a TimberWeight from a JSON object with keys "VoiceId" and "Weight", and
 * writes it back the same way. Each overridden method first passes its arguments to
 * PatchProxy.proxy with the companion's changeQuickRedirect. It returns the proxy's result when
 * that result is supported. Otherwise fromJson falls through to readTimberWeight and toJson to
 * writeTimberWeight, which stream the fields through the two adapters taken from Moshi at
 * construction.
 */
package com.syronix.iot.zphybrid.tts.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class TimberWeightJsonAdapter(moshi: Moshi) : JsonAdapter<TimberWeight>() {
  /**
   * Index order matters: selectName returns 0 for "VoiceId" and 1 for "Weight", matching the
   * branches in readTimberWeight, and only these exact key spellings match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("VoiceId",
      "Weight")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "voiceId")

  /**
   * The boxed Integer type is used so that weight can hold null.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "weight")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this,
        com.syronix.iot.zphybrid.tts.model.TimberWeightJsonAdapter.Companion.changeQuickRedirect,
        false, 41216,
        emptyArray<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }

    return "GeneratedJsonAdapter(TimberWeight)"
  }

  override fun fromJson(reader: JsonReader): TimberWeight? {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this,
        com.syronix.iot.zphybrid.tts.model.TimberWeightJsonAdapter.Companion.changeQuickRedirect,
        false, 41219,
        arrayOf<Class<*>>(JsonReader::class.java),
        Any::class.java)
    if (result.isSupported) {
      return result.result as TimberWeight?
    }

    return readTimberWeight(reader)
  }

  fun readTimberWeight(reader: JsonReader): TimberWeight {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this,
        com.syronix.iot.zphybrid.tts.model.TimberWeightJsonAdapter.Companion.changeQuickRedirect,
        false, 41217,
        arrayOf<Class<*>>(JsonReader::class.java),
        TimberWeight::class.java)
    if (result.isSupported) {
      return result.result as TimberWeight
    }

    // Both fields start null, so a key missing from the object leaves its property null, and a
    // repeated key overwrites the earlier value. For {"VoiceId":"a","x":1,"Weight":5} the names
    // map to 0, then -1 (name and value skipped), then 1, giving TimberWeight(voiceId="a",
    // weight=5).
    reader.beginObject()
    var voiceId: String? = null
    var weight: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        0 -> voiceId = stringAdapter.fromJson(reader)
        1 -> weight = intAdapter.fromJson(reader)

      }
    }
    reader.endObject()
    return TimberWeight(
        voiceId = voiceId,
        weight = weight
    )
  }

  override fun toJson(writer: JsonWriter, value: TimberWeight?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this,
            com.syronix.iot.zphybrid.tts.model.TimberWeightJsonAdapter.Companion.changeQuickRedirect,
            false, 41220,
            arrayOf<Class<*>>(JsonWriter::class.java,
                Any::class.java), Void.TYPE).isSupported) {
      return
    }

    writeTimberWeight(writer, value)
  }

  fun writeTimberWeight(writer: JsonWriter, value: TimberWeight?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this,
            com.syronix.iot.zphybrid.tts.model.TimberWeightJsonAdapter.Companion.changeQuickRedirect,
            false, 41218,
            arrayOf<Class<*>>(JsonWriter::class.java,
                TimberWeight::class.java), Void.TYPE).isSupported) {
      return
    }

    // A null TimberWeight is rejected instead of being written as JSON null; otherwise both keys
    // are always written, VoiceId first.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("VoiceId")
    stringAdapter.toJson(writer, value.voiceId)
    writer.name("Weight")
    intAdapter.toJson(writer, value.weight)
    writer.endObject()
  }

  companion object {
    /**
     * Hook shared by every method of this adapter; each method body runs only when PatchProxy
     * reports its result as not supported.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
