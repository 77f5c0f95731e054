/*
 * Shows text inside a fixed-height rounded ScrollView, revealing it one character per tick,
 * colouring listed phrases yellow and scrolling to the bottom once the text grows too tall.
 * Callers fill fullText with setText or append, then call startTyping. A main-thread Runnable
 * copies a longer prefix of fullText into textView on each tick, and a TextPlayEndCallback is told
 * when it catches up. While setIsStartTyping(true) holds, append restarts typing after it has
 * stopped, so streamed text keeps flowing. packTextView and openTextView switch between a
 * collapsed "展开" label and the full text, and reset clears all state so the view can be reused.
 */
package com.dradenor.yike.mvp.plugin.aijianglian.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yike.mvp.plugin.aijianglian.callback.TextPlayEndCallback
import com.dradenor.yike.mvp.plugin.aijianglian.resource.GradientBorderDrawable

class TypingTextView : FrameLayout {
    /**
     * Holds every character received so far, with its highlight spans; while typing, textView
     * shows only a prefix of it.
     */
    private val fullText = SpannableStringBuilder()
    /**
     * Count of characters of fullText already shown; it is incremented before each subSequence, so
     * the first tick shows one character.
     */
    private var currentLength: Int = 0
    private var isTyping  =  false
    private val handler = Handler(Looper.getMainLooper())
    private var typingRunnable: Runnable? = null
    /**
     * Offset in fullText up to which highlight phrases have been searched, so that spanText scans
     * only newly added text.
     */
    private var lastLength = 0
    val textView = TextView(context)
    private var textPlayEndCallback: TextPlayEndCallback? = null
    private var shouldShowPackView = false
    /**
     * Height of textView at the last auto-scroll; a further scroll needs the text to have grown
     * taller than this.
     */
    private var textViewLastHeight = 0
    private var scrollViewHeight = ScreenDensityUtil.dpToPx(80f)
    private var maxLines = Int.MAX_VALUE
    private var isScrolled = false
    private var highLight: ArrayList<String>? = null
    private var isStartTyping = false
    /**
     * Made visible once auto-scroll has happened; it is added after scrollView, so it is drawn
     * above it.
     */
    private val emptyView: GradientBorderView
    private val scrollView = ScrollView(context)
     //0-收起，1-展开
    var openType = 1
    /**
     * With no primary constructor, Kotlin runs every property initializer, including isPad and
     * maxValue declared below, before this body, so maxValue is already set when initLayout and
     * emptyView use it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initLayout()
        emptyView = GradientBorderView(context).apply {
            setCornerRadius(24f)
            layoutParams = LayoutParams(ScreenDensityUtil.dpToPx(maxValue), ScreenDensityUtil.dpToPx(77f))
            visibility = GONE
        }
        scrollView.addView(textView)
        addView(scrollView)
        addView(emptyView)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs, 0)// Delegates with default style attribute 0
    constructor(context: Context) : this(context,null)// Delegates with null attributes

    private var isPad = ScreenDensityUtil.isTablet(context)
    /**
     * Maximum width in dp, larger on tablets; it bounds both textView's maxWidth and emptyView's
     * width.
     */
    private var maxValue = if (isPad) 550f else 365f
    private fun initLayout() {
        // The width wraps the text but the height is fixed at 77dp, so longer text has to scroll.
        scrollView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,ScreenDensityUtil.dpToPx(77f))
        scrollView.background = GradientDrawable().apply {
            cornerRadius = 24f
        }
        // 启用裁剪（含圆角）
        scrollView.clipToOutline = true

