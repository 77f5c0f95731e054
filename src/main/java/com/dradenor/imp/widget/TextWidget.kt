/*
 * Shows one text component. initViewAndData records the component uid, applies the desc styling to
 * the inner TextView and registers a click that passes the uid to the action manager.
 * refreshModuleData later replaces the text with the entries in pageData.ZybNaText that match the
 * uid stored by initViewAndData, so it relies on that call having run first.
 */
package com.dradenor.imp.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradenor.imp.R
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.module.IImpModule
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.util.ImpViewUtils
import com.dradenor.imp.util.SingleClickFilter

/**
 * 文本组件
 */
class TextWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), IImpModule {

    private var mUid = ""
    private var mTvText: TextView

    init {
        View.inflate(context, R.layout.imp_comp_item_text, this)
        mTvText = findViewById(R.id.tv_text)
    }

    fun initViewAndData(component: ComponentItem, actionManager: ImpModuleActionManager) {
        component.apply {
            mUid = uid ?: ""
            // Color.parseColor throws on a malformed colour. The error is caught and logged, the
            // remaining style steps are skipped, and the click listener below is still registered.
            try {
                propsData?.desc?.let { desc ->
                    mTvText.apply {
                        text = desc.text
                        desc.bgColor?.run {
                            if (isNotEmpty()) {
                                setBackgroundColor(Color.parseColor(desc.bgColor))
                            }
                        }
                        // If fontSize is null, 28 is used; the value goes through getTextSize
                        // before it is set.
                        textSize = ImpViewUtils.getTextSize(desc.fontSize?.toFloat() ?: 28F)

                        desc.color?.run {
                            if (isNotEmpty()) {
                                setTextColor(Color.parseColor(desc.color))
                            }
                        }
                        // Only the value 1 makes the text bold.
                        if (desc.isBold == 1) {
                            setTypeface(typeface, Typeface.BOLD)
                        }
                        // Any other value keeps the gravity set by the layout.
                        when (desc.textAlign) {
                            "l" -> this.gravity = Gravity.START
                            "r" -> this.gravity = Gravity.END
                            "c" -> this.gravity = Gravity.CENTER
                            else -> {
                            }
                        }
                        // The same horizontal padding is used on both sides and the same vertical
                        // padding on top and bottom; a null result gives 0.
                        val paddingX = ImpViewUtils.getRealWidth(desc.marginX)?.toInt() ?: 0
                        val paddingY = ImpViewUtils.getRealWidth(desc.marginY)?.toInt() ?: 0
                        setPadding(paddingX, paddingY, paddingX, paddingY)

                        val curLineHeight = desc.lineHeight ?: 1.0f
                        if (curLineHeight > 1.0f) {
                            // getTextSize reflects the size set above. Example: lineHeight 1.5
                            // with a 40px text size adds 20px between lines; values of 1.0 or less
                            // leave the spacing alone.
                            val floatSpacing = ((curLineHeight - 1.0) * mTvText.getTextSize()).toFloat()
                            mTvText.setLineSpacing(floatSpacing, 1.0f)
                        }
                    }
                }
            } catch (e: Throwable) {
                "文本解析ex: $e".impLog()
            }
        }

        // 注册click事件, 非单击事件的话, 可以直接单独实现使用OnClickListener
        setOnClickListener(SingleClickFilter { view ->
            actionManager.invokeAction(component.uid)
        })
    }

    override fun refreshModuleData(pageData: NativeData.PageData) {
        "文字组件：refreshModuleData()".impLog()
        val zybnativeText = pageData.ZybNaText
        // If several entries match, each non-empty text overwrites the one before, so the last one
        // wins; empty texts keep what is already shown.
        val optionalText = zybnativeText.filter { it.uid == mUid }
        optionalText.forEach {
            if (it.text.isNotEmpty()) {
                    mTvText.text = it.text
            }
        }
    }
}
