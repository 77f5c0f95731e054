/*
 * Shows a chat message as a short-lived banner across the top of a given container. The
 * constructor inflates the banner, tints its background from the room size configuration and
 * attaches it; renderCommentTopView then fills its text and calls show. The text is a centred
 * icon, then a coloured sender tag chosen by message type and sender, then the message content.
 * show fades the banner in and schedules a fade-out after the display time on a main-looper
 * Handler. Each call clears that Handler's callbacks and the previous animators, so only the
 * newest message's timing applies.
 */
package com.dradenor.yike.mvp.plugin.chat2.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ActivityUtils2
import com.baidu.media.LiveCommonHelper
import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils

/**
 * 评论想顶部吐司提示
 */
class MixChatCommentTopView constructor(private val container: ViewGroup , private val courseId : Long , private val lessonId : Long) {

    companion object {
        val TAG = MixChatCommentTopView::class.simpleName
        /**
         * Display time in seconds for a message whose showSeconds is zero or negative;
         * renderCommentTopView turns it into 8000 ms.
         */
        val DEFAULT_SHOWSECONDS = 8
    }

    /**
     * Image span that centres its drawable vertically on the text line instead of resting it on
     * the baseline, and leaves a 4dp gap after it.
     */
    inner class CenterImageSpan : ImageSpan {

        constructor(drawable: Drawable): super(drawable)

        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            try {

                val drawable = drawable
                val rect = drawable.bounds
                if (fm != null) {

                    val localFontMetricsInt = paint.fontMetricsInt
                    // i is the text line height and i2 the drawable height; the line becomes
                    // exactly i2 tall with its centre i/4 above the baseline, e.g. i=40, i2=32
                    // gives ascent -26 and descent 6.
                    val i = localFontMetricsInt.bottom - localFontMetricsInt.top
                    val i2 = rect.bottom - rect.top
                    val distance = i2 / 2 - i / 4

                    fm.ascent = -(i2 / 2 + i / 4)
                    fm.top = fm.ascent
                    fm.bottom = distance
                    fm.descent = distance
                }
                // Width is the drawable's right edge plus a 4dp gap before the tag text; on
                // failure only the gap is reserved.
                return rect.right + ScreenDensityUtil.dpToPx(4f)
            } catch (e: Exception) {
                log.e(TAG, "CenterImageSpan getSize exception [" + e.printStackTrace() + "]")
                return ScreenDensityUtil.dpToPx(4f)
            }

        }

        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            try {
                val drawable = drawable
                val lineMetricsInt = paint.fontMetricsInt
                // Midpoint of the text between ascent and descent around baseline y, minus half
                // the drawable height; e.g. y=100, ascent -30, descent 8, height 32 gives
                // (108+70)/2-16 = 73.
                val position = (y + lineMetricsInt.descent + y + lineMetricsInt.ascent) / 2 - drawable.bounds.bottom / 2
                // save/restore keeps the translation from affecting later drawing on the shared
                // canvas.
                canvas.save()
                canvas.translate(x, position.toFloat())
                drawable.draw(canvas)
                canvas.restore()
            } catch (e: Exception) {
                log.e(TAG, "CenterImageSpan draw exception [" + e.printStackTrace() + "]")
            }

        }
    }

    private val log = TaggedLogger("chat", false)
    private var commentTopview: ViewGroup
    private val mContext = container.context
    private var mCommentTagTv: TextView? = null
    private var mTeachingInitroom: TeachingInitroom? = null
    /**
     * Main-looper handler holding the pending fade-out; show clears all of its callbacks, so
     * anything else posted here would be dropped too.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Animators from the latest show call, kept so the next call can cancel them.
     */
    private var mFadeIn: ObjectAnimator? = null
    private var mFadeOut: ObjectAnimator? = null

    init {

        commentTopview = LayoutInflater.from(mContext).inflate(R.layout.chat_comment_topview , null , false) as ViewGroup

        val rcdInClassSizeUtils = RcdInClassSizeUtils.getInstance()

        // 背景色
        val assistRightBgColor = rcdInClassSizeUtils.assistTeacherArea
        // Background prefers the assist-teacher area colour, then the chat list colour; when
        // neither is set the layout's own background stays.
        if (assistRightBgColor != null && !TextUtils.isEmpty(assistRightBgColor.bgColr)) {
            commentTopview.setBackgroundColor(RcdInClassSizeUtils.transColor(assistRightBgColor.bgColr))
        } else {
            val size = rcdInClassSizeUtils.chatListSize
            if (size != null && size.bgColr != null) {
                commentTopview.setBackgroundColor(RcdInClassSizeUtils.transColor(size.bgColr))
            }
        }
        // Room data is read once here and show reads its chat-top switch, so later cache updates
        // are not seen by this instance.
        mTeachingInitroom = InitRoomCache.getInstance().getValue(courseId , lessonId)
        addChatCommentTopView()
    }

    private fun addChatCommentTopView() {
        // Adds the banner full-width with wrapped height and caches the tag TextView that
        // renderCommentTopView writes into.
        commentTopview?.let {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            container.addView(it , params)
            mCommentTagTv = it.findViewById(R.id.chat_comment_topview_tag_tv)
        }
    }

    /**
     * Takes its display time in milliseconds. It does nothing when the context is finished or the
     * chat-top switch is off; if any link of the switch chain is null, the !! throws and the catch
     * hides the banner by setting alpha to 0.
     */
    @SuppressLint("Recycle")
    private fun show(showSeconds : Int) {

        log.e(TAG , "  show  ")
        try {

            // 页面已经销毁
            if (ActivityUtils2.isContextFinished(mContext)) {
                return
            }

            //判断下开关
            if (StyleConfigDTO.isSwitchOn(mTeachingInitroom?.studentTplConf?.styleConfigDTO?.chatTop?.showSwitch!!)) {

                // 淡入淡出动画
                val fadeIn = ObjectAnimator.ofFloat(commentTopview, "alpha", 0F, 1F).setDuration(250)
                val fadeOut = ObjectAnimator.ofFloat(commentTopview, "alpha", 1F, 0F).setDuration(250)
                // When the fade-out ends, the listener removes itself and clears pending callbacks
                // and both animators, so a finished banner leaves nothing scheduled.
                fadeOut.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        log.e(TAG , "  hide  showSeconds = $showSeconds")
                        fadeOut.removeListener(this)
                        mHandler.removeCallbacksAndMessages(null)
                        fadeIn.cancel()
                        fadeOut.cancel()
                    }
                })

                // Cancels the previous message's animators before replacing them, so an older
                // fade-out cannot hide this message.
                mFadeIn?.cancel()
                mFadeOut?.cancel()
                mFadeIn = fadeIn
                mFadeOut = fadeOut

                // 清空渲染队列
                mHandler.removeCallbacksAndMessages(null)
                commentTopview.alpha = 1F

                // 淡入动画
                fadeIn.start()

                mHandler.postDelayed({

                    // 淡出动画
                    if (fadeOut.isRunning) {
                        fadeOut.cancel()
                    }
                    fadeOut.start()
                }, showSeconds.toLong())
            }
        } catch (e: Exception) {
            log.e(TAG, "show Exception  $e")
            mHandler.removeCallbacksAndMessages(null)
            commentTopview.alpha = 0F
        }

    }

    /**
     * Builds the banner text from chatMsgInfo and shows it; it returns early once the context is
     * finished.
     */
    fun renderCommentTopView(chatMsgInfo: ChatMsgInfo) {

        if (ActivityUtils2.isContextFinished(mContext)) {
            return
        }

        log.e(TAG, "updateData  chatMsgInfo = [$chatMsgInfo]")

        // The single space is the placeholder that the icon span covers over range 0..1; if the
        // drawable is missing, it stays a plain space.
        val spannableStringBuilder = SpannableStringBuilder(" ")
        ResourcesCompat.getDrawable(mContext.resources, R.drawable.chat_comment_top_view_people , null)?.apply {
            // ImageSpan sizes and draws by the drawable's bounds, so these are set to the
            // intrinsic size first.
            setBounds(0 , 0 , intrinsicWidth , intrinsicHeight)
            spannableStringBuilder.setSpan(CenterImageSpan(this), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        var color = mContext.resources.getColor(R.color.zyb_chat_system_msg_color)
        // attrType 0 splits into own messages (self tag, self colour) and others (member tag with
        // uname, member colour). Types 1 and 2 use fixed teacher and topic tags in the system
        // colour, and any other value is treated like another member.
        val tip: String = when (chatMsgInfo.attrType) {
            0 -> {
                    if (chatMsgInfo.uid == LiveCommonHelper.getInstance().getUserId()) {
                        color = mContext.resources.getColor(R.color.zyb_chat_self_msg_color)
                        mContext.resources.getString(R.string.chat_comment_topview_self_tag)
                    } else {
                        color = mContext.resources.getColor(R.color.zyb_chat_member_msg_color)
                        mContext.getString(R.string.chat_member_chat_tag , chatMsgInfo.uname)
                    }
                }
            1 -> mContext.resources.getString(R.string.chat_comment_topview_teacher_tag)
            2 -> mContext.resources.getString(R.string.chat_comment_topview_topic_tag)
            else -> {
                color = mContext.resources.getColor(R.color.zyb_chat_member_msg_color)
                mContext.getString(R.string.chat_member_chat_tag , chatMsgInfo.uname)
            }
        }

        val stNick = SpannableString(tip)
        stNick.setSpan(ForegroundColorSpan(color), 0, tip.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableStringBuilder.append(stNick)

        val content = chatMsgInfo.content
        val stContent = SpannableString(content)
        val contentColor = mContext.resources.getColor(R.color.zyb_chat_comment_top_view_content_color)
        stContent.setSpan(ForegroundColorSpan(contentColor), 0, content.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableStringBuilder.append(stContent)

        // 设置内容
        mCommentTagTv?.let {
            it.text = spannableStringBuilder
        }

        // 渲染出来
        if (chatMsgInfo.showSeconds <= 0) {
            chatMsgInfo.showSeconds = DEFAULT_SHOWSECONDS
        }
        show(chatMsgInfo.showSeconds * 1000)

    }
}
