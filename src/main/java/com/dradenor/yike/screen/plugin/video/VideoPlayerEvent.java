/*
 * Receives the stream player's callbacks and turns them into buffering-view changes, statistics
 * events, CDN log codes and reconnect attempts on ScreenVideoPlayerPlugin. A failed connection
 * schedules a CDN line change 3 s later; a disconnect stops the player in a Runnable on the plugin
 * handler and, only while getLessonStatus() is 1, schedules a line change 3 s after that.
 * onLivePlay tells the first successful play from later ones through firstStart, which is cleared
 * once and never set again. The activity is held weakly and used to run the buffering view on its
 * UI thread and to gate screenshots; onDestroy clears it.
 */
package com.dradenor.yike.screen.plugin.video;

import android.graphics.Bitmap;

import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.FlowLogger;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.Logger11;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.streamplayer.LivePlayerCallback;
import com.dradenor.yike.screen.lcs.delay.MessageDelayManager;
import com.dradenor.yike.screen.plugin.video.input.VideoPlayerRequester;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class VideoPlayerEvent implements LivePlayerCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read and cleared only inside the Runnable that onLivePlay posts to the plugin handler, so
     * the first such Runnable to run reports code 10003 and LIVE_PLAYER_START and each later one
     * reports 10009 and LIVE_PLAYER_BUFFER_FULL.
     */
    private boolean firstStart = true;
    private ScreenVideoPlayerPlugin videoPlayerPlugin;
    private VideoPlayerRequester videoPlayerRequester;
    private VideoPluginInfo mainData;
    /**
     * Held weakly so this callback object does not keep a destroyed activity reachable; callers
     * check get() against null before using it.
     */
    private WeakReference<LiveBaseActivity> mActivityReference;

    public VideoPlayerEvent(ScreenVideoPlayerPlugin videoPlayerPlugin, VideoPluginInfo mainData, VideoPlayerRequester videoPlayerRequester, LiveBaseActivity activity) {
        this.videoPlayerPlugin = videoPlayerPlugin;
        this.videoPlayerRequester = videoPlayerRequester;
        this.mainData = mainData;
        this.mActivityReference = new WeakReference<>(activity);
    }

    private void switchBufferingView(final boolean isShow) {
        // Does nothing when the plugin is null or the activity is gone; otherwise the show or hide
        // runs on the activity's UI thread, where Android views must be changed.
        if (!PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79627, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && null != videoPlayerPlugin && mActivityReference.get() != null) {
            mActivityReference.get().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    // When a hotfix patch reports the call as supported, PatchProxy has handled it
                    // and the body is skipped; the same guard opens each callback here.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79633, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (!isShow) {
                        videoPlayerPlugin.dismissBufferingView();
                        return;
                    }
                    videoPlayerPlugin.showBufferingView();
                }
            });
        }
    }

    @Override
    public void onFirstFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.debug("live player first render video ");
    }

    @Override
    public void onLiveConnected(final int data) {
        if (PatchProxy.proxy(new Object[]{new Integer(data)}, this, changeQuickRedirect, false, 79618, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.debug("live onLiveConnected -- delay " + data);
        // data is the connect delay; every notifyStudentCDNLog call in this class passes
        // cdnDotSwitch == 1 as the flag except onBufferAnalysis, which passes true.
        videoPlayerPlugin.notifyStudentCDNLog(10002, data, mainData.cdnDotSwitch == 1);
        StatisticsBase.onNlogStatEvent("LIVE_CONNECTED", new String[]{"cost", data + "", "lesson_id", mainData.lessonId + "", "uid", LiveCommonHelper.getInstance().getUid3() + "", "cdn", ScreenVideoPlayerPlugin.mStreamUrl});
    }

    @Override
    public void onLiveConnectFailed(final int data, int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(data), new Integer(errorCode)}, this, changeQuickRedirect, false, 79623, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.debug("live VideoPlayerEvent.onLiveConnectFailed ");
        switchBufferingView(false);
        videoPlayerPlugin.notifyStudentCDNLog(10004, data, mainData.cdnDotSwitch == 1);
        StatisticsBase.onNlogStatEvent("LIVE_CONNECT_FAIL"
                , new String[]{"cost", data + "", "lesson_id", mainData.lessonId + "", "uid", LiveCommonHelper.getInstance().getUid3() + "", "cdn", ScreenVideoPlayerPlugin.mStreamUrl});
        // With no plugin handler no line change is scheduled; each failure posts its own
        // changeCDNLine(true, 4) 3000 ms later, so repeated failures queue repeated changes.
        if (videoPlayerPlugin.mHandler != null) {//没有播放成功 前端主动切线
            videoPlayerPlugin.mHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79632, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    videoPlayerPlugin.changeCDNLine(true, 4);
                }
            }, 3000);
        }
    }

    @Override
    public void onLiveBuffering() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.debug("live VideoPlayerEvent.onLiveBuffering ");
        // Shows the buffering view, then logs code 10008 with a zero cost and opens the
        // weak-network dialog on every buffering callback.
        switchBufferingView(true);
        StatisticsBase.onNlogStatEvent("LIVE_PLAYER_BUFFER_EMPTY",
                new String[]{"lesson_id", mainData.lessonId + "", "uid", LiveCommonHelper.getInstance().getUid3() + "", "cdn", ScreenVideoPlayerPlugin.mStreamUrl});
        videoPlayerPlugin.notifyStudentCDNLog(10008, 0, mainData.cdnDotSwitch == 1);
        videoPlayerPlugin.showNetWeakDialog();
    }

    @Override
    public void onLiveDisconnect(final int data) {
        if (PatchProxy.proxy(new Object[]{new Integer(data)}, this, changeQuickRedirect, false, 79621, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.debug("live VideoPlayerEvent.onLiveDisconnect ");
        // The spinner is hidden at once; the toast, stop and reconnect run later in a Runnable on
        // the plugin handler, in order with its other posted work.
        switchBufferingView(false);
        StatisticsBase.onNlogStatEvent("LIVE_DISCONNECT", new String[]{"lesson_id", mainData.lessonId + "", "uid", LiveCommonHelper.getInstance().getUid3() + "", "cdn", ScreenVideoPlayerPlugin.mStreamUrl});
        videoPlayerPlugin.notifyStudentCDNLog(10006, 0, mainData.cdnDotSwitch == 1);
        //直播断流,重连
        if (videoPlayerPlugin.mHandler != null) {

            videoPlayerPlugin.mHandler.post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79630, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtils.showShortToast("视频断开连接");
                    videoPlayerPlugin.resetWeakData();


                    videoPlayerPlugin.stop("disconnect");
                    // getLessonStatus() is read when the Runnable runs, after stop; for any other
                    // status the stream stays stopped.
                    if (videoPlayerPlugin.getLessonStatus() == 1) {
                        if (videoPlayerPlugin.mHandler != null) {//只有在上课的时候才重连， 其他时候断流不做处理
                            videoPlayerPlugin.mHandler.postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79631, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Same 3000 ms wait as after a failed connection, but with 6
                                    // instead of 4 as the second argument.
                                    videoPlayerPlugin.changeCDNLine(true, 6);
                                }
                            }, 3000);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onLiveCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.debug("live VideoPlayerEvent.onLiveCompleted ");
        // Only hides the buffering view; unlike a disconnect, completion schedules no reconnect.
        switchBufferingView(false);
    }

    @Override
    public void onLivePlay(final int data, final int videoWidth, final int videoHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(data), new Integer(videoWidth), new Integer(videoHeight)}, this, changeQuickRedirect, false, 79619, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.debug("live VideoPlayerEvent.onLivePlay width " + videoWidth + "height " + videoHeight);
        switchBufferingView(false);
        //开始播放 如果有缓存，走缓存
        videoPlayerPlugin.updateStreamPlayerMaxBuf(MessageDelayManager.getInstance().getDelayTimeSecond(), "onLivePlay");
        if (videoPlayerPlugin.mHandler != null) {

            // data, videoWidth and videoHeight are final so this Runnable can capture them.
            videoPlayerPlugin.mHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79629, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The pull-success and enter-room success events are sent on every play, not
                    // only the first.
                    LiveStatEvents2.reportEvent(LiveStatEvents2.pullSuccessEvent, mainData.courseId, mainData.lessonId, "isSuccess", "1", "isNew", "1");

                    FlowLogger.info("进教室拉流成功_VideoPlayerEvent firstStart=" + firstStart);
                    EnterRoomRateReporter.reportEnterRoomSuccess(mainData.courseId, mainData.lessonId, 1, "进教室拉流成功");
                    // The two checks on firstStart are opposite, so exactly one branch runs per
                    // call: a first play with data 850 sends 10003 with 850, and a later play
                    // after buffering sends 10009 with its own data.
                    if (firstStart) {
                        Logger11.debug("VideoPlayerEvent.onLivePlay updateLessonStatus 1");
                        videoPlayerPlugin.notifyStudentCDNLog(10003, data, mainData.cdnDotSwitch == 1);
                        StatisticsBase.onNlogStatEvent("LIVE_PLAYER_START", new String[]{"cost", String.valueOf(data), "lesson_id", mainData.lessonId + "", "uid", LiveCommonHelper.getInstance().getUid3() + "", "cdn", ScreenVideoPlayerPlugin.mStreamUrl});
                    }

                    if (!firstStart) {
                        videoPlayerPlugin.notifyStudentCDNLog(10009, data, mainData.cdnDotSwitch == 1);
                        StatisticsBase.onNlogStatEvent("LIVE_PLAYER_BUFFER_FULL", new String[]{"cost", String.valueOf(data), "lesson_id", mainData.lessonId + "", "uid", LiveCommonHelper.getInstance().getUid3() + "", "cdn", ScreenVideoPlayerPlugin.mStreamUrl});
                    }
                    firstStart = false;
                    // The player size is handed to the plugin last, after all reports for this
                    // play.
                    videoPlayerPlugin.updateLivePlay(videoWidth, videoHeight);
                }
            });
        }
    }

    @Override
    public void onBufferAnalysis(int watermarkCode, String statLog) {
        // Unlike the other callbacks, this one returns early when the plugin is null.
        if (PatchProxy.proxy(new Object[]{new Integer(watermarkCode), statLog}, this, changeQuickRedirect, false, 79626, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported || null == videoPlayerPlugin) {
            return;
        }
        Logger11.debug("buffer Analysis   videoPlayerEvent" + statLog);
        // The watermark code itself is forwarded as the CDN log code, together with the raw stat
        // text.
        videoPlayerPlugin.notifyStudentCDNLog(watermarkCode, 0, true, statLog);
    }

    @Override
    public void onScreenshot(int width, int height, byte[] data) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), data}, this, changeQuickRedirect, false, 79625, new Class[]{Integer.TYPE, Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.debug("live VideoPlayerEvent.onScreenshot  width " + width + " height " + height);
        try {
            LiveBaseActivity activity = mActivityReference.get();
            if (activity != null) {
                // RGB_565 uses 2 bytes per pixel, so data must hold at least width * height * 2
                // bytes; 640x360 needs 460800, and a shorter array makes copyPixelsFromBuffer
                // throw into the catch below.
                Bitmap bitmap = Bitmap.createBitmap
                        (width, height, Bitmap.Config.RGB_565);
                ByteBuffer buffer = ByteBuffer.wrap(data);
                bitmap.copyPixelsFromBuffer(buffer);
                // The frame is paired with the plugin's media timestamp read at conversion time.
                videoPlayerRequester.screenShot(bitmap, videoPlayerPlugin.getCurrentMediaTimeStamp());
            }

        } catch (Exception e) {
            // Any failure, such as a null array or a zero size, is logged and the screenshot is
            // dropped.
            e.printStackTrace();
            Logger11.error(e.getMessage(), e);
        }
    }

    /**
     * activity destroy
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mActivityReference != null) {
            // After clearing, switchBufferingView and onScreenshot do nothing, while the other
            // callbacks still reach the plugin.
            mActivityReference.clear();
        }
    }
}
