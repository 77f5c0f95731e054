/*
 * Base Activity for live pages. It wraps each subclass layout in a root FrameLayout with an
 * optional CommonTitleBar, drives the title-bar buttons, and keeps presenters and views in maps
 * keyed by canonical class name. In onCreate, boolean extras and, when the intent carries data,
 * URL query parameters decide which broadcast receivers and which EventBus subscription to set up.
 * The notify methods pass each event to every still-reachable registered LiveBaseFragment and then
 * to an overridable on-hook of the activity. Lifecycle callbacks go to every stored presenter and
 * to one H5PluginController that is created lazily for the activity class. onDestroy unregisters
 * receivers and EventBus, clears the registries and releases the controller, and the nested
 * Builder writes the launch extras that onCreate reads.
 */
package com.baidu.homework.livecommon.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.media.ActionManager;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.EventBus;
import com.baidu.media.StringTriple;
import com.baidu.media.Subscribe;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.media.ToastUtils;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.receiver.ActivityFinishBroadcastReceiver;
import com.baidu.homework.livecommon.receiver.HomeKeyEventBroadcastReceiver;
import com.baidu.homework.livecommon.receiver.NetChangeBroadcastReceiver;
import com.baidu.homework.livecommon.receiver.ScreenBroadcastReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Log;
import com.syronix.common.logger.LogcatHelper;
import com.syronix.design.title.CommonTitleBar;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;
import com.syronix.plugin.H5PluginController;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Implements TitleBar by looking up children of mTitleBar by id. mTitleBar exists only after
 * setContentView(int) ran with the title not hidden, so before that the title getters return null
 * and most setters return at their null check.
 */
public class LiveBaseActivity extends YKBaseActivity implements TitleBar {

    /**
     * Action sent by finishActivityByClassName and the only action in the finish receiver's
     * filter. The class to close travels in the extra named by INPUT_FINISH_ACTIVITY_CLASSNAME.
     */
    public static final String BROADCAST_ACTION_ACTIVITY_FINISH = "com.baidu.homework.action.finish.activity";
    public static final String INPUT_FINISH_ACTIVITY_CLASSNAME = "classname";
    /**
     * These keys name boolean launch options. The finish, home, net-change and config-change keys
     * are read in onCreate from extras and from the URL query. The kick-off and phone keys are
     * written by Builder and not read anywhere in this class.
     */
    public static final String INPUT_NEED_FINISH_LISTENER = "needfinishlistener";
    public static final String INPUT_NEED_HOME_LISTENER = "needhomekey";
    public static final String INPUT_NEED_NETCHANGE_LISTENER = "neednetchange";
    public static final String INPUT_NEED_KICKOFF_LISTENER = "needkick";
    public static final String INPUT_NEED_PHONE_LISTENER = "needphone";
    public static final String INPUT_NEED_CONFIG_CHANGE_LISTENER = "needmapconfig";
    /**
     * Key of the reason extra on close-system-dialogs broadcasts, with its values for a home press
     * and for the recent-apps (long home) press.
     */
    public static final String SYSTEM_HOME_KEY = "homekey";
    public static final String SYSTEM_REASON = "reason";
    public static final String SYSTEM_HOME_KEY_LONG = "recentapps";
    /**
     * Passed to PatchProxy.proxy at the top of nearly every method here. When the returned result
     * reports isSupported, the method returns at once, with result.result for non-void methods,
     * and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否有finish广播监听
     */
    private boolean needActivityFinishListener = false;
    /**
     * 是否有HomeKey广播监听
     */
    private boolean needHomeKeyListener = false;
    /**
     * 是否有屏幕状态广播监听
     */
    private boolean needScreenListener = false;

    /**
     * 是否有网络更改广播监听
     */
    private boolean needNetChangeListener = false;

    /**
     * 是否有映射配置更改广播监听
     */
    private boolean needMapConfigListener = false;
    /**
     * 日志打印
     */
    public Log log = new Log("", true);

    /**
     * 广播监听
     */
    private BroadcastReceiver mActivityFinishReceiver;
    /**
     * Each receiver field is set by its init method before registration is attempted. onDestroy
     * passes each non-null one to removeListener and then sets it to null.
     */
    private BroadcastReceiver mHomeKeyEventReceiver;
    private BroadcastReceiver mScreenReceiver;
    private BroadcastReceiver mNetChangeReceiver;

    /**
     * 根布局
     */
    public FrameLayout mBaseRootView;

    /**
     * 标题栏
     */
    public CommonTitleBar mTitleBar;

    /**
     * 子界面布局
     */
    public ViewGroup mBaseContentView;

    /**
     * Set to true by notifyHomeKeyEnent and handed to the H5 controller in onPause and onStop.
     * onResume resets it to false only after the controller's onResume has received it.
     */
    public boolean isHomeClick = false;

    /**
     * True between onAttachedToWindow and onDetachedFromWindow, false otherwise.
     */
    public boolean mIsWindowAttach = false;

    /**
     * Read by setContentView(int): when true, no title bar is created and the content view gets a
     * zero top margin. Only the two- and three-argument setContentView overloads change it.
     */
    private boolean isHideTitleBar = false;

    /**
     * Params used for the root FrameLayout in setContentView(int). If still null there,
     * MATCH_PARENT on both axes is created and kept for later calls.
     */
    private FrameLayout.LayoutParams mBaseRootParams;

    /**
     * Base消息接收处理
     */
    public final SafeHandler mBaseHandler = new SafeHandler(this);

    /**
     * 每个Activity注册的Fragment列表
     */
    private LinkedList<WeakReference<LiveBaseFragment>> mFragmentRef;

    /**
     * TitleBar的按钮类型
     * 0:图标按钮
     * 1:文字按钮
     */
    private int mRightButtonType = -1;
    /**
     * Active left button: 0 image, 1 text. It starts at 0, so getLeftButton returns the image
     * button before any setter runs. The right side starts at -1, and getRightButton,
     * setRightEnabled and setRightVisible do nothing until a right setter picks a type.
     */
    private int mLeftButtonType = 0;
    /**
     * True after onStop and back to false at the end of onResume, so it tells whether the activity
     * is currently stopped.
     */
    public boolean isStop = false;

