/*
 * Bridges the permission dialog's callback interface to two lambdas: closing the dialog runs the
 * cancel handler, and clicking its button runs the confirm handler.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog

/**
 * AI 口述答题权限弹窗回调。
 *
 * @param onCancel 关闭弹窗时的处理。
 * @param onConfirm 点击确定后的处理。
 */
class AiOralPermissionDialogCallback(
    private val onCancel: () -> Unit,
    private val onConfirm: () -> Unit,
) : PermissionDialog.IDialogCallBack {
    override fun close() {
        onCancel()
    }

    override fun onClick() {
        onConfirm()
    }
}
