/*
 * Shows an error hint in a small dialog whose views are inflated and bound in init, so setters
 * work right after construction. Each setter returns the dialog for chaining. An empty title or
 * content is skipped and leaves the layout's own text.
 */
package com.baidu.homework.livecommon.baseroom.data.error

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

class ErrorHintDialog(context: Context): Dialog(context, R.style.NormalSmallDialog){

    private var closeButton: TextView? = null

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var subTitleView: TextView? = null

    init {
        initViews()
    }

    private fun initViews() {
        setContentView(R.layout.livecommon_dialog_error_hint)

        // Outside taps are ignored, so the close button or the back key must close it.
        setCanceledOnTouchOutside(false)

        closeButton = findViewById(R.id.livecommon_dialog_close)

        titleView = findViewById(R.id.livecommon_dialog_title)
        subTitleView = findViewById(R.id.livecommon_dialog_subtitle)
        contentView = findViewById(R.id.livecommon_dialog_content)

        closeButton?.setOnClickListener { dismiss() }
    }

    fun setTitle(title: String): ErrorHintDialog {
        if (!TextUtils.isEmpty(title)) {
            titleView?.text = title
        }
        return this
    }

    /**
     * GONE rather than INVISIBLE, so a hidden subtitle takes no layout space.
     */
    fun setSubTitleVisible(visible: Boolean): ErrorHintDialog {
        subTitleView?.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setContent(content: String):ErrorHintDialog {
        if (!TextUtils.isEmpty(content)) {
            contentView?.text = content
        }
        return this
    }

    fun setContentGravity(gravity: Int): ErrorHintDialog{
        contentView?.gravity = gravity ?: return this
        return this
    }


}
