/*
 * Adapts classroom data fetched through the course and lesson caches (InitCache, InitRoomCache,
 * PreloadingCache) into the Init model used by the room, and drives the enter-room request chain.
 * requestInitRoom needs a cached TeachingInit, runs the room request, and on success issues a
 * signal-restore request whose result updates maxPackId and the shared last-signal number before
 * the caller is told. transFormHxRoomData then builds a fresh Init from both caches, using the
 * helper converters for students, switches, hot words, long-connection config and stream data.
 * State shared across calls lives in static fields: the signal URL being reported and the last
 * restored signal number.
 */
package com.dradenor.yike.mvp.data;

import android.app.Activity;

import com.baidu.media.AppContext2;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.GsonHolder;
import com.baidu.media.HostUtil;
import com.baidu.media.InitroomRequest;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.NetErrorReporter2;
import com.baidu.media.NetRequest2;
import com.baidu.media.SignalRestoreRequest;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.net.model.v1.Checkinfo;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless static helpers; every method first asks PatchProxy through changeQuickRedirect whether
 * a redirected implementation is registered, and returns that result instead of running its own
 * body when isSupported is true.
 */
public class DataAdaptUtil {

    /**
     * Shared logger used by this class and by the request callbacks below, all tagged "room" in
     * their calls.
     */
    public static final TaggedLogger L = new TaggedLogger("RoomBaseData", true);

    /**
     * Redirect hook read by every PatchProxy.proxy call in this class; while it stays unset, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * sig_no of the last page of the most recent successful signal restore, written only by
     * saveLastSignal and kept from the previous restore when a result has no usable last page.
     */
    public static int mSignalrestoreLastSignal = 0;

    /**
     * User-facing failure text; requestInitRoom passes the same wording as a literal when
     * TeachingInit is not cached.
     */
    public static final String COMMON_ERROR = "请求失败，请退出重试";

    /**
     * URL of the signal-restore request in flight, shared by all calls; set after the request is
     * issued, read for the host in the stat events, and reset to an empty string by both the
     * success and the error callback.
     */
    static String signalUrl = "";

