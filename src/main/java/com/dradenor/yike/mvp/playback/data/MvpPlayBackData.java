/*
 * Holds the parameters of one playback session and works out its timing and room kind.
 * builderLiveIntent packs lesson id, course id, preload data and a landscape flag into an Intent
 * through IntentBuilder. convertFromIntent reads the same extra keys back, attaches the
 * ForeignData cached for that course and lesson, and returns a filled instance. The instance
 * methods compare approximate server time in seconds with the foreign start time to place the
 * session before, during or after class, and use roomType to pick a play type. Most methods first
 * hand the call to PatchProxy and return the patch's result when it reports support.
 */
package com.dradenor.yike.mvp.playback.data;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.net.model.v1.PreLoadPlaybackData;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.baseroom.flow.cache.ForeignCache;
import com.baidu.homework.livecommon.baseroom.model.ForeignData;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.videoplayer.VideoPlayerHelper;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;
import com.dradenor.yike.mvp.util.BusinessType;
import com.dradenor.yike.mvp.util.L;

public class MvpPlayBackData {
    /**
     * These three values match what getCurLivingScenes returns: 1 before class, 2 in class, 3 out
     * of class.
     */
    public static final int CLASS_STATUS_IN = 0x2;
    public static final int CLASS_STATUS_OUT = 0x3;
    public static final int CLASS_STATUS_PRE = 0x1;
    private static final String TAG = "MvpPlayBackData";
    /**
     * Filled by convertFromIntent from ForeignCache and possibly null; getForeignData replaces
     * null with an empty instance, so read it through that method.
     */
    public ForeignData foreignData;
    public String appId;
    public long classId;
    public long courseId;
    public long groupId;
    public long lessonId;
    public int livingScenes;
    public long liveRoomId;
    public PreLoadPlaybackData preLoadData;
    public String roomName;
    public String token;
    public String voiceAppraisalAddress;
    public boolean useX5Kit;
    // Robust hotfix hook; when a patch is installed it may replace the methods below
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * LIVE_STATUS_TYPE and LIVE_TEST_TYPE are mutable statics that start at -1, so any change to
     * them is shared by every caller in the process.
     */
    public static class Constants {
        public static final int FOREIGN_LIVE_TEST = 0x3;
        public static final int HX_PLAYBACK_TEST = 0x2;
        public static int LIVE_STATUS_TYPE = 0xffffffff;
        public static int LIVE_TEST_TYPE = 0xffffffff;
        public static final int MATH_PLAYBACK_TEST = 0x1;
        public static boolean isDebugEntry;

