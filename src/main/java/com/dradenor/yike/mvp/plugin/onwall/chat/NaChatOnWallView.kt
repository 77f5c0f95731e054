/*
 * Shows chat messages as cards pinned on a wall, driven by signal messages inside a resizable
 * FrameLayout root. LOAD builds the root once and installs a size listener that recomputes a
 * three-column grid and rescales existing cards. UPDATE passes the signal to updateView, which
 * either rebuilds a card from recovered data or applies an add, position, delete or drag action.
 * Cards are found again by an Int tag equal to the signal's index, and each handled signal is
 * reported to the trace collector. DESTROY notifies the listener and calls release, so LOAD must
 * come before any UPDATE can place a card.
 */
package com.dradenor.yike.mvp.plugin.onwall.chat

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.utils.ViewUtils
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.homework.livecommon.widget.RoundRecyclingImageView
import com.baidu.homework.livecommon.widget.SizeChangeFrameLayout
import com.baidu.media.AppContext2
import com.baidu.media.CircleBitmapTransformer
import com.baidu.media.DebugSwitches
import com.baidu.media.dpToPx
import com.baidu.media.SignalModel
import com.rennoren.R
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView
import com.dradenor.yike.mvp.container.base.ContainerStatus
import com.dradenor.yike.mvp.container.base.LifeOperate
import com.dradenor.yike.mvp.container.base.data.ContainerInfo
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import org.json.JSONObject

class NaChatOnWallView(containerInfo: ContainerInfo, var service: NaChatOnWallComponentService) : AbsLifeCycleContainerView(containerInfo) {

    /**
     * Overwritten in init from the service; these rates convert signal coordinates into view
     * pixels.
     */
    private var uiWidthRate = 1.203f
    private var uiHeightRate = 1.0f
    /**
     * Ratio of the root width to the service's parent width when the root is wider; only the
     * drag-move X position is multiplied by it.
     */
    private var mFullScreenScale = 1.0f
    /**
     * Recomputed in the size listener as the width of one of three columns, e.g. w=1000,
     * marginSide=20, marginCenter=40 gives (1000-40-80)/3 ≈ 293.3.
     */
    private var defaultChildWidth = dpToPx(150f)
    private val mDefaultBaseWidth: Float = 1280f// 基础宽度
    /**
     * X of a card by index % 3: slot 0 is the middle column, slot 1 the right column and slot 2
     * the left edge. With the numbers above this becomes [353.3, 686.7, 20].
     */
    private var marginLeft = arrayOf<Float>(dpToPx(181.5f), dpToPx(352.5f), dpToPx(10))
    private val marginSide = dpToPx(10)
    private val marginCenter = dpToPx(20)

    //位置Map，存储View的Y坐标
    private val posArray = arrayOfNulls<Float>(6)


    private var isAddedView = false

    override fun runNormalCommand(function: String?, param: String?) {
    }

    /**
     * Marks the container active and copies the service's coordinate rates before any lifecycle
     * call.
     */
    init {
        updateContainerStatus(ContainerStatus.ACTIVE)
        uiWidthRate = service.uiWidthRate
        uiHeightRate = service.uiHeightRate
    }

