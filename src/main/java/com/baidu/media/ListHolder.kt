/*
 * Wraps a NodeList as a JobHandle that always reports itself inactive.
 */
package com.baidu.media

class ListHolder(private val list: NodeList) : JobHandle {
    override val job: NodeList get() = list
    override val isActive: Boolean get() = false
    override fun toString(): String = super.toString()
}
