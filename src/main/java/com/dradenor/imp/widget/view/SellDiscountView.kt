/*
 * Builds a sale-discount card from an inflated layout and fills it in two stages. First, setData
 * reads a ComponentItem's description to choose between a heat progress bar and a plain sell text.
 * Later, refreshModuleData writes the price, the progress value and the countdown from page data.
 * Child views are found through lazy delegates, each wrapped by a getter, and every method, getter
 * and delegate first asks PatchProxy, returning its result instead of the normal body when it
 * reports the call as supported. The isProgress flag set by setData gates setProgress, so setData
 * must run before refreshModuleData for the bar to change.
 */
package com.dradenor.imp.widget.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.rennoren.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.ext.dp2px
import com.dradenor.imp.ext.gone
import com.dradenor.imp.ext.visible
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.module.IImpModule

/**
 * Inflates its layout into itself on construction; JvmOverloads produces both the one-argument and
 * the two-argument constructor from the defaulted attrs parameter.
 */
class SellDiscountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), IImpModule {

    /**
     * Shared by all instances; every PatchProxy.proxy call in this class passes this field
     * together with a fixed numeric id for the calling member.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set only by setData; while false, setProgress returns before touching any view.
     */
    private var isProgress = false

    /**
     * Stored only when the PatchProxy check does not take over the setter; otherwise the
     * assignment is skipped and the old value stays.
     */
    var uid = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 53134, arrayOf(
                    String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    /**
     * Each view getter below follows the same shape: a supported PatchProxy result is cast and
     * returned, otherwise the matching lazy delegate resolves the view with findViewById on first
     * use and caches it.
     */
    private val tiyanTitle: TextView
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53135, arrayOf(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }

            return tiyanTitleDelegate.value
        }

    private val priceText: TextView
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53136, arrayOf(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }

