/*
 * Routes a replay entry either through a permission-check page or straight to the resource
 * download page, from one process-wide instance. enterRoom prepares the live process and picks the
 * route, and permissionCheckPageNextGo opens the download page. Each is guarded by its own flag so
 * it acts once, until init or release clears both flags.
 */
package com.dradenor.yike.mvp.playback;

import android.app.Activity;
import android.content.Intent;

import com.baidu.media.TaggedLogger;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.MultiProcessConfig;
import com.baidu.homework.common.net.model.v1.Playback;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.dradenor.yike.mvp.plugin.permission.PermissionActivity;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.mvp.resourcedown.playback.DownPlayBackData;
import com.dradenor.yike.mvp.util.BusinessType;

/**
 * 页面跳转启动器，负责跳转到权限检查页或资源下载页
 */
public class MvpPlaybackPageDispatcher {
    public static final TaggedLogger L = new TaggedLogger("PageDpc", true);

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and class
     * initialization runs only once.
     */
    public static class SingletonHolder {
        static MvpPlaybackPageDispatcher pageDispatcher = new MvpPlaybackPageDispatcher();

        private SingletonHolder() {}
    }


    // 防止重复跳转
    private boolean isEnterRoomJump = false;
    private boolean isPermissionJump = false;

    public static MvpPlaybackPageDispatcher getInstance() {
        return SingletonHolder.pageDispatcher;
    }


    /**
     * Acts once until the flags are reset, and a repeat call only logs. Each run sets the
     * multi-process switch and starts the live process before a page is chosen.
     */
    public void enterRoom(Activity activity, Playback playback, PlaybackEnterInfo enterInfo) {
        if (!isEnterRoomJump) {

            ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).setIsOpenMulProcess(MultiProcessConfig.isOpenMulProcess(true));
            ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).startLiveProcess();


            // The permission page opens only when the room type requires a check and
            // PermissionActivity.isEnterPermission returns true. Otherwise the download page opens
            // directly.
            if (BusinessType.isNeedPermissionCheck(playback.roomType) && PermissionActivity.isEnterPermission(activity)) {
                Intent intent = DownPlayBackData.builderDownIntent(activity,
                        PermissionActivity.class, enterInfo.lessonId, enterInfo.courseId, playback, enterInfo.from);
                intent.putExtra("liveType", 1);
                activity.startActivity(intent);
            } else {
                permissionCheckPageNextGo(activity, enterInfo.lessonId, enterInfo.courseId, playback);
            }
            // The flag is set on both routes, so a second entry is blocked whichever page opened.
            isEnterRoomJump = true;
            L.e("pager", "enterRoom start");
            return;
        }
        L.e("pager", "enterRoom has already go");
    }

    public void init(){
        isEnterRoomJump = false;
        isPermissionJump = false;
    }


    /**
     * Opens the download page at most once per reset. The intent's source is always "permission",
     * whatever the caller passed.
     */
    public void permissionCheckPageNextGo(Activity activity, final long lessonId, final long courseId, Playback coursePlayback) {
        if (!isPermissionJump) {
            String from = "permission";
            Intent intent = DownPlayBackData.builderDownIntent(activity,
                    DownLoadActivity.class, lessonId, courseId, coursePlayback, from);
            activity.startActivity(intent);
            isPermissionJump = true;
            L.e("pager", "permissionCheckPageNextGo go downLoad page");
            return;
        }
        L.e("pager", "permissionCheckPageNextGo has already go");

    }

    /**
     * Same reset as init plus a log line. One of the two must run before a new entry, or later
     * calls are ignored.
     */
    public void release(){
        L.e("pager", " release ");
        isEnterRoomJump = false;
        isPermissionJump = false;
    }
}
