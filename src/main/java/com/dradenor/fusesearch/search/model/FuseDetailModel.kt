package com.dradenor.fusesearch.search.model

import java.io.Serializable

/**
 * 联动项数据对象
 */
data class FuseDetailModel(
    /**
     * 结果id，及sid
     */
    var sid: String = "",
    /**
     * 那一套结果的id
     */
    var pid: String = "",
    /**
     * 下面的tab数据
     */
    var expItem: FuseSearchResult.ExpAreasItem? = null,
    /**
     * 图片数据
     */
    var imageData: String = "",
    /**
     * 初始选中的tid
     */
    var selectTid: String = "",
    /**
     * 是否是错题收藏
     */
    var inWrongBookFlag: Boolean = false,
    /**
     * 是否展示底部
     */
    var isShowBottom: Boolean = false,
    /**
     * 图片宽度
     */
    var imgWidth: Int = 0,
    /**
     * 图片高度
     */
    var imgHeight: Int = 0,
    var wid: String = "",
    /**
     * 旋转角度
     */
    var rotateAngle: Int? = 0,
    var courseId: Int? = 0
) : Serializable {
}
