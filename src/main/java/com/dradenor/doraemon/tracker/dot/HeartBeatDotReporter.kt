package com.dradenor.doraemon.tracker.dot

/**
 * Receives each heartbeat sample of the foreground-time tracking: the day's foreground time so
 * far, the length of this sample and the running total, all in milliseconds.
 */
interface HeartBeatDotReporter {
    fun report(foregroundTime: Long, sampleDuration: Long, totalDuration: Long)
}
