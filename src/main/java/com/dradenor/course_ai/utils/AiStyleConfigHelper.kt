/*
 * Reads entry-hiding switches and lcrHDOpen settings from the style config nested in a room info
 * object. A missing room, or a missing level on the way, gives null, a default chosen by the
 * caller, or false. Every accessor goes through getStyleConfig. The Boolean checks build on the
 * raw is_hide readers and leave the test for "on" to AiStyleConfigDTO.isSwitchOn.
 */
package com.dradenor.course_ai.utils

import com.baidu.homework.livecommon.baseroom.aienterroom.constructor.AiStyleConfigDTO
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO

/**
 * AI老师页面样式配置帮助类
 */
object AiStyleConfigHelper {

    /**
     * A null at any step of studentTplConf to styleConfigDTO gives null, and every other accessor
     * inherits this.
     */
    fun getStyleConfig(liveAiRoomInfo: LiveAiRoomInfo?): AiStyleConfigDTO? {
        return liveAiRoomInfo?.studentTplConf?.styleConfigDTO
    }

    /**
     * 评分入口开关
     */
    fun getControlScoreSwitchHide(liveAiRoomInfo: LiveAiRoomInfo?): Int? {
        // Gives the raw is_hide value, or null when the room, the config or this switch is absent.
        return getStyleConfig(liveAiRoomInfo)?.controlScoreSwitch?.is_hide
    }
    
    /**
     * 目录入口开关
     */
    fun getControlCatalogueSwitchHide(liveAiRoomInfo: LiveAiRoomInfo?): Int? {
        return getStyleConfig(liveAiRoomInfo)?.controlCatalogueSwitch?.is_hide
    }
    
    /**
     * 语速控制入口开关
     */
    fun getControlSpeedSwitchHide(liveAiRoomInfo: LiveAiRoomInfo?): Int? {
        return getStyleConfig(liveAiRoomInfo)?.controlSpeedSwitch?.is_hide
    }
    
    /**
     * 锁图标入口开关
     */
    fun getLockImgSwitchHide(liveAiRoomInfo: LiveAiRoomInfo?): Int? {
        return getStyleConfig(liveAiRoomInfo)?.lockImgSwitch?.is_hide
    }
    
    /**
     * lcrHDOpen 配置
     */
    fun getLcrHDOpen(liveAiRoomInfo: LiveAiRoomInfo?): StyleConfigDTO.LcrHDOpenDTO? {
        return getStyleConfig(liveAiRoomInfo)?.lcrHDOpen
    }
    
    /**
     * lcrHDOpen 的开启类型，未配置时返回默认值
     */
    fun getLcrHDOpenType(liveAiRoomInfo: LiveAiRoomInfo?, defaultValue: Int = 0): Int {
        // Falls back to defaultValue when lcrHDOpen is missing and also when its type is null. For
        // example, with no config and the default of 0, the result is 0.
        return getLcrHDOpen(liveAiRoomInfo)?.type ?: defaultValue
    }
    
    /**
     * lcrHDOpen 的暂停方式，未配置时返回默认值
     */
    fun getLcrHDOpenSeqPause(liveAiRoomInfo: LiveAiRoomInfo?, defaultValue: Int = 0): Int {
        // Uses the same fallback as the type reader, applied to seq_pause.
        return getLcrHDOpen(liveAiRoomInfo)?.seq_pause ?: defaultValue
    }
    
    /**
     * 判断评分入口是否隐藏
     */
    fun isControlScoreHidden(liveAiRoomInfo: LiveAiRoomInfo?): Boolean {
        // A present value goes to isSwitchOn, and an absent one maps to false, so with no config
        // the entry does not count as hidden.
        return getControlScoreSwitchHide(liveAiRoomInfo)?.let { 
            AiStyleConfigDTO.isSwitchOn(it)
        } ?: false
    }
    
    /**
     * 判断目录入口是否隐藏
     */
    fun isControlCatalogueHidden(liveAiRoomInfo: LiveAiRoomInfo?): Boolean {
        // Uses the same null-to-false rule, applied to the catalogue switch.
        return getControlCatalogueSwitchHide(liveAiRoomInfo)?.let {
            AiStyleConfigDTO.isSwitchOn(it)
        } ?: false
    }
    
    /**
     * 判断语速控制入口是否隐藏
     */
    fun isControlSpeedHidden(liveAiRoomInfo: LiveAiRoomInfo?): Boolean {
        // Uses the same null-to-false rule, applied to the speed switch.
        return getControlSpeedSwitchHide(liveAiRoomInfo)?.let {
            AiStyleConfigDTO.isSwitchOn(it)
        } ?: false
    }
    
    /**
     * 判断锁图标入口是否隐藏
     */
    fun isLockImgHidden(liveAiRoomInfo: LiveAiRoomInfo?): Boolean {
        // Uses the same null-to-false rule, applied to the lock image switch.
        return getLockImgSwitchHide(liveAiRoomInfo)?.let {
            AiStyleConfigDTO.isSwitchOn(it)
        } ?: false
    }
}
