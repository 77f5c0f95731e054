/*
 * Records the user's voice over a background sound through the video player presenter, writes the
 * mix to a fixed cache file, and plays that file back with MediaPlayer. startRecord checks the
 * audio permission and asks with a dialog when it is missing; only then does dealStartRecord start
 * the recording and a countdown of one tick per second. Recording ends on timer expiry,
 * stopRecord, onStop or releaseFlower. Results reach the web callbacks as JSON codes: 203 when
 * time runs out, 204 when playback completes and 205 on onStop. outPath, set when recording
 * starts, is the file that startPlay plays and getOutputPath returns.
 */
package com.dradenor.yike.mvp.plugin.flowerrecord;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.ui.widget.HybridWebView.ReturnCallback;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.baidu.media.ComponentHost;
import com.baidu.media.ConfigKey2;
import com.baidu.media.ConfigStore2;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.ServiceLabel;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@ServiceLabel(name = "妙笔生花混音")
public class FlowerRecordComponentServiceImpl extends AbsComponentService implements IFlowerRecordComponentService {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger("FlowerRecordComponentServiceImpl", true);

    private MvpVideoPlayerPresenter mvpVideoPlayerPresenter;
    private Activity mActivity;

    /**
     * Set on each dealStartRecord call; outPath stays null until the first recording starts.
     */
    private File file;
    private String outPath;

    private Timer timer;
    /**
     * Seconds left in the current recording; the timer thread lowers it by one each second.
     */
    private int mParamsTimeMax;

    //是否正在录音
    private volatile boolean mIsRecordIng = false;
    private MediaPlayer mediaPlayer;
    /**
     * Receives 203 on timeout or 205 on onStop; stopRecord clears it, so it is told the outcome at
     * most once.
     */
    private ReturnCallback mFirstCallback;
    /**
     * Only onStop reads this; playback completion calls the callback passed to startPlay directly.
     */
    private ReturnCallback playReturnCallback;

    private long courseId;
    private long lessonId;

