/*
 * Runs an AI live-lesson room as an activity. onCreate checks login and the courseId/lessonId
 * intent extras, loads the room info from LiveAiRoomCache into mData, then sets up stat
 * parameters, network request parameters, connection config, layout, skin and the
 * LiveAiController. Key, activity-result, home-key and network-change events are handed on to that
 * controller. An instance recreated from saved state is marked for restore, and 800 ms after each
 * resume the restore dialog is shown and audio focus is requested; onStop closes the dialog and
 * gives up focus. Most methods first ask PatchProxy.proxy and, when it reports isSupported, return
 * its result without running their own body.
 */
package com.dradenor.course_ai;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.media.ActionManager;
import com.baidu.media.AppContext2;
import com.baidu.media.DensityUtil;
import com.baidu.media.DeviceSupportUtil;
import com.baidu.media.KeyValuePair3;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.LiveAiRoomCache;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.LiveDataView;
import com.baidu.media.NetRequestSender;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.PageTrack;
import com.baidu.media.PortDataProvider;
import com.baidu.media.StatEventGroup;
import com.baidu.media.StatLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.event.process.PointToMainWhiteList;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.syronix.model.IsLowDevicePreference;
import com.dradenor.course_ai.signal.LcsConfigUtil;
import com.dradenor.course_ai.utils.AIEvent;
import com.dradenor.course_ai.utils.AiPathFinder;
import com.dradenor.course_ai.utils.RestoreHelper;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.zms.utils.ZmsUtils;

@PageTrack(pageType = "aiLivePage", needVerify = true)
public class LiveAiActivity extends RoomBaseActivity implements LiveDataView<LiveAiRoomInfo> {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each method's integer
     * argument tells the calls apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from the intent extras in isDateInvalid. A missing extra reads as 0, which that check
     * rejects.
     */
    long lessonId = 0L;
    long courseId = 0L;
    /**
     * Copied from mData.roomInfo.liveRoomId in initData. It keys the LCS config lookup and the
     * liveRoomId request parameter.
     */
    long roomId = 0L;
    private RestoreHelper restoreHelper;
    /**
     * Room info from LiveAiRoomCache. Once isDateInvalid returns false, both it and its roomInfo
     * are non-null. setCommonParams and initData dereference roomInfo without checks, so they must
     * run after that check.
     */
    private LiveAiRoomInfo mData;

    /**
     * Receives forwarded input events. It is nulled in onDestroy, so every forwarding call checks
     * for null first.
     */
    private LiveAiController mPresenter;

