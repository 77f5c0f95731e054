package com.baidu.homework.activity.web.actions.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.ConfigKey2;
import com.baidu.media.ConfigStore2;
import com.baidu.media.AppContext2;
import com.baidu.media.Logger3;
import com.baidu.media.VideoConfig;
import com.baidu.media.ZmsAudioPlayer2;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.engine_stream.ZmsEngine;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Held as a lazily created singleton, so the two player maps, the current speed and the stream
 * state are shared by every caller of getInstance.
 */
public class AudioPlayer {

    /**
     * Consulted by every PatchProxy.proxy call in this class and its anonymous listeners; when
     * proxy reports isSupported, the method returns proxy.result (or just returns) and its own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag for the delayed-release path, so its messages about config resolution, muting and
     * release can be filtered apart from the per-call tags used elsewhere.
     */
    private static final String AUDIO_RELEASE_DELAY_LOG_TAG = "AUDIO_RELEASE_DELAY";

    /**
     * Assigned only in getInstance and never cleared, so the player state lives as long as the
     * process.
     */
    private static AudioPlayer instance;

    /*日志*/
    Logger3 log = new Logger3("AudioPlayer", true);

    /*Activity*/
    private WeakReference<Activity> mActivityRef;

    /* 当前速度 */
    private double mCurrentSpeed = 1.0;

    private Map<String, MediaPlayer> netMediaPlayerMap  = new HashMap<>();
    /**
     * Raw-resource players, keyed by the name passed in (for example "ding.mp3", or "ding.mp3"
     * plus meetingUrl), not by the resource id.
     */
    private Map<String, MediaPlayer> rawSoundPoolMap  = new HashMap<>();
    /**
     * Players already scheduled for a delayed release. Weak keys let a released player drop out
     * once nothing else references it; membership stops releaseMediaPlayer from handling the same
     * player twice. Access is synchronized on the set itself.
     */
    private final Set<MediaPlayer> delayedReleasePlayers = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Delayed releases are posted here, so they run on the main thread whatever thread asked for
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stream controller created by initZmsVideoPlayer; it stays null until then, which is why
     * every stream branch checks it before use.
     */
    private ZmsAudioPlayer2 zybAudioController;
    /**
     * Set true or false only by the controller's running-event callbacks; it stays false if the
     * engine never reports.
     */
    private boolean zmsEngineInited;
    /**
     * Copied from initZmsVideoPlayer; the stream route needs both this and zmsEngineInited.
     */
    private boolean isMeetingMode;
    /**
     * courseId and lessonId are stored by initZmsVideoPlayer; lessonId also feeds the VideoConfig
     * built there.
     */
    private long courseId;
    private long lessonId;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AudioPlayer getInstance() { //单例
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4801, new Class[0], AudioPlayer.class);
        if (proxy.isSupported) {
            return (AudioPlayer) proxy.result;
        }
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the way to obtain the player.
     */
    private AudioPlayer() {

    }

    /*********************************
     *  播放相关
     ********************************/

