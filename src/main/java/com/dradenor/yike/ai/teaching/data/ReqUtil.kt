/*
 * Turns a callback-based network send into a suspending call that returns a Result<String>.
 * requestData starts the request, and whichever listener fires first while the coroutine is active
 * resumes it. Successful bodies are checked by isError, which reports a nonzero error number
 * through ServiceFacade. Cancelling the coroutine cancels the pending request and then runs the
 * caller's cancelCall.
 */
package com.dradenor.yike.ai.teaching.data

import com.baidu.media.NetRequest2
import com.baidu.media.NetRequestSender
import com.baidu.media.ServiceFacade
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.net.ErrorCode
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.common.InputBase
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject

object ReqUtil {
    suspend inline fun requestData(activity: ZybBaseActivity, input: InputBase, crossinline cancelCall: () -> Unit): Result<String> {
        return suspendCancellableCoroutine<Result<String>> { cont ->
            var request: NetRequest2<*>? = null
            // request is assigned only when send returns; isError treats a null request as no
            // error.
            request = NetRequestSender.send(
                activity, input,
                object : Net.SuccessListener<String>() {
                    override fun onResponse(response: String) {
                        // A continuation may be resumed only once, so each listener resumes only
                        // while the coroutine is still active.
                        if (cont.isActive) {
                            if (!isError(request, response)) {
                                cont.resume(Result.success(response))
                            } else {
                                cont.resume(Result.failure(Exception("网络请求失败")))
                            }
                            return
                        }
                    }
                },
                object : Net.ErrorListener() {
                    override fun onErrorResponse(e: NetError) {
                        if (cont.isActive) {
                            cont.resume(Result.failure(Exception(e.message ?: "网络请求失败")))
                        }
                    }
                }
            )
            // The handler cancels the request first and then notifies the caller.
            cont.invokeOnCancellation {
                request?.cancel()
                cancelCall()
            }
        }
    }

    /**
     * Returns true only when the body parses and has a nonzero error number. It reads errNo and
     * falls back to errno when errNo is missing or -1. For example, {"errno":3} yields 3, which is
     * reported, so the method returns true. A body with neither key makes getInt throw, and the
     * catch turns that into false.
     */
    fun isError(request: NetRequest2<*>?, json: String): Boolean {
        if (request == null) {
            return false
        } else {
            try {
                val res = JSONObject(json)
                var errNo = res.optInt("errNo", -1)
                if (errNo == -1) {
                    errNo = res.getInt("errno")
                }
                if (errNo != 0) {
                    val errStr = res.optString("errStr")
                    ServiceFacade.reportRequestError(request, ErrorCode.valueOf(errNo, errStr))
                    return true
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return false
    }
}
