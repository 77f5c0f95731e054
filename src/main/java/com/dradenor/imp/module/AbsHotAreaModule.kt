/*
 * A FrameLayout that inflates one layout holding three containers: module content, clickable hot
 * areas, and grade buttons. handleHotAreaData adds an empty View sized from the item's style, and
 * a click on it invokes the item's uid action. handleGradeDialogArea adds a GradeBtnView showing
 * the current grade text. A click on that button invokes the action for moduleManager's grade
 * dialog uid, and the button is also registered with moduleManager. The containers are looked up
 * in init, so both handlers can run any time after construction.
 */
package com.dradenor.imp.module

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.module.action.ExtraActionParam
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.util.ImpViewUtils
import com.dradenor.imp.util.SingleClickFilter
import com.dradenor.imp.widget.view.GradeBtnView

open class AbsHotAreaModule @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IHotArea, IGradeDialogArea {
    /**
     * This is left public so other code can place module content into it.
     */
    var moduleContainerView: FrameLayout?
    private var hotAreaContainerView: RelativeLayout? // 热区
    private var gradeAreaContainerView: RelativeLayout? // 评分

    init {
        View.inflate(context, R.layout.imp_layout_hot_area_view, this)
        // If an id is missing from the layout, the field stays null and every later addView
        // through ?. silently skips that view.
        moduleContainerView = findViewById(R.id.moduleContainerView)
        hotAreaContainerView = findViewById(R.id.hotAreaContainerView)
        gradeAreaContainerView = findViewById(R.id.gradeAreaContainerView)
    }

    // 热区数据处理
    override fun handleHotAreaData(
        item: ComponentItem,
        actionManager: ImpModuleActionManager
    ) {
        // A bare View draws nothing, so it acts as a transparent click target placed by the
        // style's layout params.
        val viewHotArea = View(context)
        ImpViewUtils.updateLayoutParams(
            viewHotArea,
            1,
            style = item.propsData?.style
        )
        // The click goes through SingleClickFilter before invokeAction receives item.uid, which
        // may be null.
        viewHotArea.setOnClickListener(SingleClickFilter {
            actionManager.invokeAction(item.uid)
        })
        hotAreaContainerView?.addView(viewHotArea)
    }

    // 处理评分对话框
    override fun handleGradeDialogArea(
        item: ComponentItem,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager
    ) {
        val gradeBtnView = GradeBtnView(context)
        // 设置评分文字
        if (moduleManager.mCurGradeStr.isNotEmpty()) {
            gradeBtnView.setText(moduleManager.mCurGradeStr)
        }

        gradeBtnView.run {
            ImpViewUtils.updateLayoutParams(
                this,
                1,
                style = item.propsData?.style,
                desc = item.propsData?.desc
            )
            setOnClickListener(SingleClickFilter {
                // The uid comes from moduleManager rather than from item, so every grade button
                // invokes the same action.
                actionManager.invokeAction(moduleManager.getGradeDialogUid(), false, ExtraActionParam(1))
            })
        }
        gradeAreaContainerView?.addView(gradeBtnView)
        // moduleManager keeps a reference to each added button, in addition to the container
        // holding it.
        moduleManager.addGradeBtn(gradeBtnView)
    }
}
