/*
 * Turns a course tag list into the flat row list of a filter panel and resets its selection.
 * convert walks the subject, type and status groups in that order and emits a title row, one row
 * per tag and a divider row for each group. On each tag row it sets the chosen flag from the
 * caller's current selection and records the list index of the group's first tag and the group's
 * size. resetAllChoose later sets the chosen flags on such a list in place.
 */
package com.dradenor.yike.senior.course.sifthings.model;

import com.baidu.homework.common.net.model.v1.MyCourseList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SiftingsModelInfo {
    /**
     * Row kinds held in sifthingsType. In each group, convert gives the tag with id -1 the
     * matching FILTER_*_CONDITION kind and every other tag the matching *_CONTENT kind.
     */
    public static final int COURSE_TITLE_DESCRIBE = 0;
    public static final int COURSE_SUBJECT_CONTENT = 1;
    public static final int COURSE_TYPE_CONTENT = 2;
    public static final int COURSE_STATUS_CONTENT = 3;
    public static final int COURSE_FILTER_SUBJECT_CONDITION = 4;
    public static final int COURSE_FILTER_TYPE_CONDITION = 5;
    public static final int COURSE_FILTER_STATUS_CONDITION = 6;
    public static final int VIEW_DIVIDER = 7;

    public static ChangeQuickRedirect changeQuickRedirect;

    public int sifthingsType;
    /**
     * Tag rows get this flag from convert's selection arguments. Title and divider rows keep the
     * default false.
     */
    public boolean choosed = false;
    public String tagName;

    public int tagId;
    public int status;
    public int type;
    public int subject;

    /**
     * List index of the first tag row of this row's group, or -1 when the row is not a tag of that
     * group. convert fills only the pair of start and count fields that matches the row's own
     * group, so a status row keeps subjectStartIndex at -1.
     */
    public int subjectStartIndex = -1;
    public int subjectNum;

    public int typeStartIndex = -1;
    public int typeNum;

    public int statusStartIndex = -1;
    public int statusNum;

    /**
     * Returns at once on a null or empty list. Otherwise only the -1 rows (the three
     * FILTER_*_CONDITION kinds) are marked chosen, and every other row, titles and dividers
     * included, is cleared. Each group thus falls back to its -1 entry.
     */
    public static void resetAllChoose(List<SiftingsModelInfo> itemList) {
        // When PatchProxy reports the call as supported, a patch has handled it and the body is
        // skipped. The same guard opens each method here.
        if (PatchProxy.proxy(new Object[]{itemList}, null, changeQuickRedirect, true, 79957, new Class[]{List.class}, Void.TYPE).isSupported || itemList == null || itemList.size() == 0) {
            return;
        }

        SiftingsModelInfo item = null;
        for (int i = 0, size = itemList.size(); i < size; i++) {
            item = itemList.get(i);
            if (item.sifthingsType != COURSE_FILTER_SUBJECT_CONDITION
                    && item.sifthingsType != COURSE_FILTER_TYPE_CONDITION
                    && item.sifthingsType != COURSE_FILTER_STATUS_CONDITION) {
                item.choosed = false;
            } else {
                item.choosed = true;
            }
        }

    }

    /**
     * A group whose list is null or empty is left out completely, with no title and no divider,
     * and a null data gives an empty list. Subject rows are chosen when tagId equals courseType,
     * type rows when it equals courseStatus, and status rows when it equals createTimeType. If no
     * tag in a group matches, none in that group is chosen.
     */
    public static List<SiftingsModelInfo> convert(MyCourseList.TagList data, int createTimeType, int courseType, int courseStatus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(createTimeType), new Integer(courseType), new Integer(courseStatus)}, null, changeQuickRedirect, true, 79958, new Class[]{MyCourseList.TagList.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        if (data == null) {
            return new ArrayList<SiftingsModelInfo>();
        }

        List<SiftingsModelInfo> modelItemList = new ArrayList<SiftingsModelInfo>();
        List<MyCourseList.TagList.SubjectListItem> subjectList = data.subjectList;
        int subjectSize = 0;
        if (subjectList != null) {
            subjectSize = subjectList.size();
            if (subjectSize > 0) {
                // 加入标题
                SiftingsModelInfo titleItem = new SiftingsModelInfo();
                titleItem.sifthingsType = COURSE_TITLE_DESCRIBE;
                titleItem.tagName = "学科";
                modelItemList.add(titleItem);
                for (MyCourseList.TagList.SubjectListItem subjectListItem : subjectList) {
                    SiftingsModelInfo item = new SiftingsModelInfo();
                    if (subjectListItem.typeId == -1) {
                        item.sifthingsType = COURSE_FILTER_SUBJECT_CONDITION;
                    } else {
                        item.sifthingsType = COURSE_SUBJECT_CONTENT;
                    }
                    item.tagId = subjectListItem.typeId;
                    item.tagName = subjectListItem.typeName;
                    // Subject is always the first group, so its tags begin right after its title,
                    // at index 1.
                    item.subjectStartIndex = 1;
                    item.subjectNum = subjectSize;
                    if (item.tagId == courseType) {
                        item.choosed = true;
                    } else {
                        item.choosed = false;
                    }
                    modelItemList.add(item);
                }

                // 加入每一个条目的分割线
                SiftingsModelInfo divierItem = new SiftingsModelInfo();
                divierItem.sifthingsType = VIEW_DIVIDER;
                modelItemList.add(divierItem);
            }
        }

        List<MyCourseList.TagList.CourseTypeListItem> typeList = data.typeList;
        int typeSize = 0;
        if (typeList != null) {
            typeSize = typeList.size();
            if (typeSize > 0) {
                // 该分组内容在列表中的起始位置
                int typePosition;
                // With S subject tags, the subject title, S tags, divider and type title take S+3
                // slots, so S=4 gives 7. With no subjects, only the type title comes first, giving
                // 1.
                if (subjectSize == 0) {
                    typePosition = 1;
                } else {
                    typePosition = subjectSize + 3;
                }
                // 加入标题
                SiftingsModelInfo titleItem = new SiftingsModelInfo();
                titleItem.sifthingsType = COURSE_TITLE_DESCRIBE;
                titleItem.tagName = "类型";
                modelItemList.add(titleItem);
                for (MyCourseList.TagList.CourseTypeListItem typeListItem : typeList) {
                    SiftingsModelInfo item = new SiftingsModelInfo();
                    // 特殊处理带有 -1 的item
                    if (typeListItem.typeId == -1) {
                        item.sifthingsType = COURSE_FILTER_TYPE_CONDITION;
                    } else {
                        item.sifthingsType = COURSE_TYPE_CONTENT;
                    }
                    item.tagId = typeListItem.typeId;
                    item.tagName = typeListItem.typeName;
                    item.typeNum = typeSize;
                    item.typeStartIndex = typePosition;
                    if (item.tagId == courseStatus) {
                        item.choosed = true;
                    } else {
                        item.choosed = false;
                    }
                    modelItemList.add(item);
                }
                // 加入每一个条目的分割线
                SiftingsModelInfo divierItem = new SiftingsModelInfo();
                divierItem.sifthingsType = VIEW_DIVIDER;
                modelItemList.add(divierItem);
            }
        }

        List<MyCourseList.TagList.CourseStatusListItem> statusList = data.statusList;
        int statusSize = 0;
        if (statusList != null) {
            statusSize = statusList.size();
            if (statusSize > 0) {
                // 该分组内容在列表中的起始位置
                int statusPosition;
                // With no subjects, this gives 1 when there are no types and T+3 otherwise. With
                // subjects, it gives S+3 when there are no types and S+2+(T+2)+1 = S+T+5
                // otherwise. For S=3 and T=2 the rows run: subject title 0, subjects 1-3, divider
                // 4, type title 5, types 6-7, divider 8, status title 9, first status tag 10.
                if (subjectSize == 0) {
                    if (typeSize == 0) {
                        statusPosition = 0;
                    } else {
                        statusPosition = typeSize + 2;
                    }
                    statusPosition++;
                } else {
                    int skipCount = 0;
                    if (typeSize == 0) {
                        skipCount = 0;
                    } else {
                        skipCount = 4 + typeSize - 2;
                    }
                    statusPosition = subjectSize + 2 + skipCount + 1;
                }
                // 加入标题
                SiftingsModelInfo titleItem = new SiftingsModelInfo();
                titleItem.sifthingsType = COURSE_TITLE_DESCRIBE;
                titleItem.tagName = "状态";
                modelItemList.add(titleItem);
                for (MyCourseList.TagList.CourseStatusListItem statusListItem : statusList) {
                    SiftingsModelInfo item = new SiftingsModelInfo();
                    // 特殊处理带有 -1 的item
                    if (statusListItem.tageId == -1) {
                        item.sifthingsType = COURSE_FILTER_STATUS_CONDITION;
                    } else {
                        item.sifthingsType = COURSE_STATUS_CONTENT;
                    }
                    item.tagId = statusListItem.tageId;
                    item.tagName = statusListItem.tagName;
                    item.statusNum = statusSize;
                    item.statusStartIndex = statusPosition;
                    if (item.tagId == createTimeType) {
                        item.choosed = true;
                    } else {
                        item.choosed = false;
                    }
                    modelItemList.add(item);
                }
                // 加入每一个条目的分割线
                SiftingsModelInfo divierItem = new SiftingsModelInfo();
                divierItem.sifthingsType = VIEW_DIVIDER;
                modelItemList.add(divierItem);
            }
        }

        return modelItemList;
    }

}
