/*
 * Keeps interactive-question signals for one lesson in a shared singleton, switching every query
 * between a native service and a local sorted map by the isRustFullService flag. In local mode,
 * one of the two init methods calls init, which releases old state and creates a
 * SignalsFileReader. The reader's parsed map then passes through getAiInteractionList, which
 * filters it, merges cached answer status and stores it in internalSignalsMap keyed by signal
 * time. The lookup, listing and unlock methods read and mutate that map, and release empties it.
 * The flag is only changed by the init methods, so they must run before any query.
 */
package com.dradenor.course_ai.signal

import android.text.TextUtils
import com.baidu.media.GsonHolder
import com.baidu.media.LiveAiRoomCache
import com.baidu.media.LiveCommonHelper
import com.baidu.media.ResultCallback16
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.google.gson.reflect.TypeToken
import com.syronix.airclass.api.LcsNativeAPI
import com.dradenor.course_ai.player.data.AiInteractItem
import com.dradenor.course_ai.signal.file.SignalsFileReader
import com.dradenor.course_ai.signal.rust.AISeekPointItem
import com.dradenor.course_ai.signal.util.checkInteractAction
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil
import com.dradenor.yike.mvp.video.message.MediaMessage
import java.util.Arrays
import java.util.TreeMap

/**
 * AI课能力 - 本地信令管理类
 * 实现本地信令相关的初始化、查询 - 是否有互动题、获取互动题、获取互动名称、获取互动编号及互动时间
 */
object AISignalDirectoryManager {

    private val log = TaggedLogger("AISignalManager", true)
    /**
     * Set by each init call; when true, the query and unlock methods delegate to LcsNativeAPI or
     * return empty lists, and the local map is not filled.
     */
    private var isRustFullService: Boolean = false
    /**
     * Created fresh by init and released and nulled by release, so it is null before the first
     * init and after release.
     */
    private var signalsReader: SignalsFileReader? = null//文件读取
    private var courseId: Long = 0L
    private var lessonId: Long = 0L
    private var signalFilePath: String? = null//信令地址
    /**
     * TreeMap keeps keys ascending, so getAiInteractTime and getInteractData list times in order
     * and unLockInteract searches earliest times first.
     */
    private val internalSignalsMap: TreeMap<Long, MutableList<MediaMessage>> = TreeMap()

    /**
     * 本地信令初始化 - 同步
     */
    fun initInRoomSync(courseId: Long, lessonId: Long, liveRoomId: Long, signalFilePath: String, _isRustFullService: Boolean) {
        log.d("initBySync", "开关：$_isRustFullService, 本地信令初始化开始 - 同步")
        isRustFullService = _isRustFullService
        // The flag is stored before this return, so a later query sees native mode even though no
        // reader was created here.
        if(isRustFullService){
            return
        }
        // A second sync init does not reload the signals while the map has entries, and courseId,
        // lessonId and the path keep their earlier values.
        if(internalSignalsMap.isNotEmpty()) {
            return
        }
        init(courseId, lessonId, signalFilePath)
        signalsReader?.runSync(signalFilePath, courseId, lessonId, liveRoomId) { mediaMessages ->
            getAiInteractionList(mediaMessages)
        }
    }

    /**
     * 本地信令初始化 - 异步，完成后回调
     */
    fun initOutOfRoom(callback: ResultCallback16<Any?>?, courseId: Long, lessonId: Long, liveRoomId: Long, signalFilePath: String, _isRustFullService: Boolean) {
        log.d("init", "开关：$_isRustFullService, 本地信令初始化开始 - 异步")
        isRustFullService = _isRustFullService
        // init runs before the flag check, so in native mode any previously loaded local signals
        // are still cleared before the callback fires.
        init(courseId, lessonId, signalFilePath)
        if(isRustFullService){
            // In native mode there is no file to read, so the callback is invoked at once with a
            // placeholder object.
            callback?.callback(Any())
            return
        }
        signalsReader?.run(signalFilePath, courseId, lessonId, liveRoomId) { mediaMessages ->
            getAiInteractionList(mediaMessages)
            // The callback fires only after the parsed signals are stored, so callers can query
            // the map inside it.
            callback?.callback(Any())
        }
    }

    /**
     * 初始化
     * @param courseId 课程ID
     * @param lessonId 课节ID
     * @param signalFilePath 信令文件路径
     */
    private fun init(courseId: Long, lessonId: Long, signalFilePath: String) {
        // Releasing first drops the previous reader and clears the map, so signals from an earlier
        // lesson cannot mix with the new one.
        release()
        this.signalsReader = SignalsFileReader()
        this.courseId = courseId
        this.lessonId = lessonId
        this.signalFilePath = signalFilePath
        log.d("init", "AI课信令文件读取: courseId= $courseId , lessonId= $lessonId , signalFilePath= $signalFilePath")
    }

