/*
 * Shows an error dialog with a title, a description and a button that dismisses it; newInstance
 * stores both strings in the fragment's arguments, and findViews copies them into the matching
 * text views.
 */
package com.dradenor.fusesearch.dialog

import com.dradenor.yk.camera.wrapper.BaseDialogFragment
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.dradenor.fusesearch.R

class FuseDiagnoseNoActDialog : BaseDialogFragment() {

    companion object {
        /**
         * These are plain public properties that newInstance and findViews both use as bundle
         * keys.
         */
        val KEY_TITLE = "diagnose_error_title"
        val KEY_DESC = "diagnose_error_desc"
        fun newInstance(errTitle: String, errDetail: String): FuseDiagnoseNoActDialog {
            val fuseDiagnoseNoActDialog = FuseDiagnoseNoActDialog()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, errTitle)
            bundle.putString(KEY_DESC, errDetail)
            fuseDiagnoseNoActDialog.arguments = bundle
            return fuseDiagnoseNoActDialog
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fuse_dialog_diagnose_error
    }

    override fun findViews(view: View?) {
        val errorButton: AppCompatButton? = view?.findViewById<View>(R.id.fuse_diagnose_error_button) as AppCompatButton?
        val errorDesc: TextView? = view?.findViewById<View>(R.id.fuse_error_desc_tv) as AppCompatTextView?
        val errorTitle: TextView? = view?.findViewById<View>(R.id.fuse_error_title_tv) as AppCompatTextView?
        arguments?.getString(KEY_TITLE).also { errorTitle?.text = it }
        arguments?.getString(KEY_DESC).also { errorDesc?.text = it }
        errorButton?.setOnClickListener {
            dismiss()
        }
    }
}