    /**
     * Logs every operation except LOAD, UPDATE and DESTROY, then dispatches those three.
     */
    override fun onLifeCycleChange(operate: LifeOperate, param: JSONObject?) {
        when (operate) {
            LifeOperate.LOAD, LifeOperate.UPDATE, LifeOperate.DESTROY -> {
            }
            else -> {
                log("ChatOnWallView onLifeCycleChange operate = ${operate.operate}")
            }
        }
        when (operate) {
            LifeOperate.LOAD -> {
                // The root is created only once and only with an activity context; a repeated LOAD
                // while a root exists does nothing.
                if (mRootLayout == null && containerInfo.activityContext != null) {
                    val newView = SizeChangeFrameLayout(containerInfo.activityContext)
                    newView.setSizeChangedListener { w, h, oldw, oldh ->
                        log("ChatOnWallView  setSizeChangedListener = ${operate.operate} , uiWidthRate = ${uiWidthRate} w = $w , h = $h ，oldw = $oldw , oldh $oldh")
                        // E.g. parentViewWidth=800 and w=1000 give mFullScreenScale=1.25; the
                        // branches below may overwrite it.
                        if (service.parentViewWidth < w) {
                            mFullScreenScale = w / service.parentViewWidth.toFloat()
                        }
                        defaultChildWidth = (w - marginSide * 2 - marginCenter * 2) / 3f
                        log("ChatOnWallView setSizeChangedListener operate = ${operate.operate} , uiWidthRate = ${uiWidthRate}  defaultChildWidth = $defaultChildWidth , mFullScreenScale = $mFullScreenScale")
                        marginLeft = arrayOf(marginSide + defaultChildWidth + marginCenter, marginSide + marginCenter * 2 + defaultChildWidth * 2, marginSide.toFloat())
                        // The first layout (old size 0) only sets up the column geometry; there
                        // are no earlier positions to rescale.
                        if (oldw == 0 || oldh == 0) {
                            return@setSizeChangedListener
                        }
                        // Shrinking 1000 to 500 gives scale 0.5, so each child's X and positive
                        // width are halved while Y is left unchanged.
                        val scale = w.toFloat() / oldw
                        val count = mRootLayout!!.childCount
                        // Shrinking resets the fullscreen scale to 1, and growing sets it to this
                        // resize's ratio.
                        if (w < oldw) {
                            //大屏切换到小屏
                            mFullScreenScale = 1f
                            for (position in 0 until count) {
                                val childView = mRootLayout!!.getChildAt(position)
                                val param = childView.layoutParams
                                log("ChatOnWallView setSizeChangedListener(), 缩放 scale $scale , 父width = ${newView.width} ，自己param.width = ${param.width} ")
                                // Only positive widths are scaled, so MATCH_PARENT and
                                // WRAP_CONTENT (negative constants) keep their meaning.
                                if (param.width > 0) param.width = (param.width * scale).toInt()
                                childView.layoutParams = param
                                moveView(childView, childView.x * scale, childView.y)
                            }
                        } else {
                            mFullScreenScale = scale
                            //小屏切换到大屏
                            for (position in 0 until count) {
                                val childView = mRootLayout!!.getChildAt(position)
                                moveView(childView, childView.x * scale, childView.y)
                                val param = childView.layoutParams
                                val width = (param.width * scale).toInt()
                                log("ChatOnWallView setSizeChangedListener() , 放大 scale = $scale width = $width ，param.width = ${param.width} ")
                                if (param.width > 0) param.width = width
                                childView.layoutParams = param
                            }
                        }
                        val root = mRootLayout!!
                        // Posted so the new child layout params are applied in a layout pass after
                        // the current size change ends.
                        root.post {
                            root.requestLayout()
                        }
                    }
                    // Adds a visible label to the root on debug or QA builds, or when the switch
                    // is on.
                    if (DebugSwitches.isEnabled("native_on_wall") || AppContext2.isQaOrDebug()) {
                        val textView = TextView(containerInfo.activityContext)
                        textView.text = "Native聊天上墙"
                        textView.setTextColor(containerInfo.activityContext.resources.getColor(R.color.main_green))
                        val frameLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        frameLayoutParams.gravity = Gravity.BOTTOM
                        textView.layoutParams = frameLayoutParams
                        newView.addView(textView)
                    }
                    // The listener dereferences mRootLayout with !!; it relies on this assignment
                    // having happened before the first size change.
                    mRootLayout = newView
                    containerInfo.statusListener?.onViewCreated(newView)
                }
            }
            LifeOperate.UPDATE -> {
                // Anything under "chat_on_wall" that is not a SignalModel becomes null, and
                // updateView then returns early.
                updateView(param?.opt("chat_on_wall") as? SignalModel)
            }
            LifeOperate.DESTROY -> {
                containerInfo.statusListener?.onDestroyed()
                // Runs after the listener callback, so release's reset of the root does not affect
                // that notification.
                release()
            }
            else -> {}
        }
    }


    private var mRootLayout: FrameLayout? = null
    /**
     * Tag given to the next added card; recovery moves it to one past the recovered index so later
     * adds follow on.
     */
    private var mViewIndex = 0

