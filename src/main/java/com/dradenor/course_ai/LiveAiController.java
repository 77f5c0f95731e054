/*
 * Sets up and drives the live room screen for an AI lesson. The constructor registers a signal
 * service with the shared ControllerProvider and configures the player and the font cache. init()
 * then prepares camera state, notch layout and the test view, and places the live fragment. Signal
 * consumers registered through that service are forwarded, one code at a time, to the
 * AiSignalDispatcher singleton and removed the same way. Back key, home key and activity results
 * are routed to services looked up from ControllerProvider or to the activity's presenters, and
 * release() undoes the provider and font cache setup.
 */
package com.dradenor.course_ai;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.base.ActivityEvent;
import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.base.lifecycle.BaseLifecyclePresenter;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.AppContext2;
import com.baidu.media.InteractListener;
import com.baidu.media.LiveDataView;
import com.baidu.media.PlayerConfig2;
import com.baidu.media.PlayerManager;
import com.baidu.media.ScreenInsetUtil;
import com.baidu.media.ControllerProvider;
import com.baidu.media.SoundManager;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.course_ai.service.finish.IFinishClassService;
import com.dradenor.course_ai.signal.message.AiSignalDispatcher;
import com.dradenor.course_ai.status.OnlineStatusReporter;
import com.dradenor.course_ai.test.TestPlugin;
import com.dradenor.course_ai.utils.FontCacheUtil;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ILogoutComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;

public class LiveAiController extends BaseLifecyclePresenter {
    /**
     * Consulted by every PatchProxy.proxy call below; when a patch reports isSupported, the method
     * returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Uses the runtime class, so a subclass gets its own simple name rather than this class's.
     */
    protected final String TAG = this.getClass().getSimpleName();
    private final LiveDataView mActivity;
    private final LiveAiRoomInfo mData;
    /**
     * Null until installLivingFragment runs; onKeyDown checks for null before forwarding the back
     * key.
     */
    private LiveAiFragment mCurFragment;

    // 测试插件
    public TestPlugin mTestPlugin;
    private OnlineStatusReporter onlineStatusReporter;

    public LiveAiController(LiveDataView activity, LiveAiRoomInfo data) {
        super(activity.getContext());
        mActivity = activity;
        mData = data;
        // The provider is initialised before addService so the service below is registered on a
        // ready instance.
        ControllerProvider.getInstance().init(mActivity.getContext());
        // Components that ask the provider's signal service to register or unregister a consumer
        // end up in this controller's registerReceiver and unRegisterReceiver, and from there in
        // AiSignalDispatcher.
        ControllerProvider.getInstance().addService(new ComponentSignalServiceImpl(ControllerProvider.getInstance()) {
            @Override
            public void registerSignalConsumer(AbstractSignalConsumer consumer) {
                if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 46531, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveAiController.this.registerReceiver(consumer);
            }

            @Override
            public void unRegisterSignalConsumer(AbstractSignalConsumer consumer) {
                if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 46532, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveAiController.this.unRegisterReceiver(consumer);
            }
        });

        // 播放器配置
        PlayerConfig2 playerConfig2 = new PlayerConfig2.Builder()
                .setTag("aaa")
                .setMuted(false)
                .setRoomId(AppContext2.getInstance().getUid() + "")
                .setLessonId(mData.roomInfo.lessonId + "")
                .build();
        // The config built above takes the user id as room id and mData.roomInfo.lessonId as
        // lesson id, so mData and its roomInfo must be non-null when the constructor runs.
        PlayerManager.getInstance().applyConfig(playerConfig2);
        FontCacheUtil.INSTANCE.init(activity.getContext());
    }

