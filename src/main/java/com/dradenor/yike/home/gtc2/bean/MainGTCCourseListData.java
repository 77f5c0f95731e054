package com.dradenor.yike.home.gtc2.bean;

import com.baidu.homework.common.net.model.v1.GTC2Outline;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *Tab列表的数据结构
 */

public class MainGTCCourseListData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<MainGTCCourseInfo> clCourseList;//课程列表

    public int internalErrorCode;

    public String offsetFlag;

    public boolean countChanged = false;//是否有多份期课程

    public boolean isCornetError = false;//卡片信息是否有错误

    public long hasMore = 0;//当前tab是否有更多数据

    private List<MainGTCCourseInfo> nowLessonList;//发生未售卖或者开课插入

    public ClOutlineInfo clOutlineInfo = new ClOutlineInfo();

    public long serverTime = 0;


    /**
     * Returns nowLessonList if clCourseList is null, which gives null when both are null;
     * clCourseList if only it is set; and a new list holding both when both are set. Callers must handle
     * null.
     */
    public List<MainGTCCourseInfo> getCourseList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59500,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (clCourseList == null) {//没有正常课程返回
            return nowLessonList;
        } else if (nowLessonList == null) {//没有未开售课程
            return clCourseList;
        } else {//两者都有时返回合并列表
            List<MainGTCCourseInfo> merged = new ArrayList<MainGTCCourseInfo>(nowLessonList);
            merged.addAll(clCourseList);
            return merged;
        }
    }

    public static class ClOutlineInfo implements Serializable {
        public GTC2Outline.OlScoreInfo clScoreInfo = new GTC2Outline.OlScoreInfo();

    }

    public static class ClCourseListItem implements Serializable {


    }
}
