/*
 * Shows one picture component as an ImageView inside the inherited module container and lays out
 * the item's child areas on top of it. initDataAndView is the entry point. It stores the KeyInfo,
 * builds the image view with its URL passed through replaceUrl, and binds a click to the item's
 * uid. It then registers each "H" and "GH" child and hands it to the base-class handler for that
 * kind. Finally, it resizes this module from the item's style. Glide loads asynchronously, so the
 * first-image stat is sent later and reads mKeyInfo at that time.
 */
package com.dradenor.imp.module

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.Glide
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.models.Style
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.util.ImpViewUtils
import com.dradenor.imp.util.SingleClickFilter

class PictureModule : AbsHotAreaModule {

    /**
     * Read inside the Glide listener when the image arrives, so it holds whatever value the latest
     * initDataAndView call stored.
     */
    private var mKeyInfo: KeyInfo? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 获取图片模块view
     */
    private fun getPictureWidget(
        item: ComponentItem,
        parentType: Int,
        isFirstPoint: Boolean = true,
        moduleManager: ModuleManager
    ): ImageView {
        val ivPicture = ImageView(context)
        // A new Style pins the image to top 0 and left 0 and copies only width and height; a
        // missing width or height stays null.
        val style = Style()
        style.top = 0f
        style.left = 0f
        style.width = item.propsData?.style?.width
        style.height = item.propsData?.style?.height
        ImpViewUtils.updateLayoutParams(ivPicture, parentType, style = style)
        // When imageUrl is null, replaceUrl is skipped and null is passed to load.
        Glide.with(this)
            .load(item.propsData?.desc?.imageUrl?.replaceUrl(moduleManager))
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Reports whenever a resource is ready and isFirstPoint is true (the default);
                    // isFirstResource is not checked.
                    if (isFirstPoint) {
                        "===> HTI_006埋点：首帧图片加载上报".impLog()
                        ImpStaticsUtils.statNlog("HTI_006", mKeyInfo)
                    }
                    // Returning false lets Glide still put the drawable into ivPicture.
                    return false
                }
            })
            .into(ivPicture)
        return ivPicture
    }



    private fun resetModuleHeight(parentType: Int, style: Style) {
        // Applies the item's complete style to this module, after the picture and areas are in
        // place.
        ImpViewUtils.updateLayoutParams(this, parentType, style = style)
    }

    fun initDataAndView(
        actionManager: ImpModuleActionManager, moduleManager: ModuleManager,
        mKeyInfo: KeyInfo?,
        item: ComponentItem, parentType: Int,
        isFirstPoint: Boolean = true
    ) {
        this.mKeyInfo = mKeyInfo

        //添加图片
        val ivPicture = getPictureWidget(item, parentType, isFirstPoint, moduleManager)
        // If moduleContainerView is null, the image is not attached, but the click and child areas
        // are still set up.
        moduleContainerView?.addView(ivPicture)

        ivPicture.setOnClickListener(SingleClickFilter {
            actionManager.invokeAction(
                item.uid
            )
        })

        // Only "H" and "GH" children are handled; each is registered with moduleManager before its
        // handler runs, and any other name is ignored.
        item.componentList?.forEach {
            when (it.componentName) {
                //热区/区域组件
                "H" -> {
                    moduleManager.addModuleData(it)
                    handleHotAreaData(it, actionManager)
                }
                //弹窗区域组件
                "GH" -> {
                    moduleManager.addModuleData(it)
                    handleGradeDialogArea(it, actionManager, moduleManager)
                }
            }
        }
        // Without a style, the module keeps its current layout params.
        item.propsData?.style?.let {
            resetModuleHeight(parentType, it)
        }
    }
}
