/*
 * Shows a loading view over a page until a FlutterBoost event names that page. The init block
 * wires the SwitchListViewUtil and its loading view; onEvent compares the event's "pageName"
 * argument with pageName and, on a match, shows the main view and runs cleanup.
 */
package com.baidu.media

import android.app.Activity
import android.os.Handler
import android.view.View
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.ListenerRemover

class SwitchViewEventListener(
    private val pageName: String,
    activity: Activity?,
    mainView: View?
) : EventListener {


    private val listView: SwitchListViewUtil

    init {
        listView = SwitchListViewUtil(activity, mainView)
        // The loading view is set only when an activity is given, because inflating needs it as
        // context.
        activity?.let {
            listView.setViewForType(
                SwitchListViewUtil.ViewType.LOADING_VIEW,
                View.inflate(it, R.layout.common_loadingview, null)
            )
        }
    }


    private val handler: Handler by lazy {
        Handler(android.os.Looper.getMainLooper())
    }
    private var listenerRemover: ListenerRemover? = null


    private fun cleanup() {
        handler.removeCallbacksAndMessages(null)
        listenerRemover?.remove()
    }

    override fun onEvent(key: String?, args: Map<String, Any>?) {
        // 监听页面事件
        val eventPageName = args?.get("pageName") as? String
        // Null args, a missing key or a non-string value never match, so such events leave the
        // loading view up.
        if (eventPageName != null && pageName == eventPageName) {
            listView.showView(SwitchListViewUtil.ViewType.MAIN_VIEW)
            cleanup()
        }
    }
}
