/*
 * Converts CacheEntry objects to and from JSON objects with Moshi, handing each property to a
 * per-type adapter fetched once from the Moshi instance at construction. fromJson accepts keys in
 * any order, matches them against a fixed name table, and records in a bit mask which defaulted
 * properties were present. It then builds the entry through the ordinary constructor or through
 * Kotlin's synthetic defaults constructor, found reflectively and cached. Required properties that
 * are missing or null make reading throw instead of producing a partial entry.
 */
package com.syronix.iot.zphybrid.cache

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class CacheEntryJsonAdapter(moshi: Moshi) : JsonAdapter<CacheEntry>() {
  /**
   * Each name's position here is the index selectName returns, so the when branches in fromJson
   * depend on this exact order; keys not listed yield -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("data", "mimeType",
      "encoding", "expiresAt", "eTag", "lastModified", "statusCode", "reasonPhrase",
      "responseHeaders", "cachedTime", "isRedirect"))

  private val dataAdapter: JsonAdapter<kotlin.ByteArray> =
      moshi.adapter(kotlin.ByteArray::class.java, emptySet(), "data")

  /**
   * Shared by mimeType, encoding and reasonPhrase, just as longAdapter serves both expiresAt and
   * cachedTime.
   */
  private val stringAdapter: JsonAdapter<kotlin.String> =
      moshi.adapter(kotlin.String::class.java, emptySet(), "mimeType")

  private val longAdapter: JsonAdapter<kotlin.Long> =
      moshi.adapter(kotlin.Long::class.javaPrimitiveType, emptySet(), "expiresAt")

  private val nullableStringAdapter: JsonAdapter<kotlin.String?> =
      moshi.adapter(kotlin.String::class.java, emptySet(), "eTag")

  private val intAdapter: JsonAdapter<kotlin.Int> =
      moshi.adapter(kotlin.Int::class.javaPrimitiveType, emptySet(), "statusCode")

  private val responseHeadersAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "responseHeaders")

  private val nullableBooleanAdapter: JsonAdapter<kotlin.Boolean?> =
      moshi.adapter(kotlin.Boolean::class.javaObjectType, emptySet(), "isRedirect")

  /**
   * Filled on the first read that leaves a defaulted property absent; volatile so other threads
   * see the cached constructor, and concurrent first reads may each look it up with the same
   * result.
   */
  @Volatile
  private var constructorRef: Constructor<CacheEntry>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CacheEntry").append(')') }

  @kotlin.Suppress("UNCHECKED_CAST", "UNCHECKED_CAST") 
  override fun fromJson(reader: JsonReader): CacheEntry? {
    var data: kotlin.ByteArray? = null
    var mimeType: kotlin.String? = null
    var encoding: kotlin.String? = null
    var expiresAt: kotlin.Long? = null
    var eTag: kotlin.String? = null
    var lastModified: kotlin.String? = null
    var statusCode: kotlin.Int? = null
    var reasonPhrase: kotlin.String? = null
    var responseHeaders: Map<String, String>? = null
    // Starts non-null so it can be passed to the primitive long parameter of the synthetic
    // constructor even when the key is absent.
    var cachedTime: kotlin.Long? = 0L
    var isRedirect: kotlin.Boolean? = null
    // All bits set means every defaulted parameter takes its default; reading a key clears the bit
    // at that parameter's position: eTag 4, lastModified 5, cachedTime 9, isRedirect 10.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required properties throw here on an explicit JSON null, and on absence only after the
        // whole object has been read.
        0 -> data = dataAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("data_", "data", reader)
        1 -> mimeType = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("mimeType", "mimeType",
            reader)
        2 -> encoding = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("encoding", "encoding",
            reader)
        3 -> expiresAt = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("expiresAt",
            "expiresAt", reader)
        4 -> {
          // A present key with a null value still clears the bit, so an explicit null replaces the
          // constructor's default.
          eTag = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          lastModified = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> statusCode = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("statusCode",
            "statusCode", reader)
        7 -> reasonPhrase = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("reasonPhrase",
            "reasonPhrase", reader)
        8 -> responseHeaders = responseHeadersAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("responseHeaders", "responseHeaders", reader)
        9 -> {
          cachedTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("cachedTime",
              "cachedTime", reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          isRedirect = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFF9CF is all ones with bits 4, 5, 9 and 10 cleared (0x630), meaning every defaulted key
    // was present. Example: an object with the required keys plus only eTag leaves mask
    // 0xFFFFFFEF, fails this test, and takes the reflective path with lastModified, cachedTime and
    // isRedirect defaulted.
    if (mask0 == 0xFFFFF9CF.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CacheEntry(
        data = data ?: throw JsonUtil.missingProperty("data_", "data", reader),
        mimeType = mimeType ?: throw JsonUtil.missingProperty("mimeType", "mimeType", reader),
        encoding = encoding ?: throw JsonUtil.missingProperty("encoding", "encoding", reader),
        expiresAt = expiresAt ?: throw JsonUtil.missingProperty("expiresAt", "expiresAt", reader),
        eTag = eTag,
        lastModified = lastModified,
        statusCode = statusCode ?: throw JsonUtil.missingProperty("statusCode", "statusCode", reader),
        reasonPhrase = reasonPhrase ?: throw JsonUtil.missingProperty("reasonPhrase", "reasonPhrase", reader),
        responseHeaders = responseHeaders ?: throw JsonUtil.missingProperty("responseHeaders",
            "responseHeaders", reader),
        cachedTime = cachedTime!!,
        isRedirect = isRedirect
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST", "RedundantSamConstructor") var localConstructor: Constructor<CacheEntry>? = this.constructorRef
    // The parameter list is CacheEntry's constructor followed by the int mask and the marker type
    // that select the synthetic defaults constructor; it must change whenever the constructor's
    // parameters change.
    if (localConstructor == null) {
      @Suppress("UNCHECKED_CAST")
      localConstructor = (CacheEntry::class.java.getDeclaredConstructor(
          kotlin.ByteArray::class.java,
          kotlin.String::class.java,
          kotlin.String::class.java,
          kotlin.Long::class.javaPrimitiveType,
          kotlin.String::class.java,
          kotlin.String::class.java,
          kotlin.Int::class.javaPrimitiveType,
          kotlin.String::class.java,
          Map::class.java,
          kotlin.Long::class.javaPrimitiveType,
          kotlin.Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
      ) as Constructor<CacheEntry>).also { this.constructorRef = it }
    }
    // Arguments whose mask bit is still set are replaced by their defaults inside the synthetic
    // constructor; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        data ?: throw JsonUtil.missingProperty("data_", "data", reader),
        mimeType ?: throw JsonUtil.missingProperty("mimeType", "mimeType", reader),
        encoding ?: throw JsonUtil.missingProperty("encoding", "encoding", reader),
        expiresAt ?: throw JsonUtil.missingProperty("expiresAt", "expiresAt", reader),
        eTag,
        lastModified,
        statusCode ?: throw JsonUtil.missingProperty("statusCode", "statusCode", reader),
        reasonPhrase ?: throw JsonUtil.missingProperty("reasonPhrase", "reasonPhrase", reader),
        responseHeaders ?: throw JsonUtil.missingProperty("responseHeaders", "responseHeaders", reader),
        cachedTime,
        isRedirect,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: CacheEntry?) {
    // Accepts only non-null values; nullable callers must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Hands every property to the writer in the options table order; a writer that drops null
    // values omits a null eTag, lastModified or isRedirect, so reading that output back uses the
    // reflective path and the constructor defaults for those properties.
    writer.beginObject()
    writer.name("data")
    this.dataAdapter.toJson(writer, value.data)
    writer.name("mimeType")
    this.stringAdapter.toJson(writer, value.mimeType)
    writer.name("encoding")
    this.stringAdapter.toJson(writer, value.encoding)
    writer.name("expiresAt")
    this.longAdapter.toJson(writer, value.expiresAt)
    writer.name("eTag")
    this.nullableStringAdapter.toJson(writer, value.eTag)
    writer.name("lastModified")
    this.nullableStringAdapter.toJson(writer, value.lastModified)
    writer.name("statusCode")
    this.intAdapter.toJson(writer, value.statusCode)
    writer.name("reasonPhrase")
    this.stringAdapter.toJson(writer, value.reasonPhrase)
    writer.name("responseHeaders")
    this.responseHeadersAdapter.toJson(writer, value.responseHeaders)
    writer.name("cachedTime")
    this.longAdapter.toJson(writer, value.cachedTime)
    writer.name("isRedirect")
    this.nullableBooleanAdapter.toJson(writer, value.isRedirect)
    writer.endObject()
  }
}
