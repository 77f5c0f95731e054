/*
 * Maps a region id string to its Chinese display name using a fixed table embedded as JSON text.
 * getProvName reads the table through the provinceList getter, which returns provInfo when that is
 * set and otherwise deserializes provinceObjectJson with GsonUtils into a ProvinceInfo that wraps
 * a list of Province records. Matching is an exact string comparison against each record's id
 * written in decimal. A null id, a null parse result or an id with no match all yield an empty
 * string, never null. The only mutable state is the nullable provInfo field, and no call order is
 * required.
 */
package com.dradenor.imp.util.constant

import com.baidu.homework.common.utils.INoProguard
import com.dradenor.gson.GsonUtils

import java.io.Serializable

/**
 * Kotlin object, so there is one instance and its members are called as
 * ProvinceUtil.getProvName(...) without construction.
 */
object ProvinceUtil {
    /**
     * When non-null, provinceList returns this directly and skips parsing the JSON text.
     */
    private var provInfo: ProvinceInfo? = null
    /**
     * Holds the same 35 entries as provinceObjectJson, but as a top-level array. ProvinceInfo
     * expects an object with a list field, so getProvName reads the other constant, not this one.
     */
    const val provinceJson = " [\n" +
            "  { \"id\": 102107110000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"北京\" },\n" +
            "  { \"id\": 102107120000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"天津\" },\n" +
            "  { \"id\": 102107130000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"河北\" },\n" +
            "  { \"id\": 102107140000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"山西\" },\n" +
            "  { \"id\": 102107150000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"内蒙古\" },\n" +
            "  { \"id\": 102107210000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"辽宁\" },\n" +
            "  { \"id\": 102107220000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"吉林\" },\n" +
            "  { \"id\": 102107230000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"黑龙江\" },\n" +
            "  { \"id\": 102107310000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"上海\" },\n" +
            "  { \"id\": 102107320000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"江苏\" },\n" +
            "  { \"id\": 102107330000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"浙江\" },\n" +
            "  { \"id\": 102107340000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"安徽\" },\n" +
            "  { \"id\": 102107350000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"福建\" },\n" +
            "  { \"id\": 102107360000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"江西\" },\n" +
            "  { \"id\": 102107370000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"山东\" },\n" +
            "  { \"id\": 102107410000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"河南\" },\n" +
            "  { \"id\": 102107420000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"湖北\" },\n" +
            "  { \"id\": 102107430000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"湖南\" },\n" +
            "  { \"id\": 102107440000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"广东\" },\n" +
            "  { \"id\": 102107450000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"广西\" },\n" +
            "  { \"id\": 102107460000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"海南\" },\n" +
            "  { \"id\": 102107500000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"重庆\" },\n" +
            "  { \"id\": 102107510000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"四川\" },\n" +
            "  { \"id\": 102107520000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"贵州\" },\n" +
            "  { \"id\": 102107530000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"云南\" },\n" +
            "  { \"id\": 102107540000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"西藏\" },\n" +
            "  { \"id\": 102107610000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"陕西\" },\n" +
            "  { \"id\": 102107620000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"甘肃\" },\n" +
            "  { \"id\": 102107630000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"青海\" },\n" +
            "  { \"id\": 102107640000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"宁夏\" },\n" +
            "  { \"id\": 102107650000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"新疆\" },\n" +
            "  { \"id\": 102107710000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"台湾\" },\n" +
            "  { \"id\": 102107810000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"香港\" },\n" +
            "  { \"id\": 102107820000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"澳门\" },\n" +
            "  { \"id\": 102107910000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"海外\" }\n" +
            "]"

