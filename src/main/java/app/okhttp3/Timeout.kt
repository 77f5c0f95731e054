package app.okhttp3

import androidx.annotation.Keep

/**
 * 超时配置注解
 * 用于配置接口的超时时间
 *
 * 默认超时时间：
 * - connectTimeout: 10秒
 * - readTimeout: 10秒
 * - writeTimeout: 10秒
 * - callTimeout: 0秒
 */
@Keep
@Retention(AnnotationRetention.RUNTIME)
annotation class Timeout(
    val connectTimeoutSeconds: Int = 10,
    val readTimeoutSeconds: Int = 10,
    val writeTimeoutSeconds: Int = 10,
    val callTimeoutSeconds: Int = 0
)
