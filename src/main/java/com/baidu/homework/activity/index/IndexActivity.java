/*
 * Runs the app's tabbed home screen. onCreate picks a phone or pad page delegate, which supplies
 * the layout and the tab fragment classes. It adds one tab per class to the
 * ModifiedFragmentTabHost and then chooses the start tab from the "INPUT_TAB_INDEX" extra or from
 * a VIEW uri's "tab" query. onNewIntent repeats that choice for a reused instance. Both paths keep
 * one order: resolveLiveJump, then selectTab, then handlePendingJump, so a static pendingJumpUrl
 * can override the tab before it is routed and cleared. The inner TabManager mirrors tab changes
 * onto the bottom bar views. Event bus subscribers switch tabs and show or hide the live tips
 * bubble. Delayed startup work is queued in onCreate and cancelled in onDestroy.
 */
package com.baidu.homework.activity.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.UserFragment;
import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.main.LiveTipsBubble;
import com.baidu.homework.activity.live.main.event.TabViewModel;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.net.model.v1.Coursecheckappinfo;
import com.baidu.homework.common.stat.CameraStats;
import com.baidu.homework.common.utils.ColorUtils;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.PreferenceUtil;
import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.screen.adapt.ScreenAdaptable;
import com.baidu.homework.livecommon.util.DeviceTypeUtil;
import com.baidu.homework.livecommon.util.StudyUrlUtils;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;
import com.syronix.airclass.services.in.ICustomService;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.syronix.airclass.usercenter.UserCenterFragment;
import com.syronix.arc.gate.Arc;
import com.syronix.design.base.CompatTitleFragment;
import com.syronix.plugin.runtimestatistical.BlockManager;
import com.dradenor.base.annotation.AppMainPage;
import com.dradenor.lib.LibPreference;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.yike.home.gtc2.MainGTC2Dot;

import java.lang.ref.WeakReference;

@AppMainPage
public class IndexActivity extends LiveBaseActivity implements ViewModelStoreOwner, ScreenAdaptable {
    /**
     * Sizes every TabManager array. It is also the modulus for a uri "tab" value, so an
     * out-of-range number wraps onto an existing tab.
     */
    public static int tabCount = 2;
    /**
     * True from the start of onCreate until onDestroy has run super.onDestroy. It is public and
     * static, so other code can check whether a home screen instance exists.
     */
    public static boolean alive;
    /**
     * Robust patch hook. Most methods here first pass their arguments and a method number to
     * PatchProxy.proxy; when the result reports isSupported, the method returns the patched result
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Jump target that other code can set before the home screen opens or is reused. While it is
     * non-empty, selectTab ignores its argument and uses pendingTabIndex instead.
     * handlePendingJump routes it and then resets it to "".
     */
    public static String pendingJumpUrl;
    /**
     * Last index handed to the tab host by selectTab, kept static so other code can read it.
     */
    public static int currentTabIndex;
    /**
     * Not assigned in this file, so it keeps its default 0 unless other code sets it. selectTab
     * tests it before the tab 0 case.
     */
    public static int LIVE_TAB_INDEX;
    /**
     * Index of the "me" tab: the second of the two tabs that tabCount allows.
     */
    public static int ME_TAB_INDEX = 1;
    public static final com.syronix.common.logger.CommonLogger LOGGER = com.baidu.homework.livecommon.baseroom.util.log.RoomLoggers.HOME;

    /**
     * Set once in onCreate. It selects the pad or phone delegate and is passed to each tab icon
     * through setPosition.
     */
    private boolean isPad;
    /**
     * Built in onCreate only after the tabs exist, because its constructor registers the tab
     * change listener and reads the bottom bar views.
     */
    private TabManager tabManager;
    private ModifiedFragmentTabHost tabHost;
    /**
     * Activity-scoped view model handed to the tab host during setup.
     */
    private TabViewModel tabViewModel;
    /**
     * Created lazily by the bubble event handlers and released in onDestroy before
     * super.onDestroy.
     */
    private LiveTipsBubble liveTipsBubble;
    /**
     * Created lazily by showTabGuide or updateTabGuide. It needs tabManager, so it is only useful
     * after onCreate has built it.
     */
    private TabGuideHelper tabGuideHelper;
    /**
     * Pad or phone variant that supplies the content view and the tab fragment classes, and
     * receives forwarded activity results.
     */
    private IndexPageDelegate pageDelegate;

    private com.baidu.homework.common.ui.dialog.DialogUtil dialog = new com.baidu.homework.common.ui.dialog.DialogUtil();

    /**
     * 第一次按返回键后置为 true, 2 秒后恢复, 期间再按返回键则退出.
     */
    private boolean exitPending = false;

    /**
     * Holds the startup task batches queued by scheduleDelayedTasks. onDestroy cancels it so
     * queued work does not run after the screen is gone.
     */
    private DelayTaskScheduler delayTaskScheduler = new DelayTaskScheduler();
    /**
     * Tab chosen by resolveLiveJump for a pending jump. handlePendingJump sets it to -1, and
     * selectTab maps -1 to tab 0.
     */
    private int pendingTabIndex = 0;