    /**
     * Registers receiver with RECEIVER_NOT_EXPORTED, so broadcasts from other apps do not reach
     * it. Registration is skipped when ActivityUtils2.isActivityFinished reports the activity as
     * finished. Any exception is logged and swallowed, so callers never see a failure. The log
     * line is written only when all three arguments are non-null.
     */
    public static void addListener(YKBaseActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        if (PatchProxy.proxy(new Object[]{activity, receiver, filter}, null, changeQuickRedirect, true, 12607, new Class[]{YKBaseActivity.class, BroadcastReceiver.class, IntentFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (receiver != null && (activity != null) && (filter != null))
            LogcatHelper.e(activity.getClass().getSimpleName() + ".addListener activity = [" + activity + "], receiver = [" + receiver + "], filter = [" + filter + "]");
        try {
            if (!ActivityUtils2.isActivityFinished(activity)) {
                // ContextCompat picks the right registerReceiver form for the running platform
                // level. Broadcasts this app sends itself, such as the finish action, still
                // arrive.
                ContextCompat.registerReceiver(activity, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception e) {
            LogcatHelper.e(e.getMessage(), e);
        }
    }


    /**
     * Stores presenter under tagName unless that exact instance is already there. A null or empty
     * tag is logged and then ignored. A different presenter under an existing tag replaces the old
     * one. Passing null stores null, which every lifecycle loop below skips.
     */
    private final void addPresenter(String tagName, IPresenter presenter) {
        if (PatchProxy.proxy(new Object[]{tagName, presenter}, this, changeQuickRedirect, false, 12626, new Class[]{String.class, IPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        log.e("addPresenter key = [" + tagName + "], presenter = [" + presenter + "]");
        if (TextUtils.isEmpty(tagName)) {
            return;
        }
        IPresenter pre = getPresenter(tagName);
        // Writing the same instance again would not change the map, so only a new or different
        // presenter is put. For the same instance the map is left as is.
        if (pre == null || presenter != pre) {
            mAllPresenters.put(tagName, presenter);
        }
    }

    /**
     * key是类的完整的cannocialName
     */
    private HashMap<String, IPresenter> mAllPresenters = new HashMap();

    /**
     * Same replace-unless-identical rule as addPresenter(String, ...), but the empty-tag check
     * comes before the log line, so ignored calls are not logged.
     */
    private final void addView(String tagName, IView view) {
        if (PatchProxy.proxy(new Object[]{tagName, view}, this, changeQuickRedirect, false, 12630, new Class[]{String.class, IView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(tagName)) {
            return;
        }
        log.e("addView key = [" + tagName + "], view = [" + view + "]");
        IView v = getView(tagName);
        if (v == null || view != v) {
            mAllViews.put(tagName, view);
        }
    }

    /**
     * key是类的完整的cannocialName
     */
    private HashMap<String, IView> mAllViews = new HashMap();

    /**
     * Returns null for a null or empty tag, for an unknown key, and for a key that was stored with
     * a null view. The containsKey check only matters for the last case, which gives the same null
     * either way.
     */
    private final IView getView(String tagName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tagName}, this, changeQuickRedirect, false, 12628, new Class[]{String.class}, IView.class);
        if (result.isSupported) {
            return (IView) result.result;
        }
        if (TextUtils.isEmpty(tagName)) {
            return null;
        }
        if (mAllViews.containsKey(tagName)) {
            return mAllViews.get(tagName);
        }
        return null;
    }

    /**
     * 监听一个更改，暂时为退出更改
     */
    private void initActivityFinishListener(LiveBaseActivity activity) {
        // No check for an existing receiver here. Each call builds and registers a fresh receiver
        // and overwrites mActivityFinishReceiver. One registration per activity comes from the
        // flag: onCreate calls this only when the flag is true, and setActivityFinishListener
        // returns early once the flag is set.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12602, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The receiver is given this activity, and its filter matches only
            // BROADCAST_ACTION_ACTIVITY_FINISH.
            mActivityFinishReceiver = new ActivityFinishBroadcastReceiver(activity);
            IntentFilter filter = new IntentFilter(BROADCAST_ACTION_ACTIVITY_FINISH);
            addListener(activity, mActivityFinishReceiver, filter);
        } catch (Exception e) {
            log.addSubTag("Error").e(e.getMessage(), e).removeSubTag("Error");
        }
    }

    /**
     * 监听Home的KeyEvent事件
     */
    private void initHomeKeyEventListener(LiveBaseActivity activity) {
        // Returns early if a home-key receiver already exists. setHomeKeyEventListener, onCreate
        // and registerH5Widget can therefore all reach it and only one receiver is registered. The
        // field is cleared again only in onDestroy.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12604, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported || mHomeKeyEventReceiver != null) {
            return;
        }
        try {
            mHomeKeyEventReceiver = new HomeKeyEventBroadcastReceiver(activity);
            // Listens for ACTION_CLOSE_SYSTEM_DIALOGS, the broadcast whose extra named by
            // SYSTEM_REASON carries the home-key values above.
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            addListener(activity, mHomeKeyEventReceiver, filter);
        } catch (Exception e) {
            log.e(e.getMessage(), e);
        }
    }

    /**
     * 监听Map配置更改
     */
    private void initMapConfigListener(LiveBaseActivity activity) {
        // No broadcast here: this instance is registered with EventBus, and the activity parameter
        // is not used. This is the only EventBus.register call in the class. Both @Subscribe
        // methods, notifyMapConfigChange and loginRefreshWebView, therefore depend on it having
        // run.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12612, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.register(this);
    }

    /**
     * 初始化网络变化监听
     */
    private void initNetChangeListener(LiveBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12610, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            mNetChangeReceiver = new NetChangeBroadcastReceiver(activity);
            // CONNECTIVITY_ACTION is the system broadcast sent when network connectivity changes.
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            addListener(activity, mNetChangeReceiver, filter);
        } catch (Exception e) {
            log.e(e.getMessage(), e);
        }
    }

    /**
     * 监听屏幕的开与关
     */
    private void initScreenListener(LiveBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12606, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            mScreenReceiver = new ScreenBroadcastReceiver(activity);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            // One receiver covers both screen actions, so its callback has to tell screen-off from
            // screen-on by the intent action.
            filter.addAction(Intent.ACTION_SCREEN_ON);
            addListener(activity, mScreenReceiver, filter);
        } catch (Exception e) {
            log.e(e.getMessage(), e);
        }
    }

    /**
     * 接受参数
     */
    private void receiveBaseInputUrlParameter() {
        // Sets the same four flags as receiveBaseInputBundleParameter, from the intent's URL query
        // through getQueryParameterBoolean with false as the default. onCreate runs it after the
        // extras are read, so for these four flags its result overwrites the extra values.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        needActivityFinishListener = getQueryParameterBoolean(INPUT_NEED_FINISH_LISTENER, false);
        needHomeKeyListener = getQueryParameterBoolean(INPUT_NEED_HOME_LISTENER, false);
        needNetChangeListener = getQueryParameterBoolean(INPUT_NEED_NETCHANGE_LISTENER, false);
        needMapConfigListener = getQueryParameterBoolean(INPUT_NEED_CONFIG_CHANGE_LISTENER, false);
    }

    /**
     * 取消监听
     *
     * @param receiver BroadcastReceiver
     */
    public static void removeListener(Activity activity, BroadcastReceiver receiver) {
        // No-op for a null receiver or activity. Unregister errors are logged and swallowed. One
        // such case is a receiver that addListener never registered because the activity was
        // already finished, which unregisterReceiver rejects with an exception.
        if (PatchProxy.proxy(new Object[]{activity, receiver}, null, changeQuickRedirect, true, 12608, new Class[]{Activity.class, BroadcastReceiver.class}, Void.TYPE).isSupported || receiver == null || activity == null) {
            return;
        }
        try {
            activity.unregisterReceiver(receiver);
            LogcatHelper.e(activity.getClass().getSimpleName() + "removeListener activity = [" + activity + "], receiver = [" + receiver + "]");
        } catch (Exception e) {
            LogcatHelper.e(e.getMessage(), e);
        }
    }

    /**
     * 延迟响应某个控件的点击事件,但是仍然不能勿避免快速点击
     */
    public void doDelayClick(final ResultCallback16 listener, int delaySeconds) {
        // A null listener leaves everything unchanged. Otherwise the delay is written to the
        // inherited clickSpanMillSeconds field before delegating to the one-argument doDelayClick.
        // The value stays there, so it also applies to later one-argument calls.
        if (PatchProxy.proxy(new Object[]{listener, delaySeconds}, this, changeQuickRedirect, false, 12618, new Class[]{ResultCallback16.class, Integer.TYPE}, Void.TYPE).isSupported || listener == null) {
            return;
        }
        this.clickSpanMillSeconds = delaySeconds;
        doDelayClick(listener);
    }

    public <E extends View> E findViewWithId(int viewId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(viewId)}, this, changeQuickRedirect, false, 12576, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (E) result.result;
        }
        // The unchecked generic cast spares callers a cast. If E does not match the real view
        // type, the ClassCastException appears where the result is assigned.
        return (E) findViewById(viewId);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.finish() runs first. Then this activity is handed to Net.cancelByContextRef, the
        // runfunWhenExiting hook runs, and the presenters are visited.
        super.finish();
        log.e("finish");
        Net.cancelByContextRef(this);
        runfunWhenExiting();

        //通知前台线程清空和退出
        Map<String, IPresenter> map = mAllPresenters;
        // A presenter is told to finish only when it is non-null, its getActivity() is non-null,
        // and that activity does not report isFinishing().
        for (Map.Entry<String, IPresenter> entry : map.entrySet()) {
            String tagName = entry.getKey();
            IPresenter presenter = entry.getValue();
            if (presenter != null) {
                if (presenter.getActivity() != null) {
                    if (!presenter.getActivity().isFinishing()) {
                        presenter.finish();
                    }
                }
            }

        }
    }


    /**
     * 发出关闭指定名称的页面广播
     *
     * @param cCls 需要关闭的Activity的Class
     */
    public void finishActivityByClass(Class<?> cCls) {
        if (PatchProxy.proxy(new Object[]{cCls}, this, changeQuickRedirect, false, 12615, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // getName() gives the binary name, for example com.a.Outer$Inner for a nested class. That
        // differs from the canonical name com.a.Outer.Inner used as presenter and view keys.
        finishActivityByClassName(cCls.getName());
    }

    /**
     * 发出关闭指定名称的页面广播
     *
     * @param className 需要关闭的Activity的类名
     */
    public void finishActivityByClassName(String className) {
        if (PatchProxy.proxy(new Object[]{className}, this, changeQuickRedirect, false, 12614, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // sendBroadcast delivers this to every receiver registered for the finish action. The
        // classname extra is all that identifies which page should close.
        sendBroadcast(new Intent(BROADCAST_ACTION_ACTIVITY_FINISH).putExtra(INPUT_FINISH_ACTIVITY_CLASSNAME, className));
    }

    /**
     * Returns the live map, not a copy. Changes made through it affect what the lifecycle loops
     * visit, and changing it while such a loop runs would break that iteration.
     */
    public HashMap<String, IPresenter> getAllPresenters() {
        return mAllPresenters;
    }

    public View getBaseRootView() {
        return mBaseRootView;
    }

    /**
     * Holds at most one controller, stored under h5PluginKey. registerH5Widget adds it and
     * releaseH5Widget empties the map.
     */
    private HashMap<String, H5PluginController> mH5Container = new HashMap<>(5);
    /**
     * Computed per instance from the runtime class, so each subclass gets its own key. For an
     * anonymous or local subclass getCanonicalName() is null, which HashMap still accepts as a
     * key.
     */
    private final String h5PluginKey = getClass().getCanonicalName();

    public final H5PluginController getH5PluginController() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12600, new Class[0], H5PluginController.class);
        if (result.isSupported) {
            return (H5PluginController) result.result;
        }
        // Creates the controller on the first call and on the first call after releaseH5Widget.
        // Every getter call, including those in onStart, onResume, onPause and onStop, may
        // therefore build it.
        registerH5Widget();

        return mH5Container.get(h5PluginKey);
    }

    /**
     * 判断标题栏是否是隐藏
     */
    public boolean getIsHideTitleBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12549, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Counts as hidden when no view with id base_title exists in the window, as well as when
        // that view is INVISIBLE or GONE.
        View rl = (RelativeLayout) findViewById(R.id.base_title);
        return rl == null || rl.getVisibility() != View.VISIBLE;
    }

    /**
     * 获取标题栏的左边按钮
     */
    @Override
    public View getLeftButton() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12587, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (mTitleBar == null) {
            return null;
        }
        // Follows mLeftButtonType as last set by setLeftButtonIcon (0, image) or setLeftButtonText
        // (1, text). Any other value gives null.
        if (mLeftButtonType == 0) {
            return mTitleBar.findViewById(R.id.title_btn_left_img);
        } else if (mLeftButtonType == 1) {
            return mTitleBar.findViewById(R.id.title_btn_left_txt);
        }
        return null;
    }

    /**
     * 获取标题栏的左边图片按钮
     */
    @Override
    public View getLeftImageView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12593, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (mTitleBar == null) {
            return null;
        }
        // Returns the image button whatever mLeftButtonType is, unlike getLeftButton.
        return mTitleBar.findViewById(R.id.title_btn_left_img);
    }

    /**
     * 获取标题栏的左边文字按钮
     */
    @Override
    public View getLeftTextView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12592, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (mTitleBar == null) {
            return null;
        }
        return mTitleBar.findViewById(R.id.title_btn_left_txt);
    }

