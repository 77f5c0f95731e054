/*
 * Its operator iterator lets any implementer be looped over with for.
 */
package com.baidu.media

interface IterableSource<T> {
    operator fun iterator(): Iterator<T>
}
