/*
 * Holds one image item of a single-question photo search, with its source, degree, upload width,
 * blurMin and search type. It is built through the constructor or a factory that Java can call.
 */
package com.dradenor.fusesearch.search.model

import com.dradenor.fusesearch.PhotoConfig

/**
 * @description:单题拍 item 数据
 */
data class FuseSingleModel(
    var imagePath: String, var mPhotoFrom: Int = 0,
    var mDegree: Int = 0, var photoWidth: Int = PhotoConfig.MAX_ORAL_UPLAOD_IMAGE_WIDTH,
    var blurMin: Int = 0, var searchTYpe: Int,
    val paiPiType: Int = 11,
) {
    companion object {
        @JvmStatic
        fun buildSingleModel(
            imagePath: String,
            from: Int = 0,
            degree: Int = 0,
            photoWidth: Int = PhotoConfig.MAX_ORAL_UPLAOD_IMAGE_WIDTH,
            blurMin: Int = 0,
            searchTYpe: Int = 0,
            paiPiType: Int = 0
        ): FuseSingleModel {
            // The constructor defaults paiPiType to 11 and gives searchTYpe no default, while this
            // factory defaults both to 0, so the two paths can build different items.
            return FuseSingleModel(imagePath, from, degree, photoWidth, blurMin, searchTYpe, paiPiType)
        }
    }
}
