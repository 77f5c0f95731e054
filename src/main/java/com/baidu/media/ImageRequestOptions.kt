/*
 * A read-only bundle of image-request settings. By default, interceptors run on the main immediate
 * dispatcher, the other stages run on the default dispatcher, and every cache policy is enabled.
 * equals and hashCode cover the same fifteen properties, so equal options always hash alike and
 * can be compared to detect changed settings.
 */
package com.baidu.media

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 控制加载请求的行为和依赖。
 *
 * @param interceptorDispatcher 运行[ApiInterceptor2]的调度程序。
 * @param fetcherDispatcher 运行[ImageFetcher]的调度程序。
 * @param decoderDispatcher 运行[DataDecoder]的调度程序。
 * @param transformationDispatcher 运行[ImageTransformer]的调度程序。
 * @param transitionFactory 创建[LoadCallback2]实例的工厂类。
 * @param precision 决定图片是否应以全尺寸加载到内存中(可能比视图尺寸更大)，还是尽量缩小以匹配视图当前尺寸。
 * @param bitmapConfig 加载图片的位图配置。
 * @param allowHardware 如果启用且请求满足硬件位图要求，则返回硬件位图。
 * @param allowRgb565 如果启用，解码器可以使用[Bitmap.Config.RGB_565]而非[Bitmap.Config.ARGB_8888]以节省内存。
 * @param placeholder 在图片执行请求时显示的可绘制图片。
 * @param error 如果请求失败时使用的可绘制图片。
 * @param fallback 如果请求的数据为空时使用的可绘制图片。
 * @param memoryCachePolicy 此请求的内存缓存策略。更多信息，请查看[CachePolicy2]。
 * @param diskCachePolicy 此请求的磁盘缓存策略。更多信息，请查看[CachePolicy2]。
 * @param networkCachePolicy 此请求的网络缓存策略。更多信息，请查看[CachePolicy2]。
 */
class ImageRequestOptions(
    val interceptorDispatcher: CoroutineDispatcher = CoroutineDispatchers.main.immediate,
    val fetcherDispatcher: CoroutineDispatcher = CoroutineDispatchers.default,
    val decoderDispatcher: CoroutineDispatcher = CoroutineDispatchers.default,
    val transformationDispatcher: CoroutineDispatcher = CoroutineDispatchers.default,
    val transitionFactory: LoadCallback2.LoadCallbackFactory = LoadCallback2.LoadCallbackFactory.DEFAULT,
    val precision: Precision = Precision.AUTOMATIC,
    val bitmapConfig: Bitmap.Config = AppContextHelper.defaultBitmapConfig(),
    val allowHardware: Boolean = true,
    val allowRgb565: Boolean = false,
    val placeholder: Drawable? = null,
    val error: Drawable? = null,
    val fallback: Drawable? = null,
    val memoryCachePolicy: CachePolicy2 = CachePolicy2.ENABLED,
    val diskCachePolicy: CachePolicy2 = CachePolicy2.ENABLED,
    val networkCachePolicy: CachePolicy2 = CachePolicy2.ENABLED
) {

    /**
     * Compares all fifteen constructor values one by one; the class is not a data class, so this
     * override is what gives it value equality.
     */
    @Suppress("ComplexMethod")
    override fun equals(other: Any?): Boolean {
        // The same reference returns early, before any field is compared.
        if (this === other) return true
        // Any other type, including null, is unequal.
        if (other !is ImageRequestOptions) return false
        // Nullable drawables are compared with ==, so two nulls match and a null never equals a
        // set drawable.
        return interceptorDispatcher == other.interceptorDispatcher &&
                fetcherDispatcher == other.fetcherDispatcher &&
                decoderDispatcher == other.decoderDispatcher &&
                transformationDispatcher == other.transformationDispatcher &&
                transitionFactory == other.transitionFactory &&
                precision == other.precision &&
                bitmapConfig == other.bitmapConfig &&
                allowHardware == other.allowHardware &&
                allowRgb565 == other.allowRgb565 &&
                placeholder == other.placeholder &&
                error == other.error &&
                fallback == other.fallback &&
                memoryCachePolicy == other.memoryCachePolicy &&
                diskCachePolicy == other.diskCachePolicy &&
                networkCachePolicy == other.networkCachePolicy
    }

    /**
     * Combines the same fields that equals checks, in declaration order, using the multiply-by-31
     * scheme, so equal objects get equal hashes.
     */
    @Suppress("ComplexMethod")
    override fun hashCode(): Int {
        var result = interceptorDispatcher.hashCode()
        // Int arithmetic wraps silently on overflow, which only mixes the hash further.
        result = 31 * result + fetcherDispatcher.hashCode()
        result = 31 * result + decoderDispatcher.hashCode()
        result = 31 * result + transformationDispatcher.hashCode()
        result = 31 * result + transitionFactory.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + bitmapConfig.hashCode()
        // Boolean hashes are 1231 for true and 1237 for false, so with running value r this step
        // gives 31*r + 1231 when hardware is allowed.
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        // A null drawable adds 0, matching how equals treats two nulls as equal.
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (fallback?.hashCode() ?: 0)
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }
}
