/*
 * Shows a dialog that lists book names under a title, with a button that closes it. newInstance
 * packs the book list and the title into the fragment's arguments, and findViews reads them back
 * from the arguments to fill the text views.
 */
package com.dradenor.fusesearch.dialog

import com.dradenor.yk.camera.wrapper.BaseDialogFragment
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.net.model.v1.FuseDiagnoseInfo.BookInfo
import java.io.Serializable

class FuseDiagnoseErrorDialog : BaseDialogFragment() {

    companion object {
        private const val FUSE_DIAGNOSE_BOOK_INFO = "fuse_diagnose_book_info"
        private const val FUSE_DIAGNOSE_DESC_TITLE = "fuse_diagnose_desc_detail"
        fun newInstance(bookNameList: List<BookInfo>, title: String): FuseDiagnoseErrorDialog {
            val fuseDiagnoseErrorDialog = FuseDiagnoseErrorDialog()
            val bundle = Bundle()
            // The list is stored as a Serializable, so it must be a serializable list at runtime
            // or this cast throws.
            bundle.putSerializable(FUSE_DIAGNOSE_BOOK_INFO, bookNameList as Serializable)
            bundle.putString(FUSE_DIAGNOSE_DESC_TITLE, title)
            fuseDiagnoseErrorDialog.arguments = bundle
            return fuseDiagnoseErrorDialog
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_global_desc
    }

    override fun findViews(view: View?) {
        val dialogDesc: TextView? = view?.findViewById<View>(R.id.tv_dialog_desc) as AppCompatTextView?
        val dialogBtn: AppCompatButton? =
            view?.findViewById<View>(R.id.btn_dialog_desc) as AppCompatButton?
        val dialogTitle: TextView? = view?.findViewById<View>(R.id.fuse_error_desc_tv) as AppCompatTextView?
        val title = arguments?.getString(FUSE_DIAGNOSE_DESC_TITLE)
        // A null title leaves the title view's text as the layout set it.
        title?.let { dialogTitle?.text = it }
        val bookList = arguments?.getSerializable(FUSE_DIAGNOSE_BOOK_INFO) as ArrayList<BookInfo>
        val textBuilder = StringBuilder()
        // 最多展示 12 本书，每本一行
        for ((index, book) in bookList.withIndex()) {
            // Only indexes 0 to 11 are shown, so at most 12 names appear; with 15 books, only the
            // first 12 are listed.
            if (index > 11) {
                break
            }
            // No newline follows the last name of the full list; with books a, b and c, the text
            // is "a\nb\nc".
            if (index == bookList.size - 1) {
                textBuilder.append(book.name)
            } else {
                textBuilder.append(book.name + "\n")
            }
        }
        dialogDesc?.text = textBuilder.toString()
        dialogBtn?.setOnClickListener {
            dismiss()
        }
    }
}
