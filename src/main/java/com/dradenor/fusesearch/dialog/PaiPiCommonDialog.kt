/*
 * Shows an error dialog with a message, one confirm button and an optional close icon. newInstance
 * packs the message, button text and close flag into the fragment arguments, and findViews reads
 * them back when the view is built. When the close flag is set, the confirm button also sets
 * FuseCameraActivity.OPERATION_SOURCE_FROM to 1 and finishes the host activity with a fade before
 * it dismisses. Without the flag, the button only dismisses. A fragment built without newInstance
 * has no arguments, so it shows empty texts and no close icon.
 */
package com.dradenor.fusesearch.dialog

import com.dradenor.yk.camera.wrapper.BaseDialogFragment
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.camera.FuseCameraActivity

/**
 * 公共错误提示，带按钮
 * */
class PaiPiCommonDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.paipi_camera_common_dialog
    }

    override fun findViews(root: View?) {
        val tvWrongTip = root?.findViewById<AppCompatTextView>(com.fuse.dradenor.fusesearch.R.id.fuse_search_wrong_tip)
        val btnRight = root?.findViewById<AppCompatButton>(com.fuse.dradenor.fusesearch.R.id.fuse_search_right_button)
        val ivClose = root?.findViewById<ImageView>(com.fuse.dradenor.fusesearch.R.id.fuse_search_close_img)
        // This is a nullable Boolean. A missing arguments bundle gives null, which both branches
        // treat as false, so the icon is hidden.
        val showCloseBtn = arguments?.getBoolean(FUSE_ERROR_TAKE_PHOTO_SHOW_CLOSE)
        if (showCloseBtn == true) {
            ivClose?.visibility = View.VISIBLE
        } else {
            ivClose?.visibility = View.GONE
        }
        ivClose?.setOnClickListener {
            dismiss()
        }
        val errorDesc = arguments?.getString(FUSE_ERROR_TAKE_PHOTO_DESC)
        tvWrongTip?.text = errorDesc
        val confirmText = arguments?.getString(FUSE_ERROR_TAKE_PHOTO_BTN_TITLE)
        btnRight?.text = confirmText
        btnRight?.setOnClickListener {
            // The activity is finished only in close-icon mode. The null check skips that step
            // when the fragment is no longer attached, but the dialog still dismisses.
            if (showCloseBtn == true && activity != null) {
                FuseCameraActivity.OPERATION_SOURCE_FROM = 1
                activity?.finish()
                // It is called right after finish() so the fade_in and fade_out animations apply
                // to this exit.
                activity?.overridePendingTransition(com.dradenor.fusesearch.R.anim.fade_in, com.dradenor.fusesearch.R.anim.fade_out)
            }
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {

        private const val FUSE_ERROR_TAKE_PHOTO_DESC = "fuse_error_take_photo_desc"
        private const val FUSE_ERROR_TAKE_PHOTO_BTN_TITLE = "fuse_error_take_photo_btn_title"
        private const val FUSE_ERROR_TAKE_PHOTO_SHOW_CLOSE = "fuse_error_take_photo_show_close"
        /**
         * This is the default button label when the caller passes no confirmContent.
         */
        private const val commonContent = "我知道了"

        fun newInstance(
                errorDesc: String,
                confirmContent: String = commonContent,
                showCloseBtn: Boolean = false,
                ): PaiPiCommonDialog {
            val args = Bundle()
            val fragment = PaiPiCommonDialog()
            args.putString(FUSE_ERROR_TAKE_PHOTO_DESC, errorDesc)
            args.putString(FUSE_ERROR_TAKE_PHOTO_BTN_TITLE, confirmContent)
            args.putBoolean(FUSE_ERROR_TAKE_PHOTO_SHOW_CLOSE, showCloseBtn)
            fragment.arguments = args
            return fragment
        }
    }

}
