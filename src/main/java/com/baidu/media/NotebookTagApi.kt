/*
 * Declares suspend endpoints under iot-study/notebook that add, delete and update notebook tags.
 * addTag sends two named parameters. deleteTag and updateTags send a request bean as the body with
 * a JSON Content-Type header. Every result is a nullable ApiResponse wrapped in Response2.
 */
package com.baidu.media

import com.syronix.iot.http.bean.ApiResponse
import com.syronix.iot.pad.errorstagview.bean.AddTagRespBean
import com.syronix.iot.pad.errorstagview.bean.DeleteTagRequestBean
import com.syronix.iot.pad.errorstagview.bean.DeleteTagRespBean
import com.syronix.iot.pad.errorstagview.bean.UpdateTagsRequestBean
import com.syronix.iot.pad.errorstagview.bean.UpdateTagsRespBean

/**
 * Internal, so only this module sees it. Calls must run in a coroutine.
 */
internal interface NotebookTagApi {
    /**
     * 用于添加标签
     * @param tagType 标签类型
     * @param tagValue 标签值
     */
    @MethodTag2
    @Post("iot-study/notebook/addTag")
    suspend fun addTag(
        @ParamName("tagType") tagType: String,
        @ParamName("tagValue") tagValue: String,
    ): Response2<ApiResponse<AddTagRespBean?>?>

    /**
     * 用于删除标签
     * @param ids 标签ids
     */
    @MethodTag("Content-Type:application/json")
    @Post("iot-study/notebook/delTag")
    suspend fun deleteTag(
        @Body ids: DeleteTagRequestBean,
    ): Response2<ApiResponse<DeleteTagRespBean?>?>

    /**
     * 用于更新标签
     * @param bean 更新标签请求参数 [UpdateTagsRequestBean]
     */
    @MethodTag("Content-Type:application/json")
    @Post("iot-study/notebook/updateNoteTag")
    suspend fun updateTags(
        @Body bean: UpdateTagsRequestBean,
    ): Response2<ApiResponse<UpdateTagsRespBean?>?>
}
