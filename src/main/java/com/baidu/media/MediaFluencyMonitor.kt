/*
 * Buffers per-frame StreamStats from incoming MediaMonitorData batches, cuts them into consecutive
 * 1000 ms windows and turns each window into a MediaMonitorData2 report with frame count, jank
 * counts, stutter time and a reason code. addMediaData appends a batch, then calls buildReport
 * once per window while at least 20 frames stay buffered. buildReport reads the shared frames list
 * and prunes it, so each window uses up what it covered. Reports queue in a copy-on-write list
 * that pollReport drains oldest first, and each report uses whatever thresholds configure last
 * set.
 */
package com.baidu.media

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class MediaFluencyMonitor private constructor() {
    private var logger = TaggedLogger("MediaMonitor",true)
    @get:JvmName("isEnabled")
    var enabled = false
    private var fluencyFrame = 13
    var sampleInter = 10
        private set
    private var movieTime = 42
    private var oneFrameTime = 200
    private var lowFullScore = 10
    private var bigJankyHold = 0
    private var bigJankyHoldScore = 10
    private var jankyHold = 0
    private var jankyHoldScore = 5
    private var latentJankyHold = 0
    private var latentJankyHoldScore = 5
    private var structureThreshold = 65
    private var decodeThreshold = 110
    private var sinkThreshold = 70

    private var startTime = 0L
    private var endTime = 0L

    private var frames = ArrayList<StreamStats>()

    private val results = CopyOnWriteArrayList<MediaMonitorData2>()

    companion object {
        @Volatile
        private var instance: MediaFluencyMonitor? = null

        // Double-checked locking: the volatile read skips the lock once an instance exists, and
        // the second check inside synchronized stops two racing callers from each creating a
        // monitor.
        fun getInstance(): MediaFluencyMonitor {
            return instance ?: synchronized(this) {
                instance ?: MediaFluencyMonitor().also { instance = it }
            }
        }
    }

    /**
     * No range checks are applied: a sampleInter of 0 makes the report loop run once (0..0), and a
     * negative one makes it run not at all.
     */
    fun configure(
        fluencyFrame: Int,
        sampleInter: Int,
        movieTime: Int,
        oneFrameTime: Int,
        lowFullScore: Int,
        bigJankyHold: Int,
        bigJankyHoldScore: Int,
        jankyHold: Int,
        jankyHoldScore: Int,
        latentJankyHold: Int,
        latentJankyHoldScore: Int,
        structureThreshold: Int,
        decodeThreshold: Int,
        sinkThreshold: Int
    ) {
        this.fluencyFrame = fluencyFrame
        this.sampleInter = sampleInter
        this.movieTime = movieTime
        this.oneFrameTime = oneFrameTime
        this.lowFullScore = lowFullScore
        this.bigJankyHold = bigJankyHold
        this.bigJankyHoldScore = bigJankyHoldScore
        this.jankyHold = jankyHold
        this.jankyHoldScore = jankyHoldScore
        this.latentJankyHold = latentJankyHold
        this.latentJankyHoldScore = latentJankyHoldScore
        this.structureThreshold = structureThreshold
        this.decodeThreshold = decodeThreshold
        this.sinkThreshold = sinkThreshold
    }

    private var lastTime = 0L

    fun addMediaData(mediaMonitorData: MediaMonitorData) {
        // The check runs before the batch is appended, so the buffer can pass 2000 by one batch,
        // and clearing drops every unreported frame rather than only the oldest ones.
        if (frames.size > 2000) {
            frames.clear()
        }
        mediaMonitorData.frames?.let {
            frames.addAll(it)
        }
        // Builds one-second reports (at most sampleInter * 2 + 1) while at least 20 frames are buffered
        for (i in 0..sampleInter * 2) {
            if (frames.size >= 20) {
                if (startTime == 0L) {                    lastTime = mediaMonitorData.timestamp
                    startTime = mediaMonitorData.timestamp
                    endTime = startTime + 1000
                    logger.info("", "初始化时间戳 ")
                } else {
                    // A batch with a new timestamp restarts the window at that timestamp. Later
                    // iterations in the same call see the same timestamp and slide forward
                    // instead, e.g. 5000..6000 then 6000..7000.
                    if (lastTime != mediaMonitorData.timestamp) {
                        lastTime = mediaMonitorData.timestamp
                        startTime = mediaMonitorData.timestamp
                        endTime = startTime + 1000
                        logger.info("", "重新推流  startTime 发生改变 ")
                    } else {
                        startTime += 1000
                        endTime += 1000
                    }
                }
            } else {
                return
            }
            val result = buildReport(startTime, endTime)
            results.add(result)
        }

    }


    private val jankGap = 42 * 2
    /**
     * Lives on the instance, so the maximum carries over between windows; a later report only gets
     * a submitGpuFailCount when one of its gaps beats every earlier gap.
     */
    private var maxGap = 0L
    private val bigGap = 42 * 3

    /**
     * Collects frames whose lastSeen lies in the inclusive window and counts frames against three
     * timestamp fields. It then prunes the buffer, measures gaps between consecutive windowed
     * frames and picks a reason code from the counts.
     */
    fun buildReport(beginTime: Long, endTime: Long): MediaMonitorData2 {
        val filteredFrames = arrayListOf<StreamStats>()
        val result = MediaMonitorData2()
        var numStart = 0
        var numInflux = 0
        var numLastSample = 0
        var numIoBeforeLastSample = 0
        var numLastSampleBefore = 0
        var numInfluxBeforeLastSample = 0
        for (frame in frames) {
            if (frame.lastSeen > endTime)
                break
            if (frame.lastSeen in beginTime..endTime) {
                filteredFrames.add(frame)
            }
            // Each pair counts frames whose field is non-zero and before the window while another
            // field exceeds beginTime, and then frames whose field falls inside the window; these
            // sums drive the reason codes.
            if (frame.lastReceived in 1 until beginTime && frame.totalBytes > beginTime) {
                numStart++
            }
            if (frame.lastReceived in beginTime..endTime) {
                numInflux++
            }
            if (frame.endTime in 1 until beginTime && frame.lastReceived > beginTime) {
                numLastSample++
            }
            if (frame.endTime in beginTime..endTime) {
                numIoBeforeLastSample++
            }
            if (frame.startTime in 1 until beginTime && frame.bufferedBytes > beginTime) {
                numLastSampleBefore++
            }
            if (frame.startTime in beginTime..endTime) {
                numInfluxBeforeLastSample++
            }
        }
        // Drop frames older than the window end, stopping after 20 empty (zero-timestamp) frames
        var oldEffectIndividual = frames.size - 1
        var i = 0
        // Walking from the end keeps removeAt from shifting indices not yet visited, and frames
        // with lastSeen at or after endTime stay buffered for the next window.
        while (true) {
            if (-1 < oldEffectIndividual) {
                val lastSeen = frames[oldEffectIndividual].lastSeen
                if (lastSeen < endTime) {
                    if (lastSeen == 0L)
                        i++
                    frames.removeAt(oldEffectIndividual)
                    if (i == 20) {
                        logger.info("", " stop fake data remove ")
                        break
                    }
                }
            } else {
                break
            }
            oldEffectIndividual--
        }
        result.fps = filteredFrames.size
        for (i in 0 until filteredFrames.size) {
            val frame = filteredFrames[i]
            if (i > 0) {
                val frame1 = filteredFrames[i - 1]
                var timeGapNow = frame.lastSeen - frame1.lastSeen
                // With the fixed gaps of 84 and 126 ms, a 100 ms gap counts as janky, 130 ms as
                // big janky and 80 ms as neither.
                if (timeGapNow > jankGap) {
                    if (timeGapNow > bigGap) {
                        result.bigJankyCount++
                    } else
                        result.jankyCount++
                }
                // Gaps over oneFrameTime add their full length to stutter, so gaps of 250 and 300
                // ms give 550.
                if (timeGapNow > oneFrameTime ) {
                    result.stutter += timeGapNow.toInt()
                    if (timeGapNow > maxGap) {
                        maxGap = timeGapNow
                        // Tags the record gap by the first stage whose own timestamp advanced past
                        // its limit. With the defaults, startTime over 65 gives 8, else endTime
                        // over 110 gives 4, else lastReceived over 70 gives 2, otherwise 1.
                        if (frame.startTime - frame1.startTime > structureThreshold)
                            result.submitGpuFailCount = 8
                        else if (frame.endTime - frame1.endTime > decodeThreshold)
                            result.submitGpuFailCount = 4
                        else if (frame.lastReceived - frame1.lastReceived > sinkThreshold)
                            result.submitGpuFailCount = 2
                        else
                            result.submitGpuFailCount = 1
                    }
                }
            }
            if (i >= 3) {
                // This is an integer average of the last three gaps. For lastSeen 0, 33, 66, 200
                // it is 66, and the final 134 ms gap exceeds 132, so latentCount rises.
                val averageGap = (filteredFrames[i].lastSeen - filteredFrames[i - 3].lastSeen) / 3
                if (filteredFrames[i].lastSeen - filteredFrames[i - 1].lastSeen > averageGap * 2) {
                    result.latentCount++
                }
            }
        }
        result.timestamp = endTime
        // Reason codes: 1, 2, 4 for the first counter pair exceeding the frame count, else 8
        if (numStart + numInflux > filteredFrames.size) {
            result.reason = 1
            return result
        }
        if (numLastSample + numIoBeforeLastSample > filteredFrames.size) {
            result.reason = 2
            return result
        }
        if (numLastSampleBefore + numInfluxBeforeLastSample > filteredFrames.size) {
            result.reason = 4
            return result
        }
        result.reason = 8
        return result
    }


    /**
     * Removes and returns the oldest queued report, or returns null when none is waiting.
     */
    fun pollReport(): MediaMonitorData2? {
        if (results.size > 0) {
            val poll = results[0]
            results.removeAt(0)
            if (poll!=null) {
                logger.info("", " getReport return re " + poll.timestamp + " result.size " + results.size)
                return poll
            }else{
                logger.info("", " getReport list get null " + results.size)
            }
        }
        return null
    }
}
