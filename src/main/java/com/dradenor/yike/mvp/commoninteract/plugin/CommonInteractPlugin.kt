package com.dradenor.yike.mvp.commoninteract.plugin

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.baidu.media.SignalModel
import com.baidu.media.TaggedLogger
import com.syronix.plugin.helper.H5ParseDataHelper
import com.syronix.plugin.model.H5PluginData
import com.dradenor.yike.mvp.commoninteract.model.CommonInteractBaseData
import com.dradenor.yike.mvp.commoninteract.type.CloseFrom
import com.dradenor.yike.mvp.commoninteract.type.OptType
import com.dradenor.yike.mvp.commoninteract.view.AbsCommonInteractView
import com.dradenor.yike.mvp.commoninteract.view.CommonInteractViewFactory
import org.json.JSONException

/**
 * 通用互动浮层: shows the interaction view of a signal's pid over the courseware. An open (1) closes the
 * interaction on show (NEW_INTERACT) and shows the new one; an update (3) goes to the view on show; a close (5)
 * closes it as the long connection asks (LCS). The courseware container is the view's PPT layer, its mirror the
 * interaction layer.
 */
class CommonInteractPlugin(
        private val pptContainer: ViewGroup?,
        private val interactContainer: ViewGroup?,
        private val activity: Activity?,
        private val baseData: CommonInteractBaseData
) {
    private val logger = TaggedLogger("CommonInteractPlugin", true)
    private var interactView: AbsCommonInteractView? = null

    fun setData(signalType: Int, signalModel: SignalModel?, courseId: Long, lessonId: Long) {
        val model: H5PluginData = try {
            H5ParseDataHelper.parseH5Data(signalModel?.data)
        } catch (e: JSONException) {
            logger.e("setData", "signal $signalType not parsed: ${e.message}")
            return
        }
        when (model.opType) {
            OptType.INTERACT_OPEN -> open(model)
            OptType.INTERACT_UPDATE -> interactView?.update(model)
            OptType.INTERACT_CLOSE -> closeView(CloseFrom.LCS)
        }
    }

    private fun open(model: H5PluginData) {
        closeView(CloseFrom.NEW_INTERACT)
        val view = CommonInteractViewFactory.getCommonInteractView(model.pid)
        if (view == null) {
            logger.e("open", "no interaction view for pid ${model.pid}")
            return
        }
        interactView = view
        view.setContainer(activity, pptContainer, interactContainer, false)
        view.show(model, baseData)
    }

    /** The next close shows no result pop. */
    fun notNeedPop() {
        interactView?.isForceClose = true
    }

    fun closeView(from: CloseFrom) {
        val view = interactView ?: return
        interactView = null
        view.close(from)
    }

    /** Whether an interaction is on show. */
    fun isActiveShow(): Boolean {
        return interactView?.isShowing == true
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        interactView?.onActivityResult(requestCode, resultCode, data)
    }
}
