/*
 * Combines two c97 values, consulting first and then second: Wkb returns the first non-null
 * lookup, the boolean checks are true if either side is, and hs and pxja feed first's result into
 * second.
 */
package com.baidu.media

import com.baidu.media.bjgh
import com.baidu.media.c97
import com.baidu.media.uu2
import com.baidu.media.x87
import com.baidu.media.yh7

class TypeIntersection private constructor(
    private val first: c97,
    private val second: c97
) : c97() {

    companion object {
        // 任一方 kxT() 为 true 时直接返回另一方，否则组合两者
        @JvmStatic
        fun create(first: c97, second: c97): c97 =
            when {
                first.kxT() -> second
                second.kxT() -> first
                else -> TypeIntersection(first, second)
            }
    }

    override fun Wkb(key: uu2): x87? {
        return first.Wkb(key) ?: second.Wkb(key)
    }

    override fun ddddd(): Boolean = first.ddddd() || second.ddddd()

    override fun hs(topLevelType: uu2, position: yh7): uu2 {
        // Order matters, because second sees first's output, so swapping the pair can change the
        // result.
        return second.hs(first.hs(topLevelType, position), position)
    }

    override fun j7i9(): Boolean = first.j7i9() || second.j7i9()

    override fun kxT(): Boolean = false

    override fun pxja(annotations: bjgh): bjgh =
        second.pxja(first.pxja(annotations))
}
