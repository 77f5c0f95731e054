/*
 * An EditText that reports Back key presses by calling a registered callback with itself, before
 * the input method sees the key. onKeyPreIme fires the callback only on the key-down event of Back
 * and then still defers to the default handling, returning its result, so registering a listener
 * does not consume the key.
 */
package com.syronix.iot.pad.errorstagview.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.functions.Function1

@SuppressLint("AppCompatCustomView")
class BackListenerEditText:EditText {
    /**
     * Null until setBackListener is called; until then Back presses pass through unnoticed.
     */
    private var listener:((EditText)->Unit)?=null
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    )

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        val patch=PatchProxy.proxy(arrayOf(keyCode,event),this,changeQuickRedirect,false,29932, arrayOf(Int::class.java,KeyEvent::class.java),Boolean::class.java)
        if(patch.isSupported)
            return patch.result as Boolean
        // Checking ACTION_DOWN keeps the callback from firing twice, once for the down and once
        // for the up event.
        if (event?.action== KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_BACK) {
            listener?.invoke(this)
            return super.onKeyPreIme(keyCode, event)
        } else return super.onKeyPreIme(keyCode, event)
    }

    fun setBackListener(listener: ((EditText)->Unit)){
        val patch=PatchProxy.proxy(arrayOf(listener),this,changeQuickRedirect,false,29933, arrayOf(Function1::class.java),Void.TYPE)
        if(patch.isSupported)
            return
        this.listener=listener
    }
    companion object{
        // Set by the Robust hotfix runtime to redirect patched methods
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
