package com.syronix.router

/**
 * dwStat values explaining why a tar download was chosen; codes are strings, some negative. The
 * other PARAM keys hold retry-failure details: hashes, module name, version offset.
 */
object DownloadTarReasonConstant {
    // dwStat 字段 下载任务标记
    const val PARAM_REASON_CODE = "dwStat"

    //无本地tar
    const val REASON_CODE_NEW = "1"

    // 有本地tar 灰度开但无diff配置
    const val REASON_DIFF_URL_NO_COMPARE = "2"

    // 有本地tar 灰度关，但有diff配置
    const val REASON_DIFF_URL_NO_COMPARE_HAS_TAR = "-98"

    // 有diff配置，重试的超过最大值
    const val REASON_DIFF_OVER_RETRY = "3"

    // 有diff配置 ,但因为hash不同，判为无可用diff包
    const val REASON_DIFF_HASH_ERROR = "4"

    // 有diff配置 ,但 diff 包 patch 失败
    const val REASON_DIFF_PATCH_ERROR = "5"

    // 版本号检查
    const val REASON_CODE_VERSION_OFFSET = "0"

    // 灰度下无diff配置
    const val REASON_DIFF_URL_ERROR = "-99"


    // 重试 失败的 new_hash 字段
    const val PARAM_NEW_TAR_HASH = "new_hash"
    // 重试 失败的 old_hash 字段
    const val PARAM_OLD_TAR_HASH = "old_hash"
    // 重试 失败的 模块名称 字段
    const val PARAM_MODULE_NAME = "moduleName"
    // 重试 失败的 版本号字段
    const val PARAM_VER_OFFSET = "ver_offset"
    // 重试 失败的 diff hash 字段
    const val PARAM_DIFF_HASH = "diff_hash"
}
