/*
 * Shows a tutor's name and an online or offline state beside a chat button. initLayout inflates
 * the layout from configLayoutId, binds the subviews, forces the offline state and waits for the
 * first layout before rounding the chat button. setTutorInfo feeds the name and status in.
 * changeStatus records the state in currentType, swaps the icons and text color, then repaints the
 * button, and isOnline and isShowing both read currentType. The subviews are lateinit and bound
 * only in initLayout, so every other method needs it to have run first.
 */
package com.dradenor.yike.mvp.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baidu.homework.livecommon.baseroom.model.AssistantInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.util.DrawableUtil

open class TutorAvatarView : BaseAvatarView<TutorAvatarView.TeacherStateType> {

    constructor(context: Context) : super(context)

    /**
     * Each method passes this to PatchProxy.proxy and returns at once when the result reports
     * isSupported; it starts null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    /**
     * 控件状态
     */
    private var currentType: TeacherStateType? = null

    /**
     * inflate with a root and attachToRoot true returns the root, so this holds this view itself.
     */
    private var mainView: View? = null
    private lateinit var tvChat: TextView
    private lateinit var ivOnlineIcon: ImageView
    private lateinit var ivTutorArrow: ImageView
    private lateinit var tvChatText: TextView
    private lateinit var ivAvatarOnline: ImageView
    private lateinit var tvName: TextView

    /**
     * currentType starts null, so the first changeStatus call, with either value, always passes
     * the equality check and is applied.
     */
    enum class TeacherStateType {
        ONLINE_VIEW, OFFLINE_VIEW
    }

    override fun initLayout() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79000, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
        mainView = LayoutInflater.from(mContext).inflate(configLayoutId(), this, true)
        tvChat = findViewById(2131366829)
        ivOnlineIcon = findViewById(2131364164)
        ivTutorArrow = findViewById(2131364173)
        tvChatText = findViewById(2131366833)
        ivAvatarOnline = findViewById(2131364156)
        tvName = findViewById(2131366845)
        // Runs before layout, so setBtnBackground sees a measured height of 0 and uses radius 0f;
        // initViewSize corrects this after the first layout.
        changeStatus(TeacherStateType.OFFLINE_VIEW)
        initViewSize()
    }

    override fun release() {}

    /**
     * 是否在线
     */
    val isOnline: Boolean
        get() = currentType == TeacherStateType.ONLINE_VIEW

    override fun isShowing(): Boolean {
        return currentType == TeacherStateType.ONLINE_VIEW
    }

    private fun initViewSize() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79001, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
        tvChat.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79012, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
                // Removed on its first call, so the background is set once after layout; later
                // repaints come from changeStatus.
                tvChat.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                setBtnBackground()
            }
        })
    }

    private fun setBtnBackground() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79002, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
        val height = tvChat.getMeasuredHeight()
        // Half the measured height as the corner radius rounds the ends fully, so a 48 px button
        // gets 24f. The fill color depends on isOnline, so currentType must already be set.
        tvChat.setBackground(DrawableUtil.generateCircleDrawable(height / 2f, Color.parseColor(if (isOnline) "#00a3ff" else "#6757da")))
    }

    /**
     * 点击聊天事件
     */
    fun setOnChatListener(listener: View.OnClickListener) {
        if (PatchProxy.proxy(arrayOf<View.OnClickListener?>(listener), this, changeQuickRedirect, false, 79004, arrayOf<Class<*>?>(View.OnClickListener::class.java), Void.TYPE).isSupported) return
        // Replaces any earlier click listener on tvChat.
        tvChat.setOnClickListener { view -> listener.onClick(view) }
    }

    fun setTutorInfo(assistantInfo: AssistantInfo?) {
        if (PatchProxy.proxy(arrayOf<AssistantInfo?>(assistantInfo), this, changeQuickRedirect, false, 79005, arrayOf<Class<*>?>(AssistantInfo::class.java), Void.TYPE).isSupported) return
        ivAvatarOnline.setImageResource(2131235234)
        var localName: String = "暂无"
        // A null info or an empty short name keeps the placeholder and leaves the state unchanged.
        // Otherwise, for example name "A" with status 1, the view goes online and shows "辅导:A".
        if (assistantInfo != null && !TextUtils.isEmpty(assistantInfo.assistantShortName)) {
            localName = assistantInfo.assistantShortName
            // Status 1 switches to online. Other values switch to offline.
            if (assistantInfo.assistantOnlineStatus == 1) {
                changeStatus(TeacherStateType.ONLINE_VIEW)
            } else {
                changeStatus(TeacherStateType.OFFLINE_VIEW)
            }
        }
        setTutorName(localName)
    }

    @SuppressLint("SetTextI18n")
    fun setTutorName(showName: String) {
        if (PatchProxy.proxy(arrayOf<String?>(showName), this, changeQuickRedirect, false, 79006, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) return
        tvName.setText("辅导:$showName")
    }

    /**
     * 修改控件状态
     */
    override fun changeStatus(newType: TeacherStateType) {
        if (PatchProxy.proxy(arrayOf<TeacherStateType?>(newType), this, changeQuickRedirect, false, 79003, arrayOf<Class<*>?>(TeacherStateType::class.java), Void.TYPE).isSupported) return
        // Runs before the equality check, so even a repeated state stops any running animation.
        clearAnimation()
        if (currentType == newType) {
            return
        }
        currentType = newType
        when (newType) {
            TeacherStateType.ONLINE_VIEW -> {
                ivOnlineIcon.setImageResource(2131235249)
                ivTutorArrow.setImageResource(2131235222)
                tvChatText.setTextColor(ContextCompat.getColor(getContext(), 2131102061))
            }

            TeacherStateType.OFFLINE_VIEW -> {
                ivOnlineIcon.setImageDrawable(null)
                ivTutorArrow.setImageResource(2131235223)
                tvChatText.setTextColor(ContextCompat.getColor(getContext(), 2131100283))
            }

            else -> {}
        }
        // Must come after currentType is assigned, because the color chosen inside reads isOnline.
        setBtnBackground()
    }

    /**
     * An override must supply a layout holding every id looked up in initLayout.
     */
    open fun configLayoutId(): Int {
        return 2131559835
    }

    open fun configThemeType(): Int {
        return 1
    }
}