    /**
     * 解析互动题信令列表
     * @param originMap key: 信令时间 value: 互动题信令列表
     */
    private fun getAiInteractionList(originMap: MutableMap<Long, MutableList<MediaMessage>>) {
        // Relies on courseId and lessonId set by init, so this must run after init.
        val valueForce = LiveAiRoomCache.getValueForce(courseId, lessonId)
        // 接口缓存的答题状态数据，interactId为key
        val interactionItemMap = valueForce?.let { roomInfo ->
            roomInfo.interactInitConf.interactAnswerStatus.associateBy { it.interactId }
        }

        //debug模式信息打印
        if (LiveCommonHelper.isQaOrDebug()) {
            interactionItemMap?.forEach { (interactId: Long, item: LiveAiRoomInfo.InteractInitConf.InteractAnswerStatusItem) ->
                log.i("getAiInteractionList", "InteractAnswerStatusItem接口缓存的答题状态数据 = $interactId，$item")
            }
        }
        // An explicit iterator is used so entries can be removed while looping without a
        // concurrent-modification error.
        val iterator = originMap.iterator()
        while (iterator.hasNext()) {
            val (time, interactList) = iterator.next()
            // After checkInteractAction runs on the list, a time whose list ends up empty is
            // dropped. This keeps empty times out of the stored map.
            checkInteractAction(interactList)
            if (interactList.isEmpty()) {
                iterator.remove()
                continue
            }
            interactList.forEach { mediaMessage ->
                val interactId = SignalUtil.getInteractId(mediaMessage)
                // Only messages whose interact id appears in the cached answer status are patched.
                // Others keep the fields they were parsed with.
                if (interactionItemMap?.containsKey(interactId) == true) {
                    val item = interactionItemMap[interactId]
                    SignalUtil.replenishField(mediaMessage, item?.toJSONObject())
                }
                log.i("getAiInteractionList", "给信令添加解锁字段 mediaMessage = $mediaMessage")
            }
        }
        // putAll adds to any existing entries, and a repeated time replaces the earlier list for
        // that key.
        internalSignalsMap.putAll(originMap)
    }

    /**
     * 发生互动回调信令
     */
    fun aiInteractFind(startTime: Long): List<MediaMessage> {
        log.d("aiInteractFind", "isRustFullService = $isRustFullService")
        if (isRustFullService) {
            return ArrayList()
        }
        val interactList: MutableList<MediaMessage> = ArrayList()
        // Lookup needs an exact key match. A play time of 12001 finds nothing if the signal is
        // stored under 12000.
        if (internalSignalsMap.containsKey(startTime)) {
            val mediaMessageList = internalSignalsMap[startTime]
            log.d("aiInteractFind", "onAiInteractFind 回调时间playTime：" + startTime + " 找到互动题,size=" + mediaMessageList?.size)
            if (!mediaMessageList.isNullOrEmpty()) {
                // Only the last message's interact id is passed to AiDirectoryManager, even when
                // several messages share this time.
                AiDirectoryManager.lightInteractItem(SignalUtil.getInteractId(mediaMessageList.last()), "nativeSignal")
                // Messages are copied into a new list, so callers changing the result do not alter
                // the stored list.
                interactList.addAll(mediaMessageList)
            }
        } else {
            log.d("aiInteractFind", "onAiInteractFind 回调时间playTime：" + startTime + " 没有找到互动题")
        }
        return interactList
    }

    /**
     * 在offsetTime对应的信令中查找interactId对应的互动题及其之后的信令
     * @return 信令列表
     */
    fun findOutInteractList(offsetTime: Long, interactId: Long): List<MediaMessage> {
        log.d("findOutInteractList", "isRustFullService = $isRustFullService")
        if (isRustFullService) {
            return ArrayList()
        }
        if (internalSignalsMap.containsKey(offsetTime)) {
            val mediaMessageList = internalSignalsMap[offsetTime]
            if (!mediaMessageList.isNullOrEmpty()) {
                // Takes the first message with the matching id. For a list [A, B, C] where B
                // matches, the result is [B, C].
                val index = mediaMessageList.indexOfFirst { mediaMessage ->
                    interactId == SignalUtil.getInteractId(mediaMessage)
                }
                if (index != -1) { // 找到匹配的 interactId
                    // toList copies the sublist view so the result does not depend on later
                    // changes to the stored list.
                    return mediaMessageList.subList(index, mediaMessageList.size).toList()
                }
            }
        }
        return emptyList()
    }

