package com.baidu.media

/**
 * The steps of a page's recording (yaya's createRecordAction / readyRecordAction) that the page is
 * told about. The page gets each as its own name (the tree does not list other values).
 */
enum class ActionResult {
    CREATED,
    READY
}
