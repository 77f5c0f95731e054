/*
 * Orders elements by lessonIndex ascending after casting each to OfflineItem; any other element
 * type throws ClassCastException.
 */
package com.baidu.media

class ItemComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val first = o1 as OfflineItem
        val second = o2 as OfflineItem
        return compareValues(first.lessonIndex, second.lessonIndex)
    }
}