        //textView
        textView.apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
            background = GradientBorderDrawable(
                startColor = Color.parseColor("#3661F0"),
                centerColor1 = Color.parseColor("#4334E8"),
                centerColor2 = Color.parseColor("#9296FF"),
                endColor = Color.parseColor("#1EB0FF"),
                strokeWidth =1.5f,
                cornerRadiusDp = 24f,
            )
            // These are raw pixels, not dp, and this calls TextView.setPadding rather than this
            // class's override.
            setPadding(34,20,34,20)
            maxWidth = ScreenDensityUtil.dpToPx(maxValue)
            minHeight = ScreenDensityUtil.dpToPx(36f)
            textSize = 14f
            setLineSpacing(0f, 1.2f)
            gravity = Gravity.CENTER_VERTICAL
            visibility = View.GONE
            highlightColor = Color.TRANSPARENT
            setTextColor(Color.parseColor("#FFFFFF"))
        }

    }

    /**
     * Posted so that height and lineCount reflect text set in the same frame after layout. With
     * the default maxLines of Int.MAX_VALUE the lineCount test never passes, so no scroll happens
     * until setMaxLines gives a real limit.
     */
    private fun checkScroll() {
        this.post {
            if (textView.height>scrollViewHeight && textView.height >textViewLastHeight && textView.lineCount >= maxLines) {
                textViewLastHeight = textView.height
                Log.d("jianglian","scrollTo:${textView.height}")
                emptyView.visibility = View.VISIBLE
                isScrolled = true
                // Scrolling by the full text height is clamped by ScrollView to the bottom edge.
                scrollView.scrollTo(0,textView.height)
            }
        }
    }

    /**
     * 设置全文本并重置状态
     */
    fun setText(text: CharSequence) {
        // Pending ticks are stopped and both offsets are zeroed, so typing restarts at the first
        // character. Highlights are scanned again from offset 0 on the next spanText call.
        stopTyping()
        fullText.clear()
        fullText.append(text)
        currentLength = 0
        lastLength = 0
    }

    private fun spanText(){
        //改变高亮文本
        if (fullText.length < lastLength)  return
        try {
            // Example: lastLength 5, fullText "hello world", phrase "o". The new part " world" has
            // a match at index 2, so the span covers 7..8. Only matches lying wholly inside the
            // new part are found.
            val subSequence = fullText.subSequence(lastLength, fullText.length)
            subSequence.toString().apply {
                highLight?.forEach {
                    var index = indexOf(it, startIndex = 0)
                    while (index >= 0) {
                        val length = it.length
                        fullText.setSpan(
                            ForegroundColorSpan(Color.parseColor("#FFF917")),
                            lastLength + index, lastLength + index+length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The search resumes after the match, so occurrences never overlap.
                        index = indexOf(it, startIndex = index + length)
                    }
                }
            }
            // Advanced only when spanning succeeds; an exception is logged and the offset stays
            // put.
            lastLength = fullText.length

        } catch (e: Exception) {
            Log.d("jianglian78","e:${e.message}")
        }
    }

    /**
     * 动态追加文本内容
     */
    fun append(text: CharSequence) {
       //设置字体颜色
        fullText.append(text)
        // Spans placed on fullText carry into the prefixes shown, so highlights appear as their
        // characters are typed.
        spanText()
        Log.d("jianglian78","append text isTyping:$isTyping,isStartTyping:$isStartTyping")
        // Resumes at a fixed 230 ms interval after a run has finished, from the current position.
        if (!isTyping && isStartTyping) {
            startTyping(230) // 自动继续打字机动画
        }
    }

    /**
     * 开始打字动画
     * @param delayMillis 打字间隔
     */
    fun startTyping(delayMillis: Long) {
        // 重置点击事件
        this.setOnClickListener(null)
        textView.visibility = View.VISIBLE
        // Cancels any earlier Runnable so only one tick chain runs; currentLength is kept, so
        // typing continues where it stopped.
        stopTyping()
        Log.d("jianglian78","startTyping begin")
        // Returns with nothing left to show, and no callback fires.
        if (currentLength >= fullText.length) return

        Log.d("jianglian78","startTyping run")
        isTyping = true
        typingRunnable = object : Runnable {
            override fun run() {
                if (currentLength < fullText.length) {
                    textView.text = fullText.subSequence(0, ++currentLength)
                    checkScroll()
                    // After the last character: isTyping is cleared, showPackView fires if
                    // enabled, then onEnd.
                    if (currentLength < fullText.length) {
                        handler.postDelayed(this, delayMillis)

                    } else {
                        isTyping = false
                        if (shouldShowPackView) textPlayEndCallback?.showPackView()
                        textPlayEndCallback?.onEnd()
                    }
                } else {
                    isTyping = false
                    if (shouldShowPackView) textPlayEndCallback?.showPackView()
                    textPlayEndCallback?.onEnd()
                }
            }
        }
        // The first character is posted without delay; later ones wait delayMillis each.
        handler.post(typingRunnable!!)
    }

    fun setTextPlayEndCallback(callback:TextPlayEndCallback){
        this.textPlayEndCallback = callback
    }

    /**
     * 直接显示文本
     */
    fun setTextShow(text: CharSequence, listener: OnClickListener) {
        // The text goes straight to textView and bypasses fullText, so a later openTextView shows
        // fullText instead. The listener is set on textView, not on this view.
        stopTyping()
        textView.visibility = View.VISIBLE
        textView.text = text
        textView.setOnClickListener(listener)
    }

    /**
     * 设置已回答
     */
    fun setTextShowAlreadyAnswer(text: CharSequence) {
        this.setOnClickListener(null)
        stopTyping()
        textView.visibility = View.VISIBLE
        // Shows the whole answer at once with highlights; currentLength is left untouched.
        fullText.clear()
        fullText.append(text)
        spanText()
        textView.text = fullText
    }

    /**
     * May be called when idle; it removes only the pending tick.
     */
    fun stopTyping() {
        typingRunnable?.let {
            handler.removeCallbacks(it)
        }
        typingRunnable = null
        isTyping = false
    }

    fun openTextView() {
        // Shows all of fullText, including characters not yet typed.
        textView.text = fullText
        if (isScrolled) {
            emptyView.visibility = View.VISIBLE
        }
        openType = 1
        textView.setCompoundDrawables(null, null, null, null)
        textView.isClickable = false
        textView.setOnClickListener(null)
        if(shouldShowPackView) textPlayEndCallback?.showPackView()
    }

    fun packTextView() {
        // Collapses the view to a label with an arrow on its right; tapping the label calls
        // openTextView.
        textView.text = "展开"
        if (isScrolled) {
            emptyView.visibility = View.GONE
        }
        openType = 0
        ContextCompat.getDrawable(context,R.drawable.youxue_icon_xiajiao)?.let {
            // setCompoundDrawables draws using the bounds it is given, so they must be set first.
            it.setBounds(0,0,ScreenDensityUtil.dpToPx(6f),ScreenDensityUtil.dpToPx(7.5f))
            textView.setCompoundDrawables(null, null, it, null)
            textView.compoundDrawablePadding = 10
        }
        textView.isClickable = true
        textView.setOnClickListener { openTextView() }
    }

    fun setShouldShowPackView(shouldShow: Boolean) {
        shouldShowPackView = shouldShow
    }
    /**
     * 资源回收
     */
    fun reset() {
        emptyView.visibility = View.GONE
        fullText.clear()
        textView.visibility = View.GONE
        textView.text = null
        // Dropped so a reused view does not notify the previous listener.
        textPlayEndCallback = null
        currentLength = 0
        stopTyping()
        shouldShowPackView = false
        isTyping  =  false
        textViewLastHeight = 0
        isScrolled = false
        lastLength = 0
        isStartTyping = false
    }

    fun setHighLightList(highLight: ArrayList<String>) {
        // The list is kept by reference and applied on the next spanText call.
        this.highLight = highLight
        Log.d("jianglian78", "current highLight:$highLight")
    }

    fun setIsStartTyping(isStartTyping:Boolean){
       this.isStartTyping = isStartTyping
    }

    fun setMaxLines(maxLines:Int){
        this.maxLines = maxLines
        // Re-checks at once, since a new limit may already be exceeded.
        checkScroll()
    }

    /**
     * Padding is redirected to textView; this FrameLayout itself never receives padding.
     */
    override fun setPadding(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        textView.setPadding(left,top,right,bottom)
    }

    override fun setPaddingRelative(
        start: Int,
        top: Int,
        end: Int,
        bottom: Int
    ) {
        textView.setPaddingRelative(start,top,end,bottom)
    }

    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
        return
    }

    /**
     * Has an effect only when textView's background is a GradientDrawable.
     */
    fun setTVBackgroundColor(color :Int) {
        (textView.background as? GradientDrawable)?.setColor(color)
    }

    fun setCornerRadius(radius: Float) {
        (textView.background as? GradientDrawable)?.cornerRadius = radius
    }


    fun resetTextViewClick(){
        textView.setOnClickListener(null)
    }

}
