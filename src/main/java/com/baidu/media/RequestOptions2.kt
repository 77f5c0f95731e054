/*
 * Carries fifteen nullable image-request settings and gives them value equality. The settings
 * cover lifecycle, sizing, scale, four dispatchers, the transition factory, precision, bitmap
 * format and three cache policies. Two instances are equal only when every field matches, with
 * nulls included. hashCode folds those same fields in the same order, so equal instances hash
 * alike.
 */
package com.baidu.media

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle

/**
 * Every field is a val, so no field is reassigned after construction; an instance's hash changes
 * only if a field object's own hash changes.
 */
class RequestOptions2(
    val lifecycle: Lifecycle?,
    val sizeResolver: SizeProvider?,
    val scale: ScaleMode2?,
    val interceptorDispatcher: TaskDispatcher?,
    val fetcherDispatcher: TaskDispatcher?,
    val decoderDispatcher: TaskDispatcher?,
    val transformationDispatcher: TaskDispatcher?,
    val transitionFactory: LoadCallback2.LoadCallbackFactory?,
    val precision: Precision?,
    val bitmapConfig: Bitmap.Config?,
    val allowHardware: Boolean?,
    val allowRgb565: Boolean?,
    val memoryCachePolicy: CachePolicy2?,
    val diskCachePolicy: CachePolicy2?,
    val networkCachePolicy: CachePolicy2?
) {

    /**
     * Compares each field with ==, which calls that field's equals and counts two nulls as equal.
     * Any object that is not a RequestOptions2, null included, gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is RequestOptions2) {
            return lifecycle == other.lifecycle &&
                    sizeResolver == other.sizeResolver &&
                    scale == other.scale &&
                    interceptorDispatcher == other.interceptorDispatcher &&
                    fetcherDispatcher == other.fetcherDispatcher &&
                    decoderDispatcher == other.decoderDispatcher &&
                    transformationDispatcher == other.transformationDispatcher &&
                    transitionFactory == other.transitionFactory &&
                    precision == other.precision &&
                    bitmapConfig == other.bitmapConfig &&
                    allowHardware == other.allowHardware &&
                    allowRgb565 == other.allowRgb565 &&
                    memoryCachePolicy == other.memoryCachePolicy &&
                    diskCachePolicy == other.diskCachePolicy &&
                    networkCachePolicy == other.networkCachePolicy
        } else {
            return false
        }
    }

    /**
     * Uses the usual multiply-by-31 fold over exactly the fields that equals compares, and a null
     * field adds 0.
     */
    override fun hashCode(): Int {
        // Example: with only precision set and the rest null, every step before precision stays 0.
        // The result then becomes precision's hash, and the six later steps each multiply it by
        // 31, giving that hash times 31^6, wrapped to Int.
        var result = lifecycle?.hashCode() ?: 0
        result = 31 * result + (sizeResolver?.hashCode() ?: 0)
        result = 31 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + (interceptorDispatcher?.hashCode() ?: 0)
        result = 31 * result + (fetcherDispatcher?.hashCode() ?: 0)
        result = 31 * result + (decoderDispatcher?.hashCode() ?: 0)
        result = 31 * result + (transformationDispatcher?.hashCode() ?: 0)
        result = 31 * result + (transitionFactory?.hashCode() ?: 0)
        result = 31 * result + (precision?.hashCode() ?: 0)
        result = 31 * result + (bitmapConfig?.hashCode() ?: 0)
        result = 31 * result + (allowHardware?.hashCode() ?: 0)
        result = 31 * result + (allowRgb565?.hashCode() ?: 0)
        result = 31 * result + (memoryCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (diskCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (networkCachePolicy?.hashCode() ?: 0)
        return result
    }
}
