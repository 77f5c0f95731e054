@file:JvmName("HeartBeatDotKt")

package com.dradenor.doraemon.tracker.dot

// 定时器检测时间间隔是 30 秒
const val SAMPLE_DURATION_MS = 30000

// 每天最多上报40次
const val MAX_REPORT_COUNT = 40

// 一天的毫秒数 （MS）
const val MS_A_DAY = 86400000
