package com.baidu.media;

import com.baidu.homework.activity.live.main.card.commonClass.CommonClassData;
import com.baidu.homework.activity.live.main.card.model.TeacherCardData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the lists of a course card's data (CommonClassData) into what its views show: the discount
 * tags as plain texts, the teachers as TeacherCardData.
 */
public final class CourseDataUtils {

    private CourseDataUtils() {
    }

    /** The non-empty desc of each discount, in order; a null list gives an empty list. */
    public static List<String> parseDiscount(List<CommonClassData.DiscountItem> discount) {
        List<String> tags = new ArrayList<>();
        if (discount == null) {
            return tags;
        }
        for (CommonClassData.DiscountItem item : discount) {
            if (item != null && item.desc != null && item.desc.length() > 0) {
                tags.add(item.desc);
            }
        }
        return tags;
    }

    /** One TeacherCardData per non-null teacher, in order; a null list gives an empty list. */
    public static List<TeacherCardData> parseTeachers(List<CommonClassData.TeacherInfoListItem> teachers) {
        List<TeacherCardData> list = new ArrayList<>();
        if (teachers == null) {
            return list;
        }
        for (CommonClassData.TeacherInfoListItem item : teachers) {
            if (item != null) {
                TeacherCardData data = new TeacherCardData();
                data.teacherAvatar = item.teacherAvatar;
                data.teacherName = item.teacherName;
                data.teacherUid = item.teacherUid;
                list.add(data);
            }
        }
        return list;
    }
}