    /**
     * Opens tab 0 with NEW_TASK | CLEAR_TASK, which empties the task so the home screen becomes
     * its only activity.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 540,
                new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("INPUT_TAB_INDEX", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Opens the live tab with NEW_TASK | CLEAR_TOP. The existing task is kept, but activities
     * above an existing home screen instance are removed.
     */
    public static Intent createNewTaskIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 541,
                new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("INPUT_TAB_INDEX", LIVE_TAB_INDEX);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Opens tab 0 with CLEAR_TOP only, so no new task is requested.
     */
    public static Intent createLiveIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 542,
                new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, IndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INPUT_TAB_INDEX", 0);
        return intent;
    }

    /**
     * Same as createLiveIntent, but the start tab is ME_TAB_INDEX.
     */
    public static Intent createMeIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 543,
                new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, IndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INPUT_TAB_INDEX", ME_TAB_INDEX);
        return intent;
    }

    /**
     * Builds the tag that addTab, findFragmentByTag and onTabChanged all share; for example 1
     * becomes "TAB_1". onTabChanged strips the four-character prefix to recover the index, so the
     * prefix and this format must change together.
     */
    private static String getTabTag(int tabIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, null, changeQuickRedirect, true,
                544, new Class[]{int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "TAB_" + tabIndex;
    }

    /**
     * Handles a new intent for a running instance with the same tab rules as onCreate. It
     * re-resolves any pending jump first, so the tab override is in place before selectTab runs.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 545, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        if (!TextUtils.isEmpty(pendingJumpUrl)) {
            resolveLiveJump();
        }
        // An explicit extra wins over a VIEW uri. Because -1 is the default, an extra holding -1
        // selects nothing.
        if (intent.hasExtra("INPUT_TAB_INDEX")) {
            int intExtra = intent.getIntExtra("INPUT_TAB_INDEX", -1);
            if (intExtra != -1) {
                selectTab(intExtra);
            }
        } else if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                String queryParameter = data.getQueryParameter("tab");
                // Only an all-digit value is accepted. For example "tab=5" with tabCount 2 gives 5
                // % 2 = 1, the me tab.
                if (!TextUtils.isEmpty(queryParameter) && TextUtils.isDigitsOnly(queryParameter)) {
                    selectTab(Math.abs(Integer.parseInt(queryParameter)) % tabCount);
                }
            }
        }
        // Runs after the tab switch, so the routed page opens on top of the chosen tab.
        handlePendingJump();
    }

    /**
     * Opens pendingJumpUrl in one of two ways. A live web or live course detail path that also
     * contains "url" opens its "url" query value in the hybrid page; any other link goes through
     * ARouter. The reset at the end runs even when nothing was pending, so later selectTab calls
     * use their own argument.
     */
    private void handlePendingJump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 546, new Class[0], void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(pendingJumpUrl)) {
            Uri parse = Uri.parse(pendingJumpUrl);
            if (parse != null) {
                com.baidu.homework.livecommon.log.LiveLogger.log("router: 跳转地址：fixUri = " + parse);
                // Example: "/app/live/web?url=x" makes both halves false and takes the hybrid
                // branch. "/other?url=x" makes the first half true and goes to ARouter, as does a
                // live path without "url".
                if (!parse.toString().contains("/app/live/web") && !parse.toString().contains("/basework/live/coursedetail")
                        || !parse.toString().contains("url")) {
                    ARouter.getInstance().build(parse).navigation();
                } else {
                    String hybridUrl = UrlUtils.fixUrl(parse.getQueryParameter("url"));
                    com.baidu.homework.livecommon.log.LiveLogger.log("router: 跳转地址：hybrid url = " + hybridUrl);
                    com.baidu.homework.router.HybridRouter.open(this, hybridUrl);
                }
            }
        }
        pendingTabIndex = -1;
        pendingJumpUrl = "";
    }

    /**
     * Reads "jumpLiveClass" from pendingJumpUrl. A value of 1 selects LIVE_TAB_INDEX and any other
     * all-digit value selects tab 0. A missing or non-digit value leaves pendingTabIndex as it
     * was, and parsing errors are only printed.
     */
    private void resolveLiveJump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 547, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            String queryParameter = Uri.parse(pendingJumpUrl).getQueryParameter("jumpLiveClass");
            if (!TextUtils.isEmpty(queryParameter) && TextUtils.isDigitsOnly(queryParameter)) {
                pendingTabIndex = Integer.parseInt(queryParameter) == 1 ? LIVE_TAB_INDEX : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 548,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        alive = true;
        // The saved bundle is emptied before super.onCreate, so no saved fragment state is
        // restored and the tabs below are always built fresh.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        com.syronix.launch.LaunchMonitor.onMainCreate(this);
        super.onCreate(savedInstanceState);
        this.isPad = StudyUrlUtils.isPadDevice(getApplication());
        Arc.writeLogWithType("hall", 2, "HomeMain_onCreate",
                " isPad:" + StudyUrlUtils.isPadDevice(getApplication()) + "|isAdaptPad=" + this.isPad, "onCreate",
                "IndexActivity", "");
        // From here on, all pad or phone differences go through pageDelegate.
        if (this.isPad) {
            this.pageDelegate = new PadIndexPageDelegate(this);
        } else {
            this.pageDelegate = new PhoneIndexPageDelegate(this);
        }
        setContentView(this.pageDelegate.getContentView(), true);
        CameraStats.logEventWithParams("HOME_PAGE",
                new String[]{"type", String.valueOf(DeviceTypeUtil.getDeviceType().ordinal()), "os_manufacturer",
                Build.MANUFACTURER, "os_model", Build.MODEL, "os_display", Build.DISPLAY, "push_type", "1"});
        setSwapBackEnabled(false);
        ColorUtils.setupStatusBar(this);
        // Must run before the tabs are selected below, so selectTab sees the pending tab index.
        if (!TextUtils.isEmpty(pendingJumpUrl)) {
            resolveLiveJump();
        }
        this.tabViewModel = new ViewModelProvider(this).get(TabViewModel.class);
        this.tabHost = (ModifiedFragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before addTab. The tab fragments are shown inside realtabcontent.
        this.tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent, this.tabViewModel);
        Class[] tabClasses = this.pageDelegate.getTabFragmentClasses();
        this.pageDelegate.init(savedInstanceState);
        // Each tab gets a hidden View as its indicator because the visible bottom bar is the
        // separate index_ll_tab_container that TabManager drives.
        for (int i = 0; i < tabClasses.length; i++) {
            String tabTag = getTabTag(i);
            View view = new View(this);
            view.setVisibility(View.GONE);
            this.tabHost.addTab(this.tabHost.newTabSpec(tabTag).setIndicator(view), tabClasses[i], null);
        }
        // Created before the initial selectTab, so that switch already reaches TabManager's
        // onTabChanged listener.
        this.tabManager = new TabManager();
        Intent intent = getIntent();
        if (intent.hasExtra("INPUT_TAB_INDEX")) {
            int intExtra = intent.getIntExtra("INPUT_TAB_INDEX", -1);
            if (intExtra != -1) {
                selectTab(intExtra);
            }
        } else if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                String queryParameter = data.getQueryParameter("tab");
                if (!TextUtils.isEmpty(queryParameter) && TextUtils.isDigitsOnly(queryParameter)) {
                    selectTab(Math.abs(Integer.parseInt(queryParameter)) % tabCount);
                }
            }
        }
        // Turns on the @Subscribe handlers below. onDestroy unregisters them.
        com.baidu.homework.eventbus.core.EventBusHelper.register(this);
        if (!NetworkUtils.isNetworkConnected()) {
            showToast(R.string.net_work_error_init);
        }
        // Routes the pending jump only after the start tab is set, then queues the delayed startup
        // batches.
        handlePendingJump();
        scheduleDelayedTasks();
    }

    /**
     * 启动后按延迟分批执行的任务: 100ms、3000ms、10000ms.
     */
    private void scheduleDelayedTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 549, new Class[0], void.class).isSupported) {
            return;
        }
        // 100 ms batch: fetch the unread count if logged in (otherwise call onUserLoggedOut),
        // request the course check info with errors swallowed, and notify the live common manager
        // that the main page exists.
        delayTaskScheduler.addTasks(100, new com.baidu.homework.common.task.Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 576, new Class[0], void.class).isSupported) {
                    return;
                }
                if (com.baidu.homework.common.login.LoginManager.getInstance().isLogin()) {
                    com.baidu.homework.activity.message.MessageUnreadManager.fetchUnreadCount();
                } else {
                    IndexActivity.this.onUserLoggedOut();
                }
            }
        }, new com.baidu.homework.common.task.Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 578, new Class[0], void.class).isSupported) {
                    return;
                }
                try {
                    IndexActivity.this.requestCourseCheckInfo();
                } catch (Exception e) {
                    // 请求失败不影响首页启动
                }
            }
        }, new com.baidu.homework.common.task.Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 579, new Class[0], void.class).isSupported) {
                    return;
                }
                com.baidu.homework.livecommon.LiveCommonManager.getInstance().onMainPageCreated(IndexActivity.this);
            }
        });
        // 3 s batch: preload pay channels, pay config, coupons and the order cache without a
        // loading indicator.
        delayTaskScheduler.addTasks(3000, new com.baidu.homework.common.task.Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 580, new Class[0], void.class).isSupported) {
                    return;
                }
                com.syronix.pay.PayPreloader.getInstance().withLoading(false).loadPayChannels().loadPayConfig()
                        .loadCoupons().loadOrderCache().execute();
            }
        });
        // 10 s batch: upload logs, initialise the custom service, dump and clear block records on
        // QA or debug builds only, and report MMKV storage sizes.
        delayTaskScheduler.addTasks(10000, new com.baidu.homework.common.task.Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 581, new Class[0], void.class).isSupported) {
                    return;
                }
                com.baidu.homework.livecommon.logreport.LogReportManager.getInstance().upload();
            }
        }, new com.baidu.homework.common.task.Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 582, new Class[0], void.class).isSupported) {
                    return;
                }
                com.syronix.airclass.services.ServiceManager.getInstance().getService(ICustomService.class).init(IndexActivity.this);
            }
        }, new com.baidu.homework.common.task.Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 583, new Class[0], void.class).isSupported) {
                    return;
                }
                if (BaseApplication.isQaOrDebug()) {
                    BlockManager.dump();
                    BlockManager.clear();
                }
            }
        }, new com.baidu.homework.common.task.Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 584, new Class[0], void.class).isSupported) {
                    return;
                }
                MMKV spMmkv = com.syronix.common.datastorage.DataStorage.getSpMmkv();
                MMKV storeMmkv = com.syronix.common.datastorage.store.StoreStorage.getStoreMmkv();
                // The array alternates keys and values. Each pair gives the total and actual size
                // of the shared-preference MMKV store and of the store MMKV store.
                com.baidu.homework.livecommon.stat.LiveStatHelper.send(
                        com.baidu.homework.livecommon.stat.LiveStatEvents.STORAGE_SIZE,
                        new String[]{"spTotalSize", "" + spMmkv.totalSize(), "spActualSize", "" + spMmkv.actualSize(),
                        "storeTotalSize", "" + storeMmkv.totalSize(), "storeActualSize", "" + storeMmkv.actualSize()});
            }
        });
        // Started only after all three batches have been added. onDestroy cancels whatever has not
        // yet run.
        delayTaskScheduler.start();
    }

    /**
     * Posts the course check request with the application context. The callback holds the activity
     * only weakly and no error listener is passed.
     */
    private void requestCourseCheckInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 551, new Class[0], void.class).isSupported) {
            return;
        }
        Coursecheckappinfo.Input buildInput = Coursecheckappinfo.Input.buildInput();
        com.baidu.homework.common.net.Net.post(getApplicationContext(), buildInput, new CourseCheckCallback(this), null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 552, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Releases the bubble before super.onDestroy, then clears alive, unregisters from the event
     * bus, releases the banners, cancels pending startup tasks and detaches TabManager from unread
     * updates.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 553, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.liveTipsBubble != null) {
            this.liveTipsBubble.release();
        }
        super.onDestroy();
        alive = false;
        com.baidu.homework.eventbus.core.EventBusHelper.unregister(this);
        com.baidu.homework.activity.live.main.banner.BannerManager.release();
        delayTaskScheduler.cancel();
        TabManager tabManager2 = this.tabManager;
        // tabManager can be null if onCreate did not reach the point where it is built.
        if (tabManager2 != null) {
            tabManager2.release();
        }
        Arc.writeLogWithType("hall", 2, "HomeMain_IndexActivity", "onDestroy", "onDestroy", "IndexActivity", "");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 554, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // Refreshes unread counts on every resume. The ResumeHelper callback posts a tab refresh
        // event.
        com.baidu.homework.activity.message.MessageUnreadManager.refresh();
        com.baidu.homework.common.utils.ResumeHelper.onResume(this, integer -> notifyTabRefresh(integer));
        Arc.writeLogWithType("hall", 2, "HomeMain_IndexActivity", "onResume", "onResume", "IndexActivity", "");
    }

    /**
     * Ignores its argument and posts event type 51 to every subscriber of that type.
     */
    private static void notifyTabRefresh(Integer value) {
        if (PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 573, new Class[]{Integer.class},
                void.class).isSupported) {
            return;
        }
        com.baidu.homework.eventbus.core.EventBusHelper.post(51);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 555, new Class[0], void.class).isSupported) {
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 556, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
    }

    /**
     * Phones get a full translucent layout and pads do not, judged by the same pad check as
     * onCreate.
     */
    @Override
    public boolean translucentFull() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 557, new Class[0],
                boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return !StudyUrlUtils.isPadDevice(getApplication());
    }

    /**
     * Switches the tab host to a tab, records it in currentTabIndex and logs a stat for it. The
     * hall log entry is written even when the tab host is not yet set.
     */
    public void selectTab(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 559,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Example: with a pending jump whose jumpLiveClass is 1, any request becomes
        // LIVE_TAB_INDEX. After handlePendingJump has set -1, a still-non-empty URL falls back to
        // tab 0.
        if (!TextUtils.isEmpty(pendingJumpUrl)) {
            tabIndex = this.pendingTabIndex;
            if (tabIndex == -1) {
                tabIndex = 0;
            }
        }
        if (this.tabHost != null) {
            this.tabHost.setCurrentTab(tabIndex);
            currentTabIndex = tabIndex;
            // The live tab is tested before tab 0, so while LIVE_TAB_INDEX is 0, a switch to tab 0
            // logs only the live course events.
            if (tabIndex == LIVE_TAB_INDEX) {
                CameraStats.logEvent("LIVE_CLICK_COURSETIMETABLE");
                if (com.baidu.homework.common.login.LoginManager.getInstance().isLogin()) {
                    // The same timestamp becomes the shared GTC_TRD trace id and the lesson start
                    // time, so later GTC events can join on it.
                    long currentTimeMillis = System.currentTimeMillis();
                    MainGTC2Dot.GTC_TRD = String.valueOf(currentTimeMillis);
                    Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_START,
                            new String[]{MainGTC2Dot.GTC_LESSON_START_SOURCE, "0", MainGTC2Dot.GTC_LESSON_START_TIME,
                            String.valueOf(currentTimeMillis), MainGTC2Dot.GTC_LESSON_START_TRACE, MainGTC2Dot.GTC_TRD});
                }
            } else if (tabIndex == 0) {
                CameraStats.logEvent("LIVE_CLICK_CHOOSE_COURSE");
            } else if (tabIndex == ME_TAB_INDEX) {
                CameraStats.logEvent("LIVE_CLICK_MINE");
            }
        }
        Arc.writeLogWithType("hall", 2, "HomeMain_Tabclick", "首页tab点击 index = " + tabIndex, "onResume",
                "IndexActivity", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect,
                false, 560, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The back key is always consumed here, and every other key goes to the
        // superclass.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        handleBackPressed();
        return true;
    }

    /**
     * After the first press, the reset is scheduled on the tab host. Without a tab host no reset
     * is posted and exitPending stays true, so the next press exits. The exit path finishes the
     * activity, cleans directories, and tells the MVP service, if one is routed, that the app is
     * exiting.
     */
    public void handleBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 561, new Class[0], void.class).isSupported) {
            return;
        }
        if (!this.exitPending) {
            this.exitPending = true;
            com.baidu.homework.common.ui.dialog.DialogUtil.showToast((Context) this,
                    (CharSequence) getString(R.string.try_again_exit_app), false);
            if (this.tabHost != null) {
                this.tabHost.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 577, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        IndexActivity.this.exitPending = false;
                    }
                }, 2000L);
            }
        } else {
            Arc.writeLogWithType("hall", 2, "HomeMain_doExit", "用户通过返回键退出程序", "doExit", "IndexActivity", "");
            finish();
            DirectoryManager.cleanOnExit();
            IMvpService iMvpService = ARouter.getInstance().navigation(IMvpService.class);
            if (iMvpService != null) {
                iMvpService.onAppExit();
            }
        }
    }

    /**
     * Event type 16 always switches to tab 0.
     */
    @Subscribe(eventType = 16, threadMode = ThreadMode.MAIN)
    public void goToChoosePage(com.baidu.homework.eventbus.core.EventData event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 562,
                new Class[]{com.baidu.homework.eventbus.core.EventData.class}, void.class).isSupported) {
            return;
        }
        selectTab(0);
    }

    /**
     * Event type 56 shows the bubble with the event's text. It is anchored on the container child
     * at LIVE_TAB_INDEX, which lines up with the tab because TabManager's constructor removed the
     * container's first child.
     */
    @Subscribe(eventType = 56, threadMode = ThreadMode.MAIN)
    public void showInClassTipsBubble(com.baidu.homework.eventbus.core.EventData<String> event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 563,
                new Class[]{com.baidu.homework.eventbus.core.EventData.class}, void.class).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        View childAt = ((LinearLayout) findViewById(R.id.index_ll_tab_container)).getChildAt(LIVE_TAB_INDEX);
        if (this.liveTipsBubble == null) {
            this.liveTipsBubble = new LiveTipsBubble(this);
        }
        this.liveTipsBubble.show(childAt, event.getData());
    }

    /**
     * Event type 57 hides the bubble.
     */
    @Subscribe(eventType = 57, threadMode = ThreadMode.MAIN)
    public void dismissInClassTipsBubble(com.baidu.homework.eventbus.core.EventData<String> event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 564,
                new Class[]{com.baidu.homework.eventbus.core.EventData.class}, void.class).isSupported) {
            return;
        }
        refreshLiveTips();
    }

    /**
     * Creates the bubble if needed only so that dismiss can be called on it. Nothing happens while
     * the activity is finishing.
     */
    private void refreshLiveTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 565, new Class[0], void.class).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (this.liveTipsBubble == null) {
            this.liveTipsBubble = new LiveTipsBubble(this);
        }
        this.liveTipsBubble.dismiss();
    }

    /**
     * Maps event data 0 to the live tab, 1 to tab 0 and 2 to the me tab; any other value selects
     * nothing. If another activity is on top, an intent with CLEAR_TOP is started from it carrying
     * the mapped index. Example: data 2 while a course page is on top sends INPUT_TAB_INDEX =
     * ME_TAB_INDEX.
     */
    @Subscribe(eventType = 46, threadMode = ThreadMode.MAIN)
    public void gotoLiveClassPage(com.baidu.homework.eventbus.core.EventData event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 566,
                new Class[]{com.baidu.homework.eventbus.core.EventData.class}, void.class).isSupported) {
            return;
        }
        int intValue = (Integer) event.getData();
        if (!BaseApplication.getTopActivity().getClass().getCanonicalName().equals(getClass().getCanonicalName())) {
            Intent intent = new Intent(BaseApplication.getTopActivity(), IndexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (intValue == 0) {
                intent.putExtra("INPUT_TAB_INDEX", LIVE_TAB_INDEX);
            } else if (intValue == 1) {
                intent.putExtra("INPUT_TAB_INDEX", 0);
            } else if (intValue == 2) {
                intent.putExtra("INPUT_TAB_INDEX", ME_TAB_INDEX);
            }
            BaseApplication.getTopActivity().startActivity(intent);
        } else if (intValue == 0) {
            selectTab(LIVE_TAB_INDEX);
        } else if (intValue == 1) {
            selectTab(0);
        } else if (intValue == 2) {
            selectTab(ME_TAB_INDEX);
        }
    }

    /**
     * A login change only hides the live tips bubble.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(com.baidu.homework.eventbus.core.login.LoginChangedEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 567,
                new Class[]{com.baidu.homework.eventbus.core.login.LoginChangedEvent.class}, void.class).isSupported) {
            return;
        }
        refreshLiveTips();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 568, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // The result is handled by the superclass and then forwarded to the delegate, which can be
        // null if onCreate ended early.
        super.onActivityResult(requestCode, resultCode, data);
        if (this.pageDelegate != null) {
            this.pageDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the pad delegate supports page forwarding; on phones this does nothing.
     */
    public void forwardToPage(String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 569, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (this.pageDelegate instanceof PadIndexPageDelegate) {
            ((PadIndexPageDelegate) this.pageDelegate).forwardToPage(pageName);
        }
    }

    /**
     * Creates the guide helper on first use, bound to the current tabManager.
     */
    public void showTabGuide(boolean show, int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Integer(tabIndex)}, this,
                changeQuickRedirect, false, 570, new Class[]{boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        if (this.tabGuideHelper == null) {
            this.tabGuideHelper = new TabGuideHelper(this, this.tabManager);
        }
        this.tabGuideHelper.show(show, tabIndex);
    }

    public void updateTabGuide(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 571,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (this.tabGuideHelper == null) {
            this.tabGuideHelper = new TabGuideHelper(this, this.tabManager);
        }
        this.tabGuideHelper.update(tabIndex);
    }

    /**
     * Does nothing until showTabGuide or updateTabGuide has created the helper.
     */
    public void refreshTabGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 572, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.tabGuideHelper != null) {
            this.tabGuideHelper.refresh();
        }
    }

    /**
     * Screen adaptation scales by width against a 960-unit design size.
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public int getDesignSize() {
        return 960;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    public void onUserLoggedOut() {
    }

    /**
     * 底部 tab 的选中状态、红点和图标动画.
     */
    public class TabManager implements View.OnClickListener, TabHost.OnTabChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Listens for user-modal unread changes. It shows the me tab's dot when the count is above
         * zero, hides it at zero or below, and passes the count to a UserFragment in that tab. The
         * length check skips all of this when there is no me tab slot.
         */
        private com.baidu.homework.activity.message.MessageUnreadManager.UnreadListener unreadListener =
                new com.baidu.homework.activity.message.MessageUnreadManager.UnreadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUnreadChanged(int unread, int type) {
                if (PatchProxy.proxy(new Object[]{new Integer(unread), new Integer(type)}, this, changeQuickRedirect,
                        false, 596, new Class[]{int.class, int.class}, void.class).isSupported) {
                    return;
                }
                if (TabManager.this.tabDots.length <= IndexActivity.ME_TAB_INDEX) {
                    return;
                }
                TabManager.this.tabDots[IndexActivity.ME_TAB_INDEX].setVisibility(unread <= 0 ? View.GONE : View.VISIBLE);
                boolean isUserCenter = TabManager.this.getFragment(IndexActivity.ME_TAB_INDEX) instanceof UserCenterFragment;
                if (TabManager.this.getFragment(IndexActivity.ME_TAB_INDEX) instanceof UserFragment) {
                    ((UserFragment) TabManager.this.getFragment(IndexActivity.ME_TAB_INDEX)).setUnreadCount(unread);
                }
            }
        };
        /**
         * The five arrays are parallel and indexed by tab. The constructor fills them from the
         * bar's children.
         */
        private LottieRelativeLayout[] tabIcons = new LottieRelativeLayout[IndexActivity.tabCount];
        private View[] tabDots = new View[IndexActivity.tabCount];
        private TextView[] tabNumViews = new TextView[IndexActivity.tabCount];
        private TextView[] tabTextViews = new TextView[IndexActivity.tabCount];
        private ViewGroup[] tabContainers = new ViewGroup[IndexActivity.tabCount];

        public TabManager() {
            LinearLayout linearLayout = (LinearLayout) IndexActivity.this.findViewById(R.id.index_ll_tab_container);
            // Removing the first child makes the remaining children match the tab indices 0, 1 and
            // so on. Other code that indexes the container, such as the bubble anchor, relies on
            // this.
            linearLayout.removeViewAt(0);
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View childAt = linearLayout.getChildAt(i);
                this.tabContainers[i] = (ViewGroup) childAt;
                this.tabDots[i] = this.tabContainers[i].findViewById(R.id.index_tabs_dot);
                this.tabNumViews[i] = (TextView) this.tabContainers[i].findViewById(R.id.index_tabs_num);
                this.tabTextViews[i] = (TextView) this.tabContainers[i].findViewById(R.id.index_tabs_textView);
                this.tabContainers[i].setOnClickListener(this);
                this.tabIcons[i] = (LottieRelativeLayout) this.tabContainers[i].findViewById(R.id.index_tabs_icon);
                // Each icon drops its first resource and learns its position and whether it is on
                // a pad.
                this.tabIcons[i].removeResourceAt(0);
                this.tabIcons[i].setPosition(i, IndexActivity.this.isPad);
            }
            // Tab 0 starts selected, matching the tab host's default before any selectTab call.
            this.tabContainers[0].setSelected(true);
            IndexActivity.this.tabHost.setOnTabChangedListener(this);
            com.baidu.homework.activity.message.MessageUnreadManager.addListener(
                    com.baidu.homework.activity.message.MessageUnreadManager.MessageType.USER_MODAL, this.unreadListener);
        }

        /**
         * Finds the clicked container by identity and ignores unknown views. Clicking the selected
         * tab asks its fragment to handle a reselect or scroll to top, and notifies the guide
         * helper. Clicking another tab runs the bar animation first, then the activity's
         * selectTab, whose tab host switch fires onTabChanged.
         */
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 588, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            int i = 0;
            while (true) {
                if (i >= this.tabContainers.length) {
                    return;
                }
                if (this.tabContainers[i] == view) {
                    break;
                }
                i++;
            }
            if (view.isSelected()) {
                Fragment fragment = IndexActivity.this.getSupportFragmentManager().findFragmentByTag(IndexActivity.getTabTag(i));
                if (fragment instanceof com.syronix.home.tab.common.TabCallbacks.OnTabReselectListener) {
                    ((com.syronix.home.tab.common.TabCallbacks.OnTabReselectListener) fragment).onTabReselected();
                } else if (fragment instanceof LiveSelectTabFragment) {
                    ((LiveSelectTabFragment) fragment).scrollToTop();
                }
                if (IndexActivity.this.tabGuideHelper != null) {
                    IndexActivity.this.tabGuideHelper.onTabReselected();
                }
            } else {
                selectTab(true, i);
                IndexActivity.this.selectTab(i);
            }
        }

        /**
         * Looks up the tab fragment by its shared tag. The result can be null when no fragment
         * carries that tag yet.
         */
        public Fragment getFragment(int id) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                    589, new Class[]{int.class}, Fragment.class);
            if (proxy.isSupported) {
                return (Fragment) proxy.result;
            }
            return IndexActivity.this.getSupportFragmentManager().findFragmentByTag(IndexActivity.getTabTag(id));
        }

        @Override
        public void onTabChanged(String tabId) {
            if (PatchProxy.proxy(new Object[]{tabId}, this, changeQuickRedirect, false, 591, new Class[]{String.class},
                    void.class).isSupported) {
                return;
            }
            // tag 形如 "TAB_0", 去掉前缀 "TAB_" 得到下标
            int parseInt = Integer.parseInt(tabId.substring(4));
            // Keeps exactly one container selected, matching the tab the host reports.
            for (int i = 0; i < this.tabContainers.length; i++) {
                if (i == parseInt) {
                    this.tabContainers[parseInt].setSelected(true);
                } else {
                    this.tabContainers[i].setSelected(false);
                }
            }
            com.baidu.homework.livecommon.base.LiveActivityHelper.onTabChanged(IndexActivity.this);
            // Entering the live tab hides the tips bubble and clears the live tab's dot.
            if (parseInt == IndexActivity.LIVE_TAB_INDEX) {
                if (IndexActivity.this.liveTipsBubble != null) {
                    IndexActivity.this.liveTipsBubble.dismiss();
                }
                if (this.tabDots[parseInt].getVisibility() == View.VISIBLE) {
                    this.tabDots[parseInt].setVisibility(View.GONE);
                }
            }
        }

        /**
         * Updates the bar for a tab switch. Leaving tab 0 resets its slide icon and label through
         * restoreFirstTab(0). The icon animation is skipped when the target fragment has not
         * finished initialising.
         */
        public void selectTab(boolean isAnim, int selectIndex) {
            if (PatchProxy.proxy(new Object[]{new Byte(isAnim ? (byte) 1 : (byte) 0), new Integer(selectIndex)}, this,
                    changeQuickRedirect, false, 592, new Class[]{boolean.class, int.class}, void.class).isSupported) {
                return;
            }
            for (int i = 0; i < this.tabContainers.length; i++) {
                if (selectIndex == i) {
                    this.tabContainers[selectIndex].setSelected(true);
                } else {
                    this.tabContainers[i].setSelected(false);
                    if (i == 0) {
                        restoreFirstTab(0);
                    }
                }
            }
            if (isAnim) {
                Fragment fragment = getFragment(selectIndex);
                // 页面还未初始化完成时不播放动画
                if (fragment instanceof CompatTitleFragment ? !((CompatTitleFragment) fragment).mInited
                        : fragment instanceof TitleFragment && !((TitleFragment) fragment).mInited) {
                    isAnim = false;
                }
            }
            this.tabIcons[selectIndex].showTabAnim(isAnim, selectIndex);
        }

        /**
         * Stops unread updates and drops the view arrays. onDestroy calls it once the screen is
         * ending.
         */
        public void release() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 593, new Class[0], void.class).isSupported) {
                return;
            }
            com.baidu.homework.activity.message.MessageUnreadManager.removeListener(
                    com.baidu.homework.activity.message.MessageUnreadManager.MessageType.USER_MODAL, this.unreadListener);
            this.tabContainers = null;
            this.tabNumViews = null;
            this.tabDots = null;
        }

        /**
         * Acts on tab 0 only. The icon slides only while tab 0 is selected. The label shows "回顶部"
         * (back to top) for slideStatus 0 and the live label for any other status.
         */
        public void slideFirstTab(int slideStatus) {
            if (PatchProxy.proxy(new Object[]{new Integer(slideStatus)}, this, changeQuickRedirect, false, 594,
                    new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            if (this.tabContainers[0] != null && this.tabContainers[0].isSelected() && this.tabIcons[0] != null) {
                this.tabIcons[0].setIconSlideToTop(slideStatus);
            }
            if (this.tabTextViews[0] != null) {
                this.tabTextViews[0].setText(slideStatus == 0 ? "回顶部"
                        : IndexActivity.this.getResources().getString(R.string.index_index_live));
            }
        }

        /**
         * The icon returns to status 0 when tab 0 is not selected or its views are missing;
         * otherwise it takes slideStatus. The label shows "回顶部" only for status 2. Example:
         * selectTab leaving tab 0 calls this with 0, so the icon resets and the label returns to
         * the live text.
         */
        public void restoreFirstTab(int slideStatus) {
            if (PatchProxy.proxy(new Object[]{new Integer(slideStatus)}, this, changeQuickRedirect, false, 595,
                    new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            if (this.tabContainers[0] == null || !this.tabContainers[0].isSelected() || this.tabIcons[0] == null) {
                if (this.tabIcons[0] != null) {
                    this.tabIcons[0].restoreIconSlideStatus(0);
                }
            } else {
                this.tabIcons[0].restoreIconSlideStatus(slideStatus);
            }
            if (this.tabTextViews[0] != null) {
                this.tabTextViews[0].setText(slideStatus == 2 ? "回顶部"
                        : IndexActivity.this.getResources().getString(R.string.index_index_live));
            }
        }
    }

    /**
     * A static nested class with a WeakReference, so a slow response does not keep a destroyed
     * activity from being garbage collected.
     */
    public static class CourseCheckCallback extends com.baidu.homework.common.net.Net.SuccessListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<Activity> activityRef;

        @Override
        public void onResponse(Object response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 587, new Class[]{Object.class},
                    void.class).isSupported) {
                return;
            }
            applyCourseInfo((Coursecheckappinfo) response);
        }

        public CourseCheckCallback(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Stores the image width and quality only when both pass their thresholds: 720 and 80 are
         * saved, while 480 and 90 keep the old values. Blur, WebP, HTTPS and the tips switch are
         * stored whenever baseInfo is present, with the tips switch read from the response itself.
         * Afterwards the me tab fragment, if any, is refreshed; exceptions from that refresh are
         * ignored.
         */
        public void applyCourseInfo(Coursecheckappinfo response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 586,
                    new Class[]{Coursecheckappinfo.class}, void.class).isSupported) {
                return;
            }
            Activity activity = activityRef.get();
            if (response != null && response.baseInfo != null) {
                if (response.baseInfo.imageWidth > 500 && response.baseInfo.imageQuality > 50) {
                    PreferenceUtil.putInt(CommonPreference.PHOTO_WIDTH, response.baseInfo.imageWidth);
                    PreferenceUtil.putInt(CommonPreference.PHOTO_QUALITY, response.baseInfo.imageQuality);
                }
                PreferenceUtil.putInt(CommonPreference.PHOTO_BLUR, response.baseInfo.imageBlur);
                PreferenceUtil.putBoolean(CommonPreference.USE_WEBP, response.baseInfo.useWebp == 1);
                PreferenceUtil.putBoolean(LibPreference.HTTPS, response.baseInfo.httpsSwitch == 1);
                PreferenceUtil.putBoolean(CommonPreference.SWITCH_TIPS, response.showTipsSwitch == 1);
            }
            // The cast assumes the referenced activity is an IndexActivity. The reference is null
            // once the activity has been garbage collected, and then no refresh happens.
            IndexActivity indexActivity = (IndexActivity) activity;
            if (indexActivity != null) {
                try {
                    Fragment fragment = indexActivity.getSupportFragmentManager()
                            .findFragmentByTag(IndexActivity.getTabTag(IndexActivity.ME_TAB_INDEX));
                    if (fragment != null && fragment instanceof UserCenterFragment) {
                        UserCenterFragment userCenterFragment = (UserCenterFragment) fragment;
                        if (userCenterFragment != null) {
                            userCenterFragment.onChange(0); // reloads the user-center page
                        }
                    }
                    if (fragment != null && fragment instanceof UserFragment) {
                        UserFragment userFragment = (UserFragment) fragment;
                        if (userFragment != null) {
                            userFragment.refreshData();
                        }
                    }
                    if (fragment != null && fragment instanceof UserCenterFragment) {
                        UserCenterFragment userCenterFragment = (UserCenterFragment) fragment;
                        if (userCenterFragment != null) {
                            userCenterFragment.onChange(0); // reloads the user-center page
                        }
                    }
                } catch (Exception e) {
                    // 刷新“我的”页失败时忽略
                }
            }
        }
    }

    /** Hears the tab state tracker: a tab was selected (1 plain, 2 flagged) or a tab's flag changed (0 set, 1 cleared). */
    public interface TabSelectionListener {
        void onTabDispatched(int strategy);

        void onTabStateChanged(int strategy);
    }
}
