package com.baidu.media

import android.content.Context
import androidx.fragment.app.Fragment
import com.dradenor.nlog.config.TrackerConfiguration

/**
 * 统计跟踪器接口
 */
interface StatsTracker {
    /**
     * 获取统计访问 key
     */
    fun getAppKey(): String

    /**
     * 获取cuid
     */
    fun getCuid(): String

    /**
     * 获取uid
     */
    fun getUid(): String

    /**
     * 获取渠道号
     */
    fun getChannel(): String

    /**
     * 获取平台
     */
    fun getPlatform(): String

    /**
     * 获取应用版本号
     */
    fun getAppVersion(): String

    /**
     * 获取设备型号
     */
    fun getDeviceModel(): String

    /**
     * 获取会话 id
     */
    fun getSessionId(): String

    /**
     * 获取网络类型
     */
    fun getNetworkType(): String

    /**
     * 是否启用埋点发送
     */
    fun isTrackingEnabled(): Boolean

    /**
     * 初始化
     */
    fun init(context: Context)
    /**
     * Kept separate from init. Nothing in this interface orders the two calls, so each
     * implementation decides what happens if start runs before init or runs twice.
     */
    fun start(context: Context)

    /**
     * 增加公参
     */
    fun addCommonParams(map: HashMap<String, Any>)

    /**
     * 获取日志配置
     */
    fun getTrackerConfiguration(): TrackerConfiguration?

    /**
     * 上报 fragment 暂停
     */
    fun onPause(obj: Fragment)

    /**
     * 上报 fragment 启动
     */
    fun onResume(obj: Fragment)
}
