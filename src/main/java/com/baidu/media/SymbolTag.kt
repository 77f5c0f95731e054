/*
 * Wraps a symbol and renders it in angle brackets; symbol "pause" prints as "<pause>".
 */
package com.baidu.media

class SymbolTag(@JvmField val symbol: String) {
    override fun toString(): String {
        return "<$symbol>"
    }
}
