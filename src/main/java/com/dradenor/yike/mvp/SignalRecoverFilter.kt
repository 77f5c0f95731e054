/*
 * Converts a batch of media messages into signal models and returns them as one list. Some signals
 * are collapsed to the last one per interact id, and the result is then sorted. If any step
 * throws, the exception is printed and the list built so far is returned, possibly unsorted.
 */
package com.dradenor.yike.mvp

import com.baidu.media.SignalModel
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil
import com.dradenor.yike.mvp.video.message.MediaMessage

class SignalRecoverFilter {

    companion object {

        /**
         * 清洗mediaMessage信令列表：为每条信令补充场景标记，spareCount=2且interactAction=0的信令按interactId去重（保留最后一条），再与其余信令合并排序
         */
        @JvmStatic
        fun signalRecoverFilter(mediaMessageList: List<MediaMessage>?): ArrayList<SignalModel> {
            val traceMessageList = arrayListOf<SignalModel>()
            if (mediaMessageList.isNullOrEmpty()) {
                return traceMessageList
            }

            try {
                // Insertion order matters little here, because the later sort decides the final
                // order. If a key repeats, the map keeps its first position but takes the later
                // value. For example, interact ids 5, 7, 5 leave two entries, and key 5 holds the
                // third message.
                val traceMessageMap = LinkedHashMap<Long, SignalModel>()
                for (mediaMessage in mediaMessageList) {
                    // 补录场景扩展字段
                    mediaMessage.setExt("_l_NA_signalsScenesTag", "2")
                    val traceMessage = SignalUtil.transfer2LcsModel(mediaMessage)
                    val isSpareCountTwo = traceMessage.spareCount == 2
                    val notLeaveClassSignal = SignalUtil.getInteractAction(traceMessage) == 0
                    // Only signals with both spareCount 2 and interact action 0 are deduplicated.
                    // Every other signal is kept, duplicates included.
                    if (!isSpareCountTwo || !notLeaveClassSignal) {
                        traceMessageList.add(traceMessage)
                        continue
                    }
                    val interactId = SignalUtil.getInteractId(traceMessage)
                    traceMessageMap[interactId] = traceMessage
                }
                traceMessageList.addAll(traceMessageMap.values)
                SignalUtil.sortLcsModelList(traceMessageList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return traceMessageList
        }
    }
}
