package com.dradenor.yike.mvp.kmp.adapter

import android.app.Activity
import android.content.Context
import com.dradenor.yike.mvp.kmp.KuiklyRenderActivity
import org.json.JSONObject

/**
 * Kuikly 路由适配器：a page opens another Kuikly page in a new KuiklyRenderActivity, and closes itself by finishing its
 * activity.
 */
object KRRouterAdapter : com.tencent.kuikly.core.render.android.adapter.IKRRouterAdapter {
    override fun openPage(context: Context, pageName: String, pageData: JSONObject) {
        KuiklyRenderActivity.start(context, pageName, pageData)
    }

    override fun closePage(context: Context) {
        (context as? Activity)?.finish()
    }
}
