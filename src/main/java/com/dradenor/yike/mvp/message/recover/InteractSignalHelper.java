package com.dradenor.yike.mvp.message.recover;

import com.baidu.media.TaggedLogger;
import com.baidu.media.InteractSignalCodes;
import com.baidu.media.KeyValueBuilder;
import com.baidu.media.ResultCallback16;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.mix.RepeatSignalsFilter;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动信令判断
 */
public class InteractSignalHelper {


    private static final String TAG = "InteractSignalHelper";
    private static TaggedLogger logger = new TaggedLogger("PageRecover_Task", true);

    /**
     * 过滤无需恢复的互动信令
     */
    public static List<MediaMessage> filterInteractForRecoverForMix(long startPackageId, long endPackageId, List<MediaMessage> interactMessageList) {
        // A null or empty list is returned as the same reference.
        if (interactMessageList == null || interactMessageList.isEmpty()) {
            return interactMessageList;
        }

        //过滤作答状态的互动题，不恢复
        List<MediaMessage> removeAnswerList = new ArrayList<>();
        for (MediaMessage interactMessage : interactMessageList) {
            // Only the per-packageId key is checked here; the shared test key is not consulted.
            if (InteractStatusSaver.hasAnswerStatus(interactMessage.packageId)) {
                RecoverLog.d(TAG, "恢复的互动题过滤, " + interactMessage.toString());
                removeAnswerList.add(interactMessage);
            }
        }
        if (!removeAnswerList.isEmpty()) {
            // Removes the entries from the caller's list in place, so the list must be mutable.
            interactMessageList.removeAll(removeAnswerList);
        }
        //恢复的过滤逻辑
        return RepeatSignalsFilter.filterRepeatSignalsForRecoverForMix(interactMessageList);
    }


