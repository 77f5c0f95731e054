/*
 * Posts an Addlpcurl request built from six identifier strings through mRepo, then records the
 * outcome in addLpcUrlStatus: SUC with the response on success, or ERR with the NetError on
 * failure.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.Addlpcurl
import com.dradenor.imp.models.SubmitOrderExtraBean

internal suspend fun ImpViewModel.requestAddLpcUrlRequest(
    taskId: String,
    channelId: String,
    cuid: String,
    uid: String,
    pvid: String,
    gradeId: String,
    submitOrderExtraBean: SubmitOrderExtraBean
) {
    val input = Addlpcurl.Input.buildInput(taskId, channelId, cuid, uid, pvid, gradeId)
    mRepo.post(input, object : Net.SuccessListener<Addlpcurl>() {
        override fun onResponse(response: Addlpcurl) {
            setState {
                // submitOrderExtraBean is not part of the request input; it is only carried into
                // SUC for whatever handles the result.
                copy(addLpcUrlStatus = AddLpcUrlStatus.SUC(response, submitOrderExtraBean))
            }
        }
    }, object : Net.ErrorListener() {
        override fun onErrorResponse(e: NetError) {
            setState {
                copy(addLpcUrlStatus = AddLpcUrlStatus.ERR(e))
            }
        }
    })
}
