package com.dradenor.yike.mvp.aioral.exit

/**
 * AI 口语练习的退出门面：把"请求退出"和"确认离开"串成一条不可逆链路。
 *
 * 设计要点：
 * - [requestExit] 只弹二次确认；已经离开后不再弹层。
 * - [confirmLeave] 用户点击"确定离开"后：
 *     1. 调 [ResourceReleaser.releaseAll] 释放资源；
 *     2. 再调 [ChapterNavigator.backToChapter] 跳回课程目录。
 *     本类用 [left] 标记，不允许二次进入 confirmLeave。
 * - [cancelLeave] 不做任何事。
 *
 * 设计取舍：
 * - 不直接持有 Context / Router，依赖以窄接口（[ConfirmHost] / [ResourceReleaser] /
 *   [ChapterNavigator]）注入。
 * - 不做 UI 展示，弹层由宿主在 [ConfirmHost] 实现里自行处理，本类只负责链路顺序
 *   与重入保护。
 */
class AiOralExitCoordinator(
    private val confirmHost: ConfirmHost,
    private val resourceReleaser: ResourceReleaser,
    private val chapterNavigator: ChapterNavigator,
) {

    /** 是否已经执行过 [confirmLeave]；一旦为 true 后续所有退出请求都被忽略。 */
    private var left = false

    /** 是否已经完成 [confirmLeave]，外部可据此决定不再触发任何 UI。 */
    val hasLeft: Boolean get() = left

    /**
     * 请求退出：弹二次确认。已 left 时静默忽略。
     */
    fun requestExit() {
        // Once confirmLeave has run, no further confirm dialog is shown, even if a confirm call is
        // repeated.
        if (left) return
        confirmHost.showExitConfirm()
    }

    /**
     * 用户在二次确认弹层中点了"确定离开"。先释放资源，再跳回章节目录。
     */
    fun confirmLeave() {
        if (left) return
        // Set before releasing, so a call back into confirmLeave during releaseAll or
        // backToChapter returns early. If releaseAll throws, the flag stays true and leaving is
        // not retried.
        left = true
        // 顺序敏感：先释放，再 back。
        resourceReleaser.releaseAll()
        // Runs only after releaseAll returns normally; if releaseAll throws, no navigation
        // happens.
        chapterNavigator.backToChapter()
    }

    /**
     * 用户在二次确认弹层中取消离开。不动任何标记和资源。
     */
    fun cancelLeave() {
        // noop：当前实现下 requestExit 不会预占 left，确认前不会真正"退出"。
    }

    /** 宿主实现：弹二次确认。 */
    fun interface ConfirmHost {
        fun showExitConfirm()
    }

    /** 宿主实现：统一释放各子系统资源。 */
    fun interface ResourceReleaser {
        fun releaseAll()
    }

    /** 宿主实现：跳回章节目录。 */
    fun interface ChapterNavigator {
        fun backToChapter()
    }
}
