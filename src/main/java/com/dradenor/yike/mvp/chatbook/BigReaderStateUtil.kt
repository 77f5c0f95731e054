/*
 * Answers per-lesson display and behaviour questions for the big-class reading room. Most checks
 * look up the cached room data in InitRoomCache for a course and lesson, then compare one
 * styleConfigDTO type code. A few read a switch status from SwitchConfigs instead. A missing cache
 * entry yields false, or 0 for the one Int query. The parameterless queries read mCourseId and
 * mLessonId, so setCourseIdLessonId must run before them. The file also parses a JSON timestamp
 * map and checks the lesson start time against the approximate server clock.
 */
package com.dradenor.yike.mvp.chatbook

import android.text.TextUtils
import android.util.Log
import com.baidu.media.ConfigKeys
import com.baidu.media.RoomInitInfo
import com.baidu.media.SwitchConfigs
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.utils.DateUtils
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 *  大班书输通用参数
 */

object BigReaderStateUtil {

    private val mLog = TaggedLogger("BigReaderStateUtil", true)

    //外放音量增大8倍
    val maxVolumeConstant = 8f

    /**
     * Shared ids read by needHideLoading, isCommonFaveLiveTwo and isPeopleForAvatar. They stay 0
     * until setCourseIdLessonId runs, and only isPeopleForAvatar guards against that.
     */
    var mCourseId = 0L
    var mLessonId = 0L

    /**
     * 配置是否允许读书模式推流
     */
    fun getAllowPushStream(courseId: Long, lessonId: Long): Boolean {
        // apply only logs the status and hands the same value on to the comparison.
        val allowType = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.ALLOW_READ_PUSH_STREAM).apply {
            mLog.i("tag5", "pushStream allowType= $this")
        }

