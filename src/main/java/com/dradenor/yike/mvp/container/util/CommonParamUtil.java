/*
 * Holds the current course and lesson in a process-wide singleton and builds from them a JSON
 * object of common parameters for container content. init records the ids and marks the holder
 * ready. Until then, getCommonParam returns an empty object. After init it returns a short
 * app-level set when fromPreClass is set, and otherwise a full room set drawn from RoomInitInfo,
 * RoomData, device and config lookups. release clears the ids and both flags, so the next room
 * starts fresh.
 */
package com.dradenor.yike.mvp.container.util;

import com.baidu.media.NetRequestSender;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.AppContext2;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.apm.datamodel.manager.ZYBLiveAPMConfigManager;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;
import com.dradenor.yike.mvp.util.DeviceChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParamUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long courseId;
    public long lessonId;
    private boolean isInit;
    private static final CommonParamUtil instance = new CommonParamUtil();
    private boolean fromPreClass;

    public static CommonParamUtil getInstance() {
        return instance;
    }

    /**
     * Returns 1 when the container config type switch is off and 0 when it is on. Any exception
     * thrown along the lookup chain, for instance a null link, also leaves 0.
     */
    private int isPlayBack() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65150, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }

        int playBack = 0;
        try {
            playBack = !StyleConfigDTO.isSwitchOn(InitRoomCache.getInstance().getValue(courseId, lessonId).studentTplConf.styleConfigDTO.containerConfDTO.type) ? 1 : 0;
        } catch (Exception e) {

        }
        return playBack;
    }

    public JSONObject getCommonParam() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65149, new Class[0], JSONObject.class);
        if (patchProxyResult.isSupported) {
            return (JSONObject) patchProxyResult.result;
        }
        // Before init, or after release, callers get an empty object rather than ids of 0.
        if (!isInit) {
            return new JSONObject();
        }
        JSONObject extra = new JSONObject();

        if (fromPreClass) {
            // Pre-class pages get only user, app and version fields, with no course, lesson or
            // room data.
            try {
                extra.put("uid", AppContext2.getInstance().getUid());
                extra.put("appId", "android");
                extra.put("isInApp", true);
                extra.put("resourceSplit", 1);
                extra.put("vc", AppContext2.getAppVersion());
                extra.put("ykvc", AppContext2.ykVc);
                extra.put("zbkvc", AppContext2.zbkVc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                extra.put("uid", AppContext2.getInstance().getUid());
                extra.put("cuid", AppContext2.getCuid() + "");
                extra.put("courseId", courseId);
                extra.put("lessonId", lessonId);
                // groupId is added only when both studentInfo and groupInfos are present, while
                // classId needs only studentInfo.
                if (RoomInitInfo.create(courseId, lessonId).studentInfo != null) {
                    if (RoomInitInfo.create(courseId, lessonId).studentInfo.groupInfos != null) {
                        extra.put("groupId", RoomInitInfo.create(courseId, lessonId).studentInfo.groupInfos.groupId);
                    }
                }
                if (RoomInitInfo.create(courseId, lessonId).studentInfo != null) {
                    extra.put("classId", RoomInitInfo.create(courseId, lessonId).studentInfo.classId);
                }
                extra.put("liveRoomId", RoomData.getLiveRoomId(courseId, lessonId));
                extra.put("appId", "android");
                extra.put("isInApp", true);
                extra.put("isLbp", RoomData.isMixRoom(courseId, lessonId) ? 1 : 0);
                extra.put("isAIClass", RoomData.isAiRoom(courseId, lessonId) ? 1 : 0);//判断是否是AI课
                extra.put("cocosActionVersion", 3);
                extra.put("isFromPlayBack", false);
                extra.put("userRole", "2");
                extra.put("isLowDevice", DeviceChecker.isNotRecommendedSupportDevice(AppContext2.getApplication()));//是否为低端设备
                // pathInfo and path carry the same value under two keys.
                extra.put("pathInfo", RoomData.getPathInfo(courseId, lessonId));
                extra.put("path", RoomData.getPathInfo(courseId, lessonId));
                extra.put("pathMode", RoomData.getPathMode(courseId, lessonId));
                extra.put("policy", RoomData.getPolicyString(courseId, lessonId));
                extra.put("commonData", RoomData.getCommonData(courseId, lessonId));
                extra.put("roomType", RoomData.getRoomType(courseId, lessonId));
                extra.put("isStudent", true);
                extra.put("isTeacher", false);
                // The room type is narrowed to int before isHalfType checks it.
                extra.put("isHalfLive", RoomData.isHalfType((int) RoomData.getRoomType(courseId, lessonId)));
                // Unlike isFromPlayBack, which is always false, this value comes from the
                // container config switch through isPlayBack.
                extra.put("isPlayback", isPlayBack());
                extra.put("classCommonData", RoomData.getClassCommonData(courseId, lessonId));
                extra.put("aiPreview", NetRequestSender.isAiPreview());


                //是否开启fps打点
                try {
                    // The fps flag has its own try, so a failing config lookup drops only
                    // fpsState, and the fields after it are still added.
                    boolean isWriteFps = ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().laggyMonitor.match == 1;
                    extra.put("fpsState", isWriteFps);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                extra.put("resourceSplit", DownloadResourceUtil.getResourceSplitConfig(lessonId) ? 1 : 0);
                extra.put("vc", AppContext2.getAppVersion());
                extra.put("ykvc", AppContext2.ykVc);
                extra.put("zbkvc", AppContext2.zbkVc);
            } catch (JSONException e) {
                // A JSONException stops filling at that key, and the partly filled object is still
                // returned.
                e.printStackTrace();
            }
        }
        return extra;
    }

    /**
     * Leaves fromPreClass as it was, so after a three-argument init with true, this overload keeps
     * the short parameter set until release is called.
     */
    public void init(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        isInit = true;
    }

    /**
     * Must be called when leaving the room; otherwise getCommonParam keeps returning the old ids.
     */
    public void release() {
        courseId = 0;
        lessonId = 0;
        isInit = false;
        fromPreClass = false;
    }

    public void init(long courseId, long lessonId, boolean fromPreClass) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        isInit = true;
        this.fromPreClass = fromPreClass;
    }
}
