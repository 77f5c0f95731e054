package com.baidu.media

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 全局声音控制器，用于统一管理静音状态
 * 使用单例模式确保全局唯一实例
 */
class MuteController private constructor() {

    // 使用原子布尔变量来存储静音状态，确保多线程环境下的安全性
    private val muted = AtomicBoolean(false)

    companion object {
        // 双重检查锁定单例实例，volatile 确保多线程间的可见性
        @Volatile
        private var instance: MuteController? = null

        /**
         * 获取 MuteController 的单例实例
         * 使用双重检查锁定实现，确保线程安全
         * @return MuteController 的单例实例
         */
        fun getInstance(): MuteController {
            // The lock-free read serves the common case; the second check under the lock stops two
            // threads both creating an instance.
            return instance ?: synchronized(this) {
                instance ?: MuteController().also { instance = it }
            }
        }
    }

    /**
     * 设置静音状态
     * @param mute 是否静音，true 表示静音，false 表示取消静音
     */
    fun setMuted(mute: Boolean) {
        // Starts as false; atomic writes make the latest value visible to other threads.
        muted.set(mute)
    }

    /**
     * 获取当前的静音状态
     * @return 当前是否处于静音状态，true 表示静音，false 表示未静音
     */
    fun isMuted(): Boolean {
        return muted.get()
    }
}
