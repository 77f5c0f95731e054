/*
 * Request parameters for a mastery query: sid, courseId, a handwriting flag and correction items.
 * Each field is marked @Expose for Gson.
 */
package com.dradenor.fusesearch.dialog.bean

import com.google.gson.annotations.Expose
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch

import java.io.Serializable

class MasteryRequestParams : Serializable {

    @Expose
    var sid: String? = null

    @Expose
    var courseId: String? = null

    @Expose
    var isHandWring = 0

    @Expose
    var pigaiList: MutableList<PigaiSubmitCorrectsearch.PigaiListItem>? = null
}
