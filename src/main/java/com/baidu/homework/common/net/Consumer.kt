/*
 * Single-method callback that takes one value of type T.
 */
package com.baidu.homework.common.net

interface Consumer<T> {
    fun accept(t: T)
}
