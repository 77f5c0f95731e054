/*
 * Both converters walk a teacher list in order, skip null items and build one card entry per item
 * through of. When the data or its list is null they return an empty list, never null.
 */
package com.baidu.homework.activity.live.main.card.model;

import com.baidu.homework.activity.live.main.card.commonBan.CommonBanDataV4;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassDataV4;

import java.util.ArrayList;
import java.util.List;

/**
 * One teacher as a course card shows it (avatar, name, uid), made from the teacher lists of the
 * card data.
 */
public class TeacherCardData {
    public String teacherAvatar = "";
    public String teacherName = "";
    public long teacherUid = 0;

    public static List<TeacherCardData> convertFromCommonDataV3(CommonClassDataV4 data) {
        List<TeacherCardData> list = new ArrayList<>();
        // A null container or list gives an empty list, so callers can iterate the result without
        // a null check.
        if (data != null && data.teacherInfoList != null) {
            for (CommonClassDataV4.TeacherInfoListItem item : data.teacherInfoList) {
                if (item != null) {
                    list.add(of(item.teacherAvatar, item.teacherName, item.teacherUid));
                }
            }
        }
        return list;
    }

    public static List<TeacherCardData> convertFromCommonBanDataV4(CommonBanDataV4 data) {
        List<TeacherCardData> list = new ArrayList<>();
        if (data != null && data.teacherInfoList != null) {
            for (CommonBanDataV4.TeacherInfoListItem item : data.teacherInfoList) {
                if (item != null) {
                    list.add(of(item.teacherAvatar, item.teacherName, item.teacherUid));
                }
            }
        }
        return list;
    }

    /**
     * Values are copied exactly as the item holds them, so a null avatar or name replaces the ""
     * default and stays null.
     */
    private static TeacherCardData of(String avatar, String name, long uid) {
        TeacherCardData data = new TeacherCardData();
        data.teacherAvatar = avatar;
        data.teacherName = name;
        data.teacherUid = uid;
        return data;
    }
}
