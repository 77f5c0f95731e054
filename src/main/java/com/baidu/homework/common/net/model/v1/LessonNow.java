/*
 * Models a list of lesson entries (course and lesson names, lesson id, start and end times, a
 * description and an entry URL with button text), plus tips and title text, and caches that list
 * in preferences for one user. store writes the current user id from LiveCommonHelper.getUid3 into
 * the object and saves it under KEY_REMINDER_TO_COURSE_LIST. getStoreInfo reads the same key back
 * and returns the object only while its stored uid still matches, so one account's cache is never
 * handed to another account. The nested Input class holds the lessonIds and __xunjian__ values and
 * the endpoint path for the request. Every method first offers its call to the Robust PatchProxy
 * and returns the patched result when the proxy reports it as supported.
 */
package com.baidu.homework.common.net.model.v1;

import androidx.annotation.NonNull;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.ServiceFacade;
import com.baidu.homework.activity.live.preference.LiveBaseWorkPreference;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.infra.commoncore.appinfo.BaseAppInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LessonNow implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList<LessonDialogInfo> list = new ArrayList<>();
    public String tips = "";
    public String title = "";
    /**
     * Written by store just before saving and compared by getStoreInfo; it keeps its default of 0
     * until store runs.
     */
    public long uid = 0L;

    public static class LessonDialogInfo implements Serializable{
        public String courseName = "";
        public String lessonName = "";
        /**
         * 课节id
         */
        public long lessonId = 0L;
        public String subject = "";
        /**
         * 开始时间
         */
        public long startTime = 0L;
        /**
         * 结束时间
         */
        public long endTime = 0L;
        public String desc = "";
        /**
         * Created up front, so url and button read as empty strings when no entry data has been
         * filled in.
         */
        public Entry entry = new Entry();

        public class Entry implements Serializable{
            public String url = "";
            public String button = "";
        }
    }

    /**
     * Returns the stored info only when it belongs to the current user.
     */
    public static LessonNow getStoreInfo() {
        // When a Robust patch handles this call, its result is returned and the preference lookup
        // is skipped entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7329, new Class[0], LessonNow.class);
        if (result.isSupported) {
            return (LessonNow) result.result;
        }
        try {
            // Any exception thrown while reading or rebuilding the stored object is swallowed by
            // the empty catch below, so a corrupt entry reads as null instead of failing the
            // caller.
            LessonNow info = LivePreferenceUtils.getObject(LiveBaseWorkPreference.KEY_REMINDER_TO_COURSE_LIST, LessonNow.class);
            if (info == null) {
                return null;
            }
            // A cache stored with uid 100 while getUid3 now returns 200 fails this check and falls
            // through to the final return null.
            if (info.uid == LiveCommonHelper.getInstance().getUid3()) {
                return info;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void store(LessonNow dialogInfo) {
        // A null argument or an empty list returns early, so an empty result never overwrites a
        // list that is already cached.
        if (PatchProxy.proxy(new Object[]{dialogInfo}, null, changeQuickRedirect, true, 7328, new Class[]{LessonNow.class}, Void.TYPE).isSupported || dialogInfo == null || dialogInfo.list.size() == 0) {
            return;
        }
        // The uid has to be stamped before putObject; otherwise the saved copy keeps its previous
        // uid, or the default 0, and getStoreInfo would reject it for any other current user.
        dialogInfo.uid = LiveCommonHelper.getInstance().getUid3();
        LivePreferenceUtils.putObject(LiveBaseWorkPreference.KEY_REMINDER_TO_COURSE_LIST, dialogInfo);
    }

    @Override
    @NonNull
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 7327, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "@tips=" + this.tips + "@title=" + this.title + "@lessonList.size()=" + this.list.size();
    }

    public static class Input extends InputBase {
        /**
         * The app id is read once, when Input is first initialised, and the path is fixed after
         * that for the rest of the process.
         */
        public static final String URL = ("/mcourse/" + BaseAppInfo.getInstance().getAppId() + "/lesson/now");
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Sent as-is under the parameter name __xunjian__; it may be null if the caller passes
         * null.
         */
        public String __xunjian__;
        public String lessonIds;

        public static Input buildInput(String lessonIds, String xunjian) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonIds, xunjian}, null, changeQuickRedirect, true, 7332, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonIds, xunjian);
        }

        private Input(String lessonIds, String xunjian) {
            // Links this request to LessonNow as its response type and fixes the path; __pid is
            // set to an empty string here, and toString passes it to ServiceFacade.encrypt.
            this.__aClass = LessonNow.class;
            this.__url = URL;
            this.__pid = "";
            this.__method = 1;
            this.lessonIds = lessonIds;
            this.__xunjian__ = xunjian;
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 7330, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // With lessonIds "1,2" and xunjian "x", the map holds lessonIds="1,2" and
            // __xunjian__="x", as raw strings.
            HashMap params = new HashMap();
            params.put("lessonIds", this.lessonIds);
            params.put("__xunjian__", this.__xunjian__);
            return params;
        }

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 7331, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Values are joined without URL encoding, so lessonIds "1,2" appears literally as
            // "&lessonIds=1,2" after the encrypted pid and the path.
            return ServiceFacade.encrypt(this.__pid) + URL + "?&lessonIds=" + this.lessonIds + "&__xunjian__=" + this.__xunjian__;
        }
    }
}