    public final IPresenter getPresenter(String tagName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tagName}, this, changeQuickRedirect, false, 12623, new Class[]{String.class}, IPresenter.class);
        if (result.isSupported) {
            return (IPresenter) result.result;
        }

        // Same lookup as getView(String): a null or empty tag, an unknown key or a stored null all
        // give null.
        if (TextUtils.isEmpty(tagName)) {
            return null;
        }
        if (mAllPresenters.containsKey(tagName)) {
            return mAllPresenters.get(tagName);
        }
        return null;
    }

    public final Collection<IPresenter> getPresenters() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12625, new Class[0], Collection.class);
        if (result.isSupported) {
            return (Collection) result.result;
        }
        // values() is a live view backed by the map. It reflects later adds and replacements and
        // is emptied by onDestroy's clear().
        return mAllPresenters.values();
    }

    /**
     * 获取标题栏的右边按钮
     */
    @Override
    public View getRightButton() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12582, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (mTitleBar == null) {
            return null;
        }
        // mRightButtonType stays -1 until setRightButtonIcon or setRightButtonText runs, so this
        // returns null before then.
        if (mRightButtonType == 0) {
            return mTitleBar.findViewById(R.id.title_btn_right_img);
        } else if (mRightButtonType == 1) {
            return mTitleBar.findViewById(R.id.title_btn_right_txt);
        }
        return null;
    }

    /**
     * 获取标题栏的右边图片按钮
     */
    @Override
    public View getRightImageView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12595, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (mTitleBar == null) {
            return null;
        }
        return mTitleBar.findViewById(R.id.title_btn_right_img);
    }

    /**
     * 获取标题栏的右边文字按钮
     */
    @Override
    public View getRightTextView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12594, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (mTitleBar == null) {
            return null;
        }
        return mTitleBar.findViewById(R.id.title_btn_right_txt);
    }

    /**
     * 获取标题栏的实例
     */
    @Override
    public View getTitleBar() {
        // Null until setContentView(int) creates the bar, and stays null when the title was hidden
        // there.
        return mTitleBar;
    }

    /**
     * 获取标题栏左边布局
     */
    @Override
    public View getTitleBarLeftLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12585, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (mTitleBar == null) {
            return null;
        }
        // Parent layout of the left button, progress and text. setLeftVisible and showLeftProgress
        // toggle its clickability.
        return mTitleBar.findViewById(R.id.title_left_layout);
    }

    /**
     * 获取标题栏右边布局
     */
    @Override
    public View getTitleBarRightLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12586, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (mTitleBar == null) {
            return null;
        }
        return mTitleBar.findViewById(R.id.title_right_layout);
    }

    /**
     * 获取右侧按钮的红点
     */
    @Override
    public TextView getTitleBarRightRedDotView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12590, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        if (mTitleBar == null) {
            return null;
        }
        // The cast requires the red-dot view in titlebar_common to be a TextView.
        return (TextView) mTitleBar.findViewById(R.id.title_bar_right_red_point);
    }

    /**
     * 获取标题栏显示的文字
     */
    @Override
    public TextView getTitleTextView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12562, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        if (mTitleBar == null) {
            return null;
        }
        return (TextView) mTitleBar.findViewById(R.id.title_content_txt);
    }

    /**
     * 让listview返回第一个元素
     */
    @Override
    public void goTopListView(final ListView listView, boolean fromTitleBar) {
        if (PatchProxy.proxy(new Object[]{listView, Byte.valueOf(fromTitleBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12584, new Class[]{ListView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (fromTitleBar) {
            // Only taps through the title bar, which registerGoTopListView wires with true, are
            // counted as a GO_TOP statistics event.
            StatisticsBase.onNlogStatEvent("GO_TOP");
        }

        // 距离较远时先平滑滚到一屏高度的两倍处，再直接定位到顶部
        int span = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
        // Example: first visible 40, last 50 gives span 10; 50 > 20, so the list smooth-scrolls to
        // position 20 and jumps to 0 100 ms later. With first 0 and last 10, span is 10 and 10 is
        // not > 20, so it only smooth-scrolls to 0.
        if (listView.getLastVisiblePosition() > span * 2) {
            listView.smoothScrollToPosition(span * 2);
            // setSelection(0) is posted on the list's queue with a 100 ms delay. The list ends at
            // the top wherever the smooth scroll has reached by then.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12649, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    listView.setSelection(0);
                }
            }, 100);
        } else {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * Base message handler that only logs the message. Subclasses override it to act on messages.
     */
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12642, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        log.e(getClass().getSimpleName() + ".handleMessage msg = [" + msg + "]");
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }
        // Precondition: setContentView(int) has run, so mBaseContentView exists and carries
        // FrameLayout.LayoutParams. The margin goes to zero so the content moves up into the space
        // the bar used.
        FrameLayout.LayoutParams titleLp = (FrameLayout.LayoutParams) mBaseContentView.getLayoutParams();
        titleLp.setMargins(0, 0, 0, 0);
        mBaseContentView.requestLayout();
    }

    /**
     * 初始化标题栏
     */
    @Override
    public void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setContentView(int) calls this right after creating a fresh root and before adding the
        // content. The bar becomes the root's first child, and the content added next is pushed
        // below it by its top margin. Each call adds another bar and replaces mTitleBar.
        if (mBaseRootView == null) {
            mBaseRootView = new FrameLayout(this);
        }
        mTitleBar = new CommonTitleBar(this);
        mBaseRootView.addView(mTitleBar);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflates titlebar_common into the CommonTitleBar. All the title_* ids looked up
        // elsewhere are expected to come from this layout.
        inflater.inflate(R.layout.titlebar_common, mTitleBar);
    }

    public boolean isEmpty(CharSequence cs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cs}, this, changeQuickRedirect, false, 12643, new Class[]{CharSequence.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null and zero-length sequences both count as empty.
        return TextUtils.isEmpty(cs);
    }

    /**
     * 当前Activity其他页面是否需要跳转至登录界面
     *
     * @return boolean，是否当前应该进入登录界面
     */
    @Override
    public boolean isNeedToJumpToLoginActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12646, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Runs the kick-off fan-out with code 3 and returns onKickOff's answer. The base onKickOff
        // always answers true.
        return notifyKickOff(3);
    }

    /**
     * 当前Activity其他页面是否需要重登录状态的弹窗
     */
    public boolean isNeedToReLoginDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12645, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same path as isNeedToJumpToLoginActivity but with code 99. The return value is whatever
        // onKickOff(99) decides.
        return notifyKickOff(99);
    }


    /**
     * Delivered by EventBus for event id 10 on the main thread, but only while this instance is
     * registered, which happens only through initMapConfigListener.
     */
    @Subscribe(eventId = 10, threadMode = ThreadMode.MAIN)
    public void loginRefreshWebView(AnnounceTextEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12647, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        log.e("接收到eventbus -- login " + getClass().getName());
        // HybridWebViewLifecycleHelper.traverse visits the web views of this activity, and each
        // visited one is reloaded.
        HybridWebViewLifecycleHelper.traverse(this, new HybridWebViewLifecycleHelper.Visitor() {
            @Override
            public void visit(HybridWebView webView) {
                // A null web view is skipped, and so is any call the redirect claims.
                if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 12650, new Class[]{HybridWebView.class}, Void.TYPE).isSupported || webView == null) {
                    return;
                }
                webView.reload();
                log.e("webView -- reload  " + webView.getClass().getName());
            }
        });
    }


    /**
     * Fan-out pattern shared by the notify methods: walk mFragmentRef in order, skip references
     * whose fragment has been collected, call the fragment hook, then run the activity hook.
     * Cleared references are skipped but never removed; only onDestroy clears the list.
     */
    public final void notifyBroadcastFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFragmentRef != null) {
            for (int i = 0; i < mFragmentRef.size(); i++) {
                LiveBaseFragment fragment = null;
                WeakReference<LiveBaseFragment> reference = mFragmentRef.get(i);
                if (reference != null) {
                    fragment = reference.get();
                }
                if (fragment != null) {
                    fragment.onActivityBroadcastFinish();
                }
            }
        }
        onBroadcastFinish();
    }

    /**
     * 通知Fragment打电话结束
     *
     * @param phone
     */
    public void notifyCallEnd(String phone, long duration, File record) {
        // Unlike the other notify methods, no activity-level hook follows. Only live fragments
        // hear about the call end, with the phone, duration and record file passed through
        // unchanged.
        if (PatchProxy.proxy(new Object[]{phone, new Long(duration), record}, this, changeQuickRedirect, false, 12546, new Class[]{String.class, Long.TYPE, File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mFragmentRef != null) {
            for (int i = 0; i < mFragmentRef.size(); i++) {
                LiveBaseFragment fragment = null;
                WeakReference<LiveBaseFragment> reference = mFragmentRef.get(i);
                if (reference != null) {
                    fragment = reference.get();
                }
                if (fragment != null) {
                    fragment.onActivityCallEnd(phone, duration, record);
                }
            }
        }
    }

    /***
     * 通知子类Home键事件
     */
    public final void notifyHomeKeyEnent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFragmentRef != null) {
            for (int i = 0; i < mFragmentRef.size(); i++) {
                LiveBaseFragment fragment = null;
                WeakReference<LiveBaseFragment> reference = mFragmentRef.get(i);
                if (reference != null) {
                    fragment = reference.get();
                }
                if (fragment != null) {
                    fragment.onActivityHomeKeyEnent();
                }
            }
        }
        // Set after the fragments were told and before onHomeKeyEnent, so the activity hook
        // already sees true. The flag stays true until onResume.
        isHomeClick = true;
        onHomeKeyEnent();
    }

    /***
     * 通知子类KickOff
     */
    public boolean notifyKickOff(int errNo) {
        // Live fragments get onActivityKickOff without the code. errNo reaches only onKickOff, and
        // its return value becomes the result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errNo}, this, changeQuickRedirect, false, 12544, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mFragmentRef != null) {
            for (int i = 0; i < mFragmentRef.size(); i++) {
                LiveBaseFragment fragment = null;
                WeakReference<LiveBaseFragment> reference = mFragmentRef.get(i);
                if (reference != null) {
                    fragment = reference.get();
                }
                if (fragment != null) {
                    fragment.onActivityKickOff();
                }
            }
        }
        return onKickOff(errNo);
    }

    /***
     * 通知子类Home键长按事件
     */
    public void notifyLongHomeKeyEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFragmentRef != null) {
            for (int i = 0; i < mFragmentRef.size(); i++) {
                LiveBaseFragment fragment = null;
                WeakReference<LiveBaseFragment> reference = mFragmentRef.get(i);
                if (reference != null) {
                    fragment = reference.get();
                }
                if (fragment != null) {
                    fragment.onActivityLongHomeKeyEvent();
                }
            }
        }
        onLongHomeKeyEvent();
    }

    /**
     * Delivered by EventBus for event id 8 on the main thread once initMapConfigListener has
     * registered this instance. The method is final, so subclasses react through
     * onMapConfigChange.
     */
    @Subscribe(eventId = 8, threadMode = ThreadMode.MAIN)
    public final void notifyMapConfigChange(StringTriple event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12547, new Class[]{StringTriple.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mFragmentRef != null) {
            for (int i = 0; i < mFragmentRef.size(); i++) {
                LiveBaseFragment fragment = null;
                WeakReference<LiveBaseFragment> reference = mFragmentRef.get(i);
                if (reference != null) {
                    fragment = reference.get();
                }
                if (fragment != null) {
                    // Argument order matters: event.A is the group, event.C the name and
                    // event.B the value, matching onMapConfigChange(group, name, value).
                    fragment.onActivityMapConfigChange(event.A, event.C, event.B);
                }
            }
        }
        onMapConfigChange(event.A, event.C, event.B);
    }

    /**
     * 通知Fragment网络更改
     */
    public final void notifyNetChange() {
        // Final, so subclasses react through onNetChange and fragments through
        // onActivityNetChange.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFragmentRef != null) {
            for (int i = 0; i < mFragmentRef.size(); i++) {
                LiveBaseFragment fragment = null;
                WeakReference<LiveBaseFragment> reference = mFragmentRef.get(i);
                if (reference != null) {
                    fragment = reference.get();
                }
                if (fragment != null) {
                    fragment.onActivityNetChange();
                }
            }
        }
        onNetChange();
    }

    /**
     * 通知子类屏幕事件
     */
    public void notifyScreenEvent(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12644, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFragmentRef != null) {
            for (int i = 0; i < mFragmentRef.size(); i++) {
                LiveBaseFragment fragment = null;
                WeakReference<LiveBaseFragment> reference = mFragmentRef.get(i);
                if (reference != null) {
                    fragment = reference.get();
                }
                if (fragment != null) {
                    fragment.onActivityScreenEvent(isOn);
                }
            }
        }
        // isOn is passed unchanged, first to every live fragment and then to onScreenEvent.
        onScreenEvent(isOn);
    }

    /**
     * onAttachedToWindow
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // The flag is set only after super.onAttachedToWindow has run.
        mIsWindowAttach = true;
    }


    public void onBroadcastFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base hook that notifyBroadcastFinish runs last. It only logs.
        log.e(getClass().getSimpleName() + ".onBroadcastFinish");
    }

    /**
     * onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12597, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onCreate runs first. Then the log gets a sub-tag with the subclass's simple name,
        // which onDestroy removes again.
        super.onCreate(savedInstanceState);
        log.addSubTag(getClass().getSimpleName());
        log.e("onCreate Bundle=" + savedInstanceState);
        if (getIntent() != null) {
            // The base flags are read from the extras of every launch intent. The subclass hook
            // receiveInputBundleParameter runs after them, so it can see the base flags already
            // set.
            receiveBaseInputBundleParameter(getIntent());
            receiveInputBundleParameter(getIntent());
            // Whether or not the action is ACTION_VIEW, the URL parameters are read exactly when
            // getData() is non-null. With no data, only the extras count.
            if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)
                    && getIntent().getData() != null) {
                //接受inputUrl参数
                receiveBaseInputUrlParameter();
                receiveInputUrlParameter();
            } else {
                if (getIntent().getData() != null) {
                    receiveBaseInputUrlParameter();
                    receiveInputUrlParameter();
                }
            }
        }
        // Only flags that are true start their receivers, and each init can still be reached later
        // through its set* method. needScreenListener is not set by either receive method, so the
        // screen branch depends on setScreenListener.
        if (needActivityFinishListener) {
            initActivityFinishListener(this);
        }
        if (needHomeKeyListener) {
            initHomeKeyEventListener(this);
        }
        if (needScreenListener) {
            initScreenListener(this);
        }
        if (needMapConfigListener) {
            initMapConfigListener(this);
        }
        if (needNetChangeListener) {
            initNetChangeListener(this);
        }
    }

    /**
     * 添加该Activity所包含的fragment
     */
    public void onCreateLiveFragment(LiveBaseFragment fragment) {
        // Each call appends a weak reference, so the list does not keep fragments reachable. The
        // same fragment added twice gets every event twice. The list is created on the first call.
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 12613, new Class[]{LiveBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mFragmentRef == null) {
            mFragmentRef = new LinkedList<WeakReference<LiveBaseFragment>>();
        }
        mFragmentRef.add(new WeakReference<LiveBaseFragment>(fragment));
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onDestroy runs first. Then presenters, the handler, receivers, EventBus,
        // registries and the H5 controller are released in that order.
        super.onDestroy();
        log.e("onDestroy");
        //通知前台线程清空和退出
        Map<String, IPresenter> map = mAllPresenters;
        // Presenters get onDestroy before the maps are cleared below, so a presenter can still
        // look up others while it is being destroyed.
        for (Map.Entry<String, IPresenter> entry : map.entrySet()) {
            String tagName = entry.getKey();
            IPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onDestroy();
            }
        }
        if (mBaseHandler != null) {
            // Passing null removes every pending runnable and message, so nothing posted through
            // post or postDelayed runs after destruction.
            mBaseHandler.removeCallbacksAndMessages(null);
        }
        if (mActivityFinishReceiver != null) {
            try {
                // removeListener already catches its own exceptions, and the field is nulled only
                // if the call returns normally.
                removeListener(this, mActivityFinishReceiver);
                mActivityFinishReceiver = null;
            } catch (Exception e) {
            }
        }
        if (mHomeKeyEventReceiver != null) {
            try {
                removeListener(this, mHomeKeyEventReceiver);
                mHomeKeyEventReceiver = null;
            } catch (Exception e) {
            }
        }
        if (mScreenReceiver != null) {
            try {
                removeListener(this, mScreenReceiver);
                mScreenReceiver = null;
            } catch (Exception e) {
            }
        }
        if (mNetChangeReceiver != null) {
            try {
                removeListener(this, mNetChangeReceiver);
                mNetChangeReceiver = null;
            } catch (Exception e) {
            }
        }
        // Called whether or not initMapConfigListener ever registered this instance.
        EventBus.unregister(this);
        if (mFragmentRef != null) {
            mFragmentRef.clear();
        }
        // The registries are cleared after the presenters' onDestroy calls above, so later lookups
        // return null.
        mAllPresenters.clear();
        mAllViews.clear();
        // Calls onDestroy and then release on the controller and empties the map. A later
        // getH5PluginController call would build a new controller.
        releaseH5Widget();
        // Removes the sub-tag onCreate added, in case the log object outlives this activity.
        log.removeSubTag(getClass().getSimpleName());
    }

    /**
     * onDetachedFromWindow
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // The flag is reset only after super.onDetachedFromWindow has run.
        mIsWindowAttach = false;
    }

    /***
     * 子类收到Home键事件
     */
    public void onHomeKeyEnent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base hook for a short home press, run at the end of notifyHomeKeyEnent. It only logs.
        log.e(getClass().getSimpleName() + ".onHomeKeyEnent");
    }

    /***
     * 子类收到KickOff事件
     */
    public boolean onKickOff(int errNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(errNo)}, this, changeQuickRedirect, false, 12538, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        log.e(getClass().getSimpleName() + ".onKickOff:" + errNo);
        // Base answer is true after logging. Subclasses override it to decide per error code, and
        // that answer is what notifyKickOff and the two isNeed... methods return.
        return true;
    }

    @Override
    public void onLeftButtonClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12581, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // By default the left title button closes the page through this class's finish().
        finish();
    }

    /**
     * 子类收到Home键长按事件
     */
    public void onLongHomeKeyEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base hook for a long home press, run at the end of notifyLongHomeKeyEvent. It only logs.
        log.e(getClass().getSimpleName() + ".onLongHomeKeyEnent");
    }

    /**
     * Empty by default; subclasses override it to handle middle clicks.
     */
    @Override
    public void onMiddleButtonClicked(View v) {
    }

    /**
     * Empty by default; subclasses override it to handle right clicks. Listeners passed to
     * setRightButtonIcon(int, listener) or setRightButtonText(text, color, listener) are set on
     * the buttons themselves.
     */
    @Override
    public void onRightButtonClicked(View v) {
    }

    public void onMapConfigChange(String group, String name, String value) {
        if (PatchProxy.proxy(new Object[]{group, name, value}, this, changeQuickRedirect, false, 12539, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base hook that notifyMapConfigChange runs after the fragments. It only logs the three
        // strings.
        log.e(getClass().getSimpleName() + ".onMapConfigChange group = [" + group + "], name = [" + name + "], value = [" + value + "]");
    }

    /**
     * 子类收到网络变化事件
     */
    public void onNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base hook run at the end of notifyNetChange. It only logs.
        log.e(getClass().getSimpleName() + ".onNetChange");
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After super.onPause, each non-null presenter pauses. Then the H5 controller gets onPause
        // with isHomeClick, and ActionManager is told last.
        super.onPause();
        log.e("onPause ");
        Map<String, IPresenter> map = mAllPresenters;
        for (Map.Entry<String, IPresenter> entry : map.entrySet()) {
            String tagName = entry.getKey();
            IPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onPause();
            }
        }
        // The getter builds the controller if none exists, so the first lifecycle call that
        // reaches here creates it.
        if (getH5PluginController() != null) {
            getH5PluginController().onPause(isHomeClick);
        }
        ActionManager.getInstance().onActivityPause();
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After super.onResume, presenters resume in map order, then the H5 controller gets
        // onResume with the home flag.
        super.onResume();
        log.e("onResume ");
        Map<String, IPresenter> map = mAllPresenters;
        for (Map.Entry<String, IPresenter> entry : map.entrySet()) {
            String tagName = entry.getKey();
            IPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onResume();
            }
        }
        if (getH5PluginController() != null) {
            getH5PluginController().onResume(isHomeClick);
        }
        // Cleared only after the controller has received it, so a home press seen in onPause and
        // onStop is still reported here once.
        isHomeClick = false;
        // ActionManager receives this activity on resume but nothing on pause beyond the call
        // itself.
        ActionManager.getInstance().onActivityResume(this);
        isStop = false;
    }

    /***
     * 子类收到屏幕事件
     * @param isOn true为开，false为关
     */
    public void onScreenEvent(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12536, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Base hook run at the end of notifyScreenEvent. It only logs isOn.
        log.e(getClass().getSimpleName() + ".onScreenEvent isOn = [" + isOn + "]");
    }

    /**
     * onStart
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After super.onStart, presenters start, then the H5 controller gets onStart with no home
        // flag.
        super.onStart();
        log.e("onStart");
        Map<String, IPresenter> map = mAllPresenters;
        for (Map.Entry<String, IPresenter> entry : map.entrySet()) {
            String tagName = entry.getKey();
            IPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onStart();
            }
        }
        // This is usually the first getter call, so it creates the controller and, through
        // registerH5Widget, the home-key receiver.
        if (getH5PluginController() != null) {
            getH5PluginController().onStart();
        }
    }

    /**
     * onStop
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After super.onStop, presenters stop and the controller gets onStop with the home flag.
        // isStop is set last.
        super.onStop();
        log.e("onStop");
        Map<String, IPresenter> map = mAllPresenters;
        for (Map.Entry<String, IPresenter> entry : map.entrySet()) {
            String tagName = entry.getKey();
            IPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onStop();
            }
        }
        if (getH5PluginController() != null) {
            getH5PluginController().onStop(isHomeClick);
        }
        isStop = true;
    }

    /***
     * 通过Handler投放一段操作
     *
     * @param runnable
     */
    public void post(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 12619, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null runnables are ignored. Posted work runs on mBaseHandler and is dropped by onDestroy
        // or removeCallbacksAndMessages.
        if (mBaseHandler != null && runnable != null) {
            mBaseHandler.post(runnable);
        }
    }

    /***
     * 延迟执行一段操作
     *
     * @param runnable
     * @param delayMillis
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delayMillis)}, this, changeQuickRedirect, false, 12620, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mBaseHandler != null && runnable != null) {
            // delayMillis is passed straight to the handler, so it counts from now on the
            // handler's clock.
            mBaseHandler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * 子类可重载
     *
     * 接受参数
     */
    public void receiveBaseInputBundleParameter(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 12616, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each flag defaults to false when its extra is absent. An override that does not call
        // super leaves all four false. needScreenListener is not among them.
        needActivityFinishListener = intent.getBooleanExtra(INPUT_NEED_FINISH_LISTENER, false);
        needHomeKeyListener = intent.getBooleanExtra(INPUT_NEED_HOME_LISTENER, false);
        needNetChangeListener = intent.getBooleanExtra(INPUT_NEED_NETCHANGE_LISTENER, false);
        needMapConfigListener = intent.getBooleanExtra(INPUT_NEED_CONFIG_CHANGE_LISTENER, false);
    }

    /**
     * Subclass hook that onCreate runs right after the base extras are read. It is empty by
     * default.
     */
    public void receiveInputBundleParameter(Intent intent) {
    }

    /**
     * Subclass hook that onCreate runs after receiveBaseInputUrlParameter, only when the intent
     * carries data. It is empty by default.
     */
    public void receiveInputUrlParameter() {
    }

    /**
     * 点击标题文字时让listview回到顶部
     */
    @Override
    public void registerGoTopListView(final ListView listView) {
        // Does nothing when there is no title bar or no title_content_txt view in it.
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 12583, new Class[]{ListView.class}, Void.TYPE).isSupported || mTitleBar == null || mTitleBar.findViewById(R.id.title_content_txt) == null) {
            return;
        }
        // Replaces any click listener already on the title text. A tap then calls goTopListView
        // with fromTitleBar true, which also logs the GO_TOP event.
        mTitleBar.findViewById(R.id.title_content_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12648, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                goTopListView(listView, true);
            }
        });
    }

    public final void registerH5Widget() {
        // Returns at once when a controller is already stored under this class's key, so the
        // lifecycle getter calls create it only once.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12598, new Class[0], Void.TYPE).isSupported || mH5Container.containsKey(h5PluginKey)) {
            return;
        }
        AppSwitchItem bean = SwitchConfig2.getSwitch(SwitchKey.h5PluginErrorPage);
        // The controller's boolean argument is true only when the h5PluginErrorPage switch's match
        // field equals 1.
        H5PluginController controller = new H5PluginController(this, bean.match == 1 ? true : false);
        mH5Container.put(h5PluginKey, controller);

        // Creating the controller also registers the home-key receiver, so the getter call made in
        // onStart sets one up. The null check in initHomeKeyEventListener keeps it to one.
        initHomeKeyEventListener(this);
    }

    public final void releaseH5Widget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mH5Container.containsKey(h5PluginKey)) {
            H5PluginController controller = mH5Container.get(h5PluginKey);
            // onDestroy is called before release, matching the teardown order of the controller's
            // lifecycle.
            controller.onDestroy();
            controller.release();
        }
        // Clearing the map lets a second call, or one with no controller, do nothing beyond this
        // clear.
        mH5Container.clear();
    }

    public void removeCallbacks(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 12621, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mBaseHandler != null && runnable != null) {
            // Removes only pending posts of this exact runnable instance; other queued work stays.
            mBaseHandler.removeCallbacks(runnable);
        }
    }

    public void removeCallbacksAndMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBaseHandler != null) {
            // null matches every token, so all pending runnables and messages of mBaseHandler are
            // removed.
            mBaseHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Hook run from finish() after super.finish() and Net.cancelByContextRef. It is empty by
     * default.
     */
    public void runfunWhenExiting() {
    }

    /***
     * {@link #initActivityFinishListener}
     */
    public void setActivityFinishListener() {
        // Returns at once when the flag is already true, whether it came from the launch intent or
        // an earlier call. The receiver is therefore registered only once.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12601, new Class[0], Void.TYPE).isSupported || needActivityFinishListener) {
            return;
        }
        needActivityFinishListener = true;
        initActivityFinishListener(this);
    }

    /**
     * 设置内容栏背景
     */
    public void setContentBackground(Drawable background) {
        if (PatchProxy.proxy(new Object[]{background}, this, changeQuickRedirect, false, 12553, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Applied to the root FrameLayout, which holds both the title bar and the content view, so
        // the background sits behind both.
        mBaseRootView.setBackgroundDrawable(background);
    }

    /**
     * 设置正文背景颜色
     *
     * @param color 背景颜色rgb值
     */
    public void setContentBackgroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 12552, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The colour is a packed ARGB int, not a resource id, and is set on the root view.
        mBaseRootView.setBackgroundColor(color);
    }

    public void setContentView(int res, boolean isHideTitle, FrameLayout.LayoutParams lp) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(res), Byte.valueOf(isHideTitle ? (byte) 1 : (byte) 0), lp}, this, changeQuickRedirect, false, 12548, new Class[]{Integer.TYPE, Boolean.TYPE, FrameLayout.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both values are stored for setContentView(int), which reads them. A null lp falls back
        // there to MATCH_PARENT params.
        isHideTitleBar = isHideTitle;
        mBaseRootParams = lp;
        setContentView(res);
    }

    /**
     * 设置HomeKey事件监听
     */
    public void setHomeKeyEventListener() {
        // Same guard as setActivityFinishListener. The receiver-null check inside the init also
        // stops a second home-key receiver.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12603, new Class[0], Void.TYPE).isSupported || needHomeKeyListener) {
            return;
        }
        needHomeKeyListener = true;
        initHomeKeyEventListener(this);
    }

    /**
     * 设置左边按钮显示的图片
     *
     * @param resId 图片id
     */
    @Override
    public void setLeftButtonIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 12574, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || mTitleBar == null) {
            return;
        }
        // Switches the left side to image mode before showing it, so setLeftVisible(true) shows
        // the image and hides the text button.
        mLeftButtonType = 0;
        ImageButton imgBtn = (ImageButton) mTitleBar.findViewById(R.id.title_btn_left_img);
        imgBtn.setImageResource(resId);
        setLeftVisible(true);
    }

    /**
     * 设置左边按钮显示的文字
     *
     * @param textId 按钮显示的文字id
     */
    @Override
    public void setLeftButtonText(int textId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(textId)}, this, changeQuickRedirect, false, 12567, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string resource and passes -1, which keeps the text button's current
        // colour.
        setLeftButtonText(getString(textId), -1);
    }

    /**
     * 设置左边按钮是否可点击
     */
    @Override
    public void setLeftEnabled(boolean enabled) {
        // Only the button of the active type is enabled or disabled. The other keeps its state.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12577, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || mTitleBar == null || mLeftButtonType == -1) {
            return;
        }
        if (mLeftButtonType == 0) {
            mTitleBar.findViewById(R.id.title_btn_left_img).setEnabled(enabled);
        } else if (mLeftButtonType == 1) {
            mTitleBar.findViewById(R.id.title_btn_left_txt).setEnabled(enabled);
        }
    }

    /**
     * 设置左边按钮是否可见
     *
     * @param visible 是否可见
     */
    @Override
    public void setLeftVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12580, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || mTitleBar == null) {
            return;
        }
        // Only the button of mLeftButtonType is shown; the other is INVISIBLE, which keeps its
        // layout space, and the left progress is left gone, as showLeftProgress(false) leaves it.
        // Clickability of the whole left layout follows visible.
        mTitleBar.findViewById(R.id.title_btn_left_img).setVisibility(visible && mLeftButtonType == 0 ? View.VISIBLE : View.INVISIBLE);
        mTitleBar.findViewById(R.id.title_progress_left).setVisibility(View.GONE);

        mTitleBar.findViewById(R.id.title_left_layout).setClickable(visible);
        mTitleBar.findViewById(R.id.title_btn_left_txt).setVisibility(visible && mLeftButtonType == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /***
     * 设置Map配置更改监听
     */
    public void setMapConfigListener() {
        // After the flag is set, initMapConfigListener registers this instance with EventBus,
        // which also activates loginRefreshWebView.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12611, new Class[0], Void.TYPE).isSupported || needMapConfigListener) {
            return;
        }
        needMapConfigListener = true;
        initMapConfigListener(this);
    }

    /***
     * 设置网络变化状态监听
     */
    public void setNetChangeListener() {
        // Same guard pattern; the net-change receiver is registered once per flag change from
        // false to true.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12609, new Class[0], Void.TYPE).isSupported || needNetChangeListener) {
            return;
        }
        needNetChangeListener = true;
        initNetChangeListener(this);
    }

    /**
     * 设置右边按钮显示的图片
     *
     * @param resId 图片id
     */
    @Override
    public void setRightButtonIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 12572, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || mTitleBar == null) {
            return;
        }
        // Right side switches to image mode, then setRightVisible(true) shows the image and sets
        // the text and progress to GONE.
        mRightButtonType = 0;
        ImageButton imgBtn = (ImageButton) mTitleBar.findViewById(R.id.title_btn_right_img);
        imgBtn.setImageResource(resId);
        setRightVisible(true);
    }

    /**
     * 设置右边按钮显示的图片和点击响应
     *
     * @param resId            图片id
     * @param clickListener
     */
    public void setRightButtonIcon(int resId, View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId), clickListener}, this, changeQuickRedirect, false, 12573, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported || mTitleBar == null) {
            return;
        }
        mRightButtonType = 0;
        ImageButton imgBtn = (ImageButton) mTitleBar.findViewById(R.id.title_btn_right_img);
        imgBtn.setImageResource(resId);
        // Unlike the one-argument form, this also sets the listener, and a null listener removes
        // an earlier one.
        imgBtn.setOnClickListener(clickListener);
        setRightVisible(true);
    }

    /**
     * 点击响应
     *
     * @param text            上面按钮显示的内容
     * @param textColor        文字颜色
     * @param clickListener
     */
    public void setRightButtonText(String text, ColorStateList textColor, View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{text, textColor, clickListener}, this, changeQuickRedirect, false, 12570, new Class[]{String.class, ColorStateList.class, View.OnClickListener.class}, Void.TYPE).isSupported || mTitleBar == null) {
            return;
        }
        // Null or empty text becomes an empty string, so the text button is still shown, just
        // blank.
        if (isEmpty(text)) {
            text = "";
        }
        mRightButtonType = 1;
        TextView txtBtn = (TextView) mTitleBar.findViewById(R.id.title_btn_right_txt);
        txtBtn.setText(text);
        // A null colour keeps the text button's current colours.
        if (textColor != null)
            txtBtn.setTextColor(textColor);
        // Replaces any earlier listener on the text button, and null removes it.
        txtBtn.setOnClickListener(clickListener);
        setRightVisible(true);
    }

    /**
     * 设置右边按钮显示的文字
     *
     * @param textId 按钮显示的文字id
     */
    @Override
    public void setRightButtonText(int textId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(textId)}, this, changeQuickRedirect, false, 12565, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string resource and passes -1, which keeps the current text colour.
        setRightButtonText(getString(textId), -1);
    }

    /**
     * 设置右边按钮是否可点击
     */
    @Override
    public void setRightEnabled(boolean enabled) {
        // Only the button of the active type changes. With type -1, which holds until a right
        // setter runs, nothing happens.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12575, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || mTitleBar == null || mRightButtonType == -1) {
            return;
        }
        if (mRightButtonType == 0) {
            mTitleBar.findViewById(R.id.title_btn_right_img).setEnabled(enabled);
        } else if (mRightButtonType == 1) {
            mTitleBar.findViewById(R.id.title_btn_right_txt).setEnabled(enabled);
        }
    }

    /**
     * 设置右边按钮是否可见
     *
     * @param visible 文字是否可见
     */
    public void setRightInVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12579, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || mRightButtonType == -1) {
            return;
        }
        // Like setRightVisible, but hiding uses INVISIBLE, so the active button keeps its space.
        // Example: type 1 with false makes the text INVISIBLE and the image and progress GONE.
        if (mRightButtonType == 0) {
            mTitleBar.findViewById(R.id.title_progress_right).setVisibility(View.GONE);
            mTitleBar.findViewById(R.id.title_btn_right_txt).setVisibility(View.GONE);
            mTitleBar.findViewById(R.id.title_btn_right_img).setVisibility(visible && mRightButtonType == 0 ? View.VISIBLE : View.INVISIBLE);
        } else if (mRightButtonType == 1) {
            mTitleBar.findViewById(R.id.title_progress_right).setVisibility(View.GONE);
            mTitleBar.findViewById(R.id.title_btn_right_txt).setVisibility(visible && mRightButtonType == 1 ? View.VISIBLE : View.INVISIBLE);
            mTitleBar.findViewById(R.id.title_btn_right_img).setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边按钮是否可见
     *
     * @param visible 文字是否可见
     */
    @Override
    public void setRightVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12578, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || mTitleBar == null || mRightButtonType == -1) {
            return;
        }
        // Example: type 0 with true makes the progress and text GONE and the image VISIBLE. With
        // false the image is GONE too, so the right side takes no space.
        if (mRightButtonType == 0) {
            mTitleBar.findViewById(R.id.title_progress_right).setVisibility(View.GONE);
            mTitleBar.findViewById(R.id.title_btn_right_txt).setVisibility(View.GONE);
            mTitleBar.findViewById(R.id.title_btn_right_img).setVisibility(visible && mRightButtonType == 0 ? View.VISIBLE : View.GONE);
        } else if (mRightButtonType == 1) {
            mTitleBar.findViewById(R.id.title_progress_right).setVisibility(View.GONE);
            mTitleBar.findViewById(R.id.title_btn_right_txt).setVisibility(visible && mRightButtonType == 1 ? View.VISIBLE : View.GONE);
            mTitleBar.findViewById(R.id.title_btn_right_img).setVisibility(View.GONE);
        }
    }

    /***
     * {@link #initScreenListener}
     */
    public void setScreenListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12605, new Class[0], Void.TYPE).isSupported || needScreenListener) {
            return;
        }
        // Sets the flag, then registers one receiver for both screen-on and screen-off actions.
        needScreenListener = true;
        initScreenListener(this);
    }

    /**
     * 设置titleBar下边分割线是否显示
     */
    @Override
    public void setTitleLineVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12564, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || mTitleBar == null) {
            return;
        }
        // Shows or hides only the divider under the bar; the bar's height is unchanged.
        mTitleBar.findViewById(R.id.base_title_line).setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置标题栏显示的文字
     *
     * @param textId 文字id
     */
    @Override
    public void setTitleText(int textId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(textId)}, this, changeQuickRedirect, false, 12557, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string resource, then goes through setTitleText(String), which also bolds
        // and shows the text.
        setTitleText(getString(textId));
    }

    /**
     * 设置标题栏文字框是否显示(title可能会保留，只是隐藏文字了)
     *
     * @param visible 是否可见
     */
    public void setTitleTextContentVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12561, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || mTitleBar == null) {
            return;
        }
        // Only the title text's visibility changes; the bar and its buttons stay as they are.
        mTitleBar.findViewById(R.id.title_content_txt).setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置titleBar是否显示
     */
    @Override
    public void setTitleVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12563, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens if no base_title view exists.
        View rl = (RelativeLayout) findViewById(R.id.base_title);
        if (rl != null) {
            // When showing, the top margin is title_content_height; when hiding, it is 0. The
            // content view gets fresh MATCH_PARENT params, so any custom params set on it before
            // are replaced.
            int titleHeight = visible ? (int) (getResources().getDimension(R.dimen.title_content_height)) : 0;
            rl.setVisibility(visible ? View.VISIBLE : View.GONE);
            FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            titleLp.setMargins(0, titleHeight, 0, 0);
            mBaseContentView.setLayoutParams(titleLp);
        }
        if (rl != null) {
            rl.setVisibility(!visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showLeftProgress(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12589, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || mTitleBar == null) {
            return;
        }
        // While the progress shows, the left layout cannot be clicked and both buttons are GONE.
        // When it hides, the active type's button is VISIBLE again and the layout is clickable.
        mTitleBar.findViewById(R.id.title_progress_left).setVisibility(visible ? View.VISIBLE : View.GONE);
        mTitleBar.findViewById(R.id.title_left_layout).setClickable(!visible);
        mTitleBar.findViewById(R.id.title_btn_left_txt).setVisibility(!visible && mLeftButtonType == 1 ? View.VISIBLE : View.GONE);
        mTitleBar.findViewById(R.id.title_btn_left_img).setVisibility(!visible && mLeftButtonType == 0 ? View.VISIBLE :
                View.GONE);
    }


    /**
     * 显示标题栏右侧的进度
     */
    @Override
    public void showRightProgress(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12588, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || mTitleBar == null) {
            return;
        }
        // Example: false with type -1 leaves both right buttons GONE, since neither type check
        // matches.
        mTitleBar.findViewById(R.id.title_progress_right).setVisibility(visible ? View.VISIBLE : View.GONE);
        mTitleBar.findViewById(R.id.title_btn_right_txt).setVisibility(!visible && mRightButtonType == 1 ? View.VISIBLE : View.GONE);
        mTitleBar.findViewById(R.id.title_btn_right_img).setVisibility(!visible && mRightButtonType == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示右边按钮的小红点
     */
    @Override
    public void showRightRedDot(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12591, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || mTitleBar == null) {
            return;
        }
        // Only toggles the dot's visibility; its text is left as it was.
        mTitleBar.findViewById(R.id.title_bar_right_red_point).setVisibility((!visible) ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示标题栏
     */
    public void showTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
        // Restores a top margin equal to title_content_height. mBaseContentView must already exist
        // with FrameLayout params, as setContentView(int) leaves it.
        FrameLayout.LayoutParams titleLp = (FrameLayout.LayoutParams) mBaseContentView.getLayoutParams();
        titleLp.setMargins(0, (int) (getResources().getDimension(R.dimen.title_content_height)), 0, 0);
        mBaseContentView.requestLayout();
    }

    /**
     * 短消息
     */
    public void showToast(int nResId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(nResId)}, this, changeQuickRedirect, false, 12632, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getText returns a CharSequence, so any styling in the string resource reaches
        // showShortToast.
        ToastUtils.showShortToast(getText(nResId));
    }

    public void setContentBackground(int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 12554, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the non-tiling path, a plain setBackgroundResource on the root.
        setContentBackground(resId, false);
    }

    /**
     * 设置左边按钮显示的文字
     *
     * @param btnName 按钮显示的内容
     */
    @Override
    public void setLeftButtonText(String btnName) {
        if (PatchProxy.proxy(new Object[]{btnName}, this, changeQuickRedirect, false, 12568, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes -1 to keep the current colour of the left text button.
        setLeftButtonText(btnName, -1);
    }

    /**
     * 设置右边按钮显示的文字
     *
     * @param btnName 按钮显示的内容
     */
    @Override
    public void setRightButtonText(String btnName) {
        if (PatchProxy.proxy(new Object[]{btnName}, this, changeQuickRedirect, false, 12566, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes -1 to keep the current colour of the right text button.
        setRightButtonText(btnName, -1);
    }

    /**
     * 设置标题栏显示的文字
     *
     * @param title 显示的标题文字
     */
    @Override
    public void setTitleText(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 12558, new Class[]{String.class}, Void.TYPE).isSupported || mTitleBar == null) {
            return;
        }
        TextView txtBtn = (TextView) mTitleBar.findViewById(R.id.title_content_txt);
        txtBtn.setText(title);
        // Each call forces bold and makes the text VISIBLE, which undoes an earlier
        // setTitleTextContentVisible(false).
        txtBtn.setTypeface(Typeface.DEFAULT_BOLD);
        txtBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 短消息
     */
    public void showToast(String strTip) {
        if (PatchProxy.proxy(new Object[]{strTip}, this, changeQuickRedirect, false, 12633, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the string as given, through ToastUtils.showShortToast.
        ToastUtils.showShortToast(strTip);
    }

    /**
     * 设置内容栏背景
     */
    public void setContentBackground(int resId, boolean repeat) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId), Byte.valueOf(repeat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12555, new Class[]{Integer.TYPE, Boolean.TYPE}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        if (repeat) {
            Resources res = getResources();
            // The tiling path decodes the resource as a bitmap, so it suits only image resources.
            // The else branch accepts any resource that setBackgroundResource can use.
            Bitmap bmp = BitmapFactory.decodeResource(res, resId);
            BitmapDrawable tileBmp = new BitmapDrawable(res, bmp);
            // REPEAT on both axes tiles the bitmap at its natural size across the whole root,
            // instead of stretching it.
            tileBmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            setContentBackground(tileBmp);
        } else {
            mBaseRootView.setBackgroundResource(resId);
        }
    }

    /**
     * 设置左边按钮显示的文字和颜色colorResId
     *
     * @param btnName 按钮显示的内容
     */
    @Override
    public void setLeftButtonText(String btnName, int colorResId) {
        if (PatchProxy.proxy(new Object[]{btnName, Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, 12571, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported || mTitleBar == null) {
            return;
        }
        if (isEmpty(btnName)) {
            btnName = "";
        }
        mLeftButtonType = 1;
        TextView txtBtn = (TextView) mTitleBar.findViewById(R.id.title_btn_left_txt);
        txtBtn.setText(btnName);
        // -1 keeps the current colour; any other value is treated as a colour resource id and
        // resolved with getColor.
        if (colorResId != -1)
            txtBtn.setTextColor(getResources().getColor(colorResId));
        setLeftVisible(true);
    }

    /**
     * 设置右边按钮显示的文字和颜色colorResId
     *
     * @param btnName 按钮显示的内容
     */
    @Override
    public void setRightButtonText(String btnName, int colorResId) {
        if (PatchProxy.proxy(new Object[]{btnName, Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, 12569, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported || mTitleBar == null) {
            return;
        }
        if (isEmpty(btnName)) {
            btnName = "";
        }
        // Right side switches to text mode, so setRightVisible(true) shows the text button and
        // sets the image and progress to GONE.
        mRightButtonType = 1;
        TextView txtBtn = (TextView) mTitleBar.findViewById(R.id.title_btn_right_txt);
        txtBtn.setText(btnName);
        if (colorResId != -1)
            txtBtn.setTextColor(getResources().getColor(colorResId));
        setRightVisible(true);
    }

    /**
     * 通过类名称获取已经注册的presenter
     */
    public final <T> T getPresenter(Class<T> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 12624, new Class[]{Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (cls == null) {
            return null;
        }
        // Looks up by canonical name, the same key addPresenter(Class, ...) stores under. A nested
        // class pkg.Outer.Inner is found as "pkg.Outer.Inner". A T that does not match the stored
        // presenter fails at the caller's assignment.
        return (T) getPresenter(cls.getCanonicalName());
    }

    /**
     * 通过类名称获取已经注册的view
     */
    public final <T> T getView(Class<T> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 12629, new Class[]{Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (cls == null) {
            return null;
        }
        // Same canonical-name key as addView(Class, ...). A null class, unknown key or stored null
        // gives null.
        return (T) getView(cls.getCanonicalName());
    }

    public void setContentView(int resID, android.widget.FrameLayout.LayoutParams lp) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resID), lp}, this, changeQuickRedirect, false, 12550, new Class[]{Integer.TYPE, android.widget.FrameLayout.LayoutParams.class}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        // This overload always hides the title bar, because it passes true for isHideTitle.
        setContentView(resID, true, lp);
    }

    /**
     * 将presenter和列名类的名称进行绑定
     *
     * @param cls
     * @param presenter
     */
    public final void addPresenter(Class cls, IPresenter presenter) {
        if (PatchProxy.proxy(new Object[]{cls, presenter}, this, changeQuickRedirect, false, 12627, new Class[]{Class.class, IPresenter.class}, java.lang.Void.TYPE).isSupported || cls == null) {
            return;
        }
        // A null class is ignored. The presenter is found only through the same class it was added
        // under, or by a string equal to that class's canonical name.
        addPresenter(cls.getCanonicalName(), presenter);
    }

    /**
     * 将view和列名类的名称进行绑定
     *
     * @param cls
     * @param view
     */
    public final void addView(Class cls, IView view) {
        if (PatchProxy.proxy(new Object[]{cls, view}, this, changeQuickRedirect, false, 12631, new Class[]{Class.class, IView.class}, java.lang.Void.TYPE).isSupported || cls == null) {
            return;
        }
        // A null class is ignored. Otherwise the canonical-name rules of addView(String, ...)
        // apply.
        addView(cls.getCanonicalName(), view);
    }

    public void setContentView(int res, boolean isHideTitle) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(res), Byte.valueOf(isHideTitle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12551, new Class[]{Integer.TYPE, Boolean.TYPE}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        // Passes null params, which clears mBaseRootParams. The root therefore always gets
        // MATCH_PARENT params on this path.
        setContentView(res, isHideTitle, null);
    }

    @Override
    public void setContentView(int res) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(res)}, this, changeQuickRedirect, false, 12596, new Class[]{Integer.TYPE}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a new root and replaces the window content, so views from an earlier
        // call, including the old title bar, are dropped from the screen.
        if (mBaseRootParams == null) {
            mBaseRootParams = new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mBaseRootView = new FrameLayout(this);
        super.setContentView(mBaseRootView, mBaseRootParams);
        // Called with false on every setContentView(int), after the root is in place and before
        // the title bar and content are added.
        setSwapBackEnabled(false);

        if (!isHideTitleBar) {
            initTitleView();
        }

        // Inflated without a parent, so the layout file's own root params are ignored and the
        // params below decide its size. The cast requires the layout's root to be a ViewGroup.
        mBaseContentView = (ViewGroup) LayoutInflater.from(this).inflate(res, null);
        // The top margin equals title_content_height when the title bar is
        // shown, so content starts below it; with the title hidden the margin is 0.
        android.widget.FrameLayout.LayoutParams titleLp = new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.BOTTOM);
        titleLp.setMargins(0, isHideTitleBar ? 0 : (int)getResources().getDimension(R.dimen.title_content_height), 0, 0);
        mBaseRootView.addView(mBaseContentView, titleLp);
        // Overwrites any background set before this call, so backgrounds must be set after
        // setContentView.
        setContentBackground(R.color.base_content_bg_color);
    }

    /**
     * 构建启动参数Intent
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public and returned as is by build(), not copied. Setter calls after build() still
         * change an intent already handed out.
         */
        public Intent intent;

        public Builder(Intent intent) {
            this.intent = intent;
        }

        /**
         * Starts from an empty Intent with no component, so the caller still has to set the target
         * before starting an activity.
         */
        public static Builder createIntent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12651, new Class[0], Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            return new Builder(new Intent());
        }

        public Intent build() {
            return intent;
        }

        /**
         * Writes the config-change extra, read in onCreate into needMapConfigListener. Every
         * setter returns this so calls chain.
         */
        public Builder setNeedConfigChangeListener(boolean need) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(need ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12656, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.intent.putExtra(INPUT_NEED_CONFIG_CHANGE_LISTENER, need);
            return this;
        }

        /**
         * Writes the finish extra that turns on the finish receiver in onCreate.
         */
        public Builder setNeedFinishListener(boolean need) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(need ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12653, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.intent.putExtra(INPUT_NEED_FINISH_LISTENER, need);
            return this;
        }

        /**
         * Writes the home-key extra that turns on the home-key receiver in onCreate.
         */
        public Builder setNeedHomeKeyListener(boolean need) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(need ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12654, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.intent.putExtra(INPUT_NEED_HOME_LISTENER, need);
            return this;
        }

        /**
         * Writes the kick-off extra under INPUT_NEED_KICKOFF_LISTENER.
         */
        public Builder setNeedKickOffListener(boolean need) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(need ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12652, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.intent.putExtra(INPUT_NEED_KICKOFF_LISTENER, need);
            return this;
        }

        /**
         * Writes the net-change extra that turns on the connectivity receiver in onCreate.
         */
        public Builder setNeedNetChangeListener(boolean need) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(need ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12655, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.intent.putExtra(INPUT_NEED_NETCHANGE_LISTENER, need);
            return this;
        }

        /**
         * Writes the phone extra under INPUT_NEED_PHONE_LISTENER.
         */
        public Builder setNeedPhoneListener(boolean need) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(need ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12657, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.intent.putExtra(INPUT_NEED_PHONE_LISTENER, need);
            return this;
        }
    }
}
