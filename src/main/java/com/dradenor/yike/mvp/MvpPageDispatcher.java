/*
 * Process-wide singleton that routes a user through the pre-class pages. enterRoom opens the
 * permission page or goes straight on, and permissionCheckPageNextGo then picks the download,
 * group or sign-in page from destStatus. After that, signPageNextGo leads to the group page,
 * groupPageNextGo to the download page, and downLoadPageNextGo to the live room. Each step has its
 * own one-shot flag, so a repeated call is only logged; updateDestStatus sets the target and
 * clears all flags, while release only clears the flags. recordSignAndGroupDuration times the sign
 * and group pages on the approximate server clock and saves the durations on the cached StepInfo
 * for that lesson and course.
 */
package com.dradenor.yike.mvp;

import android.app.Activity;
import android.content.Intent;

import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.RoomGrantChecker;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.plugin.group.GroupActivity;
import com.dradenor.yike.mvp.plugin.permission.PermissionActivity;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

/**
 * Description : 小班课入口跳转页面分发
 */
public class MvpPageDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tagged "PageDpc"; the normal branches below also log through error().
     */
    public static final TaggedLogger L = new TaggedLogger("PageDpc", true);

    /**
     * Read only by permissionCheckPageNextGo: 2 opens the sign page, and any value other than 1 or
     * 2 opens the download page. The same value is passed as the status to
     * recordSignAndGroupDuration.
     */
    private int destStatus = 0;//0，正常   1，跳到小组
    private static final int GO_DOWNLOAD_PAGE = 0;//走下载页
    private static final int GO_GROUP_PAGE = 1;//走组队页
    private static final int GO_SIGN_PAGE = 2;//走报名页

    /**
     * Start times on the approximate server clock, where 0 means no page is being timed; as fields
     * of the singleton, they carry over between flows.
     */
    private long mSignStartTime;
    private long mGroupStartTime;

    /**
     * One-shot guards, one per step: a step runs only while its flag is false and sets it when it
     * goes, so a repeated call starts no second page. Only updateDestStatus or release clears
     * them.
     */
    private boolean isEnterRoomJump = false;
    private boolean isPermissionJump = false;
    private boolean isSignJump = false;
    private boolean isGroupJump = false;
    private boolean isDownLoadJump = false;

    /**
     * Holder idiom: the JVM initialises SingletonHolder on first use, so the dispatcher is created
     * lazily and only once.
     */
    public static class SingletonHolder {
        static MvpPageDispatcher pageDispatcher = new MvpPageDispatcher();

        private SingletonHolder() {
        }
    }

    public static MvpPageDispatcher getInstance() {
        return SingletonHolder.pageDispatcher;
    }

    /**
     * Status 1 (group page next) ends sign timing and starts group timing, status 2 (sign page
     * next) starts sign timing, and any other value ends group timing. Without a cached StepInfo
     * for this lesson and course nothing happens, not even recording a start time.
     */
    private void recordSignAndGroupDuration(int status, long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{status, courseId, lessonId}, this, changeQuickRedirect, false, 60272, new Class[]{int.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StepInfo stepInfo = StepInfoCache.getInstance().getValue(lessonId, courseId);
        if (null == stepInfo) {
            return;
        }
        if (status == 1) {//即将进入组队页
            // Example: sign page entered at 100000 ms and group page reached at 160000 ms gives a
            // sign duration of 60000. The start is then reset to 0, so a second call records
            // nothing.
            if (mSignStartTime > 0) {
                stepInfo.setSignDuration(DateUtils.getApproximateServerTimeMillis() - mSignStartTime);
                mSignStartTime = 0;
                stepInfo.storeInfoOnly();
            }
            // Group timing starts here even when no sign timing was open, as when the permission
            // page goes straight to the group page.
            mGroupStartTime = DateUtils.getApproximateServerTimeMillis();
        } else if (status == 2) {//即将进入报名页
            mSignStartTime = DateUtils.getApproximateServerTimeMillis();
        } else {
            // Stored once per started group timing; groupPageNextGo passes 0 here, but
            // permissionCheckPageNextGo with destStatus 0 or an unknown value also ends an open
            // group timing.
            if (mGroupStartTime > 0) {
                stepInfo.setGroupDuration(DateUtils.getApproximateServerTimeMillis() - mGroupStartTime);
                mGroupStartTime = 0;
                stepInfo.storeInfoOnly();
            }
        }
    }

    //下载页之后进入直播间
    public void downLoadPageNextGo(Activity activity, DownData downData, Init init) {
        if (PatchProxy.proxy(new Object[]{activity, downData, init}, this, changeQuickRedirect, false, 60275, new Class[]{Activity.class, DownData.class, Init.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the grant check, so a refused grant still blocks any later call
        // until the flags are cleared.
        if (!isDownLoadJump) {
            isDownLoadJump = true;
        } else {
            L.error("pager", "downLoadPageNextGo has already go");
            return;
        }
        try {
            // Only an explicit false stops here; an exception is printed, and the live room still
            // opens.
            if (!RoomGrantChecker.checkGranted(activity, downData.courseId, downData.lessonId)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null intent means no live activity class matches this room; that case shows a toast
        // and leaves the download page open.
        final Intent downIntent = MvpData.builderLiveIntent(activity, downData.lessonId, downData.courseId,
                downData.toRoomClassForTemp, init, "download");
        if (null != downIntent) {
            activity.startActivity(downIntent);
            // The download page is finished, so going back from the live room does not return to
            // it.
            activity.finish();
        } else {
            L.error("pager", "未找到小组直播间的目标类");
            ToastUtils.showShortToast("当前直播间类型不支持");
            return;
        }
        L.error("pager", "downLoadPageNextGo go live page");
    }

    //组队页之后的页面跳转
    public void groupPageNextGo(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList) {
        Object[] objArr = new Object[4];
        objArr[0] = activity;
        objArr[1] = new Long(courseId);
        objArr[2] = new Long(lessonId);
        objArr[3] = roomDownInfoList;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 60274, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.isGroupJump) {
            // The group page is finished after the download page starts; the flag is set only
            // after startActivity, so an exception there leaves this step open.
            final Intent downIntent = MvpEntryStrategy.getDownIntent(activity, courseId, lessonId, roomDownInfoList);
            activity.startActivity(downIntent);
            activity.finish();
            this.isGroupJump = true;
            // Status 0 ends the group timing that started when the group page was chosen.
            recordSignAndGroupDuration(0, courseId, lessonId);
            L.error("pager", "groupPageNextGo go downLoad page");
            return;
        }
        L.error("pager", "groupPageNextGo has already go");
    }

    //权限页之后的页面跳转
    public void permissionCheckPageNextGo(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList) {
        Object[] objArr = new Object[4];
        objArr[0] = activity;
        objArr[1] = new Long(courseId);
        objArr[2] = new Long(lessonId);
        objArr[3] = roomDownInfoList;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 60271, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other steps, this one does not finish the calling activity.
        if (!this.isPermissionJump) {
            Intent intent = null;
            // Example: destStatus 2 opens SignInActivity and starts sign timing, while destStatus
            // 5 falls back to the download page, as 0 does.
            int i = this.destStatus;
            if (i == 0) {
                intent = MvpEntryStrategy.getDownIntent(activity, courseId, lessonId, roomDownInfoList);
                L.error("pager", "permissionCheckPageNextGo go downLoad page");
            } else if (i != 1) {
                if (i != 2) {
                    intent = MvpEntryStrategy.getDownIntent(activity, courseId, lessonId, roomDownInfoList);
                    L.error("pager", "permissionCheckPageNextGo go default downLoad page");
                } else {
                    intent = DownData.builderDownIntent(activity, SignInActivity.class, courseId, lessonId, roomDownInfoList, "permission");
                    L.error("pager", "permissionCheckPageNextGo go sign page");
                }
            } else {
                intent = DownData.builderDownIntent(activity, GroupActivity.class, courseId, lessonId, roomDownInfoList, "permission");
                L.error("pager", "permissionCheckPageNextGo go group page");
            }
            // The chosen status also drives the timer: 1 starts group timing, 2 starts sign
            // timing, and 0 or any other value ends an open group timing.
            recordSignAndGroupDuration(this.destStatus, courseId, lessonId);
            activity.startActivity(intent);
            this.isPermissionJump = true;
            return;
        }
        L.error("pager", "permissionCheckPageNextGo has already go");
    }

    public void enterRoom(Activity activity, long courseId, long lesssonId, RoomDownInfoList mCaches, String source, int requestCode) {
        Object[] objArr = new Object[6];
        objArr[0] = activity;
        objArr[1] = new Long(courseId);
        objArr[2] = new Long(lesssonId);
        objArr[3] = mCaches;
        objArr[4] = source;
        objArr[5] = new Integer(requestCode);
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 60270, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.isEnterRoomJump) {
            // The permission page opens only when isEnterPermission holds and the room is an Hx
            // type or the dialog has not yet been recorded for this lesson. Example: a non-Hx
            // lesson whose dialog was already shown goes straight to permissionCheckPageNextGo.
            boolean isHxType = RoomData.isHxType(lesssonId, courseId);
            boolean isNotEnterPermission = PermissionCheckUtil.hashShownPermissionDialog(lesssonId, courseId);
            boolean isLiveppPermission = PermissionActivity.isEnterPermission(activity);// 是否支持需要权限判断
            if ((isHxType && isLiveppPermission) || (!isNotEnterPermission && isLiveppPermission)) {
                Intent intent = DownData.builderDownIntent(activity, PermissionActivity.class, courseId, lesssonId, mCaches, source);
                // A positive requestCode opens the permission page for a result; 0 or less opens
                // it plainly.
                if (requestCode > 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
                // 非hx类型需要保存权限记录
                if (!isHxType) {
                    PermissionCheckUtil.savePermissionRecord(lesssonId, courseId);
                }
            } else {
                permissionCheckPageNextGo(activity, courseId, lesssonId, mCaches);
            }
            // Set on both branches; when the permission page is skipped, permissionCheckPageNextGo
            // has already set its own flag as well.
            this.isEnterRoomJump = true;
            L.error("pager", "enterRoom start");
            return;
        }
        L.error("pager", "enterRoom has already go");
    }

    /**
     * Sets the destination that permissionCheckPageNextGo reads and reopens every step. Once a
     * flow has finished, enterRoom only logs until this method or release runs.
     */
    public void updateDestStatus(int info) {
        this.destStatus = info;
        this.isEnterRoomJump = false;
        this.isPermissionJump = false;
        this.isSignJump = false;
        this.isGroupJump = false;
        this.isDownLoadJump = false;
    }

    /**
     * Clears the one-shot flags but keeps destStatus and the start times, so the next flow reuses
     * the last destination unless updateDestStatus runs.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.error("pager", " release ");
        this.isEnterRoomJump = false;
        this.isPermissionJump = false;
        this.isSignJump = false;
        this.isGroupJump = false;
        this.isDownLoadJump = false;
    }

    public void signPageNextGo(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList) {
        Object[] objArr = new Object[4];
        objArr[0] = activity;
        objArr[1] = new Long(courseId);
        objArr[2] = new Long(lessonId);
        objArr[3] = roomDownInfoList;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 60273, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Finishes the sign page after opening the group page; status 1 records how long the sign
        // page was open and starts group timing.
        if (!this.isSignJump) {
            final Intent groupIntent = DownData.builderDownIntent(activity, GroupActivity.class, courseId, lessonId,
                    roomDownInfoList, "sign");
            activity.startActivity(groupIntent);
            activity.finish();
            this.isSignJump = true;
            recordSignAndGroupDuration(1, courseId, lessonId);
            L.error("pager", "signPageNextGo go group page");
            return;
        }
        L.error("pager", "signPageNextGo has already go");
    }
}
