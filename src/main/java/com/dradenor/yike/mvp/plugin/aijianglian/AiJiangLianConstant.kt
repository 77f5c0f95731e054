/*
 * Process-wide holder for the feature's session strings and numeric codes. It holds the request,
 * connection and timestamp strings, the audio state codes, the animation and picture type codes,
 * the Chinese prompt texts with their button labels, and the error type codes. The three strings
 * and number are mutable global state: any writer replaces the value seen by every reader.
 */
package com.dradenor.yike.mvp.plugin.aijianglian

object AiJiangLianConstant {
    /**
     * The custom setter only assigns the backing field, so it behaves like a default setter; the
     * same holds for connectionId and timeStamp.
     */
    var requestId: String = ""
        set(value) {
            field = value
        }
    var connectionId: String = ""
        set(value) {
            field = value
        }
    var timeStamp: String = ""
        set(value) {
            field = value
        }
    /**
     * Audio state codes 1 to 4 reuse the same numbers as the first four animation codes, so a bare
     * Int does not show which set it belongs to.
     */
    const val AUDIO_START = 1
    const val AUDIO_PLAYING = 2
    const val AUDIO_END = 3
    const val AUDIO_LOADING = 4

    const val ANIMATION_XUEQIU_CHUXIAN = 1
    const val ANIMATION_XUEQIU_JIESHAO_XUNHUAN = 2
    const val ANIMATION_XUEQIU_JIESHAO = 3 //雪球介绍
    const val ANIMATION_XUEQIU_MOFA = 4
    const val ANIMATION_XUEQIU_TIAOQIAN_QINGTING = 5
    const val ANIMATION_XUEQIU_QINGTING_XUNHUAN = 6 //听循环
    const val ANIMATION_XUEQIU_QINGTING_PIGAI = 7 //听批改
    const val ANIMATION_XUEQIU_PIGAI_XUNHUAN = 8 //批改循环
    const val ANIMATION_XUEQIU_RETRY = 9
    const val ANIMATION_XUEQIU_CHUXIAN_JIESHAO = 10
    const val ANIMATION_XUEQIU_JIESHAO_XUNHUAN_2 = 11
    const val ANIMATION_XUEQIU_JIESHAO_ZHANLI = 12
    const val ANIMATION_XUEQIU_DAIJI = 13
    const val ANIMATION_XUEQIU_JIESHU = 14
    const val ANIMATION_XUEQIU_HUIFU_CHUXIAN = 15
    const val ANIMATION_XUEQIU_HUIFU_SPEAK = 16
    const val ANIMATION_XUEQIU_HUIFU_SPEAK_QINGTING = 17
    const val ANIMATION_XUEQIU_LOW_VOLUME = 18
    const val ANIMATION_XUEQIU_HUIFU_ALREADY_ANSWER = 19
    const val ANIMATION_XUEQIU_CUNGONG = 20

    //图片类型
    const val PICTURE_XUEQIU_JIESHAO = 101
    const val PICTURE_XUEQIU_QINGTING = 102
    const val PICTURE_XUEQIU_PIGAI = 103
    const val PICTURE_XUEQIU_PINGJIA = 104
    const val PICTURE_XUEQIU_BYE_BYE = 105
    const val PICTURE_XUEQIU_RETRY = 106
    const val PICTURE_XUEQIU_HUIFU = 107
    const val PICTURE_XUEQIU_ALREADY_ANSWER = 108
    const val PICTURE_XUEQIU_LOW_VOLUME = 109
    const val PICTURE_XUEQIU_CUN_GONG = 110

    //文案
    const val TEXT_1 = "请根据题目认真作答，话筒给到你～"
    const val TEXT_2 = "对着话筒答题吧！"
    const val TEXT_3 = "听不到你的声音，快来对着话筒答题吧！"
    const val TEXT_4 = "继续答题吧～"
    const val TEXT_5 = "批改完成啦～"
    const val TEXT_6 = "你已经作答完成～"
    const val TEXT_7 = "让我来火速批改一下！"
    const val TEXT_8 = ""
    const val TEXT_9 = "答题结束啦，拜拜～"
    const val TEXT_10 = "重新作答吧～"
    const val TEXT_11 = "雪球工作量太大，出错啦！"
    const val TEXT_13 = "小朋友，你的回答雪球没听明白！再次回答一遍吧~"
    const val TEXT_13_bt = "重新作答"
    const val TEXT_14 = "雪球工作量太大，出错啦！"
    const val TEXT_14_BT = "重新作答"
    const val TEXT_11_BT = "重新提交"
    const val TEXT_12 = "需要麦克风权限，才能作答哦！"
    const val TEXT_12_BT = "去开启"
    /**
     * The error codes 11 to 14 share their numbers with TEXT_11 to TEXT_14, and each of those
     * texts has a matching button label constant.
     */
    const val ERROR_TYPE_11 = 11
    const val ERROR_TYPE_12 = 12
    const val ERROR_TYPE_13 = 13
    const val ERROR_TYPE_14 = 14

    /**
     * Mutable global counter that starts at 0.
     */
    var number: Int = 0
}