        // Only status 1 allows pushing; every other status value gives false.
        return allowType == 1
    }

    //互动还原配置
    fun getCommonFaveLiveTwo(courseId: Long, lessonId: Long): Boolean {
        // The try wraps the whole lookup chain, so any exception on the way to
        // interactionRestoredConf is logged and reported as false.
        try {
            val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return false
            return room.studentTplConf.styleConfigDTO.interactionRestoredConf?.type == 1
        } catch (e: Exception) {
            Log.i("tag5", "common fave live two exception")
        }
        return false
    }

    //大班书输动态配置 时间戳类型
    fun getConfigTimestampSync(courseId: Long, lessonId: Long): Boolean {

        var isBook = false

        val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return isBook

        // A null timeStampSyncType makes the safe call yield null, which is not 2, so the result
        // stays false.
        if (room.studentTplConf.styleConfigDTO.timeStampSyncType?.type == 2)
            isBook = true

        mLog.i("tag5", "config isBook time= $isBook")

        return isBook
    }


    //读书模式 伪直播：教师流类型1、时间戳同步类型2且直播配置为1
    fun isBigReadBookFakeLive(courseId: Long, lessonId: Long): Boolean {

        var bigReaderBook = false

        val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return bigReaderBook

        // All three codes must match for true: teacher stream 1, timestamp sync 2 and isliveConf
        // 1. For example, codes 1, 2, 0 give false.
        val tpye = room.studentTplConf.styleConfigDTO.teacherStreamconf?.type
        if (tpye == 1) {
            var configTime = false

            val typeTime = room.studentTplConf.styleConfigDTO.timeStampSyncType?.type
            if (typeTime == 2)
                configTime = true

            var configIsTwo = false
            val after = room.studentTplConf.styleConfigDTO.isliveConf?.type
            if (after == 1)
                configIsTwo = true

            if (configTime && configIsTwo)
                bigReaderBook = true

        }

        return bigReaderBook
    }


    //读书模式：教师流类型0且直播配置为1
    fun isBigReadBookZhanLive(courseId: Long, lessonId: Long): Boolean {
        var zhanLive = false

        val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return zhanLive

        val tpye = room.studentTplConf.styleConfigDTO.teacherStreamconf?.type
        // This requires teacher stream type 0, while the fake-live check requires 1, so both can
        // never be true for the same room.
        if (tpye == 0) {
            val isAfter = room.studentTplConf.styleConfigDTO.isliveConf?.type
            if (isAfter == 1)
                zhanLive = true

        }

        return zhanLive
    }


    //大班控制条
    fun isXinControllerBar(courseId: Long, lessonId: Long): Boolean {

        var isXinBar = false

        val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return isXinBar
        // Types 1 and 2 are read from the same controlBarType field, so this check and
        // isPeopleControllerBar are mutually exclusive. A null or any other value makes both
        // false.
        if (room.studentTplConf.styleConfigDTO.controlBarType?.type == 1)
            isXinBar = true

        mLog.i("tag5", "big read book= $isXinBar")

        return isXinBar
    }


    //人均控制条
    fun isPeopleControllerBar(courseId: Long, lessonId: Long): Boolean {

        var isPeopleBar = false

        val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return isPeopleBar
        if (room.studentTplConf.styleConfigDTO.controlBarType?.type == 2)
            isPeopleBar = true

        mLog.i("tag5", "isPeopleBar=  $isPeopleBar")

        return isPeopleBar
    }

    //是否重置回放进度
    fun isResetPlaybackProgress(courseId: Long, lessonId: Long) : Boolean {
        // Only switch status 1 turns the reset on.
        val resetProgress = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.RESET_PLAYBACK_PROGRESS) == 1
        return resetProgress
    }

    //任务反馈按钮 展示
    fun isFeedBackConfig(courseId: Long, lessonId: Long): Boolean {
        var isFeedBack = false

        val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return isFeedBack
        // This is true only for isliveConf type 0, so it never agrees with the two reading-mode
        // checks, which need type 1.
        if (room.studentTplConf.styleConfigDTO.isliveConf?.type == 0)
            isFeedBack = true

        return isFeedBack
    }

    //是否展示底部暂停按钮
    fun isShowBottomPauseButton(courseId: Long, lessonId: Long): Boolean {
        var isShowProgress = false

        val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return isShowProgress
        // Same condition as isFeedBackConfig, so both methods always return the same answer for a
        // given lesson.
        if (room.studentTplConf.styleConfigDTO.isliveConf?.type == 0)
            isShowProgress = true

        return isShowProgress
    }

    /**
     * 返回前台 是否需要再次检查结束
     */
    fun isCheckEndOnResume(courseId: Long, lessonId: Long): Boolean {
        val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return false
        if (room.studentTplConf.styleConfigDTO.checkEndOnResume?.type == 1) {
            return true
        }
        return false
    }


    fun isCommonFaveLiveTwo(): Boolean {
        // Uses the stored ids and tests end-page type 3 through isLiveTwoEndStyle, not the
        // interaction check in getCommonFaveLiveTwo.
        return isLiveTwoEndStyle(mCourseId, mLessonId)
    }

    /**
     * 是否隐藏加载框
     */
    fun needHideLoading(): Boolean {
        mLog.i("tag5","needHideLoading mCourseId= $mCourseId  mLessonId= $mLessonId")
        // If setCourseIdLessonId has not run, this looks up ids 0 and 0.
        return isBigReadBookFakeLive(mCourseId, mLessonId)
    }

    /**
     * 回放时是否显示未开始页面
     */
    fun isShowPreCourseWhenPlayBack(courseId: Long, lessonId: Long): Boolean {
        val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return false
        if (room.studentTplConf.styleConfigDTO.playbackShowNotStarted?.type == 1) {
            return true
        }
        return false
    }

    fun isStyleVodUsesLiveTimer(courseId: Long, lessonId: Long): Boolean {
        try {
            // Exceptions here are swallowed without logging and the result falls through to false.
            val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return false
            if (room.studentTplConf.styleConfigDTO.vodUsesLiveTimer?.type == 1) {
                return true
            }
        } catch (e: Exception) {

        }
        return false
    }

    /**
     * 结束页样式是否为类型3
     */
    fun isLiveTwoEndStyle( courseId: Long, lessonId: Long): Boolean {
        try {
            val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return false
            // isPeopleEndStyle tests 4 on the same showEndPageConf field, so at most one of the
            // two end-style checks is true.
            if (room.studentTplConf.styleConfigDTO.showEndPageConf?.type == 3) {
                return true
            }
        } catch (e: Exception) {
            Log.i("tag5", "live two  end style exception")
        }
        return false
    }

    //人均直播来人配置
    fun isOpenLivePeople(courseId: Long, lessonId: Long): Int {
        val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return 0
        // Returns the raw type code rather than a boolean. A missing room or config also gives 0,
        // so callers cannot tell it apart from an explicit 0.
        val lcrHDOpen = room.studentTplConf.styleConfigDTO.lcrHDOpen ?: return 0
        return lcrHDOpen.type
    }

    /**
     * 结束页样式是否为类型4
     * */
    fun isPeopleEndStyle(courseId: Long, lessonId: Long): Boolean {
        try {
            val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return false
            if (room.studentTplConf.styleConfigDTO.showEndPageConf?.type == 4) {
                return true
            }
        } catch (e: Exception) {
            Log.i("tag5", "people end style exception")
        }
        return false
    }

    /**
     * 一起上课人均人数头像
     */
    fun isPeopleForAvatar(): Boolean {
        // The lookup runs only when both stored ids are positive; otherwise the answer is false.
        if (mCourseId > 0 && mLessonId > 0)
            return isPeopleEndStyle(mCourseId, mLessonId)
        return false
    }


    /**
     * 结束时是否隐藏进度条
     */
    fun isHideVisiBarWhenFinish(courseId: Long, lessonId: Long): Boolean {
        val room = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return false
        if (room.studentTplConf.styleConfigDTO.progressFinishHide?.type == 1) {
            return true
        }
        return false
    }


    /**
     * JsonString 转map 人均直播时间戳
     * */
    fun getLivePeopleTimeMap(result: String): Map<Long, Long> {
        return peopleJsonToMap(result)
    }

    /**
     * 人均直播时间戳转换
     * */
    private fun peopleJsonToMap(jsonString: String): Map<Long, Long> {
        // Stays empty when the input is null or empty, or when parsing throws.
        var `map`: Map<Long, Long> = emptyMap()
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic Map<Long, Long> type, so Gson
                // converts object keys and values to Long. For example, {"100":200} gives 100
                // mapped to 200.
                val type = object : TypeToken<Map<Long, Long>>() {}.type
                `map` = gson.fromJson(jsonString, type)
            }
        } catch (e: Exception) {
            Log.i("tag5", "people json to map exception")
        }
        return `map`
    }

    /** 是否已经开始上课
     */
    fun hasFaveLiveTwoStart(courseId: Long, lessonId: Long): Boolean {
        // 直播开始时间
        return run {
            // The return here exits the whole function, so missing room info counts as already
            // started.
            val roomInitInfo = RoomInitInfo.create(courseId, lessonId)
                    ?: return true
            // diffTs is start time minus server time. With a start of 10000 and server time 9000,
            // diffTs is 1000, which is positive, so the lesson has not started. At equal times it
            // counts as started.
            val liveStartTs = roomInitInfo.courseInfo.videoStartTime
            // 距离开课时差
            val diffTs = liveStartTs - DateUtils.getApproximateServerTimeMillis()
            // 还没有开课
            if (diffTs > 0) {
                mLog.i("tag5", "还未开始上课")
                false
            } else {
                mLog.i("tag5", "已经开始上课")
                true
            }
        }
    }

    /**
     * Overwrites both shared ids together. Later parameterless queries use these values until the
     * next call.
     */
    fun setCourseIdLessonId(courseId: Long, lessonId: Long) {
        mCourseId = courseId
        mLessonId = lessonId
    }

}