    /**
     * 播放音频--网络或raw
     */
    public void startPlay(Activity activity, String audioName,
            boolean loop, int position, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, audioName, new Byte(loop ? (byte) 1 : (byte) 0), new Integer(position), callback}, this, changeQuickRedirect, false, 4802, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log.i("","startPlay audioName= "+audioName);
        // TextUtils.isEmpty also covers null, which keeps isNetLink below from calling startsWith
        // on a null name.
        if (TextUtils.isEmpty(audioName)) {return;}
        if (isNetLink(audioName)){//网络
            startNetPlay(activity,audioName,loop,position,callback,audioName.startsWith("file://"));
        }else {
            startRawPlay(activity,audioName,loop,position,callback);
        }
    }

    /**
     * 直接播放--所有地址播放 统一命令名字
     */
    public void startPlay(Activity activity, String audioName,
            boolean loop, int position, String meetingUrl, HybridWebView.ReturnCallback callback){
        if (PatchProxy.proxy(new Object[]{activity, audioName, new Byte(loop ? (byte) 1 : (byte) 0), new Integer(position), meetingUrl, callback}, this, changeQuickRedirect, false, 4803, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the only assignment of mActivityRef; until this overload runs, every stream
        // check sees null and falls back to MediaPlayer.
        this.mActivityRef = new WeakReference<>(activity);
        // 实时音频播放器可用就用实时音频播放
        if (zmsEngineInited && isMeetingMode && activity instanceof LiveBaseActivity) {
            startNetPlayByZms(activity, audioName, loop, position, meetingUrl, callback);
            return;
        }
        log.i("","startPlay audioName= "+audioName);
        if (TextUtils.isEmpty(audioName)) {return;}
        if (TextUtils.isEmpty(meetingUrl)){
            if (isNetLink(audioName)){
                startNetPlay(activity,audioName,loop,position,callback,audioName.startsWith("file://"));// 播放网络链接
            }else {
                startRawPlay(activity,audioName,loop,position,callback);//播放本地资源apk->raw的
            }
        }else {
            if (isNetLink(audioName)){
                startNetPlay(activity,audioName,loop,position,meetingUrl,callback,audioName.startsWith("file://"));
            }else {
                startRawPlay(activity,audioName,loop,position,meetingUrl,callback);

            }
        }

    }

    /**
     * 实时播放音频
     */
    private void startNetPlayByZms(Activity activity, String url, boolean loop, int position, String callbackName, HybridWebView.ReturnCallback callback) {
        // Hands the request to the stream controller and sends no success reply itself; the page
        // callback goes to the controller's startPlay. With a null controller nothing is sent. An
        // exception from startPlay is turned into a 404 "startAudio" reply through the
        // controller's invokeCallback rather than retCode.
        if (PatchProxy.proxy(new Object[]{activity, url, new Byte(loop ? (byte) 1 : (byte) 0), new Integer(position), callbackName, callback}, this, changeQuickRedirect, false, 4806, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (zybAudioController != null) {
                log.i("meeting", "startNetPlayByZms");
                zybAudioController.startPlay(url, loop, position, callback);
            }
        } catch (Exception ex) {
            if (zybAudioController != null) {
                zybAudioController.invokeCallback(404, "startAudio", url, null, callback);
            }
        }
    }

    /**
     * 暂停所有音频
     */
    public void pauseAudio() {
        // Pauses everything: through pauseAll on the controller when the stream route is active,
        // otherwise by walking both player maps. Neither path sends a reply.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log.i("","startPlay pauseAudio ");
        // Same four-part test used by the other commands: engine ready, meeting mode, an activity
        // recorded, and that activity still alive and a LiveBaseActivity. A collected activity
        // makes get() return null, so instanceof fails and MediaPlayer is used.
        if (zmsEngineInited && isMeetingMode && mActivityRef != null && mActivityRef.get() instanceof LiveBaseActivity) {
            if (zybAudioController != null) {
                zybAudioController.pauseAll();
            }
        } else {
            pauseAllAudio(netMediaPlayerMap);
            pauseAllAudio(rawSoundPoolMap);
        }
    }

    /**
     * 播放所有音频
     */
    public void playAudio() {
        // Counterpart of pauseAudio: resumeAll on the controller, or resume for each entry in both
        // maps, with no reply either way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log.i("","startPlay playAudio ");
        if (zmsEngineInited && isMeetingMode && mActivityRef != null && mActivityRef.get() instanceof LiveBaseActivity) {
            if (zybAudioController != null) {
                zybAudioController.resumeAll();
            }
        } else {
            playAllAudio(netMediaPlayerMap);
            playAllAudio(rawSoundPoolMap);
        }
    }

    /**
     * 关闭当前音频
     */
    public void closeAudio(String url, String meetingUrl, HybridWebView.ReturnCallback callback) {
        // Stops one audio and attempts a 200 or 404 reply named "closeAudio" on every path. On the
        // stream route stopStream decides the code; otherwise the work goes to one of the two
        // close overloads.
        if (PatchProxy.proxy(new Object[]{url, meetingUrl, callback}, this, changeQuickRedirect, false, 4818, new Class[]{String.class, String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (zmsEngineInited && isMeetingMode && mActivityRef != null && mActivityRef.get() instanceof LiveBaseActivity) {
            if (zybAudioController != null) {
                // The url goes to stopStream unchanged; meetingUrl plays no part on the stream
                // route.
                if (zybAudioController.stopStream(url)) {
                    retCode(200, "closeAudio", url, null, callback);
                } else {
                    retCode(404, "closeAudio", url, null, callback);
                }
            } else {
                retCode(404, "closeAudio", url, null, callback);
            }
            return;
        }
        // Without meetingUrl the player is looked up by url alone; with one, by url plus
        // meetingUrl, matching how startPlay stored it.
        if (TextUtils.isEmpty(meetingUrl)) {
            close(url, callback);
        } else {
            close(url, meetingUrl, callback);
        }
    }

    /**
     * 暂停播放
     */
    public void pause(String audioName, HybridWebView.ReturnCallback callback) {
        // Pauses one audio and replies 200 or 404 named "pauseAudio". The MediaPlayer lookup uses
        // audioName unchanged as the map key, so it matches players started without a meetingUrl,
        // or any key handed back by pauseAllAudio.
        if (PatchProxy.proxy(new Object[]{audioName, callback}, this, changeQuickRedirect, false, 4827, new Class[]{String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (zmsEngineInited && isMeetingMode && mActivityRef != null && mActivityRef.get() instanceof LiveBaseActivity) {
            if (zybAudioController != null) {
                if (zybAudioController.pauseStream(audioName)) {
                    retCode(200, "pauseAudio", audioName, null, callback);
                    log.e("pause", "AudioPlayer.pause url=[" + audioName + "]");
                } else {
                    retCode(404, "pauseAudio", audioName, null, callback);
                    log.e("pause", "AudioPlayer.pause failed url=[" + audioName + "]");
                }
            } else {
                retCode(404, "pauseAudio", audioName, null, callback);
                log.e("pause", "AudioPlayer.pause failed url=[" + audioName + "]");
            }
            return;
        }
        // A 404 here covers both a missing player and a pause call that threw
        // IllegalStateException.
        if (isNetLink(audioName)) {
            if (pausePlayer(audioName, getNetInstance(audioName), callback)) {
                retCode(200, "pauseAudio", audioName, null, callback);
                log.e("pause", "AudioPlayer.pause url=[" + audioName + "]");
            } else {
                retCode(404, "pauseAudio", audioName, null, callback);
                log.e("pause", "AudioPlayer.pause failed url=[" + audioName + "]");
            }
        } else if (pausePlayer(audioName, getRawInstance(audioName), callback)) {
            retCode(200, "pauseAudio", audioName, null, callback);
            log.e("pause", "AudioPlayer.pause raw=[" + audioName + "]");
        } else {
            retCode(404, "pauseAudio", audioName, null, callback);
            log.e("pause", "AudioPlayer.pause failed raw=[" + audioName + "]");
        }
    }

    /**
     * Pauses each entry of the given map by passing its key back to pause with a null callback, so
     * no replies go out; keys for which NoResumeHandle.INSTANCE.noNeedResume returns true are
     * skipped. Network keys keep their http, https or file prefix even with meetingUrl appended,
     * and raw keys never start with one, so pause picks the same map the key came from. pause
     * leaves the map unchanged, so the iteration is not disturbed by it.
     */
    public void pauseAllAudio(Map<String, MediaPlayer> players) {
        if (PatchProxy.proxy(new Object[]{players}, this, changeQuickRedirect, false, 4843, new Class[]{Map.class}, Void.TYPE).isSupported || players == null || players.size() <= 0) {
            return;
        }
        for (Map.Entry<String, MediaPlayer> entry : players.entrySet()) {
            MediaPlayer value = entry.getValue();
            String audioUrl = entry.getKey();
            if (!NoResumeHandle.INSTANCE.noNeedResume(audioUrl)) {
                pause(audioUrl, null);
            }
        }
    }

    /**
     * 播放暂停了的音频
     */
    public void resume(String audioName, HybridWebView.ReturnCallback callback) {
        // Restarts a paused audio with start() and replies 200 or 404 named "resumeAudio"; routing
        // and key lookup mirror pause.
        if (PatchProxy.proxy(new Object[]{audioName, callback}, this, changeQuickRedirect, false, 4840, new Class[]{String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (zmsEngineInited && isMeetingMode && mActivityRef != null && mActivityRef.get() instanceof LiveBaseActivity) {
            if (zybAudioController != null) {
                if (zybAudioController.resumeStream(audioName)) {
                    retCode(200, "resumeAudio", audioName, null, callback);
                    log.e("resume", "AudioPlayer.resume url=[" + audioName + "]");
                } else {
                    retCode(404, "resumeAudio", audioName, null, callback);
                    log.e("resume", "AudioPlayer.resume failed url=[" + audioName + "]");
                }
            } else {
                retCode(404, "resumeAudio", audioName, null, callback);
                log.e("resume", "AudioPlayer.resume failed url=[" + audioName + "]");
            }
        } else if (isNetLink(audioName)) {
            if (resumePlayer(audioName, getNetInstance(audioName), callback)) {
                retCode(200, "resumeAudio", audioName, null, callback);
                log.e("resume", "AudioPlayer.resume url=[" + audioName + "]");
            } else {
                retCode(404, "resumeAudio", audioName, null, callback);
                log.e("resume", "AudioPlayer.resume failed url=[" + audioName + "]");
            }
        } else if (resumePlayer(audioName, getRawInstance(audioName), callback)) {
            retCode(200, "resumeAudio", audioName, null, callback);
            log.e("resume", "AudioPlayer.resume raw=[" + audioName + "]");
        } else {
            retCode(404, "resumeAudio", audioName, null, callback);
            log.e("resume", "AudioPlayer.resume failed raw=[" + audioName + "]");
        }
    }

    /**
     * Resumes each entry of the map through resume with no callback, applying the same
     * noNeedResume filter as pauseAllAudio; a null or empty map returns at once.
     */
    public void playAllAudio(Map<String, MediaPlayer> players) {
        if (PatchProxy.proxy(new Object[]{players}, this, changeQuickRedirect, false, 4845, new Class[]{Map.class}, Void.TYPE).isSupported || players == null || players.size() <= 0) {
            return;
        }
        for (Map.Entry<String, MediaPlayer> entry : players.entrySet()) {
            MediaPlayer value = entry.getValue();
            String audioUrl = entry.getKey();
            if (!NoResumeHandle.INSTANCE.noNeedResume(audioUrl)) {
                resume(audioUrl, null);
            }
        }
    }

    /**
     * 停止播放某个音频
     */
    public void close(String audioName, HybridWebView.ReturnCallback callback) {
        // Closes the player stored under audioName with no meetingUrl suffix, releasing it before
        // removing it from the map. The entry is removed only when closeNet or closeRaw returns
        // true, which needs a non-empty name and an existing player. Replies 200 or 404 named
        // "closeAudio"; unlike closeAudio, this method does not consider the stream route.
        if (PatchProxy.proxy(new Object[]{audioName, callback}, this, changeQuickRedirect, false, 4819, new Class[]{String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log.i("","startPlay close audioName "+audioName);
        if (isNetLink(audioName)){
            if(closeNet(audioName, getNetInstance(audioName),callback)){
                if (netMediaPlayerMap.containsKey(audioName)){//先关闭再移除吧
                    netMediaPlayerMap.remove(audioName);
                }
                retCode(200,"closeAudio",audioName,null,callback);

            }else{
                retCode(404,"closeAudio",audioName,null,callback);
            }
        }else{
            if(closeRaw(audioName, getRawInstance(audioName),callback)){
                if (rawSoundPoolMap.containsKey(audioName)){//先关闭再移除吧
                    rawSoundPoolMap.remove(audioName);
                }
                retCode(200,"closeAudio",audioName,null,callback);
            }else{
                retCode(404,"closeAudio",audioName,null,callback);
            }
        }
    }

    /**
     * 停止所有任务
     */
    public void closeAll(HybridWebView.ReturnCallback callback) {
        // Stops every audio. On the stream route it calls stopStream with an empty string and
        // sends no reply. Otherwise it releases each player in both maps, empties them, and sends
        // one 403 reply with an empty url for each map that had entries, so the page gets zero,
        // one or two replies; NoResumeHandle is cleared afterwards.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4824, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log.i("", "startPlay closeAll audio ");
        if (zmsEngineInited && isMeetingMode && mActivityRef != null && (mActivityRef.get() instanceof LiveBaseActivity)) {
            if (zybAudioController != null) {
                zybAudioController.stopStream("");
            }
        } else {
            if (netMediaPlayerMap != null && netMediaPlayerMap.size() > 0) {
                for (Map.Entry<String, MediaPlayer> entry : netMediaPlayerMap.entrySet()) {
                    MediaPlayer mediaPlayer = entry.getValue();
                    // closeNet only releases the player; the map is emptied in one step after the
                    // loop, which keeps the entry-set iteration free of removals.
                    closeNet(entry.getKey(), mediaPlayer, callback);
                }
                netMediaPlayerMap.clear();
                retInterrupt("", callback);
            }
            if (rawSoundPoolMap != null && rawSoundPoolMap.size() > 0) {
                for (Map.Entry<String, MediaPlayer> entry : rawSoundPoolMap.entrySet()) {
                    MediaPlayer mediaPlayer = entry.getValue();
                    closeRaw(entry.getKey(), mediaPlayer, callback);
                }
                rawSoundPoolMap.clear();
                retInterrupt("", callback);
            }
            NoResumeHandle.INSTANCE.clear();
        }
    }

    /**
     * 净空播放
     */
    private boolean closeNet(String audioName,
            MediaPlayer player, HybridWebView.ReturnCallback callback) {
        // Releases the given player, possibly after a delay, and returns true; for an empty name
        // or a null player it returns false and touches nothing. It never changes the map, so
        // removal is left to the caller.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{audioName, player, callback}, this, changeQuickRedirect, false, 4825, new Class[]{String.class, MediaPlayer.class, HybridWebView.ReturnCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        log.i("","startPlay closeNet url "+audioName);
        if (TextUtils.isEmpty(audioName)||player == null) {//判空
            return false;
        }else{
            releaseMediaPlayer(player);
            return true;
        }
    }

    /**
     * 净空播放
     */
    private boolean closeRaw(String audioName,
            MediaPlayer player, HybridWebView.ReturnCallback callback) {
        // Applies the same checks and release as closeNet to a raw player, and likewise leaves the
        // map to the caller.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{audioName, player, callback}, this, changeQuickRedirect, false, 4826, new Class[]{String.class, MediaPlayer.class, HybridWebView.ReturnCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        log.i("","startPlay closeRaw url "+audioName);
        if (TextUtils.isEmpty(audioName)||player == null) {//判空
            return false;
        }else{
            releaseMediaPlayer(player);
            return true;
        }
    }

    /**
     * 暂停播放器
     */
    private boolean pausePlayer(String audioName,
            MediaPlayer player, HybridWebView.ReturnCallback callback) {
        // Returns true when pause() returns normally. An IllegalStateException is logged and
        // turned into false so the caller can answer 404; other runtime exceptions are not caught
        // here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{audioName, player, callback}, this, changeQuickRedirect, false, 4829, new Class[]{String.class, MediaPlayer.class, HybridWebView.ReturnCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        log.i("","startPlay pausePlayer url "+audioName);
        if (TextUtils.isEmpty(audioName)||player == null) { return false;}//判空
        try {
            player.pause();//不一定执行百分百
            return true;
        }catch (IllegalStateException e) {
            e.printStackTrace();
            log.e("pause", "调用pause方法失败，状态非法: " + e.getMessage());
            return false;
        }
    }

    /**
     * Calls start(), which on a paused MediaPlayer continues from the paused position; an
     * IllegalStateException gives false, so the caller answers 404.
     */
    private boolean resumePlayer(String audioName,
            MediaPlayer player, HybridWebView.ReturnCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{audioName, player, callback}, this, changeQuickRedirect, false, 4841, new Class[]{String.class, MediaPlayer.class, HybridWebView.ReturnCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        log.i("","startPlay resumePlayer url "+audioName);
        if (TextUtils.isEmpty(audioName)||player == null) { return false;}//判空
        try {
            player.start();//不一定执行百分百
            return true;
        }catch (IllegalStateException e) {
            e.printStackTrace();
            log.e("resume", "调用resume方法失败，状态非法: " + e.getMessage());
            return false;
        }
    }

    /**
     * 回调结果
     */
    private void retCode(int code, String name, String audioName, JSONObject data,
            HybridWebView.ReturnCallback callback) {
        // Builds the reply for the page and calls the callback synchronously; a null callback
        // makes it a no-op. Shape: {"code", "name", "url", "data"}, with name and url left out
        // when empty. For example, retCode(404, "pauseAudio", "a.mp3", null, cb) sends
        // {"code":404,"name":"pauseAudio","url":"a.mp3"}.
        if (PatchProxy.proxy(new Object[]{new Integer(code), name, audioName, data, callback}, this, changeQuickRedirect, false, 4828, new Class[]{Integer.TYPE, String.class, String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback == null) {return;}
        try {
            JSONObject object = new JSONObject();
            // Codes sent in this class: 200 for accepted or started, 202 for playback completed,
            // 403 for cut off by closeAll, 404 for not found or failed, and 500 for a player
            // error.
            object.put("code", code);

            if (!TextUtils.isEmpty(name)) {
                object.put("name", name);
            }
            if (!TextUtils.isEmpty(audioName)) {
                object.put("url", audioName);
            }

            // org.json removes a key when put is given a null value, so data is absent from the
            // reply when null.
            object.put("data", data);
            callback.call(object);
            log.e("callback", "回调内容" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startNetPlay(final Activity activity,
            final String audioName, final boolean loop, final int position,
            final HybridWebView.ReturnCallback callback, boolean isLocalVideo) {
        if (PatchProxy.proxy(new Object[]{activity, audioName, new Byte(loop ? (byte) 1 : (byte) 0), new Integer(position), callback, new Byte(isLocalVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4804, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, HybridWebView.ReturnCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        log.i("","startNetPlay url= "+audioName);
        MediaPlayer player=null;
        try {
            //播放器不为空 mediaplayer 复用之前的链接
            if (netMediaPlayerMap!=null&&netMediaPlayerMap.containsKey(audioName)){
                player = netMediaPlayerMap.get(audioName);
                log.i("","startNetPlay 复用之前的播放器 ");
                if (player!=null){
                    // For example, position 5000 on a playing player just seeks to 5000 ms.
                    // Position 0, or a paused or finished player, rebuilds the player, so playback
                    // restarts from the beginning.
                    if (position > 0 && player.isPlaying()) {
                        player.seekTo(position);
                        log.i("","startNetPlay seekTo position "+position);
                        return;
                    }else{
                        // Releasing before creating the replacement stops the old player from
                        // sounding alongside the new one stored under the same key.
                        releaseMediaPlayer(player);
                        netMediaPlayerMap.remove(audioName);
                    }
                }
            }
            log.i("","startNetPlay 创建播放器 ");
            player = new MediaPlayer();
            // reset on a new MediaPlayer leaves it in the Idle state that setDataSource expects.
            player.reset();
            if (isLocalVideo) {
                player.setDataSource(activity, Uri.parse(audioName));
            } else {
                player.setDataSource(audioName);
            }
            player.setLooping(loop);
            player.prepareAsync();
            // Stored before the listeners are attached, so the error and completion handlers find
            // this key when they remove it.
            netMediaPlayerMap.put(audioName, player);

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPrepared(MediaPlayer mp) {
                    if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 4849, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    log.i("","startNetPlay onPrepared  "+position);
                    // position is in milliseconds and applied only when positive, unlike the raw
                    // path, which seeks unconditionally.
                    if(position>0){
                        mp.seekTo(position);
                    }
                    try {
                        // Applies the last recorded speed, so a new player matches earlier speed
                        // calls; an exception here is only logged and playback starts anyway.
                        mp.setPlaybackParams(mp.getPlaybackParams().setSpeed((float) mCurrentSpeed));
                    }catch (Exception e) {
                        log.e("startNetPlay","异常信息1："+Log.getStackTraceString(e));
                    }
                    // The 200 reply follows start, so the page hears of the start only once
                    // preparation has finished.
                    mp.start();
                    retCode(200, "startAudio", audioName, null, callback);
                }
            });

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onError(MediaPlayer mediaPlayer, int errorCode, int errorExtra) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(errorCode), new Integer(errorExtra)}, this, changeQuickRedirect, false, 4856, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    // Reports 500, releases the failed player and drops its map entry. Returning
                    // true marks the error as handled, so MediaPlayer does not go on to call the
                    // completion listener.
                    retCode(500, "startAudio", audioName, null, callback);
                    releaseMediaPlayer(mediaPlayer);
                    if (netMediaPlayerMap.containsKey(audioName)) {
                        netMediaPlayerMap.remove(audioName);
                    }
                    log.i("", "startNetPlay2 onError errorCode:" + errorCode + ",errorExtra:" + errorExtra);
                    return true;
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 4857, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Completion sends 202 and frees the player at once, so a later resume, seek
                    // or duration query for this name answers 404. With loop set, MediaPlayer
                    // stays started and this listener does not fire.
                    retCode(202, "startAudio", audioName, null, callback);
                    releaseMediaPlayer(mediaPlayer);
                    if (netMediaPlayerMap.containsKey(audioName)){
                        netMediaPlayerMap.remove(audioName);
                    }
                    log.i("","startNetPlay onCompletion  ");
                }
            });

        } catch (IOException e) {
            // The IOException can only come from setDataSource, which runs before the map put, so
            // there is no entry to remove; only the half-built player is released.
            if (player!=null){
                releaseMediaPlayer(player);
            }
            e.printStackTrace();
            retCode(404, "startAudio", audioName, null, callback);
            log.i("","startNetPlay happen IOException  "+ e.getMessage());
        }
    }

    /**
     * Reads the release-delay setting from ConfigStore2 on each call and lets
     * AudioReleaseDelayConfig.resolve match it against this device's SDK level, brand and
     * manufacturer. The resolved delay in milliseconds is returned and the whole decision is
     * logged. Any exception, from reading or resolving, yields 0, which releaseMediaPlayer treats
     * as releasing at once.
     */
    private long getMediaPlayerReleaseDelayMs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4813, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        try {
            String config = ConfigStore2.getString(ConfigKey2.audioReleaseDelayConfig);
            int sdkInt = Build.VERSION.SDK_INT;
            String brand = Build.BRAND;
            String manufacturer = Build.MANUFACTURER;
            AudioReleaseDelayConfig.MatchResult result = AudioReleaseDelayConfig.resolve(config, sdkInt, brand, manufacturer);
            log.i(AUDIO_RELEASE_DELAY_LOG_TAG, "event=release_condition sdk=" + sdkInt + " brand=" + brand + " manufacturer=" + manufacturer + " matched=" + result.isMatched() + " delayMs=" + result.getReleaseDelayMs() + " reason=" + result.getReason() + " rawConfig=" + config);
            return result.getReleaseDelayMs();
        } catch (Exception ex) {
            log.e(AUDIO_RELEASE_DELAY_LOG_TAG, "event=read_config_failed exception=" + Log.getStackTraceString(ex));
            return 0L;
        }
    }

    /**
     * Frees a player now or after the configured delay; null input is ignored. With a delay of 0
     * or less it calls reset and then release immediately. With a positive delay such as 300, it
     * marks the player, strips its listeners, mutes it, and posts release to the main thread 300
     * ms later. A player already marked is ignored, so a second close, error or completion for it
     * schedules nothing more.
     */
    private void releaseMediaPlayer(MediaPlayer player) {
        if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 4810, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported || player == null) {
            return;
        }
        final long delayMs = getMediaPlayerReleaseDelayMs();
        // Zero or negative delays, including the 0 returned on config errors, take the immediate
        // path.
        boolean shouldDelay = delayMs > 0L;

        // The check and the add happen under one lock, so two threads releasing the same player
        // cannot both pass the contains test.
        synchronized (delayedReleasePlayers) {
            if (delayedReleasePlayers.contains(player)) {
                return;
            }
            if (shouldDelay) {
                delayedReleasePlayers.add(player);
            }
        }

        // On the immediate path, exceptions from reset or release are printed and swallowed, so
        // the caller's cleanup goes on.
        if (!shouldDelay) {
            try {
                player.reset();
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            log.i("","startPlay audio releaseMediaPlayer");
            return;
        }

        log.i(AUDIO_RELEASE_DELAY_LOG_TAG, "event=delay_release_enter delayMs=" + delayMs);
        // The player stays alive during the delay; removing its listeners first keeps onError or
        // onCompletion from firing again and sending the page another reply.
        clearMediaPlayerListeners(player);
        try {
            // Muting keeps the player silent during the delay, since it is neither stopped nor
            // reset on this path.
            player.setVolume(0f, 0f);
        } catch (Exception ex) {
            log.e(AUDIO_RELEASE_DELAY_LOG_TAG, "event=mute_before_delay_failed exception=" + Log.getStackTraceString(ex));
        }

        boolean posted = mainHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4854, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                releaseMediaPlayerNow(player);
            }
        }, delayMs);
        // postDelayed returns false when the main looper's queue cannot take the message,
        // typically because it is exiting; release then happens inline.
        if (!posted) {
            releaseMediaPlayerNow(player);
        }
    }

    /**
     * Final release for the delayed path, with no reset first. The player stays in
     * delayedReleasePlayers, so a later releaseMediaPlayer on the same object returns early
     * instead of touching a released player.
     */
    private void releaseMediaPlayerNow(MediaPlayer player) {
        if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 4812, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            player.release();
            log.i(AUDIO_RELEASE_DELAY_LOG_TAG, "event=release_now_complete");
        } catch (Exception ex) {
            log.e(AUDIO_RELEASE_DELAY_LOG_TAG, "event=release_now_failed exception=" + Log.getStackTraceString(ex));
        }
    }

    /**
     * Clears eight listener slots, including the prepared, error and completion listeners set by
     * the start methods and the seek listener set by seekPlayer. An exception stops the remaining
     * calls and is only logged.
     */
    private void clearMediaPlayerListeners(MediaPlayer player) {
        if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 4811, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnSeekCompleteListener(null);
            player.setOnBufferingUpdateListener(null);
            player.setOnInfoListener(null);
            player.setOnVideoSizeChangedListener(null);
            player.setOnTimedTextListener(null);
        } catch (Exception ex) {
            log.e(AUDIO_RELEASE_DELAY_LOG_TAG, "event=clear_listeners_failed exception=" + Log.getStackTraceString(ex));
        }
    }

    /**
     * 开始播放音频--raw
     */
    private void startRawPlay(final Activity activity,
            final String audioName, final boolean loop, final int position,
            final HybridWebView.ReturnCallback callback) {
        // Plays a sound bundled as an R.raw resource. The text before the first dot of audioName
        // must equal an R.raw field name, for example "ding.mp3" maps to field "ding", and that
        // field's int value is the resource id; no match gives 404 at once. Reuse, replacement,
        // reply codes and listeners follow startNetPlay, except that onPrepared always seeks, even
        // to 0, and no speed is applied. Only IllegalAccessException and IOException are caught;
        // runtime exceptions reach the caller.
        if (PatchProxy.proxy(new Object[]{activity, audioName, new Byte(loop ? (byte) 1 : (byte) 0), new Integer(position), callback}, this, changeQuickRedirect, false, 4808, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log.i("","startRawPlay audioName= "+audioName);
        MediaPlayer player=null;
        int audio =0;
        try {
            boolean find=false;
            // split takes a regular expression, so the dot is escaped; a name with no dot is
            // matched whole.
            String[] tempList = audioName.split("\\.");
            // R.raw's fields are static, so getInt ignores its argument and returns the resource
            // id.
            Field[] audioFields = R.raw.class.getDeclaredFields();
            for (int index = 0; index < audioFields.length; index++) { // 遍历raw中的声音
                if (audioFields[index].getName().equals(tempList[0])) {
                    audio = audioFields[index].getInt(R.raw.class);
                    find = true;
                    break;
                }
            }

            if (find){
                if (rawSoundPoolMap!=null&&rawSoundPoolMap.containsKey(audioName)){
                    player=rawSoundPoolMap.get(audioName);
                    log.i("","startRawPlay 复用之前的播放器 ");
                    if (player!=null){
                        // Same reuse rule as the network path: only a positive position on a
                        // playing player keeps it.
                        if (position > 0 && player.isPlaying()) {
                            player.seekTo(position);
                            log.i("","startRawPlay seekTo position "+position);
                            return;
                        }else{
                            releaseMediaPlayer(player);
                            rawSoundPoolMap.remove(audioName);
                        }
                    }
                }
                log.i("","startRawPlay 创建播放器 ");
                player = new MediaPlayer();
                AssetFileDescriptor afd = activity.getResources().openRawResourceFd(audio);
                player.reset();
                try {
                    player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
                } catch (IOException e) {
                    afd.close();
                    throw e;
                }
                player.setLooping(loop);
                player.prepareAsync();
                rawSoundPoolMap.put(audioName, player);

                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 4863, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        log.i("","startRawPlay onPrepared  "+position);
                        // Raw playback seeks even for position 0, which simply starts at the
                        // beginning.
                        mediaPlayer.seekTo(position);
                        mediaPlayer.start();
                        retCode(200, "startAudio", audioName, null, callback);
                    }
                });

                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int errorCode, int errorExtra) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(errorCode), new Integer(errorExtra)}, this, changeQuickRedirect, false, 4864, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                        if (proxy.isSupported) {
                            return ((Boolean) proxy.result).booleanValue();
                        }
                        retCode(500, "startAudio", audioName, null, callback);
                        releaseMediaPlayer(mediaPlayer);
                        if (rawSoundPoolMap.containsKey(audioName)){
                            rawSoundPoolMap.remove(audioName);
                        }
                        log.i("","startRawPlay onError  ");
                        return true;
                    }
                });

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 4850, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        retCode(202, "startAudio", audioName, null, callback);
                        releaseMediaPlayer(mediaPlayer);
                        if (rawSoundPoolMap.containsKey(audioName)){
                            rawSoundPoolMap.remove(audioName);
                        }
                        log.i("","startRawPlay onCompletion  ");
                    }
                });
                // MediaPlayer leaves closing the descriptor to the caller and allows it once
                // setDataSource has returned, so closing here does not stop playback.
                afd.close();
            }else {
                // A name with no matching R.raw field fails here without creating a player.
                retCode(404, "startAudio", audioName, null, callback);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            if (player!=null){
                releaseMediaPlayer(player);
            }
            retCode(404, "startAudio", audioName, null, callback);
            log.i("","startRawPlay IllegalAccessException  "+ e.getMessage());
        }catch (IOException e) {
            if (player!=null){
                releaseMediaPlayer(player);
            }
            e.printStackTrace();
            retCode(404, "startAudio", audioName, null, callback);
            log.i("","startRawPlay IOException  "+ e.getMessage());
        }
    }

    /**
     * 关闭当前音频
     */
    public void close(String url, String meetingUrl, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{url, meetingUrl, callback}, this, changeQuickRedirect, false, 4820, new Class[]{String.class, String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log.i("", "startPlay close audioName " + url);
        String netUrl = url + meetingUrl;
        if (isNetLink(url)) {
            if (closeNet(url, getNetInstance(netUrl), callback)) {
                if (netMediaPlayerMap.containsKey(netUrl)) {
                    netMediaPlayerMap.remove(netUrl);
                }
                retCode(200, "closeAudio", url, null, callback);
            } else {
                retCode(404, "closeAudio", url, null, callback);
            }
            return;
        }
        // Names that are not links fall through to the raw map with the same combined key.
        if (closeRaw(url, getRawInstance(netUrl), callback)) {
            if (rawSoundPoolMap.containsKey(netUrl)) {
                rawSoundPoolMap.remove(netUrl);
            }
            retCode(200, "closeAudio", url, null, callback);
        } else {
            retCode(404, "closeAudio", url, null, callback);
        }
    }

    private void startNetPlay(final Activity activity,
            final String audioName, final boolean loop, final int position,
            final String meetingUrl, final HybridWebView.ReturnCallback callback, boolean isLocalVideo) {
        // Same as the other startNetPlay, but every map operation, including those in the
        // listeners, uses netUrl = audioName + meetingUrl, while replies still carry audioName.
        // The reuse test is written inverted here (position <= 0 or not playing means replace),
        // yet it selects the same cases.
        if (PatchProxy.proxy(new Object[]{activity, audioName, new Byte(loop ? (byte) 1 : (byte) 0), new Integer(position), meetingUrl, callback, new Byte(isLocalVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4805, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, String.class, HybridWebView.ReturnCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        log.i("", "startNetPlay url= " + audioName + ",audioId=" + meetingUrl);
        // Plain concatenation with no separator; startPlay sends empty or null meetingUrl values
        // to the other overload, so a real suffix is always present here.
        String netUrl = audioName + meetingUrl;
        MediaPlayer player = null;
        try {
            if (netMediaPlayerMap != null && netMediaPlayerMap.containsKey(netUrl)) {
                player = netMediaPlayerMap.get(netUrl);
                log.i("", "startNetPlay 复用之前的播放器 ");
                if (player != null) {
                    if (position <= 0 || !player.isPlaying()) {
                        releaseMediaPlayer(player);
                        netMediaPlayerMap.remove(netUrl);
                    } else {
                        player.seekTo(position);
                        log.i("", "startNetPlay seekTo position " + position);
                        return;
                    }
                }
            }
            log.i("", "startNetPlay 创建播放器 ");
            player = new MediaPlayer();
            player.reset();
            if (isLocalVideo) {
                player.setDataSource(activity, Uri.parse(audioName));
            } else {
                player.setDataSource(audioName);
            }
            player.setLooping(loop);
            player.prepareAsync();
            // Stored under the combined key, which the error and completion listeners below also
            // use when they remove the entry.
            netMediaPlayerMap.put(netUrl, player);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPrepared(MediaPlayer mp) {
                    if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 4858, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    log.i("", "startNetPlay onPrepared  " + position);
                    if (position > 0) {
                        mp.seekTo(position);
                    }
                    try {
                        mp.setPlaybackParams(mp.getPlaybackParams().setSpeed((float) mCurrentSpeed));
                    } catch (Exception e) {
                        log.e("startNetPlay", "异常信息2：" + Log.getStackTraceString(e));
                    }
                    mp.start();
                    retCode(200, "startAudio", audioName, null, callback);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onError(MediaPlayer mediaPlayer, int errorCode, int errorExtra) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(errorCode), new Integer(errorExtra)}, this, changeQuickRedirect, false, 4859, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    retCode(500, "startAudio", audioName, null, callback);
                    releaseMediaPlayer(mediaPlayer);
                    if (netMediaPlayerMap.containsKey(netUrl)) {
                        netMediaPlayerMap.remove(netUrl);
                    }
                    log.i("", "startNetPlay onError errorCode:" + errorCode + ",errorExtra:" + errorExtra);
                    return true;
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 4860, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    retCode(202, "startAudio", audioName, null, callback);
                    releaseMediaPlayer(mediaPlayer);
                    if (netMediaPlayerMap.containsKey(netUrl)) {
                        netMediaPlayerMap.remove(netUrl);
                    }
                    log.i("", "startNetPlay onCompletion  ");
                }
            });
        } catch (IOException e) {
            if (player != null) {
                releaseMediaPlayer(player);
            }
            e.printStackTrace();
            retCode(404, "startAudio", audioName, null, callback);
            log.i("", "startNetPlay happen IOException  " + e.getMessage());
        }
    }

    /**
     * 开始播放音频--raw
     */
    private void startRawPlay(final Activity activity,
            final String audioName, final boolean loop, final int position,
            final String meetingUrl, final HybridWebView.ReturnCallback callback) {
        // Raw-resource counterpart keyed by audioName + meetingUrl. The resource is still found
        // from audioName alone, so the same sound can be held once per meetingUrl.
        if (PatchProxy.proxy(new Object[]{activity, audioName, new Byte(loop ? (byte) 1 : (byte) 0), new Integer(position), meetingUrl, callback}, this, changeQuickRedirect, false, 4809, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log.i("","startRawPlay audioName= "+audioName);
        String netUrl =  audioName + meetingUrl;
        MediaPlayer player=null;
        int audio =0;
        try {
            boolean find=false;
            String[] tempList = audioName.split("\\.");
            Field[] audioFields = R.raw.class.getDeclaredFields();
            for (int index = 0; index < audioFields.length; index++) { // 遍历raw中的声音
                if (audioFields[index].getName().equals(tempList[0])) {
                    audio = audioFields[index].getInt(R.raw.class);
                    find = true;
                    break;
                }
            }

            if (find){
                if (rawSoundPoolMap!=null&&rawSoundPoolMap.containsKey(netUrl)){
                    player=rawSoundPoolMap.get(netUrl);
                    log.i("","startRawPlay 复用之前的播放器 ");
                    if (player!=null){
                        if (position > 0 && player.isPlaying()) {
                            player.seekTo(position);
                            log.i("","startRawPlay seekTo position "+position);
                            return;
                        }else{
                            releaseMediaPlayer(player);
                            rawSoundPoolMap.remove(netUrl);
                        }
                    }
                }
                log.i("","startRawPlay 创建播放器 ");
                player = new MediaPlayer();
                AssetFileDescriptor afd = activity.getResources().openRawResourceFd(audio);
                player.reset();
                try {
                    player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
                } catch (IOException e) {
                    afd.close();
                    throw e;
                }
                player.setLooping(loop);
                player.prepareAsync();
                rawSoundPoolMap.put(netUrl, player);

                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 4851, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        log.i("","startRawPlay onPrepared  "+position);
                        mediaPlayer.seekTo(position);
                        mediaPlayer.start();
                        retCode(200, "startAudio", audioName, null, callback);
                    }
                });

                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int errorCode, int errorExtra) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(errorCode), new Integer(errorExtra)}, this, changeQuickRedirect, false, 4852, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                        if (proxy.isSupported) {
                            return ((Boolean) proxy.result).booleanValue();
                        }
                        retCode(500, "startAudio", audioName, null, callback);
                        releaseMediaPlayer(mediaPlayer);
                        if (rawSoundPoolMap.containsKey(netUrl)){
                            rawSoundPoolMap.remove(netUrl);
                        }
                        log.i("","startRawPlay onError  ");
                        return true;
                    }
                });

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 4853, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        retCode(202, "startAudio", audioName, null, callback);
                        releaseMediaPlayer(mediaPlayer);
                        if (rawSoundPoolMap.containsKey(netUrl)){
                            rawSoundPoolMap.remove(netUrl);
                        }
                        log.i("","startRawPlay onCompletion  ");
                    }
                });
                afd.close();
            }else {
                retCode(404, "startAudio", audioName, null, callback);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            if (player!=null){
                releaseMediaPlayer(player);
            }
            retCode(404, "startAudio", audioName, null, callback);
            log.i("","startRawPlay IllegalAccessException  "+ e.getMessage());
        }catch (IOException e) {
            if (player!=null){
                releaseMediaPlayer(player);
            }
            e.printStackTrace();
            retCode(404, "startAudio", audioName, null, callback);
            log.i("","startRawPlay IOException  "+ e.getMessage());
        }
    }

    /*********************************
     *  通用方法
     ********************************/

    // 判断是否网络连接
    private boolean isNetLink(String audioName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{audioName}, this, changeQuickRedirect, false, 4821, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return audioName.startsWith("http://") || audioName.startsWith("https://") || audioName.startsWith("file://");
    }
    
    // 获取网络播放器,不存在就返回空
    private MediaPlayer getNetInstance(String url) {
        // Plain map lookup that returns null when the map is empty or has no such key; if the
        // player was started with a meetingUrl, the caller must already have appended it.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4823, new Class[]{String.class}, MediaPlayer.class);
        if (proxy.isSupported) {
            return (MediaPlayer) proxy.result;
        }
        if (netMediaPlayerMap == null || netMediaPlayerMap.size() == 0) {
            return null;
        }
        return netMediaPlayerMap.get(url);
    }

    // 获取个raw播放器,不存在就返回空
    private MediaPlayer getRawInstance(String audioName) {
        // Raw-map counterpart of getNetInstance, with the same null result for an empty map or an
        // unknown key.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{audioName}, this, changeQuickRedirect, false, 4822, new Class[]{String.class}, MediaPlayer.class);
        if (proxy.isSupported) {
            return (MediaPlayer) proxy.result;
        }
        if (rawSoundPoolMap == null || rawSoundPoolMap.size() == 0) {
            return null;
        }
        return rawSoundPoolMap.get(audioName);
    }

    // 播放完毕回调
    private void retComplete(String audioUrl, HybridWebView.ReturnCallback callback) {
        // Reply form that nests the url under data, {"code":202,"data":{"url":...}}, with no name
        // field, unlike retCode.
        if (PatchProxy.proxy(new Object[]{audioUrl, callback}, this, changeQuickRedirect, false, 4815, new Class[]{String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || callback == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("code", 202);
            JSONObject dataObj = new JSONObject();
            dataObj.put("url", audioUrl);
            object.put("data", dataObj);
            callback.call(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //打断播放--
    private void retInterrupt(String audioUrl, HybridWebView.ReturnCallback callback) {
        // Sends {"code":403,"data":{"url":audioUrl}}; closeAll calls it with an empty url once for
        // each non-empty map it stopped.
        if (PatchProxy.proxy(new Object[]{audioUrl, callback}, this, changeQuickRedirect, false, 4816, new Class[]{String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || callback == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("code", 403);
            JSONObject dataObj = new JSONObject();
            dataObj.put("url", audioUrl);
            object.put("data", dataObj);
            callback.call(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        log.i("","startPlay audio retInterrupt");
    }


    // 播放出错回调
    private void retErr(String audioUrl, HybridWebView.ReturnCallback callback) {
        // Same nested shape as retComplete, with code 500.
        if (PatchProxy.proxy(new Object[]{audioUrl, callback}, this, changeQuickRedirect, false, 4817, new Class[]{String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || callback == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("code", 500);
            JSONObject dataObj = new JSONObject();
            dataObj.put("url", audioUrl);
            object.put("data", dataObj);
            callback.call(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same nested shape as retComplete, with code 200.
     */
    private void retStart(String audioUrl, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{audioUrl, callback}, this, changeQuickRedirect, false, 4814, new Class[]{String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || callback == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("code", 200);
            JSONObject dataObj = new JSONObject();
            dataObj.put("url", audioUrl);
            object.put("data", dataObj);
            callback.call(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*********************************
     *  重复处理
     ********************************/
    // 获取音频当前播放位置
    public void getCurPosition(String url, HybridWebView.ReturnCallback callback) {
        // Replies with the current position in whole seconds under the key "total", named
        // "getAudioCurPosition". On the stream route the controller's value is taken as
        // milliseconds, so 65300 gives total 65. On the MediaPlayer route the success reply is
        // sent inside getAudioCurPosition, and this method adds only the 404.
        if (PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 4834, new Class[]{String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (zmsEngineInited && isMeetingMode && mActivityRef != null && mActivityRef.get() instanceof LiveBaseActivity) {
            if (zybAudioController != null) {
                long duration = zybAudioController.getPosition(url);
                // A negative value from the controller counts as failure and is answered with 404.
                if (duration >= 0) {
                    try {
                        JSONObject dataObj = new JSONObject();
                        dataObj.put("total", duration / 1000);
                        retCode(200, "getAudioCurPosition", url, dataObj, callback);
                    } catch (JSONException ex) {
                        log.e("getDuration", "error[" + ex.getMessage() + "]");
                    }
                    log.e("getDuration", "AudioPlayer.getDuration url=[" + url + "]");
                } else {
                    retCode(404, "getAudioCurPosition", url, null, callback);
                    log.e("getCurPosition", "AudioPlayer.getCurPosition failed url=[" + url + "]");
                }
            } else {
                retCode(404, "getAudioCurPosition", url, null, callback);
                log.e("getCurPosition", "AudioPlayer.getCurPosition failed url=[" + url + "]");
            }
            return;
        }
        if (isNetLink(url)) {
            if (getAudioCurPosition(url, getNetInstance(url), callback)) {
                log.e("getCurPosition", "AudioPlayer.getCurPosition url=[" + url + "]");
            } else {
                retCode(404, "getAudioCurPosition", url, null, callback);
                log.e("getCurPosition", "AudioPlayer.getCurPosition failed url=[" + url + "]");
            }
        } else if (getAudioCurPosition(url, getRawInstance(url), callback)) {
            log.e("getDuration", "AudioPlayer.getCurPosition raw=[" + url + "]");
        } else {
            retCode(404, "getAudioCurPosition", url, null, callback);
            log.e("getDuration", "AudioPlayer.getCurPosition failed raw=[" + url + "]");
        }
    }

    //获取音频当前总时长
    public void getDuration(String audioName, HybridWebView.ReturnCallback callback) {
        // Same structure as getCurPosition, but reports the total length in whole seconds, named
        // "getAudioDuration".
        if (PatchProxy.proxy(new Object[]{audioName, callback}, this, changeQuickRedirect, false, 4832, new Class[]{String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (zmsEngineInited && isMeetingMode && mActivityRef != null && mActivityRef.get() instanceof LiveBaseActivity) {
            if (zybAudioController != null) {
                long duration = zybAudioController.getDuration(audioName);
                if (duration >= 0) {
                    try {
                        JSONObject dataObj = new JSONObject();
                        dataObj.put("total", duration / 1000);
                        retCode(200, "getAudioDuration", audioName, dataObj, callback);
                    } catch (JSONException ex) {
                        log.e("getDuration", "error[" + ex.getMessage() + "]");
                    }
                    log.e("getDuration", "AudioPlayer.getDuration url=[" + audioName + "]");
                } else {
                    retCode(404, "getAudioDuration", audioName, null, callback);
                    log.e("getDuration", "AudioPlayer.getDuration failed url=[" + audioName + "]");
                }
            } else {
                retCode(404, "getAudioDuration", audioName, null, callback);
                log.e("getDuration", "AudioPlayer.getDuration failed url=[" + audioName + "]");
            }
            return;
        }
        if (isNetLink(audioName)) {
            if (getAudioDuration(audioName, getNetInstance(audioName), callback)) {
                log.e("getDuration", "AudioPlayer.getDuration url=[" + audioName + "]");
            } else {
                retCode(404, "getAudioDuration", audioName, null, callback);
                log.e("getDuration", "AudioPlayer.getDuration failed url=[" + audioName + "]");
            }
        } else if (getAudioDuration(audioName, getRawInstance(audioName), callback)) {
            log.e("getDuration", "AudioPlayer.getDuration raw=[" + audioName + "]");
        } else {
            retCode(404, "getAudioDuration", audioName, null, callback);
            log.e("getDuration", "AudioPlayer.getDuration failed raw=[" + audioName + "]");
        }
    }

    /**
     * 拖动播放
     */
    public void seek(String url, int second, HybridWebView.ReturnCallback callback) {
        // Moves one audio to a position given in seconds. On the stream route the seconds go to
        // seekStream unconverted and its result decides the reply. On the MediaPlayer route the
        // 200 reply comes later from the seek-complete listener, and only a failure is answered
        // here with 404.
        if (PatchProxy.proxy(new Object[]{url, new Integer(second), callback}, this, changeQuickRedirect, false, 4830, new Class[]{String.class, Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (zmsEngineInited && isMeetingMode && mActivityRef != null && mActivityRef.get() instanceof LiveBaseActivity) {
            if (zybAudioController != null) {
                if (zybAudioController.seekStream(url, second)) {
                    retCode(200, "seekAudio", url, null, callback);
                    log.e("seek", "AudioPlayer.seek url=[" + url + "]");
                } else {
                    retCode(404, "seekAudio", url, null, callback);
                    log.e("seek", "AudioPlayer.seek failed raw=[" + url + "]");
                }
            } else {
                retCode(404, "seekAudio", url, null, callback);
                log.e("seek", "AudioPlayer.seek failed raw=[" + url + "]");
            }
        } else if (isNetLink(url)) {
            if (seekPlayer(url, getNetInstance(url), second, callback)) {
                log.e("seek", "AudioPlayer.seek url=[" + url + "]");
            } else {
                retCode(404, "seekAudio", url, null, callback);
                log.e("seek", "AudioPlayer.seek failed url=[" + url + "]");
            }
        } else if (seekPlayer(url, getRawInstance(url), second, callback)) {
            log.e("seek", "AudioPlayer.seek raw=[" + url + "]");
        } else {
            retCode(404, "seekAudio", url, null, callback);
            log.e("seek", "AudioPlayer.seek failed raw=[" + url + "]");
        }
    }


    // 获取音频当前进度--播放器实例
    private boolean getAudioCurPosition(String audioName,
            MediaPlayer player, HybridWebView.ReturnCallback callback) {
        // Reads getCurrentPosition in milliseconds and replies 200 with whole seconds, so 12750
        // gives 12. Any exception returns false and leaves the 404 to the caller.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{audioName, player, callback}, this, changeQuickRedirect, false, 4835, new Class[]{String.class, MediaPlayer.class, HybridWebView.ReturnCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(audioName)||player == null) { return false;}

        try {
            int duration = player.getCurrentPosition();
            JSONObject dataObj = new JSONObject();
            dataObj.put("total", duration / 1000);
            retCode(200, "getAudioCurPosition", audioName, dataObj, callback);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            log.e("pause", "调用getCurPosition方法失败，状态非法: " + ex.getMessage());
            return false;
        }
    }

    // 获取音频总时长--播放器实例
    private boolean getAudioDuration(String audioName,
            MediaPlayer player, HybridWebView.ReturnCallback callback) {
        // Reads getDuration in milliseconds and replies 200 with whole seconds; any exception
        // returns false and leaves the 404 to the caller.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{audioName, player, callback}, this, changeQuickRedirect, false, 4833, new Class[]{String.class, MediaPlayer.class, HybridWebView.ReturnCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        
        if (TextUtils.isEmpty(audioName) || player == null) {
            return false;
        }

        try {
            // MediaPlayer returns -1 when no duration is available, and -1 / 1000 truncates to 0,
            // so such a source reports total 0 with code 200.
            int duration = player.getDuration();
            JSONObject dataObj = new JSONObject();
            dataObj.put("total", duration / 1000);
            retCode(200, "getAudioDuration", audioName, dataObj, callback);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            log.e("pause", "调用getDuration方法失败，状态非法: " + ex.getMessage());
            return false;
        }
    }

    /**
     * 拖动播放--播放器实例
     */
    private boolean seekPlayer(String audioName,
            final MediaPlayer player, int second, final HybridWebView.ReturnCallback callback) {
        // Converts seconds to milliseconds and seeks; returning true means only that seekTo did
        // not throw IllegalStateException, since the 200 reply arrives from onSeekComplete.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{audioName, player, new Integer(second), callback}, this, changeQuickRedirect, false, 4831, new Class[]{String.class, MediaPlayer.class, Integer.TYPE, HybridWebView.ReturnCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        log.i("","startPlay seekPlayer url "+audioName);
        if (TextUtils.isEmpty(audioName)||player == null) { return false;}//判空
        // For example, 12 becomes 12000; values above 2147483 overflow the int.
        second=second*1000;
        try {
            player.seekTo(second);//不一定执行百分百
            // This replaces any earlier seek listener on the player and stays attached, so a later
            // seekTo on the same player, such as the reuse path in startNetPlay, also sends a
            // "seekAudio" reply through this callback.
            player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 4855, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    retCode(200,"seekAudio",audioName,null,callback);
                }
            });
            return true;
        }catch (IllegalStateException e) {
            e.printStackTrace();
            log.e("pause", "调用seek方法失败，状态非法: " + e.getMessage());
            return false;
        }
    }

    /**
     * 速率改变
     *
     * @param url   音频地址 不传全部修改
     * @param speed 速率
     */
    public void speed(String url, double speed, HybridWebView.ReturnCallback callback) {
        // Changes playback speed for one url or, when url is empty, for all players. New network
        // players pick up mCurrentSpeed in onPrepared. An empty url sends no reply unless the
        // stream controller is missing; a single url replies 200 or 404 named "speedAudio".
        if (PatchProxy.proxy(new Object[]{url, new Double(speed), callback}, this, changeQuickRedirect, false, 4836, new Class[]{String.class, Double.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (zmsEngineInited && isMeetingMode && mActivityRef != null && mActivityRef.get() instanceof LiveBaseActivity) {
            // Stored before the controller check, so it changes even when the reply below is 404.
            mCurrentSpeed = speed;
            if (zybAudioController != null) {
                if (TextUtils.isEmpty(url)) {
                    zybAudioController.setAllSpeed(speed);
                } else {
                    if (zybAudioController.setStreamSpeed(url, speed)) {
                        retCode(200, "speedAudio", url, null, callback);
                        log.e("speed", "AudioPlayer.speed url=[" + url + "]");
                    } else {
                        retCode(404, "speedAudio", url, null, callback);
                        log.e("speed", "AudioPlayer.speed failed url=[" + url + "]");
                    }
                }
            } else {
                retCode(404, "speedAudio", url, null, callback);
                log.e("speed", "AudioPlayer.speed failed url=[" + url + "]");
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Set before the loops because speedAllAudio applies mCurrentSpeed, not a parameter,
            // to each player.
            mCurrentSpeed = speed;
            speedAllAudio(netMediaPlayerMap, callback);
            speedAllAudio(rawSoundPoolMap, callback);
        } else if (isNetLink(url)) {
            if (speedAudio(url, speed, getNetInstance(url), callback)) {
                retCode(200, "speedAudio", url, null, callback);
                log.e("speed", "AudioPlayer.speed url=[" + url + "]");
            } else {
                retCode(404, "speedAudio", url, null, callback);
                log.e("speed", "AudioPlayer.speed failed url=[" + url + "]");
            }
        } else if (speedAudio(url, speed, getRawInstance(url), callback)) {
            retCode(200, "speedAudio", url, null, callback);
            log.e("speed", "AudioPlayer.speed raw=[" + url + "]");
        } else {
            retCode(404, "speedAudio", url, null, callback);
            log.e("speed", "AudioPlayer.speed failed raw=[" + url + "]");
        }
    }

    // 达标速率修改--- map
    private void speedAllAudio(Map<String, MediaPlayer> players, HybridWebView.ReturnCallback callback) {
        // Applies mCurrentSpeed to each player in the map. No replies result, although the
        // callback is passed along, because speedAudio does not call retCode.
        if (PatchProxy.proxy(new Object[]{players, callback}, this, changeQuickRedirect, false, 4837, new Class[]{Map.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log.i("", "startPlay speedAllAudio");
        if (players == null || players.size() <= 0) {
            return;
        }
        for (Map.Entry<String, MediaPlayer> entry : players.entrySet()) {
            MediaPlayer value = entry.getValue();
            String audioUrl = entry.getKey();
            speedAudio(audioUrl, mCurrentSpeed, value, callback);
        }
    }

    /**
     * 拉流
     */
    public void prepare(String url, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 4839, new Class[]{String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log.e("prepare", "prepare方法未实现");
    }

    /**
     * 修改单个播放器速率
     */
    private boolean speedAudio(String url, double speed,
            MediaPlayer player, HybridWebView.ReturnCallback callback) {
        // Sets the speed on one player through its PlaybackParams and records it. An exception
        // from getPlaybackParams or setPlaybackParams is caught by the inner try and only printed,
        // so with a non-empty url and a non-null player the method returns true and the caller
        // replies 200.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, new Double(speed), player, callback}, this, changeQuickRedirect, false, 4838, new Class[]{String.class, Double.TYPE, MediaPlayer.class, HybridWebView.ReturnCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        log.i("","startPlay speedAudio url "+url);
        if (TextUtils.isEmpty(url)||player == null) {return false;}//判空

        try {
            try {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed((float)speed));
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Recorded even for a single url, so network players created afterwards also start at
            // this speed in onPrepared.
            this.mCurrentSpeed = speed;
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            log.e("speed", "调用speed方法失败，状态非法: " + e.getMessage());
            return false;
        }
    }

    /**
     * Sets up the stream controller used by the meeting route. It records meeting mode and the
     * ids, creates a new ZmsAudioPlayer2, and registers a running event whose success and failure
     * callbacks set zmsEngineInited; until one of them fires, the flag keeps its previous value. A
     * VideoConfig is then built and attached to the controller.
     */
    public void initZmsVideoPlayer(long courseId, long lessonId, boolean isMeetingMode) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Byte(isMeetingMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4807, new Class[]{Long.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        log.i("meeting", "开始初始化流媒体音频播放器");
        this.isMeetingMode = isMeetingMode;
        this.lessonId = lessonId;
        this.courseId = courseId;

        // Read from PlayerConfigUtil for this app id and passed to setSplit below.
        boolean isSplit = PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId());
        // Each call builds a new controller and drops the reference to the previous one.
        zybAudioController = new ZmsAudioPlayer2("", "", true);
        zybAudioController.setRunningEvent(new ZmsRunningEvent() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onZmsEngineFailed(ZmsEngine zmsEngine, int ret, String msg) {
                if (PatchProxy.proxy(new Object[]{zmsEngine, new Integer(ret), msg}, this, changeQuickRedirect, false, 4862, new Class[]{ZmsEngine.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure turns the stream route off, so later commands fall back to the
                // MediaPlayer maps.
                zmsEngineInited = false;
                log.i("meeting", "流媒体音频播放器初始化失败");
            }

            @Override
            public void onZmsEngineSuccess(ZmsEngine zmsEngine) {
                if (PatchProxy.proxy(new Object[]{zmsEngine}, this, changeQuickRedirect, false, 4861, new Class[]{ZmsEngine.class}, Void.TYPE).isSupported) {
                    return;
                }
                zmsEngineInited = true;
                log.i("meeting", "流媒体音频播放器初始化成功");
            }
        });
        // Values as built: no prepare, millisecond units, hardware use off, no preload, lessonId
        // as bufferStart, the user id from AppContext2 as cacheSize, split from isSplit, and a
        // time update interval of 500.
        VideoConfig videoConfig = new VideoConfig.Builder("").setNeedPrepare(false)
                .setUseMillSecond(true).setUseHardWare(false)
                .setBufferStart(lessonId).setPreload(false)
                .setSplit(isSplit)
                .setCacheSize(AppContext2.getInstance().getUid())
                .setTimeUpdateInterval(500L).build();
        // Nothing here waits for the engine, so zmsEngineInited changes only later, from the
        // running-event callbacks.
        zybAudioController.setVideoConfig(videoConfig);
    }

}
