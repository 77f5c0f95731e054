/*
 * A LinearLayout that inflates a label plus a marker view, setting the label from the first styled
 * attribute and showing or hiding the marker from the second, which defaults to shown. The init
 * block reads the attributes before calling initView, so initView sees the parsed values;
 * setLabelText later replaces only the label.
 */
package com.syronix.iot.pad.errorstagview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.errorstagview.R

class PointTextView @JvmOverloads constructor(
        context:Context, attrs:AttributeSet?=null, defStyle:Int=0
) : LinearLayout(context, attrs, defStyle) {
    lateinit var tvLabel: TextView
    lateinit var tvXing: TextView
    private var text: String=""
    private var showXing:Boolean = true
    init{
        try {
            val array= context.obtainStyledAttributes(attrs, R.styleable.PointTextView)
            try {
                text= array.getString(0)?:""
                showXing= array.getBoolean(1, true)
            } finally {
                array.recycle()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        initView()
    }
    fun initView(){
        val patch= PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,30023, arrayOf<Class<*>>(),Void.TYPE)
        if(patch.isSupported)
            return
        // Passing this as root attaches the inflated children directly to this layout, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.view_label_with_point, this)
        tvLabel=findViewById(R.id.tv_label)
        tvXing=findViewById(R.id.tv_xing)
        tvLabel.text=text
        tvXing.visibility=if(showXing)View.VISIBLE else View.GONE
    }

    fun setLabelText(text:String){
        val patch= PatchProxy.proxy(arrayOf<Any>(text),this,changeQuickRedirect,false,30024, arrayOf<Class<*>>(String::class.java),Void.TYPE)
        if(patch.isSupported)
            return
        tvLabel.text=text
    }
    companion object{
        // Set by the Robust hotfix runtime to redirect patched methods
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
