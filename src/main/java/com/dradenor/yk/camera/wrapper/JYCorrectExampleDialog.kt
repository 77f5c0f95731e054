/*
 * Dialog that shows a correction example and uses the pad layout when isPad is true. Its iKnowView
 * dismisses it, and onResume stops the back key from closing it.
 */
package com.dradenor.yk.camera.wrapper

import android.view.View

class JYCorrectExampleDialog : BaseDialogFragment() {

    companion object {
        fun newInstance() = JYCorrectExampleDialog()
    }

    /**
     * Computed once, on first access, by JYCorrectExampleIsPad.
     */
    private val isPad by lazy(JYCorrectExampleIsPad)

    override fun getLayoutId(): Int {
        return if (isPad) {
            R.layout.yk_jy_camera_activity_correct_example_pad
        } else {
            R.layout.yk_jy_camera_activity_correct_example
        }
    }

    override fun findViews(view: View?) {
        // A null view skips wiring the click listener.
        view ?: return
        view.findViewById<View?>(R.id.iKnowView)?.setOnClickListener { dismiss() }
    }

    //禁止用户使用返回键关闭弹窗
    override fun onResume() {
        super.onResume()
        setBackOnKey(false)
    }

}
