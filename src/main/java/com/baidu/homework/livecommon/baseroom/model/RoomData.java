/*
 * Static lookups that answer room questions for a lesson, keyed by courseId and lessonId, from
 * cached lesson data: InitCache holds a TeachingInit per lesson, InitRoomCache holds a
 * TeachingInitroom with the ordered room list and student info, and AiStepCache, LiveAiRoomCache,
 * StepInfoCache and OfflineMixLocalStore cover AI and mixed rooms. Nothing is fetched here, so the
 * caches must be filled before any call, or the methods return fallback values such as "", 0, -1,
 * null or false. Several methods build on others: getRoomInfo gathers most of them into one map,
 * and the type predicates taking ids run getEnterType through the int overloads.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.media.Logger7;
import com.baidu.media.LiveAiRoomCache;
import com.baidu.media.AiStepCache;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.GsonUtil2;
import com.baidu.media.AppContext2;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no instance state; every member except the static patch field is a static method.
 */
public class RoomData implements Serializable {
    /**
     * Robust hot-patch hook; each non-trivial method first passes its arguments to
     * PatchProxy.proxy, and when the result reports isSupported, that result is returned and the
     * body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Finds the entry in teachingInitroom.roomInfo whose liveRoomId matches and returns its
     * roomType, or -1 for a null argument or no match.
     */
    public static int findRoomType(TeachingInitroom teachingInitroom, long liveRoomId) {
        TeachingInitroom.RoomInfoItem roomInfoItem;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{teachingInitroom, new Long(liveRoomId)}, null, changeQuickRedirect, true, 13270, new Class[]{TeachingInitroom.class, Long.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (teachingInitroom == null) {
            return -1;
        }
        // Stops at the first match, so with duplicate liveRoomIds the earliest entry wins;
        // reaching the end leaves roomInfoItem null.
        Iterator<TeachingInitroom.RoomInfoItem> it = teachingInitroom.roomInfo.iterator();
        while (true) {
            if (!it.hasNext()) {
                roomInfoItem = null;
                break;
            }
            roomInfoItem = it.next();
            if (roomInfoItem.liveRoomId == liveRoomId) {
                break;
            }
        }
        if (roomInfoItem == null) {
            return -1;
        }
        return roomInfoItem.roomType;
    }

    /**
     * For AI rooms the value comes from LiveAiRoomCache, otherwise from the TeachingInit in
     * InitCache; an absent entry in either source yields "".
     */
    public static String getClassCommonData(long courseId, long lessonId) {
        LiveAiRoomInfo.RoomInfo roomInfo;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13274, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The AI branch returns on every path, so the InitCache lookup below is never used for an
        // AI room, even when the AI cache is empty.
        if (isAiRoom(courseId, lessonId)) {
            LiveAiRoomInfo aiRoomInfo = LiveAiRoomCache.INSTANCE.getAiRoomInfo(courseId, lessonId);
            if (aiRoomInfo != null && (roomInfo = aiRoomInfo.roomInfo) != null) {
                return roomInfo.classCommonData;
            }
            return "";
        }
        TeachingInit value = InitCache.getInstance().getValue(courseId, lessonId);
        if (value != null) {
            return value.classCommonData;
        }
        return "";
    }

    /**
     * Returns the student's stuExtStr from the cached TeachingInitroom, or "" when no entry is
     * cached for the lesson.
     */
    public static String getCommonData(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13276, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        TeachingInitroom value = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if (value != null) {
            return value.studentInfo.stuExtStr;
        }
        return "";
    }

    /**
     * Picks the courseware for a live room: the last item whose liveRoomIdList contains
     * liveRoomId, else the first item with an empty list, else null.
     */
    public static TeachingPreloading.CourseWareItem getCurCourseWare(TeachingPreloading teachingPreloading, long liveRoomId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{teachingPreloading, new Long(liveRoomId)}, null, changeQuickRedirect, true, 13284, new Class[]{TeachingPreloading.class, Long.TYPE}, TeachingPreloading.CourseWareItem.class);
        if (proxy.isSupported) {
            return (TeachingPreloading.CourseWareItem) proxy.result;
        }
        TeachingPreloading.CourseWareItem courseWareItem = null;
        for (int i = 0; i < teachingPreloading.courseWare.size(); i++) {
            TeachingPreloading.CourseWareItem courseWareItem2 = teachingPreloading.courseWare.get(i);
            List<Long> list = courseWareItem2.liveRoomIdList;
            // Worked example with items A[], B[5], C[5], D[]: for id 5 the loop picks A, then B,
            // then C, and D cannot replace C, so C is returned; for id 7 only A qualifies.
            if (list.contains(Long.valueOf(liveRoomId)) || (list.size() == 0 && courseWareItem == null)) {
                courseWareItem = courseWareItem2;
            }
        }
        return courseWareItem;
    }

