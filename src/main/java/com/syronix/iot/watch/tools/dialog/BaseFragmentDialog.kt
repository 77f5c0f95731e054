/*
 * Base for full-screen dialog fragments whose content comes from a layout id that subclasses
 * supply. onCreate applies a no-title full-screen style. onCreateView stretches the window to
 * match its parent with no decor padding, then inflates the layout. onViewCreated passes the
 * inflated view to initView for subclass setup.
 */
package com.syronix.iot.watch.tools.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.syronix.iot.watch.tools.R
import java.util.function.Consumer

abstract class BaseFragmentDialog : DialogFragment() {
    private var netAvailableCallback: Consumer<Boolean>? = null

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    private fun configureWindow() {
        // Throws if the dialog or its window is null, so this must run after the dialog exists.
        val window = dialog!!.window
        val decorView = window!!.decorView
        // Clears the decor padding so the content can reach the window edges.
        decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        configureWindow()
        // Inflated with no parent, so the root's own layout params are ignored and the window
        // settings above decide the size.
        return LayoutInflater.from(context).inflate(getLayoutId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * Gives subclasses read access to the private callback.
     */
    fun getNetAvailableCallback(): Consumer<Boolean>? {
        return netAvailableCallback
    }

}
