/*
 * Builds one container view from a ComponentItem: picture modules go into a linear child
 * container, and DanMuWidget views go into a relative child container layered in the same frame.
 * The constructor inflates the layout and binds both child containers. After that,
 * getComponentWidget sizes this frame from the item's style and desc. It then walks componentList
 * in order, registering each recognised child with moduleManager before creating its view.
 */
package com.dradenor.imp.module

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.module.util.ModuleCreateUtil
import com.dradenor.imp.util.ImpViewUtils
import com.dradenor.imp.widget.DanMuWidget

class NaContainerModule : FrameLayout {

    private lateinit var danmuContainer: RelativeLayout
    private lateinit var llContainer: LinearLayout

    constructor(context: Context) : this(context, null)
    /**
     * Inflating with this frame as the root attaches the layout here, so findViewById can resolve
     * both child containers; the one-argument constructor also ends here, so the lateinit fields
     * are always set.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.imp_na_container_module_layout, this)
        danmuContainer = findViewById(R.id.imp_container_danmu)
        llContainer = findViewById(R.id.imp_container)
    }

    fun getComponentWidget(
        context: Context,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager,
        container: ComponentItem,
        mKeyInfo: KeyInfo?,
        danMuViewCreate: ((danMu: DanMuWidget) -> Unit)
    ): NaContainerModule? {
        // A null or empty componentList returns null before any layout change, so callers must
        // treat null as nothing to show.
        if (container.componentList.isNullOrEmpty()) {
            return null
        }
        // The frame's own size and position are applied before any children are added; the same
        // parentType value 2 is also passed to every picture module created below.
        ImpViewUtils.updateLayoutParams(
            this,
            2,
            style = container.propsData?.style,
            desc = container.propsData?.desc
        )
        // Children whose componentName matches neither case are skipped silently; the list order
        // is the order views are added.
        for (item in container.componentList!!) {
            when (item.componentName) {
                //图片
                "P" -> {
                    moduleManager.addModuleData(item)
                    ModuleCreateUtil.createPictureModule(
                        context,
                        actionManager,
                        moduleManager,
                        llContainer,
                        mKeyInfo,
                        item,
                        2
                    )
                }
                //轮播容器
                "BC" -> {
                    moduleManager.addModuleData(item)
                    val danMu = ModuleCreateUtil.getDanMuWidget(context, item)
                    // The caller's callback sees the widget before it is added to danmuContainer,
                    // so at that point it has no parent.
                    danMuViewCreate.invoke(danMu)
                    danmuContainer.addView(danMu)
                }
            }
        }
        // The same instance is returned, so a second call appends more children to those already
        // present.
        return this
    }
}
