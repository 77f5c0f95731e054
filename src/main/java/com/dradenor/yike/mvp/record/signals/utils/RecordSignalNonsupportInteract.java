/*
 * Marks and checks playback signal messages whose interactive question the room's init config
 * flags as excluded from playback. filterPlaybackNonsupportInteract walks a time-keyed map once.
 * It matches each message's interact id against the cached interactAnswerStatus list and writes
 * two ext entries: a flag and the interact type. checkNonsupportInteract reads only those ext
 * entries, so it reports true only for message objects that went through the marking pass first.
 * checkNonsupportInteractForRust does the same match straight against the cache, with no ext. Both
 * check methods show a toast only for start signals and otherwise just log.
 */
package com.dradenor.yike.mvp.record.signals.utils;

import com.baidu.media.LiveLog2;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.List;
import java.util.Map;

/**
 * 回放过滤不支持的互动题，使用EXT打标记
 */
public class RecordSignalNonsupportInteract {

    /**
     * Ext key whose presence marks a message as excluded; checkNonsupportInteract tests only
     * containsKey, never the stored value.
     */
    private static String M_KEY = "_l_NA_interact_nonsupport_playback";
    /**
     * Ext key holding the interact type name, read back as a String for the toast and log text.
     */
    private static String N_KEY = "_l_NA_interact_nonsupport_name";
    private static String TAG = "RecordSignalNonsupportInteract";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 对回放打标记
     */
    public static void filterPlaybackNonsupportInteract(Map<Long,MediaMessage> list, long planId, long lessonId){
        // When the PatchProxy redirect reports the call as supported, the body below is skipped
        // entirely.
        if (PatchProxy.proxy(new Object[]{list, new Long(planId), new Long(lessonId)}, null, changeQuickRedirect, true, 76610, new Class[]{Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == list || list.isEmpty()) {
            return;
        }

        // Without cached init config for this plan and lesson nothing can be matched, so every
        // message stays unmarked.
        TeachingInitroom initConf = InitRoomCache.getInstance().getValue_2(planId, lessonId);
        if (null == initConf) {
            return;
        }

        List<TeachingInitroom.InteractInitConf.InteractAnswerStatus> interactAnswerStatusList = initConf.interactInitConf.interactAnswerStatus;
        if (interactAnswerStatusList.size() == 0) {
            return;
        }

        // Messages are only annotated here and the map is never modified. Example: a message with
        // interactId 42 and a status entry {interactId 42, excludeInPlayback 1} receives both ext
        // keys.
        for (Map.Entry<Long, MediaMessage> dataEntry : list.entrySet()) {

            MediaMessage msg = dataEntry.getValue();
            long interactId = SignalParser.get(msg).get_interactId();

            for (TeachingInitroom.InteractInitConf.InteractAnswerStatus interactAnswerStatus : interactAnswerStatusList) {
                if (interactAnswerStatus.interactId != interactId) {
                    continue;
                }
                // A status entry with the same id but another excludeInPlayback value is passed
                // over, and the search goes on through the remaining entries.
                if (interactAnswerStatus.excludeInPlayback == 1) {
                    msg.setExt(M_KEY, true);
                    msg.setExt(N_KEY, interactAnswerStatus.interactType);
                    LiveLog2.d(TAG, "打标记--找到不支持回放的互动题信令数据：  " + msg.sig_no + " interactId:" + interactAnswerStatus.interactId + " 互动："  + interactAnswerStatus.interactType);
                    break;
                }
            }
        }
    }

    /**
     * Decides exclusion from the cached config rather than from ext marks, so it works on messages
     * never passed through filterPlaybackNonsupportInteract; true means the message should be
     * dropped.
     */
    public static boolean checkNonsupportInteractForRust(MediaMessage msg,
                                                   long planId, long lessonId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg, new Long(planId), new Long(lessonId)}, null, changeQuickRedirect, true, 76612, new Class[]{MediaMessage.class, Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isRet = false;
        TeachingInitroom initConf = InitRoomCache.getInstance().getValue_2(planId, lessonId);
        if (null == initConf) {
            return isRet;
        }
        if (initConf.interactInitConf.interactAnswerStatus.isEmpty()) {
            return isRet;
        }
        List<TeachingInitroom.InteractInitConf.InteractAnswerStatus> interactAnswerStatusList = initConf.interactInitConf.interactAnswerStatus;

        long interactId = SignalParser.get(msg).get_interactId();

        for (TeachingInitroom.InteractInitConf.InteractAnswerStatus interactAnswerStatus : interactAnswerStatusList) {
            if (interactAnswerStatus.interactId != interactId) {
                continue;
            }
            if (interactAnswerStatus.excludeInPlayback == 1) {
                // Only the start signal of an interaction raises a toast, so the user sees one
                // notice while the interaction's other signals are dropped with just a log line.
                if (RecordSignalUtil.isStartSignal(msg)){
                    ToastUtils.showTextToastLayout("回放暂不支持" + interactAnswerStatus.interactType + "互动哦\n请在直播中参与");
                    LiveLog2.d(TAG, "rust过滤掉-弹Toast-不支持回放的互动题信令数据：  " + msg.sig_no + " 互动："  + interactAnswerStatus.interactType);
                } else {
                    LiveLog2.d(TAG, "rust直接过滤掉--不支持回放的互动题信令数据：  " + msg.sig_no + " 互动："  + interactAnswerStatus.interactType);
                }
                isRet = true;
                break;
            }
        }

        return isRet;
    }

    /**
     * 检查不支持的互动题
     * 根据ext标记进行检查  true->不支持互动
     */
    public static boolean checkNonsupportInteract(MediaMessage msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 76611, new Class[]{MediaMessage.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A message that was never marked counts as supported and produces neither toast nor log.
        if(!msg.getExt().containsKey(M_KEY)){
            return false;
        }
        if(RecordSignalUtil.isStartSignal(msg)){
            String name = (String)msg.getExt().get(N_KEY);
            ToastUtils.showTextToastLayout("回放暂不支持" + name + "互动哦\n请在直播中参与");
            LiveLog2.d(TAG, "过滤掉-弹Toast-不支持回放的互动题信令数据：  " + msg.sig_no + " 互动："  + name);

        } else {
            String name = (String)msg.getExt().get(N_KEY);
            LiveLog2.d(TAG, "直接过滤掉--不支持回放的互动题信令数据：  " + msg.sig_no + " 互动："  + name);

        }
        // Every marked message is reported as unsupported, whatever its signal kind.
        return true;
    }
}
