/*
 * Defines a Kuikly render module named by MODULE_NAME, plus a private helper turning a JSONObject
 * into a Map, nested objects included.
 */
package com.dradenor.yike.mvp.kmp.module

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import org.json.JSONObject

/**
 * JSONObject 扩展函数：转换为 Map（嵌套的 JSONObject 递归转换，null 值跳过）
 */
private fun JSONObject.toMap(): Map<Any, Any> {
    val map = mutableMapOf<Any, Any>()
    this.keys().forEach { key ->
        val value = this.opt(key)
        when (value) {
            is JSONObject -> map[key] = value.toMap()
            // Explicit JSON nulls come back as JSONObject.NULL, so only absent keys are skipped
            // here.
            null -> {}
            else -> map[key] = value
        }
    }
    return map
}

/**
 * Kuikly 桥接模块
 */
class KRBridgeModule : KuiklyRenderBaseModule() {

    companion object {
        const val MODULE_NAME = "HRBridgeModule"
    }
}
