/*
 * Pairs interaction start and end signals from a time-keyed message map into wrappers, keeps only
 * complete supported pairs, and answers lookups by playback time. handleInteract rebuilds
 * interactSignalList, the only state, which every other method reads. Until it has run, the
 * lookups find nothing. filterAnchorSignal then marks wrappers whose interaction id the room's
 * cached init config flags as hiding its playback anchor, and findInteract returns null inside
 * such a range. getInteracts returns a filtered copy of the list, and release empties it.
 */
package com.dradenor.yike.mvp.record.signals;

import android.os.Process;

import com.baidu.media.LiveLog2;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.record.signals.utils.RecordSignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InteractReader {
    private static final String TAG = "InteractReader";
    /**
     * After handleInteract this holds only wrappers with both signals, in the order the input map
     * iterated them.
     */
    private List<InteractSignalWrapper> interactSignalList = new ArrayList<>();

    InteractReader() {}

    /**
     * Returns the first wrapper whose inclusive millisecond range contains key, so key 5000
     * matches a range 3000 to 5000. Unlike findInteract, it ignores the anchor flag.
     */
    public InteractSignalWrapper checkIsInInteractRange(long key) {
        for (InteractSignalWrapper interact : interactSignalList) {
            if (interact.startSignal == null || interact.endSignal == null){
                continue;
            }
            if (key >= interact.startTimeM && key <= interact.endTimeM) {
                return interact;
            }
        }
        return null;
    }

    public void filterAnchorSignal(long roomId, long planId) {
        TeachingInitroom initRoom = InitRoomCache.getInstance().getValue(roomId, planId);
        // Leaves every wrapper unmarked when no init data is cached for this room and plan, or
        // when the status list is empty.
        if (initRoom == null || initRoom.interactInitConf.interactAnswerStatus.size() == 0){
            return;
        }
        List<TeachingInitroom.InteractInitConf.InteractAnswerStatus> interactAnswerStatus = initRoom.interactInitConf.interactAnswerStatus;
        // Each wrapper's interaction id comes from its start signal. The inner loop stops at the
        // first status entry with the same id and a flag of 1. Flags are only ever set here, never
        // cleared.
        for (InteractSignalWrapper interact : interactSignalList) {
            MediaMessage message = interact.startSignal;
            SignalParser parse = SignalParser.get(message);
            long id = parse.get_interactId();
            for (TeachingInitroom.InteractInitConf.InteractAnswerStatus anchorPointRecords : interactAnswerStatus) {
                if (anchorPointRecords.interactId == id && anchorPointRecords.disablePlaybackAnchorPoint == 1){
                    interact.disablePlaybackAnchorPoint = 1;
                    LiveLog2.d(TAG, "打标记--回放不显示锚点的互动题信令数据：  " + message.sig_no + " interactId:" + anchorPointRecords.interactId + " 互动：" + anchorPointRecords.interactType);
                    break;
                }
            }
        }
    }

    /**
     * Only the first wrapper covering time is considered: if its anchor is disabled the result is
     * null, even when a later wrapper also covers time.
     */
    public InteractSignalWrapper findInteract(long time) {
        for (InteractSignalWrapper interact : interactSignalList) {
            if (time < interact.startTimeM || time > interact.endTimeM) {
                continue;
            }
            if (interact.disablePlaybackAnchorPoint == 1){
                return null;
            }
            return interact;
        }
        return null;
    }

    /**
     * With a null or empty filter this returns a copy of every wrapper. Otherwise the copy drops
     * wrappers whose start or end signal number is in signals, so signals [34010] drops a wrapper
     * started by 34010 and keeps the rest.
     */
    public List<InteractSignalWrapper> getInteracts(List<Integer> signals) {
        if (signals == null || signals.isEmpty()) {
            return new ArrayList<>(interactSignalList);
        }
        if (interactSignalList == null) {
            return Collections.emptyList();
        }
        List<InteractSignalWrapper> temps = new ArrayList<>();
        for (InteractSignalWrapper signal : interactSignalList) {
            if ((signal.startSignal != null && signals.contains(signal.startSignal.sig_no))
                    || (signal.endSignal != null && signals.contains(signal.endSignal.sig_no))) {
                temps.add(signal);
            }
        }
        // Works on a copy, so interactSignalList itself is left unchanged by the filtering.
        List<InteractSignalWrapper> interacts = new ArrayList<>(interactSignalList);
        if (!temps.isEmpty()) {
            interacts.removeAll(temps);
        }
        return interacts;
    }

    /**
     * 处理互动题信令，按key将开始信令与结束信令配对，并过滤掉不完整或不支持的互动题
     */
    public void handleInteract(Map<Long, MediaMessage> interactMessages) {
        // Pairing depends on the map's iteration order, because each end signal is matched only
        // against the most recently added wrapper.
        Iterator<Map.Entry<Long, MediaMessage>> entries = interactMessages.entrySet().iterator();
        LiveLog2.d(TAG, "互动题检测开始----");
        List<InteractSignalWrapper> wrappers = new ArrayList<>();
        while (entries.hasNext()) {
            Map.Entry<Long, MediaMessage> entry = entries.next();
            long time = entry.getKey();
            MediaMessage message = entry.getValue();
            SignalParser parse = SignalParser.get(message);
            int sig_no = message.sig_no;
            // The key is the interaction id, or the signal id when that id is zero or negative. It
            // is kept as a string so start and end keys can be compared.
            long key = parse.get_interactId();
            if (key <= 0) {
                key = RecordSignalUtil.getSignalId(message);
            }
            String keyStr = String.valueOf(key);
            // Every start signal opens a new wrapper whose start time is the map key in
            // milliseconds. Messages that are neither start nor end are skipped.
            if (RecordSignalUtil.isStartSignal(message)) {
                wrappers.add(InteractSignalWrapper.withStart(message).withKey(keyStr).withStartTime(time).withName(RecordSignalUtil.getInteractText(message)));
                LiveLog2.d(TAG, "[开始] packId= " + message.packageId + " , 信令号= " + message.sig_no + " , time= " + time + " ,key= " + keyStr + " , name=" + RecordSignalUtil.getInteractText(message) + " , optype: " + SignalUtil.parseOptype(message));
            } else if (RecordSignalUtil.isEndSignal(message)) {
                // An end signal closes the last wrapper only when the keys match and that wrapper
                // has no end yet, so a repeated end with the same key is dropped. A key mismatch
                // adds an end-only wrapper. For example, start A, start B, end A leaves A and B
                // without ends plus an end-only A, and all three are filtered out below.
                if (!wrappers.isEmpty()) {
                    InteractSignalWrapper wrapper = wrappers.get(wrappers.size() - 1);
                    if (keyStr.equals(wrapper.key)) {
                        if (wrapper.endSignal == null) {
                            wrapper.withEndTime(time).setEndSignal(message);
                        }
                    } else {
                        wrappers.add(InteractSignalWrapper.withEnd(message).withKey(keyStr).withEndTime(time).withName(RecordSignalUtil.getInteractText(message)));
                    }
                } else {
                    wrappers.add(InteractSignalWrapper.withEnd(message).withKey(keyStr).withEndTime(time).withName(RecordSignalUtil.getInteractText(message)));
                }
                LiveLog2.d(TAG, "[结束] packId= " + message.packageId + " , 信令号= " + message.sig_no + " , time= " + time + " , key= " + keyStr + " , name=" + RecordSignalUtil.getInteractText(message) + " , optype: " + SignalUtil.parseOptype(message));
            }
        }
        LiveLog2.d(TAG, "互动题检测结束----");
        if (!wrappers.isEmpty()){
            LiveLog2.d(TAG, "互动题配对打印开始----");
        }
        // Second pass: wrappers missing either signal, using signal number 34500 at either end, or
        // falling in the digital human range are collected for removal. Only the remaining pairs
        // are logged.
        List<InteractSignalWrapper> deletes = new ArrayList<>();
        StringBuilder logStr = new StringBuilder();
        for (InteractSignalWrapper wrapper : wrappers) {
            MediaMessage start = wrapper.startSignal;
            MediaMessage end = wrapper.endSignal;
            if (start == null) {
                deletes.add(wrapper); // 忽略互动
                LiveLog2.d(TAG, "key= " + wrapper.key + " -> 没有找到开始信令 [过滤掉]");
                continue;
            }
            if (end == null) {
                deletes.add(wrapper); // 忽略互动
                LiveLog2.d(TAG, "key= " + wrapper.key + " -> 没有找到结束信令 [过滤掉]");
                continue;
            }
            int sigNo = start.sig_no;
            if (sigNo == 34500 || end.sig_no == 34500) {// 旧版舒尔特不支持
                deletes.add(wrapper); // 忽略互动
                LiveLog2.d(TAG, "sigNo= " + start.sig_no + " , key= " + wrapper.key + " -> 旧版舒尔特不支持 [过滤掉]");
                continue;
            }
            if (isDigitalHumanSignal(sigNo) || isDigitalHumanSignal(end.sig_no)) {
                deletes.add(wrapper); // 忽略互动
                LiveLog2.d(TAG, "sigNo= " + start.sig_no + " , key= " + wrapper.key + " -> 数字人互动不参与录播区间恢复 [过滤掉]");
                continue;
            }
            // The builder is reused, so it is emptied first to make each log entry hold one pair
            // only.
            logStr.setLength(0);
            logStr.append("\n").append("<<<").append(RecordSignalUtil.getInteractText(start)).append(">>>").append("\n");
            logStr.append("[start] ").append("packId= ").append(start.packageId).append(", sigNo= ").append(start.sig_no).append(", key= ").append(wrapper.key).append(", optype= ").append(SignalUtil.parseOptype(start)).append(", pid= ").append(SignalUtil.parsePid(start)).append(", time= ").append(wrapper.startTimeM / 1000L).append("S").append("\n");
            logStr.append("[end] ").append("packId= ").append(end.packageId).append(", sigNo= ").append(end.sig_no).append(", key= ").append(wrapper.key).append(", optype= ").append(SignalUtil.parseOptype(end)).append(", pid= ").append(SignalUtil.parsePid(end)).append("\n");
            LiveLog2.d(TAG, logStr.toString());
        }
        if (!wrappers.isEmpty()){
            LiveLog2.d(TAG, "互动题配对打印结束----");
        }
        // The list is replaced only after both passes, so each call fully overwrites any earlier
        // result.
        interactSignalList.clear();
        wrappers.removeAll(deletes);
        deletes.clear();
        interactSignalList.addAll(new ArrayList<>(wrappers));
        LiveLog2.d(TAG, "共找到互动题： " + interactSignalList.size() + " ，" +
                " code-Reader: " + this.hashCode() + " , " + RecordSignalManager.getInstance().hashCode() + " ，" + " pid: " + Process.myPid());

    }

    /**
     * Empties the list. A later handleInteract call can fill it again.
     */
    public void release() {
        if (interactSignalList != null) {
            interactSignalList.clear();
        }
    }

    // 数字人互动信令号区间
    private static boolean isDigitalHumanSignal(int sigNo) {
        // Inclusive bounds, covering the six numbers 36220 through 36225.
        return sigNo >= 36220 && sigNo <= 36225;
    }
}
