/*
 * Inflates a configurable chat input bar into the given container and forwards clicks on its
 * hot-word, input and toggle views to one shared listener. It also drives an "only see teacher
 * comments" toggle that is set by two flags: onlyTeacherTag, flipped by the user's taps, and
 * onlyTeacherSvTag, set from outside through updateOnlySeeTeacherCtlStatus. While the outside flag
 * is set, taps are refused with a toast. The toggle icon is picked from the four flag
 * combinations, using online skin images when they load and bundled drawables otherwise.
 * updateShutUpStatus switches the input between its muted and enabled look.
 */
package com.dradenor.yike.mvp.plugin.chat2.func.view

import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.homework.common.net.model.v1.InClassSkin
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ToastUtils
import com.dradenor.yike.mvp.plugin.chat2.func.DiffConfigure
import com.dradenor.yike.mvp.util.ChangeSkinUtil

/**
 * The layout and two clickable view ids come from diffConfigure; the listener stays nullable so
 * that release can drop it.
 */
class MixChatBtnView(
    val container: ViewGroup,
    diffConfigure: DiffConfigure,
    private var onClickListener: View.OnClickListener?) : IChatBtnView {

    /**
     * 用于显示:说点什么
     */
    private val chatContainer: ViewGroup
    private var inputLayout: LinearLayout? = null
    private var textInput: TextView? = null
    private var imageInput: ImageView? = null

    /**
     * Non-null, so the inflated layout must contain this background view.
     */
    private val inputBg: FrameLayout
    /**
     * Read once at construction; changeInputBgSkin may write a fallback colour back into it.
     */
    private val hotWord: InClassSkin.HotWord

    private var onlyTeacher: ImageView? = null


    /**
     * The user's own toggle state, changed only by taps on the toggle icon while onlyTeacherSvTag
     * is false.
     */
    var onlyTeacherTag: Boolean = false
        private set
    //只看老师评论
    var onlyTeacherSvTag: Boolean = false


    init {

        // The layout is inflated without a parent and then added with MATCH_PARENT in both
        // directions.
        chatContainer = LayoutInflater.from(container.context).inflate(diffConfigure.configLayout(), null, false) as ViewGroup
        container.addView(chatContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // The hot-word view is optional, so clicks are wired only if it is found.
        chatContainer.findViewById<View>(diffConfigure.hotWordClickView())?.run {
            // The listener is read at click time, so clicks after release reach no one.
            setOnClickListener { onClickListener?.onClick(it) }
        }
        // Unlike the hot-word view, this result is used without a null check, so the layout must
        // contain the input click view.
        chatContainer.findViewById<View>(diffConfigure.inputClickView()).setOnClickListener { onClickListener?.onClick(it) }


        inputLayout = chatContainer.findViewById(R.id.attack_chat_input_layout)
        textInput = chatContainer.findViewById(R.id.attack_chat_input)
        imageInput = chatContainer.findViewById(R.id.attack_teacher_confirm_image)
        inputBg = chatContainer.findViewById(R.id.attack_chat_input_layout_bg)
        hotWord = ChangeSkinUtil.getInClassByJsonObject().hotWord

        //只看老师评论
        onlyTeacher = chatContainer.findViewById<ImageView>(R.id.attack_chat_input_only_teacher)?.apply {
            setOnClickListener {
                // When the outside flag is set, the tap only shows a toast, and neither the state
                // nor the listener is touched.
                if (onlyTeacherSvTag) {
                    ToastUtils.showShortToast("老师已打开\"只看老师评论\"功能，无法自行关闭")
                    return@setOnClickListener
                }
                // The tag is flipped before the redraw so that the icon matches the new state, and
                // only then is the listener told.
                onlyTeacherTag = !onlyTeacherTag
                setOnlyTeacherImg()
                onClickListener?.onClick(it)
            }
        }


        // changeSkin sets the icon only when an online skin with hot-word data is active;
        // otherwise the layout's own image stays until the first toggle or outside update.
        changeSkin()
    }


    /**
     * false means muted: the content is centred, the image is shown and the text has no padding.
     * true restores the hint with 10dp of left padding.
     */
    fun updateShutUpStatus(isEnable: Boolean) {
        if (!isEnable) {
            inputLayout?.gravity = Gravity.CENTER
            imageInput?.visibility = View.VISIBLE
            textInput?.text = "禁言中"
            textInput?.setPadding(0, 0, 0, 0)

            changeInputBgSkin(false)
        } else {
            inputLayout?.gravity = Gravity.CENTER_VERTICAL
            imageInput?.visibility = View.GONE
            textInput?.text = "说点什么"
            textInput?.setPadding(ScreenDensityUtil.dpToPx(10f), 0, 0, 0)

            changeInputBgSkin(true)
        }

    }

    /**
     * An empty disabled colour falls back to the enabled colour. The fallback is stored in
     * hotWord, so later calls see it as set.
     */
    private fun changeInputBgSkin(isEnable: Boolean) {
        if (TextUtils.isEmpty(hotWord.hotWordInputDisabledBgColor)) {
            hotWord.hotWordInputDisabledBgColor = hotWord.hotWordInputBgColor
        }
        ChangeSkinUtil.setBgColor(inputBg,
                if (isEnable) hotWord.hotWordInputBgColor else hotWord.hotWordInputDisabledBgColor,
                null, null, null, null, ScreenDensityUtil.dpToPxPrecise(113f))
    }

    fun changeSkin() {
        // Nothing is restyled unless an online skin is active and it carries hot-word data.
        if (!ChangeSkinUtil.isOnlineSkinType() || hotWord.isEmpty()) {
            return
        }

        ChangeSkinUtil.setBgColor(chatContainer.findViewById<View>(R.id.attack_chat_input_bg), hotWord.hotWordSuperBgColor,
                null, null, null, null, ScreenDensityUtil.dpToPxPrecise(4f))
        setOnlyTeacherImg()

    }


    fun release() {
        onClickListener = null
    }

    /**
     * Builds the skin path plus "/" plus an image name plus ".png". For example, onlyTeacherTag
     * true with onlyTeacherSvTag false uses chatTeacherOnlineBtnImgOn. It falls back to defaultImg
     * when there is no online skin, no teacherOnlineView data, or no loaded bitmap.
     */
    fun setOnlyTeacherImg() {
        if (!ChangeSkinUtil.isOnlineSkinType()) {
            defaultImg()
            return
        }

        val teacherOnlineView = ChangeSkinUtil.getInClassByJsonObject().teacherOnlineView
        if (teacherOnlineView == null || teacherOnlineView.isEmpty()) {
            defaultImg()
            return
        }

        val loadPic = ChangeSkinUtil.loadPic(ChangeSkinUtil.getInclassSkinPath() + "/" + (when (onlyTeacherTag) {
            true -> if (onlyTeacherSvTag) teacherOnlineView.chatTeacherOnlineTeacherSvBtnImgOn else teacherOnlineView.chatTeacherOnlineBtnImgOn
            false -> if (onlyTeacherSvTag) teacherOnlineView.chatTeacherOnlineTeacherSvBtnImgOff else teacherOnlineView.chatTeacherOnlineBtnImgOff
        } + ".png"))
        if (loadPic == null) {
            defaultImg()
            return
        }
        onlyTeacher?.setImageDrawable(BitmapDrawable(container.resources, loadPic))
    }

    /**
     * Uses the same four-way choice as the skin images, but picks bundled drawables.
     */
    private fun defaultImg() {
        val unique = when (onlyTeacherTag) {
            true -> if (onlyTeacherSvTag) R.drawable.attack_chat_lock_sv_on else R.drawable.attack_chat_lock_on
            false -> if (onlyTeacherSvTag) R.drawable.attack_chat_lock_sv_off else R.drawable.attack_chat_lock_off
        }
        onlyTeacher?.setImageResource(unique)
    }

    /**
     * Repeated calls with the same value are ignored. This changes only the outside flag and
     * leaves the user's onlyTeacherTag alone.
     */
    fun updateOnlySeeTeacherCtlStatus(onlySeeTeacher: Boolean) {
        if (onlyTeacherSvTag == onlySeeTeacher) {
            return
        }

        onlyTeacherSvTag = onlySeeTeacher
        setOnlyTeacherImg()
    }
}
