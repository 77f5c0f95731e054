/*
 * Keeps one process-wide instance that loads a recorded lesson's timestamped signals into a
 * time-ordered map and answers queries about them for a playback time. Callers first call init or
 * initBySync. Either one releases and recreates both readers, clears earlier state, then fills
 * signalsMap from the signals reader's callback. Until that callback runs, the map is empty.
 * Interaction lookups go to interactReader, which is also handed to the signals reader during
 * loading. Banned-speak signals arrive separately through putBannedSpeakSignal, and release drops
 * both readers and clears every collection.
 */
package com.dradenor.yike.mvp.record.signals;

import com.baidu.media.FlowLogger;
import com.baidu.media.LiveLog2;
import com.baidu.media.ResultCallback16;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.playback.data.read.AbsInteractItem;
import com.dradenor.yike.mvp.record.signals.utils.RecordSignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RecordSignalManager {
    private static final String TAG = "Record-rsm";

    private long courseId;
    private long lessonId;
    private String signalFilePath;

    private Map<Long, MediaMessage> signalsMap;

    private SignalsReader signalsReader;
    private InteractReader interactReader;

    /**
     * Descending key order lets collectBannedSpeakSignalBySpecifyTime stop at the first time not
     * after the current one. Keys are times, so putting a message at an existing time replaces the
     * earlier one.
     */
    private Map<Long, MediaMessage> bannedSignalSpeakMap = new TreeMap<>(Collections.reverseOrder());
    /**
     * This list and the bean below are reused on every call, so each call clears the list that a
     * bean returned earlier still points to.
     */
    private final List<MediaMessage> bannedSignals = new ArrayList<>();

    private final BannedSpeakBean bannedSpeakBean = new BannedSpeakBean();

    private RecordSignalManager() {
        signalsMap = new TreeMap<>();
    }

    /**
     * The static field is built when S is first loaded on the first getInstance, and JVM class
     * initialization does that only once.
     */
    public static class S {
        private static final RecordSignalManager s = new RecordSignalManager();

        private S() {}
    }

    public static RecordSignalManager getInstance() {
        return S.s;
    }

    /**
     * Shared reset for both public init paths. Old readers are released before replacement.
     * bannedSignals and bannedSpeakBean are not cleared here and are only reset by the next
     * collect call or release.
     */
    private void init(long courseId, long lessonId, String signalFilePath) {
        if (signalsReader != null) {
            signalsReader.release();
        }
        signalsReader = new SignalsReader();

        if (interactReader != null) {
            interactReader.release();
        }
        interactReader = new InteractReader();

        signalsMap.clear();
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.signalFilePath = signalFilePath;
        bannedSignalSpeakMap.clear();
        RecoverLog.d(TAG, "录播信令文件读取: courseId= " + courseId + " , lessonId= " + lessonId + " , signalFilePath= " + signalFilePath);
    }

    /**
     * 录播信息文件读取初始化
     *
     * @param resultCallback1 读取完成后的回调
     * @param courseId        courseId
     * @param lessonId        lessonId
     * @param signalFilePath  文件路径
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void init(final ResultCallback16<Object> resultCallback1, final long courseId, final long lessonId, final String signalFilePath) {
        FlowLogger.debug("本地信令初始化开始 - 异步");
        init(courseId, lessonId, signalFilePath);
        // The reader's result is copied into a TreeMap and merged into signalsMap in ascending
        // time order. The caller's callback runs only after that merge and gets a plain Object
        // that carries no data.
        signalsReader.run(signalFilePath, courseId, lessonId, interactReader, new ResultCallback16<Map<Long, MediaMessage>>() {
            @Override
            public void callback(Map<Long, MediaMessage> data) {
                signalsMap.putAll(new TreeMap<>(data));
                if (resultCallback1 != null) {
                    resultCallback1.callback(new Object());
                }
            }
        });
    }

    /**
     * 录播信息文件读取初始化 - 同步读取文件
     *
     * @param courseId        courseId
     * @param lessonId        lessonId
     * @param signalFilePath  文件路径
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void initBySync(final long courseId, final long lessonId, final String signalFilePath) {
        FlowLogger.debug("本地信令初始化开始 - 同步");
        init(courseId, lessonId, signalFilePath);
        // Same as init except runSync is used and no caller callback is taken, so signalsMap is
        // filled whenever the reader invokes this callback.
        signalsReader.runSync(signalFilePath, courseId, lessonId, interactReader, new ResultCallback16<Map<Long, MediaMessage>>() {
            @Override
            public void callback(Map<Long, MediaMessage> data) {
                signalsMap.putAll(new TreeMap<>(data));
            }
        });
    }

    /**
     * 验证当前记录信令文件中是否包含信令
     *
     * @param path 录播信令文件路径
     * @return 是否包含信令
     */
    public boolean checkHasSignalsInRecordSignalFile(String path) {
        // Static delegation, so the answer does not depend on whether anything has been loaded
        // here.
        return SignalsReader.checkHasSignalsInRecordSignalFile(path);
    }

    public boolean hasSignals() {
        return signalsMap != null && !signalsMap.isEmpty();
    }

    /**
     * Returns an empty string both when no reader exists (before init or after release) and when
     * no interaction matches the time.
     */
    public String findInteractText(long currentTime) {
        if (interactReader != null) {
            AbsInteractItem item = interactReader.findInteract(currentTime);
            if (item == null) {
                return "";
            }
            return item.text;
        }
        return "";
    }

    public InteractSignalWrapper checkIsInInteractRange(long currentTime) {
        if (interactReader != null) {
            return interactReader.checkIsInInteractRange(currentTime);
        }
        return null;
    }

    public void putBannedSpeakSignal(Map<Long, MediaMessage> bannedMap) {
        bannedSignalSpeakMap.putAll(bannedMap);
    }

    /**
     * Example: keys 300, 200, 100 and currentTime 250. 300 is skipped, 200 matches, and the bean
     * gets time 200 and a one-element list. If every key is later than currentTime, the bean stays
     * as reset() left it.
     */
    public BannedSpeakBean collectBannedSpeakSignalBySpecifyTime(long currentTime) {
        bannedSignals.clear();
        bannedSpeakBean.reset();
        long bannedTime;
        // the map is ordered by descending time, so the first match is the latest one
        for (Map.Entry<Long, MediaMessage> entry : bannedSignalSpeakMap.entrySet()) {
            bannedTime = entry.getKey();
            if (bannedTime <= currentTime) {
                bannedSignals.add(entry.getValue());
                bannedSpeakBean.setTime(bannedTime);
                bannedSpeakBean.setBannedSpeakList(bannedSignals);
                break;
            }
        }
        return bannedSpeakBean;
    }

    /**
     * Scans in ascending time until a key passes currentTime. Each start signal clears the list
     * and is then added itself, so the result begins at the latest start. Example: start@10, a@20,
     * start@30, b@40, currentTime 45 gives [start@30, b@40]. With no start signal, every signal up
     * to currentTime is returned.
     */
    public List<MediaMessage> collectSignalsFromLatestStartInteractToSpecifyTime(long currentTime) {
        List<MediaMessage> data = new ArrayList<>();
        for (Map.Entry<Long, MediaMessage> entry : signalsMap.entrySet()) {
            long signalTime = entry.getKey();
            if (signalTime > currentTime) {
                break;
            }
            MediaMessage signal = entry.getValue();
            if (RecordSignalUtil.isStartSignal(signal)) {
                data.clear();
            }
            data.add(signal);
        }
        return data;
    }

    /**
     * An end signal clears the list and is not added itself, so only signals after the last end
     * are kept. Example: end@10, a@20, end@30, b@40, fromIndexTime 40 gives [b@40].
     */
    public List<MediaMessage> collectSignalsFromLatestEndInteractToSpecifyTime(long fromIndexTime) {
        List<MediaMessage> data = new ArrayList<>();
        for (Map.Entry<Long, MediaMessage> entry : signalsMap.entrySet()) {
            long signalTime = entry.getKey();
            if (signalTime > fromIndexTime) {
                break;
            }
            MediaMessage signal = entry.getValue();
            if (RecordSignalUtil.isEndSignal(signal)) {
                data.clear();
            } else {
                data.add(signal);
            }
        }
        return data;
    }

    /**
     * The range is half-open (fromIndexTime, toIndexTime]. Example: keys 10, 20, 30, 40 with from
     * 10 and to 30 give the signals at 20 and 30.
     */
    public List<MediaMessage> collectSignalsBetween(long fromIndexTime, long toIndexTime) {
        List<MediaMessage> data = new ArrayList<>();
        for (Map.Entry<Long, MediaMessage> entry : signalsMap.entrySet()) {
            long signalTime = entry.getKey();
            if (signalTime <= fromIndexTime) {
                continue;
            }
            if (signalTime > toIndexTime) {
                break;
            }
            MediaMessage signal = entry.getValue();
            data.add(signal);
        }
        return data;
    }

    /**
     * Only an exact key match counts, with no nearest-time lookup; a miss is logged and returns
     * null.
     */
    public MediaMessage findSignal(long currentTime) {
        MediaMessage mediaMessage = signalsMap.get(currentTime);
        if (mediaMessage == null) {
            LiveLog2.debug("MMMM", currentTime + " -> 没有找到信令");
        }
        return mediaMessage;
    }

    public void firSignal(long currentTime) {
        MediaMessage signal = signalsMap.get(currentTime);
    }

    /**
     * An empty list stands in for the result when no reader exists. Otherwise processedInteracts
     * is passed to the reader unchanged.
     */
    public List<InteractSignalWrapper> getInteracts(List<Integer> processedInteracts) {
        LiveLog2.debug(TAG, "互动题被掉用");
        if (interactReader == null) {
            return new ArrayList<>();
        }
        return interactReader.getInteracts(processedInteracts);
    }

    /**
     * Returns the last end signal whose time is at or before currentTime, or null if there is
     * none.
     */
    public MediaMessage findLatestEndInteractBySpecifyTime(long currentTime) {
        MediaMessage message = null;
        for (Map.Entry<Long, MediaMessage> entry : signalsMap.entrySet()) {
            long signalTime = entry.getKey();
            if (signalTime > currentTime) {
                break;
            }
            MediaMessage signal = entry.getValue();
            if (RecordSignalUtil.isEndSignal(signal)) {
                message = signal;
            }
        }
        return message;
    }

    /**
     * An end signal exactly at currentTime is returned directly. Otherwise the scan covers only
     * keys strictly earlier than currentTime and keeps the last end signal found.
     */
    public MediaMessage findLatestEndInteractSignal(long currentTime) {
        MediaMessage tempSignal = null;
        MediaMessage mediaMessage = signalsMap.get(currentTime);
        if (mediaMessage != null && RecordSignalUtil.isEndSignal(mediaMessage)) {
            tempSignal = mediaMessage;
        } else {
            for (Map.Entry<Long, MediaMessage> entry : signalsMap.entrySet()) {
                long signalTime = entry.getKey();
                if (signalTime >= currentTime) {
                    break;
                }
                MediaMessage signal = entry.getValue();
                if (RecordSignalUtil.isEndSignal(signal)) {
                    tempSignal = signal;
                }
            }
        }
        return tempSignal;
    }

    /**
     * Passes null to the container reset.
     */
    public void requestContainerReset() {
        ContainerManager.getInstance().injectReset(null);
    }

    /**
     * After this, both readers are null, so interaction queries return an empty string, null or an
     * empty list until the next init. The singleton itself stays alive for reuse.
     */
    public void release() {
        if (signalsReader != null) {
            signalsReader.release();
            signalsReader = null;
        }
        if (interactReader != null) {
            interactReader.release();
            interactReader = null;
        }
        signalsMap.clear();
        bannedSignalSpeakMap.clear();
        bannedSignals.clear();
        bannedSpeakBean.reset();
    }
}
