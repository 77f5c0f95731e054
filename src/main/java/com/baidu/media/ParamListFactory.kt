/*
 * Contract for building a list of T instances from clazz and the given arguments.
 */
package com.baidu.media

interface ParamListFactory {
    fun <T> createAll(clazz: Class<T>, vararg args: Any?): List<T>
}
