package com.syronix.iot.zphybrid.tts.model

import com.baidu.media.am2
import com.baidu.media.ml2
import com.baidu.media.qm2
import com.baidu.media.ty3
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class TimberWeightJsonAdapter(moshi: ty3) : ml2<TimberWeight>() {
  /**
   * Name order fixes the indices the match in the read loop returns: "VoiceId" is 0 and "Weight"
   * is 1. Reordering these names means the when branches below must be reordered too.
   */
  private val options: am2.ddddd = am2.ddddd.ddddd("VoiceId",
      "Weight")

  private val stringAdapter: ml2<String> = moshi.kxT(String::class.java, emptySet(),
      "voiceId")

  /**
   * The boxed Integer type lets weight stay null when it is absent or null in the input.
   */
  private val intAdapter: ml2<Int?> = moshi.kxT(Int::class.javaObjectType, emptySet(),
      "weight")

  override fun toString(): String {
    // When an installed patch supports this method, its result replaces the body below. The same
    // check opens every method here.
    val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this,
        com.syronix.iot.zphybrid.tts.model.TimberWeightJsonAdapter.Companion.changeQuickRedirect,
        false, 41216,
        emptyArray<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }

    return "GeneratedJsonAdapter(TimberWeight)"
  }

  override fun j7i9(reader: am2): TimberWeight? {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this,
        com.syronix.iot.zphybrid.tts.model.TimberWeightJsonAdapter.Companion.changeQuickRedirect,
        false, 41219,
        arrayOf<Class<*>>(am2::class.java),
        Any::class.java)
    if (result.isSupported) {
      return result.result as TimberWeight?
    }

    return readTimberWeight(reader)
  }

  /**
   * A field missing from the input stays null in the result. If a name repeats, the last value
   * read wins.
   */
  fun readTimberWeight(reader: am2): TimberWeight {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this,
        com.syronix.iot.zphybrid.tts.model.TimberWeightJsonAdapter.Companion.changeQuickRedirect,
        false, 41217,
        arrayOf<Class<*>>(am2::class.java),
        TimberWeight::class.java)
    if (result.isSupported) {
      return result.result as TimberWeight
    }

    reader.j7i9()
    var voiceId: String? = null
    var weight: Int? = null
    while (reader.hs()) {
      when (reader.kcFvP(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.t_g()
          reader._b()
        }

        0 -> voiceId = stringAdapter.j7i9(reader)
        1 -> weight = intAdapter.j7i9(reader)

      }
    }
    reader.Wkb()
    return TimberWeight(
        voiceId = voiceId,
        weight = weight
    )
  }

  override fun jzkjipz(writer: qm2, value: TimberWeight?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this,
            com.syronix.iot.zphybrid.tts.model.TimberWeightJsonAdapter.Companion.changeQuickRedirect,
            false, 41220,
            arrayOf<Class<*>>(qm2::class.java,
                Any::class.java), Void.TYPE).isSupported) {
      return
    }

    writeTimberWeight(writer, value)
  }

  fun writeTimberWeight(writer: qm2, value: TimberWeight?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this,
            com.syronix.iot.zphybrid.tts.model.TimberWeightJsonAdapter.Companion.changeQuickRedirect,
            false, 41218,
            arrayOf<Class<*>>(qm2::class.java,
                TimberWeight::class.java), Void.TYPE).isSupported) {
      return
    }

    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are written even when a field is null. The key spellings must match the options
    // above, or the output will not read back into the same fields.
    writer.j7i9()
    writer.jzkjipz("VoiceId")
    stringAdapter.jzkjipz(writer, value.voiceId)
    writer.jzkjipz("Weight")
    intAdapter.jzkjipz(writer, value.weight)
    writer.kxT()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