    /**
     * Copies room id, policy, path info, student extension string and live stage from the two
     * caches into the given Init; init.room must already be non-null.
     */
    static public void operateOldMvpInit(long courseId, long lessonId, Init init) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), init}, null, changeQuickRedirect, true, 65329, new Class[]{Long.TYPE, Long.TYPE, Init.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both caches are keyed by the course and lesson pair; a miss in either leaves init
        // untouched.
        TeachingInit teachingInit = InitCache.getInstance().getValue(courseId, lessonId);
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if (teachingInit == null || initroom == null) {
            return;
        }
        init.room.liveRoomId = teachingInit.roomInfo.liveRoomId;
        init.policy = teachingInit.policy;
        init.pathInfo = initroom.studentInfo.pathInfo;
        init.stuExtStr = initroom.studentInfo.stuExtStr;
        init.liveStage = teachingInit.roomInfo.liveStage;
    }

    /**
     * 合并提前和组件下发的数据
     *
     * @param courseId
     * @param lessonId
     * @param roomInfo  直播详情
     * @param signalRes 拉流信息
     */
    static private void parseMixData(long courseId, long lessonId, TeachingInitroom roomInfo, Init signalRes) {
        // Only mixed rooms (per RoomData.isMixRoom) take stream settings from streamConf; other
        // rooms keep what the caller already set.
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), roomInfo, signalRes}, null, changeQuickRedirect, true, 65334, new Class[]{Long.TYPE, Long.TYPE, TeachingInitroom.class, Init.class}, Void.TYPE).isSupported || !RoomData.isMixRoom(courseId, lessonId)) {
            return;
        }
        // A missing streamConf or empty appId means no stream settings were delivered, so nothing
        // is overwritten.
        if (roomInfo.streamConf == null || TextUtil.isEmpty(roomInfo.streamConf.appId)) {
            return;
        }

        // Replaces appId and token, and sets the stream type, stream room id and teacher stream
        // id; transFormHxRoomData calls this last so these values win over the appConfig ones set
        // earlier.
        signalRes.appId = roomInfo.streamConf.appId;
        signalRes.token = roomInfo.streamConf.token;
        signalRes.streamType = roomInfo.streamConf.streamType;
        signalRes.room.streamRoomId = roomInfo.streamConf.streamRoomId;
        signalRes.teacherInfo.streamId = roomInfo.streamConf.streamId;
    }

    /**
     * Maps each student of the group into an Init user item, then makes sure the current user is
     * in the list; initroom.studentInfo.groupInfos.userList must be non-null for the loop.
     */
    static private ArrayList<Init.Group.UserListItem> parseStudentInfos(TeachingInitroom initroom) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{initroom}, null, changeQuickRedirect, true, 65335, new Class[]{TeachingInitroom.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<Init.Group.UserListItem> result = new ArrayList<>();
        for (TeachingInitroom.StudentInfo.GroupInfos.UserListItem userListItem : initroom.studentInfo.groupInfos.userList) {
            Init.Group.UserListItem item = new Init.Group.UserListItem();
            item.uid = userListItem.studentUid;
            item.avatar = userListItem.studentAvatar;
            item.nickName = userListItem.studentName;
            item.labelId = userListItem.labelId;
            // pullAddress becomes the item's streamId, so stream lookups by user go through this
            // field.
            item.streamId = userListItem.pullAddress;
            item.answerStatus = userListItem.answerStatus;
            item.interactId = userListItem.interactId;
            item.onlineStatus = userListItem.onlineStatus;
            item.streamStatus = userListItem.streamStatus;
            item.score = userListItem.courseScore;
            item.audioStatus = userListItem.audioStatus;
            item.position = userListItem.pos;
            item.videoStatus = userListItem.videoStatus;
            item.isVip = userListItem.isVip;
            item.rtpId = userListItem.rtpId;
            item.cameraStatus = userListItem.cameraStatus;
            item.micStatus = userListItem.micStatus;
            item.cameraPermission = userListItem.cameraPermission;
            item.micPermission = userListItem.micPermission;
            item.forbidStatus = userListItem.forbidStatus;
            result.add(item);
        }

        // Example: list uids 11 and 12 with current uid 12 returns the two mapped items unchanged;
        // with current uid 13 a third item is appended.
        for (Init.Group.UserListItem info : result) {
            if (info.uid == AppContext2.getInstance().getUid()) {
                return result;
            }
        }

        // The appended self item carries only uid, avatar, nickname, and the uid as text for
        // streamId (13 becomes "13"); other fields keep their defaults.
        Init.Group.UserListItem self = new Init.Group.UserListItem();
        self.uid = AppContext2.getInstance().getUid();
        self.avatar = AppContext2.getInstance().getUserInfo().avatar;
        self.nickName = AppContext2.getInstance().getUserInfo().uname;
        self.streamId = AppContext2.getInstance().getUid() + "";
        result.add(self);

        return result;
    }

    /**
     * 解析开关配置
     *
     * @param switchList
     */
    public static void parseSwiConfig(List<TeachingInitroom.SwitchConfigItem> switchList, Init init) {
        // A null list leaves every switch field of init unchanged.
        if (PatchProxy.proxy(new Object[]{switchList, init}, null, changeQuickRedirect, true, 65339, new Class[]{List.class, Init.class}, Void.TYPE).isSupported || switchList == null) {
            return;
        }
        // Matches each item by exact name; unknown names are ignored, and when a name repeats the
        // later item's status wins because assignments run in list order.
        for (TeachingInitroom.SwitchConfigItem item : switchList) {
            switch (item.name) {
                case "censorshipSwitch":
                    init.censorshipSwitch = item.status;
                    break;
                case "useX5Kit":
                    init.useX5Kit = item.status;
                    break;
                case "useHardware":
                    init.useHardware = item.status;
                    break;
                case "popupStatus":
                    init.popupStatus = item.status;
                    break;
                case "intelligentAttentionSwitch":
                    init.intelligentAttentionSwitch = item.status;
                    break;
                case "isNewLabelResult":
                    init.isNewLabelResult = item.status;
                    break;
                case "isNewInteractResult":
                    init.isNewInteractResult = item.status;
                    break;
                case "AIDistinguishSwitch":
                    init.AIDistinguishSwitch = item.status;
                    break;
                case "AIAccompany":
                    init.AIAccompany = item.status;
                    break;
            }
        }
    }

    /**
     * 解析lcsconfig配置
     *
     * @param configItems
     * @param curRoomId
     * @return
     */
    private static TeachingInitroom.LcsConfigItem getLcsConfig(List<TeachingInitroom.LcsConfigItem> configItems, long curRoomId) {
        // Linear search for the entry whose liveRoomId equals curRoomId; if several match the
        // first one is returned, and null is returned when none match or the list is null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configItems, new Long(curRoomId)}, null, changeQuickRedirect, true, 65336, new Class[]{List.class, Long.TYPE}, TeachingInitroom.LcsConfigItem.class);
        if (proxyResult.isSupported) {
            return (TeachingInitroom.LcsConfigItem) proxyResult.result;
        } else if (configItems == null) {
            return null;
        } else {
            for (TeachingInitroom.LcsConfigItem configItem : configItems) {
                if (configItem.liveRoomId == curRoomId) {
                    return configItem;
                }
            }
            return null;
        }
    }

    /**
     * transform Lsc config
     *
     * @param lcsConfigItem
     * @return
     */
    private static Init.Lcsconfig convertLcsConfig(TeachingInitroom.LcsConfigItem lcsConfigItem) {
        // Turns the matched entry's longConnSign into Init.Lcsconfig; null comes back when the
        // entry or its longConnSign is null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lcsConfigItem}, null, changeQuickRedirect, true, 65337, new Class[]{TeachingInitroom.LcsConfigItem.class}, Init.Lcsconfig.class);
        if (proxyResult.isSupported) {
            return (Init.Lcsconfig) proxyResult.result;
        } else if (lcsConfigItem == null || lcsConfigItem.longConnSign == null) {
            return null;
        } else {
            // Serializing to JSON and parsing back as Init.Lcsconfig maps fields by their JSON
            // names, so only names present in both types are carried over.
            String json = GsonHolder.get().toJson(lcsConfigItem.longConnSign);
            L.e("room", "convertLcsConfig: connSign longConnSign Json = " + json);
            return GsonHolder.get().fromJson(json, Init.Lcsconfig.class);
        }
    }

    /**
     * 获取鉴权数据
     *
     * @param courseId
     * @param lessonId
     * @return
     */
    static public Checkinfo requestCheckInfo(long courseId, long lessonId) {
        // Builds a Checkinfo from the cached preloading data for the course and lesson, or returns
        // null when that cache has no entry.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 65328, new Class[]{Long.TYPE, Long.TYPE}, Checkinfo.class);
        if (proxyResult.isSupported) {
            return (Checkinfo) proxyResult.result;
        }
        TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
        Checkinfo checkinfo = null;
        if (teachingPreloading != null) {
            // The signin part is round-tripped through JSON to convert it into the Checkinfo type
            // by matching field names.
            String json = GsonHolder.get().toJson(teachingPreloading.signin);
            checkinfo = GsonHolder.get().fromJson(json, Checkinfo.class);
        }
        return checkinfo;
    }

    /**
     * fatal  error, finish activity
     *
     * @param activity
     */
    static public void dataFatalError(Activity activity) {
        // Shows a short toast on every call, even when activity is null, and finishes the activity
        // only when one is given.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 65327, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showShortToast("数据异常，请重试");
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 请求入教室信息
     *
     * @param activity
     * @param courseId
     * @param lessonId
     * @param callback
     */
    static public void requestInitRoom(final Activity activity, final long courseId, final long lessonId, final EnterRoomCallback callback) {
        // Two chained requests: the room request first, then, inside its success callback, the
        // signal restore; callback gets onResult(null) only after both succeed, and onError from
        // whichever step fails.
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), callback}, null, changeQuickRedirect, true, 65330, new Class[]{Activity.class, Long.TYPE, Long.TYPE, EnterRoomCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cached TeachingInit is required both to start the room request through preload and
        // to build the signal-restore input, so a miss fails at once.
        final TeachingInit teachingInit = InitCache.getInstance().getValue(courseId, lessonId);
        if (teachingInit == null) {
            callback.onError("请求失败，请退出重试", null);
            return;
        }

        // Gson from the app's builder factory, used only to serialize the policy into the
        // signal-restore input.
        final Gson gson = GsonBuilderFactory.createBuilder();

        new InitroomRequest(activity, courseId, lessonId,
                new EnterRoomCallback<TeachingInitroom>() {
                    @Override
                    public void onResult(TeachingInitroom initroom) {
                        // Runs when the room request succeeds with the parsed TeachingInitroom.
                        if (PatchProxy.proxy(new Object[]{initroom}, this, changeQuickRedirect, false, 65342, new Class[]{TeachingInitroom.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Reads the cache again because it may have changed since the request
                        // started; a missing entry ends the chain with an error.
                        TeachingInit attachedTeaching = InitCache.getInstance().getValue(courseId, lessonId);
                        if (attachedTeaching == null) {
                            callback.onError("数据获取异常", null);
                            return;
                        }
                        //校验房间缓存数据是否一致
                        if (initroom.courseInfo.curLiveRoomId != 0 && initroom.courseInfo.curLiveRoomId != attachedTeaching.roomInfo.liveRoomId) {
                            // A server-reported curLiveRoomId that is non-zero and differs from
                            // the cached liveRoomId makes InitCache update its entry to the new
                            // room; zero means no room was reported and is skipped.
                            DataAdaptUtil.L.e("room", "当前直播间数据不同，修改数据");
                            InitCache.modifyBecauseChange(courseId, lessonId, initroom.courseInfo.curLiveRoomId);
                        }
                        // Input values are taken from the teachingInit captured when
                        // requestInitRoom began, not from the entry just re-read.
                        long courseId1 = courseId;
                        long lessonId1 = lessonId;
                        long liveRoomId = teachingInit.roomInfo.liveRoomId;
                        int roomMode = teachingInit.roomInfo.roomMode;
                        // Rooms where RoomData.isNm is true send an empty policy string; others
                        // send the policy as JSON.
                        String policyStr = RoomData.isNm(courseId1, lessonId1) ? "" : gson.toJson(teachingInit.policy);
                        String str = teachingInit.roomInfo.liveStage + "";
                        TeachingInit teachingInit2 = teachingInit;
                        // The stream room id comes from RoomData for this course and lesson,
                        // passing the live room id as well.
                        Signalrestore.Input input = Signalrestore.Input.buildInput(lessonId1, courseId1, liveRoomId, roomMode, policyStr, str, teachingInit2.classCommonData, initroom.studentInfo.pathInfo, RoomData.getCurrentStreamRoomId(courseId, lessonId, teachingInit2.roomInfo.liveRoomId), "", 1);

                        //通过连接记录信号数据来源
                        SignalRestoreRequest signalRestoreRequest = new SignalRestoreRequest(activity, courseId, lessonId, new EnterRoomCallback<Signalrestore>() {
                            @Override
                            public void onResult(Signalrestore res) {
                                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 65345, new Class[]{Signalrestore.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Reports the success event with the host of the stored request
                                // URL, then clears the URL so the next request starts empty.
                                LiveStatEvents2.reportEvent(LiveStatEvents2.SIGNAL_RESTORE_RESULT, courseId, lessonId, "isSuccess", "1", "host", HostUtil.getHost(signalUrl));
                                signalUrl = "";
                                // Order matters: maxPackId is corrected from the page data before
                                // the last signal is saved and before the caller hears of success.
                                res.maxPackId = getFixedMaxPackId(res);
                                saveLastSignal(res);
                                callback.onResult(null);
                            }

                            @Override
                            public void onError(String errMsg, NetError neterror) {
                                if (PatchProxy.proxy(new Object[]{errMsg, neterror}, this, changeQuickRedirect, false, 65346, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The failure event is reported only when a NetError is present;
                                // the URL is cleared and the error forwarded in every case.
                                if (neterror != null) {
                                    LiveStatEvents2.reportEvent(LiveStatEvents2.SIGNAL_RESTORE_RESULT, courseId, lessonId, "isSuccess", "0", "host", HostUtil.getHost(signalUrl), "errorNo", neterror.getErrorCode().getErrorNo() + "", "error", neterror.getErrorCode().getErrorInfo());
                                }
                                signalUrl = "";
                                callback.onError(errMsg, neterror);
                            }

                            @Override
                            public void onStart() {
                                NetErrorReporter2.logRequest(this);
                            }
                        });
                        // The returned request is kept only to read its URL for the stat events; a
                        // null return leaves signalUrl as it was.
                        NetRequest2<?> signalRequest = signalRestoreRequest.fetchSignalRestore(input);
                        if (signalRequest != null) {
                            signalUrl = signalRequest.getUrl();
                        }
                    }

                    @Override
                    public void onError(String errMsg, NetError neterror) {
                        // A failed room request is forwarded as is, and no signal restore is
                        // attempted.
                        if (PatchProxy.proxy(new Object[]{errMsg, neterror}, this, changeQuickRedirect, false, 65343, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onError(errMsg, neterror);
                    }

                    @Override
                    public void onStart() {
                        // Logs the request start through the shared reporter, as the inner
                        // callback does.
                        NetErrorReporter2.logRequest(this);
                    }

                }
        ).preload(teachingInit);

    }

    /**
     * Stores the sig_no of the last page item, not the largest; example: pages with sig_no 5 then
     * 9 store 9, pages 9 then 5 store 5.
     */
    static void saveLastSignal(Signalrestore res) {
        if (PatchProxy.proxy(new Object[]{res}, null, changeQuickRedirect, true, 65332, new Class[]{Signalrestore.class}, Void.TYPE).isSupported) {
            return;
        } else if (res == null || res.pageData == null || res.pageData.size() <= 0 || res.pageData.get(res.pageData.size() - 1).data == null) {
        } else {
            // Null result, empty pageData, or a last item without data leaves the previous value
            // in place.
            mSignalrestoreLastSignal = res.pageData.get(res.pageData.size() - 1).data.sig_no;
        }
    }

    /**
     * 取分页数据中最大的packId，没有时用maxPackId
     *
     * @param res
     * @return
     */
    public static long getFixedMaxPackId(Signalrestore res) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{res}, null, changeQuickRedirect, true, 65331, new Class[]{Signalrestore.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // Example: packIds 3, 7 and 5 give 7; an empty pageData, or one whose ids are all zero or
        // below, falls back to res.maxPackId.
        long pack = 0;
        for (Signalrestore.PageDataItem pageDataItem : res.pageData) {
            if (pageDataItem.packId > pack) {
                pack = pageDataItem.packId;
            }
        }
        return pack > 0 ? pack : res.maxPackId;
    }

    /**
     * 入教室得到的缓存数据，转换为hxRoomData
     *
     * @return
     */
    static public Init transFormHxRoomData(long courseId, long lessonId) {
        // Builds a new Init from both caches each time it is called, or returns null when either
        // cache misses.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 65333, new Class[]{Long.TYPE, Long.TYPE}, Init.class);
        if (proxyResult.isSupported) {
            return (Init) proxyResult.result;
        }

        TeachingInit attachedTeaching = InitCache.getInstance().getValue(courseId, lessonId);
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);

        if (attachedTeaching == null || initroom == null) {
            return null;
        }

        // Fields are copied one by one, so every nested object used here (courseInfo, appConfig,
        // appConfig.chat, appConfig.hxconfig, studentInfo, groupInfos, label) must be non-null in
        // the cached room data.
        Init hxdata = new Init();
        hxdata.yearseason = initroom.courseInfo.yearseason;
        hxdata.voiceAppraisalAddress = initroom.appConfig.voiceAppraisalAddress;
        hxdata.voiceTeacherVolume = initroom.appConfig.voiceTeacherVolume;
        hxdata.chatInterval = initroom.appConfig.chat.chatInterval;
        hxdata.stuExtData = initroom.studentInfo.stuExtStr;
        hxdata.displayChatTime = initroom.appConfig.chat.displayChatTime;
        hxdata.cantalkNote = initroom.appConfig.chat.cantalkNote;
        // parseSwiConfig runs before the hxconfig assignments below, so the censorshipSwitch value
        // set next replaces any value taken from the switch list.
        parseSwiConfig(initroom.switchConfig, hxdata); //处理开关配置
        hxdata.uploadTimeInterval = initroom.appConfig.hxconfig.fileUploadGap;
        hxdata.censorshipSwitch = initroom.appConfig.hxconfig.fileUploadOpen;
        hxdata.uploadFileToken = initroom.appConfig.hxconfig.fileToken;
        hxdata.assistantInfo = initroom.studentInfo.assistantInfo;
        hxdata.AIMachineConig = initroom.appConfig.AIMachineConig;
        hxdata.AiImgUploadCate = initroom.appConfig.AiImgUploadCate;
        hxdata.classId = initroom.studentInfo.classId;
        hxdata.showName = initroom.studentInfo.showName;
        hxdata.studentName = initroom.studentInfo.studentName;
        hxdata.score = initroom.studentInfo.courseScore;
        hxdata.token = initroom.appConfig.token;
        hxdata.intelligentAttention = initroom.appConfig.intelligentAttention;
        hxdata.milliSecond = initroom.appConfig.milliSecond;
        hxdata.appId = initroom.appConfig.appId;
        hxdata.lessonId = initroom.courseInfo.lessonId;
        hxdata.courseId = initroom.courseInfo.courseId;

        hxdata.teacherInfo = new Init.TeacherInfo();
        // Starts from an empty item, so when no room entry matches the cached live room id the
        // teacher and room fields below get that item's default values.
        TeachingInitroom.RoomInfoItem curItem = new TeachingInitroom.RoomInfoItem();
        // The first entry whose liveRoomId equals the cached one is used.
        for (TeachingInitroom.RoomInfoItem item : initroom.roomInfo) {
            if (item.liveRoomId == attachedTeaching.roomInfo.liveRoomId) {
                curItem = item;
                break;
            }
        }

        // A null hot-word list yields an empty list rather than null.
        hxdata.hotWords = transformHotWord(initroom.appConfig.hotWord);

        hxdata.teacherInfo.avatar = curItem.teacherAvatar;
        hxdata.teacherInfo.uid = curItem.teacherUid;
        hxdata.teacherInfo.name = curItem.teacherName;
        hxdata.teacherInfo.streamId = curItem.pullAddress;
        hxdata.room = new Init.Room();
        hxdata.room.roomId = curItem.liveRoomId;
        hxdata.room.streamRoomId = curItem.streamRoomId;
        //样式配置的课程状态类型为0时，课程状态置为1
        if (initroom.studentTplConf != null) {
            // When the style config's hasLessonStatus type is 0 the lesson status is forced to 1;
            // any other type, or a missing config at any level, keeps the server's lessonStatus.
            if (initroom.studentTplConf.styleConfigDTO != null) {
                if (initroom.studentTplConf.styleConfigDTO.hasLessonStatus != null) {
                    if (initroom.studentTplConf.styleConfigDTO.hasLessonStatus.type.intValue() == 0) {
                        curItem.lessonStatus = 1;
                    }
                }
            }
        }
        // Reads lessonStatus after the override above, so a type of 0 gives status 1 here.
        hxdata.room.status = curItem.lessonStatus;
        hxdata.room.liveRoomId = curItem.liveRoomId;
        hxdata.room.liveRoomExtraInfo = curItem.liveRoomExtraInfo;
        hxdata.room.roomName = initroom.courseInfo.lessonName;
        hxdata.room.startTime = initroom.courseInfo.lessonStartTime;
        // The total video length is converted to a long by TextUtil.transformToLong.
        hxdata.room.totalTime = TextUtil.transformToLong(initroom.courseInfo.videoTotalLength);

        hxdata.group = new Init.Group();
        hxdata.group.groupId = initroom.studentInfo.groupInfos.groupId;
        hxdata.group.groupName = initroom.studentInfo.groupInfos.groupName;
        hxdata.group.icon = initroom.studentInfo.groupInfos.groupIcon;
        hxdata.group.membersCnt = initroom.studentInfo.groupInfos.membersCnt;
        // The user list always includes the current user, since parseStudentInfos appends one when
        // absent.
        hxdata.group.userList = parseStudentInfos(initroom);
        hxdata.pathInfo = initroom.studentInfo.pathInfo;
        hxdata.stuExtStr = initroom.studentInfo.stuExtStr;
        // The long-connection config is chosen by the cached live room id, so it is null when no
        // config entry belongs to that room.
        hxdata.lcsconfig = convertLcsConfig(getLcsConfig(initroom.lcsConfig, attachedTeaching.roomInfo.liveRoomId));
        // Policy, room mode and the id used for the lookups above come from the cached
        // TeachingInit, while the room details come from the room entry it matched.
        hxdata.policy = attachedTeaching.policy;
        hxdata.liveType = RoomData.getEnterType(courseId, lessonId);
        hxdata.liveStage = curItem.liveStage;
        hxdata.roomMode = attachedTeaching.roomInfo.roomMode;
        // The label list is rebuilt from appConfig.label, keeping only the id and URL of each
        // entry.
        hxdata.label = new ArrayList<>();
        for (TeachingInitroom.AppConfig.LabelItem labelItem : initroom.appConfig.label) {
            Init.LabelItem item = new Init.LabelItem();
            item.labelId = labelItem.labelId;
            item.labelUrl = labelItem.labelUrl;
            hxdata.label.add(item);
        }
        hxdata.poorNetCount = initroom.appConfig.poorNetCount;
        hxdata.poorNetDuration = initroom.appConfig.poorNetDuration;
        // Runs last so that, for mixed rooms, the stream appId and token replace the appConfig
        // values set earlier.
        parseMixData(courseId, lessonId, initroom, hxdata);
        return hxdata;
    }

    /**
     * Copies color, inner and word of each hot word in order; a null input gives an empty list.
     */
    private static List<Init.HotWordsItem> transformHotWord(List<TeachingInitroom.RoomInfoItem.HotWordItem> hotWord) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hotWord}, null, changeQuickRedirect, true, 65338, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        ArrayList<Init.HotWordsItem> result = new ArrayList<>();
        if (hotWord != null) {
            for (TeachingInitroom.RoomInfoItem.HotWordItem item : hotWord) {
                Init.HotWordsItem hotWordsItem = new Init.HotWordsItem();
                hotWordsItem.color = item.color;
                hotWordsItem.inner = item.inner;
                hotWordsItem.word = item.word;
                result.add(hotWordsItem);
            }
        }
        return result;
    }

    /**
     * 获取缓存中存在，新的数据不存在的数据集
     *
     * @param oldSet
     * @param initroom
     * @return
     */
    public static List<TeachingInitroom.StudentInfo.GroupInfos.UserListItem> tryGetAddedUserList(UserStatusManager oldSet, TeachingInitroom initroom) {
        // Returns the users held by oldSet whose uid is absent from the new room data, converted
        // back into room user items; an empty list means nothing to add.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{oldSet, initroom}, null, changeQuickRedirect, true, 65340, new Class[]{UserStatusManager.class, TeachingInitroom.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<TeachingInitroom.StudentInfo.GroupInfos.UserListItem> list = new ArrayList<>();

        // Any missing input along the path to the new user list gives an empty list rather than a
        // failure.
        if (oldSet == null || initroom == null || initroom.studentInfo == null || initroom.studentInfo.groupInfos == null || initroom.studentInfo.groupInfos.userList == null) {
            return list;
        }
        ArrayList<UserStatusManager.UserItem> oldList = oldSet.getUserList();
        // Keyed by studentUid; if the new list repeats a uid, only its presence matters here, not
        // which item is kept.
        Map<Long, TeachingInitroom.StudentInfo.GroupInfos.UserListItem> newItemsMap = new HashMap<>();
        for (TeachingInitroom.StudentInfo.GroupInfos.UserListItem item : initroom.studentInfo.groupInfos.userList) {
            newItemsMap.put(item.studentUid, item);
        }
        // Example: old uids 1, 2 and 3 against new uids 2, 3 and 4 return one item, for uid 1; the
        // result keeps oldSet's order.
        for (UserStatusManager.UserItem item : oldList) {
            if (!newItemsMap.containsKey(item.uid)) {
                //不存在对应的数据
                L.e("room", "切换教室  用户数量增加到缓存 " + item.toString());
                // Only the listed fields are carried over; rtpId, camera, mic, permission and
                // forbid fields keep their defaults in the new item.
                TeachingInitroom.StudentInfo.GroupInfos.UserListItem newItem = new TeachingInitroom.StudentInfo.GroupInfos.UserListItem();
                newItem.studentUid = item.uid;
                newItem.studentAvatar = item.avatar;
                newItem.studentName = item.nickName;
                newItem.pullAddress = item.streamId;
                newItem.answerStatus = item.answerStatus;
                newItem.interactId = item.interactId;
                newItem.onlineStatus = item.onlineStatus;
                newItem.streamStatus = item.streamStatus;
                newItem.courseScore = item.score;
                newItem.audioStatus = item.audioStatus;
                newItem.pos = item.position;
                newItem.videoStatus = item.videoStatus;
                newItem.isVip = item.isVip;
                list.add(newItem);
            }
        }
        return list;
    }
}