            return priceTextDelegate.value
        }

    private val hotText: TextView
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53137, arrayOf(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }

            return hotTextDelegate.value
        }

    private val loadingImageView: ImageView
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53138, arrayOf(), ImageView::class.java)
            if (result.isSupported) {
                return result.result as ImageView
            }

            return loadingImageViewDelegate.value
        }

    private val willSoldOut: View
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53139, arrayOf(), View::class.java)
            if (result.isSupported) {
                return result.result as View
            }

            return willSoldOutDelegate.value
        }

    private val timeCountDown: ImpCountdownView
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53140, arrayOf(), ImpCountdownView::class.java)
            if (result.isSupported) {
                return result.result as ImpCountdownView
            }

            return timeCountDownDelegate.value
        }

    private val sellTextInputView: TextView
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53141, arrayOf(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }

            return sellTextInputViewDelegate.value
        }

    private val progressGroup: Group
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53142, arrayOf(), Group::class.java)
            if (result.isSupported) {
                return result.result as Group
            }

            return progressGroupDelegate.value
        }

    /**
     * Called once from init, after the layout is inflated, so the loading image can be found.
     */
    private fun initLoading() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53146, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        val bitmap = BitmapFactory.decodeResource(
            this.resources,
            R.drawable.imp_icon_sell_discount_loading_bg
        )
        val bitmapDrawabe = BitmapDrawable(this.resources, bitmap)
        // Repeat tiling on both axes makes the bitmap tile across whatever width setProgress gives
        // the image, instead of being drawn once.
        bitmapDrawabe?.setTileModeXY(
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT
        )
        loadingImageView?.setImageDrawable(bitmapDrawabe)
    }

    /**
     * Maps a percentage onto a bar at most 90 dp wide, then updates the label width and text and
     * the sold-out marker.
     */
    private fun setProgress(progress: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(progress), this, changeQuickRedirect, false, 53145, arrayOf(
                Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }

        if (!isProgress) {
            return
        }

        val maxProgressWidth = dp2px(90f)
        // Example: if dp2px(90f) returns 270, progress 60 gives 0.6 × 270 = 162 px; nothing limits
        // the value, so 120 would give 324 px.
        val progressWidth = (progress / 100f * maxProgressWidth).toInt()
        loadingImageView.layoutParams.width = progressWidth
        // Above 50 the label width follows the bar, 162 px at 60 in the example; at 50 or below it
        // takes the full 270 px.
        if (progress > 50) {
            hotText.layoutParams.width = progressWidth
        } else {
            hotText.layoutParams.width = maxProgressWidth
        }

        loadingImageView.requestLayout()
        // Shown only above 90, so exactly 90 keeps the marker gone and 91 shows it.
        if (progress > 90) {
            willSoldOut.visible()
        } else {
            willSoldOut.gone()
        }
        // Zero drops the number from the label; any other value, negatives included, is placed
        // before the percent sign.
        val progressText = if (progress == 0) {
            "热度%"
        } else {
            "热度${progress}%"
        }
        hotText.text = progressText
    }

    /**
     * Writes the price as its toString() form; the progress part only has an effect when setData
     * earlier chose the progress layout.
     */
    override fun refreshModuleData(pageData: NativeData.PageData) {
        if (PatchProxy.proxy(arrayOf<Any>(pageData), this, changeQuickRedirect, false, 53144, arrayOf(
                NativeData.PageData::class.java), Void.TYPE).isSupported) {
            return
        }

        val sellAtmosphere = pageData.ZybNaSellAtmosphere
        priceText.text = sellAtmosphere.price.toString()

        // salePlan is turned into an Int with toInt() before it is used as the percentage.
        setProgress(sellAtmosphere.salePlan.toInt())
        // downTime is handed to the countdown view's start without any conversion here.
        timeCountDown.start(sellAtmosphere.downTime)
    }

    /**
     * Chooses the layout mode from propsData.desc; when propsData or desc is null, the title and
     * mode are left unchanged and isProgress keeps its previous value.
     */
    fun setData(item: ComponentItem) {
        if (PatchProxy.proxy(arrayOf<Any>(item), this, changeQuickRedirect, false, 53143, arrayOf(
                ComponentItem::class.java), Void.TYPE).isSupported) {
            return
        }

        // A null uid becomes an empty string, and the assignment still passes through the uid
        // setter's PatchProxy check.
        uid = item.uid ?: ""
        item.propsData?.desc?.let { desc ->
            tiyanTitle.text = desc.priceTitle
            // Only the exact string "progress" picks the bar; any other showType, null included,
            // shows sellTextInput instead.
            if (desc.showType == "progress") {
                isProgress = true
                progressGroup.visible()
                sellTextInputView.gone()
            } else {
                isProgress = false
                progressGroup.gone()
                sellTextInputView.visible()
                sellTextInputView.text = desc.sellTextInput
            }
        }
    }

    /**
     * Each lazy delegate runs findViewById at most once and keeps that result, so a child replaced
     * after its first access would not be seen by these getters.
     */
    private val progressGroupDelegate = kotlin.lazy {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53153, arrayOf(), Group::class.java)
        if (result.isSupported) {
            return@lazy result.result as Group
        }

        findViewById<Group>(R.id.sell_discount_loading_group)
    }

    private val sellTextInputViewDelegate = kotlin.lazy {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53155, arrayOf(), TextView::class.java)
        if (result.isSupported) {
            return@lazy result.result as TextView
        }

        findViewById<TextView>(R.id.sell_discount_input_text)
    }

    private val timeCountDownDelegate = kotlin.lazy {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53157, arrayOf(), ImpCountdownView::class.java)
        if (result.isSupported) {
            return@lazy result.result as ImpCountdownView
        }

        findViewById<ImpCountdownView>(R.id.sell_discount_countdown_view)
    }

    private val tiyanTitleDelegate = kotlin.lazy {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53159, arrayOf(), TextView::class.java)
        if (result.isSupported) {
            return@lazy result.result as TextView
        }

        findViewById<TextView>(R.id.sell_discount_title)
    }

    private val willSoldOutDelegate = kotlin.lazy {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53161, arrayOf(), View::class.java)
        if (result.isSupported) {
            return@lazy result.result as View
        }

        findViewById<View>(R.id.sell_discount_sold_out)
    }

    private val loadingImageViewDelegate = kotlin.lazy {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53149, arrayOf(), ImageView::class.java)
        if (result.isSupported) {
            return@lazy result.result as ImageView
        }

        findViewById<ImageView>(R.id.imp_loading_image)
    }

    private val hotTextDelegate = kotlin.lazy {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53147, arrayOf(), TextView::class.java)
        if (result.isSupported) {
            return@lazy result.result as TextView
        }

        findViewById<TextView>(R.id.sell_discount_loading_text)
    }

    private val priceTextDelegate = kotlin.lazy {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53151, arrayOf(), TextView::class.java)
        if (result.isSupported) {
            return@lazy result.result as TextView
        }

        findViewById<TextView>(R.id.sell_discount_price)
    }

    // Runs after the view delegates above are created, since initLoading() reads them.
    init {
        // Inflating with this as the root attaches the layout's views directly under this
        // ConstraintLayout, which every findViewById in the delegates relies on.
        LayoutInflater.from(context).inflate(R.layout.imp_widget_sell_discount_view, this)
        initLoading()
    }
}
