/*
 * Converts teacher data between three shapes: per-teacher database rows (PlaybackMainTeacherModel,
 * where teacherType 0 is main and 1 is assistant), this grouped form with a title and a list per
 * role, and the three flat name/avatar slots on PlaybackScheduleModel. convert(List) and
 * transformTeacherInfo are inverses of each other, and titles are copied onto every row. Every
 * method first returns any result that PatchProxy reports as supported.
 */
package com.baidu.homework.livecommon.util.playback;

import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.utils.INoProguard;
import com.db.model.PlaybackMainTeacherModel;
import com.db.model.PlaybackScheduleModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoTeacherInfo implements Serializable, INoProguard {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String mainTeacherTitle = "";
    public String assistTeacherTitle = "";
    /**
     * Lists start empty, but both convert methods can replace them with null, so readers must
     * check for null.
     */
    public List<TeacherListItem> mainTeacherList = new ArrayList<>();
    public List<TeacherListItem> assistTeacherList = new ArrayList<>();

    public static class TeacherListItem implements Serializable, INoProguard {
        public String teacherName = "";
        public String teacherAvatar = "";
        public String teacherDetailUrl = "";
        public long teacherUid = 0;
    }

    /**
     * A null or empty list returns null, not an empty instance.
     */
    public static VideoTeacherInfo convert(List<PlaybackMainTeacherModel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 15145, new Class[]{List.class}, VideoTeacherInfo.class);
        if (result.isSupported) {
            return (VideoTeacherInfo) result.result;
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        VideoTeacherInfo videoTeacherInfo = new VideoTeacherInfo();
        List<TeacherListItem> mainTeacherList = new ArrayList<>();
        List<TeacherListItem> assistTeacherList = new ArrayList<>();
        // Rows with a teacherType other than 0 or 1 are skipped; order within each role follows
        // the input.
        for (PlaybackMainTeacherModel model : list) {
            switch (model.teacherType) {
                case 0:
                    TeacherListItem item = new TeacherListItem();
                    item.teacherAvatar = model.teacherAvatar;
                    item.teacherDetailUrl = model.teacherDetailUrl;
                    item.teacherName = model.teacherName;
                    item.teacherUid = model.teacherUid;
                    mainTeacherList.add(item);
                    break;
                    
                case 1:
                    TeacherListItem item1 = new TeacherListItem();
                    item1.teacherName = model.teacherName;
                    item1.teacherAvatar = model.teacherAvatar;
                    item1.teacherDetailUrl = model.teacherDetailUrl;
                    item1.teacherUid = model.teacherUid;
                    assistTeacherList.add(item1);
                    break;
                default:
                    break;
            }
        }

        // A role with no teachers ends up null rather than an empty list, which isEmpty treats the
        // same way.
        if (mainTeacherList.isEmpty()) {
            mainTeacherList = null;
        }
        if (assistTeacherList.isEmpty()) {
            assistTeacherList = null;
        }
        // Titles come from the first row only, since transformTeacherInfo repeats the same titles
        // on every row.
        videoTeacherInfo.mainTeacherTitle = list.get(0).mainTeacherTitle;
        videoTeacherInfo.assistTeacherTitle = list.get(0).assistTeacherTitle;
        videoTeacherInfo.assistTeacherList = assistTeacherList;
        videoTeacherInfo.mainTeacherList = mainTeacherList;
        return videoTeacherInfo;
    }

    /**
     * Produces one row per teacher, main ones first. Each row carries both titles and the
     * resourceId so a later convert can rebuild the grouping. Returns null when there are no
     * teachers.
     */
    public static List<PlaybackMainTeacherModel> transformTeacherInfo(VideoTeacherInfo dbInfo, String resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dbInfo, resourceId}, null, changeQuickRedirect, true, 15147, new Class[]{VideoTeacherInfo.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (dbInfo == null || dbInfo.isEmpty()) {
            return null;
        }
        List<PlaybackMainTeacherModel> models = new ArrayList<>();
        if (dbInfo.mainTeacherList != null) {
            for (TeacherListItem item : dbInfo.mainTeacherList) {
                PlaybackMainTeacherModel model = new PlaybackMainTeacherModel();
                model.teacherType = 0;
                model.mainTeacherTitle = dbInfo.mainTeacherTitle;
                model.assistTeacherTitle = dbInfo.assistTeacherTitle;
                model.resourceId = resourceId;
                model.teacherAvatar = item.teacherAvatar;
                model.teacherDetailUrl = item.teacherDetailUrl;
                model.teacherName = item.teacherName;
                // Narrowing to int drops the high bits of uids beyond the int range.
                model.teacherUid = (int) item.teacherUid;
                model.userid = AppContext2.getInstance().getUid();
                models.add(model);
            }
        }
        if (dbInfo.assistTeacherList != null) {
            for (TeacherListItem item : dbInfo.assistTeacherList) {
                PlaybackMainTeacherModel model = new PlaybackMainTeacherModel();
                model.teacherType = 1;
                model.mainTeacherTitle = dbInfo.mainTeacherTitle;
                model.assistTeacherTitle = dbInfo.assistTeacherTitle;
                model.resourceId = resourceId;
                model.teacherAvatar = item.teacherAvatar;
                model.teacherDetailUrl = item.teacherDetailUrl;
                model.teacherName = item.teacherName;
                model.teacherUid = (int) item.teacherUid;
                model.userid = AppContext2.getInstance().getUid();
                models.add(model);
            }
        }
        return models;
    }

    /**
     * True when neither role has a teacher, whether its list is null or empty.
     */
    public boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15144, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (mainTeacherList == null || mainTeacherList.size() == 0)
                && (assistTeacherList == null || assistTeacherList.size() == 0);
    }

    /**
     * Returns a non-null instance even when no slot is filled, unlike the list version. Detail URL
     * and uid stay at their defaults, since the schedule row has no such fields.
     */
    public static VideoTeacherInfo convert(PlaybackScheduleModel data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 15146, new Class[]{PlaybackScheduleModel.class}, VideoTeacherInfo.class);
        if (result.isSupported) {
            return (VideoTeacherInfo) result.result;
        }
        if (data == null) {
            return null;
        }
        VideoTeacherInfo info = new VideoTeacherInfo();
        List<TeacherListItem> teacherListItems = new ArrayList<>();
        TeacherListItem item;

        // A slot is kept if either its name or its avatar is non-empty, and kept slots stay in
        // order 1, 2, 3 with no gaps: filling only slots 1 and 3 gives a two-item list.
        if (!TextUtils.isEmpty(data.teacherName1) || !TextUtils.isEmpty(data.teacherAvatar1)) {
            item = new TeacherListItem();
            item.teacherName = data.teacherName1;
            item.teacherAvatar = data.teacherAvatar1;
            teacherListItems.add(item);
        }
        if (!TextUtils.isEmpty(data.teacherName2) || !TextUtils.isEmpty(data.teacherAvatar2)) {
            item = new TeacherListItem();
            item.teacherName = data.teacherName2;
            item.teacherAvatar = data.teacherAvatar2;
            teacherListItems.add(item);
        }
        if (!TextUtils.isEmpty(data.teacherName3) || !TextUtils.isEmpty(data.teacherAvatar3)) {
            item = new TeacherListItem();
            item.teacherName = data.teacherName3;
            item.teacherAvatar = data.teacherAvatar3;
            teacherListItems.add(item);
        }
        // All slot teachers count as main teachers, and the title is set only if at least one was
        // found; the assistant list keeps its empty default.
        if (teacherListItems.size() > 0) {
            info.mainTeacherTitle = "主讲老师";
            info.mainTeacherList = teacherListItems;
        }
        return info;
    }
}
