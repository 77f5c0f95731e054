/*
 * Pairs an optional receiver registry with per-parameter registries. It also builds a string key
 * for a reflected method from its name, its parameter types and its return type.
 */
package com.baidu.media

import java.lang.reflect.Method

internal class MethodSignature(
    val receiver: ProtocolRegistry? = null,
    val parametersInfo: List<ProtocolRegistry> = emptyList(),
)

/**
 * 构建方法签名字符串（用于唯一标识方法）
 */
internal val Method.signature: String
    get() {
        val name = this.name
        // Parameter type names are joined with no separator inside parentheses and the return type
        // follows, so overloads differ only in the bracketed part.
        val params = this.parameterTypes.joinToString(separator = "", prefix = "(", postfix = ")") {
            ClassUtils.typeName(it)
        }
        val returnType = ClassUtils.typeName(this.returnType)
        return "$name$params$returnType"
    }