    /**
     * The controller is built with the current mData, so this must run after isDateInvalid has
     * loaded it.
     */
    private void buildOrRebuildController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPresenter = new LiveAiController(this, mData);
    }

    /**
     * Returns true when the room cannot be opened: a null intent, a non-positive id (for example
     * lessonId 0 when the extra is absent), or no cached info or roomInfo for the pair. As side
     * effects it sets courseId, lessonId and mData. On the id and cache failures it shows a toast,
     * and onCreate then shows a second one.
     */
    private boolean isDateInvalid(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 46493, new Class[]{Intent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (intent != null) {
            lessonId = intent.getLongExtra("lessonId", 0);
            courseId = intent.getLongExtra("courseId", 0);
            if (lessonId <= 0 || courseId <= 0) {
                L.e("checkData", "bundle中Init为空");
                ToastUtils.showShortToast("课程信息验证失败");
                return true;
            }
            mData = LiveAiRoomCache.INSTANCE.getAiRoomInfo(courseId, lessonId);
            if (mData == null || mData.roomInfo == null) {
                L.e("checkData", "initRoom为空");
                ToastUtils.showShortToast("课程信息验证失败");
                return true;
            } else {
                L.e("roomData", mData + "");
                return false;
            }
        }
        return true;
    }

    //测试数据用于调试界面
    private void testData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a null mData is replaced; room info that is already loaded is kept.
        if (mData == null) {
            mData = new LiveAiRoomInfo();
        }
    }

    /**
     * Set to true only in onCreate, when the activity is recreated from a saved Bundle. It is
     * never reset, so it stays true for the life of this instance.
     */
    private boolean shouldShowQuitDialog = false;

    // 每次打开，都先进行数据初始化
    private void resetSomething() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Common stat parameters are registered first. The speech event is then sent with the
        // courseId and lessonId taken from the intent.
        setCommonParams();

        AIEvent.Companion.sendSpeechEvent(AIEvent.Companion.getK30_007(), courseId, lessonId);

    }

    private void setCommonParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All values go into the DEFAULT group as strings. Booleans are encoded as "1" or "0". The
        // course and lesson ids come from mData.roomInfo, while isContainer is looked up with the
        // intent's ids.
        StatEventGroup.putCommonParam(StatEventGroup.DEFAULT, "uid", AppContext2.getInstance().getUid() + "");
        StatEventGroup.putCommonParam(StatEventGroup.DEFAULT, "avn", AppContext2.getVersionName());
        StatEventGroup.putCommonParam(StatEventGroup.DEFAULT, "courseId", mData.roomInfo.courseId + "");
        StatEventGroup.putCommonParam(StatEventGroup.DEFAULT, "lessonId", mData.roomInfo.lessonId + "");
        StatEventGroup.putCommonParam(StatEventGroup.DEFAULT, "whether_playback", "0");
        StatEventGroup.putCommonParam(StatEventGroup.DEFAULT, "liveRoomId", mData.roomInfo.liveRoomId + "");
        StatEventGroup.putCommonParam(StatEventGroup.DEFAULT, "isContainer", ContainerUtil.isUseContainer(courseId, lessonId) ? "1" : "0");
        StatEventGroup.putCommonParam(StatEventGroup.DEFAULT, "isOfflineLocal", OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal() ? "1": "0");
    }

    private void initSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The skin is keyed by the combined course/lesson id that AiPathFinder builds from both
        // ids.
        String course_lessonId = AiPathFinder.getCourseLessonId(courseId, lessonId);
        ChangeSkinUtil.initInClassPathAi(course_lessonId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 46489, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (savedInstanceState != null) {
            // Dropping the support FragmentManager's saved state stops fragments from the previous
            // instance from being recreated by super.onCreate. The page is instead rebuilt from
            // scratch below.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        if (ScreenDensityUtil.isTablet(getApplication())) {
            DensityUtil.adaptDensityWithDefault(getApplication(), this);
        }

        // Login is checked before the intent is read. A logged-out user gets a toast and the
        // activity closes before any room setup.
        if (!AppContext2.getInstance().isLogin()) {
            ToastUtils.showShortToast("用户未登录");
            finish();
            return;
        }

        Intent intent = getIntent();

        if (isDateInvalid(intent)) {
            ToastUtils.showShortToast("课程信息为空");
            finish();
            return;
        }

        // Everything from here on reads mData.roomInfo, so this order depends on the isDateInvalid
        // check above having passed.
        initData(intent);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.livecourse_activity_live, true);
        resetSomething();
        // When the helper calls back, the activity finishes itself, which also releases
        // NetRequestSender through finish.
        restoreHelper = new RestoreHelper(this, courseId, lessonId, new ResultCallback16() {
            @Override
            public void callback(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 46514, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveAiActivity.this.finish();
            }
        });
        // A non-null Bundle means this instance replaces one the system destroyed, so restore mode
        // is switched on.
        if (savedInstanceState != null) {
            shouldShowQuitDialog = true;
        }
        buildOrRebuildController();
        // Paired with setInAiRoom(false) in onDestroy.
        ActionManager.getInstance().setInAiRoom(true);

        initSkin();
    }

    private void muteOtherAppAudio() {
        // Skipped while stopped. The runnable posted in onResume can fire after onStop has already
        // given focus back.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46500, new Class[0], Void.TYPE).isSupported || mIsStop) {
            return;
        }

        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (am != null) {
            // Uses a null listener and transient gain on the music stream. A refused request is
            // ignored; only success is logged.
            int ret = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                L.e(TAG, "静音其它app成功 ");
            }
        }
    }

    private void doRestore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the dialog only in restore mode. forceDoRestore shows it whatever the flag says.
        if (shouldShowQuitDialog) {
            restoreHelper.show();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // Runs on every resume after an 800 ms delay. It marks the window as attached, then runs
        // doRestore and muteOtherAppAudio, in that order.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46515, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "onResume，判断shouldShowQuitDialog = " + shouldShowQuitDialog);
                mIsWindowAttach = true;
                doRestore();
                muteOtherAppAudio();

            }
        }, 800);

    }

    private void initData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 46496, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Sets a global ZmsUtils flag that this class never resets.
        ZmsUtils.use_player_branch = true;
        L.e(TAG, "直播课上AI课时强制使用流媒体新分支");

        roomId = mData.roomInfo.liveRoomId;

        StatLogger.put("liveRoomExtraInfo", mData.roomInfo.liveRoomExtraInfo);
        // Reset before adding parameters, so values from an earlier room are not kept. finish
        // releases the sender again.
        NetRequestSender.reset();
        NetRequestSender.addParam(new KeyValuePair3<>("liveRoomId", roomId));
        NetRequestSender.addParam(new KeyValuePair3<>("lessonId", lessonId));
        NetRequestSender.addParam(new KeyValuePair3<>("courseId", courseId));
        Arc.logUpdateLessonID(lessonId == 0 ? "233" : String.valueOf(lessonId));

        // Picks the config item for this roomId out of mData.lcsConfig, converts it, and installs
        // it in the shared LcsConfigHelper.
        LiveAiRoomInfo.LcsConfigItem cItem = LcsConfigUtil.getLcConfig(roomId, mData.lcsConfig);
        LcsConfigHelper.getInstance().setConfigModel(LcsConfigUtil.convertLcsConfig(cItem));

        // Only ever writes true. A low-device flag saved on an earlier launch is never cleared
        // here.
        if (DeviceSupportUtil.isLowDevice(getApplicationContext())) {
            PreferenceUtils.setBoolean(IsLowDevicePreference.IS_LOW_DEVICE_PREFERENCE, true);
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the stat data, whitelist, skin loading and in-room flag. Nulling restoreHelper
        // and mPresenter turns their null-checked callers into no-ops after this point.
        super.onDestroy();
        StatLogger.clear(StatEventGroup.DEFAULT);
        StatLogger.clear();
        PointToMainWhiteList.reset();

        //取消皮肤加载
        ChangeSkinUtil.clear();
        ActionManager.getInstance().setInAiRoom(false);
        restoreHelper = null;
        mPresenter = null;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception from super is caught and only printed, so detaching never throws.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 46491, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This also runs on the early exits in onCreate, before initData has added any request
        // parameters.
        super.finish();
        NetRequestSender.release();
    }

    /**
     * Builds the launch intent. Its extra keys must match the ones isDateInvalid reads, and the
     * landscape flag is set to true.
     */
    public static Intent createIntent(Context context, long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 46488, new Class[]{Context.class, Long.TYPE, Long.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, LiveAiActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        return intent;
    }

    @Override
    public void onHomeKeyEnent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes the event to the controller when one exists, then always reports the home-key
        // stat event with both ids.
        super.onHomeKeyEnent();
        if (mPresenter != null) {
            mPresenter.onHomeKeyEvent();
        }

        LiveStatEvents2.reportEvent(LiveStatEvents2.homeKeyEvent, courseId, lessonId);
    }

    @Override
    public LiveAiRoomInfo getData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46511, new Class[0], RoomData.class);
        // The AI room info itself serves as the page's data.
        return proxy.isSupported ? (LiveAiRoomInfo) proxy.result : getAiRoomInfo();
    }

    /**
     * Returns null if isDateInvalid has not loaded the room info.
     */
    public LiveAiRoomInfo getAiRoomInfo() {
        return mData;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 46503, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The controller sees the key first. Only keys it does not consume reach the default
        // handling.
        if (null != mPresenter && mPresenter.onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 46504, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passed on after super, and only while the controller still exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Closes the restore dialog. doRestore may show it again after the next resume.
        if (restoreHelper != null) {
            restoreHelper.close();
        }
        // Focus taken in muteOtherAppAudio is given back on stop; the next resume requests it again.
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (am != null) {
            am.abandonAudioFocus(null);
        }
    }

    @Override
    public boolean currentIsRestore() {
        // Reports restore mode to callers of this interface method.
        return shouldShowQuitDialog;
    }

    @Override
    public void onNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.onNetChange();
        }
    }

    @Override
    public PortDataProvider.PortData getPortData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46501, new Class[0], PortDataProvider.PortData.class);
        // With no room info it returns ids of 0, so a null mData yields PortData(0, 0).
        return proxy.isSupported ? (PortDataProvider.PortData) proxy.result : new PortDataProvider.PortData(mData == null ? 0 : mData.roomInfo.courseId, mData == null ? 0 : mData.roomInfo.lessonId);
    }

    @Override
    public void forceDoRestore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the dialog whatever shouldShowQuitDialog holds. After onDestroy has nulled the
        // helper, this does nothing.
        if (restoreHelper != null) {
            restoreHelper.show();
        }
    }

    @Override
    public void doRestoreForH5Container(long j) {

    }

    @Override
    public LiveBaseActivity getContext() {
        return this;
    }


}
