/*
 * Caches two records in preferences, a user-info object and a course-info object. Each is written
 * as JSON through GsonUtil2, read back with Gson, and saved together with a wall-clock timestamp.
 * getInstance returns a single shared instance that is created eagerly. Storage calls catch
 * Exception and ExceptionInInitializerError and print the stack trace; reads then fall back to
 * null or 0, so callers see a failure only as missing data. An empty stored string counts as no
 * record, which is how the delete methods clear an entry.
 */
package com.dradenor.yike.senior.homepagecourse.datastorage;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.CourseBriefCourseList;
import com.baidu.homework.common.net.model.v1.NaUserYikeinfo;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.GsonUtil2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.preference.LiveTeachingSeniorPreferenceV1;

public class CourseDataStorageManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the class loads; getInstance builds a new one only if this field is null.
     */
    private static CourseDataStorageManager _instance = new CourseDataStorageManager();

    public static CourseDataStorageManager getInstance() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 80181, new Class[0], CourseDataStorageManager.class);
        if (patchProxyResultProxy.isSupported) {
            return (CourseDataStorageManager) patchProxyResultProxy.result;
        }
        if (_instance == null) {
            _instance = new CourseDataStorageManager();
        }
        return _instance;
    }

    private CourseDataStorageManager() {
    }

    public void storeYikeUserData(NaUserYikeinfo naUserYikeinfo) {
        // A null argument is ignored, leaving any earlier record and timestamp unchanged.
        if (PatchProxy.proxy(new Object[]{naUserYikeinfo}, this, changeQuickRedirect, false, 80182, new Class[]{NaUserYikeinfo.class}, Void.TYPE).isSupported || naUserYikeinfo == null) {
            return;
        }
        // Serialization runs outside the try, so an error thrown there reaches the caller instead
        // of being caught.
        String json = GsonUtil2.getInstance().toJson2(naUserYikeinfo);
        try {
            PreferenceUtils.setString(LiveTeachingSeniorPreferenceV1.STORAGE_YIKE_USER_INFO, json);
            // This millisecond time is what getWhenStoreUserInfo later returns.
            PreferenceUtils.setLong(LiveTeachingSeniorPreferenceV1.STORAGE_SET_YIKE_INFO_TIME, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError error) {
            error.printStackTrace();
        }
    }

    public NaUserYikeinfo getYikeUserData() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80183, new Class[0], NaUserYikeinfo.class);
        if (patchProxyResultProxy.isSupported) {
            return (NaUserYikeinfo) patchProxyResultProxy.result;
        }
        try {
            String json = PreferenceUtils.getString(LiveTeachingSeniorPreferenceV1.STORAGE_YIKE_USER_INFO);
            // Both null and the empty string written by deleteYikeData read as no record.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            // Malformed JSON throws inside the try and is reported as null.
            return (NaUserYikeinfo) new Gson().fromJson(json, new TypeToken<NaUserYikeinfo>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (ExceptionInInitializerError error) {
            error.printStackTrace();
            return null;
        }
    }

    public void deleteYikeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Clears by writing an empty string but still refreshes the store time, so
            // getWhenStoreUserInfo then reports when the delete happened.
            PreferenceUtils.setString(LiveTeachingSeniorPreferenceV1.STORAGE_YIKE_USER_INFO, "");
            PreferenceUtils.setLong(LiveTeachingSeniorPreferenceV1.STORAGE_SET_YIKE_INFO_TIME, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError error) {
            error.printStackTrace();
        }
    }

    public long getWhenStoreUserInfo() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80188, new Class[0], Long.TYPE);
        if (patchProxyResultProxy.isSupported) {
            return ((Long) patchProxyResultProxy.result).longValue();
        }
        try {
            // 0 is returned only when the read throws; the value for a key never written comes
            // from PreferenceUtils.
            return PreferenceUtils.getLong(LiveTeachingSeniorPreferenceV1.STORAGE_SET_YIKE_INFO_TIME);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        } catch (ExceptionInInitializerError error) {
            error.printStackTrace();
            return 0L;
        }
    }

    /**
     * Same pattern as storeYikeUserData, but for the course record and its own pair of keys.
     */
    public void storageHomePageCourseInfo(CourseBriefCourseList.MyCourseInfo myCourseInfo) {
        if (PatchProxy.proxy(new Object[]{myCourseInfo}, this, changeQuickRedirect, false, 80185, new Class[]{CourseBriefCourseList.MyCourseInfo.class}, Void.TYPE).isSupported || myCourseInfo == null) {
            return;
        }
        String json = GsonUtil2.getInstance().toJson2(myCourseInfo);
        try {
            PreferenceUtils.setString(LiveTeachingSeniorPreferenceV1.STORAGE_HOME_PAGE_COURSE_INFO, json);
            PreferenceUtils.setLong(LiveTeachingSeniorPreferenceV1.STORAGE_SET_COURSE_INFO_TIME, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError error) {
            error.printStackTrace();
        }
    }

    public CourseBriefCourseList.MyCourseInfo getCourseInfo() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80187, new Class[0], CourseBriefCourseList.MyCourseInfo.class);
        if (patchProxyResultProxy.isSupported) {
            return (CourseBriefCourseList.MyCourseInfo) patchProxyResultProxy.result;
        }
        try {
            String json = PreferenceUtils.getString(LiveTeachingSeniorPreferenceV1.STORAGE_HOME_PAGE_COURSE_INFO);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            // A parse failure here is likewise caught and turned into null.
            return (CourseBriefCourseList.MyCourseInfo) new Gson().fromJson(json, new TypeToken<CourseBriefCourseList.MyCourseInfo>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (ExceptionInInitializerError error) {
            error.printStackTrace();
            return null;
        }
    }

    public void deleteCourseInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Unlike deleteYikeData, this leaves STORAGE_SET_COURSE_INFO_TIME at the last store
            // time.
            PreferenceUtils.setString(LiveTeachingSeniorPreferenceV1.STORAGE_HOME_PAGE_COURSE_INFO, "");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError error) {
            error.printStackTrace();
        }
    }

    public long getWhenStoreCourseInfo() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80189, new Class[0], Long.TYPE);
        if (patchProxyResultProxy.isSupported) {
            return ((Long) patchProxyResultProxy.result).longValue();
        }
        try {
            // Reads the time written by storageHomePageCourseInfo; deleteCourseInfo does not
            // change it.
            return PreferenceUtils.getLong(LiveTeachingSeniorPreferenceV1.STORAGE_SET_COURSE_INFO_TIME);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        } catch (ExceptionInInitializerError error) {
            error.printStackTrace();
            return 0L;
        }
    }
}
