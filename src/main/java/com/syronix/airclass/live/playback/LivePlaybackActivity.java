/*
 * Plays back a recorded lesson identified by a video id and live state, launched through
 * createIntent and loaded by an OfflinePlaybackLoader. onCreate copies the position, live state
 * and room id from a saved bundle into fields before calling super.onCreate, and parseIntentExtras
 * lets those fields override the intent values. onSaveInstanceState writes the same three keys.
 * Back press asks ClassFinishChecker whether the class is finished, may show a confirmation
 * dialog, and lets ExitInterceptor take over before exitPlayback runs. onDestroy resets the shared
 * LessonStatReporter lesson id and releases the interceptor.
 */
package com.syronix.airclass.live.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.HostConfig;
import com.baidu.media.ClassFinishChecker;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.ExitInterceptor;
import com.baidu.media.EmptyMarker8;
import com.baidu.media.DensityUtil;
import com.baidu.media.StatEventGroup;
import com.baidu.media.AppContext2;
import com.baidu.media.OfflinePlaybackLoader;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.livecommon.config.RequestUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;
import com.syronix.airclass.live.test.TestPlugin;
import com.syronix.plugin.H5PluginUtil;

import java.util.HashMap;

public class LivePlaybackActivity extends PlaybackBaseActivity implements EmptyMarker8 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Page position from the saved bundle. A positive value replaces retryCount in
     * parseIntentExtras, and a saved 0 looks the same as none.
     */
    private int load = 0;
    /**
     * Created in onCreate, released in onDestroy, and consulted on back press before exiting.
     */
    private ExitInterceptor playbackHelper;
    private int videoId;
    private int liveStateId;
    /**
     * A value of 1 makes onCreate pass preferredLiveRoomId to the loader; any other value passes
     * an empty room id.
     */
    private int isMvp;
    /**
     * -1 means no live state was saved; any other value overrides liveStateId.
     */
    private int restoredLiveState = -1;
    /**
     * Empty means no room id was saved; otherwise it overrides preferredLiveRoomId.
     */
    private String restoredRoomId = "";

    /**
     * createIntent never sets liveRoomId or isMvp, so an activity started by this intent reads
     * null and 0 for them.
     */
    public static Intent createIntent(Context context, int vId, int stateId, long courseId, long lessonId, boolean needShowWifi, boolean isOnline, String from, int teachingType, int pos, int playType) {
        // Booleans go into the patch argument array as bytes 1 or 0.
        Object[] objArr = {context, Integer.valueOf(vId), Integer.valueOf(stateId), Long.valueOf(courseId), Long.valueOf(lessonId), Byte.valueOf(needShowWifi ? (byte) 1 : 0), Byte.valueOf(isOnline ? (byte) 1 : 0), from, Integer.valueOf(teachingType), Integer.valueOf(pos), Integer.valueOf(playType)};
        ChangeQuickRedirect changeQuickRedirect = LivePlaybackActivity.changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect, true, 18784, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, LivePlaybackActivity.class);
        // Landscape is always requested, and needShowWifi is stored under INPUT_ALLOW_4G.
        intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        intent.putExtra("INPUT_VIDEO_ID", vId);
        intent.putExtra("INPUT_LIVE_STATE_ID", stateId);
        intent.putExtra("INPUT_COURSE_ID", courseId);
        intent.putExtra("INPUT_LESSON_ID", lessonId);
        intent.putExtra("INPUT_ALLOW_4G", needShowWifi);
        intent.putExtra("INPUT_IS_ONLINE", isOnline);
        intent.putExtra("INPUT_FROM", from);
        intent.putExtra("INPUT_TEACHING_TYPE", teachingType);
        intent.putExtra("INPUT_CUR_POS", pos);
        intent.putExtra("INPUT_PLAYTYPE", playType);
        return intent;
    }

    @Override
    public boolean translucentStatusBar() {
        return false;
    }

    @Override
    public void onRetryRequested() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18791, new Class[0], Void.TYPE).isSupported) {
            // Restarts loading with the same callback and source as onCreate, relying on
            // videoUrlLoader having been created there.
            this.videoUrlLoader.start5("", this.playbackCallback, this.fromSource);
        }
    }

    public void exitPlayback() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18788, new Class[0], Void.TYPE).isSupported) {
            // If the activity is already finishing, only HostConfig.warmUp runs. Otherwise the
            // base back handling runs directly, bypassing this class's onBackPressed and its
            // finish check.
            if (isFinishing()) {
                HostConfig.warmUp();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void parseIntentExtras(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 18790, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            this.videoId = intent.getIntExtra("INPUT_VIDEO_ID", -1);
            this.liveStateId = intent.getIntExtra("INPUT_LIVE_STATE_ID", -1);
            this.courseId = intent.getLongExtra("INPUT_COURSE_ID", 0);
            this.lessonId = intent.getLongExtra("INPUT_LESSON_ID", 0);
            // The INPUT_CUR_POS position is kept in retryCount.
            this.retryCount = intent.getIntExtra("INPUT_CUR_POS", 0);
            this.preferredLiveRoomId = intent.getStringExtra("liveRoomId");
            this.isMvp = intent.getIntExtra("isMvp", 0);
            this.pageType = intent.getIntExtra("INPUT_PLAYTYPE", 0);
            // A restored position wins. For example, intent position 3 with a saved position 7
            // leaves retryCount at 7.
            if (this.load > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.retryCount);
                sb.append(" 从后台重建后对mCurPos赋予新值 ");
                sb.append(this.load);
                this.log.e(sb.toString());
                this.retryCount = this.load;
            }
            if (this.restoredLiveState != -1) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.liveStateId);
                sb2.append(" 从后台重建后对mLiveState赋予新值 ");
                sb2.append(this.restoredLiveState);
                this.log.e(sb2.toString());
                this.liveStateId = this.restoredLiveState;
            }
            if (!TextUtils.isEmpty(this.restoredRoomId)) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(this.preferredLiveRoomId);
                sb3.append(" 从后台重建后对liveRoomId赋予新值 ");
                sb3.append(this.restoredRoomId);
                this.log.e(sb3.toString());
                this.preferredLiveRoomId = this.restoredRoomId;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18787, new Class[0], Void.TYPE).isSupported) {
            // Teaching type 1 reports the same event id that onCreate reports for that type.
            if (this.teachingType == 1) {
                LessonStatReporter.reportWithIds("KZ_N4_0_1");
            }
            // A null or non-numeric room id makes parseLong throw. The exception is swallowed, so
            // roomId stays 0.
            Long roomId = 0L;
            try {
                roomId = Long.parseLong(this.preferredLiveRoomId);
            } catch (Exception e) {
            }
            // Checks finish state with type 2. Exit happens only from finishClassResult, so
            // nothing closes until the checker answers.
            ClassFinishChecker.checkFinishClass(this, this.lessonId, this.courseId, roomId, 2, new ClassFinishChecker.FinishClassCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void finishClassResult(boolean isFinish) {
                    if (!PatchProxy.proxy(new Object[]{Byte.valueOf(isFinish ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 18793, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        // When the class is finished, exit waits for the user to confirm the
                        // dialog, and the finish is recorded for lessonId before exiting.
                        if (isFinish) {
                            LivePlaybackActivity.this.showConfirmDialog(new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View view) {
                                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18794, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        ClassFinishChecker.recordFinishClass(LivePlaybackActivity.this.lessonId, 2);
                                        if (LivePlaybackActivity.this.playbackHelper == null) {
                                            LivePlaybackActivity.this.exitPlayback();
                                            return;
                                        }
                                        ExitInterceptor helper = LivePlaybackActivity.this.playbackHelper;
                                        PlaybackBaseActivity activity = LivePlaybackActivity.this;
                                        // If intercept returns false, it did not take over, so
                                        // exit happens immediately. If it takes over, exit happens
                                        // only when its callback reports true.
                                        if (!helper.intercept(activity, activity.lessonId, new ResultCallback16() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void callback(Object result) {
                                                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18796, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                    // The result must be a non-null Boolean, because
                                                    // both the cast and booleanValue() depend on it.
                                                    handleResult((Boolean) result);
                                                }
                                            }

                                            public void handleResult(Boolean success) {
                                                if (!PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 18795, new Class[]{Boolean.class}, Void.TYPE).isSupported && success.booleanValue()) {
                                                    LivePlaybackActivity.this.exitPlayback();
                                                }
                                            }
                                        })) {
                                            LivePlaybackActivity.this.exitPlayback();
                                        }
                                    }
                                }
                            });
                            return;
                        }
                        // When the class is not finished, the same interceptor path runs without a
                        // dialog.
                        if (LivePlaybackActivity.this.playbackHelper == null) {
                            LivePlaybackActivity.this.exitPlayback();
                            return;
                        }
                        ExitInterceptor helper = LivePlaybackActivity.this.playbackHelper;
                        PlaybackBaseActivity activity = LivePlaybackActivity.this;
                        if (!helper.intercept(activity, activity.lessonId, new ResultCallback16() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void callback(Object result) {
                                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18798, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    handleResult((Boolean) result);
                                }
                            }

                            public void handleResult(Boolean success) {
                                if (!PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 18797, new Class[]{Boolean.class}, Void.TYPE).isSupported && success.booleanValue()) {
                                    LivePlaybackActivity.this.exitPlayback();
                                }
                            }
                        })) {
                            LivePlaybackActivity.this.exitPlayback();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18786, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            String roomIdKey = "sLastPlayRoomId";
            String stateKey = "sLastPlayState";
            String positionKey = "sLastPlayPosition";
            // Restore playback state saved before the activity was recreated
            if (bundle != null) {
                // Removing the saved fragment state stops the support library from restoring old
                // fragments on recreation.
                bundle.remove("android:support:fragments");
                // These fields are set before super.onCreate, and parseIntentExtras then treats
                // them as overrides of the intent extras.
                if (bundle.containsKey(positionKey)) {
                    this.load = bundle.getInt(positionKey);
                }
                if (bundle.containsKey(stateKey)) {
                    this.restoredLiveState = bundle.getInt(stateKey);
                }
                if (bundle.containsKey(roomIdKey)) {
                    this.restoredRoomId = bundle.getString(roomIdKey);
                }
            }
            super.onCreate(bundle);
            // Tablets get the default density adaptation.
            if (ScreenDensityUtil.isTablet(getApplication())) {
                DensityUtil.adaptDensityWithDefault(getApplication(), this);
            }
            // For example, isMvp 1 with room id "123" passes "123". Otherwise the loader gets "".
            // The video id is passed as text, so a missing id becomes "-1".
            if (this.isMvp == 1) {
                this.videoUrlLoader = new OfflinePlaybackLoader(this, "" + this.videoId, this.isOnline, this.preferredLiveRoomId, this.liveStateId);
            } else {
                this.videoUrlLoader = new OfflinePlaybackLoader(this, "" + this.videoId, this.isOnline, "", this.liveStateId);
            }
            this.videoUrlLoader.start5("", this.playbackCallback, this.fromSource);
            // The static lesson id stays shared with LessonStatReporter until onDestroy sets it to
            // -1.
            LessonStatReporter.lessonId = this.lessonId;
            if (this.teachingType == 1) {
                LessonStatReporter.reportWithIdsAndProtocol("KZ_N4_0_1", H5PluginUtil.getCloseWebViewFileValue());
            }
            this.playbackHelper = new ExitInterceptor(this);
            // TestPlugin is created only in QA or debug builds.
            if (AppContext2.isQaOrDebug()) {
                new TestPlugin(this);
            }
            StatEventGroup.reportEvent(LiveStatEvents.useMediaSdkService, "type", "3");
            RequestUtil.requestInClassLegacyConfig(this, this.courseId, this.lessonId, 0L);
        }
    }

    @Override
    public HashMap<String, Object> getRoomCommonInfo() {
        // Returns null, so callers get no room info map from this screen.
        return null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18785, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onSaveInstanceState(savedInstanceState);
            // State is saved only when pageFragment exists, and the keys match those read back in
            // onCreate.
            if (this.pageFragment != null) {
                savedInstanceState.putInt("sLastPlayPosition", this.pageFragment.pageIndex);
                savedInstanceState.putInt("sLastPlayState", this.liveStateId);
                savedInstanceState.putString("sLastPlayRoomId", this.preferredLiveRoomId);
                StringBuilder sb = new StringBuilder();
                sb.append("onSaveInstanceState write ");
                sb.append(this.pageFragment.pageIndex);
                this.log.e(sb.toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18789, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Clears the shared lesson id that onCreate set.
            LessonStatReporter.lessonId = -1;
            // The interceptor may not exist if onCreate was handled by a patch, so it is released
            // only when set.
            if (this.playbackHelper != null) {
                this.playbackHelper.release();
            }
        }
    }
}
