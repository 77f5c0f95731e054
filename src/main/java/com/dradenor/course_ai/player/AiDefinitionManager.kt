/*
 * Picks video definitions (clarity) for an AI room lesson from the room info cached by
 * LiveAiRoomCache, and remembers the last choice through DebugSwitches under DEFINITION_SAVE_KEY.
 * getDefDataList builds the menu items with titles and a selected flag. getDefUrls resolves a
 * requested or saved clarity to the closest available entry, saves that entry's clarity and
 * returns its URLs. getDefaultDefItem resolves the saved clarity the same way. Closeness is
 * measured on getClarityValue ranks, and ties go to the higher definition.
 */
package com.dradenor.course_ai.player

import com.baidu.homework.common.utils.TextUtil
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.media.DebugSwitches
import com.baidu.media.LiveAiRoomCache
import com.baidu.media.TaggedLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.course_ai.player.data.DefinitionListItem
import kotlin.math.abs

class AiDefinitionManager  {

    companion object{
        // 保存key
        private const val DEFINITION_SAVE_KEY = "DEFINITION_SAVE_KEY"
        // 日志tag
        private const val TAG = "AiDefinitionManager"
        // 高清
        private const val HIGH_DEF = "high"
        private const val STANDARD_DEF = "standard"
        private const val ULTRA_DEF = "ultra"
        /**
         * getSavedDef returns this when nothing has been saved yet.
         */
        private const val DEFAULT_DEFINITION = HIGH_DEF

        private val L = TaggedLogger("play", true)

        // 获取清晰度列表
        fun getDefDataList(courseId: Long, lessonId: Long, currentDef:String?): ArrayList<DefinitionListItem> {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(courseId, lessonId, currentDef),
                this,
                changeQuickRedirect,
                false, 46751, arrayOf<Class<*>?>(
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    String::class.java
                ), ArrayList::class.java
            )
            if (result.isSupported) {
                return result.result as ArrayList<DefinitionListItem>
            }
            L.e(TAG, "获取清晰度列表, course = $courseId, lesson = $lessonId, def = $currentDef")
            val list = ArrayList<DefinitionListItem>()
            // Room info is read from the cache on every call, and the list follows the cache's
            // address order.
            val aiRoomInfo = LiveAiRoomCache.getAiRoomInfo(courseId, lessonId)
            val videoAddress = aiRoomInfo.videoInfo.videoAddress
            for ((index, videoAddr) in videoAddress.withIndex()) {
                val item = DefinitionListItem()
                val definitionType = videoAddr.clarity

                item.definitionType = definitionType
                item.title = getDefinitionName(definitionType)
                // The first entry is selected when currentDef is null or empty; otherwise every
                // entry whose clarity equals currentDef is selected, and none is if nothing
                // matches. Titles come from getDefinitionName, so unknown clarities get an empty
                // title.
                if (TextUtil.isEmpty(currentDef)){
                    // 没有使用过清晰度
                    if (index == 0){
                        item.isSelected = true
                    }
                }else {
                    if (currentDef == definitionType){
                        item.isSelected = true
                    }
                }
                list.add(item)
            }
            return list
        }

        /**
         * 获取url播放组
         * @param chooseType 选择的清晰度
         */
        fun getDefUrls(courseId: Long, lessonId: Long, chooseType: String?): Array<String> {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(courseId, lessonId, chooseType),
                this,
                changeQuickRedirect,
                false, 46752, arrayOf<Class<*>?>(
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    String::class.java
                ), Array<String>::class.java
            )
            if (result.isSupported) {
                return result.result as Array<String>
            }
            L.e(TAG, "获取url播放列表, course = $courseId, lesson = $lessonId, def = $chooseType")
            // A null or empty choice falls back to the saved clarity, which itself defaults to
            // high.
            val def = if (chooseType.isNullOrEmpty()) {
                getSavedDef()
            } else {
                chooseType
            }
            val videoAddressItem = getDefinitionItem(courseId, lessonId, def)

            val clarity = videoAddressItem.clarity
            // The clarity actually found is saved, not the one requested; for example, asking for
            // ultra when only high and standard exist saves high, because high is one rank away
            // and standard is two.
            saveDefinition(clarity)

