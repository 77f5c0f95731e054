/*
 * Filters the timed signal map by running it through an interceptor chain that holds only
 * BannedSpeakInterceptor, followed by a transformer that returns the map as it is. The result of
 * proceed is discarded, so the caller sees only the changes made to the map it passed in.
 */
package com.dradenor.yike.mvp.record.signals.Interceptor

import com.baidu.media.LiveLog2
import com.dradenor.yike.mvp.record.signals.Interceptor.impl.BannedSpeakInterceptor
import com.dradenor.yike.mvp.video.message.MediaMessage

/**
 * description            :MVP-信令过滤外观类
 */
class SignalsFacade {

    private val TAG = "SignalsReader-SignalsFacade"

    /**
     * 将 map 中的信令，通过拦截器进行过滤
     *
     * @param map 信令，key：时间 value：信令消息
     */
    fun filterSignals(map: MutableMap<Long, MediaMessage?>) {
        LiveLog2.d(TAG, "添加拦截器,待处理出书总共 ${map.size}条")
        val chain = RealInterceptorChain.InterceptorChainBuilder<MutableMap<Long, MediaMessage?>, MutableMap<Long, MediaMessage?>>()
            .setInput(map)
            .addInterceptor(BannedSpeakInterceptor())
            .transform(object : Transformer<MutableMap<Long, MediaMessage?>, MutableMap<Long, MediaMessage?>> {
                override fun apply(i: MutableMap<Long, MediaMessage?>): MutableMap<Long, MediaMessage?> {
                    return i
                }
            })
            .build()

        // Starting from the chain's own input at index 0 runs the interceptor first and then the
        // identity transform.
        chain.proceed(chain.input())
    }

}
