/*
 * Shared constants for paper analysis: business types, image group ids, image count bounds, intent
 * extra keys, status codes and the compression settings used before upload.
 */
package com.dradenor.yk.camera.wrapper.utils

/**
 * AI检测试卷模块通用常量
 */
object AiPaperAnalysisConstants {

    const val TYPE_PAPER = 1
    const val TYPE_PAPER_AND_CARD = 2

    const val GROUP_PAPER = 1
    const val GROUP_ANSWER_CARD = 2

    const val MIN_IMAGE_COUNT = 1
    const val MAX_IMAGE_COUNT = 10

    const val EXTRA_BIZ_TYPE = "extra_biz_type"
    const val EXTRA_INTERACT_ID = "extra_interact_id"
    const val EXTRA_RESULT_JSON = "extra_result_json"
    const val EXTRA_MAX_IMAGE_COUNT = "extra_max_image_count"
    const val REQUEST_CODE_TAKE_PHOTO = 3002

    const val STATUS_SUCCESS = 0
    const val STATUS_PERMISSION_DENIED = 53001
    const val STATUS_USER_EXIT = 53002
    const val STATUS_CACHE_MISS = 53003

    /**
     * 1024 * 1024 = 1,048,576 bytes.
     */
    const val TARGET_SIZE_BYTES = 1024 * 1024  // 1MB
    const val FIRST_COMPRESS_QUALITY = 85
    const val MAX_LONG_EDGE = 2500
    const val MIN_COMPRESS_QUALITY = 40

    const val RESULT_CODE_USER_EXIT = 402
}
