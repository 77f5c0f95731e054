package com.dradenor.imp.util

/**
 * Payment channel ids, kept as Long. The values are not contiguous.
 */
object PayViewType {
    const val  ALI_PAY = 1L// 支付宝
    const val  WECHAT_PAY = 2L// 微信支付
    const val COIN_PAY = 9L// 学币
    const val PARENT_PAY = 44L// 家长支付
}
