package com.syronix.airclass.flutter.action.login

import android.app.Activity
import com.baidu.media.AppContext2
import com.baidu.media.JsBridgeHandler
import com.baidu.media.JsCallback
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.user.GradeService
import com.syronix.spi.service.user.UserCenterService
import com.syronix.spi.service.user.UserService
import org.json.JSONObject

/**
 * desc   : 在选择年级或者科目时，统一通过年级id通知客户端
 */
class FalconRequestSelectGradeAction : JsBridgeHandler {

    override fun handle(activity: Activity, jsonObject: JSONObject, returnCallback: JsCallback) {
        // optInt gives 0 when gradeId is missing or not numeric, and that 0 is then sent and
        // stored like any other id.
        val gradeId = jsonObject.optInt("gradeId")
        // Logged-in users must have the grade accepted by the server before anything local
        // changes, while guests only update the local GradeService.
        if (AppContext2.getInstance().isLogin()) {
            ServiceProvider.get(UserCenterService::class.java).gradeUpdate(activity, gradeId, object : UserCenterService.UserGradeUpdateCallBack {
                // Local state is updated only here, after the server call succeeds, so onError
                // leaves the cached user and GradeService untouched.
                override fun onSuccess() {
                    val userInfo = ServiceProvider.get(UserService::class.java).user
                    userInfo.gradeId = gradeId
                    ServiceProvider.get(GradeService::class.java).gradeId = gradeId
                    // The name is blanked rather than looked up, so it no longer describes the
                    // previous grade.
                    ServiceProvider.get(GradeService::class.java).gradeName = ""
                    ServiceProvider.get(UserService::class.java).user = userInfo

                    val json = JSONObject()
                    json.put("status", 1)
                    returnCallback.call(json)
                }

                override fun onError() {
                    val json = JSONObject()
                    json.put("status", 0)
                    returnCallback.call(json)
                }
            })
        } else {
            // Unlike the logged-in path, this path leaves gradeName and the cached user unchanged
            // and reports status 1 at once without a server call.
            ServiceProvider.get(GradeService::class.java).gradeId = gradeId

            val json = JSONObject()
            json.put("status", 1)
            returnCallback.call(json)
        }
    }
}
