/*
 * Holds the identifiers and preload data a PPT courseware view needs, in either live or playback
 * mode. buildLiveInfo and buildPlayBackInfo copy fields from live or playback session data into
 * the matching constructor, and the constructor that runs decides type, which isPlayBack reads
 * back. Each constructor takes coursewareUrl from its own preload object and stores that object,
 * leaving the other preload field at its default new instance. The live path also keeps a
 * UserStatusManager, while the playback path keeps isForeignLive instead.
 */
package com.dradenor.yike.mvp.plugin.ppt.input;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.PreLoadData;
import com.baidu.homework.common.net.model.v1.PreLoadPlaybackData;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

public class PPTInfo extends BaseInfo {
    public long classId = 0;
    public long roomId;
    public long groupId;
    public String coursewareUrl;
    public static final int TYPE_LIVING = 1;
    public static final int TYPE_PLAYBACK = 2;
    /**
     * Defaults to playback, but both constructors overwrite it, so the value matches the
     * constructor used.
     */
    public int type = TYPE_PLAYBACK;
    public boolean useX5Kit;
    public String pathInfo;

    /**
     * Neither constructor sets this; callers assign it directly.
     */
    public HybridWebView.ActionListener inputActionListener;
    public boolean isForeignLive = false;

    /**
     * Only the live constructor sets it, so getUserStatusManager returns null for a playback info.
     */
    private UserStatusManager mUserStatusManager;

    /**
     * Replaced in the live constructor; a playback info keeps this empty default, and a live info
     * likewise keeps the default preLoadPlaybackData.
     */
    public PreLoadData preLoadData = new PreLoadData();
    public PreLoadPlaybackData preLoadPlaybackData = new PreLoadPlaybackData();

    public static ChangeQuickRedirect changeQuickRedirect;

    public static PPTInfo buildLiveInfo(LiveBaseActivity activity,
                                        MvpData mvpData) {
        // A static call, so the patch proxy gets null as the receiver and true as the static flag.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, mvpData}, null, changeQuickRedirect, true, 75212, new Class[]{LiveBaseActivity.class, MvpData.class}, PPTInfo.class);
        if (proxy.isSupported) {
            return (PPTInfo) proxy.result;
        }
        // The UserStatusManager in the ninth slot selects the live constructor, which sets type to
        // TYPE_LIVING.
        return new PPTInfo(activity,
                mvpData.lessonId,
                mvpData.courseId,
                mvpData.classId,
                mvpData.roomId,
                mvpData.groupId,
                mvpData.pathInfo,
                mvpData.preLoadData,
                mvpData.mUserStatusManager,
                mvpData.useX5Kit);
    }

    public static PPTInfo buildPlayBackInfo(LiveBaseActivity activity,
                                            MvpPlayBackData mvpData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, mvpData}, null, changeQuickRedirect, true, 75211, new Class[]{LiveBaseActivity.class, MvpPlayBackData.class}, PPTInfo.class);
        if (proxy.isSupported) {
            return (PPTInfo) proxy.result;
        }
        // The two trailing booleans select the playback constructor, which sets type to
        // TYPE_PLAYBACK.
        return new PPTInfo(activity,
                mvpData.lessonId,
                mvpData.courseId,
                mvpData.classId,
                mvpData.groupId,
                mvpData.groupId,
                "",
                mvpData.preLoadData,
                mvpData.useX5Kit,
                mvpData.isForeignLive());
    }

    public PPTInfo(@NonNull LiveBaseActivity activity, long lessonId, long courseId,
                   final long classId, long roomId, long groupId,
                   String pathInfo, final PreLoadData preLoadData,
                   UserStatusManager mUserStatusManager, boolean useX5Kit) {
        super(activity, lessonId, courseId);
        this.mUserStatusManager = mUserStatusManager;
        this.classId = classId;
        this.roomId = roomId;
        this.groupId = groupId;
        // preLoadData must be non-null even without @NonNull, since its coursewareUrl is read
        // here.
        coursewareUrl = preLoadData.coursewareUrl;
        this.preLoadData = preLoadData;
        this.pathInfo = pathInfo;
        this.useX5Kit = useX5Kit;
        // The live constructor leaves isForeignLive at false.
        type = TYPE_LIVING;
    }

    public PPTInfo(@NonNull LiveBaseActivity activity, long lessonId, long courseId,
                   final long classId, long roomId, long groupId,
                   String pathInfo, @NonNull final PreLoadPlaybackData preLoadPlaybackData,
                   boolean useX5Kit, boolean isForeignLive) {
        super(activity, lessonId, courseId);
        this.classId = classId;
        this.roomId = roomId;
        this.groupId = groupId;
        this.pathInfo = pathInfo;
        coursewareUrl = preLoadPlaybackData.coursewareUrl;
        this.preLoadPlaybackData = preLoadPlaybackData;
        this.useX5Kit = useX5Kit;
        type = TYPE_PLAYBACK;
        this.isForeignLive = isForeignLive;
    }

    public UserStatusManager getUserStatusManager() {
        return mUserStatusManager;
    }

    public boolean isPlayBack() {
        return type == TYPE_PLAYBACK;
    }
}
