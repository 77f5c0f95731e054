package com.baidu.homework.activity.web.actions.audio2.impl.record

// 停止录音时以当前录音时长作为快照，不使用已持久化的时长
fun snapshotRecordTimeForStop(currentRecordTime: Int, persistedRecordTime: Int): Int {
    // persistedRecordTime is ignored, so current 12 and persisted 8 give 12.
    return currentRecordTime
}
