package com.baidu.media

import com.syronix.iot.http.bean.ApiResponse
import com.syronix.iot.pad.errorstagview.bean.AddTagRespBean
import com.syronix.iot.pad.errorstagview.bean.DeleteTagRequestBean
import com.syronix.iot.pad.errorstagview.bean.DeleteTagRespBean
import com.syronix.iot.pad.errorstagview.bean.UpdateTagsRequestBean
import com.syronix.iot.pad.errorstagview.bean.UpdateTagsRespBean

/**
 * The error-tags service of the tags view and its dialog (built on the "tags_view" base URL, see
 * TagsModule): add a custom tag, delete custom tags, and save a question's tags. Replies use the
 * pad's ApiResponse envelope.
 *
 * The endpoint paths are not in the tree; each is its method's name.
 */
interface TagsApi {

    @Post("addTag")
    suspend fun addTag(@ParamName("type") type: String, @ParamName("name") name: String): Response2<ApiResponse<AddTagRespBean>>

    @Headers("Content-Type: application/json")
    @Post("deleteTags")
    suspend fun deleteTags(@Body request: DeleteTagRequestBean): Response2<ApiResponse<DeleteTagRespBean>>

    @Headers("Content-Type: application/json")
    @Post("updateTags")
    suspend fun updateTags(@Body request: UpdateTagsRequestBean): Response2<ApiResponse<UpdateTagsRespBean>>
}
