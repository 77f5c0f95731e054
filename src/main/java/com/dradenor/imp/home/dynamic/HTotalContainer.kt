/*
 * Decodes an encoded template string, builds a rendered widget tree inside this FrameLayout and
 * reports success or failure to a creation listener. renderView parses the decoded text as JSON
 * into an HImpInfo, picks a dialog or plain root widget by its tType, attaches that widget and
 * lets it render itself. A statistics helper is created first on each call and shared with the
 * root widget, and trackViewExpose forwards to it. Listeners and externalView are copied at render
 * time, so they must be set before renderView is called.
 */
package com.dradenor.imp.home.dynamic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.gson.GsonUtils
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.home.dynamic.component.DialogRootWidget
import com.dradenor.imp.home.dynamic.component.ICoreRender
import com.dradenor.imp.home.dynamic.component.RootWidget
import com.dradenor.imp.home.statistics.log
import com.dradenor.imp.home.util.HImpViewUtils
import com.dradenor.imp.models.HImpInfo

const val WIDGET_PIC = 1
const val WIDGET_TEXT = 2
const val WIDGET_CONTAINER = 3
const val WIDGET_LABEL = 4
const val WIDGET_TIMER = 5
const val WIDGET_PRICE = 6
const val WIDGET_MARQUEE = 7
const val WIDGET_HOT_AREA = 8
const val WIDGET_AVATAR_ANIMATOR = 9
const val WIDGET_DIALOG_CLOSE = 10

class HTotalContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), DynamicView {

    override var dynamicViewInteractionListener:DynamicView.DynamicViewInteractionListener? = null
    override var onDynamicViewCreateListener:DynamicView.OnDynamicViewCreateListener? = null
    private var dynamicStatistic: DynamicStatistic? = null
    override var dialogDynamicViewEventListener: DynamicView.DialogDynamicViewEventListener? = null
    var externalView: View? = null



    /**
     * Every failure path ends in onViewCreateFailed: an empty decoded string, JSON that does not
     * map to HImpInfo, or any exception while building or rendering; only a full render reaches
     * onViewCreate.
     */
    fun renderView(dynamicViewData: DynamicViewData) {
        //初始化曝点击数统计辅助类
        dynamicStatistic = DynamicViewStatisticHelper(this, dynamicViewData).also {
            // The interaction listener is read once here, so assigning it after this call does not
            // reach this helper.
            it.interactionListener = dynamicViewInteractionListener
        }

        impLog("impInfoStr:${dynamicViewData.dyTplData}")
        // Clears the tree from any previous call, so repeated renders replace widgets rather than
        // stacking them.
        removeAllViews()
        val dyTplData = dynamicViewData.dyTplData
        val jontStr = HImpViewUtils.parseEncodeStr(dyTplData)
        if (jontStr.isEmpty()) {
            onDynamicViewCreateListener?.onViewCreateFailed()
            return
        }
        val hImpInfo = GsonUtils.fromJsonSafe(jontStr, HImpInfo::class.java)
        if (hImpInfo == null) {
            "ION_001".log(
                "type", "jsonToEntity",
                "impErrorInfo", "jsonToEntity fail, json is $jontStr"
            )
            onDynamicViewCreateListener?.onViewCreateFailed()
            return
        }

        try {
            var view: ICoreRender?=null
            // tType 2 selects the dialog variant, which alone receives the dialog event listener
            // and externalView; every other value falls back to RootWidget.
            if (hImpInfo.tType==2){
                view= DialogRootWidget(context).apply {
                    this.dynamicStatistic = this@HTotalContainer.dynamicStatistic
                    dialogDynamicViewEventListener = this@HTotalContainer.dialogDynamicViewEventListener
                    this.externalView=this@HTotalContainer.externalView
                    this@HTotalContainer.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                }
            }else{
                view= RootWidget(context).apply {
                    this.dynamicStatistic = this@HTotalContainer.dynamicStatistic
                    this@HTotalContainer.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                }
            }

            view.renderView(hImpInfo)
            onDynamicViewCreateListener?.onViewCreate(this)
        } catch (e: Exception) {
            onDynamicViewCreateListener?.onViewCreateFailed()
        }
    }

    override val view: View
        get() = this

    /**
     * Before the first renderView the helper is null, so this call does nothing.
     */
    override fun trackViewExpose(viewGroup: ViewGroup, scrollListener: ((RecyclerView.OnScrollListener) -> Unit)?){
        dynamicStatistic?.trackViewExpose(viewGroup, scrollListener)
    }
}
