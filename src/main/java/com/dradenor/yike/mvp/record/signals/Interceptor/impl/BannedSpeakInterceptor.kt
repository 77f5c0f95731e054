/*
 * Pulls every entry whose message has one of two listed signal numbers out of the chain's input
 * map, hands those entries to RecordSignalManager in a reverse-key-ordered map, and then passes
 * the shortened map on down the chain.
 */
package com.dradenor.yike.mvp.record.signals.Interceptor.impl

import com.baidu.media.LiveLog2
import com.dradenor.yike.mvp.record.signals.Interceptor.IRecordSignalsInterceptor
import com.dradenor.yike.mvp.record.signals.RecordSignalManager
import com.dradenor.yike.mvp.video.message.MediaMessage

import java.util.Collections
import java.util.TreeMap

class BannedSpeakInterceptor: IRecordSignalsInterceptor<MutableMap<Long, MediaMessage?>, MutableMap<Long, MediaMessage?>> {
    private val TAG = "SignalsReader-BannedSpeakInterceptor"
    /**
     * Holds keys in descending order, so keys 5 and 9 are iterated as 9 then 5; it is cleared only
     * at construction and keeps entries across calls.
     */
    private val tempMap = TreeMap<Long, MediaMessage>(Collections.reverseOrder())
    private val filterSignals = listOf(33003, 33002)

    init {
        tempMap.clear()
    }

    override fun intercept(chain: IRecordSignalsInterceptor.Chain<MutableMap<Long, MediaMessage?>, MutableMap<Long, MediaMessage?>>): MutableMap<Long, MediaMessage?> {
        val input = chain.input()
        val iterator = input.iterator()

        while (iterator.hasNext()){
            val signalMessage = iterator.next()
            val value = signalMessage.value
            if (value != null && filterSignals.contains(value.sig_no)){
                LiveLog2.d(TAG,"找到了禁言解禁信令号 ${value.sig_no}")
                tempMap[signalMessage.key] = value
                // Removing through the iterator changes the input map while it is being walked
                // without a ConcurrentModificationException, and later interceptors no longer see
                // these entries.
                iterator.remove()
            }
        }

        LiveLog2.d(TAG,"找到了禁言解禁信令公 ${tempMap.size}条")

        RecordSignalManager.getInstance().putBannedSpeakSignal(tempMap)
        return chain.proceed(input)
    }
}
