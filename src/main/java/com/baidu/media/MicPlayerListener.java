/*
 * Receives mic player callbacks for a live lesson and turns them into plugin calls, trace and stat
 * logs, a sound cue and teacher-view screenshots. Each callback, the private sound helper and each
 * posted Runnable first pass their arguments to PatchProxy and return early when the result
 * reports support. Plugin and view work is mostly posted to the activity's UI thread, while
 * logging runs on the calling thread. The activity is held weakly, and every path that posts to
 * the UI thread checks it for null first.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.mic.MicPlugin;
import com.dradenor.streamplayer.MicPlayer;
import com.dradenor.streamplayer.MicPlayerCallback;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MicPlayerListener implements MicPlayerCallback {
    /**
     * Passed to the outer class's PatchProxy.proxy calls along with a per-method numeric id and
     * argument types; each posted Runnable declares and passes its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so the listener does not keep the activity reachable; each use reads it again
     * and must handle null.
     */
    private WeakReference<LiveBaseActivity> activityRef;
    private MicConfig lesson;
    private MicPlugin micPlugin;
    private ScreenshotView teacherView;
    private long uid;
    private long courseId;
    private long lessonId;

    public MicPlayerListener(LiveBaseActivity activity, MicConfig lesson, MicPlugin plugin, ScreenshotView view) {
        this.activityRef = new WeakReference<>(activity);
        this.lesson = lesson;
        this.teacherView = view;
        // The ids are copied from the config once, at construction.
        this.uid = lesson.uid;
        this.courseId=lesson.mCourseId;
        this.lessonId=lesson.mLessonId;
        this.micPlugin = plugin;
    }

    /**
     * Plays a sound through SoundPlayer only while the activity is still reachable; the completion
     * listener is given the same player instance.
     */
    private void showTipDialog() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20818, new Class[0], Void.TYPE).isSupported) {
            return;
        }else if(this.activityRef.get() != null) {
            SoundPlayer chuanMaoSound = SoundPlayer.getInstance(this.activityRef.get(), 2131755095, false);
            chuanMaoSound.setCompletionListener(new WeakCompletionListener(chuanMaoSound));
            chuanMaoSound.play();
        }
    }

    /**
     * Posts to the UI thread, where the plugin checks its mic status and then falseMic is written
     * to the static MicPlugin.micState, a value shared by all plugin instances.
     */
    @Override
    public void onMicConnected(final String stream, final String channelName, final int falseMic) {
        if(PatchProxy.proxy(new Object[]{stream, channelName, Integer.valueOf(falseMic)}, this, changeQuickRedirect, false, 20811, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            final LiveBaseActivity activity = this.activityRef.get();
            if(activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20819, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else {
                        Logger11.debug("cancelMic falseMic = " + falseMic);
                        micPlugin.checkMicStatus();
                        MicPlugin.micState = falseMic;
                    }
                }
            });
        }
    }

    @Override
    public void onMicDisconnected(String stream, String uid) {
        if(PatchProxy.proxy(new Object[]{stream, uid}, this, changeQuickRedirect, false, 20812, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            JSONObject FMtoLastDotcObj = new JSONObject();
            try {
                FMtoLastDotcObj.put("uid", uid);
                FMtoLastDotcObj.put("type", 2);
                FMtoLastDotcObj.put("status", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Unlike the other plugin calls, onConnectionLost runs on the callback thread. A null
            // or empty uid skips it, and a uid that is not a valid long makes parseLong throw
            // NumberFormatException before the plugin is reached.
            if(!TextUtils.isEmpty(uid)) {
                Long.parseLong(uid);
                if(this.micPlugin != null) {
                    this.micPlugin.onConnectionLost(stream, uid);
                }
            }
        }
    }

    @Override
    public void onMicFailed(final int errorCode, final String message, final MicPlayer.MicPlayerState state) {
        if(PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), message, state}, this, changeQuickRedirect, false, 20814, new Class[]{Integer.TYPE, String.class, MicPlayer.MicPlayerState.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // The payload carries this listener's own uid rather than a parameter, with type 1 and
            // status 0, and is logged as trace 20025 when a plugin exists.
            JSONObject FMtoLastDotcObj = new JSONObject();
            try {
                FMtoLastDotcObj.put("uid", uid);
                FMtoLastDotcObj.put("type", 1);
                FMtoLastDotcObj.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger11.debug("MicPlugin onMicFailed");
            if(this.micPlugin != null) {
                TraceLogger.logTrace(micPlugin.getTraceId(), 20025, FMtoLastDotcObj.toString(), uid, lessonId);
            }
            // The plugin hears of the failure on the UI thread, and only when both the plugin and
            // the activity are present.
            final LiveBaseActivity activity = this.activityRef.get();
            if(this.micPlugin != null && activity != null) {
                activity.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20821, new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else {
                            MicPlayerListener.this.micPlugin.onMicConnectFailed(errorCode, message, state);
                        }
                    }
                });
            }
            // The stat is logged on every call that gets past PatchProxy, plugin or not, with the
            // numeric ids turned into strings.
            StatsHelper.logStat(String.valueOf(uid), "" + courseId, "" + lessonId);
        }
    }

    /**
     * Forwards the player's trace event under the plugin's trace id, but only while both the
     * activity and the plugin are present.
     */
    @Override
    public void onMicTrace(int eventId, String logMessage) {
        if(PatchProxy.proxy(new Object[]{Integer.valueOf(eventId), logMessage}, this, changeQuickRedirect, false, 20815, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        LiveBaseActivity activity = this.activityRef.get();
        if(activity != null && micPlugin != null) {
            TraceLogger.logTrace(micPlugin.getTraceId(), eventId, logMessage, uid, lessonId);
        }
    }

    /**
     * Hands the volume map to the plugin on the UI thread; the Runnable holds the same map object,
     * so any change made to it before the Runnable runs is what load sees.
     */
    @Override
    public void onMicVolumes(final HashMap<String, String> volumes) {
        if(PatchProxy.proxy(new Object[]{volumes}, this, changeQuickRedirect, false, 20813, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        } else {
            if(this.micPlugin != null && this.activityRef.get() != null) {
                this.activityRef.get().runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20820, new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else {
                            MicPlayerListener.this.micPlugin.load(volumes);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onScreenshot(int width, int height, byte[] screenshot) {
        Object[] args = new Object[]{Integer.valueOf(width), Integer.valueOf(height), screenshot};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Integer.TYPE, Integer.TYPE, byte[].class};

        if(PatchProxy.proxy(args, this, redirect, false, 20816, paramTypes, Void.TYPE).isSupported) {
            return;
        } else {
            try {
                LiveBaseActivity activity = this.activityRef.get();
                if(activity != null) {
                    // RGB_565 uses two bytes per pixel, so screenshot needs at least
                    // width*height*2 bytes, e.g. 460800 for 640x360. Non-positive sizes, a short
                    // or null buffer, or a missing plugin throw here and land in the catch, which
                    // only logs.
                    Bitmap originBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    originBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(screenshot));
                    // The view call runs on the callback thread and pairs the bitmap with the
                    // plugin's current media timestamp.
                    this.teacherView.screenShot(originBitmap, this.micPlugin.getCurrentMediaTimeStamp());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger11.error(e.getMessage(), e);
            }

        }
    }

    @Override
    public void onUpdateSuccess() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20817, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            final LiveBaseActivity activity = this.activityRef.get();
            int signo = 0;
            long msgId = 0;
            Logger11.info("mic success");
            // Without an activity, the plugin's signo and msgId, or 0 for each when there is no
            // plugin, go out with the lesson config in a live flag report instead of any UI
            // update.
            if(activity == null) {
                if(this.micPlugin != null) {
                    signo = this.micPlugin.signo;
                    msgId = this.micPlugin.msgId;
                }

               ExerciseLog.sendLiveFlag(this.lesson, signo, msgId, "老师上麦成功，通知用户的时候出错（activity=null）", true);
            } else {
                // With an activity, the stat, sound and trace run on the calling thread, and only
                // the plugin and view updates are posted.
                StatisticsBase.onNlogStatEvent("LIVE_CLASSROOM_VIOCE_SUCCESS_CLICKED", new String[]{"course_id", "" + this.courseId, "lesson_id", "" + this.lessonId, "uid", "" + LiveCommonHelper.getInstance().getUid3()});
                this.showTipDialog();
                TraceLogger.logTrace(micPlugin.getTraceId(), 20021, "", uid, lessonId);
                activity.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20822, new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else {
                            // Success is reported to the plugin before its dialog is dismissed and
                            // the teacher view leaves its loading state.
                            MicPlayerListener.this.micPlugin.onMicSuccess();
                            MicPlayerListener.this.micPlugin.onSelfOnMic();
                            MicPlayerListener.this.micPlugin.dialogHelper.dismissViewDialog();
                            MicPlayerListener.this.teacherView.hideLoadingViewAndTeacherDefaultIcon();
                        }
                    }
                });
            }

        }
    }

}
