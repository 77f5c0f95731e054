/*
 * Supplies chat messages in step with video playback. The listener registered in init receives
 * player time updates, converts them to seconds and asks getMessage which messages to show.
 * getMessage reads whole minutes from an LRU cache and starts network loads for the current
 * minute, and for the next minute at second 50. Responses are converted by transfer and cached
 * under their minute. The listener passes the list to the chat service only when
 * checkMessageEquals finds it differs from the previous one.
 */
package com.dradenor.yike.mvp.plugin.chat2.playback

import android.app.Activity
import android.os.Handler
import android.text.TextUtils

import androidx.collection.LruCache

import com.baidu.media.AppContext2
import com.baidu.media.NetRequestSender
import com.baidu.media.StringUtil
import com.baidu.media.PlayerListenerAdapter
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import com.baidu.homework.common.net.model.v1.VideomessageV2
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.baidu.homework.livecommon.base.SafeHandler
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.chat2.playback.data.MsgHandle
import com.dradenor.yike.mvp.plugin.chat2.playback.data.MsgListInfo
import com.dradenor.yike.mvp.plugin.chat2.playback.data.Requester
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService

class PlaybackChatPlugin(
    val act: Activity,
    val courseId: Long,
    val lessonId: Long,
    val liveRoomId: Long,
    val userStatusManager: UserStatusManager,
    val requester: Requester
) : PluginPresenterV2<Activity>(act) {

    companion object {
        const val TAG = "ChatPlugin"
        private const val CACHE_LIST_SIZE = 30
        private const val GET_DATA_SECOND = 50
    }

    /**
     * Keyed by minute index and holding at most 30 minutes, since the default LruCache counts each
     * entry as 1.
     */
    var cache = LruCache<Int, MsgListInfo>(CACHE_LIST_SIZE)

    private var handler: Handler? = null
    private var service: IPlayControllerComponentService? = null
    /**
     * Blocks only a repeat request for the same minute as the last one started. It is cleared on
     * error, so a failed minute can be requested again.
     */
    private var mLastNetMinute: Int = -1
    /**
     * The last non-empty list from getMessage, used by checkMessageEquals.
     */
    private var lastMessageList: List<ChatMsgInfo>? = null

    init {
        // initData runs first so that handler exists before onSeekCompleted can post to it.
        initData()
        initListener()
    }

    /**
     * Lists count as equal when their sizes match and their last elements are equal under
     * ChatMsgInfo's equals. Earlier elements are not compared, so two five-message lists that end
     * with the same message count as equal and the chat service is not called.
     */
    private fun checkMessageEquals(messageList: List<ChatMsgInfo>): Boolean {
        val lastMessageList = this.lastMessageList
        if (lastMessageList == null) {
            return false
        }
        val lastMessageSize = lastMessageList?.size
        val currentMessageSize = messageList.size
        if (lastMessageSize == null || lastMessageSize != currentMessageSize) {
            return false
        }
        if (lastMessageSize > 0) {
            val lastIndex = lastMessageSize - 1
            val lastChatMsgInfo = lastMessageList[lastIndex]
            val currentChatMsgInfo = messageList[lastIndex]
            if (lastChatMsgInfo == currentChatMsgInfo) {
                return true
            }
        }
        return false
    }

    private fun initData() {
        // The activity must be a LiveBaseActivity, or this cast throws while the plugin is being
        // constructed.
        handler = SafeHandler(act as LiveBaseActivity)
    }

    private fun initListener() {
        service = requester.getVideoService()
        service?.addVideoListener(object : PlayerListenerAdapter() {
            override fun onFirstVideoOrAudio() {
            }

            override fun onSeekCompleted() {
                // After a seek, the chat scrolls to the bottom after a 100 ms delay.
                handler?.postDelayed({
                    requester?.getChatService()?.scrollToBtm()
                }, 100)
            }

            override fun onTimeUpdate(playTime: Long, isSeekComplete: Boolean) {
                MsgHandle.L.e(
                    TAG,
                    "onTimeUpdate payTime:$playTime  isSeekComplete：$isSeekComplete"
                )
                // For example, 125400 ms gives second 125, which falls in minute 2.
                val second = (playTime / 1000).toInt()
                val message: List<ChatMsgInfo> = getMessage(second)
                // An empty list neither reaches the chat service nor replaces lastMessageList.
                if (message.isNotEmpty()) {
                    val checkMessageEquals = checkMessageEquals(message)
                    if (!checkMessageEquals) {
                        requester.getChatService()?.showSendMsg(message)
                    }
                    // The list is recorded even when it was not passed on, so the next update is
                    // compared against it.
                    lastMessageList = message
                }
            }
        })
    }


    /**
     * Skips minutes that are already cached or that match the last minute requested. The marker is
     * set before sending, so repeated time updates in the same second cause no duplicate requests.
     */
    private fun loadMessageFromNet(minute: Int) {
        val msgInfo = cache.get(minute)
        if (msgInfo != null) {
            return
        }
        if (mLastNetMinute == minute) {
            return
        }
        // The request time is in seconds, so minute 3 asks for 180.
        val input: InputBase = VideomessageV2.Input.buildInput(courseId, lessonId, liveRoomId, (minute * 60).toLong());
        input.__needCache = true
        mLastNetMinute = minute
        MsgHandle.L.e(TAG, "开始请求网络：" + minute)
        NetRequestSender.send(activity, input,
            object : Net.SuccessListener<VideomessageV2>() {
                // A cached response is handled like a fresh one, and the later write replaces the
                // earlier one under the same key.
                override fun onCacheResponse(response: VideomessageV2) {
                    super.onCacheResponse(response)
                    onResponse(response)
                }

                override fun onResponse(response: VideomessageV2) {
                    val msgInfo = MsgListInfo()
                    msgInfo.time = minute * 60
                    msgInfo.msgList = transfer(response.records)
                    // Dividing by 60 gives back the minute, so the key matches the one getMessage
                    // reads.
                    val time = msgInfo.time / 60
                    cache.put(time, msgInfo)
                }
            },
            object : Net.ErrorListener() {
                // Nothing is cached for this minute, and the marker is cleared so it can be retried.
                override fun onErrorResponse(e: NetError) {
                    // The marker is cleared only if no later request has replaced it.
                    if (mLastNetMinute == minute) {
                        mLastNetMinute = -1
                    }
                }
            }
        )
    }

    /**
     * 外部调用 根据播放器时间获取需要展示的消息
     * @param second 播放器时间
     * @return List<ChatMsgInfo>
     */
    fun getMessage(second: Int): List<ChatMsgInfo> {
        // Returns an empty list when activity is null.
        val msgList = mutableListOf<ChatMsgInfo>()
        if (activity != null) {
            val currentMinute = (second / 60)
            // 根据播放器时间 计算分钟
            val quYu = second % 60
            // For example, second 170 is minute 2 with remainder 50, so minute 3 is fetched ahead
            // of time.
            if (quYu == GET_DATA_SECOND) {
                //分钟数+1
                loadMessageFromNet(currentMinute + 1)
            }
            val msgInfo = cache.get(currentMinute)
            if (msgInfo == null) {
                loadMessageFromNet(currentMinute)
            }
            // Results run in order: minute-2 in full, then minute-1 in full, then the current
            // minute up to second. At second 130 that is minutes 0 and 1, plus minute 2's messages
            // with videoTime of 130 or less. Earlier minutes missing from the cache are skipped,
            // not loaded.
            val cache0 = currentMinute - 1
            val cache2 = currentMinute - 2
            var cacheMsgInfo2: MsgListInfo? = null
            var cacheMsgInfo0: MsgListInfo? = null
            if (cache2 >= 0) {
                //大于等于0 存在索引
                cacheMsgInfo2 = cache.get(cache2)
                cacheMsgInfo2?.apply {
                    msgList.addAll(this.msgList)
                }
            }
            if (cache0 >= 0) {
                //大于等于0 存在索引
                cacheMsgInfo0 = cache.get(cache0)
                cacheMsgInfo0?.apply {
                    msgList.addAll(this.msgList)
                }
            }
            msgInfo?.apply {
                for (chatDateInfo in msgInfo.msgList) {
                    // The loop assumes messages are in ascending videoTime, because it stops at
                    // the first message after the current second.
                    if (chatDateInfo.videoTime > second) {
                        //消息未到播放时间
                        break
                    }
                    msgList.add(chatDateInfo)
                }
            }
        }

        return msgList
    }

    /**
     * Null records give an empty list. Each record is converted inside its own try, so one that
     * throws, for example one with a null sender, is logged and skipped while the rest are still
     * returned.
     */
    fun transfer(records: List<VideomessageV2.RecordsItem>?): List<ChatMsgInfo> {
        val rsList: MutableList<ChatMsgInfo> = ArrayList()
        if (records == null){
            return rsList
        }
        for (item in records) {
            val chatInfo = ChatMsgInfo()
            try{
                chatInfo.uid = item.sender.uid
                chatInfo.name = item.sender.realName
                chatInfo.uname = item.sender.uname
                chatInfo.avatar = item.sender.avatar
                chatInfo.attrType = item.sender.role.toInt()
                chatInfo.content = item.sendContent
                chatInfo.videoTime = item.videoTime.toInt()
                chatInfo.labelId = item.labelId
                chatInfo.personalTitleUrl = item.personalTitleUrl
                // When only personalTitleUrl is set, the response item's own title info is filled
                // with that URL and a size of 140 by 52.
                if (!TextUtils.isEmpty(chatInfo.personalTitleUrl) && TextUtils.isEmpty(item.personalTitleInfo.imgUrl)) {
                    item.personalTitleInfo.apply {
                        imgUrl = item.personalTitleUrl
                        height = 52f
                        width = 140f
                    }
                }
                chatInfo.personalTitleInfo = item.personalTitleInfo
                // Messages whose uid equals the current app user's uid are marked as the user's
                // own.
                chatInfo.setSelf(chatInfo.uid == AppContext2.getInstance().getUid())
                // 赋值标签Url
                chatInfo.labelUrl = userStatusManager.getLabelUrl(chatInfo.labelId.toInt())
                item.emoticon?.apply {
                    // Emoticon fields are copied only when the content URL is non-empty, and a
                    // non-empty emoticon name replaces the text content.
                    if (!StringUtil.isEmpty(content.url)) {
                        chatInfo.packId = item.emoticon.packId
                        chatInfo.iconId = item.emoticon.iconId
                        chatInfo.emojiUrls.animation = item.emoticon.content.animation
                        chatInfo.emojiUrls.urls.png = content.urls.png
                        chatInfo.emojiUrls.urls.json = content.urls.json
                        if (!StringUtil.isEmpty(item.emoticon.name)) {
                            chatInfo.content = item.emoticon.name
                        }
                    }
                }
                rsList.add(chatInfo)
            }catch (e:Exception){
                MsgHandle.L.e("transfer", "转换异常！！：：" + e.message)
            }

        }
        return rsList
    }
}