    /**
     * Reads roomMode from the cached TeachingInit; 0 means either no cached entry, no roomInfo, or
     * a stored mode of 0.
     */
    public static int getCurrentRoomMode(long courseId, long lessonId) {
        TeachingInit.RoomInfo roomInfo;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13283, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        TeachingInit value = InitCache.getInstance().getValue(courseId, lessonId);
        if (value != null && (roomInfo = value.roomInfo) != null) {
            return roomInfo.roomMode;
        }
        return 0;
    }

    /**
     * Searches the cached TeachingInitroom room list for liveRoomId and returns the first match,
     * or null when the lesson is not cached or the id is absent.
     */
    public static TeachingInitroom.RoomInfoItem getCurrentRoominfo(long courseId, long lessonId, long liveRoomId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(liveRoomId)}, null, changeQuickRedirect, true, 13282, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, TeachingInitroom.RoomInfoItem.class);
        if (proxy.isSupported) {
            return (TeachingInitroom.RoomInfoItem) proxy.result;
        }
        TeachingInitroom value = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if (value == null) {
            return null;
        }
        for (TeachingInitroom.RoomInfoItem roomInfoItem : value.roomInfo) {
            if (roomInfoItem.liveRoomId == liveRoomId) {
                return roomInfoItem;
            }
        }
        return null;
    }

    /**
     * Delegates to getCurrentRoominfo and yields that room's streamRoomId, or "" when the room is
     * not found.
     */
    public static String getCurrentStreamRoomId(long courseId, long lessonId, long liveRoomId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(liveRoomId)}, null, changeQuickRedirect, true, 13281, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        TeachingInitroom.RoomInfoItem currentRoominfo = getCurrentRoominfo(courseId, lessonId, liveRoomId);
        return currentRoominfo != null ? currentRoominfo.streamRoomId : "";
    }

    /**
     * Returns roomInfo.roomType from the cached TeachingInit, or -1 when nothing is cached; the
     * id-based type predicates below all rely on this value.
     */
    public static int getEnterType(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13294, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        TeachingInit value = InitCache.getInstance().getValue(courseId, lessonId);
        if (value == null) {
            return -1;
        }
        return value.roomInfo.roomType;
    }

    /**
     * Same source split as getClassCommonData: the AI room cache for AI rooms, otherwise
     * TeachingInit.roomInfo, with 0 when the chosen source has no data.
     */
    public static long getLiveRoomId(long courseId, long lessonId) {
        LiveAiRoomInfo.RoomInfo roomInfo;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13272, new Class[]{Long.TYPE, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (isAiRoom(courseId, lessonId)) {
            LiveAiRoomInfo aiRoomInfo = LiveAiRoomCache.INSTANCE.getAiRoomInfo(courseId, lessonId);
            if (aiRoomInfo != null && (roomInfo = aiRoomInfo.roomInfo) != null) {
                return roomInfo.liveRoomId;
            }
            return 0L;
        }
        TeachingInit value = InitCache.getInstance().getValue(courseId, lessonId);
        if (value != null) {
            return value.roomInfo.liveRoomId;
        }
        return 0L;
    }

    /**
     * Returns liveStage from the cached TeachingInit, or 0 when the lesson is not cached.
     */
    public static int getLiveStage(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13277, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        TeachingInit value = InitCache.getInstance().getValue(courseId, lessonId);
        return value == null ? 0 : value.roomInfo.liveStage;
    }

    /**
     * Returns studentInfo.pathInfo from the cached TeachingInitroom, or "" when absent.
     */
    public static String getPathInfo(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13278, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        TeachingInitroom value = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if (value != null) {
            return value.studentInfo.pathInfo;
        }
        return "";
    }

    /**
     * Returns pathMode nested in studentInfo.stuExtData of the cached TeachingInitroom, or "" when
     * the lesson is not cached.
     */
    public static String getPathMode(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13275, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        TeachingInitroom value = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if (value != null) {
            return value.studentInfo.stuExtData.pathMode;
        }
        return "";
    }

    /**
     * Serializes the TeachingInit policy object to JSON with GsonUtil2; yields "" when nothing is
     * cached or when isNm is true for the lesson.
     */
    public static String getPolicyString(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13273, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        TeachingInit value = InitCache.getInstance().getValue(courseId, lessonId);
        if (value != null) {
            if (isNm(courseId, lessonId)) {
                return "";
            }
            return GsonUtil2.getInstance().toJson2(value.policy);
        }
        return "";
    }

    /**
     * Assembles a fresh map of lesson context on each call; each value comes from the getters in
     * this class, so absent cache entries show up as their fallbacks ("", 0, false as 0).
     */
    public static HashMap<String, Object> getRoomInfo(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13271, new Class[]{Long.TYPE, Long.TYPE}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        long liveRoomId = getLiveRoomId(courseId, lessonId);
        // The liveRoomId computed above is reused here so the flag and the "liveRoomId" entry
        // refer to the same room; isLastRoomId ignores it for Nm lessons.
        int lastRoomId = isLastRoomId(courseId, lessonId, liveRoomId) ? 1 : 0;
        hashMap.put("courseId", Long.valueOf(courseId));
        hashMap.put("lessonId", Long.valueOf(lessonId));
        hashMap.put("uid", AppContext2.getInstance().getUid());
        hashMap.put("policy", getPolicyString(courseId, lessonId));
        hashMap.put("liveRoomId", Long.valueOf(liveRoomId));
        hashMap.put("isLastLiveRoom", Integer.valueOf(lastRoomId));
        hashMap.put("pathInfo", getPathInfo(courseId, lessonId));
        hashMap.put("pathMode", getPathMode(courseId, lessonId));
        hashMap.put("liveStage", Integer.valueOf(getLiveStage(courseId, lessonId)));
        hashMap.put("commonData", getCommonData(courseId, lessonId));
        // Stored boxed as Long because getRoomType returns long, while isLastLiveRoom and isNm are
        // stored as Integer 1 or 0.
        hashMap.put("roomType", Long.valueOf(getRoomType(courseId, lessonId)));
        hashMap.put("isNm", Integer.valueOf(isNm(courseId, lessonId) ? 1 : 0));
        return hashMap;
    }

    /**
     * Reads the same roomInfo.roomType field as getEnterType but falls back to 0 instead of -1
     * when the lesson is not cached.
     */
    public static long getRoomType(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13279, new Class[]{Long.TYPE, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        TeachingInit value = InitCache.getInstance().getValue(courseId, lessonId);
        return value != null ? value.roomInfo.roomType : 0L;
    }

    /**
     * A lesson counts as an AI room exactly when AiStepCache holds any value for it.
     */
    public static boolean isAiRoom(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13293, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return AiStepCache.INSTANCE.getValueForce(courseId, lessonId) != null;
    }

    /**
     * True only for roomType 4.
     */
    public static boolean isHx(int roomType) {
        return roomType == 4;
    }

    /**
     * True for roomType 4, 8, 9 or 10; a superset of isHx and isIMC.
     */
    public static boolean isHxType(int roomType) {
        return roomType == 4 || roomType == 8 || roomType == 9 || roomType == 10;
    }

    /**
     * True only for roomType 10.
     */
    public static boolean isIMC(int roomType) {
        return roomType == 10;
    }

    /**
     * Uses the cached room list order: for Nm lessons, only the first entry's isLastRoom flag (1)
     * decides, whatever liveRoomId is passed; otherwise true when liveRoomId equals the last
     * entry's id.
     */
    public static boolean isLastRoomId(long courseId, long lessonId, long liveRoomId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(liveRoomId)}, null, changeQuickRedirect, true, 13280, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TeachingInitroom value = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if (value != null) {
            List<TeachingInitroom.RoomInfoItem> list = value.roomInfo;
            if (list != null && list.size() > 0) {
                // Example: rooms with ids 11, 12, 13 and a non-Nm lesson give true only for 13;
                // with an empty or missing list the result is false.
                if (isNm(courseId, lessonId)) {
                    if (list.get(0).isLastRoom == 1) {
                        return true;
                    }
                } else if (liveRoomId == list.get(list.size() - 1).liveRoomId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A mix-local flag in OfflineMixLocalStore makes this true for every lesson; otherwise the
     * StepInfo cached for this lesson decides, with false when none is cached.
     */
    public static boolean isMixRoom(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13292, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (OfflineMixLocalStore.Companion.getInstance().isMixLocal()) {
            return true;
        }
        StepInfo stepInfo = StepInfoCache.getInstance().getValueForce(courseId, lessonId);
        if (stepInfo != null) {
            return stepInfo.isMixRoom();
        }
        return false;
    }

    /**
     * True only when the TeachingInit from getValueForce has a roomInfo with mixRoomTutorType
     * equal to 1; the result is logged before returning.
     */
    public static boolean isMixScreen(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13291, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        boolean mixScreen = false;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TeachingInit teachingInit = InitCache.getInstance().getValueForce(courseId, lessonId);
        if (teachingInit != null) {
            TeachingInit.RoomInfo roomInfo = teachingInit.roomInfo;
            if (roomInfo == null || roomInfo.mixRoomTutorType != 1) {
                mixScreen = false;
            } else {
                mixScreen = true;
            }
        }
        Logger7.debug("判断是否是融合三分屏：" + mixScreen);
        return mixScreen;
    }

    /**
     * False when the lesson is not cached or its switchConfig is null; otherwise TeachingInit.isNm
     * decides.
     */
    public static boolean isNm(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13295, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TeachingInit value = InitCache.getInstance().getValue(courseId, lessonId);
        if (value == null || value.switchConfig == null) {
            return false;
        }
        return value.isNm();
    }

    /**
     * True for every roomType except 3.
     */
    public static boolean isSaasType(int roomType) {
        return roomType != 3;
    }

    /**
     * True when the enter type is 9; a missing lesson gives -1 and so false.
     */
    public static boolean isSsrType(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13287, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getEnterType(courseId, lessonId) == 9;
    }

    /**
     * Maps the lesson to its enter type and tests it with the int overload; -1 for an uncached
     * lesson matches no type.
     */
    public static boolean isHx(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13288, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isHx(getEnterType(courseId, lessonId));
    }

    /**
     * Same pattern as isHx above, using the wider set of four room types.
     */
    public static boolean isHxType(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13286, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isHxType(getEnterType(courseId, lessonId));
    }

    /**
     * Enter type 10 only; false for uncached lessons.
     */
    public static boolean isIMC(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13290, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isIMC(getEnterType(courseId, lessonId));
    }

    /**
     * Because the int overload only excludes 3, an uncached lesson (enter type -1) is reported as
     * true here.
     */
    public static boolean isSaasType(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 13285, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isSaasType(getEnterType(courseId, lessonId));
    }

    /**
     * True for roomType 7 or 8; note 8 also satisfies isHxType.
     */
    public static boolean isHalfType(int roomType) {
        return roomType == 8 || roomType == 7;
    }
}
