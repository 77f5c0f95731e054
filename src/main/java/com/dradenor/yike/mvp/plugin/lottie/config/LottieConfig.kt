/*
 * Maps each numeric animation type to a raw Lottie animation, a raw sound, a sound delay in
 * milliseconds, a folder string and a display area. Callers look an entry up by type with
 * getConfig, then ask inCenter or inPPTArea where to draw it.
 */
package com.dradenor.yike.mvp.plugin.lottie.config

import androidx.annotation.RawRes
import com.dradenor.yike.mvp.R

enum class LottieConfig(var type: Int,
                        @RawRes var lottieAnim: Int,
                        @RawRes var sound: Int,
                        // sound 延时播放
                        var soundDelay: Long,
                        rawFolder: String,
/**
 * 展示区域
 * 1 动效中心
 * 2 ppt区域 除去上下留白
 */
                        var showArea: Int,
) {
    BOMB(1,
            R.raw.mix_bomb_white,
            R.raw.mix_bomb_dada,
            570,
            "mix_bomb/",
            1),

    CLICK_PANEL(2,
            R.raw.mix_attention_yellow,
            R.raw.mix_attention_dada,
            1400,
            "",
            2),


    TYPE_SIT_UPRIGHT(3,
            R.raw.mix_zuo_shen,
            R.raw.mix_zuoshen_dada,
            0,
            "",
            2),


    TYPE_UNDISTRACTED(4,
            R.raw.mix_jingzhong,
            R.raw.mix_jingzhong_dada,
            0,
            "",
            2),;

    var rawFolder = rawFolder

    companion object {

        /**
         * Scans every entry in declaration order and returns the first whose type matches. An
         * unknown type such as 0 or 5 gives null, which callers must handle.
         */
        fun getConfig(type: Int): LottieConfig? {
            LottieConfig.values().forEach {
                if (it.type == type) {
                    return it
                }
            }
            return null
        }
    }

    fun inCenter(): Boolean {
        return showArea == 1
    }

    fun inPPTArea(): Boolean {
        return showArea == 2
    }
}