        public Constants() {
            super();
        }
    }
    public static class IntentBuilder {
        public Intent intent;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The landscape extra is set to true here already, so setIsLandScape only matters when it
         * is called with false.
         */
        public IntentBuilder(Context context, Class targetClass, String from) {
            super();
            this.intent = new Intent(context, targetClass);
            this.intent.putExtra("INPUT_NEED_LANDSCAPE", true);
            this.intent.putExtra("from", from);
        }
        public Intent build() {
            return this.intent;
        }
        public IntentBuilder setCourseId(long courseId) {
            Object[] args = new Object[0x1];
            args[0x0] = Long.valueOf(courseId);
            ChangeQuickRedirect redirect = IntentBuilder.changeQuickRedirect;
            Class[] paramTypes = new Class[0x1];
            paramTypes[0x0] = Long.TYPE;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 0x10a30, paramTypes, IntentBuilder.class);
            if(result.isSupported) {
                return (IntentBuilder) result.result;
            }
            // The intent field is public and could be set to null from outside, so each setter
            // checks it and then does nothing rather than fail.
            if(this.intent != null) {
                this.intent.putExtra("courseId", courseId);
            }
            return this;
        }
        public IntentBuilder setIsLandScape(boolean landscape) {
            Object[] args = new Object[0x1];
            args[0x0] = Byte.valueOf(landscape ? (byte) 1 : (byte) 0);
            ChangeQuickRedirect redirect = IntentBuilder.changeQuickRedirect;
            Class[] paramTypes = new Class[0x1];
            paramTypes[0x0] = Boolean.TYPE;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 0x10a2e, paramTypes, IntentBuilder.class);
            if(result.isSupported) {
                return (IntentBuilder) result.result;
            }
            if(this.intent != null) {
                this.intent.putExtra("INPUT_NEED_LANDSCAPE", landscape);
            }
            return this;
        }
        public IntentBuilder setLessonId(long lessonId) {
            Object[] args = new Object[0x1];
            args[0x0] = Long.valueOf(lessonId);
            ChangeQuickRedirect redirect = IntentBuilder.changeQuickRedirect;
            Class[] paramTypes = new Class[0x1];
            paramTypes[0x0] = Long.TYPE;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 0x10a2f, paramTypes, IntentBuilder.class);
            if(result.isSupported) {
                return (IntentBuilder) result.result;
            }
            if(this.intent != null) {
                this.intent.putExtra("lessonId", lessonId);
            }
            return this;
        }
        public IntentBuilder setPreLoadData(PreLoadPlaybackData data) {
            Object[] args = new Object[0x1];
            args[0x0] = data;
            ChangeQuickRedirect redirect = IntentBuilder.changeQuickRedirect;
            Class[] paramTypes = new Class[0x1];
            paramTypes[0x0] = PreLoadPlaybackData.class;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 0x10a31, paramTypes, IntentBuilder.class);
            if(result.isSupported) {
                return (IntentBuilder) result.result;
            }
            if(this.intent != null) {
                this.intent.putExtra("preloadData", data);
            }
            return this;
        }
    }
    /**
     * Strings start empty, not null, and livingScenes starts at 1, the same value as
     * CLASS_STATUS_PRE.
     */
    public MvpPlayBackData() {
        super();
        this.preLoadData = new PreLoadPlaybackData();
        this.livingScenes = 0x1;
        this.liveRoomId = 0x0;
        this.classId = 0x0;
        this.groupId = 0x0;
        this.appId = "";
        this.token = "";
        this.roomName = "";
        this.useX5Kit = false;
    }
    public static Intent builderLiveIntent(Context context, long lessonId, long courseId, PreLoadPlaybackData data, String from) {
        Object[] args = new Object[0x5];
        args[0x0] = context;
        args[0x1] = Long.valueOf(lessonId);
        args[0x2] = Long.valueOf(courseId);
        args[0x3] = data;
        args[0x4] = from;
        ChangeQuickRedirect redirect = MvpPlayBackData.changeQuickRedirect;
        Class[] paramTypes = new Class[0x5];
        paramTypes[0x0] = Context.class;
        paramTypes[0x1] = Long.TYPE;
        paramTypes[0x2] = Long.TYPE;
        paramTypes[0x3] = PreLoadPlaybackData.class;
        paramTypes[0x4] = String.class;
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 0x10a1e, paramTypes, Intent.class);
        if(result.isSupported) {
            return ((Intent)result.result);
        }
        // Returns null when MvpEntryStrategy gives no target class, so callers must check before
        // starting an activity.
        Class playBackClass = MvpEntryStrategy.getMvpPlayBackClass();
        if(playBackClass != null) {
            // The extra keys written here, lessonId, courseId and preloadData, are the ones
            // convertFromIntent reads back.
            return new IntentBuilder(context, playBackClass, from).setLessonId(lessonId).setCourseId(courseId).setPreLoadData(data).setIsLandScape(true).build();
        }
        return null;
    }
    public static MvpPlayBackData convertFromIntent(Intent intent) {
        Object[] args = new Object[0x1];
        args[0x0] = intent;
        ChangeQuickRedirect redirect = MvpPlayBackData.changeQuickRedirect;
        Class[] paramTypes = new Class[0x1];
        paramTypes[0x0] = Intent.class;
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 0x10a1d, paramTypes, MvpPlayBackData.class);
        if(result.isSupported) {
            return (MvpPlayBackData) result.result;
        }
        MvpPlayBackData data = new MvpPlayBackData();
        // The intent must be non-null because it is dereferenced directly; a missing preloadData
        // extra leaves the default PreLoadPlaybackData from the constructor in place.
        PreLoadPlaybackData preloadData = (PreLoadPlaybackData)intent.getSerializableExtra("preloadData");
        if(preloadData != null) {
            data.preLoadData = preloadData;
            // playbackInfo is dereferenced without a check, so any preload object passed in the
            // intent must carry it.
            data.roomName = preloadData.playbackInfo.lessonName;
            data.useX5Kit = preloadData.useX5Kit;
            data.liveRoomId = preloadData.liveRoomId;
        }
        // Missing id extras default to 0, and the cache lookup below then uses those zero ids.
        data.lessonId = intent.getLongExtra("lessonId", 0);
        data.courseId = intent.getLongExtra("courseId", 0);
        data.foreignData = ForeignCache.getInstance().getValue(data.courseId, data.lessonId);
        L.e("MvpPlayBackData", "getForeignData foreignData " + data.foreignData);
        if(data.foreignData != null) {
            // Runs after the preload copy, so when a cached ForeignData exists its liveRoomId wins
            // over the one from the preload data.
            data.liveRoomId = data.foreignData.liveRoomId;
            L.e("MvpPlayBackData", "getForeignData roomType " + data.foreignData.roomType);
        }
        data.initTestLiveTest(0xffffffff);
        return data;
    }
    /**
     * The checks run in order and the first match wins. Example: start 4400 s, server time 5000 s,
     * video length 3600 gives elapsed 600, not negative and inside the length, so 2. With elapsed
     * exactly 0, neither before nor in class matches, and the result is -1 unless 0 exceeds
     * liveTimeLength.
     */
    public int getCurLivingScenes() {
        Integer scenes;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a2c, new Class[0], Integer.TYPE);
        if(result.isSupported) {
            return (int)result.result;
        }
        if(this.isBeforeClass()) {
            scenes = Integer.valueOf(0x1);
        }
        else if(this.isInClass()) {
            scenes = Integer.valueOf(0x2);
        }
        else if(this.isOutOfClass()) {
            scenes = Integer.valueOf(0x3);
        }
        else {
            scenes = Integer.valueOf(0xffffffff);
        }
        return scenes.intValue();
    }
    public ForeignData getForeignData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a26, new Class[0], ForeignData.class);
        if(result.isSupported) {
            return (ForeignData) result.result;
        }
        // The empty instance is stored back into the field, so later calls return the same object
        // and callers never get null.
        if(this.foreignData == null) {
            L.e("MvpPlayBackData", "getForeignData but data is null ");
            this.foreignData = new ForeignData();
        }
        return this.foreignData;
    }
    public int getLiveScenes() {
        return this.livingScenes;
    }
    public long getLiveStartTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a25, new Class[0], Long.TYPE);
        if(result.isSupported) {
            return ((long)result.result);
        }
        return this.getForeignData().startLiveTime;
    }
    /**
     * Seconds since the foreign start time, cut to int. Example: server time 5,000,000 ms becomes
     * 5000 s; with a start of 4400 the result is 600. Non-foreign rooms get -1.
     */
    public int getLiveTime() {
        Integer liveTime;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a29, new Class[0], Integer.TYPE);
        if(result.isSupported) {
            return (int)result.result;
        }
        if(!this.isForeignLive()) {
            liveTime = Integer.valueOf(0xffffffff);
        }
        else {
            liveTime = Integer.valueOf(((int)((DateUtils.getApproximateServerTimeMillis() / 1000 - this.getLiveStartTime()))));
        }
        return liveTime.intValue();
    }
    public VideoPlayerHelper.PlayType getPlayType() {
        VideoPlayerHelper.PlayType playType;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a20, new Class[0], VideoPlayerHelper.PlayType.class);
        if(result.isSupported) {
            return ((VideoPlayerHelper.PlayType)result.result);
        }
        // Foreign is checked first, so a foreign room is PLAYBACK_ENGLISH even if its preload
        // roomType would count as a half type.
        if(this.isForeignLive()) {
            playType = VideoPlayerHelper.PlayType.PLAYBACK_ENGLISH;
        }
        else if(this.isHalfLive()) {
            playType = VideoPlayerHelper.PlayType.PLAYBACK_HALF;
        }
        else {
            playType = VideoPlayerHelper.PlayType.PLAYBACK;
        }
        return playType;
    }
    public long getRoomType() {
        Long roomType;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a24, new Class[0], Long.TYPE);
        if(result.isSupported) {
            return ((long)result.result);
        }
        // Foreign rooms take roomType from the foreign data, and all others from the preload data,
        // which must be non-null here.
        if(this.isForeignLive()) {
            roomType = Long.valueOf(this.getForeignData().roomType);
        }
        else {
            roomType = Long.valueOf(this.preLoadData.roomType);
        }
        return roomType.longValue();
    }
    /**
     * For foreign rooms inside the window, the position is the seconds elapsed since the start.
     * Before the start or past liveTimeLength it is 1, and non-foreign rooms get -1.
     */
    public int getSeekPosition() {
        Integer position;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a2a, new Class[0], Integer.TYPE);
        if(result.isSupported) {
            return (int)result.result;
        }
        if(!this.isForeignLive()) {
            position = Integer.valueOf(0xffffffff);
        }
        else {
            // isOutOfClass runs first and compares against liveTimeLength from the foreign data,
            // not against the video length used by isInClass.
            if(!this.isOutOfClass() && !this.isBeforeClass()) {
                position = Integer.valueOf(((int)((DateUtils.getApproximateServerTimeMillis() / 1000 - this.getLiveStartTime()))));
                L.e("MvpPlayBackData", "getSeekPosition diff  " + position);
            }
            else {
                position = Integer.valueOf(0x1);
            }
        }
        return position.intValue();
    }
    public long getVideoLength() {
        // Returns 0 for a null preload, so isInClass then finds no elapsed time below the length
        // and reports false.
        if(this.preLoadData == null) {
            return 0;
        }
        return this.preLoadData.videoLength;
    }
    public void initTestLiveTest(int testType) {
        if(testType == -1) {
            boolean isDebugEntry = Constants.isDebugEntry;
        }
    }
    public boolean isBeforeClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a27, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((boolean)result.result);
        }
        // True only when the start time is still ahead of approximate server time. An empty
        // ForeignData from getForeignData supplies whatever startLiveTime its defaults give.
        return DateUtils.getApproximateServerTimeMillis() / 1000 - this.getLiveStartTime() < 0;
    }
    public boolean isForeignLive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a21, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((boolean)result.result);
        }
        // A room counts as foreign only when the roomType in the foreign data equals 6, the same
        // test the static overload applies to the cached entry.
        boolean foreign = this.getForeignData().roomType == 6 ? true : false;
        return foreign;
    }
    /**
     * Reads ForeignCache directly without building an instance; a missing cache entry counts as
     * not foreign.
     */
    public static boolean isForeignLive(long courseId, long lessonId) {
        Object[] args = new Object[0x2];
        args[0x0] = Long.valueOf(courseId);
        args[0x1] = Long.valueOf(lessonId);
        ChangeQuickRedirect redirect = MvpPlayBackData.changeQuickRedirect;
        Class[] paramTypes = new Class[0x2];
        paramTypes[0x0] = Long.TYPE;
        paramTypes[0x1] = Long.TYPE;
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 0x10a22, paramTypes, Boolean.TYPE);
        if(result.isSupported) {
            return ((boolean)result.result);
        }
        ForeignData cached = ForeignCache.getInstance().getValue(courseId, lessonId);
        if(cached == null) {
            return false;
        }
        return cached.roomType == 6 ? true : false;
    }
    public boolean isHalfLive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a23, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((boolean)result.result);
        }
        // Dereferences preLoadData without a null check, so it requires the field to be set.
        return RoomData.isHalfType(((int)this.preLoadData.roomType));
    }
    public boolean isHalfMathLive() {
        return (int) this.preLoadData.roomType == 7 ? true : false;
    }
    public boolean isHxLive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a1f, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((boolean)result.result);
        }
        // Excludes foreign rooms even when the preload roomType passes the BusinessType check.
        boolean hxLive = BusinessType.isHxLive(this.preLoadData.roomType) && !this.isForeignLive() ? true : false;
        return hxLive;
    }
    public boolean isInClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a2b, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((boolean)result.result);
        }
        long elapsed = DateUtils.getApproximateServerTimeMillis();
        long millisPerSecond = 0x3e8;
        // Converts server milliseconds to seconds before subtracting, because startLiveTime is
        // compared here in seconds.
        elapsed = elapsed / millisPerSecond - this.getLiveStartTime();
        // Both bounds are strict: elapsed 0 or elapsed equal to the video length is not in class.
        return elapsed > 0 && elapsed < this.getVideoLength() ? true : false;
    }
    public boolean isOutOfClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a28, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((boolean)result.result);
        }
        // Strictly greater, so the exact moment elapsed equals liveTimeLength is not yet out of
        // class.
        boolean outOfClass = DateUtils.getApproximateServerTimeMillis() / 1000 - this.getLiveStartTime() > ((long)this.getForeignData().liveTimeLength) ? true : false;
        return outOfClass;
    }
    public void release() {
        if(PatchProxy.proxy(new Object[0], this, MvpPlayBackData.changeQuickRedirect, false, 0x10a2d, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only foreign lessons touch the cache. The entry for these ids is overwritten with an
        // empty ForeignData, so a later convertFromIntent for the same ids gets that empty object
        // instead of null.
        if(this.isForeignLive()) {
            ForeignCache.getInstance().storeValue(this.courseId, this.lessonId, new ForeignData());
        }
    }
    public void setLivingScenes(int livingScenes) {
        this.livingScenes = livingScenes;
    }
    public void setVideoLength(int videoLength) {
        // Does nothing when preLoadData is null; otherwise the value is stored on the shared
        // preload object that getVideoLength reads.
        if(this.preLoadData != null) {
            this.preLoadData.videoLength = videoLength;
        }
    }
}
