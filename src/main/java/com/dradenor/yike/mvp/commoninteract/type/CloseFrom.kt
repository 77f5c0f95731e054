package com.dradenor.yike.mvp.commoninteract.type

/**
 * Records which path closed the interaction panel.
 */
enum class CloseFrom {
    LCS,//上下课面板关闭互动面板
    FORCE_CLOSE_BTN,//退出互动按钮点击关闭互动面板
    NEW_INTERACT,//收到新的互动，关闭当前互动
    SUBMIT_SUCCESS,//提交答案成功后关闭
    ACTIVE_CLOSE;//主动调close() 关闭
}
