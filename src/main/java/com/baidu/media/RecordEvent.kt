package com.baidu.media

/**
 * The events of a page's recording and evaluation (yaya's startRecordAction) that the page hears.
 * The page gets each as its own name (the tree does not list other values).
 */
enum class RecordEvent {
    RECORD_START,
    RECORD_STOP,
    RECORD_VOLUME,
    RECORD_ERROR,
    PARTIAL_RESULT,
    FINAL_RESULT,
    END,
    ERROR
}
