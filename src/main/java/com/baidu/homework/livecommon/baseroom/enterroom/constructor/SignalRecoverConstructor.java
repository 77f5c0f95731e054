/*
 * Recovers classroom signalling messages in two network stages and delivers them once through the
 * callback. start sends a last-signal request whose URL and stream id come from the cached
 * init-room long-connection config for this live room. Its reply supplies max_signal_id and,
 * inside its first message, the container ids. Those ids drive paged signal requests that append
 * into one shared result object until has_more stops or the page cap is hit. finishRecover then
 * sorts the messages, caches them per course and lesson, and calls onResult; failures instead end
 * in onError, including those raised by the input builders, which then return null.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.constructor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.media.NetErrorMessages;
import com.baidu.media.Logger7;
import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.NetRequestSender;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.LastSignal;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover.MsgItem;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalRecoverCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.LcsConfigItem;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.LcsConfigItem.LongConnSign;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalRecoverConstructor extends BaseConstructor<SignalRecover> {
    /**
     * Shared across every page of the second stage: it holds max_signal_id from stage one plus
     * every appended message, and this same object is cached and handed to onResult.
     */
    private final SignalRecover result;
    /**
     * Set when the first request is sent, so the reported spendTime covers both stages.
     */
    long requestStartTime;
    /**
     * Counts second-stage requests; it is incremented before each send and checked against the
     * page cap.
     */
    private int requestCount;

    public SignalRecoverConstructor(Context context, StepInfo stepInfo, @NonNull EnterRoomCallback<SignalRecover> callback) {
        super(context, stepInfo, callback);
        this.result = new SignalRecover();
    }

    /**
     * Returns quietly on a null input because buildFirstInput has already reported the error
     * through onError.
     */
    private void requestFirst(){
        LastSignal.Input input = buildFirstInput();
        if (input == null) {
            return;
        }
        requestStartTime = System.currentTimeMillis();
        NetRequestSender.sendRequest(context, input, new Net.SuccessListener<LastSignal>() {
            @Override
            public void onResponse(LastSignal lastSignal) {
                // A null body counts as failure of stage one and is reported with signalType 1.
                if (null == lastSignal) {
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.commandRequestDone, stepInfo.getCourseId(), stepInfo.getLessonId(), "isSuccess", "0", "signalType", "1");
                    callback.onError("信令接口1请求失败--返回的数据NULL", null);
                    return;
                }

                // Stored before the container check, so a finish after stage one alone still
                // delivers the highest signal id.
                result.max_signal_id = lastSignal.max_signal_id;

                List<String> containerIds = getContainerIds(lastSignal);
                // With no containers there is nothing to page through, so recovery finishes
                // successfully here as signalType 1.
                if (null == containerIds || containerIds.isEmpty()) {
                    Logger7.debug("第一个接口返回数据中无法获取到containerIds因此不再请求第二个接口,信令恢复成功结束");
                    finishRecover(1);
                    return;
                }
                // Stage two starts one past the latest id, e.g. max_signal_id 100 gives
                // minSignalId 101; step 1 is then reused for every page.
                requestSecond(containerIds, lastSignal.max_signal_id + 1, 1);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // A missing network only raises the classroom not-normal point; other errors
                // report the error code and text with signalType 1. Both paths then fail the run
                // via onError.
                if (error.getErrorCode() == ErrorCode.CLIENT_NO_NETWORK_EXCEPTION) {
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.classroomShowPoint, stepInfo.getCourseId(), stepInfo.getLessonId(), "notNormal", "1");
                } else {
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.commandRequestDone, stepInfo.getCourseId(), stepInfo.getLessonId(), "isSuccess", "0", "error", error.getErrorCode().getErrorInfo(), "errorNo", String.valueOf(error.getErrorCode().getErrorNo()), "signalType", "1");
                }
                callback.onError(NetErrorMessages.formatErrorMessage(context, "/liveme/student/classroom/pre", error), error);
            }
        });
    }

    public void start() {
        requestFirst();
    }

    /**
     * Sends one page of stage two and, from its success handler, calls itself for the next page,
     * so pages are requested strictly one after another.
     */
    public void requestSecond(final List<String> containerIds, final long minSignalId, final int step){
        SignalRecover.Input input = buildSecondInput(containerIds, minSignalId, step);
        if (input == null) {
            return;
        }
        // Counted before sending, so the first page is request 1.
        requestCount++;
        Logger7.debug("信令恢复第二个接口请求次数=" + requestCount);
        NetRequestSender.sendRequest(context, input, new Net.SuccessListener<SignalRecover>() {
            @Override
            public void onResponse(SignalRecover response) {
                if (null == response) {
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.commandRequestDone, stepInfo.getCourseId(), stepInfo.getLessonId(), "isSuccess", "0", "signalType", "2");
                    callback.onError("信令接口2请求失败--返回的数据NULL", null);
                    return;
                }

                // Pages are appended in arrival order; ordering by signal_id happens only in
                // finishRecover.
                if (null != response.msg_list && !response.msg_list.isEmpty()) {
                    result.msg_list.addAll(response.msg_list);
                }

                // Follow-up pages are requested at most a few times
                if (response.has_more == 1 && requestCount <= 5) {
                    Logger7.debug("第二个接口has_more==1,继续递归请求第二个接口");
                    // The next page uses next_ids as its container ids and pre_signal_id as its
                    // minimum id; an empty next_ids makes buildSecondInput fail the run through
                    // onError.
                    requestSecond(response.next_ids, response.pre_signal_id, step);
                    return;
                }
                // Reached when has_more is not 1 or the cap stops paging. Counts 1 to 5 may
                // continue, so at most six pages are fetched, and a capped run still finishes as a
                // success.
                Logger7.debug("第二个接口has_more!=1,信令恢复成功结束");
                finishRecover(2);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // Same handling as stage one, but tagged signalType 2.
                if (error.getErrorCode() == ErrorCode.CLIENT_NO_NETWORK_EXCEPTION) {
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.classroomShowPoint, stepInfo.getCourseId(), stepInfo.getLessonId(), "notNormal", "1");
                } else {
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.commandRequestDone, stepInfo.getCourseId(), stepInfo.getLessonId(), "isSuccess", "0", "error", error.getErrorCode().getErrorInfo(), "errorNo", String.valueOf(error.getErrorCode().getErrorNo()), "signalType", "2");
                }
                callback.onError(NetErrorMessages.formatErrorMessage(context, "/liveme/student/classroom/pre", error), error);
            }
        });
    }

    /**
     * Checks container ids, then URL, then stream id, calling onError and returning null at the
     * first gap; seqNo carries the caller's step unchanged.
     */
    private SignalRecover.Input buildSecondInput(List<String> containerIds, long minSignalId, int seqNo) {
        if (null == containerIds || containerIds.isEmpty()) {
            callback.onError("signal recover two request containerIds null", null);
            return null;
        }
        LcsConfigItem.LongConnSign longConnSign = getLongConnSign();
        String requestUrl = getRequestUrl(longConnSign, 2);
        if (TextUtils.isEmpty(requestUrl)){
            callback.onError("signal recover two request url null", null);
            return null;
        }
        String streamId = getStreamId(longConnSign);
        if (TextUtils.isEmpty(streamId)){
            callback.onError("signal recover two request streamId null", null);
            return null;
        }
        return SignalRecover.Input.buildInput(requestUrl, streamId, AppContext2.getInstance().getUid(), containerIds, minSignalId, seqNo);
    }

    /**
     * signalType records which stage ended recovery: 1 when stage one had no containers and 2
     * after paging. Sorting precedes caching, so both the cache and onResult see ordered messages.
     */
    private void finishRecover(int signalType){
        ClassroomStatPoints.reportEvent(ClassroomStatPoints.commandRequestDone, stepInfo.getCourseId(), stepInfo.getLessonId(), "isSuccess", "1", "signalType", signalType + "", "spendTime", (System.currentTimeMillis() - requestStartTime) + "");
        sortMsgList();
        SignalRecoverCache.getInstance().storeValue(stepInfo.getCourseId(), stepInfo.getLessonId(), result);
        callback.onResult(result);
    }

    /**
     * The stream id is the config's lcsChannelId; a null config yields null.
     */
    private String getStreamId(LcsConfigItem.LongConnSign longConnSign) {
        if (null == longConnSign) {
            Logger7.debug("getRequestUrl longConnSign = null");
            return null;
        }
        return longConnSign.lcsChannelId;
    }

    /**
     * Reads the init-room data cached for this course and lesson and keeps the longConnSign of the
     * lcsConfig entry whose liveRoomId matches. The loop does not break, so with duplicates the
     * last match wins, and no match yields null.
     */
    private LcsConfigItem.LongConnSign getLongConnSign() {
        TeachingInitroom initRoom = InitRoomCache.getInstance().getValue(stepInfo.getCourseId(), stepInfo.getLessonId());
        if (null == initRoom){
            Logger7.debug("getLongConnSign initRoom = null");
            return null;
        }
        LcsConfigItem.LongConnSign longConnSign = null;
        for (LcsConfigItem lcsConfigItem : initRoom.lcsConfig) {
            if (lcsConfigItem.liveRoomId == stepInfo.getLiveRoomId()) {
                longConnSign = lcsConfigItem.longConnSign;
            }
        }
        return longConnSign;
    }

    /**
     * Picks the idc entry at idcIdx. A missing idc, a missing list or an index past the end yields
     * null, which the builders turn into a URL error. Step 1 selects the last-signal URL and any
     * other step selects the signals URL.
     */
    private String getRequestUrl(LcsConfigItem.LongConnSign longConnSign, int step) {
        if (null == longConnSign) {
            Logger7.debug("getRequestUrl longConnSign = null");
            return null;
        }
        LongConnSign.Idc idc = longConnSign.idc;
        if (null == idc || null == idc.idcList || idc.idcIdx >= idc.idcList.size()) {
            // Logs either idc=null or the list size, which is 0 when the list is absent.
            Logger7.debug("getRequestUrl" + (null == idc ? "idc=null" : idc.idcList != null ? idc.idcList.size() : 0));
            return null;
        }
        LongConnSign.Idc.IdcListItem idcListItem = idc.idcList.get(idc.idcIdx);
        String url;
        if (step == 1) {
            url = idcListItem.getlastsignalUrl;
        } else {
            url = idcListItem.getsignalsUrl;
        }
        Logger7.debug("信令恢复请求第" + step + "个接口URL=" + url);
        return url;
    }

    /**
     * Same lookups as buildSecondInput without container ids, so a missing URL or stream id fails
     * stage one through onError before any request is sent.
     */
    private LastSignal.Input buildFirstInput() {
        LcsConfigItem.LongConnSign longConnSign = getLongConnSign();
        String requestUrl = getRequestUrl(longConnSign, 1);
        if (TextUtils.isEmpty(requestUrl)){
            callback.onError("signal recover one request url null", null);
            return null;
        }
        String streamId = getStreamId(longConnSign);
        if (TextUtils.isEmpty(streamId)){
            callback.onError("signal recover one request streamId null", null);
            return null;
        }
        return LastSignal.Input.buildInput(requestUrl, streamId, AppContext2.getInstance().getUid());
    }

    /**
     * Only the first message of stage one is read. Its msg_data is a JSON object whose data field,
     * given as nested JSON text or as an object, holds interact_contain_id. For example, data
     * {"interact_contain_id":["a","b"]} yields [a, b]. Any missing piece or a JSONException
     * returns null, which the stage-one handler treats as no containers, finishing with signalType
     * 1.
     */
    private List<String> getContainerIds(LastSignal lastSignal) {
        if (null == lastSignal.msg_list || lastSignal.msg_list.size() <= 0) {
            Logger7.debug("getContainerIds lastSignal.msg_list null");
            return null;
        }
        String masData = lastSignal.msg_list.get(0).msg_data;
        if (TextUtils.isEmpty(masData)) {
            Logger7.debug("getContainerIds masData null");
            return null;
        }
        try {
            JSONObject msgDataJSO = new JSONObject(masData);
            String dataJson = msgDataJSO.optString("data");
            if (TextUtils.isEmpty(dataJson)) {
                Logger7.debug("getContainerIds dataJson null");
                return null;
            }
            String containIdJson = new JSONObject(dataJson).optString("interact_contain_id");
            if (TextUtils.isEmpty(containIdJson)) {
                Logger7.debug("getContainerIds containIdJson null");
                return null;
            }
            // containIdJson is a JSON array of container id strings
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {}.getType();
            return gson.fromJson(containIdJson, type);
        } catch (JSONException e) {
            Logger7.debug("getContainerIds JSONException:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sorts ascending by signal_id. Explicit comparisons rather than subtraction avoid overflow,
     * and Collections.sort is stable, so equal ids keep the order in which their pages arrived.
     */
    private void sortMsgList() {
        if (null == result.msg_list || result.msg_list.isEmpty()){
            return;
        }
        Collections.sort(result.msg_list, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareBySignalId((MsgItem) o1, (MsgItem) o2);
            }

            public int compareBySignalId(MsgItem s1, MsgItem s2) {
                if (s1.signal_id < s2.signal_id){
                    return -1;
                } else if (s1.signal_id > s2.signal_id){
                    return 1;
                }
                return 0;
            }
        });
    }
}
