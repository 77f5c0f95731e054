/*
 * Holds the state of one image item in a multi-question photo search as a mutable data class. Its
 * status field takes the STATUS_ codes below, and the search result and flags start out empty or
 * false.
 */
package com.dradenor.fusesearch.search.model

/**
 * @description:多题拍 item 数据
 */
data class FuseMultiModel(
    var path: String, var from: Int = 1,
    var degree: Int = 0, var status: Int = 0,
    var searchResult: FuseSearchResult? = null,
    var optimize: Boolean = false,//是否进行过纠偏
    var mWrongBookList: MutableList<String>? = null,
    var isReaded: Boolean = false,//是否阅读过result页
) {
    /**
     * Zero and positive codes follow progress from init to success. Negative codes mark failures:
     * -1 to -3 for general and network failures, and -10 and below for recognition or image
     * problems.
     */
    companion object {
        const val STATUS_INIT = 0                   //状态初始化
        const val STATUS_LOADING = 1                //搜索中
        const val STATUS_SUCCESS = 2                //成功状态
        const val STATUS_FAILED = -1                //失败状态
        const val STATUS_NO_NETWORK = -2            //没有网络
        const val STATUS_FAILED_NETWORK = -3        //网络错误

        const val STATUS_OCR_NOTHING = -10          // 没识别出智能小题（无智能框）
        const val STATUS_IMAGE_BLUR = -100          // 图片模糊
        const val STATUS_IMAGE_NOTHING = -101       // 没图

        @JvmStatic
        fun buildModel(
            path: String, from: Int, degree: Int = 0, status: Int = 0,
        ): FuseMultiModel {
            // Passes only the four positional values, so searchResult and mWrongBookList stay null
            // and optimize and isReaded stay false.
            return FuseMultiModel(path, from, degree, status)
        }
    }
}