    /**
     * 返回互动题时间点数组
     */
    fun getAiInteractTime(): LongArray {
        var timeArray: LongArray
        log.d("getAiInteractTime", "isRustFullService = $isRustFullService")
        if (isRustFullService) {
            val timeStr = LcsNativeAPI.getAiInteractTimeWrapper()
            if (TextUtils.isEmpty(timeStr)) {
                return LongArray(0)
            }
            // Strips the first and last character, splits on commas and drops trailing empty
            // parts. Example: "[1000, 2000]" gives ["1000", " 2000"], then trim and toLong give
            // [1000, 2000]. "[]" gives an empty array because the single empty part is dropped. A
            // part that is not a number makes toLong throw.
            val timeStrArr = timeStr.substring(1, timeStr.length - 1).split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            timeArray = LongArray(timeStrArr.size)
            for (i in timeStrArr.indices) {
                timeArray[i] = timeStrArr[i].trim { it <= ' ' }.toLong()
            }
        } else {
            timeArray = LongArray(internalSignalsMap.size)
            var i = 0
            // Keys come out in ascending order because the map is a TreeMap.
            for (key in internalSignalsMap.keys) {
                timeArray[i++] = key
            }
        }
        val result = Arrays.toString(timeArray)
        log.d("getAiInteractTime", "result = $result")
        return timeArray
    }

    /**
     * 获取互动题数据列表
     */
    fun getInteractData(): List<AiInteractItem> {
        log.d("getInteractData", "isRustFullService = $isRustFullService")
        val result: MutableList<AiInteractItem> = ArrayList()
        if (isRustFullService) {
            val aiInteractPointWrapper = LcsNativeAPI.getAiInteractPointWrapper()
            if (!TextUtils.isEmpty(aiInteractPointWrapper)) {
                // The JSON list is parsed into AISeekPointItem objects. A null parse result adds
                // nothing.
                val aiSeekPointList: List<AISeekPointItem>? = GsonHolder.getGson().fromJson<List<AISeekPointItem>>(aiInteractPointWrapper, object : TypeToken<List<AISeekPointItem>>() {}.type)
                aiSeekPointList?.forEach { item ->
                    result.add(AiInteractItem.getFromRust(item))
                }
            }
        } else {
            for ((key, mediaMessageList) in internalSignalsMap) {
                if (mediaMessageList.isNotEmpty()) {
                    // The first argument is the key divided by 1000 with integer division, e.g.
                    // 65500 gives 65. The name and id come from the first message, while the
                    // locked flag checks every message at that time.
                    result.add(AiInteractItem(key / 1000, key, getInteractName(mediaMessageList[0]), SignalUtil.getInteractId(mediaMessageList[0]),
                        mediaMessageListIsLocked(mediaMessageList)))
                }
            }
        }
        log.d("getInteractData", "result = $result")
        return result
    }

    private fun getInteractName(mediaMessage: MediaMessage): String {
        // Linear scan of the directory list, returning the name of the first entry whose interact
        // id matches the message, or an empty string if none does.
        for (bean in AiDirectoryManager.getRealDirectoryList()) {
            if (bean.interactId == SignalUtil.getInteractId(mediaMessage)) {
                return bean.name
            }
        }
        return ""
    }

    /**
     * 判断mediaMessageList中是否有一条是未解锁信令
     * @return t:未解锁    f:全部已解锁
     */
    private fun mediaMessageListIsLocked(mediaMessages: List<MediaMessage>): Boolean {
        for (mediaMessage in mediaMessages) {
            // Returns at the first message marked LOCK_TYPE, so one locked message marks the whole
            // time point as locked.
            if (SignalParser.get(mediaMessage).get_isUnLocked() == LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE) {
                log.d("mediaMessageListIsLocked", "未解锁 return true,mediaMessage:$mediaMessage")
                return true
            }
        }
        log.d("mediaMessageListIsLocked", "所有题已解锁 return false,mediaMessages size:${mediaMessages.size}，第一条消息：${mediaMessages.firstOrNull()}")
        return false
    }

    /**
     * 互动题信令解锁
     * 日志中的result为true表示本次完成了解锁，false表示已解锁或没找到匹配的信令
     */
    fun unLockInteract(interactId: Long) {
        log.d("unLockInteract", "internalSignalsMap解锁互动题interactId = $interactId")
        if(isRustFullService) {
            LcsNativeAPI.unlockInteractByIdWrapper(interactId)
        } else {
            var result = false
            // The labelled break stops the search at the first message with this id, scanning
            // times in ascending order. Any later message with the same id stays unchanged.
            outer@ for (mediaMessages in internalSignalsMap.values) {
                for (mediaMessage in mediaMessages) {
                    val id = SignalUtil.getInteractId(mediaMessage)
                    if (interactId == id) {
                        // A message already at UNLOCK_TYPE is left alone and result stays false.
                        // Any other value is rewritten to UNLOCK_TYPE.
                        if (SignalParser.get(mediaMessage).get_isUnLocked() != LiveAiRoomInfo.VideoDirectoryItem.UNLOCK_TYPE) {
                            SignalUtil.replenishLockField(mediaMessage, LiveAiRoomInfo.VideoDirectoryItem.UNLOCK_TYPE)
                            result = true
                        } else {
                            result = false
                        }
                        break@outer
                    }
                }
            }
            log.d("unLockInteract", "internalSignalsMap解锁互动题result = " + result)
            return
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        signalsReader?.release()
        signalsReader = null
        // isRustFullService, courseId, lessonId and signalFilePath are not reset here, so queries
        // after release still follow the last flag value.
        internalSignalsMap.clear()
    }
}
