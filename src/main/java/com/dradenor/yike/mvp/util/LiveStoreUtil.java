/*
 * Saves and restores per-lesson user answer states, keyed by course and lesson ids.
 * storeUserStatusList writes the list and re-arms a one-shot flag; recoverUserAnswerStatus reads
 * the list back through getStoreUserStatusList and copies answer status and interact id onto the
 * matching users of the live manager; isFirstUserStatusRecover reports the flag once and clears
 * it.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.media.LiveKvUtils;
import com.baidu.media.SettingsStore;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.utils.TextUtil;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;

import java.util.ArrayList;
import java.util.List;

public class LiveStoreUtil {
    private static final String TAG = "data";
    private static final String USER_STATUS_LIST = "user_status_";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger("LiveStore", true);
    /**
     * True at class load and after each store; cleared by the first isFirstUserStatusRecover call
     * after that.
     */
    private static boolean isFirstUserStatusRecover = true;

    public static ArrayList<UserStatusManager.UserItem> getStoreUserStatusList(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 78222, new Class[]{Long.TYPE, Long.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // The key must be built exactly as in storeUserStatusList: course 12 and lesson 34 give
        // "user_status_12_34".
        String json = LiveKvUtils.getStringForUser("user_status_" + courseId + "_" + lessonId);
        if (TextUtil.isEmpty(json)) {
            L.e("data", " 本地用户状态数据: 为空");
            // A missing or empty entry returns null rather than an empty list, so callers must
            // check for null.
            return null;
        }
        // The TypeToken carries the element type, so Gson builds UserItem objects instead of
        // generic maps.
        ArrayList<UserStatusManager.UserItem> userItemList = (ArrayList) GsonBuilderFactory.createBuilder().fromJson(json, new TypeToken<List<UserStatusManager.UserItem>>() {
        }.getType());
        L.e("data", " 本地用户状态数据: " + userItemList);
        return userItemList;
    }

    public static boolean isFirstUserStatusRecover() {
        // Returns the old value and clears it, so only one caller sees true per store.
        boolean first = isFirstUserStatusRecover;
        isFirstUserStatusRecover = false;
        return first;
    }

    public static void recoverUserAnswerStatus(MvpData mvpData) {
        ArrayList<UserStatusManager.UserItem> storeUserStatusList;
        if (PatchProxy.proxy(new Object[]{mvpData}, null, changeQuickRedirect, true, 78223, new Class[]{MvpData.class}, Void.TYPE).isSupported || mvpData == null) {
            return;
        }
        UserStatusManager userStatusManager = mvpData.mUserStatusManager;
        // Nothing changes when the manager is absent or no stored list exists.
        if (userStatusManager != null && (storeUserStatusList = getStoreUserStatusList(mvpData.courseId, mvpData.lessonId)) != null) {
            // Users are matched by uid in a nested scan; a live user missing from the store keeps
            // its state, and if the store holds a uid twice the later entry wins.
            for (UserStatusManager.UserItem userItem : userStatusManager.getUserList()) {
                for (UserStatusManager.UserItem userItem2 : storeUserStatusList) {
                    if (userItem.uid == userItem2.uid) {
                        L.e("data", " 恢复做答状态: " + userItem2);
                        userItem.answerStatus = userItem2.answerStatus;
                        userItem.interactId = userItem2.interactId;
                    }
                }
            }
        }
    }

    public static void storeUserStatusList(long courseId, long lessonId, ArrayList<UserStatusManager.UserItem> list) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), list}, null, changeQuickRedirect, true, 78221, new Class[]{Long.TYPE, Long.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        String key = "user_status_" + courseId + "_" + lessonId;
        L.e("data", " 存储本地用户状态数据: " + list);
        // Re-arms the flag so the next recovery check after this save reports true.
        isFirstUserStatusRecover = true;
        SettingsStore.putObject(key, list);
    }
}
