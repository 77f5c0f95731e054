/*
 * A Marker11 that reports a Class object through getTargetClass.
 */
package com.baidu.media

interface ReflectOwner:Marker11 {
    fun getTargetClass(): Class<*>
}
