/*
 * Study-room group-students service that reuses the Hx group-student component and swaps in its
 * own diff configuration. That configuration is built from the course and lesson ids and picks the
 * push stream per student. Students the room marks as example students push over RTC live, and all
 * others keep the parent's stream mode. The avatar view is left as the parent's.
 */
package com.dradenor.yike.mvp.ssr.service;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceName;
import com.baidu.media.StreamSource;
import com.baidu.media.RoomInitInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.students.others.hx.HxGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.students.others.hx.service.HxGroupStudentsComponentServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

@ServiceName(name = "自习室小组")
public class SsrGroupStudentsComponentServiceImpl extends HxGroupStudentsComponentServiceImpl {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SsrGroupStudentsComponentServiceImpl(ComponentHost controllerProvider, MvpVideoPlayerPresenter presenter, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(controllerProvider, presenter, container, userStatusManager, courseId, lessonId);
    }

    @Override
    public HxGroupStudentComponentDiffConfigure configDiffConfigure(Context context) {
        // As in every method here, a patched result is returned as is and the body below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 77738, new Class[]{Context.class}, HxGroupStudentComponentDiffConfigure.class);
        if (result.isSupported) {
            return (HxGroupStudentComponentDiffConfigure) result.result;
        }
        // A new configuration is created on each call, carrying the inherited courseId and
        // lessonId.
        return new SsrGroupStudentComponentDiffConfigureImp(courseId, lessonId);
    }

    /**
     * 自习室定制化实现
     */
    public static class SsrGroupStudentComponentDiffConfigureImp extends HxGroupStudentsComponentServiceImpl.HxGroupStudentComponentDiffConfigureImp {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Kept so configPushStreamMode can look up this student's room info for the same course
         * and lesson.
         */
        private long courseId;
        private long lessonId;

        public SsrGroupStudentComponentDiffConfigureImp(long courseId, long lessonId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        /**
         * 配置推流模式  如果是榜样 则为 RTC 直播推流
         */
        @Override
        public StreamSource configPushStreamMode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77739, new Class[0], StreamSource.class);
            if (result.isSupported) {
                return (StreamSource) result.result;
            }
            // Only an isExampleStudent value of exactly 1 counts; 0 or any other value falls
            // through to the parent's mode. The chain expects RoomInitInfo to have studentInfo and
            // stuExtData filled in.
            boolean isExample = RoomInitInfo.create(courseId, lessonId).studentInfo.stuExtData.isExampleStudent == 1;
            SsrLog.d("HxGroupStudentService", "推流模式配置 configPushStreamMode() 是否上榜学员： " + (isExample ? "是" : "否"));
            if (isExample) {  // 如果是榜样 则为 RTC 直播推流
                return StreamSource.RTC_LIVE;
            }
            // 其他则为默认
            return super.configPushStreamMode();
        }

        /**
         * 配置学员头像视图
         */
        @Override
        public <AvatarView extends BaseVideoAvatarView> AvatarView configStudentAvatarView(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 77740, new Class[]{Context.class}, BaseVideoAvatarView.class);
            if (result.isSupported) {
                return (AvatarView) result.result;
            }
            // No study-room change here; the override only adds the patch hook before deferring to
            // the parent.
            return super.configStudentAvatarView(context);
        }
    }
}
