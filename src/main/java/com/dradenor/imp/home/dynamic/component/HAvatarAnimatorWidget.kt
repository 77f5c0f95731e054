/*
 * Shows a row with an animated strip of avatar images in a frame container, followed by a styled
 * text label, all configured from a WItem. setData stores the item, styles the text and sizes the
 * container. onAttachedToWindow builds an HAvatarAnimatorHelper from that stored item's image
 * list, binds it into the container, and registers the widget with the host FragmentActivity's
 * lifecycle so that onResume starts the animation and onStop stops it. onDetachedFromWindow
 * unregisters and discards the helper, so setData must run before attach for avatars to appear.
 */
package com.dradenor.imp.home.dynamic.component

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradenor.imp.R
import com.dradenor.imp.ext.dp2PxDefault
import com.dradenor.imp.ext.parseColor
import com.dradenor.imp.models.WItem

class HAvatarAnimatorWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLinearWidget(context, attrs, defStyleAttr), HWidget,
    IWidgetData, DefaultLifecycleObserver {

    /**
     * Built only on attach when the item has images; it is null otherwise and after detach, and
     * the lifecycle callbacks reach it through safe calls, so they do nothing then.
     */
    private var hAvatarAnimatorHelper: HAvatarAnimatorHelper? = null
    private val flAvatarContainer: FrameLayout
    private val tvContent: TextView
    /**
     * Kept so onAttachedToWindow can later read the image list, height and speed given to setData.
     */
    private var itemData: WItem? = null
    private var activity: Activity? = null
    init {
        // Resolved once at construction; lifecycle observation happens only if the result is a
        // FragmentActivity.
        activity = context.findActivity()
        LayoutInflater.from(context).inflate(R.layout.imp_layout_h_avatar_animator_widget, this)
        flAvatarContainer = findViewById(R.id.fl_container)
        tvContent = findViewById(R.id.tv_content)
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    override fun setData(item: WItem) {
        itemData = item
        setPadding(item.paddingLeft.dp2PxDefault(), 0, item.paddingRight.dp2PxDefault(), 0)
        processCommon(item)
        tvContent.text = item.text
        // A null or empty color leaves the current text color unchanged.
        if (item.color?.length?:0 > 0) {
            tvContent.setTextColor(item.color.parseColor())
        }

        tvContent.textSize = item.fontSize?:14f

        // Only the value 1 applies bold; any other value leaves the typeface as it is.
        if (item.isBold == 1) {
            tvContent.setTypeface(tvContent.typeface, Typeface.BOLD)
        }

        // Container is 2.23 times as wide as it is tall
        flAvatarContainer.layoutParams.let {
            // Width follows the pixel height, for example a 60 px height gives (60 * 2.23).toInt()
            // = 133 px width.
            it.height = item.height.dp2PxDefault()
            it.width = (it.height * 2.23f).toInt()
        }
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (activity is FragmentActivity) {
            (activity as? FragmentActivity)?.apply {
                lifecycle?.addObserver(this@HAvatarAnimatorWidget)
            }
        }
        val imageList: List<String>? = itemData?.imageList
        if (!imageList.isNullOrEmpty()) {
            val itemData = this@HAvatarAnimatorWidget.itemData
            // Avatars are 2 dp shorter than the container, so the default height of 20 gives 18.
            val avatarHeight = (itemData?.height ?: 20f) - 2
            //默认速度1秒
            val duration = ((itemData?.speed ?: 1f) * 1000L).toLong().let {
                 if (it < 1000) 1000L else it
            }

            hAvatarAnimatorHelper = HAvatarAnimatorHelper(
                context,
                avatarHeight.toInt(),
                duration,
                imageList
            ).apply {
                // Clears avatar views from an earlier attach before the new helper adds its own.
                flAvatarContainer.removeAllViews()
                bindView(flAvatarContainer)
            }
        }

    }

    /**
     * Unregisters so a detached widget gets no lifecycle callbacks, and stops and drops the
     * animator; the next attach builds a new one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (activity as? FragmentActivity)?.apply {
            lifecycle?.removeObserver(this@HAvatarAnimatorWidget)
        }
        hAvatarAnimatorHelper?.stopAnimator()
        hAvatarAnimatorHelper = null
    }

    /**
     * Starting here means the animation runs only while the host is resumed and the widget is
     * attached.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        hAvatarAnimatorHelper?.startAnimator()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        hAvatarAnimatorHelper?.stopAnimator()
    }

    override fun getView(): View {
        return this
    }
}

/**
 * The Activity behind this context, unwrapping ContextWrappers; null if there is none.
 */
private fun Context.findActivity(): Activity? {
    var ctx: Context? = this
    while (ctx is android.content.ContextWrapper) {
        if (ctx is Activity) return ctx
        // Steps inward one wrapper at a time; an Application context ends at a non-wrapper base
        // and yields null.
        ctx = ctx.baseContext
    }
    return null
}
