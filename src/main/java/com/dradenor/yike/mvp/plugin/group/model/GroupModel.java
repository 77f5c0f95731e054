/*
 * Holds the shared state for a live-class seating feature: the groups, who sits where, and where
 * the current user sits. It also sends the three requests that read the groups, choose a seat and
 * lock the seating. A caller must call init first, which stores the activity, presenter and lesson
 * and course ids; requestGroupInfo, commitSiteInfo and lockSite then pick a SaaS or older endpoint
 * through RoomData.isSaasType and report progress to an INetRequestListener. Group and seat
 * responses both pass through convertGroupData, which refills the shared groupInfoList, and
 * through updateMyPosition, which records myGroupId and myPosition for the entry whose uid matches
 * AppContext2's uid. The classId taken from a group response is sent with later seat requests, so
 * choosing a seat relies on a group request having succeeded first. release clears the activity,
 * presenter, list and position so that a new init can start over.
 */
package com.dradenor.yike.mvp.plugin.group.model;

import android.util.Log;

import com.baidu.media.AppContext2;
import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.HostUtil;
import com.baidu.media.GsonHolder;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.NetRequest2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.NetworkRetryPolicy;
import com.baidu.media.StatEventGroup;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GroupDivide;
import com.baidu.homework.common.net.model.v1.Group_getpos;
import com.baidu.homework.common.net.model.v1.Group_infos;
import com.baidu.homework.common.net.model.v1.Group_lock;
import com.baidu.homework.common.net.model.v1.LockSite;
import com.baidu.homework.common.net.model.v1.OptionalSitting;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.DataAdaptUtil;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.group.GroupFragment;
import com.dradenor.yike.mvp.plugin.group.GroupPresenter;
import com.dradenor.yike.mvp.plugin.group.util.ToastUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.INetRequestListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class GroupModel {
    private static final String TAG = "GroupModel ";
    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous listener below declares
     * its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Team or class id copied from the last successful group response (from teamId on the SaaS
     * path); seat requests send it, and it stays 0 until a group response has been handled.
     */
    private long classId;
    private long courseId;
    /**
     * Receives the refreshed group list after each seat response; it is null before init and after
     * release.
     */
    private GroupPresenter presenter;
    /**
     * Set by init and cleared by release; the three request methods refuse to run while it is
     * false.
     */
    private boolean isInit;
    /**
     * A single list instance that convertGroupData refills in place and getGroupInfoList hands out
     * as is, so anyone holding it sees later refills and the clear done by release.
     */
    private List<GroupInfo> groupInfoList;
    private long lessonId;
    /**
     * Soft reference, so this long-lived singleton does not by itself keep the activity alive;
     * get() may return null, and every request path checks for that.
     */
    private SoftReference<LiveBaseActivity> mReference;
    /**
     * The current user's group and seat as found by updateMyPosition; -1 means not known yet, as
     * after construction or release.
     */
    private long myGroupId;
    private long myPosition;
    private static final int RETRY_MAX_COUNT = 1;
    /**
     * Counts scheduled lock retries. It is only ever incremented in this class, so once it reaches
     * 1, every later lock failure routed through handleFail reports success instead of retrying.
     */
    private int retryCount;
    /**
     * The last URLs sent for the choose-seat, group and lock requests, kept so the statistic
     * callbacks can report the host; each starts as an empty string.
     */
    private String chooseUrl;
    private String groupUrl;
    private String lockUrl;

    /**
     * Returns the one instance built by SingletonHolder; that holder class is initialized on first
     * access, which the JVM does once and thread-safely.
     */
    public static GroupModel getInstance() {
        return SingletonHolder.groupModel;
    }

    public void init(LiveBaseActivity activity, GroupPresenter groupPresenter, long lessonId, long courseId) {
        // Each method first asks PatchProxy.proxy; when the result is isSupported, the method
        // returns at once (with the proxied result where it has one) and its own body does not
        // run.
        if (PatchProxy.proxy(new Object[]{activity, groupPresenter, new Long(lessonId), new Long(courseId)}, this, changeQuickRedirect, false, 71670, new Class[]{LiveBaseActivity.class, GroupPresenter.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the activity, ids and presenter are replaced here; retryCount, classId and the
        // recorded position carry over from earlier use.
        this.mReference = new SoftReference<>(activity);
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.presenter = groupPresenter;
        this.isInit = true;
    }

    public void requestGroupInfo(INetRequestListener<GroupDivide> iNetRequestListener) {
        if (PatchProxy.proxy(new Object[]{iNetRequestListener}, this, changeQuickRedirect, false, 71671, new Class[]{INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without init the ids and activity are unset. QA and debug builds throw to expose the
        // wrong call order, while other builds only log and return.
        if (!this.isInit) {
            if (!BaseAppManager.isQaOrDebug()) {
                GroupFragment.log.e(TAG, " requestGroupInfo please call init");
                return;
            }
            throw new RuntimeException("please call init");
        }
        LiveBaseActivity liveBaseActivity = this.mReference.get();
        // The activity was collected or released, so this returns without calling the listener at
        // all.
        if (liveBaseActivity == null) {
            GroupFragment.log.e(TAG, " requestGroupInfo activity is null");
            return;
        }
        // netStartRequest is signalled before dispatch; the later outcome reaches the listener
        // through groupSuccess or groupError.
        if (iNetRequestListener != null) {
            iNetRequestListener.netStartRequest();
        }
        // isSaasType picks the endpoint family for this course and lesson; both branches end in
        // the same groupSuccess and groupError handlers.
        if (RoomData.isSaasType(this.courseId, this.lessonId)) {
            requestGroupSaas(liveBaseActivity, iNetRequestListener);
        } else {
            requestGroupOld(liveBaseActivity, iNetRequestListener);
        }
    }

    /**
     * Older endpoint: it sends the lesson and course ids as decimal strings and routes the typed
     * GroupDivide or NetError straight to the shared handlers, sending no statistics.
     */
    public void requestGroupOld(LiveBaseActivity liveBaseActivity, final INetRequestListener<GroupDivide> iNetRequestListener) {
        if (PatchProxy.proxy(new Object[]{liveBaseActivity, iNetRequestListener}, this, changeQuickRedirect, false, 71673, new Class[]{LiveBaseActivity.class, INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        NetRequestSender.sendRequest(liveBaseActivity, GroupDivide.Input.buildInput("" + this.lessonId, "" + this.courseId), new Net.SuccessListener<GroupDivide>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(GroupDivide groupDivide) {
                if (PatchProxy.proxy(new Object[]{groupDivide}, this, changeQuickRedirect, false, 71708, new Class[]{GroupDivide.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupModel.this.groupSuccess(groupDivide, iNetRequestListener);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 71710, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupModel.this.groupError(netError, iNetRequestListener);
            }
        });
    }

    public void requestGroupSaas(LiveBaseActivity liveBaseActivity, final INetRequestListener<GroupDivide> iNetRequestListener) {
        NetRequest2 sendRequest;
        if (PatchProxy.proxy(new Object[]{liveBaseActivity, iNetRequestListener}, this, changeQuickRedirect, false, 71672, new Class[]{LiveBaseActivity.class, INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The room's init payload supplies liveRoomId, roomMode and policy; without it the request
        // cannot be built, so the activity is passed to dataFatalError instead.
        final TeachingInit value = InitCache.getInstance().getValue(this.courseId, this.lessonId);
        if (value == null) {
            DataAdaptUtil.dataFatalError(liveBaseActivity);
            return;
        }
        final Gson gson = GsonHolder.getGson();
        // For rooms where RoomData.isNm is true the policy is sent as an empty string; otherwise
        // it is value.policy serialized to JSON.
        String json = RoomData.isNm(this.courseId, this.lessonId) ? "" : gson.toJson(value.policy);
        long lessonId = this.lessonId;
        long courseId = this.courseId;
        long liveRoomId = value.roomInfo.liveRoomId;
        Net.SuccessListener successListener = new Net.SuccessListener<Group_infos>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(Group_infos group_infos) {
                if (PatchProxy.proxy(new Object[]{group_infos}, this, changeQuickRedirect, false, 71700, new Class[]{Group_infos.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Adapts the SaaS response to the older GroupDivide type by serializing it and
                // parsing the JSON back, which copies fields whose JSON names match; teamId has no
                // such counterpart, so it is copied into classId by hand.
                String json2 = gson.toJson(group_infos);
                GroupDivide groupDivide = gson.fromJson(json2, GroupDivide.class);
                groupDivide.classId = group_infos.teamId;
                DataAdaptUtil.L.e("group", "分组信息转换：", gson.toJson(groupDivide));
                GroupModel.this.groupSuccess(groupDivide, iNetRequestListener);
                // Mix rooms report through ClassroomStatPoints and other rooms through
                // LiveStatEvents2, with the same key/value pairs; the host comes from groupUrl as
                // it stands when the response arrives.
                if (RoomData.isMixRoom(GroupModel.this.courseId, GroupModel.this.lessonId)) {
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.groupRequestDone, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "1", "host", HostUtil.getHost(GroupModel.this.groupUrl));
                } else {
                    LiveStatEvents2.reportEvent(LiveStatEvents2.groupRequestDone, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "1", "host", HostUtil.getHost(GroupModel.this.groupUrl));
                }
            }
        };
        Net.ErrorListener errorListener = new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 71707, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupModel.this.groupError(netError, iNetRequestListener);
                // The failure report adds errorNo and error, both taken from the NetError's error
                // code.
                if (RoomData.isMixRoom(GroupModel.this.courseId, GroupModel.this.lessonId)) {
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.groupRequestDone, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "0", "host", HostUtil.getHost(GroupModel.this.groupUrl), "errorNo", "" + netError.getErrorCode().getErrorNo(), "error", netError.getErrorCode().getErrorInfo());
                } else {
                    LiveStatEvents2.reportEvent(LiveStatEvents2.groupRequestDone, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "0", "host", HostUtil.getHost(GroupModel.this.groupUrl), "errorNo", "" + netError.getErrorCode().getErrorNo(), "error", netError.getErrorCode().getErrorInfo());
                }
            }
        };
        String configFlag = "" + LcsConfigHelper.CONFIG_FLAG;
        String subjectType = LcsConfigHelper.SUBJECT_TYPE;
        String buildLessonParams = LcsConfigHelper.buildLessonParams(this.courseId, this.lessonId);
        // The two branches differ only in the eighth argument: mix rooms pass
        // LcsConfigHelper.TIMEOUT_SECONDS and other rooms pass LcsConfigHelper.RETRY_COUNT, each
        // as a string.
        if (RoomData.isMixRoom(this.courseId, this.lessonId)) {
            sendRequest = NetRequestSender.sendRequest(liveBaseActivity, Group_infos.Input.buildInput(lessonId, courseId, json, liveRoomId, configFlag, subjectType, buildLessonParams, LcsConfigHelper.TIMEOUT_SECONDS + "", value.roomInfo.roomMode), successListener, errorListener);
        } else {
            sendRequest = NetRequestSender.sendRequest(liveBaseActivity, Group_infos.Input.buildInput(lessonId, courseId, json, liveRoomId, configFlag, subjectType, buildLessonParams, LcsConfigHelper.RETRY_COUNT + "", value.roomInfo.roomMode), successListener, errorListener);
        }
        // Records the URL for the statistic callbacks; when sendRequest returns null, the previous
        // URL stays.
        if (sendRequest != null) {
            this.groupUrl = sendRequest.getUrl();
        }
    }

    /**
     * Shared by both group paths, and a null body counts as failure. Otherwise classId,
     * groupInfoList and the user's position are refreshed in that order before the listener sees
     * the response, so a listener can read getGroupInfoList right away.
     */
    private void groupSuccess(GroupDivide groupDivide, INetRequestListener<GroupDivide> iNetRequestListener) {
        if (PatchProxy.proxy(new Object[]{groupDivide, iNetRequestListener}, this, changeQuickRedirect, false, 71674, new Class[]{GroupDivide.class, INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (groupDivide == null) {
            GroupFragment.log.e(TAG, " requestGroupInfo response is null");
            if (iNetRequestListener != null) {
                iNetRequestListener.netRequestFail();
                return;
            }
            return;
        }
        GroupFragment.log.e(TAG, " requestGroupInfo response success");
        this.classId = groupDivide.classId;
        convertGroupData(groupDivide);
        // getInstance() returns this same object, because the class holds a single instance.
        getInstance().updateMyPosition(this.groupInfoList);
        if (iNetRequestListener != null) {
            iNetRequestListener.netRequestSuccess(groupDivide);
        }
    }

    /**
     * Logs the error's full stack trace and signals failure; unlike posError and commonLockFail,
     * it shows no toast.
     */
    private void groupError(NetError netError, INetRequestListener<GroupDivide> iNetRequestListener) {
        if (PatchProxy.proxy(new Object[]{netError, iNetRequestListener}, this, changeQuickRedirect, false, 71675, new Class[]{NetError.class, INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        GroupFragment.log.e(TAG, " requestGroupInfo error [  " + Log.getStackTraceString(netError) + " ]");
        if (iNetRequestListener != null) {
            iNetRequestListener.netRequestFail();
        }
    }

    /**
     * Asks the server to seat the current user at position pos in group groupId. It makes the same
     * init, activity and start-signal checks as requestGroupInfo, and its not-initialized log line
     * reuses that method's wording.
     */
    public void commitSiteInfo(long groupId, long pos, INetRequestListener<OptionalSitting> iNetRequestListener) {
        if (PatchProxy.proxy(new Object[]{new Long(groupId), new Long(pos), iNetRequestListener}, this, changeQuickRedirect, false, 71676, new Class[]{Long.TYPE, Long.TYPE, INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.isInit) {
            if (!BaseAppManager.isQaOrDebug()) {
                GroupFragment.log.e(TAG, " requestGroupInfo please call init");
                return;
            }
            throw new RuntimeException("please call init");
        }
        LiveBaseActivity liveBaseActivity = this.mReference.get();
        if (liveBaseActivity == null) {
            GroupFragment.log.e(TAG, " commitSite activity is null");
            return;
        }
        if (iNetRequestListener != null) {
            iNetRequestListener.netStartRequest();
        }
        if (RoomData.isSaasType(this.courseId, this.lessonId)) {
            requestPosSaas(liveBaseActivity, groupId, pos, iNetRequestListener);
        } else {
            requestPosOld(liveBaseActivity, groupId, pos, iNetRequestListener);
        }
    }

    private void requestPosSaas(LiveBaseActivity liveBaseActivity, long groupId, long pos, final INetRequestListener<OptionalSitting> iNetRequestListener) {
        NetRequest2 sendRequest;
        if (PatchProxy.proxy(new Object[]{liveBaseActivity, new Long(groupId), new Long(pos), iNetRequestListener}, this, changeQuickRedirect, false, 71677, new Class[]{LiveBaseActivity.class, Long.TYPE, Long.TYPE, INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final TeachingInit value = InitCache.getInstance().getValue(this.courseId, this.lessonId);
        if (value == null) {
            DataAdaptUtil.dataFatalError(liveBaseActivity);
            return;
        }
        final Gson gson = GsonHolder.getGson();
        long lessonId = this.lessonId;
        long courseId = this.courseId;
        // classId comes from the last group response, so this request carries 0 if no group
        // response has been handled yet.
        long classId = this.classId;
        TeachingInit.RoomInfo roomInfo = value.roomInfo;
        long liveRoomId = roomInfo.liveRoomId;
        String json = RoomData.isNm(courseId, lessonId) ? "" : gson.toJson(value.policy);
        Net.SuccessListener successListener = new Net.SuccessListener<Group_getpos>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(Group_getpos group_getpos) {
                if (PatchProxy.proxy(new Object[]{group_getpos}, this, changeQuickRedirect, false, 71711, new Class[]{Group_getpos.class}, Void.TYPE).isSupported) {
                    return;
                }
                String json2 = gson.toJson(group_getpos);
                // The same JSON round trip as on the group path, here into OptionalSitting, so
                // that posSuccess can serve both endpoints.
                OptionalSitting optionalSitting = gson.fromJson(json2, OptionalSitting.class);
                DataAdaptUtil.L.e("groupPos", "座位信息转换：", gson.toJson(optionalSitting));
                GroupModel.this.posSuccess(optionalSitting, iNetRequestListener);
                // Mix rooms report chooseGroupResult and other rooms report choosePosResult, with
                // the host taken from chooseUrl.
                if (RoomData.isMixRoom(GroupModel.this.courseId, GroupModel.this.lessonId)) {
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.chooseGroupResult, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "1", "host", HostUtil.getHost(GroupModel.this.chooseUrl));
                } else {
                    LiveStatEvents2.reportEvent(LiveStatEvents2.choosePosResult, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "1", "host", HostUtil.getHost(GroupModel.this.chooseUrl));
                }
            }
        };
        Net.ErrorListener errorListener = new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 71713, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupModel.this.posError(netError, iNetRequestListener);
                if (RoomData.isMixRoom(GroupModel.this.courseId, GroupModel.this.lessonId)) {
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.chooseGroupResult, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "0", "host", HostUtil.getHost(GroupModel.this.chooseUrl), "errorNo", "" + netError.getErrorCode().getErrorNo(), "error", netError.getErrorCode().getErrorInfo());
                } else {
                    LiveStatEvents2.reportEvent(LiveStatEvents2.choosePosResult, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "0", "host", HostUtil.getHost(GroupModel.this.chooseUrl), "errorNo", "" + netError.getErrorCode().getErrorNo(), "error", netError.getErrorCode().getErrorInfo());
                }
            }
        };
        // The seat request carries the chosen group and position together with the class id, live
        // room id, room mode and policy JSON.
        sendRequest = NetRequestSender.sendRequest(liveBaseActivity, Group_getpos.Input.buildInput(lessonId, courseId, classId, groupId, pos, liveRoomId, roomInfo.roomMode, json), successListener, errorListener);
        if (sendRequest != null) {
            this.chooseUrl = sendRequest.getUrl();
        }
    }

    private void requestPosOld(LiveBaseActivity liveBaseActivity, long groupId, long pos, final INetRequestListener<OptionalSitting> iNetRequestListener) {
        if (PatchProxy.proxy(new Object[]{liveBaseActivity, new Long(groupId), new Long(pos), iNetRequestListener}, this, changeQuickRedirect, false, 71678, new Class[]{LiveBaseActivity.class, Long.TYPE, Long.TYPE, INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The older endpoint takes every id as a string, in the order lesson, course, group,
        // class, position.
        NetRequestSender.sendRequest(liveBaseActivity, OptionalSitting.Input.buildInput("" + this.lessonId, "" + this.courseId, "" + groupId, "" + this.classId, "" + pos), new Net.SuccessListener<OptionalSitting>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(OptionalSitting optionalSitting) {
                if (PatchProxy.proxy(new Object[]{optionalSitting}, this, changeQuickRedirect, false, 71714, new Class[]{OptionalSitting.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupModel.this.posSuccess(optionalSitting, iNetRequestListener);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 71716, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupModel.this.posError(netError, iNetRequestListener);
            }
        });
    }

    /**
     * The response counts as delivered even when status is non-zero. A non-empty errorToast is
     * shown, the group list is still refreshed when the response carries groupInfos, and the
     * listener still receives netRequestSuccess.
     */
    private void posSuccess(OptionalSitting optionalSitting, INetRequestListener<OptionalSitting> iNetRequestListener) {
        if (PatchProxy.proxy(new Object[]{optionalSitting, iNetRequestListener}, this, changeQuickRedirect, false, 71679, new Class[]{OptionalSitting.class, INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (optionalSitting == null) {
            GroupFragment.log.e(TAG, " commitSite response is null");
            if (iNetRequestListener != null) {
                iNetRequestListener.netRequestFail();
                return;
            }
            return;
        }
        GroupFragment.log.e(TAG, " commitSite response success");
        if (optionalSitting.status != 0 && !TextUtil.isEmpty(optionalSitting.errorToast)) {
            ToastUtil.showToast("" + optionalSitting.errorToast);
        }
        // Without groupInfos the list keeps its previous contents, but updateMyPosition and the
        // presenter update still run on it.
        if (optionalSitting.groupInfos != null) {
            convertGroupData(optionalSitting.groupInfos);
        }
        getInstance().updateMyPosition(this.groupInfoList);
        // Only the seat path pushes data to the presenter here; after a group request, passing the
        // data on is left to the listener.
        if (this.presenter != null) {
            this.presenter.updateGroupData(this.groupInfoList);
        }
        if (iNetRequestListener != null) {
            iNetRequestListener.netRequestSuccess(optionalSitting);
        }
    }

    private void posError(NetError netError, INetRequestListener<OptionalSitting> iNetRequestListener) {
        if (PatchProxy.proxy(new Object[]{netError, iNetRequestListener}, this, changeQuickRedirect, false, 71680, new Class[]{NetError.class, INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the server's error text as a toast, then logs and signals failure.
        ToastUtil.showToast(netError.getErrorCode().getErrorInfo());
        GroupFragment.log.e(TAG, " commitSite error [  " + Log.getStackTraceString(netError) + " ]");
        if (iNetRequestListener != null) {
            iNetRequestListener.netRequestFail();
        }
    }

    /**
     * Locks the seating for the lesson. The SaaS path wraps its callbacks in a retry rule, while
     * the older path passes results straight to commonLockSuccess or commonLockFail.
     * delayRetryLock also calls this again, so a retry repeats the init and activity checks and
     * signals netStartRequest a second time.
     */
    public void lockSite(final INetRequestListener<LockSite> iNetRequestListener) {
        NetRequest2 sendRequest;
        if (PatchProxy.proxy(new Object[]{iNetRequestListener}, this, changeQuickRedirect, false, 71681, new Class[]{INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.isInit) {
            if (!BaseAppManager.isQaOrDebug()) {
                GroupFragment.log.e(TAG, " requestGroupInfo please call init");
                return;
            }
            throw new RuntimeException("please call init");
        }
        LiveBaseActivity liveBaseActivity = this.mReference.get();
        if (liveBaseActivity == null) {
            GroupFragment.log.e(TAG, " commitSite activity is null");
            return;
        }
        if (iNetRequestListener != null) {
            iNetRequestListener.netStartRequest();
        }
        if (RoomData.isSaasType(this.courseId, this.lessonId)) {
            final TeachingInit value = InitCache.getInstance().getValue(this.courseId, this.lessonId);
            if (value == null) {
                DataAdaptUtil.dataFatalError(liveBaseActivity);
                return;
            }
            final Gson gson = GsonHolder.getGson();
            long lessonId = this.lessonId;
            long courseId = this.courseId;
            TeachingInit.RoomInfo roomInfo = value.roomInfo;
            long liveRoomId = roomInfo.liveRoomId;
            Net.ErrorListener errorListener = new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onErrorResponse(NetError netError) {
                    if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 71702, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Errors that NetworkRetryPolicy rates as retryable fail at once, with a toast
                    // and a failure report; only other errors go through handleFail and its single
                    // delayed retry.
                    if (NetworkRetryPolicy.isRetryableError(netError.getErrorCode())) {
                        GroupModel.this.commonLockFail(netError, iNetRequestListener);
                        if (RoomData.isMixRoom(GroupModel.this.courseId, GroupModel.this.lessonId)) {
                            ClassroomStatPoints.reportEvent(ClassroomStatPoints.lockGroupResult, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "0", "host", HostUtil.getHost(GroupModel.this.lockUrl), "errorNo", "" + netError.getErrorCode().getErrorNo(), "error", netError.getErrorCode().getErrorInfo());
                            return;
                        }
                        LiveStatEvents2.reportEvent(LiveStatEvents2.lockGroupResult, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "0", "host", HostUtil.getHost(GroupModel.this.lockUrl), "errorNo", "" + netError.getErrorCode().getErrorNo(), "error", netError.getErrorCode().getErrorInfo());
                        return;
                    }
                    // true means handleFail already reported a forced success, so no failure
                    // statistic is sent; false means a retry was scheduled, and this failed
                    // attempt is still reported.
                    if (GroupModel.this.handleFail(iNetRequestListener, netError)) {
                        return;
                    }
                    if (RoomData.isMixRoom(GroupModel.this.courseId, GroupModel.this.lessonId)) {
                        ClassroomStatPoints.reportEvent(ClassroomStatPoints.lockGroupResult, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "0", "host", HostUtil.getHost(GroupModel.this.lockUrl), "errorNo", "" + netError.getErrorCode().getErrorNo(), "error", netError.getErrorCode().getErrorInfo());
                    } else {
                        LiveStatEvents2.reportEvent(LiveStatEvents2.lockGroupResult, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "0", "host", HostUtil.getHost(GroupModel.this.lockUrl), "errorNo", "" + netError.getErrorCode().getErrorNo(), "error", netError.getErrorCode().getErrorInfo());
                    }
                }
            };
            // As in the other SaaS requests, the policy is sent empty for Nm rooms; the returned
            // request's URL is then saved in lockUrl for the statistics.
            sendRequest = NetRequestSender.sendRequest(liveBaseActivity, Group_lock.Input.buildInput(lessonId, courseId, liveRoomId, roomInfo.roomMode, RoomData.isNm(courseId, lessonId) ? "" : gson.toJson(value.policy)), new Net.SuccessListener<Group_lock>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(Group_lock group_lock) {
                    if (PatchProxy.proxy(new Object[]{group_lock}, this, changeQuickRedirect, false, 71717, new Class[]{Group_lock.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Any non-null body counts as locked, and the listener gets an empty LockSite
                    // because the SaaS body is not converted. A null body is handled like a
                    // non-retryable error that has no NetError.
                    if (group_lock != null) {
                        GroupModel.this.commonLockSuccess(new LockSite(), iNetRequestListener);
                        if (RoomData.isMixRoom(GroupModel.this.courseId, GroupModel.this.lessonId)) {
                            ClassroomStatPoints.reportEvent(ClassroomStatPoints.lockGroupResult, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "1", "host", HostUtil.getHost(GroupModel.this.lockUrl));
                            return;
                        } else {
                            LiveStatEvents2.reportEvent(LiveStatEvents2.lockGroupResult, GroupModel.this.courseId, GroupModel.this.lessonId, "isSuccess", "1", "host", HostUtil.getHost(GroupModel.this.lockUrl));
                            return;
                        }
                    }
                    GroupModel.this.handleFail(iNetRequestListener, null);
                }
            }, errorListener);
            if (sendRequest != null) {
                this.lockUrl = sendRequest.getUrl();
            }
        } else {
            // The older endpoint takes the course id before the lesson id, the reverse of the
            // order the group request uses.
            NetRequestSender.sendRequest(liveBaseActivity, LockSite.Input.buildInput("" + this.courseId, "" + this.lessonId), new Net.SuccessListener<LockSite>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(LockSite lockSite) {
                    if (PatchProxy.proxy(new Object[]{lockSite}, this, changeQuickRedirect, false, 71703, new Class[]{LockSite.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    GroupModel.this.commonLockSuccess(lockSite, iNetRequestListener);
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onErrorResponse(NetError netError) {
                    if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 71705, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    GroupModel.this.commonLockFail(netError, iNetRequestListener);
                }
            });
        }
    }

    /**
     * Decides the outcome of a failed SaaS lock. Example: the first failure finds retryCount 0, so
     * delayRetryLock raises it to 1 and schedules lockSite again, and this returns false. If that
     * attempt also fails, retryCount is 1, so the listener gets success with new LockSite(true), a
     * DU8_013 statistic records the error code (empty when netError is null), and this returns
     * true.
     */
    private boolean handleFail(INetRequestListener<LockSite> iNetRequestListener, NetError netError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iNetRequestListener, netError}, this, changeQuickRedirect, false, 71682, new Class[]{INetRequestListener.class, NetError.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (this.retryCount >= 1) {
            // Already retried once: report the lock as successful anyway
            commonLockSuccess(new LockSite(true), iNetRequestListener);
            String str = "";
            if (netError != null) {
                str = "" + netError.getErrorCode().toString();
            }
            StatEventGroup.report(MvpStat.DU8_013, "courseID", "" + this.courseId, "lessonID", "" + this.lessonId, "pageUrl", "/liveui/student/group/lock", "extra", str);
            return true;
        } else {
            delayRetryLock(iNetRequestListener);
            return false;
        }
    }

    /**
     * Turns a null LockSite into netRequestFail. The SaaS path always passes a non-null one, so
     * only a null body from the older endpoint reaches that branch.
     */
    private void commonLockSuccess(LockSite lockSite, INetRequestListener<LockSite> iNetRequestListener) {
        if (PatchProxy.proxy(new Object[]{lockSite, iNetRequestListener}, this, changeQuickRedirect, false, 71684, new Class[]{LockSite.class, INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lockSite == null) {
            GroupFragment.log.e(TAG, " commitSite response is null");
            if (iNetRequestListener != null) {
                iNetRequestListener.netRequestFail();
                return;
            }
            return;
        }
        if (iNetRequestListener != null) {
            iNetRequestListener.netRequestSuccess(lockSite);
        }
    }

    /**
     * The same toast, log and failure signal as posError, used for lock requests.
     */
    private void commonLockFail(NetError netError, INetRequestListener<LockSite> iNetRequestListener) {
        if (PatchProxy.proxy(new Object[]{netError, iNetRequestListener}, this, changeQuickRedirect, false, 71685, new Class[]{NetError.class, INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToast(netError.getErrorCode().getErrorInfo());
        GroupFragment.log.e(TAG, " commitSite error [  " + Log.getStackTraceString(netError) + " ]");
        if (iNetRequestListener != null) {
            iNetRequestListener.netRequestFail();
        }
    }

    private void delayRetryLock(final INetRequestListener<LockSite> iNetRequestListener) {
        if (PatchProxy.proxy(new Object[]{iNetRequestListener}, this, changeQuickRedirect, false, 71683, new Class[]{INetRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // retryCount is raised before the activity check, so the retry budget is spent even when
        // the activity is gone and no retry runs; in that case the listener gets no further
        // callback.
        this.retryCount++;
        GroupFragment.log.e(TAG, " 进教室优化 如果失败做一次重试，重试也失败，也提示成功 ");
        LiveBaseActivity liveBaseActivity = this.mReference.get();
        if (liveBaseActivity == null) {
            return;
        }
        // Reissues the whole lockSite call, with the same listener, 200 ms later through the
        // activity's postDelayed.
        liveBaseActivity.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71706, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GroupModel.this.lockSite(iNetRequestListener);
            }
        }, 200L);
    }

    /**
     * Returns the shared list itself, not a copy; it is null after release until the next
     * conversion.
     */
    public List<GroupInfo> getGroupInfoList() {
        return this.groupInfoList;
    }

    /**
     * Rebuilds groupInfoList in place from the server items, copying each group's id, name,
     * position and icon and converting its members. An empty input leaves an empty list. Callers
     * in this class pass only non-null lists, and the returned value is the same shared list.
     */
    public List<GroupInfo> convertGroupData(List<GroupDivide.GroupInfosItem> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 71687, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Recreates the list when release has set it to null.
        if (this.groupInfoList == null) {
            this.groupInfoList = new ArrayList<>();
        }
        this.groupInfoList.clear();
        for (GroupDivide.GroupInfosItem groupInfosItem : list) {
            GroupInfo groupInfo = new GroupInfo();
            long groupId = groupInfosItem.groupId;
            groupInfo.groupId = groupId;
            groupInfo.groupName = groupInfosItem.groupName;
            groupInfo.groupPos = groupInfosItem.groupPos;
            groupInfo.groupIcon = groupInfosItem.groupIcon;
            groupInfo.members = convertUserData(groupId, groupInfo, groupInfosItem.members);
            this.groupInfoList.add(groupInfo);
        }
        return this.groupInfoList;
    }

    /**
     * Guarding overload: a null response, or one whose groupInfos is null or empty, only logs and
     * leaves groupInfoList unchanged.
     */
    private void convertGroupData(GroupDivide groupDivide) {
        List<GroupDivide.GroupInfosItem> list;
        if (PatchProxy.proxy(new Object[]{groupDivide}, this, changeQuickRedirect, false, 71686, new Class[]{GroupDivide.class}, Void.TYPE).isSupported) {
            return;
        }
        if (groupDivide != null && (list = groupDivide.groupInfos) != null && !list.isEmpty()) {
            convertGroupData(groupDivide.groupInfos);
        } else {
            GroupFragment.log.e(TAG, " convertGroupData groupDivide is null");
        }
    }

    /**
     * Builds the member list for one group and marks the group as checked when the current user is
     * among its members. With a null or empty member list it returns a new empty list and leaves
     * isChecked untouched.
     */
    private List<GroupUserInfo> convertUserData(long groupId, GroupInfo groupInfo, List<GroupDivide.GroupInfosItem.MembersItem> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(groupId), groupInfo, list}, this, changeQuickRedirect, false, 71690, new Class[]{Long.TYPE, GroupInfo.class, List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<GroupUserInfo> arrayList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return arrayList;
        }
        // Reset before the scan, so that only a group containing the current uid ends up true.
        groupInfo.isChecked = false;
        for (GroupDivide.GroupInfosItem.MembersItem membersItem : list) {
            // The group id is stamped on each member, so a member returned by getUserInfo carries
            // its group.
            GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, membersItem.uname, membersItem.uid, membersItem.avatar, membersItem.pos);
            if (groupUserInfo.uid == AppContext2.getInstance().getUid()) {
                groupInfo.isChecked = true;
            }
            arrayList.add(groupUserInfo);
        }
        return arrayList;
    }

    /**
     * Scans every group for the current uid. The break ends only the member loop, so scanning goes
     * on, and if the uid appears in several groups the last one wins. When the uid is absent, or
     * the list is null or empty, myGroupId and myPosition keep their previous values.
     */
    public void updateMyPosition(List<GroupInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 71688, new Class[]{List.class}, Void.TYPE).isSupported || list == null || list.isEmpty()) {
            return;
        }
        for (GroupInfo groupInfo : list) {
            List<GroupUserInfo> members = groupInfo.members;
            for (GroupUserInfo groupUserInfo : members) {
                if (groupUserInfo.uid == AppContext2.getInstance().getUid()) {
                    this.myPosition = groupUserInfo.pos;
                    this.myGroupId = groupInfo.groupId;
                    GroupFragment.log.e(TAG, " updateMyPosition [ myPosition " + this.myPosition + " ] [ myGroupId " + this.myGroupId + " ] ");
                    break;
                }
            }
        }
    }

    /**
     * Looks up a member by uid across all groups. As in updateMyPosition, the break leaves only
     * the inner loop, so a later match overrides an earlier one. When nothing matches, it returns
     * a new placeholder (groupId -1, empty name and avatar, uid 0, pos -1) rather than null.
     */
    public GroupUserInfo getUserInfo(long uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 71691, new Class[]{Long.TYPE}, GroupUserInfo.class);
        if (result.isSupported) {
            return (GroupUserInfo) result.result;
        }
        GroupUserInfo userInfo = null;
        List<GroupInfo> list = this.groupInfoList;
        if (list != null && !list.isEmpty()) {
            for (GroupInfo groupInfo : this.groupInfoList) {
                List<GroupUserInfo> members = groupInfo.members;
                if (!members.isEmpty()) {
                    for (GroupUserInfo member : members) {
                        if (member.uid == uid) {
                            userInfo = member;
                            break;
                        }
                    }
                }
            }
        }
        return userInfo == null ? new GroupUserInfo(-1L, "", 0L, "", -1L) : userInfo;
    }

    /**
     * Compares the current user's seat in list with the recorded one. It returns false for a null
     * or empty list or when the user is not in it, and true when no seat is recorded yet (either
     * value negative) or when both group id and position match. Example: recorded group 3, pos 2;
     * a list that puts the user in group 3 at pos 2 gives true, and one at pos 5 gives false.
     */
    public boolean isNewData(List<GroupInfo> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 71689, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (list == null || list.isEmpty()) {
            return false;
        }
        GroupFragment.log.e(TAG, " isNewData [ myPosition " + this.myPosition + " ] [ myGroupId " + this.myGroupId + " ] ");
        if (this.myPosition < 0 || this.myGroupId < 0) {
            GroupFragment.log.e(TAG, " convertGroupData groupDivide is null");
            return true;
        }
        for (GroupInfo groupInfo : list) {
            for (GroupUserInfo groupUserInfo : groupInfo.members) {
                if (groupUserInfo.uid == AppContext2.getInstance().getUid()) {
                    return groupUserInfo.pos == this.myPosition && groupInfo.groupId == this.myGroupId;
                }
            }
        }
        return false;
    }

    /**
     * Returns to the state before init, so requests are refused until init runs again. The list is
     * cleared before it is dropped, so anyone holding it from getGroupInfoList sees it emptied.
     * retryCount, classId and the stored URLs are left as they are.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GroupFragment.log.e(TAG, " release ");
        this.isInit = false;
        SoftReference<LiveBaseActivity> softReference = this.mReference;
        if (softReference != null) {
            softReference.clear();
            this.mReference = null;
        }
        List<GroupInfo> list = this.groupInfoList;
        if (list != null) {
            list.clear();
            this.groupInfoList = null;
        }
        this.myGroupId = -1L;
        this.myPosition = -1L;
        this.presenter = null;
    }

    /**
     * Private, so the only instance is the one SingletonHolder creates. A value of -1 marks the
     * user's position as unknown, which makes isNewData return true.
     */
    private GroupModel() {
        this.isInit = false;
        this.groupInfoList = new ArrayList<>();
        this.myGroupId = -1L;
        this.myPosition = -1L;
        this.retryCount = 0;
        this.groupUrl = "";
        this.chooseUrl = "";
        this.lockUrl = "";
    }

    /**
     * Holder class whose static field is created when getInstance first touches it.
     */
    public static class SingletonHolder {
        static GroupModel groupModel = new GroupModel();

        private SingletonHolder() {
        }
    }
}
