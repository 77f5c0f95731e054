/*
 * Declares the controls for the hybrid global parameters: toggles for the grey, small and tips
 * flags, a setter for the tips number, and a getter for a configuration snapshot.
 */
package com.baidu.media

interface HybridParams {
    /**
     * 开启或关闭灰度公参
     * @param enabled 是否生效
     */
    fun setGreyEnabled(enabled: Boolean)

    /**
     * 获取hybrid公参的配置信息
     */
    fun getConfig(): RuntimeEnvironmentSnapshot


    /**
     * 是否开启小程序
     */
    fun setSmallEnabled(enabled: Boolean)

    /**
     * 设置消息参数
     */
    fun setTipsEnabled(enabled: Boolean)

    /**
     * 设置消息参数
     */
    fun setTipsNo(tipsNo: String)
}