    private fun updateView(lcsModel: SignalModel?) {

        // The recover flag chooses between rebuilding a card in one step and applying a single
        // action.
        val chatOnWallData = lcsModel?.getExtra("chat_on_wall", null) as? ChatOnWallData
        log("ChatOnWallView updateView chatOnWallData = $chatOnWallData , containerInfo = $containerInfo")
        if (chatOnWallData == null || lcsModel == null || containerInfo?.activityContext == null) {
            return
        }
        if (chatOnWallData.recover) {
            val newView = initView()
            setViewData(newView, chatOnWallData)
            // Later actions find this card with findViewWithTag, which compares tags with equals,
            // so a boxed Int with the same value matches.
            newView.tag = chatOnWallData.chatParameter.index //当前View在什么位置
            mViewIndex = chatOnWallData.chatParameter.index + 1
            log("ChatOnWallView updateView 信令恢复数据 ， mRootLayout = $mRootLayout , 添加newView = newView , 宽 defaultWidth = ${defaultChildWidth}")
            // Without a root, the card built above is dropped, but mViewIndex has already moved
            // on.
            val rootLayout = mRootLayout ?: return
            val trace = rootLayout.signalTrace(lcsModel)
            trace?.addView(newView, ViewGroup.LayoutParams(defaultChildWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
            newView.bringToFront()
            // Posted so the card has a measured height before its Y position is computed.
            newView.post {
                var posX = marginLeft[chatOnWallData.chatParameter.index % 3]
                val info = containerInfo
                if (info == null) {
                    log("ChatOnWallView updateView ChatOnWall_updatePosition containerInfo = null 停止往下执行")
                    return@post
                }
                // Tablets stack cards per column; elsewhere the card's bottom edge is placed at
                // the scaled bottomPosition.
                var posY = if (ScreenDensityUtil.isTablet(info.activityContext)) {
                    getViewY(newView, chatOnWallData.chatParameter.index)
                } else {
                    chatOnWallData.chatParameter.bottomPosition.toFloat() * uiHeightRate - newView.height
                }
                val left = chatOnWallData.chatParameter.pos.left
                val top = chatOnWallData.chatParameter.pos.top
                // An explicit position wins only when both left and top are non-zero, so a card at
                // left 0 or top 0 keeps the default place.
                if (left != 0.0 && top != 0.0) {
                    posX = left.toFloat() * uiWidthRate
                    posY = top.toFloat() * uiHeightRate
                }
                moveView(newView, posX, posY)
                // A recovered card that was deleted is still positioned, then removed before it is
                // shown.
                if (chatOnWallData.delete) {
                    ViewUtils.removeView(newView)
                    return@post
                }
                newView.visibility = View.VISIBLE
            }
        } else {
            when (chatOnWallData.action) {
                "ChatOnWall_add" -> {
                    val newView = initView()
                    // Uses the current counter value and then increments it; this action does not
                    // place the card, ChatOnWall_updatePosition does that.
                    newView.tag = mViewIndex++
                    setViewData(newView, chatOnWallData)
                    log("ChatOnWallView updateView ChatOnWall_add 添加子View ,  (index)newView.tag = ${newView.tag} , defaultChildWidth = $defaultChildWidth , mFullScreenScale = $mFullScreenScale ")
                    // With no root, signalTrace returns null, so the card is not added and the
                    // signal is not traced.
                    val trace = mRootLayout.signalTrace(lcsModel)
                    trace?.addView(newView, ViewGroup.LayoutParams(defaultChildWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                "ChatOnWall_updatePosition" -> {
                    val foundView = mRootLayout?.findViewWithTag<View>(chatOnWallData.chatParameter.index)//根据index找到View
                    log("ChatOnWallView updateView ChatOnWall_updatePosition 查找子View , chatParameter.index = ${chatOnWallData.chatParameter.index} , findedChildView= $foundView")

                    // If no card has this index, the action stops without tracing the signal.
                    val newView = foundView.signalTrace(lcsModel) ?: return
                    newView.post {
                        val marginLeftX = marginLeft[chatOnWallData.chatParameter.index % 3]
                        val info = containerInfo
                        if (info == null) {
                            log("ChatOnWallView updateView ChatOnWall_updatePosition containerInfo = null 停止往下执行")
                            return@post
                        }
                        val posY = if (ScreenDensityUtil.isTablet(info.activityContext)) {
                            getViewY(newView, chatOnWallData.chatParameter.index)
                        } else {
                            chatOnWallData.chatParameter.bottomPosition.toFloat() * uiHeightRate - newView.height
                        }
                        // Restores the column width in case a resize scaled this card to another
                        // width.
                        val defaultWidth = defaultChildWidth.toInt()
                        if (newView.width != defaultWidth) {
                            val params = newView.layoutParams
                            params.width = defaultWidth
                            newView.layoutParams = params
                        }
                        moveView(newView, marginLeftX, posY)
                        newView.visibility = View.VISIBLE
                        log("ChatOnWallView updateView ChatOnWall_updatePosition View visible = ${newView.visibility}")
                    }
                }
                "ChatOnWall_delete" -> {
                    val foundView = mRootLayout?.findViewWithTag<View>(chatOnWallData.chatParameter.index)//根据index找到View
                    val newView = foundView.signalTrace(lcsModel) ?: return
                    mRootLayout?.removeView(newView)
                }
                "ChatOnWall_dragMove" -> {
                    val dragRect = chatOnWallData.chatParameter.pos
                    val offsetY = dragRect.top.toFloat()
                    val offsetX = dragRect.left.toFloat()
                    // Only X is multiplied by mFullScreenScale, e.g. left=100, uiWidthRate=1.203
                    // and scale 1.25 give X≈150.4.
                    val toX = offsetX * uiWidthRate * mFullScreenScale
                    val toY = offsetY * uiHeightRate

                    // Reuses the view cached at ChatOnWall_dragStart and looks it up by index when
                    // none is cached or the cached one has another index.
                    if (dragView == null || dragView?.tag != chatOnWallData.chatParameter.index) {
                        dragView = mRootLayout?.findViewWithTag<View>(chatOnWallData.chatParameter.index)
                    }
                    moveView(dragView, toX, toY)
                    dragView?.let {
                        it.signalTrace(lcsModel)
                    }
                }
                "ChatOnWall_dragStart" -> {
                    // Caches the dragged card for the following dragMove signals and brings it
                    // above the other cards.
                    dragView = mRootLayout?.findViewWithTag<View>(chatOnWallData.chatParameter.index)
                    dragView = dragView.signalTrace(lcsModel)
                    dragView?.bringToFront()
                }
                "ChatOnWall_dragEnd" -> {
                    // Only records the trace; dragView stays cached until a later dragStart or an
                    // index mismatch replaces it.
                    SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel)
                }
                else -> {
                }
            }
        }
    }

    private var dragView: View? = null

    private fun initView(): View {
        // Inflated without a parent; the layout params come from the addView call.
        return View.inflate(containerInfo.activityContext, R.layout.component_live_chat_on_wall_view_item, null)
    }

    /**
     * A null view is ignored. Setting x and y changes translation, so a later layout pass does not
     * reset the position.
     */
    fun moveView(view: View?, newX: Float, newY: Float) {
        view?.let {
            it.x = newX
            it.y = newY
            it.invalidate()
        }
    }

    //按列依次向下堆叠，返回View的Y坐标
    private fun getViewY(newView: View, index: Int): Float {
        // Index 4 with height 100 and marginSide 20 returns slot 1's value of 140 and stores
        // 100+140+20=260 in slot 4. Index 7 then returns that 260 without storing anything. Cards
        // in the first row always start at marginSide.
        var index = index % 9
        return if (index < 3) {
            posArray[index] = newView.height + marginSide * 2
            marginSide
        } else if (3 <= index && index < 6) {
            val last = posArray[index - 3] ?: 0f
            posArray[index] = newView.height + last + marginSide
            last
        } else {
            posArray[index - 3] ?: 0f
        }
    }

    /**
     * Fills the card's avatar (cropped to a circle), name, message text and pendant image from the
     * chat data; a missing chatData leaves them unset.
     */
    private fun setViewData(newView: View, lcsModel: ChatOnWallData) {
        val leftHead = newView.findViewById<RoundRecyclingImageView>(R.id.left_head_pic)
        leftHead.bind(lcsModel.chatData?.avatar, R.drawable.image_default_u, R.drawable.image_default_u, CircleBitmapTransformer())

        val nameView = newView.findViewById<TextView>(R.id.left_text_name)
        nameView.text = lcsModel.chatData?.uname

        // After layout, a name taking at least 46% of the card width is limited to six ems, e.g.
        // 140 of 300 px gives 0.467.
        nameView.post {
            val textWidth = nameView.width.toFloat() / newView.width.toFloat()
            if (textWidth >= 0.46) {
                nameView.maxEms = 6
            }
        }
        val textMsg = newView.findViewById<TextView>(R.id.left_text_chat)
        textMsg.text = lcsModel.chatData?.text

        val userFlag = newView.findViewById<RecyclingImageView>(R.id.title)
        userFlag.bind(lcsModel.chatData?.nickPendantUrl, 0, 0)
    }

    /**
     * Clears the root reference and resets the add counter and fullscreen scale; dragView and
     * posArray keep their values.
     */
    override fun release() {
        log("ChatOnWallView release ")
        mRootLayout = null
        mViewIndex = 0
        isAddedView = false
        mFullScreenScale = 1.0f
    }


    /**
     * Traces consumption of the signal only when the receiver is non-null, then returns the
     * receiver unchanged so callers can chain it with ?: return.
     */
    fun <T : View> T?.signalTrace(lcsModel: SignalModel): T? {
        if (this != null)
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel)
        return this

    }

}
