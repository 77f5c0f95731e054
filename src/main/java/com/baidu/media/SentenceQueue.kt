/*
 * Buffers streamed text as a queue of sentences. append passes text to the split strategy, and
 * each piece it yields is queued, reported to the drainThen listener, and merged when the
 * takeUntil predicate returns true. tryMerge repacks the queue so that each entry holds at most
 * maxItemSize characters, and every method shares one unsynchronized LinkedList.
 */
package com.baidu.media

/**
 * 文本缓冲区
 *
 */
class SentenceQueue(private val maxItemSize: Int) : TextChunkBuffer {

    private val sentences: java.util.LinkedList<String> = java.util.LinkedList()

    private var shouldMerge: (() -> Boolean)? = null

    private var splitStrategy: SplitStrategy? =
        SplitTextSender(maxItemSize)

    private var onSentenceAdded: (() -> Unit)? = null

    private fun printQueue(msg: String) {
        DebugLog.log("tts_stream", "")
        DebugLog.log(
            "tts_stream",
            "printQueue sentences count:${sentences.size},$msg,${Thread.currentThread().name}"
        )
        sentences.forEachIndexed { index, s ->
            DebugLog.log("tts_stream", "printQueue index:${index},sentence:${s.length} --- ${s}")
        }
        DebugLog.log("tts_stream", "")
    }


    override fun clear() {
        sentences.clear()
        splitStrategy?.clear()
    }

    override fun drainThen(block: () -> Unit) {
        onSentenceAdded = block
    }

    override fun append(text: String, isFinal: Boolean) {
        splitStrategy?.splitText(text, isFinal) {
            DebugLog.log("tts_stream", "append:${it},${Thread.currentThread().name}")
            sentences.add(it)
            onSentenceAdded?.invoke()
            if (shouldMerge?.invoke() == true) {
                tryMerge("")
            }
        }
    }

    override fun takeUntil(block: () -> Boolean) {
        this.shouldMerge = block
    }

    fun tryMerge(msg: String) {
        DebugLog.log("tts_stream", "before Merge size:${sentences.size},${Thread.currentThread().name}")
        // With zero or one entry nothing happens, even when that single entry is longer than
        // maxItemSize.
        if (sentences.size > 1) {
            val sb = StringBuilder()
            var index: Int = 0
            while (index < sentences.size) {
                val item = sentences[index]

                // An over-long item is replaced in place by chunks of maxItemSize, and the same
                // index is visited again, so no item past this check exceeds the limit.
                if (item.length > maxItemSize) {
                    //过长文本需要拆分
                    val list = item.chunked(maxItemSize)
                    sentences.removeAt(index)
                    sentences.addAll(index, list)
                    continue
                }

                // A fitting item moves into sb and is removed, so index stays where it is and the
                // next item slides into it.
                if (sb.length + item.length <= maxItemSize) {
                    sb.append(item)
                    sentences.removeAt(index)
                    continue
                }
                // The packed text is inserted before the item that did not fit, and index moves
                // back onto that item to start a new pack; with max 5, the list ab, cd, efg
                // becomes abcd, efg.
                sentences.add(index, sb.toString())
                sb.clear()
                index++
            }
            if (sb.length > 0) {
                sentences.add(index, sb.toString())
            }
            DebugLog.log("tts_stream", "after Merge sze:${sentences.size},${Thread.currentThread().name}")
            printQueue("tryMerge")

        }
    }

    override fun setSplitStrategy(splitStrategy: SplitStrategy) {
        this.splitStrategy = splitStrategy
    }

    override fun size() = sentences.size

    /**
     * An empty queue throws NoSuchElementException, so check size first.
     */
    override fun takeFirst() = sentences.removeFirst()


}
