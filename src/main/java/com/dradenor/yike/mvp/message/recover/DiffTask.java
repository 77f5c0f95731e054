/*
 * Fetches the signal messages for a packageId range and merges them with messages that arrive live
 * while the request is pending, then hands the result to RecoverMessageManager to finish recovery.
 * Callers call startRequest first, feed live messages through addMessage while the request runs,
 * and call release when the task is done. Both sources share one TreeMap keyed by packageId. On
 * success, interactive signals are dispatched at once. If the range holds a page-change signal,
 * only the messages from the latest one onward are kept. Otherwise all non-interactive messages
 * are kept.
 */
package com.dradenor.yike.mvp.message.recover;

import com.baidu.media.GsonHolder;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.common.net.model.v1.Rangepackids;
import com.baidu.homework.common.net.model.v1.Student_rangepackids;
import com.google.gson.Gson;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.recover.data.NetGetter;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;
import com.dradenor.yike.mvp.plugin.plugin.lcs.LcsCode;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * packageId diff任务
 */
public class DiffTask {


    /**
     * 无结束id
     */
    public static final int EMPTY_END_ID = -1;
    /**
     * diff开始id
     */
    public long startId;
    /**
     * diff结束id
     */
    public long endId;
    /**
     * 缓存消息的map
     */
    private TreeMap<Long, MediaMessage> messageMap = new TreeMap<>();
    /**
     * 网络请求
     */
    private NetGetter netGetter;

    /**
     * 收到消息
     *
     * @param mediaMessage
     */
    public void addMessage(MediaMessage mediaMessage) {
        LivingRoomLogger.error("PageRecover_Message", "diff任务收到消息 " + mediaMessage.toString());
        // The TreeMap keeps entries sorted by ascending packageId, and a repeated packageId
        // replaces the earlier entry. So a range result with the same id overwrites a live
        // message.
        messageMap.put(mediaMessage.packageId, mediaMessage);
    }

    /**
     * 请求失败
     */
    private void requestError() {
        LivingRoomLogger.error("PageRecover_Message", "请求失败，触发恢复");
        // Only the live messages collected so far are handed over, with the original endId, which
        // may still be EMPTY_END_ID.
        RecoverMessageManager.getInstance().endDiffTask(messageMap, endId);
    }

    /**
     * 请求成功
     *
     * @param rangepackids
     */
    private void requestSuccess(Rangepackids rangepackids) {
        ArrayList<MediaMessage> list = SignalItem.convertRange(rangepackids.rangePackIds);
        LivingRoomLogger.error("PageRecover_Message", "请求成功，触发恢复");

        //互动之后的数据
        List<MediaMessage> interactAfterList = new ArrayList<>();

        //分发互动，直接恢复
        for (MediaMessage m : list) {
            // Interactive signals go straight to the dispatcher and are never stored in
            // messageMap, so the page trimming below never drops them.
            if (LcsCode.isInteractCode(m.sig_no)) {//互动
                MvpMessageDispather.getInstance().dispatchMessage(m);
            } else {
                interactAfterList.add(m);
            }
        }

        int lastPageIndex = -1;
        // Scans from the end to find the last page-change signal. For [A, P1, B, P2, C] the index
        // is 3 (P2). It stays -1 when there is no page change.
        for (int i = interactAfterList.size() - 1; i >= 0; i--) {
            MediaMessage m = interactAfterList.get(i);
            if (RecoverMessageManager.isChangePageSignal(m)) {//有翻页
                lastPageIndex = i;
                break;
            }
        }

        //有翻页，截取最近翻页信令及其后面的信令
        if (lastPageIndex != -1) {
            LivingRoomLogger.error("PageRecover_Message", "请求成功，触发恢复，有翻页");
            final MediaMessage mediaMessage = interactAfterList.get(lastPageIndex);
            for (MediaMessage message : interactAfterList) {
                // The cut is by packageId, not by list position, so any later-listed message with
                // a smaller id is dropped. Live messages already in the map are not trimmed.
                if (message.packageId >= mediaMessage.packageId) {//大于等于最近的翻页信令的packageId,保存
                    messageMap.put(message.packageId, message);
                }
            }

            // For an open-ended task, the highest packageId in the map becomes the new id.
            if (endId == EMPTY_END_ID && messageMap != null && !messageMap.isEmpty()) {//如果是空任务，重新定义newid
                RecoverMessageManager.getInstance().setNewId(messageMap.lastKey());
            }

            //结束并追加
            RecoverMessageManager.getInstance().endDiffTaskWithAdd(messageMap);
            return;
        }

        LivingRoomLogger.error("PageRecover_Message", "请求成功，触发恢复，无翻页");
        //无需截取，直接放入messagemap中
        for (MediaMessage message : interactAfterList) {
            messageMap.put(message.packageId, message);
        }

        if (endId == EMPTY_END_ID && messageMap != null && !messageMap.isEmpty()) {//如果是空任务，重新定义newid
            RecoverMessageManager.getInstance().setNewId(messageMap.lastKey());
        }

        normalEnd();
    }


    /**
     * 重置
     */
    public void release() {
        LivingRoomLogger.error("PageRecover_Message", "释放实例");
        if (netGetter != null) {
            netGetter.release();
            netGetter = null;
        }
        if (messageMap != null) {
            messageMap.clear();
            messageMap = null;
        }
    }

    /**
     * 开始
     *
     * @param startId
     * @param endId
     */
    public void startRequest(long startId, long endId) {
        this.startId = startId;
        this.endId = endId;
        LivingRoomLogger.error("PageRecover_Message", "diff任务 startId = " + startId + ", endId = " + endId);
        // Ids are passed as strings, and an open end (EMPTY_END_ID) is sent as an empty string.
        netGetter = RecoverMessageManager.getInstance().getRangeIdNetGetterNew("" + startId, endId == EMPTY_END_ID ? "" : "" + endId, new NetGetter.GetResult<Student_rangepackids>() {
            @Override
            public void onSuccess(Student_rangepackids result) {
                Gson gson = GsonHolder.getGson();
                // The JSON round trip copies the student response into a Rangepackids by matching
                // field names. A null result counts as a failure.
                Rangepackids rangepackids = gson.fromJson(gson.toJson(result), Rangepackids.class);
                if (rangepackids != null) {
                    requestSuccess(rangepackids);
                } else {
                    requestError();
                }
            }

            @Override
            public void onError(String msg) {
                requestError();
            }
        });
        // The request starts only after netGetter is assigned, so release can always reach the
        // active getter.
        netGetter.startGet();
    }

    /**
     * 正常结束
     */
    private void normalEnd() {
        // For an open-ended task whose map holds keys 10, 12 and 15, the task ends with end id 15.
        // Otherwise the requested endId is used.
        if (endId == EMPTY_END_ID && !messageMap.isEmpty()) {//如果是空任务，以最后一条的packageId作为结束id
            RecoverMessageManager.getInstance().endDiffTask(messageMap, messageMap.lastKey());
        } else {
            RecoverMessageManager.getInstance().endDiffTask(messageMap, endId);
        }
    }
}
