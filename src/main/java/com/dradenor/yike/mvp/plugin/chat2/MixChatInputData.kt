/*
 * Holds what the mixed chat input needs: the activity, lesson and course ids, the canTalk value,
 * the hot-phrase and emoji model lists, and optional personal title data, with the first three
 * passed up to BaseInfo. The companion builders turn the room-init hot word and emoji word lists
 * into the model lists the constructor takes. Each method first calls PatchProxy.proxy with
 * changeQuickRedirect; when the returned result isSupported, that value is returned and the body
 * below is skipped. equals, hashCode and toString are written out by hand and all cover the same
 * eight properties in the same order.
 */
package com.dradenor.yike.mvp.plugin.chat2

import com.baidu.homework.common.net.model.v1.PersonalTitleInfo
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.EmojiChatModel
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.HotChatModel

/**
 * context, lessonId, courseId and canTalk are var and feed equals and hashCode, so changing them
 * while an instance sits in a hash-based collection leaves it filed under a stale hash.
 */
data class MixChatInputData(
    var context: LiveBaseActivity,
    var lessonId: Long,
    var courseId: Long,
    var canTalk: Int,
    val chatModel: ArrayList<HotChatModel>,
    val emojiModel: ArrayList<EmojiChatModel>,
    val personalTitleUrl: String? = null,
    val personalTitleInfo: PersonalTitleInfo? = null
) : BaseInfo(
    context, lessonId, courseId
) {

    override fun equals(other: Any?): Boolean {
        // The arguments, receiver, redirect, the numeric id, parameter types and return type are
        // passed so a registered replacement can answer instead; with no replacement, isSupported
        // is false and the comparison below runs.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            70533,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        // The is check also accepts subclasses, though a data class cannot be open, so in practice
        // only MixChatInputData passes.
        if (other !is MixChatInputData) return false

        if (context != other.context) return false
        if (lessonId != other.lessonId) return false
        if (courseId != other.courseId) return false
        if (canTalk != other.canTalk) return false
        // ArrayList equality compares size and then each element pairwise in order, so it rests on
        // the equals of HotChatModel and EmojiChatModel.
        if (chatModel != other.chatModel) return false
        if (emojiModel != other.emojiModel) return false
        if (personalTitleUrl != other.personalTitleUrl) return false
        if (personalTitleInfo != other.personalTitleInfo) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            70532,
            arrayOf<Class<*>>(),
            Int::class.javaPrimitiveType
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // Standard 31-multiplier fold over the same properties equals compares, so equal instances
        // hash equally; for example, context hash 1 and lessonId 2 give 31 * 1 + 2 = 33 before
        // courseId is folded in.
        var result = context.hashCode()
        result = 31 * result + lessonId.hashCode()
        result = 31 * result + courseId.hashCode()
        // An Int's hash is the value itself, so canTalk is added directly.
        result = 31 * result + canTalk
        result = 31 * result + chatModel.hashCode()
        result = 31 * result + emojiModel.hashCode()
        // A null optional contributes 0, matching how equals treats two nulls as equal.
        result = 31 * result + (personalTitleUrl?.hashCode() ?: 0)
        result = 31 * result + (personalTitleInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            70531,
            arrayOf<Class<*>>(),
            String::class.java
        )
        return if (result.isSupported) {
            result.result as String
        } else "MixChatInputData(context=" + this.context + ", lessonId=" + this.lessonId + ", courseId=" + this.courseId + ", canTalk=" + this.canTalk + ", chatModel=" + this.chatModel + ", emojiModel=" + this.emojiModel + ", personalTitleUrl=" + this.personalTitleUrl + ", personalTitleInfo=" + this.personalTitleInfo + ")"
    }

    companion object {
        // Robust hot-patch redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Suppress("UNCHECKED_CAST")
        fun getEmojiChatData(emojiWords: List<TeachingInitroom.RoomInfoItem.EmotWordItem>?): ArrayList<EmojiChatModel> {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(emojiWords),
                this,
                changeQuickRedirect,
                false,
                70535,
                arrayOf<Class<*>>(List::class.java),
                ArrayList::class.java
            )
            if (result.isSupported) {
                return result.result as ArrayList<EmojiChatModel>
            }
            // A null emojiWords yields an empty list, never null, so callers can pass the result
            // straight to the constructor.
            val emotList: ArrayList<EmojiChatModel> =
                ArrayList<EmojiChatModel>()
            if (emojiWords != null) {
                for (word in emojiWords) {
                    val emotModel = EmojiChatModel()
                    emotModel.word = word.word
                    emotModel.iconId = word.iconId
                    emotModel.packId = word.packId
                    // Writes into the emojiUrls and urls objects the new model already holds
                    // instead of replacing them; a null content or content.urls in an input item
                    // fails here.
                    val emojiUrls = emotModel.emojiUrls
                    val content = word.content
                    emojiUrls.animation = content.animation
                    val urls = emojiUrls.urls
                    val newUrls = content.urls
                    urls.png = newUrls.png
                    urls.json = newUrls.json
                    emotList.add(emotModel)
                }
            }
            return emotList
        }

        @Suppress("UNCHECKED_CAST")
        fun getHotChatData(hotWords: List<TeachingInitroom.RoomInfoItem.HotWordItem>?): ArrayList<HotChatModel> {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(hotWords),
                this,
                changeQuickRedirect,
                false,
                70534,
                arrayOf<Class<*>>(List::class.java),
                ArrayList::class.java
            )
            if (result.isSupported) {
                return result.result as ArrayList<HotChatModel>
            }
            val hotList: ArrayList<HotChatModel> =
                ArrayList<HotChatModel>()
            // Output keeps input order, one HotChatModel per item, and duplicates are kept.
            if (hotWords != null) {
                for (word in hotWords) {
                    val hotModel: HotChatModel =
                        HotChatModel()
                    // Only word, color and inner are copied; any other field of the item is
                    // dropped.
                    hotModel.setHotText(word.word)
                    hotModel.setHotColor(word.color)
                    hotModel.setHotInnerColor(word.inner)
                    hotList.add(hotModel)
                }
            }
            return hotList
        }
    }
}
