/*
 * Abstract FrameLayout base for digital-human containers. It owns the player instance created from
 * an engine type and declares the lifecycle, status and media operations that subclasses must
 * implement. The player is a lateinit field that only createVirtualManByStrategy sets, so
 * getVirtualManPlayer and any subclass delegation throw until that method has run. sendText passes
 * through to the VirtualManView2 default, and getScaleType reports aspect fill unless a subclass
 * overrides it.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import com.baidu.media.InteractStatus
import com.baidu.media.RoomCallback
import com.baidu.media.ScaleMode3
import com.baidu.media.ViewEngineType
import com.baidu.media.VideoPlayer2
import com.baidu.media.VirtualManStatus
import com.baidu.media.VirtualManView
import com.baidu.media.VirtualManView2

/**
 * 数字人视图容器的基类
 */
abstract class ObsVirtualManView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), VirtualManView2 {

    /**
     * 数字人播放器
     */
    lateinit var iVirtualManPlayer: VirtualManView

    /**
     * 获取数字人播放器
     */
    fun getVirtualManPlayer(): VirtualManView {
        // This throws UninitializedPropertyAccessException if it is called before
        // createVirtualManByStrategy.
        return iVirtualManPlayer
    }

    /**
     * 根据策略创建数字人实例
     */
    fun createVirtualManByStrategy(strategy: ViewEngineType) {
        // Each call assigns a fresh instance built from the view's own context and replaces any
        // earlier player, passing null as the factory's third argument.
        iVirtualManPlayer = ViewEngineType.createView(strategy, context, null)
    }

    /**
     * 缩放模式
     */
    open fun getScaleType(): Int {
        // The result is the enum constant's ordinal, so the number depends on where
        // ScaleAspectFill sits in ScaleMode3, and reordering that enum changes the value.
        return ScaleMode3.ScaleAspectFill.ordinal
    }

    /**
     * 发送文本
     */
    override suspend fun sendText(model: TtsRequestModel): Boolean {
        // FrameLayout has no sendText, so super resolves to the VirtualManView2 default;
        // BigVirtualManView overrides this to delegate to the player instead.
        return super.sendText(model)
    }

    /**
     * 父布局容器，用于放置当前视图
     */
    abstract fun getParentView(): ViewGroup

    /**
     * 获取视图，返回当前视图本身
     */
    abstract override fun getView(): View

    /**
     * 获取虚拟人交互状态
     */
    abstract fun getVirtualManInteractStatus(): InteractStatus

    /**
     * 获取虚拟人当前状态
     */
    abstract fun getVirtualManStatus(): VirtualManStatus

    /**
     * 设置虚拟人当前状态
     */
    abstract fun setVirtualManStatus(status: VirtualManStatus)

    /**
     * 添加虚拟人视图
     * @param parentView 父布局容器，指定要添加虚拟人视图的父容器
     */
    abstract override fun addParentView(parentView: ViewGroup)

    /**
     * 初始化虚拟人视图
     * @param strategy 数字人引擎类型策略
     * @param config 虚拟人配置对象，包含初始化所需的参数
     * @param roomCallback 回调接口
     */
    abstract override fun init(strategy: ViewEngineType, config: InitVirtualManResponse?, roomCallback: RoomCallback)

    /**
     * 暂停虚拟人
     */
    abstract override fun onPause()

    /**
     * 释放虚拟人资源
     */
    abstract override fun release()

    /**
     * 移除虚拟人视图
     * @param parentView 父布局容器，指定要移除虚拟人视图的父容器
     */
    abstract override fun removeParentView(parentView: ViewGroup)

    /**
     * 恢复虚拟人
     */
    abstract override fun resume()

    /**
     * 发送音频数据
     * @param seq 音频数据序列号
     * @param reqId 请求标识符
     * @param audioData 音频数据
     * @param isFinal 是否是最终音频数据
     * @param roundFinal 是否是本轮最终音频数据
     */
    abstract override fun sendAudio(seq: Int, reqId: String, audioData: ByteArray, isFinal: Boolean, roundFinal: Boolean)

    /**
     * 设置虚拟人播放控制器
     */
    abstract override fun setVirtualManController(virtualManController: VideoPlayer2)

    /**
     * 设置虚拟人视图交互状态
     */
    abstract override fun setVirtualManInteractStatus(interactStatus: InteractStatus)

    /**
     * 开始推送
     */
    abstract override fun startPush()

    /**
     * 停止音频
     */
    abstract override fun stopAudio()

    /**
     * 停止推送
     */
    abstract override fun stopPush()

    /**
     * 追加文本
     * @param text 要追加的文本
     */
    abstract fun appendTts(text: String)

    /**
     * 启动动作
     * @param actionName 动作名称
     * @param playNow    是否立即播放
     */
    abstract fun startAction(actionName: String, playNow: Boolean)
}