    /**
     * This is the table that provinceList parses. Its single list field matches ProvinceInfo.list,
     * and each entry's keys, including the underscored parent_id and target_id, match Province's
     * property names. All 35 entries have parent_id 0 and the same target_id.
     */
    const val provinceObjectJson = "{\"list\": [\n" +
            "  { \"id\": 102107110000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"北京\" },\n" +
            "  { \"id\": 102107120000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"天津\" },\n" +
            "  { \"id\": 102107130000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"河北\" },\n" +
            "  { \"id\": 102107140000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"山西\" },\n" +
            "  { \"id\": 102107150000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"内蒙古\" },\n" +
            "  { \"id\": 102107210000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"辽宁\" },\n" +
            "  { \"id\": 102107220000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"吉林\" },\n" +
            "  { \"id\": 102107230000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"黑龙江\" },\n" +
            "  { \"id\": 102107310000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"上海\" },\n" +
            "  { \"id\": 102107320000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"江苏\" },\n" +
            "  { \"id\": 102107330000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"浙江\" },\n" +
            "  { \"id\": 102107340000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"安徽\" },\n" +
            "  { \"id\": 102107350000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"福建\" },\n" +
            "  { \"id\": 102107360000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"江西\" },\n" +
            "  { \"id\": 102107370000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"山东\" },\n" +
            "  { \"id\": 102107410000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"河南\" },\n" +
            "  { \"id\": 102107420000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"湖北\" },\n" +
            "  { \"id\": 102107430000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"湖南\" },\n" +
            "  { \"id\": 102107440000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"广东\" },\n" +
            "  { \"id\": 102107450000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"广西\" },\n" +
            "  { \"id\": 102107460000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"海南\" },\n" +
            "  { \"id\": 102107500000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"重庆\" },\n" +
            "  { \"id\": 102107510000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"四川\" },\n" +
            "  { \"id\": 102107520000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"贵州\" },\n" +
            "  { \"id\": 102107530000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"云南\" },\n" +
            "  { \"id\": 102107540000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"西藏\" },\n" +
            "  { \"id\": 102107610000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"陕西\" },\n" +
            "  { \"id\": 102107620000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"甘肃\" },\n" +
            "  { \"id\": 102107630000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"青海\" },\n" +
            "  { \"id\": 102107640000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"宁夏\" },\n" +
            "  { \"id\": 102107650000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"新疆\" },\n" +
            "  { \"id\": 102107710000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"台湾\" },\n" +
            "  { \"id\": 102107810000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"香港\" },\n" +
            "  { \"id\": 102107820000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"澳门\" },\n" +
            "  { \"id\": 102107910000, \"parent_id\": 0, \"target_id\": 102107, \"name\": \"海外\" }\n" +
            "]}"

    /**
     * Returns a nullable value, so callers must handle both a null provInfo and a null result from
     * parsing.
     */
    private val provinceList: ProvinceInfo?
        get() {
            if (provInfo != null) {
                return provInfo
            }
            // Runs only when provInfo is null. A null result here reaches getProvName, where the
            // safe calls skip the loop and the method falls through to return an empty string.
            return GsonUtils.fromJsonSafe(provinceObjectJson, ProvinceInfo::class.java)
        }

    /**
     * Callers always get a non-null String, so an empty result is the only sign that the id was
     * missing or not found.
     */
    fun getProvName(provId: String?): String {
        // A null id returns an empty string at once, before any table lookup or parsing.
        if (provId == null) {
            return ""
        }
        val list = provinceList
        // Both safe calls guard against null: a null ProvinceInfo, and a list that Gson may leave
        // null despite its non-null Kotlin type.
        list?.list?.forEach {
            // Long.toString gives plain decimal with no padding. For example, "102107110000"
            // equals the id of 北京 and matches, while "0102107110000" or " 102107110000" does not,
            // because no trimming or numeric parsing is done.
            if (provId == it.id.toString()) {
                // forEach is inline, so this return exits getProvName itself, not just the lambda.
                // The first entry whose id matches wins.
                return it.name
            }
        }
        // Reached when no entry matched or when the table could not be obtained.
        return ""
    }

    /**
     * 省份实体类
     */
    data class ProvinceInfo(var list: List<Province>) : Serializable, INoProguard

    /**
     * id is a Long because values such as 102107110000 exceed Int's maximum of 2147483647. Every
     * parameter has a default, which gives the class a no-argument constructor, so a field missing
     * from the JSON keeps 0 or an empty name.
     */
    data class Province(var id: Long = 0L, var parent_id: Int = 0, var target_id: Int = 0, var name: String = "") : Serializable, INoProguard
}