    /**
     * 公共画布信令中的 pid
     *
     * @param jsonObject 信令的 json
     */
    private static int getCommonWebPid(JSONObject jsonObject) {
        // Returns -1 when the json is null, or when webBudelData or pid is missing or not an int.
        // Every exception is swallowed.
        int pid = -1;
        if (jsonObject == null) {
            return pid;
        }
        try {
            JSONObject webBudelData = jsonObject.getJSONObject("webBudelData");
            pid = webBudelData.getInt("pid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pid;
    }

    /**
     * 判断是否已经作答，如果已经作答，回调null，否则回调该消息
     *
     * @param mediaMessage
     * @param resultCallback
     */
    private static void judgeSaveStatus(MediaMessage mediaMessage, ResultCallback16<MediaMessage> resultCallback) {
        // With no callback nothing is reported, not even for a null message.
        if (resultCallback == null) {
            return;
        }

        if (mediaMessage == null) {//无需恢复
            resultCallback.callback(null);
            return;
        }
        boolean hasAnswerStatus;
        // 36006 checks the single lesson-and-room test key instead of its own packageId.
        if (mediaMessage.sig_no == 36006) {//特殊处理
            hasAnswerStatus = InteractStatusSaver.hasTestAnswerStatus();
        } else {
            hasAnswerStatus = InteractStatusSaver.hasAnswerStatus(mediaMessage.packageId);
        }
        if (hasAnswerStatus) {
            logger.e(TAG, "作答状态，不恢复");
            resultCallback.callback(null);
        } else {
            logger.e(TAG, "未作答状态，恢复");
            resultCallback.callback(mediaMessage);
        }
    }


    /**
     * 判断互动恢复是否能恢复
     *
     * @param interactSignalList
     * @param lessonLastId
     * @param resultCallback
     */
    public static void judgeToRun(List<MediaMessage> interactSignalList, long lessonLastId, ResultCallback16<MediaMessage> resultCallback) {
        //有作答状态的，不恢复

        logger.e(TAG, new KeyValueBuilder("互动信令恢复").append("上次packageId", lessonLastId).build());

        if (interactSignalList == null || interactSignalList.isEmpty()) {
            logger.e(TAG, "空列表，返回");

            // The callback may run twice: once from the camera scan with a 36008 message, then
            // once with the interact result or null.
            judgeSaveStatus(null, resultCallback);
            return;
        }

        //先尝试遍历摄像头信令
        recoverCameraFullSreen(interactSignalList, resultCallback);
        //再遍历互动信令
        for (int i = interactSignalList.size() - 1; i >= 0; i--) {
            MediaMessage mediaMessage = interactSignalList.get(i);
            logger.e(TAG, "互动信令 index = " + i, mediaMessage.toString());
            long sigCode = mediaMessage.sig_no;
            // Effective signals are tested before the explicit codes, so a code that matches both
            // takes this branch.
            if (InteractSignalCodes.isEffectiveSignal(sigCode)) {//生效消息，可以尝试恢复
                judgeSaveStatus(mediaMessage, resultCallback);
                return;
            } else if (sigCode == 36003L
                    || sigCode == 36006L
                    || sigCode == 36011L
                    || sigCode == 36014L
                    || sigCode == 36020L
                    || sigCode == 36022L
                    || sigCode == 36018L
                    || sigCode == 36021L
                    || sigCode == 36016L) {//单条的开始信令
                logger.e(TAG, "单条的开始信令，恢复", mediaMessage.toString());
                judgeSaveStatus(mediaMessage, resultCallback);
                return;
            } else if (sigCode == 36002) {//公共画布的信令，需要按optype判断
                String msg = mediaMessage.msg;
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    //optype为1是开始信令，需要恢复
                    if (jsonObject.getInt("optype") == 1) {
                        logger.e(TAG, "互动的开始信令，恢复", mediaMessage.toString());
                        judgeSaveStatus(mediaMessage, resultCallback);
                        return;
                    } else if (jsonObject.getInt("optype") == 3) {
                        // An unreadable pid yields -1, so such a message counts as an update and
                        // the search continues.
                        if (getCommonWebPid(jsonObject) == 112) {//集体发言结束信令
                            logger.e(TAG, "集体发言结束信令，不恢复");
                            judgeSaveStatus(null, resultCallback);
                            return;
                        } else {//更新信令
                            logger.e(TAG, "互动的更新信令，继续查找");
                            //找更上一条信令
                            continue;
                        }
                    } else {
                        logger.e(TAG, "互动的其他信令，不恢复");
                        judgeSaveStatus(null, resultCallback);
                        return;
                    }
                } catch (JSONException e) {
                    logger.e(TAG, "异常，不恢复");
                    logger.e(TAG, e);
                    judgeSaveStatus(null, resultCallback);
                    return;
                }
            } else if (sigCode == 36013L) {
                logger.e(TAG, "互动的开始信令，恢复", mediaMessage.toString());
                judgeSaveStatus(mediaMessage, resultCallback);
                return;
            } else {//无需恢复
                logger.e(TAG, "不是任何信令，不恢复");
                judgeSaveStatus(null, resultCallback);
                return;
            }
        }

        // Reached only when every signal in the list was a skipped optype 3 update.
        logger.e(TAG, "无可恢复信令，不恢复");
        //执行到这里，说明没有互动信令可以恢复
        judgeSaveStatus(null, resultCallback);
    }

    /**
     * 尝试恢复摄像头信令，注意，36008恢复的是全屏摄像头，遇到36009则不恢复
     *
     * @param interactSignalList
     * @param resultCallback
     */
    private static void recoverCameraFullSreen(List<MediaMessage> interactSignalList, ResultCallback16<MediaMessage> resultCallback) {
        // Newest first. If a 36009 is newer than every 36008, the scan stops without calling back.
        for (int i = interactSignalList.size() - 1; i >= 0; i--) {
            MediaMessage mediaMessage = interactSignalList.get(i);
            long sigCode = mediaMessage.sig_no;
            if (sigCode == 36008L) {
                logger.e(TAG, "恢复摄像头全屏开启信令", mediaMessage.toString());
                if (resultCallback != null) {
                    // The camera signal is reported without any answered-status check.
                    resultCallback.callback(mediaMessage);
                }
                return;
            } else if (sigCode == 36009L) {
                //不处理
                return;
            }
        }
    }
}
