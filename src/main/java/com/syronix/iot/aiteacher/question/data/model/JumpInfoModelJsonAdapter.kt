/*
 * Converts JumpInfoModel to and from JSON objects with Moshi, using sixteen fixed JSON names.
 * fromJson reads names in any order and reads each value with one of four shared adapters. It
 * records which properties appeared in a bit mask. If all sixteen are present it builds the model
 * directly; otherwise it passes the mask to a reflective constructor, found once and cached, that
 * fills in the missing ones. toJson writes every property in a fixed order. Each public method
 * first offers the call to PatchProxy and returns that result when it is marked supported.
 */
package com.syronix.iot.aiteacher.question.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.JsonWriter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.reflect.Constructor

class JumpInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JumpInfoModel?>() {
    companion object {
        /**
         * A static hook handed to every PatchProxy.proxy call below; a method returns the proxy's
         * result only when the returned object reports isSupported.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The position of each name here is the index selectName returns, the branch number in
     * fromJson and the mask bit it clears (index n clears bit 1 shl n), so reordering names means
     * renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subPlanId", "name", "tag", "pageName", "nativeUrl",
        "schemaUrl", "schemaNative", "sceneType", "isLastStudy", "param", "packageName", "taskType",
        "minLearnTime", "eventType", "isBbMoneyDouble", "appName")

    /**
     * One adapter is shared by all seven non-null string properties; the "subPlanId" label does
     * not restrict it to that property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "subPlanId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "schemaUrl")

    /**
     * javaObjectType asks for boxed Integer rather than primitive int, so a JSON null can be read
     * as Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "sceneType")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isLastStudy")

    @Volatile
    private var constructorRef: Constructor<JumpInfoModel>? = null

    override fun toString(): String {
        PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27761, arrayOf<Class<*>>(), String::class.java)?.let {
            if (it.isSupported) {
                return it.result as String
            }
        }
        return "GeneratedJsonAdapter(JumpInfoModel)"
    }

    override fun fromJson(reader: JsonReader): JumpInfoModel? {
        PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 27762, arrayOf<Class<*>>(JsonReader::class.java), JumpInfoModel::class.java)?.let {
            if (it.isSupported) {
                return it.result as JumpInfoModel
            }
        }
        // The value must be a JSON object; any other token makes the reader throw before any
        // property is read.
        reader.beginObject()
        var subPlanId: String? = null
        var name: String? = null
        var tag: String? = null
        var pageName: String? = null
        var nativeUrl: String? = null
        var schemaUrl: String? = null
        var schemaNative: String? = null
        var sceneType: Int? = null
        var isLastStudy: Boolean? = null
        var param_: String? = null
        var packageName: String? = null
        var taskType: Int? = null
        var minLearnTime: Int? = null
        var eventType: Int? = null
        var isBbMoneyDouble: Boolean? = null
        var appName: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask: Int = -0x1
        // Example: a JSON object with only subPlanId and name clears bits 0 and 1, leaving mask =
        // -1 and 0x3.inv() = -4.
        while (reader.hasNext()) {
            when(reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property is rejected here;
                    // unexpectedNull names both the Kotlin property and its JSON key.
                    subPlanId = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("subPlanId", "subPlanId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    tag = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tag", "tag", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    pageName = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("pageName", "pageName", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    nativeUrl = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("nativeUrl", "nativeUrl", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    // Nullable properties accept a JSON null, yet still clear their bit, so an
                    // explicit null counts as present and is passed on instead of the property's
                    // default.
                    schemaUrl = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    schemaNative = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    sceneType = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    isLastStudy = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    // The JSON key is "param" while the local is param_, which is why the error
                    // names differ.
                    param_ = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("param_", "param", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    packageName = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("packageName", "packageName", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    taskType = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    minLearnTime = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    eventType = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    isBbMoneyDouble = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    appName = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8000.inv()
                }
            }
        }
        // Only reached after hasNext is false, so every name, known or skipped, has been consumed.
        reader.endObject()
        // All properties present: call the primary constructor directly
        if (mask == -0x10000) {
            return JumpInfoModel(subPlanId as String, name as String, tag as String, pageName as String,
                nativeUrl as String, schemaUrl, schemaNative, sceneType, isLastStudy, param_ as String,
                packageName as String, taskType, minLearnTime, eventType, isBbMoneyDouble, appName)
        }
        // Otherwise use the synthetic defaults constructor so missing properties get their default values
        return (this.constructorRef ?: JumpInfoModel::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
            String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
            Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }).newInstance(subPlanId, name, tag, pageName, nativeUrl,
            schemaUrl, schemaNative, sceneType, isLastStudy, param_, packageName, taskType, minLearnTime,
            eventType, isBbMoneyDouble, appName, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: JumpInfoModel?) {
        PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 27763, arrayOf<Class<*>>(JsonWriter::class.java, JumpInfoModel::class.java), Void.TYPE)?.let {
            if (it.isSupported) {
                return
            }
        }
        // This adapter does not write JSON null for a null model; callers needing that must wrap
        // it with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All sixteen names are always written in this order, including properties whose value is
        // null.
        writer.beginObject()
        writer.name("subPlanId")
        this.stringAdapter.toJson(writer, value_.subPlanId)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("tag")
        this.stringAdapter.toJson(writer, value_.tag)
        writer.name("pageName")
        this.stringAdapter.toJson(writer, value_.pageName)
        writer.name("nativeUrl")
        this.stringAdapter.toJson(writer, value_.nativeUrl)
        writer.name("schemaUrl")
        this.nullableStringAdapter.toJson(writer, value_.schemaUrl)
        writer.name("schemaNative")
        this.nullableStringAdapter.toJson(writer, value_.schemaNative)
        writer.name("sceneType")
        this.nullableIntAdapter.toJson(writer, value_.sceneType)
        writer.name("isLastStudy")
        this.nullableBooleanAdapter.toJson(writer, value_.isLastStudy)
        writer.name("param")
        this.stringAdapter.toJson(writer, value_.param)
        writer.name("packageName")
        this.stringAdapter.toJson(writer, value_.packageName)
        writer.name("taskType")
        this.nullableIntAdapter.toJson(writer, value_.taskType)
        writer.name("minLearnTime")
        this.nullableIntAdapter.toJson(writer, value_.minLearnTime)
        writer.name("eventType")
        this.nullableIntAdapter.toJson(writer, value_.eventType)
        writer.name("isBbMoneyDouble")
        this.nullableBooleanAdapter.toJson(writer, value_.isBbMoneyDouble)
        writer.name("appName")
        this.nullableStringAdapter.toJson(writer, value_.appName)
        writer.endObject()
    }
}
