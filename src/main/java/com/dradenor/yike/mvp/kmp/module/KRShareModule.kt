/*
 * Declares a Kuikly render module with no members beyond its MODULE_NAME constant.
 */
package com.dradenor.yike.mvp.kmp.module

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule

/**
 * Kuikly 分享模块
 */
class KRShareModule : KuiklyRenderBaseModule() {

    companion object {
        const val MODULE_NAME = "HRShareModule"
    }
}
