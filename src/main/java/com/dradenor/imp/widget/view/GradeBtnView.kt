/*
 * Grade button that shows the current grade name in a single TextView, falling back to the "选年级"
 * prompt when given an empty string.
 */
package com.dradenor.imp.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradenor.imp.R
import com.dradenor.imp.module.IGrade

class GradeBtnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IGrade {
    private val tvGrade: TextView

    init {
        //初始化view
        View.inflate(context, R.layout.imp_grade_btn_view, this)
        tvGrade = findViewById(R.id.tv_grade)
    }

    // 刷新年级信息
    override fun refreshGradeInfo(gradeStr: String) {
        // Empty grade strings are ignored, so the current label stays instead of reverting to the
        // prompt.
        if (gradeStr.isEmpty()) {
            return
        }
        setText(gradeStr)

    }

    fun setText(str: String = "") {
        tvGrade.text = str.ifEmpty { "选年级" }

    }
}
