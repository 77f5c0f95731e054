/*
 * Signal payload naming which animation to show. Its type values 1 to 4 match LottieConfig.type,
 * so LottieConfig.getConfig(type) finds the entry.
 */
package com.dradenor.yike.mvp.plugin.lottie.data

import java.io.Serializable

/**
 * 展示动效 信令数据
 */
data class ShowLottieData(var type: Int) : Serializable {

    companion object {
        /**
         *  爆弾
         */
        const val TYPE_BOMB = 1

        /**
         *  专注度
         */
        const val TYPE_ATTENTION = 2

        /**
         *  做姿
         */
        const val TYPE_SIT_UPRIGHT = 3

        const val TYPE_UNDISTRACTED = 4

    }

}
