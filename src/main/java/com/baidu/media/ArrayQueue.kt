/*
 * A growable first-in, first-out queue kept in a circular array. The array length starts at 16 and
 * only ever doubles, so indices wrap with a bit mask instead of a modulo. addLast writes at tail,
 * and removeFirst reads and clears the slot at head. When tail catches up with head the array is
 * full, and grow doubles it.
 */
package com.baidu.media

open class ArrayQueue<T : Any> {
    private var tail: Int = 0
    private var head: Int = 0
    private var elements: Array<Any?> = arrayOfNulls(16)

    private fun grow() {
        val oldSize = elements.size
        val newSize = oldSize shl 1 // 容量翻倍
        val newElements = arrayOfNulls<Any?>(newSize)

        // 复制元素到新数组
        val headSize = oldSize - head
        // Unwraps the ring: the head..end slots go to the front, then slots 0..head follow them,
        // so element order is kept.
        elements.copyInto(newElements, startIndex = head)
        elements.copyInto(newElements, headSize, endIndex = head)

        // 更新状态
        elements = newElements
        head = 0
        tail = oldSize
    }

    fun addLast(element: T) {
        elements[tail] = element
        // Masking with size-1 wraps correctly only because the size is always a power of two, for
        // example (15 + 1) and 15 gives 0.
        tail = (tail + 1) and (elements.size - 1)
        if (tail == head) grow()
    }

    fun isEmpty(): Boolean = head == tail

    @Suppress("UNCHECKED_CAST")
    fun removeFirst(): T? {
        if (head == tail) {
            return null
        }

        val result = elements[head]
        elements[head] = null
        head = (head + 1) and (elements.size - 1)
        return result as T
    }
}
