/*
 * Digital-human service contract. initConfig takes the app id, secret key and model paths, and the
 * view is attached into a FrameLayout container with its position set by layout params. Audio
 * comes in as file paths or as byte chunks with an end flag.
 */
package com.dradenor.yike.mvp.people

import android.widget.FrameLayout
import com.baidu.media.ComponentService

/**
 * Playback can be paused, resumed or interrupted, and the human type can be set or switched. The
 * play-state listener and the nullable first-frame listener report progress. Teardown destroys
 * resources and removes the root view from its parent.
 */
interface ITxPeopleSpeakService : ComponentService {

    /**
     * 获取数字人初始化结果
     */
    fun getInitTxPeopleResult(): Boolean

    /**
     * 初始化appId、secretKey及模型路径配置
     */
    fun initConfig(appId: String, secretKey: String, commonModelPath: String, humanModelPath: String)

    /**
     * 人物vhman初始化，设置到实际的位置上
     */
    fun initVhMan(vhManContainer: FrameLayout)

    /**
     * 设置vhman的监听，等待播放状态的结果
     */
    fun setTxPeopleListener(listener: ITxPeoplePlayListener)

    /**
     * 设置vhman在前端布局当中的具体位置
     */
    fun updateRootContainerViewPosition(lp: FrameLayout.LayoutParams)

    /**
     * 销毁本地资源
     */
    fun destroyPeople()

    /**
     * 追加音频文件
     */
    fun appendAudio(filePath: String)

    /**
     * 塞入音频二进制流
     */
    fun appendAudioData(audioData: ByteArray, isEnd: Boolean)

    /**
     * 服务暂停调用
     */
    fun peoplePause()

    /**
     * 服务恢复调用
     */
    fun peopleResume()

    /**
     * 服务中断
     */
    fun peopleInterrupt()

    /**
     * 设置人物类型
     */
    fun setTxHumanType(humanType: Int)

    /**
     * 切换人物类型
     */
    fun changeTxHumanType(humanType: Int)

    /**
     * 设置是否使用纹理进行渲染
     */
    fun setUseTexture(useTexture: Boolean)

    /**
     * 设置是否放到最上层
     */
    fun setOverlay(setOverlay: Boolean)

    /**
     * 设置第一帧监听回调
     */
    fun setFirstPeopleGetFrame(firstFrameListener: ITxPeopleFirstFrameListener?)

    /**
     * 从父布局移除人物根视图
     */
    fun removePeopleRootViewFromParent()

}
