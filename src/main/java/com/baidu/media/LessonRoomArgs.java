/*
 * Reads and writes the intent extras used to launch a lesson room. fromIntent copies lessonId,
 * courseId, the serialized preload RoomDownInfoList, and the playback and landscape flags into a
 * new instance. buildIntent fills a PlaybackLauncher.Builder with matching data. Both methods
 * first let PatchProxy.proxy supply a replacement result.
 */
package com.baidu.media;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LessonRoomArgs extends PlaybackLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomDownInfoList roomDownInfoList;

    public static LessonRoomArgs fromIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 22022,
                new Class[]{Intent.class}, LessonRoomArgs.class);
        if (result.isSupported) {
            return (LessonRoomArgs) result.result;
        }
        LessonRoomArgs args = new LessonRoomArgs();
        // Any exception skips the remaining assignments. With no "preload" extra, roomDownInfoList
        // is null and isXiaoLuDev keeps its default.
        try {
            // Missing ids default to 0.
            args.lessonId = intent.getLongExtra("lessonId", 0);
            args.courseId = intent.getLongExtra("courseId", 0);
            // If "preload" holds a different Serializable type, the ClassCastException is caught
            // below and the later fields keep their defaults.
            args.roomDownInfoList = (RoomDownInfoList)intent.getSerializableExtra("preload");
            if (args.roomDownInfoList != null) {
                // isXiaoLuDev comes from the preload's lecture switch; no separate extra is read
                // for it.
                args.isXiaoLuDev = args.roomDownInfoList.getLectureSwitch();
            }
            args.isPlayback = PlaybackLauncher.isPlaybackIntent(intent);
            args.landscape = intent.getBooleanExtra("INPUT_NEED_LANDSCAPE", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return args;
    }

    public static Intent buildIntent(Context context, Class<?> clz, long lessonId, long courseId, RoomDownInfoList data, String source, boolean isXiaoLuDev) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{context, clz, new Long(lessonId), new Long(courseId), data, source,
                        new Byte(isXiaoLuDev ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 22023,
                new Class[]{Context.class, Class.class, long.class, long.class, RoomDownInfoList.class, String.class,
                        boolean.class},
                Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        PlaybackLauncher.Builder builder = new PlaybackLauncher.Builder(context, clz, source);
        builder.setPreload(data);
        builder.setLessonId(lessonId);
        builder.setCourseId(courseId);
        // Landscape is always requested and playback always turned off, whatever the arguments.
        // fromIntent reads landscape from INPUT_NEED_LANDSCAPE and playback through
        // isPlaybackIntent.
        builder.setNeedLandscape(true);
        builder.setPlayback(false);
        builder.setXiaoLuDev(isXiaoLuDev);
        return builder.getIntent();
    }
}
