/*
 * Singleton BaseCache for TeachingInitroom, stored under "saas_initroom_<courseId>_<lessonId>".
 * Like InitCache, its getValue always reads the store. Two static helpers apply live events to the
 * stored copy and write it back. A room switch updates the lesson status of the target room and
 * appends the users passed in. A credit event raises the student's course score, but never lowers
 * it.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.media.LogUtil2;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class InitRoomCache extends BaseCache<TeachingInitroom> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getKey(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 13161, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            return INITROOM_PREFIX + courseId + "_" + lessonId;
        }
    }

    public TeachingInitroom getTeachingInitroom(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 13164, new Class[]{Long.TYPE, Long.TYPE}, TeachingInitroom.class);
        if(result.isSupported) {
            return (TeachingInitroom) result.result;
        } else {
            // Reads the store directly, and also clears the memory slot when nothing is stored.
            return super.getValueForce(courseId, lessonId);
        }
    }

    @Override
    public TeachingInitroom getValue(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 13165, new Class[]{Long.TYPE, Long.TYPE}, Serializable.class);
        if(result.isSupported) {
            return (TeachingInitroom) result.result;
        } else {
            return getTeachingInitroom(courseId, lessonId);
        }
    }

    //将切换教室后的数据直接更新入缓存
    public static void modifyBecauseChange(long courseId, long lessonId, SwitchBean switchBean,
            List<TeachingInitroom.StudentInfo.GroupInfos.UserListItem> userList) {
        if(PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), switchBean, userList}, null, changeQuickRedirect, true, 13162, new Class[]{Long.TYPE, Long.TYPE, SwitchBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        TeachingInitroom teachingInit = getInstance().getTeachingInitroom(courseId, lessonId);
        if (teachingInit != null) {
            // roomInfo and switchBean must be non-null here. Every item whose liveRoomId equals
            // toLiveRoomId gets the new status, so duplicate room entries are all updated.
            for (TeachingInitroom.RoomInfoItem item : teachingInit.roomInfo) {
                if (item.liveRoomId == switchBean.toLiveRoomId) {
                    LogUtil2.logger.e("InitRoomCache","切换教室：找到room =  " + switchBean.toLiveRoomId + ", 修改status = " + switchBean.status);
                    item.lessonStatus = switchBean.status;
                }
            }
            //用户列表信息合并更新
            if (teachingInit.studentInfo != null && teachingInit.studentInfo.groupInfos != null
                    && teachingInit.studentInfo.groupInfos.userList != null) {
                // Appends without removing duplicates, so users already in the list appear twice.
                // If the stored userList is null, the new users are dropped rather than creating a
                // list. A null userList argument makes addAll throw.
                teachingInit.studentInfo.groupInfos.userList.addAll(userList);
            }
            // Stored even when no room matched, so the user list merge is still kept.
            getInstance().storeValue(courseId, lessonId, teachingInit);
        }
    }

    //加减分更新到缓存中
    public static void modifyBecauseGetCredit(long courseId, long lessonId, int courseScore) {
        if(PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(courseScore)}, null, changeQuickRedirect, true, 13163, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike modifyBecauseChange, studentInfo is not null-checked here and must be present in
        // the stored data.
        TeachingInitroom teachingInit = getInstance().getTeachingInitroom(courseId, lessonId);
        if (teachingInit != null) {
            // Only an increase is written. For example, with 80 stored, a score of 75 changes
            // nothing, while 90 stores 90.
            if (courseScore > teachingInit.studentInfo.courseScore) {
                teachingInit.studentInfo.courseScore = courseScore;
                getInstance().storeValue(courseId, lessonId, teachingInit);
            }
        }
    }


    //---- 单例 -----

    private static InitRoomCache instance = new InitRoomCache();

    private InitRoomCache() {
    }

    public static InitRoomCache getInstance() {
        return instance;
    }

}
