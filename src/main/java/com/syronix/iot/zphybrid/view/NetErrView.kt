/*
 * Shows a panel for a failed request: initView picks the network or server message and routes the
 * button to the caller's retry callback. When the view is attached, the diagnosis text is
 * underlined and opens the network help dialog on tap, and a posted size check decides whether the
 * diagnosis row fits.
 */
package com.syronix.iot.zphybrid.view

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.media.DebugLog
import com.baidu.media.ResourceUtils
import com.baidu.media.toIntOrDefault
import com.baidu.media.showNetworkHelpDialog

/**
 * Description: 定义一个公共的view，用于呈现请求失败效果
 */
class NetErrView : ConstraintLayout {

    /**
     * With this view as parent, inflate returns this view itself, so root.height is the panel's
     * own height; the findViewById fields below must stay after this line.
     */
    private val root = View.inflate(context, R.layout.layout_net_err_view, this)

    private val tvExplain : TextView = root.findViewById(R.id.tv_explain)
    private val btnSubmit : Button = root.findViewById(R.id.btn_submit)

    private val tvDiagnosis : TextView = root.findViewById(R.id.tv_diagnosis)
    private val tvNetTip : TextView = root.findViewById(R.id.tv_net_tip)
    private val llDiagnosis: LinearLayout = root.findViewById(R.id.ll_diagnosis)
    companion object {
        const val TAG = "NetErrView"
        const val TYPE_NET_ERR = 0    //网络错误
        const val TYPE_SERVER_ERR = 1 //服务异常
    }

    init {
        root.setOnClickListener {
            /*
                穿透阻断点击数据
            */
        }
    }


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)


    /**
     * 给协助诊断的文字加下划线，点击后打开网络帮助
     */
    private fun setDiagnosisUnderline(){
        val content: CharSequence = tvDiagnosis.text
        val spannableString = SpannableString(content)
        spannableString.setSpan(UnderlineSpan(), 0, content.length, 0)
        tvDiagnosis.text = spannableString

        tvDiagnosis.setOnClickListener {
            showNetworkHelpDialog(context)
        }
    }

    /**
     * 通过LinearLayout里面控件的高度判断控件是否可以正常显示，如果不满足条件则隐藏我们设置的DiagnosisLayout
     */
    private fun showDiagnosisIfNeed(){
        // Looked up as nullable, so the posted check below guards each access with safe calls.
        var llNetError: LinearLayout? = root.findViewById(R.id.llNetError)
        var llDiagnosis: LinearLayout? = root.findViewById(R.id.ll_diagnosis)

        // Posted so that heights are read after layout. Because it runs after attach, it overrides
        // any earlier setShowDiagnosis call.
        root.post {
            val marginBottom = ResourceUtils.getDimenPixels(R.dimen.dp_35)
            DebugLog.d(TAG, "height:${root.height},llNetError.height:${llNetError?.height},llDiagnosis.height:${llDiagnosis?.height},marginBottom:$marginBottom")
            // Shows the row only if half the space left around the error block exceeds the row
            // height plus the bottom margin: with root 600 px, block 300 px, row 40 px and margin
            // 70 px, (600-300)/2 = 150 > 110, so the row stays visible.
            if ((root.height.toIntOrDefault() - llNetError?.height.toIntOrDefault())/2 > llDiagnosis?.height.toIntOrDefault() + marginBottom){
                llDiagnosis?.visibility = View.VISIBLE
            } else {
                llDiagnosis?.visibility = View.GONE
            }
        }
    }

    //初始化控件
    fun initView(mType : Int = TYPE_NET_ERR, retry : (() -> Unit)? = null){
        // A type other than the two constants leaves the texts unchanged, and the button then does
        // nothing.
        when (mType) {
            TYPE_NET_ERR -> {
                tvExplain.text = context.resources.getString(R.string.txt_err_message_1)
                btnSubmit.text = context.resources.getString(R.string.txt_btn_retry)
            }
            TYPE_SERVER_ERR -> {
                tvExplain.text = context.resources.getString(R.string.txt_err_message_2)
                btnSubmit.text = context.resources.getString(R.string.txt_btn_retry)
            }
        }
        btnSubmit.setOnClickListener {
            when (mType) {
                TYPE_NET_ERR -> {
                    retry?.invoke()
                }
                TYPE_SERVER_ERR -> {
                    retry?.invoke()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Runs on every attach, so adding the view again wraps the text in a new span and repeats
        // the size check.
        setDiagnosisUnderline()
        showDiagnosisIfNeed()
    }

    fun setDiagnosisBtnColor(@ColorInt color: Int) {
        tvDiagnosis.setTextColor(color)
    }
    fun setDiagnosisNetTipColor(@ColorInt color: Int) {
        tvNetTip.setTextColor(color)
    }
    fun setShowDiagnosis(isShow: Boolean) {
        llDiagnosis.visibility = if (isShow) View.VISIBLE else View.GONE
    }

}
