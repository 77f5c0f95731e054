/*
 * Shows a stored text in this TextView one character at a time, using a main-looper handler that
 * reposts a typing runnable at a fixed interval. `fullText` holds the whole text and
 * `visibleLength` the shown prefix. `updateVisibleText` copies that prefix into the view, reports
 * it to `onVisibleTextChanged` and scrolls to the bottom. When typing ends, the completion
 * callback runs in its own posted runnable. `stopTyping` and detaching cancel pending posts and
 * drop the callback.
 */
package com.dradenor.yike.mvp.aioral.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import kotlin.math.max

class AiOralTypewriterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private val handler = Handler(Looper.getMainLooper())
    private val fullText = SpannableStringBuilder()
    /**
     * Number of leading characters of `fullText` currently shown, kept between 0 and
     * `fullText.length`.
     */
    private var visibleLength = 0
    private var charIntervalMillis = DEFAULT_CHAR_INTERVAL_MILLIS
    private var typingRunnable: Runnable? = null
    private var completeRunnable: Runnable? = null
    private var onTypingComplete: (() -> Unit)? = null

    var onVisibleTextChanged: ((CharSequence) -> Unit)? = null

    fun setTypewriterText(
        text: CharSequence,
        charIntervalMillis: Long = DEFAULT_CHAR_INTERVAL_MILLIS,
        onComplete: (() -> Unit)? = null
    ) {
        stopTyping()
        scrollTo(0, 0)
        fullText.clear()
        fullText.append(text)
        visibleLength = 0
        // Intervals below 16 ms are raised, so 0 or a negative value types at 16 ms per character.
        this.charIntervalMillis = charIntervalMillis.coerceAtLeast(MIN_CHAR_INTERVAL_MILLIS)
        this.onTypingComplete = onComplete
        updateVisibleText()
        startTyping()
    }

    fun appendTypewriterText(
        text: CharSequence,
        charIntervalMillis: Long = DEFAULT_CHAR_INTERVAL_MILLIS,
        onComplete: (() -> Unit)? = null
    ) {
        // Only a continuation of the current text keeps the progress; anything else restarts.
        if (!text.toString().startsWith(fullText.toString())) {
            // Restarting resets progress to zero and scrolls back to the top.
            setTypewriterText(text, charIntervalMillis, onComplete)
            return
        }

        // Cancels the running chain so the text can be swapped without two runnables typing at
        // once.
        removePendingCallbacks()
        fullText.clear()
        fullText.append(text)
        // With "hello" fully shown (5) and "hello world" appended, typing resumes at the sixth
        // character; appending the same text leaves nothing to type and only posts completion.
        visibleLength = visibleLength.coerceAtMost(fullText.length)
        this.charIntervalMillis = charIntervalMillis.coerceAtLeast(MIN_CHAR_INTERVAL_MILLIS)
        this.onTypingComplete = onComplete
        updateVisibleText()

        if (visibleLength < fullText.length) {
            startTyping()
        } else {
            notifyTypingComplete()
        }
    }

    fun setTextImmediately(text: CharSequence?) {
        stopTyping()
        fullText.clear()
        if (!text.isNullOrEmpty()) {
            fullText.append(text)
        }
        // The whole text is shown at once; `stopTyping` cleared the callback, so none fires.
        visibleLength = fullText.length
        updateVisibleText()
    }

    fun stopTyping() {
        removePendingCallbacks()
        onTypingComplete = null
    }

    override fun onDetachedFromWindow() {
        stopTyping()
        super.onDetachedFromWindow()
    }

    private fun startTyping() {
        // Empty text has nothing to type, so completion is posted at once.
        if (fullText.isEmpty()) {
            notifyTypingComplete()
            return
        }
        val runnable = object : Runnable {
            override fun run() {
                // Guards against a run queued after the text was shortened or completed.
                if (visibleLength >= fullText.length) {
                    return
                }
                advanceToNextVisibleCharacter()
                updateVisibleText()
                if (visibleLength < fullText.length) {
                    handler.postDelayed(this, charIntervalMillis)
                } else {
                    typingRunnable = null
                    notifyTypingComplete()
                }
            }
        }
        typingRunnable = runnable
        handler.post(runnable)
    }

    private fun advanceToNextVisibleCharacter() {
        while (visibleLength < fullText.length && fullText[visibleLength] == ZERO_WIDTH_SPACE) {
            visibleLength++
        }
        if (visibleLength < fullText.length) {
            visibleLength++
        }
        while (visibleLength < fullText.length && fullText[visibleLength] == ZERO_WIDTH_SPACE) {
            visibleLength++
        }
    }

    private fun updateVisibleText() {
        val visibleText = if (visibleLength <= 0) {
            SpannableStringBuilder()
        } else {
            SpannableStringBuilder(fullText.subSequence(0, visibleLength.coerceAtMost(fullText.length)))
        }
        super.setText(visibleText, BufferType.SPANNABLE)
        onVisibleTextChanged?.invoke(visibleText)
        postScrollToLatestText()
    }

    // Keeps the last typed line in view by scrolling to the bottom of the layout.
    private fun postScrollToLatestText() {
        // Posted so the layout reflects the new text before measuring.
        post {
            val textLayout = layout ?: return@post
            val textBottom = textLayout.height + compoundPaddingTop + compoundPaddingBottom
            // With a layout height of 500, paddings of 20 and a view height of 300, it scrolls to
            // 220. Short text clamps to 0.
            val targetScrollY = max(textBottom - height, 0)
            if (scrollY != targetScrollY) {
                scrollTo(0, targetScrollY)
            }
        }
    }

    private fun notifyTypingComplete() {
        // Repeated calls leave only one pending completion.
        completeRunnable?.let { handler.removeCallbacks(it) }
        val runnable = Runnable {
            completeRunnable = null
            // The callback is cleared after it runs, so it fires once per text.
            onTypingComplete?.invoke()
            onTypingComplete = null
        }
        completeRunnable = runnable
        handler.post(runnable)
    }

    private fun removePendingCallbacks() {
        typingRunnable?.let { handler.removeCallbacks(it) }
        completeRunnable?.let { handler.removeCallbacks(it) }
        typingRunnable = null
        completeRunnable = null
    }

    companion object {
        private const val DEFAULT_CHAR_INTERVAL_MILLIS = 230L
        private const val MIN_CHAR_INTERVAL_MILLIS = 16L
        private const val ZERO_WIDTH_SPACE = '\u200B'
    }
}
