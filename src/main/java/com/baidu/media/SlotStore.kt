package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect

/**
 * These are process-wide mutable slots, all starting at 0. Nothing here synchronizes access.
 */
object SlotStore {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    var slotA: Long = 0L
    var slotB: Long = 0L
    var slotC: Long = 0L
    var slotD: Long = 0L
    var slotE: Long = 0L
    var slotF: Long = 0L
    var slotG: Long = 0L
    var slotH: Long = 0L
    var slotI: Long = 0L
    var slotJ: Long = 0L
    var slotK: Long = 0L
    var slotL: Long = 0L
    var slotM: Long = 0L
    var slotN: Long = 0L
    var slotO: Long = 0L

    /** Virtual-man timing starts (ms since epoch), read by the player views; 0 means not recorded. */
    var initStartTime: Long = 0L
    var firstFrameTime: Long = 0L
    var firstFrameStartTime: Long = 0L
    var firstFrameShowTime: Long = 0L
    var pushStartTime: Long = 0L
    var pcmPushStartTime: Long = 0L
    var audioRequestTime: Long = 0L
    var requestStartTime: Long = 0L
    var totalStartTime: Long = 0L
    var interruptStartTime: Long = 0L
    var asrStartTime: Long = 0L
    var llmStartTime: Long = 0L
    var pageStartTime: Long = 0L

    /** Start times of the teaching / correction page requests (ms since epoch); 0 means not recorded. */
    var tiDetailRequestTime: Long = 0L
    var guideDetailRequestTime: Long = 0L
    var guideDetailStartTime: Long = 0L
    var guideActionStartTime: Long = 0L
    var correctDetailStartTime: Long = 0L

    /** Question page load / screen init / creation times, read and written through the accessors below. */
    private var loadingStartTime: Long = 0L
    private var screenInitStartTime: Long = 0L
    private var pageCreateTime: Long = 0L

    fun getLoadingStartTime(): Long = loadingStartTime

    fun setLoadingStartTime(time: Long) {
        loadingStartTime = time
    }

    fun getScreenInitStartTime(): Long = screenInitStartTime

    fun setScreenInitStartTime(time: Long) {
        screenInitStartTime = time
    }

    fun setPageCreateTime(time: Long) {
        pageCreateTime = time
    }
}