    public FlowerRecordComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter mvpVideoPlayerPresenter, long courseId, long lessonId) {
        super(componentHost);
        this.mvpVideoPlayerPresenter = mvpVideoPlayerPresenter;
        // The host context must be an Activity; any other type makes this cast throw
        // ClassCastException.
        this.mActivity = (Activity) controllerProvider.getContext();
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public void startRecord(String beginSource, int timeMax, ReturnCallback firstCallback) {
        // Every method starts with this PatchProxy check; when it reports the call as supported,
        // the method returns without running its own body.
        if (PatchProxy.proxy(new Object[]{beginSource, new Integer(timeMax), firstCallback}, this, changeQuickRedirect, false, 71539, new Class[]{String.class, Integer.TYPE, ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionHelper helper = new PermissionHelper(mActivity);
        // Recording starts right away when permission is already granted, otherwise only from
        // onPermissionSuccess.
        if (!PermissionCheckUtil.hasAudioPermissions(mActivity)) {
            L.i("", "妙笔生花获取权限");
            helper.applyAudioPermissionWithDialog(mActivity, new IApplyPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;


                @Override
                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71551, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    dealStartRecord(beginSource, timeMax, firstCallback);
                }

                // On fail or always-denied, nothing happens: recording never starts and
                // firstCallback is never called.
                @Override
                public void onPermissionFail() {

                }

                @Override
                public void onHasAlwaysDeniedPermissionFail() {

                }

                @Override
                public void onPermissionCancel() {
                    PermissionHelper2.applyPermission(this);
                }
            });
        } else {
            dealStartRecord(beginSource, timeMax, firstCallback);
        }

    }

    private void dealStartRecord(String beginSource, int timeMax, ReturnCallback firstCallback) {
        if (PatchProxy.proxy(new Object[]{beginSource, new Integer(timeMax), firstCallback}, this, changeQuickRedirect, false, 71540, new Class[]{String.class, Integer.TYPE, ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty beginSource makes the call do nothing, with no callback and no change to
        // any field.
        if (!TextUtils.isEmpty(beginSource)) {
            mFirstCallback = firstCallback;
            L.e("", "backgroundSoundPath==  " + beginSource);
            mParamsTimeMax = timeMax;
            // The file name is the same every time, so the old recording is deleted and each new
            // one replaces it.
            file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE), "recordflower.mp3");
            if (file.exists()) {
                L.e("", "flower file  delete" + file.delete());
            }
            boolean isLand = false;

            outPath = file.getAbsolutePath();
            L.i("", "flower outPath  " + outPath);
            /**开始录音 */
            mIsRecordIng = true;
            mvpVideoPlayerPresenter.startAudioListener(isLand, null, getHighPass(), beginSource, outPath);
            // The previous countdown is cancelled so two timers never lower the same counter.
            if (timer != null) {
                timer.cancel();
            }
            //每秒倒计时
            final Timer countdown = new Timer();
            timer = countdown;
            // The first tick comes after 1 s, then one tick every 1 s.
            timer.schedule(new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71552, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // With timeMax 3, ticks at 1 s, 2 s and 3 s leave 2, 1 and 0, and expiry is
                    // posted at 3 s. A timeMax of 0 or less goes negative and never equals 0, so
                    // only stopRecord or releaseFlower ends that recording.
                    mParamsTimeMax--;

                    L.e("", "flower timeMax " + mParamsTimeMax);
                    if (mParamsTimeMax == 0) {
                        //Timer是在子线程中执行，所以这里需要将执行结果传递到主线程让主线程执行，在Timer外层套了一个handler
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71553, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // The expiry runs later on the main thread; if timer has changed
                                // by then, this stale expiry does nothing.
                                if (timer != countdown) {
                                    return;
                                }
                                countdown.cancel();
                                // callTimeout must run before stopRecord, because stopRecord
                                // clears mFirstCallback.
                                callTimeout();
                                stopRecord();
                            }
                        });
                    }
                }
            }, 1000, 1000);

        }
    }

    private void callTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFirstCallback != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", 203);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = jsonObject.toString();
            mFirstCallback.call(json);
        }
    }

    private int getHighPass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71542, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The config value is read as JSON holding an androidHighPass integer.
        String string = ConfigStore2.getString(ConfigKey2.FlowerRecordHighPass);
        //容错
        try {
            JSONObject jsonObject = new JSONObject(string);

            int androidHighPass = jsonObject.optInt("androidHighPass");
            L.e("", "androidHighPass=" + androidHighPass);
            // A missing key gives optInt's 0. A value of 0 or less, or a null or invalid string,
            // falls through to 2000. For example, {"androidHighPass":1500} gives 1500 and
            // {"androidHighPass":0} gives 2000.
            if (androidHighPass > 0) {
                return androidHighPass;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 2000;
    }

    @Override
    public void stopRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e("", "flower stopRecord  " + mIsRecordIng);
        // Once recording has stopped, repeat calls do nothing, so it is fine for timeout, onStop
        // and releaseFlower to all call this.
        if (mIsRecordIng) {
            mIsRecordIng = false;
            mFirstCallback = null;
            mvpVideoPlayerPresenter.stopAudioListener(false);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public void startPlay(ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 71544, new Class[]{ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        playReturnCallback = callback;
        // The previous player is released so only one player holds resources at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(outPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The listener is set after start and sends 204 to this call's callback when playback
            // completes.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 71554, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", 204);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String jsonStr = jsonObject.toString();
                    callback.call(jsonStr);

                }
            });

        } catch (IOException e) {
            // If preparing the file fails, the player is dropped and no callback is called.
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    public void stopPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With this cleared, a later onStop will not send 205 for playback. The player is stopped
        // but kept until the next startPlay or releaseFlower.
        playReturnCallback = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();

        }
    }

    @Override
    public void releaseFlower() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recording is stopped before its output file is deleted; outPath still holds the old path
        // afterward.
        stopRecord();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (file != null) {
            if (file.exists()) {
                file.delete();
                file = null;
            }
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 71547, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);

    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 71548, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // The callback is read before stopRecord clears it, so an active recording still gets 205.
        // It is null when no recording is running.
        ReturnCallback recordCallback = mFirstCallback;
        stopRecord();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 205);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        if (recordCallback != null) {
            recordCallback.call(jsonStr);
        }

        // This stays set after playback completes, so 205 is also sent then unless stopPlay was
        // called.
        if (playReturnCallback != null) {
            playReturnCallback.call(jsonStr);
        }
    }

    @Override
    public String getOutputPath() {
        // This is null until a recording has started; after releaseFlower it still names the
        // deleted file.
        return this.outPath;
    }

    @Override
    public long getCourseId() {
        return this.courseId;
    }

    @Override
    public long getLessonId() {
        return this.lessonId;
    }
}
