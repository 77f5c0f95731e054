/*
 * Persists each user's labelId per class, lesson and course in SettingsStore and writes it back
 * into an Init. saveLabelIdData snapshots uid/labelId pairs from a UserStatusManager under a key
 * built from the three ids. restoreLabelIdData reads the same key and overwrites labelId on
 * matching users. clearSaveData drops every such key at once.
 */
package com.dradenor.yike.mvp.data;

import com.baidu.media.LogUtil2;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.SettingsStore;
import com.baidu.homework.common.net.model.v1.Init;

import java.io.Serializable;
import java.util.ArrayList;

public class LabelIdSaver {
    private static final String KEY_PREFIX = "key_label_id_";
    private static final String TAG = "LabelIdSaver";

    /**
     * Removes by prefix, so saved data for every class, lesson and course goes, not just one.
     */
    public static void clearSaveData() {
        LogUtil2.iLog.e(TAG, "清理labelId数据");
        LiveKvUtils.removeByPrefix(KEY_PREFIX);
    }

    /**
     * Ids are joined with underscores, e.g. classId 5, lessonId 7, courseId 9 gives
     * key_label_id_5_7_9; save and restore must pass the same three ids in the same order to meet.
     */
    private static String getLabelIdKey(long classId,long lessonId,long courseId){
        return KEY_PREFIX + classId + "_" + lessonId + "_" + courseId;
    }

    /**
     * 恢复labelId数据
     */
    public static void restoreLabelIdData(long classId, long lessonId, long courseId, Init init){
        String key = getLabelIdKey(classId,lessonId,courseId);
        LogUtil2.iLog.e(TAG, "恢复labelId：" + key);
        LabelInfo obj = SettingsStore.getObject(key, LabelInfo.class);
        // Nothing saved, or an empty snapshot, leaves the Init untouched.
        if (obj == null || obj.list == null || obj.list.isEmpty()){
            LogUtil2.iLog.e(TAG, "labelId不需要恢复");
            return;
        }
        // Compares every user with every saved item; users whose uid was not saved keep their
        // server labelId, and if a uid appears twice the later item wins.
        for (Init.Group.UserListItem user : init.group.userList){
            for (LabelItem item : obj.list){
                if (user.uid == item.uid){
                    LogUtil2.iLog.e(TAG, "修改labelId数据前：" + "uid" + user.uid + ", labelId = " + user.labelId);
                    user.labelId = item.labelId;
                    LogUtil2.iLog.e(TAG, "修改labelId数据后：" + "uid" + user.uid + ", labelId = " + user.labelId);
                }
            }
        }
    }

    public static void saveLabelIdData(long classId, long lessonId, long courseId, UserStatusManager userStatusManager){
        if (userStatusManager == null || userStatusManager.getUserList() == null){
            return;
        }
        // Writing under this key replaces any earlier snapshot for the same class, lesson and
        // course.
        String key = getLabelIdKey(classId,lessonId,courseId);
        ArrayList<LabelItem> list = new ArrayList<>();
        for (UserStatusManager.UserItem user : userStatusManager.getUserList()){
            list.add(new LabelItem(user.uid, user.labelId));
        }
        LabelInfo saveData = new LabelInfo(list);
        LogUtil2.iLog.e(TAG, "存储labelId：" + key + ", list = " + list);
        SettingsStore.putObject(key, saveData);
    }

    public static class LabelItem implements Serializable {
        long uid;
        int labelId;

        public LabelItem(long uid, int labelId) {
            this.uid = uid;
            this.labelId = labelId;
        }

        @Override
        public String toString() {
            return "LabelItem{" +
                    "uid=" + uid +
                    ", labelId=" + labelId +
                    '}';
        }
    }

    public static class LabelInfo implements Serializable{
        public ArrayList<LabelItem> list;

        public LabelInfo(ArrayList<LabelItem> list) {
            this.list = list;
        }
    }
}
