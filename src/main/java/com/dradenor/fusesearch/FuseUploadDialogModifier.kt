/*
 * Restyles the upload-picture label in a dialog's content view. When the view holds a TextView
 * with id tv_upload_pic, that view gets dp-based padding, text size 16 and a gray color. Otherwise
 * nothing changes.
 */
package com.dradenor.fusesearch

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.util.ScreenUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FuseUploadDialogModifier : RotaDialogModifier() {
    override fun customModify(controller: RotaDialogController?, contentView: View?) {
        if (PatchProxy.proxy(arrayOf(controller, contentView), this, changeQuickRedirect, false, 48042, arrayOf(RotaDialogController::class.java, View::class.java), Void.TYPE).isSupported) return
        // The as? cast turns a null contentView, a missing view or a view that is not a TextView
        // into null, so apply is skipped instead of throwing.
        val textView = contentView?.findViewById<View>(R.id.tv_upload_pic) as? TextView
        textView?.apply {
            // The padding is left 5dp, top 25dp, right 5dp and bottom 0, each converted to pixels
            // with the application context.
            setPadding(
                ScreenUtil.dp2px(BaseAppManager.getApplication(), 5f),
                ScreenUtil.dp2px(BaseAppManager.getApplication(), 25f),
                ScreenUtil.dp2px(BaseAppManager.getApplication(), 5f),
                0
            )
            setTextSize(16F)
            setTextColor(ContextCompat.getColor(textView.context, R.color.hi_com_gray_13))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
