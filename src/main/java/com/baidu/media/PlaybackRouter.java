/*
 * Starts lesson playback and checks video expiry. openPlayback pauses all cache downloads and
 * waits for a video ticket fetch to call back. It then either launches the given lesson directly
 * or, when a deep link is present, first rebuilds a LessonKey from the link's query parameters.
 * launchPlayback chooses offline mode when a complete offline cache exists for the lesson.
 * isExpired and markExpired compare expDate with approximate server time, and markExpired writes
 * state 5 to the lesson database. Each method first lets a Robust patch take over.
 */
package com.baidu.media;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.download.GuardDBConvert;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.IPlaybackCacheServie;

public class PlaybackRouter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static void handleDeepLink(Activity activity, String deepLink) {
        // Returns early when a patch handles the call or the link is empty. The patch check runs
        // first, so a patch also receives empty links.
        if (PatchProxy.proxy(new Object[]{activity, deepLink}, null, changeQuickRedirect, true, 15152, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(deepLink)) {
            return;
        }
        Uri uri = Uri.parse(deepLink);
        // The outer catch logs and swallows any failure, so a malformed link starts no playback at
        // all.
        try {
            String courseId = uri.getQueryParameter("courseId");
            String lessonId = uri.getQueryParameter("lessonId");
            String from = uri.getQueryParameter("from");
            String seekToCurrentTime = uri.getQueryParameter("seekToCurrentTime");
            String liveRoomId = uri.getQueryParameter("liveRoomId");
            String isMvp = uri.getQueryParameter("isMvp");
            String isSmallnum = uri.getQueryParameter("smallmath");
            String isExercise = uri.getQueryParameter("playType");
            String liveStage = uri.getQueryParameter("liveStage");
            int type;
            // defaultLessonId stays 0, so a missing lessonId gives lesson 0, just as a missing
            // courseId gives course 0.
            long defaultLessonId = 0L;
            try {
                String srcuid = uri.getQueryParameter("fixuid");
                // The fixuid override applies only when isQaOrDebug2() is true and the value is
                // non-empty; otherwise the fixed uid is reset to 0. A non-numeric value is logged
                // and leaves the previous setting as it was.
                if (LiveCommonHelper.isQaOrDebug2() && !TextUtils.isEmpty(srcuid)) {
                    ClientInfo.setFixUid(Long.parseLong(srcuid));
                } else {
                    ClientInfo.setFixUid(0L);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Each numeric parameter falls back to 0 when it is absent, empty or not all digits;
            // courseId=12a gives 0. isDigitsOnly rejects signs, but a digit string too long for
            // long or int still throws NumberFormatException, which the outer catch handles.
            long courseIdValue = !TextUtils.isEmpty(courseId) && TextUtils.isDigitsOnly(courseId) ? Long.parseLong(courseId) : 0;
            long lessonIdValue = !TextUtils.isEmpty(lessonId) && TextUtils.isDigitsOnly(lessonId) ? Long.parseLong(lessonId) : defaultLessonId;
            int isSmallnum_int = !TextUtils.isEmpty(isSmallnum) && TextUtils.isDigitsOnly(isSmallnum) ? Integer.parseInt(isSmallnum) : 0;
            int isMvp_int = !TextUtils.isEmpty(isMvp) && TextUtils.isDigitsOnly(isMvp) ? Integer.parseInt(isMvp) : 0;
            int isExercise_int = !TextUtils.isEmpty(isExercise) && TextUtils.isDigitsOnly(isExercise) ? Integer.parseInt(isExercise) : 0;
            int liveStage_int = !TextUtils.isEmpty(liveStage) && TextUtils.isDigitsOnly(liveStage) ? Integer.parseInt(liveStage) : 0;

            // For playType 1, seekToCurrentTime skips the digit check, so a signed value such as
            // -5 parses. In both branches a parse failure falls back to 0; seekToCurrentTime=abc
            // gives 0.
            if (isExercise_int == 1) {
                try {
                    type = !TextUtils.isEmpty(seekToCurrentTime) ? Integer.parseInt(seekToCurrentTime) : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 0;
                }
            } else {
                try {
                    type = !TextUtils.isEmpty(seekToCurrentTime) && TextUtils.isDigitsOnly(seekToCurrentTime) ? Integer.parseInt(seekToCurrentTime) : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 0;
                }
            }

            // LessonKey takes lessonId first and courseId second. The parsed values go into its
            // fields as mapped below: the seek value into sortOrder, liveRoomId into title, isMvp
            // into position, liveStage into duration and playType into status.
            LessonKey lessonKey = new LessonKey(lessonIdValue, courseIdValue);
            lessonKey.sortOrder = type;
            lessonKey.title = liveRoomId;
            lessonKey.position = isMvp_int;
            lessonKey.duration = liveStage_int;
            // progress becomes 1 whenever the raw link text contains smallmath anywhere, so
            // smallmath=0 still gives 1. Otherwise progress is 1 only if smallmath parsed to 1.
            lessonKey.progress = (deepLink.contains("smallmath") || isSmallnum_int == 1) ? 1 : 0;
            lessonKey.status = isExercise_int;

            launchPlayback(activity, lessonKey, from);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void openPlayback(Activity activity, LessonKey lesson, String deepLink, String from) {
        if (PatchProxy.proxy(new Object[]{activity, lesson, deepLink, from}, null, changeQuickRedirect, true, 15150, new Class[]{Activity.class, LessonKey.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 暂停正在下载的下载流
        ServiceLocator2.getInstance().getService(IPlaybackCacheServie.class).pauseAllDownload();
        // Playback starts only inside the ticket callback, whatever object it receives. The
        // deepLink test happens there: an empty link launches the passed lesson, and a non-empty
        // link replaces it with a key parsed from the link.
        PlaybackResourcePreparer.fetchVideoTicket(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 15160, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(deepLink)) {
                    launchPlayback(activity, lesson, from);
                    return;
                }
                handleDeepLink(activity, deepLink);
            }
        });
    }

    private static void launchPlayback(Activity activity, LessonKey lesson, String from) {
        //判断是否离线课程后启动播放
        if (PatchProxy.proxy(new Object[]{activity, lesson, from}, null, changeQuickRedirect, true, 15151, new Class[]{Activity.class, LessonKey.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Offline mode is chosen only when the offline cache for lesson.displayKey is complete.
        boolean offline = OfflinePlaybackLoader.hasCompleteOfflineCache(lesson.displayKey);
        new PlaybackStarter(activity, offline, lesson, from).start();
    }

    public static boolean isExpired(VideoInfo videoInfo) {
        //是否过期 返回
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoInfo}, null, changeQuickRedirect, true, 15155, new Class[]{VideoInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An expDate of 0 means no expiry here. For example, expDate 1000 with server time 2000 is
        // expired, and a null videoInfo is never expired.
        return videoInfo != null && videoInfo.expDate != 0 && videoInfo.expDate < DateUtils.getApproximateServerTimeMillis();
    }

    public static boolean isAvailable(int status, long expDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(status), new Long(expDate)}, null, changeQuickRedirect, true, 15154, new Class[]{Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (status == 1) {
            return true;
        } else {
            return expDate < DateUtils.getApproximateServerTimeMillis();
        }
    }

    public static void markExpired(VideoInfo videoInfo) {
        //是否过期 如果过期更新
        if (PatchProxy.proxy(new Object[]{videoInfo}, null, changeQuickRedirect, true, 15156, new Class[]{VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The state != 5 check keeps an already-marked video from being written again. Only the
        // expDate and expDateState columns are updated, for the row matching the video's
        // resourceId and the current user id.
        if (videoInfo != null && isExpired(videoInfo) && videoInfo.state != 5) {
            videoInfo.state = 5;
            //修改数据库
            String[] strArr = {"expDate", "expDateState"};
            String str = "videoId=? and userid = ?";
            GuardDBConvert.updateLesson(videoInfo.transferVideoInfoModel(), strArr, str, videoInfo.resourceId, LiveCommonHelper.getInstance().getUid3());
        }
    }
}
