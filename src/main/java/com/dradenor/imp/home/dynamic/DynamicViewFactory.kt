/*
 * Checks the inputs, then builds an HTotalContainer, attaches the caller's listeners and asks it
 * to render the data. Both entry points run the same checks. A null context, null data, or null or
 * empty dyTplData calls onViewCreateFailed on the create listener, if one is given, and returns
 * without building anything. The dialog variant also gives the container an external view and a
 * dialog event listener. Listeners are set before renderView so they are already attached when
 * rendering starts.
 */
package com.dradenor.imp.home.dynamic

import android.content.Context
import android.view.View

object DynamicViewFactory {

    /**
     * JvmStatic exposes this as a static method to Java callers.
     */
    @JvmStatic
    fun createDynamicView(
        context: Context?,
        dynamicViewData: DynamicViewData?,
        viewCreateListener: DynamicView.OnDynamicViewCreateListener? = null,
        viewInteractionListener: DynamicView.DynamicViewInteractionListener? = null
    ) {
        if (context == null) {
            viewCreateListener?.onViewCreateFailed()
            return
        }
        // Without template data there is nothing to render, so this is also reported as a failure.
        if (dynamicViewData == null || dynamicViewData.dyTplData.isNullOrEmpty()) {
            viewCreateListener?.onViewCreateFailed()
            return
        }
        val container = HTotalContainer(context)
        container.onDynamicViewCreateListener = viewCreateListener
        container.dynamicViewInteractionListener = viewInteractionListener
        container.renderView(dynamicViewData)
    }

    @JvmStatic
    fun createDialogDynamicView(
        context: Context?,
        externalView: View?,
        dynamicViewData: DynamicViewData?,
        viewCreateListener: DynamicView.OnDynamicViewCreateListener? = null,
        viewInteractionListener: DynamicView.DynamicViewInteractionListener? = null,
        dialogEventListener: DynamicView.DialogDynamicViewEventListener? = null,
    ) {
        if (context == null) {
            viewCreateListener?.onViewCreateFailed()
            return
        }
        if (dynamicViewData == null || dynamicViewData.dyTplData.isNullOrEmpty()) {
            viewCreateListener?.onViewCreateFailed()
            return
        }
        val container = HTotalContainer(context)
        container.externalView = externalView
        container.onDynamicViewCreateListener = viewCreateListener
        container.dynamicViewInteractionListener = viewInteractionListener
        container.dialogDynamicViewEventListener = dialogEventListener
        container.renderView(dynamicViewData)
    }

}
