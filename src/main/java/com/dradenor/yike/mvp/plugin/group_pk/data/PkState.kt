package com.dradenor.yike.mvp.plugin.group_pk.data

/**
 * 小组 PK 流程状态：IDLE 未开始 → PREPARING 匹配中 → ACTIVE 对战中 → SETTLED 已结算 → DONE 结束；
 * DISABLED 表示本节课不参与 PK。
 */
enum class PkState {
    IDLE,
    PREPARING,
    ACTIVE,
    SETTLED,
    DONE,
    DISABLED
}