            val urls = videoAddressItem.urls
            return urls.toTypedArray()
        }


        // 获取默认清晰度
        fun getDefaultDefItem(courseId: Long, lessonId: Long): LiveAiRoomInfo.VideoInfo.VideoAddressItem? {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(courseId, lessonId),
                this,
                changeQuickRedirect,
                false, 46750, arrayOf<Class<*>?>(
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType
                ), LiveAiRoomInfo.VideoInfo.VideoAddressItem::class.java
            )
            if (result.isSupported) {
                return result.result as LiveAiRoomInfo.VideoInfo.VideoAddressItem
            }
            L.e(TAG, "获取默认item, course = $courseId, lesson = $lessonId")
            // 从缓存数据中获取保存的清晰度，再传入获取对应的item
            val savedDef = getSavedDef()
            // Unlike getDefUrls, this does not save the resolved clarity.
            return getDefinitionItem(courseId, lessonId, savedDef)
        }

        /**
         * Nearest-rank lookup shared by getDefUrls and getDefaultDefItem; the requested rank is
         * compared against each address entry's rank.
         */
        private fun getDefinitionItem(
            courseId: Long,
            lesson: Long,
            chooseType: String?
        ): LiveAiRoomInfo.VideoInfo.VideoAddressItem {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(courseId, lesson, chooseType),
                this,
                changeQuickRedirect,
                false, 46756, arrayOf<Class<*>?>(
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    String::class.java
                ), LiveAiRoomInfo.VideoInfo.VideoAddressItem::class.java
            )
            if (result.isSupported) {
                return result.result as LiveAiRoomInfo.VideoInfo.VideoAddressItem
            }
            val aiRoomInfo = LiveAiRoomCache.getAiRoomInfo(courseId, lesson)
            val videoAddress = aiRoomInfo.videoInfo.videoAddress
            // An empty address list is logged and answered with a new, default-constructed item
            // rather than null.
            if (videoAddress.size == 0){
                L.e(TAG, "空数据异常，返回空")
                return LiveAiRoomInfo.VideoInfo.VideoAddressItem()
            }

            var destItem : LiveAiRoomInfo.VideoInfo.VideoAddressItem? = null
            var index: Int?
            var lastValueAbs = Int.MAX_VALUE
            for (videoAddr in videoAddress) {
                // diff is positive when the entry ranks above the requested clarity and negative
                // when it ranks below.
                index = getClarityValue(videoAddr.clarity)
                val diff = index - getClarityValue(chooseType)
                val abs = abs(diff)
                // Only a strictly smaller distance replaces the current pick outright; for
                // example, when high (2) is requested from [standard, ultra], standard gives diff
                // -1 and is taken, and ultra then ties at distance 1 with diff +1 and replaces it.
                if (abs < lastValueAbs){
                    L.e(TAG, "def = ${videoAddr.clarity}, diff = $diff, abs = $abs, 更新值和item，绝对值更小")
                    lastValueAbs = abs
                    destItem = videoAddr
                }else if (abs == lastValueAbs){
                    // On a tie, only an entry above the request replaces the current pick, so a
                    // lower entry never overrides an earlier higher one at the same distance.
                    if (diff > 0){
                        // 差距相同时取清晰度更高的
                        L.e(TAG, "def = ${videoAddr.clarity}, diff = $diff, abs = $abs, 更新值和item，清晰度更高")
                        lastValueAbs = abs
                        destItem = videoAddr
                    }
                }
            }
            // destItem is set on the first iteration because every distance is below
            // Int.MAX_VALUE, so the assertion holds for a non-empty list.
            return destItem!!
        }

        private fun getClarityValue(clarity: String?): Int {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(clarity),
                this,
                changeQuickRedirect,
                false, 46757, arrayOf<Class<*>?>(String::class.java),
                Int::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Int
            }
            // 清晰度等级，数值越大越清晰
            return when (clarity) {
                HIGH_DEF -> 2
                STANDARD_DEF -> 1
                // Null and any unrecognised string rank as 3, the same as ultra, so an unknown
                // request resolves toward the highest definition.
                ULTRA_DEF,
                null-> 3
                else -> 3
            }
        }

        fun getDefinitionName(definitionType: String): String{
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(definitionType),
                this,
                changeQuickRedirect,
                false, 46753, arrayOf<Class<*>?>(String::class.java), String::class.java
            )
            if (result.isSupported) {
                return result.result as String
            }
            // Only the three known clarities get a display name; any other string yields an empty
            // title.
            return when (definitionType) {
                HIGH_DEF -> "高清"
                STANDARD_DEF -> "标清"
                ULTRA_DEF -> "超清"
                else -> ""
            }
        }

        // private function
        private fun getSavedDef(): String {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false, 46754, arrayOf<Class<*>?>(), String::class.java
            )
            if (result.isSupported) {
                return result.result as String
            }
            val savedDef = DebugSwitches.getString(DEFINITION_SAVE_KEY)
            L.e(TAG, "读取本地清晰度，保存值 = $savedDef")
            // A null or empty stored value falls back to DEFAULT_DEFINITION, so callers always get
            // a non-empty string.
            if (savedDef.isNullOrEmpty()) {
                L.e(TAG, "读取本地清晰度, 使用默认值 = $DEFAULT_DEFINITION")
                return DEFAULT_DEFINITION
            }
            return savedDef
        }

        private fun saveDefinition(save: String) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(save),
                    this,
                    changeQuickRedirect,
                    false, 46755, arrayOf<Class<*>?>(String::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            L.e(TAG, "保存清晰度，save = $save")
            // Overwrites the single stored value, which the next getSavedDef reads back.
            DebugSwitches.putString(DEFINITION_SAVE_KEY, save)
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
