/*
 * Base activity for a live room. On create it clears saved fragment state, sets a fullscreen
 * keep-screen-on window, and registers network, home-key and screen listeners and H5 widgets. It
 * also logs device and app details. On start, stop and destroy it reports user-behaviour events
 * and requests upload of the room, hall and rtc Arc logs. It also holds a pending audio-permission
 * request from a web action: onStop records whether the permission is missing, and onStart either
 * reruns the web action or answers the stored callback once the permission is granted.
 */
package com.baidu.homework.livecommon.baseroom;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.baidu.media.ActivityStack;
import com.baidu.media.AppContext2;
import com.baidu.media.LoggerManager;
import com.baidu.media.ImmersiveUtils;
import com.baidu.media.KeyValueBuilder;
import com.baidu.media.LogUtil2;
import com.baidu.media.LiveLogReporter;
import com.baidu.media.LiveLogReporter.LiveLogKey;
import com.baidu.media.LiveLogReporter.LogParams;
import com.baidu.media.LiveStatLogger;
import com.baidu.media.PerfStats;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.syronix.airclass.services.apm.IAPMActivityService;
import com.syronix.arc.gate.Arc;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomBaseActivity extends LiveBaseActivity {
    /**
     * Taken from the runtime class, so logs from a subclass carry the subclass name instead of
     * RoomBaseActivity.
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Static, so it survives activity recreation within one process but starts at 0 in a new
     * process. A restore therefore logs 1 if a fresh create already ran in this process, and 0
     * after the process itself was recreated.
     */
    public static int OBSERVER_VALUE;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger("RoomBaseActivity", true);

    /**
     * True only between onStop and the next onStart. It is protected so subclasses can check
     * whether the page is stopped.
     */
    protected boolean mIsStop = false;

    protected H5PluginController h5PluginController;
    /**
     * Entry timestamp from the launching intent, used for one page-load stat in onResume. A value
     * of 0 means it was never passed or has already been reported.
     */
    private long mEntryTime = 0;

    private void logInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, new KeyValueBuilder()
                .append("versionName", AppContext2.getVersionName())
                .append("vc", AppContext2.getAppVersion())
                .append("cpuArch", LogUtil2.getPrimaryAbi())
                .append("device", Build.MODEL)
                .append("screenWidth", ScreenDensityUtil.getScreenWidth())
                .append("screenHeight", ScreenDensityUtil.getScreenHeight())
                .append("zbkvc", AppContext2.zbkVc)
                .append("ykvc", AppContext2.ykVc)
                .append("uid", AppContext2.getInstance().getUid())
                .build());

        // Reports the entry event with value 2. onStart, onStop and onDestroy report 3, 4 and 5
        // with their own reason texts.
        LiveLogReporter.report(LiveLogKey.EVENT_live_user, LiveLogKey.NODE_live_user__behaviour,
                LogParams.create()
                        .value(2)
                        .reason("已进教室")
                        .getParams());
    }

    private void setPageParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //视频直播禁止息屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //隐藏StatusBar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Together with the fullscreen flag, these let the window lay out over the whole screen,
        // including the system-bar area, instead of inside the decor insets.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Sets the window surface to the 16-bit RGB_565 pixel format.
        getWindow().setFormat(PixelFormat.RGB_565);
        ImmersiveUtils.setImmersiveListener(getWindow().getDecorView());
    }


    private HybridWebView.ReturnCallback returnCallback;
    private JSONObject actionJsonObject;
    private PermissionHelper permissionHelper;

    /**
     * 上传 room、hall、rtc 三类 Arc 日志
     */
    private void uploadArc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Arc.logWannaToCloudWithType("room");
        Arc.logWannaToCloudWithType("hall");
        Arc.logWannaToCloudWithType("rtc");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12823, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing the saved fragment state before super.onCreate stops FragmentActivity from
        // recreating the old fragments on restore. It must come first because super.onCreate reads
        // that state. The nested saved-state-registry bundle is cleaned the same way.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            Bundle savedStateRegistryBundle = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            if (savedStateRegistryBundle != null) {
                savedStateRegistryBundle.remove("android:support:fragments");
            }
        }

        // The APM service is notified before super.onCreate, so it sees the creation before any
        // base-class setup runs. onDestroy notifies it last, in the reverse position.
        ServiceLocator2.getInstance().getService(IAPMActivityService.class).onCreate(this);

        super.onCreate(savedInstanceState);

        // A non-null bundle means the activity is being recreated from saved state. Only a fresh
        // create resets OBSERVER_VALUE to 1.
        if (savedInstanceState != null) {//保活重启
            StatLogger.logEvent(PerfStats.pageRestartTag, "OBSERVER_PARAM", OBSERVER_VALUE + "", "room", TAG);
        } else {
            OBSERVER_VALUE = 1;
        }

        logInfo();

        setPageParams();

        // 网络切换监听
        this.setNetChangeListener();
        this.setHomeKeyEventListener();
        this.setScreenListener();

        registerH5Widget();

        LoggerManager.initialize();

        h5PluginController = this.getH5PluginController();

        if (getIntent() != null) {
            // A missing extra gives 0, which makes onResume skip the page-load stat.
            mEntryTime = getIntent().getLongExtra("ENTRY_TIME_KEY", 0);
        }

        Arc.writeLogWithEvent("live", 2, "RoomBaseActivity", "onCreate", "", "", "");
        uploadArc();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Requests the Arc upload as soon as the activity is asked to close, without waiting for
        // onDestroy, which requests it again.
        uploadArc();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();

        ChangeSkinUtil.clear();
        Arc.writeLogWithEvent("live", 2, "RoomBaseActivity", "onDestroy", "", "", "");
        // Runs after the onDestroy event line is written, so that line is already in the log when
        // the upload is requested.
        uploadArc();

        LiveLogReporter.report(LiveLogKey.EVENT_live_user, LiveLogKey.NODE_live_user__behaviour,
                LogParams.create()
                        .value(5)
                        .reason("退教室")
                        .getParams());

        ServiceLocator2.getInstance().getService(IAPMActivityService.class).onDestory(this);
    }

    public void onChange() {

    }

    public PermissionHelper getPermissionHelper() {
        return permissionHelper;
    }

    public void setPermissionHelper(PermissionHelper permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    /**
     * Stores the pending web request and its callback for the audio-permission recheck in onStart.
     * Both must be non-null for the action to be rerun there.
     */
    public void setActionJsonObjectAndCallback(JSONObject actionJsonObject, HybridWebView.ReturnCallback callback) {
        this.actionJsonObject = actionJsonObject;
        this.returnCallback = callback;
    }

    /**
     * Set in onStop to whether audio permission was missing. It stays true until a later onStop
     * finds the permission granted, so every onStart in between rechecks.
     */
    private boolean onStopNoAudioPer;

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        L.e(TAG, "live RoomBaseActivity.onPause");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        L.e(TAG, "live RoomBaseActivity.onResume");

        // Logs the page-load stat on the first resume only. Zeroing the time keeps later resumes
        // from logging it again.
        if (mEntryTime > 0) {
            LiveStatLogger.logPageLoad("LivePlayPage_Show", "", mEntryTime);
            mEntryTime = 0;
        }
    }

    @Override
    public void onScreenEvent(boolean isScrooeOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isScrooeOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12833, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScreenEvent(isScrooeOn);
        L.e(TAG, "live RoomBaseActivity screenEvent: " + isScrooeOn);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        this.mIsStop = false;
        L.e(TAG, "live RoomBaseActivity.onStart");

        // The foreground event is reported only when ActivityStack says the app is in the
        // foreground. onStop uses the opposite test for the background event.
        if (ActivityStack.isAppInForeground()) {
            LiveLogReporter.report(LiveLogKey.EVENT_live_user, LiveLogKey.NODE_live_user__behaviour,
                    LogParams.create()
                            .value(3)
                            .reason("切回前台")
                            .getParams());
        }

        // Permission was present at the last onStop, so there is nothing to recheck.
        if (!this.onStopNoAudioPer) return;
        if (!PermissionCheckUtil.hasAudioPermissions(this)) {
            // Still missing: the liveAudioAuthority action is rerun with the saved request, and
            // the pending state is kept for the next start. A JSONException from the action is
            // dropped.
            if (actionJsonObject != null && returnCallback != null) {
                WebAction webAction = HybridActionManager.getInstance().getWebAction(null, "liveAudioAuthority");
                try {
                    webAction.onAction(this, actionJsonObject, returnCallback);
                } catch (JSONException ignored) {

                }
            }
        } else {
            // Granted while stopped: the web side gets {status: 1}. The pending request, helper
            // included, is then cleared so it is answered only once.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (returnCallback != null) {
                returnCallback.call(jsonObject);
            }
            setPermissionHelper(null);
            actionJsonObject = null;
            returnCallback = null;
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        L.e(TAG, "live RoomBaseActivity.onStop");
        this.mIsStop = true;

        // The background event is sent only when the app is no longer in the foreground, so
        // switching to another page of the app does not report it.
        if (!ActivityStack.isAppInForeground()) {
            LiveLogReporter.report(LiveLogKey.EVENT_live_user, LiveLogKey.NODE_live_user__behaviour,
                    LogParams.create()
                            .value(4)
                            .reason("切回后台")
                            .getParams());
        }
        // Recorded on every stop, so the next onStart can tell whether the user might have granted
        // the permission while away.
        onStopNoAudioPer = !PermissionCheckUtil.hasAudioPermissions(this);
        if (permissionHelper != null) {
            // The helper is released but the field is kept. It is set to null only when onStart
            // confirms the permission.
            permissionHelper.release();
        }
    }

    @Override
    public boolean translucentStatusBar() {
        return false;
    }
}