    /**
     * Returns the patched fragment when a patch supplies one; otherwise a fresh LiveAiFragment
     * each call.
     */
    private LiveAiFragment<LiveAiActivity> generateLivingFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46518, new Class[0], LiveAiFragment.class);
        if (result.isSupported) {
            return (LiveAiFragment) result.result;
        }
        return new LiveAiFragment<LiveAiActivity>();
    }

    private void initLcs() {
    }

    private void initPlugins() {
    }

    /**
     * Defers the notch check until a real layout pass, because the decor view has no size before
     * then, and makes any tap on the root call changeControlBarStatus.
     */
    private void initAdapteScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46523, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 适配刘海屏
        final View mRootLayout = mActivity.getContext().getWindow().getDecorView();
        // Without a decor view nothing can be measured, so the user sees a toast and the activity
        // is finished.
        if (mRootLayout == null) {
            RoomBaseActivity.L.e("initAdapteScreen", "未获取到根布局");
            ToastUtils.showShortToast("直播间页面异常退出");
            mActivity.getContext().finish();
            return;
        }
        // The listener runs on every layout pass until a landscape-shaped pass removes it.
        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46533, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 1.获取直播间根部局的宽高
                int rootWidth = mRootLayout.getWidth();
                int rootHeight = mRootLayout.getHeight();
                // A portrait-shaped size, e.g. 1080x2340, is treated as not yet settled; the
                // listener stays registered and waits for the next pass.
                if (rootWidth < rootHeight) {
                    RoomBaseActivity.L.e("onGlobalLayout", "宽高有问题，取消此次重置，rootW: " + rootWidth + ", rootH:" + rootHeight);
                    return;
                }
                // Removed before the adjustment so the stub is inflated at most once per activity.
                mRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int mScreenWidth = ScreenDensityUtil.getRealScreenSize(mActivity.getContext()).x;
                RoomBaseActivity.L.e("notch", "realSize: " + ScreenDensityUtil.getRealScreenSize(mActivity.getContext()) + ", screenSize:" + ScreenDensityUtil.getScreenHeight() +"," + ScreenDensityUtil.getScreenWidth());

                // Example: root 2340 wide on a 2340 real screen gives true, since the system left
                // no inset; root 2200 on 2340 gives false. A width of 0 or less on either side
                // also counts as needing the adjustment.
                boolean isNeedNotch = rootWidth <= 0 || mScreenWidth <= 0 || rootWidth >= mScreenWidth;
                // 根布局的宽不小于屏幕宽时，说明系统未适配刘海屏，需要自行适配
                RoomBaseActivity.L.e(TAG, "适配刘海屏：" + "rootWidth = " + rootWidth + ", screenWidth = " + mScreenWidth +
                        ", isNeedNotch = " + isNeedNotch + "，hasNotch = " + ScreenInsetUtil.hasNotch(mActivity.getContext()));
                // The padding view is only added when the layout needs it and the device actually
                // reports a notch.
                if (isNeedNotch && ScreenInsetUtil.hasNotch(mActivity.getContext())) {
                    ViewStub viewStub = mActivity.getContext().findViewById(R.id.live_ai_layout_notch_vs);
                    // The stub may be absent from the layout, in which case no padding is added.
                    if (viewStub != null) {
                        View view = viewStub.inflate();
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // The inflated view's width is set to the notch width so it occupies the
                        // cut-out area.
                        layoutParams.width = ScreenInsetUtil.getNotchWidth(mActivity.getContext());
                        view.setLayoutParams(layoutParams);
                        RoomBaseActivity.L.e(TAG, "适配刘海屏，需要适配，notch width = " + layoutParams.width);
                    }
                }


            }
        });
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 46534, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                changeControlBarStatus();
            }
        });
    }

    private void changeControlBarStatus() {

    }

    private void initOtherPlugin() {

    }

    private void initVideoPlayer() {

    }

    /**
     * mTestPlugin is only created in QA or debug builds and stays null in any other build.
     */
    private void initTestPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isQaOrDebug = BaseAppManager.isQaOrDebug();
        if (isQaOrDebug) {
            mTestPlugin = new TestPlugin(mActivity.getContext());
            mTestPlugin.addTestView(mActivity.getContext());
        }
    }

    /**
     * Stores the fragment in mCurFragment before the transaction so onKeyDown can reach it.
     * commitAllowingStateLoss avoids the exception a plain commit throws after the activity has
     * saved its state.
     */
    private void installLivingFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCurFragment = generateLivingFragment();
        mActivity.getContext().getSupportFragmentManager().beginTransaction().replace(R.id.live_ai_fl_container, mCurFragment).commitAllowingStateLoss();
    }

    /**
     * Order matters here: the camera flag is set before any plugin reads it, and the live fragment
     * is installed last, after screen and test setup.
     */
    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears any listener left on the shared SoundManager.
        SoundManager.getInstance().setListener(null);

        //检测是否有权限，如果有权限则直接开启摄像头
        if (PermissionCheckUtil.hasCameraPermissions(mActivity.getContext())) {
            // Without camera permission the cameraOn value is left untouched rather than set to
            // false.
            LivingRoomViewModel.getInstance(mActivity.getContext()).cameraOn.setValue(true);
        }

        initAdapteScreen();
        initLcs();
        initVideoPlayer();
        initPlugins();
        initOtherPlugin();
        initTestPlugin();
        installLivingFragment();
    }

    /**
     * Forwarded only to the courseware service; if none is registered with the provider the result
     * is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 46526, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        ICourseWareComponentService courseWareComponent = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
        if (courseWareComponent != null) {
            courseWareComponent.onGetActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only presenters that implement ActivityEvent receive the home key; all others are skipped.
     */
    public void onHomeKeyEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (IPresenter presenter : mActivity.getContext().getPresenters()) {
            if (presenter instanceof ActivityEvent) {
                ((ActivityEvent) presenter).onHomeKeyEnent();
            }
        }
    }

    public void onNetChange() {
    }

    /**
     * For the back key the fragment is told first, then the finish-class view wins over the logout
     * view.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 46525, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the back key is handled; any other key returns false and keeps its default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        } else if (this.mCurFragment != null) {
            this.mCurFragment.onKeyDown();
        }
        // Example: back pressed while the finish-class view is showing returns true without
        // opening the logout view.
        IFinishClassService mFinishClassService = ControllerProvider.getInstance().getManager(IFinishClassService.class);
        if (mFinishClassService != null && mFinishClassService.isShowing()) {
            return true;
        }
        ILogoutComponentService logoutService = ControllerProvider.getInstance().getManager(ILogoutComponentService.class);
        if (logoutService != null) {
            logoutService.showLogoutView();
        }
        // The back key is always reported as handled, even when no logout service exists, so the
        // activity does not close on its own.
        return true;
    }

    /**
     * Adds nothing beyond the patch check before the base class handling.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46527, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(owner);
    }

    /**
     * Adds nothing beyond the patch check before the base class handling.
     */
    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46528, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);
    }

    /**
     * Releases the singletons set up in the constructor; the provider release also covers the
     * signal service added there.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ControllerProvider.getInstance().release();
        FontCacheUtil.INSTANCE.release();

    }

    /**
     * A null consumer is ignored. Otherwise each code from getRegisterCode is registered
     * separately with its own shouldDelay flag, so one consumer can have delayed and immediate
     * codes. An empty code array registers nothing.
     */
    public void registerReceiver(AbstractSignalConsumer consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 46520, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported || consumer == null) {
            return;
        }
        for (int demand : consumer.getRegisterCode()) {
            registerReceiver(demand, consumer.shouldDelay(demand), consumer);
        }
    }

    /**
     * Registers one receiver for one signal code directly with AiSignalDispatcher.
     */
    public void registerReceiver(int demand, boolean delay, InteractListener receiver) {
        // The boolean is packed as byte 1 or 0 in the patch argument array, while the declared
        // type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(demand), Byte.valueOf(delay ? (byte) 1 : (byte) 0), receiver}, this, changeQuickRedirect, false, 46521, new Class[]{Integer.TYPE, Boolean.TYPE, InteractListener.class}, Void.TYPE).isSupported) {
            return;
        }
        AiSignalDispatcher.INSTANCE.registerReceiver(demand, delay, receiver);
    }

    /**
     * Mirrors registerReceiver: a null consumer is ignored and each of its codes is removed from
     * AiSignalDispatcher one by one.
     */
    public void unRegisterReceiver(AbstractSignalConsumer consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 46522, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported || consumer == null) {
            return;
        }
        for (int demand : consumer.getRegisterCode()) {
            AiSignalDispatcher.INSTANCE.unRegisterReceiver(demand, consumer);
        }

    }
}
