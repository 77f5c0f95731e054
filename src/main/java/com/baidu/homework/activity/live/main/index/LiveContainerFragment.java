/*
 * Runs the live course-selection page: it obtains sku category data from a saved copy, the request
 * cache or the network, then renders it either as one full-web-view course page or as subject tabs
 * in a view pager for the current grade. Grade changes arrive from the grade picker adapter,
 * event-bus GradeSelection and PlayerOptions2 posts, and login or resume checks; they all converge
 * on updateGradeOnline or updateGradeLocal, which posts gradeReloadTask to re-run applySkuCate.
 * The school city is resolved as a chain: the saved city, an optional location fix with a 5-second
 * timeout, an IP lookup fallback, the city list, and finally matchCityInList, which also
 * re-applies the sku data. skuCateData, gradeId, gradeName, showByFullWebView and currentCityInfo
 * are shared by all these paths on the main thread. initView must run before loadData because it
 * builds pageStateView, viewPager and pagerAdapter, and it registers the event-bus subscription
 * that onDestroy removes.
 */
package com.baidu.homework.activity.live.main.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.AppContext2;
import com.baidu.media.BottomSheetBuilder2;
import com.baidu.media.Callback4;
import com.baidu.media.CloseClickListener;
import com.baidu.media.ConfigKey2;
import com.baidu.media.ConfigStore2;
import com.baidu.media.DebugLogger2;
import com.baidu.media.EventBus;
import com.baidu.media.FragmentUtils;
import com.baidu.media.GradeChangeEvent;
import com.baidu.media.GradePreferences;
import com.baidu.media.GsonHolder;
import com.baidu.media.HomePageState;
import com.baidu.media.HomeWebViewConfig;
import com.baidu.media.ListPopupController;
import com.baidu.media.LiveStatLogger;
import com.baidu.media.LogConfig2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.NoNetworkViewSwitcher;
import com.baidu.media.PageStatReporter;
import com.baidu.media.PlaybackEventListener;
import com.baidu.media.PlayerOptions2;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.SessionFlags;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.StatParamUtils;
import com.baidu.media.StringCache;
import com.baidu.media.Subscribe;
import com.baidu.media.SubjectUtil;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils2;
import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.main.SelectTabModel;
import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.activity.live.main.gradeDialog.SelectGradeHybridDialog;
import com.baidu.homework.activity.live.main.gradeDialog.adapter.LiveSelectXuebuAdapter;
import com.baidu.homework.activity.live.main.tab.PadSelectCourseTabFragment;
import com.baidu.homework.activity.live.main.tab.SelectCourseTabFragment;
import com.baidu.homework.activity.live.main.teachercard.viewholder.YiKeViewHolder;
import com.baidu.homework.activity.live.main.view.index.CustomFixViewPager;
import com.baidu.homework.activity.live.main.view.index.CustomViewPager;
import com.baidu.homework.activity.live.preference.LiveBaseWorkPreference;
import com.baidu.homework.activity.live.video.selfvideo.SelfVideoActivity;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.net.model.v1.CityInfoList;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.net.model.v1.GoodsNaCartNum;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.net.model.v1.HomePageAbconf;
import com.baidu.homework.common.net.model.v1.Hotwordrecommend;
import com.baidu.homework.common.net.model.v1.Indexhotwords;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.SaasUserCityInfo;
import com.baidu.homework.common.net.model.v1.UpdateUserCityInfo;
import com.baidu.homework.common.net.model.v1.UserCityInfo;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.rennoren.R;
import com.syronix.airclass.services.in.location.ILocationService;
import com.syronix.arc.gate.Arc;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.cityinfo.CityInfoService;
import com.syronix.spi.service.homework.HomeworkSyncService;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.location.LocationService;
import com.syronix.spi.service.privacyconfig.PrivacySettingService;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserCenterService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.router.ServiceFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 直播选课页，以Fragment形式内嵌到LiveSelectTabFragment中
 */
public class LiveContainerFragment extends BaseFragment implements LiveSelectXuebuAdapter.OnXuebuClickListener, CustomViewPager.OnPageChangeListener {
    /**
     * Swaps the loading, main, empty and no-network views over the view pager; it is created in
     * initView, so any method that calls it needs initView to have run first.
     */
    NoNetworkViewSwitcher pageStateView;
    /**
     * Bound to viewPager in showGradeTabs; on a tablet inside PadSelectCourseTabFragment, initView
     * replaces it with a strip from a separately inflated header that the parent hosts.
     */
    PagerSlidingTabStrip tabStrip;
    /**
     * Inflated in initView; its footer button queues GradeSelection(255, -1) through the same
     * delayed path as event-bus selections.
     */
    View unsetGradeEntry;
    /**
     * Kept across onCreateView calls, so a recreated view reuses the same hierarchy instead of
     * inflating again.
     */
    public View rootView;
    LiveMainPagerAdapter pagerAdapter;
    private ViewGroup courseContainer;
    View errorView;
    private CustomFixViewPager viewPager;
    /**
     * Stays null until showSingleGradeView or showGradeTabs first builds it, so
     * showGradeDialogLegacy and refreshGradeAdapter do nothing before sku data is applied.
     */
    private LiveSelectXuebuAdapter gradeAdapter;
    LiveUserInfo userInfo;
    private Dialog popupDialog;
    /**
     * Current grade id; the value 255 gets special handling in checkGradeChange and onCreate,
     * where it falls back to a stored grade.
     */
    int gradeId;
    /**
     * Set to the "设置年级" placeholder when the user opts out of a grade, and otherwise only copied
     * from server data while the not-grade privacy flag is off.
     */
    String gradeName = "";
    /**
     * One factory owns both the legacy grade sheet and the location mismatch dialog; its
     * isShowDialog check keeps grade dialogs from stacking on top of an open one.
     */
    private SheetDialogFactory sheetDialogFactory = new SheetDialogFactory();
    private DialogFragment gradeDialogFragment;
    /**
     * True while an online grade update is in flight; both grade dialog entry points return early
     * while it is set.
     */
    private boolean gradeUpdating = false;
    private Button retryButton;
    /**
     * Starts from the fragment arguments, but applySkuCate overwrites it with every applied
     * response, so after the first load it reflects the server configuration. When true,
     * native-only work such as the cart count, hot words and retry reloads is skipped.
     */
    protected boolean showByFullWebView = false;
    protected String pageUrlFullWebView = "";
    /**
     * Read from remote config as "1"; when true, full-web-view mode hosts one LiveCourseFragment
     * in courseContainer instead of using the pager, and onDestroyView drops both references.
     */
    private boolean fixViewPagerBug = false;
    /**
     * 暂存新的年级和科目id
     */
    public GradeSelection pendingGradeSelection;

    /**
     * Main-looper handler that applies queued grade selections and runs the delayed reload and
     * location-timeout tasks; onDestroy clears all of its callbacks and messages.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_APPLY_GRADE:
                    // A message can outlive its selection, so a missing selection simply ends
                    // handling.
                    if (pendingGradeSelection == null) {
                        break;
                    }
                    int gradeId = pendingGradeSelection.gradeId;
                    // Reads the sku data persisted by loadData's network response rather than
                    // skuCateData, so the grade names come from the last fully fetched copy.
                    GoodsGetskucate sku = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_GET_SKU_CATE, GoodsGetskucate.class);
                    if (sku == null) {
                        break;
                    }
                    GoodsGetskucate.CateList catelist = SubjectUtil.getCateList(sku);
                    if (catelist == null) {
                        break;
                    }
                    String gradeName = "";
                    // Scans every stage and grade list for the pending id; if several entries
                    // match, the last one wins, and if none match the name stays empty.
                    for (GoodsGetskucate.CateList.XuebuListItem xuebuListItem : catelist.xuebuList) {
                        for (GoodsGetskucate.CateList.XuebuListItem.GradeListItem gradeListItem : xuebuListItem.gradeList) {
                            if (gradeId == gradeListItem.gradeId) {
                                gradeName = gradeListItem.gradeName;
                            }
                        }
                    }
                    // Skips all work when both id and name already match; for example, a current
                    // grade of 5 with a pending 5 that resolves to the same name does nothing.
                    if (!(LiveContainerFragment.this.gradeId == gradeId && LiveContainerFragment.this.gradeName.equals(gradeName))) {
                        // An id missing from the list keeps the current grade id, but the empty
                        // name is still passed on; for example, GradeSelection(255, -1) with no
                        // 255 entry re-saves the current id with an empty name.
                        if (TextUtils.isEmpty(gradeName)) {
                            gradeId = LiveContainerFragment.this.gradeId;
                        }
                        // Stored so that showGradeTabs later selects the tab with this subject id
                        // once the new grade renders.
                        LiveContainerFragment.this.subjectId = LiveContainerFragment.this.pendingGradeSelection.subjectId;
                        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_SEARCH_HOT_INFO, new Hotwordrecommend());
                        // Unlike updateGradeInfo, this path does not reload hot words or the
                        // gray-level config afterwards.
                        if (AppContext2.getInstance().isLogin()) {
                            LiveContainerFragment.this.updateGradeOnline(gradeId, gradeName);
                            return;
                        }
                        LiveContainerFragment.this.updateGradeLocal(gradeId, gradeName);
                    }
                    break;
            }
        }
    };

    public boolean needShowGradeSelect = false;

    static TaggedLogger logger = LogConfig2.homeMain;

    /**
     * Searches only the retained rootView and returns null before onCreateView has inflated it.
     */
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page callbacks can arrive after detachment, when neither stats nor subject tracking are
        // wanted.
        if(getActivity() == null ) return;

        // The first tab is not logged; other tabs log a different event id depending on
        // isNewLiveHome.
        if (position != 0) {
            if (isNewLiveHome) {
                StatParamUtils.logStatEventWithParams("YK_N388_4_2", "", "",
                        "", LiveCourseFragment.statPageCode,
                        StatParamUtils.subIdParam,
                        pagerAdapter.getSubjectId(position) + "",
                        StatParamUtils.flowParam, "new");
            } else {
                StatParamUtils.logStatEventWithParams("N1_6_2", "", "",
                        "", LiveCourseFragment.statPageCode, StatParamUtils.subIdParam, pagerAdapter.getSubjectId(position) + "",
                        StatParamUtils.flowParam, "new");
            }
        }
        // Remembering the subject lets a later showGradeTabs re-select this tab after the pager
        // adapter is rebuilt.
        subjectId = pagerAdapter.getSubjectId(position);
        Arc.writeLogWithType("hall", 2, "HomeMain_科目选择", "选中：" + pagerAdapter.getPageTitle(position) + " mSubjectId = " + subjectId, "", "", "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Holds the fragment weakly, so once the fragment has been collected a click does nothing.
     * Only the retry button logs a stat, but any view it is attached to triggers a reload unless
     * the page is in full-web-view mode.
     */
    public static class RetryClickListener implements View.OnClickListener {
        private WeakReference<LiveContainerFragment> fragmentRef;

        public RetryClickListener(LiveContainerFragment fragment) {
            fragmentRef = new WeakReference<LiveContainerFragment>(fragment);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bt_error_retry) {
                StatParamUtils.logEvent("YK_N383_2_2", "");
            }
            LiveContainerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (!fragment.showByFullWebView) {
                fragment.loadData();
            }
        }
    }

    /**
     * A single instance is shared by the error, empty and no-network views registered in initView.
     */
    private RetryClickListener retryListener = new RetryClickListener(this);

    /**
     * Static, so it is shared by every instance; onCreate sets it and a failed sku request resets
     * it to 0.
     */
    public static long createTimeMillis;//页面创建时间

    /**
     * Last applied sku response; a cached response only fills it when it is still null, so network
     * data is never replaced by a later cache hit.
     */
    public GoodsGetskucate skuCateData;

    /**
     * 暂存的年级id和科目id
     */
    public static class GradeSelection {
        public GradeSelection(int gradeId, int subjectId) {
            this.gradeId = gradeId;
            this.subjectId = subjectId;
        }

        public int gradeId;
        public int subjectId;
    }

    /**
     * Re-applies skuCateData with onlyShowCurrGradeCourse set to true, which forces the pager to
     * be rebuilt for the current grade. It is posted by updateGradeLocal and by resume, and any
     * exception is printed rather than thrown.
     */
    public static class GradeReloadTask implements Runnable {

        private WeakReference<LiveContainerFragment> fragmentRef;

        public GradeReloadTask(LiveContainerFragment fragment) {
            this.fragmentRef = new WeakReference<LiveContainerFragment>(fragment);
        }

        @Override
        public void run() {
            LiveContainerFragment fragment = fragmentRef.get();
            if (null == fragment) {
                return;
            }
            try {
                fragment.applySkuCate(fragment.skuCateData, fragment.showByFullWebView, fragment.pageUrlFullWebView, false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshCartCount() {
        // The cart badge belongs to the native page, so full-web-view mode leaves it untouched.
        if (showByFullWebView) {
            return;
        }
        // Logged-in users get the server count; logged-out users get 0. A failed request posts
        // nothing, so the badge keeps its previous value.
        if (AppContext2.getInstance().isLogin()) {
            GoodsNaCartNum.Input input = GoodsNaCartNum.Input.buildInput();
            NetRequestSender.sendRequest(getActivity(), input, new Net.SuccessListener<GoodsNaCartNum>() {
                private void handleCartNum(GoodsNaCartNum response) {
                    EventBus.post(new SelectTabModel.TitleCount("购物车", response.cartNum));
                }

                @Override
                public void onResponse(GoodsNaCartNum response) {
                    handleCartNum(response);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                }
            });
        } else {
            EventBus.post(new SelectTabModel.TitleCount("购物车", 0));
        }
    }


    /**
     * Keeps a per-user key "<uid>GradeClick" in the bubble-tips map; for example, uid 42 gives the
     * key "42GradeClick". Logged-out users are skipped entirely.
     */
    private void saveGradeClickTime(boolean fromUser) {
        if (ServiceProvider.get(UserService.class).isLogin()) {
            logger.info("saveGradeClickTime", "fromUser:" + fromUser);

            String key = ServiceProvider.get(UserService.class).getUid() + "GradeClick";
            HashMap map = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_LIVE_BUBBLE_TIPS, HashMap.class);
            // With no bubble required, any earlier record for this user is removed and the map is
            // saved again.
            if (skuCateData == null || skuCateData.bubbleInfo == null || !skuCateData.bubbleInfo.isNeedBubble) {
                if (map != null) {
                    map.remove(key);
                    LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_BUBBLE_TIPS, map);
                    logger.info("saveGradeClickTime", "清除年级切换记录");
                }
            } else if (fromUser) {
                if (map == null) {
                    map = new HashMap();
                }
                map.put(key, 1D);
                LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_BUBBLE_TIPS, map);
                logger.info("saveGradeClickTime", "保存年级切换记录");
            }

        }
    }


    private void postRefreshEvents() {
        // Posts event ids 6 and 7 on every resume so that other subscribers can refresh.
        EventBus.postEvent(6);

        EventBus.postEvent(7);
    }

    /**
     * 回调父fragment修改年级展示
     */
    private void notifyParentGrade() {
        // Passes an empty name together with the current id and leaves the label choice to the
        // parent.
        LiveSelectTabFragment tabFragment = (LiveSelectTabFragment) getParentFragment();
        if(tabFragment != null) {
            tabFragment.setGrade("", gradeId);
        }
    }

    /**
     * 0 means no preferred subject; it is updated by onPageSelected and by queued grade
     * selections.
     */
    private int subjectId = 0;
    private static final int MSG_APPLY_GRADE = 1;
    public boolean viewCreated = false;

    private void logPageShow() {
        StatParamUtils.logStatEventWithParams("N1_0_1", "","","","N1");
    }

    /**
     * Created in onCreate; onDestroyView dismisses its popup and dialog.
     */
    private ListPopupController pageLoadTracker;
    /**
     * Set just before the sku request so that reportRequestTime can measure the time to the
     * network response.
     */
    private long requestStartTime;

    private boolean isNewLiveHome;
    private boolean clickFromHomeActivity;

    /**
     * The two home flags change only when their keys are present, and the full-web-view fields
     * fall back to their current values. initView calls this before loadData so the flags are in
     * place for the first request.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("new_live_home")) {
                isNewLiveHome = bundle.getBoolean("new_live_home", false);
            }
            if (bundle.containsKey("click_from_home_activity")) {
                clickFromHomeActivity = bundle.getBoolean("click_from_home_activity", false);
            }
            showByFullWebView = bundle.getBoolean("show_by_full_webview", showByFullWebView);
            pageUrlFullWebView = bundle.getString("page_url_full_webview", pageUrlFullWebView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeGradeAndSubject(GradeSelection gradeSelection) {
        // A second selection within 200 ms replaces this one and queues another message; both
        // messages then read the latest selection, and the second finds it already applied.
        pendingGradeSelection = gradeSelection;
        mainHandler.sendEmptyMessageDelayed(MSG_APPLY_GRADE, 200);
    }

    /**
     * Kept as one instance so onDestroy can remove it from mainHandler by reference.
     */
    private GradeReloadTask gradeReloadTask = new GradeReloadTask(this);

    void loadData() {
        // Entry from the home activity prefers the sku copy saved under the new-sku key and
        // renders it without a request; only when that copy is missing does it fetch and show the
        // no-network view on failure.
        if (clickFromHomeActivity) {
            GoodsGetskucate goodsGetskucate = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_GET_NEW_SKU_CATE, GoodsGetskucate.class);
            if (goodsGetskucate != null) {
                Arc.writeLogWithType("hall", 2, "HomeMain_LiveContainer", "新首页 执行 loadData, 使用保存的数据", "", "", "");
                applySkuCate(goodsGetskucate, showByFullWebView, pageUrlFullWebView,false, true);
                return ;
            } else {
                Arc.writeLogWithType("hall", 2, "HomeMain_LiveContainer", "新首页 执行 loadData, 请求接口, 兜底策略,正常不会走此逻辑", "", "", "");
                pageStateView.showView(SwitchListViewUtil.ViewType.LOADING_VIEW);
                GoodsGetskucate.Input apiInput = GoodsGetskucate.Input.buildInput(1, 0, 2);
                addRequest(NetRequestSender.sendRequest(getActivity(), apiInput, new Net.SuccessListener<GoodsGetskucate>() {
                    @Override
                    public void onResponse(GoodsGetskucate response) {
                        applySkuCate(response, showByFullWebView, pageUrlFullWebView,false, true);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        showNoNetwork();
                    }
                }));
                return ;
            }
        }

        // The normal path enables the request cache, so onCacheResponse can render stale data
        // first and onResponse then replaces it.
        final InputBase input = GoodsGetskucate.Input.buildInput(1, 0);
        final HomePageState homeState = new HomePageState();
        homeState.setFullWebViewAbconf(showByFullWebView, pageUrlFullWebView);

        pageStateView.showView(SwitchListViewUtil.ViewType.LOADING_VIEW);
        final long start = DateUtils.getApproximateServerTimeMillis();
        input.setNeedCache(true);
        requestStartTime = System.currentTimeMillis();
        addRequest(NetRequestSender.sendRequest(getActivity(), input, new Net.SuccessListener<GoodsGetskucate>() {
            // Hash of the cached response's JSON; it stays empty when no cache response arrived,
            // so the network response is then always applied.
            String lastHash = "";

            private void handleSkuCate(GoodsGetskucate response) {
                lastHash = TextUtil.md5(GsonBuilderFactory.createBuilder().toJson(response, GoodsGetskucate.class));
                homeState.setGoodsData(response, true, true);
                applyCateResponse(homeState);
            }

            @Override
            public void onCacheResponse(GoodsGetskucate response) {
                handleSkuCate(response);
            }

            @Override
            public void onResponse(GoodsGetskucate response) {
                // 与缓存数据相同时不再重复刷新
                if (!TextUtils.isEmpty(lastHash)) {
                    if (lastHash.equals(TextUtil.md5(GsonBuilderFactory.createBuilder().toJson(response, GoodsGetskucate.class)))) {
                        return;
                    }
                }
                reportRequestTime();
                homeState.setGoodsData(response, false, true);
                applyCateResponse(homeState);
                saveGradeClickTime(false);
                // KEY_GET_SKU_CATE written here is what queued grade selections later read to
                // resolve grade names.
                LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_SELL_USE_WEB_CASE, response.webSwitch);
                LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GET_SKU_CATE, response);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // Clearing the static creation time marks this load as failed for anything that
                // reads createTimeMillis.
                createTimeMillis = 0;
                LiveStatLogger.logNetError(input.toString(), error, start);
                showNoNetwork();
            }
        }));
    }

    private void applyCateResponse(HomePageState homeState) {
        // Returns until the page state reports ready, so a partial state does not render.
        if (!homeState.isReady()) {
            return;
        }
        boolean fullWebView = showByFullWebView;
        String pageUrl = pageUrlFullWebView;
        HomePageAbconf abconf = homeState.abconf;
        // Server abconf overrides the argument flags; for example, abconf.isTabOpen() returning
        // true switches to full-web-view mode even if the arguments said otherwise.
        if (abconf != null) {
            fullWebView = abconf.isTabOpen();
            pageUrl = homeState.abconf.getPageUrl();
        }
        applySkuCate(homeState.goodsSkuCate, fullWebView, pageUrl, homeState.isCache, homeState.refresh);
    }

    /**
     * 登录后刷新年级信息
     */
    @Subscribe(eventId = 19, threadMode = ThreadMode.MAIN)
    public void loginAfterRefresh(AnnounceTextEvent e) {
        // Defers a full reload to the next resume, where it runs 250 ms later, except in
        // full-web-view mode. It then re-checks the logged-in user's grade and refreshes the
        // picker selection.
        if (!showByFullWebView) {
            resumeRefreshPending = true;
        }
        needShowGradeSelect = false;
        checkGradeChange();
        refreshGradeAdapter();
    }

    /**
     * Posted for 5 seconds by requestLocationForCity; if no location callback has arrived by then
     * it falls back to an IP lookup and sets locationResolved so that a late callback is ignored.
     */
    public static class LocationTimeoutTask implements Runnable {
        private WeakReference<LiveContainerFragment> fragmentRef;

        public LocationTimeoutTask(LiveContainerFragment fragment) {
            this.fragmentRef = new WeakReference<LiveContainerFragment>(fragment);
        }

        @Override
        public void run() {
            LiveContainerFragment fragment = fragmentRef.get();
            if (null == fragment) {
                return;
            }
            if (!fragment.locationResolved) {
                fragment.requestCityByIp();
                fragment.locationResolved = true;
            }
        }
    }

    @Override
    public void onClickItem(int gradeId, String name) {
        // The sheet closes on every tap, even when the same grade is tapped again and nothing else
        // happens.
        sheetDialogFactory.dismissViewDialog();
        // Acts only when the id or the name differs from the current grade.
        if (this.gradeId != gradeId || !gradeName.equals(name)) {
            if (isNewLiveHome) {
                StatParamUtils.logStatEventWithParams("YK_N388_1_2", "ori_sy_popup_sell_", "in_sy_popup_sell_", "",
                        "N1", StatParamUtils.gradeChangeParam, (this.gradeId + "_" + gradeId));
            } else {
                logGradeEvent("YK_N364_1_2");
                StatParamUtils.logStatEventWithParams("N1_2_2", "ori_sy_popup_sell_", "in_sy_popup_sell_", "",
                        "N1", StatParamUtils.gradeChangeParam, (this.gradeId + "_" + gradeId));
            }
            updateGradeInfo(gradeId, name);         // 正在设置年级

            // Full-web-view mode shows no toast; otherwise the text depends on whether the sku
            // data asks for a bubble.
            if (!showByFullWebView) {
                String toastMsg = "设置成功";
                if (skuCateData != null && skuCateData.bubbleInfo != null && skuCateData.bubbleInfo.isNeedBubble) {
                    toastMsg = "已选择9月后年级";
                }
                ToastUtils2.showToast(toastMsg);
            }
            saveGradeClickTime(true);

            // In full-web-view mode the change is also broadcast so that the web page can follow
            // it.
            if (showByFullWebView) {
                EventBus.post(new GradeChangeEvent(gradeId, name, ""));
            }
        }
    }

    private void updateGradeOnline(final int gradeId, final String name) {
        // Blocks both grade dialogs until the server replies.
        this.gradeUpdating = true;
        if (!this.showByFullWebView) {
            pageStateView.showView(SwitchListViewUtil.ViewType.LOADING_VIEW);
        }
        AppContext2.getInstance().updateGrade(getActivity(), gradeId, new UserCenterService.UserGradeUpdateCallBack() {
            @Override
            public void onSuccess() {
                // On success the new grade is stored globally before the local update and the
                // user-info sync; on error the page returns to the main view and local state keeps
                // the old grade.
                gradeUpdating = false;
                AppContext2.getInstance().setGrade(gradeId);
                updateGradeLocal(gradeId, name);
                ServiceProvider.get(HomeworkSyncService.class).syncUserInfo();
            }

            @Override
            public void onError() {
                gradeUpdating = false;
                pageStateView.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
                DialogUtil.showToast(getActivity(), getString(2131821390), false);
            }
        });
    }

    private void updateGradeLocal(int gid, String gname) {
        gradeId = gid;
        // When the user has opted out of a grade, the id changes but the placeholder name is kept.
        if (!ServiceProvider.get(PrivacySettingService.class).isSetNotGrade()) {
            gradeName = gname;
        }
        ServiceProvider.get(GradeService.class).setGradeId(gradeId);
        LiveSelectTabFragment liveSelectTabFragment = (LiveSelectTabFragment) getParentFragment();
        if (skuCateData != null) {
            // The grade id is appended to the search URL as text; for example, id 5 adds "5" to
            // the end of skuCateData.searchUrl.
            if (!TextUtils.isEmpty(skuCateData.searchUrl) && liveSelectTabFragment != null) {
                liveSelectTabFragment.setSearchUrl2(skuCateData.searchUrl + gid);
            }
            if (liveSelectTabFragment != null) {
                liveSelectTabFragment.setCartUrl(skuCateData.shoppingCartUrl);
            }
        }
        StringCache.getCache().put("graID", gradeId + "");


        // Posting the reload task, instead of calling applySkuCate directly, runs the pager
        // rebuild after the current call stack has finished.
        if (!this.showByFullWebView) {
            mainHandler.post(gradeReloadTask);
        }

        // 操作时间
        long opTimeSeconds = DateUtils.getApproximateServerTimeMillis() / 1000;
        ServiceProvider.get(HomeworkSyncService.class).setLastChangeGradeTime(opTimeSeconds);
        PreferenceUtils.setLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME, opTimeSeconds);
    }

    public void showNoNetwork() {
        // Passes errorView and retryButton so the no-network view can use the inflated error
        // layout.
        pageStateView.applyViewState(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW, errorView, retryButton);
        if (getParentFragment() instanceof SelectCourseTabFragment) {
            ((LiveSelectTabFragment) getParentFragment()).setTabBarVisible(false);
        }
    }

    public void logGradeEvent(String statId) {
        // Adds a "login" parameter of "1" or "0" to the event.
        StatParamUtils.logStatEventWithParams(statId, "","","","N1","login", 
                AppContext2.getInstance().isLogin() ? "1" : "0");
    }

    /**
     * Used when the subject feature is off. It builds either a fixed-width dialog on tablets with
     * the feature flag enabled or a bottom sheet elsewhere, both listing grades through
     * gradeAdapter.
     */
    @Deprecated
    public void showGradeDialogLegacy(SessionFlags sessionFlags) {
        // Returns when an update is pending, the adapter is not built yet, or a sheet is already
        // open.
        if (gradeUpdating || gradeAdapter == null || sheetDialogFactory.isShowDialog()) {
            return;
        }
        View view;
        if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && AppContext2.isYkEnabled()){
            view = LayoutInflater.from(getActivity()).inflate(2131559790, null);
        }else {
            view = LayoutInflater.from(getActivity()).inflate(2131559278, null);
        }
        CustomRecyclerView rv = (CustomRecyclerView) view.findViewById(R.id.rv_content);
        TextView hint = (TextView) view.findViewById(R.id.tv_hint);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        if (skuCateData != null && !TextUtils.isEmpty(skuCateData.cateTitle)) {
            tv_title.setText(skuCateData.cateTitle);
        } else {
            // The title comes from the server when present; otherwise locked session flags ask for
            // the grade after the September start.
            tv_title.setText(sessionFlags != null && sessionFlags.locked ? "请选择9月开学后年级" : "设置年级");
        }
        ((ImageView) view.findViewById(R.id.tv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetDialogFactory.dismissViewDialog();
                logGradeEvent("YK_N364_2_2");
                Arc.writeLogWithType("hall", 2, "HomeMain_设置年级", "年级弹框手动关闭", "", "", "");
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Passes -1 instead of the grade id when the user has opted out of a grade.
        gradeAdapter.updateSelection(ServiceProvider.get(PrivacySettingService.class).isSetNotGrade() ? -1 : gradeId, true);
        rv.setAdapter(gradeAdapter);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView footView = new TextView(getContext());
        footView.setText("暂不设置");
        footView.setGravity(Gravity.CENTER_HORIZONTAL);
        footView.setTextColor(Color.parseColor("#9DA0A3"));
        footView.setPadding(0, ScreenDensityUtil.dpToPx(16.0F), 0, ScreenDensityUtil.dpToPx(0.0F));
        footView.setLayoutParams(layoutParams);
        layoutParams.gravity = Gravity.CENTER;
        rv.addFooterView(footView);
        // The "暂不设置" footer sets the not-grade flag, sends the unchanged grade id to the server,
        // puts the placeholder name in place and closes every dialog.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.onNlogStatEvent("E5B_001");
                ServiceProvider.get(PrivacySettingService.class).setNotGrade(true);
                ServiceProvider.get(UserCenterService.class).gradeUpdate(getActivity(), gradeId, null);
                gradeName = "设置年级";
                notifyParentGrade();
                dismissDialogs();
                if (showByFullWebView) {
                    EventBus.post(new GradeChangeEvent(gradeId, gradeName, ""));
                }
            }
        });

        if (!TextUtil.isEmpty(skuCateData.cateList.subTitle)) {
            hint.setVisibility(View.VISIBLE);
            hint.setText(skuCateData.cateList.subTitle);
        }
        StatisticsBase.onNlogStatEvent("LIVE_GRADE_DIALOG_SHOWED");
        BottomSheetBuilder2 bottomSheetBuilder = sheetDialogFactory.createDefaultSheet(getActivity());
        if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && AppContext2.isYkEnabled()){
            // The tablet dialog is widened to 360 dp in its modifier; the bottom sheet keeps zero
            // content margins and its own close button.
            popupDialog = sheetDialogFactory.viewDialog(getActivity()).view(view).modifier(new BaseDialogModifier() {
                @Override
                public void customModify(AlertController alertController, View view) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = ScreenDensityUtil.dpToPx(360.0F);
                    view.setLayoutParams(params);
                }
            }).show();
        }else {
            popupDialog = bottomSheetBuilder.setContentMargins(0, 0, 0, 0).setContentView(view).setCloseButton(true).setCallback(new CloseClickListener() {
                @Override
                public void onCloseClick() {
                    sheetDialogFactory.dismissViewDialog();
                }
            }).build();
        }
        // A cancel, for example a back press or an outside touch, logs the same close event as the
        // close icon.
        if (popupDialog != null) {
            popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    logGradeEvent("YK_N364_2_2");
                }
            });
        }
        logGradeEvent("YK_N364_0_1");
        logGradeEvent("YK_N364_2_1");
        Arc.writeLogWithType("hall", 2, "HomeMain_设置年级", "年级弹框展示", "", "", "");
    }

    /**
     * 取消弹框
     */
    public void dismissPopup() {
        if (sheetDialogFactory != null && sheetDialogFactory.isShowDialog()) {
            sheetDialogFactory.dismissViewDialog();
        }
    }

    /**
     * Closes the hybrid dialog fragment, the factory sheet and the legacy popup, each only if it
     * is currently showing.
     */
    public void dismissDialogs() {
        if (this.gradeDialogFragment != null && this.gradeDialogFragment.isVisible()) {
            gradeDialogFragment.dismiss();
        }
        if (this.sheetDialogFactory != null && this.sheetDialogFactory.isShowDialog()) {
            this.sheetDialogFactory.dismissViewDialog();
        }
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
    }

    /**
     * Reacts to the SessionFlags posted by markGradeDialogShown; it opens the web grade dialog, or
     * the legacy sheet when the subject feature is off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSelectGradleHybridDialog(SessionFlags sessionFlags) {
        // The decor view must also be shown, so a backgrounded activity does not open the dialog.
        if (!isActivityAlive()) {
            return;
        }
        if (!SubjectUtil.isSubjectEnabled()) {
            showGradeDialogLegacy(sessionFlags);
            return;
        }
        // Needs sku data with a popup URI, no pending update and no open sheet.
        if (gradeUpdating || skuCateData == null
                || TextUtils.isEmpty(skuCateData.gradePopUpUri)
                || sheetDialogFactory.isShowDialog()) {
            return;
        }
        StatisticsBase.onNlogStatEvent("LIVE_GRADE_DIALOG_SHOWED");

        if (showByFullWebView) {
            // The query is appended to skuCateData itself; once it is added, the URI no longer
            // ends with "grade-popup", so a second call does not append it again.
            if (skuCateData.gradePopUpUri.endsWith("grade-popup")) {
                skuCateData.gradePopUpUri += "?isShowAreaFlag=" + sessionFlags.visible;
            }
        }
        gradeDialogFragment = SelectGradeHybridDialog.newInstance(AppContext2.getWebViewUrl(skuCateData.gradePopUpUri));
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state.
            fragmentManager.beginTransaction().add(gradeDialogFragment, SelectGradeHybridDialog.class.getSimpleName()).commitAllowingStateLoss();
        }

        logGradeEvent("YK_N364_0_1");
        logGradeEvent("YK_N364_2_1");
        Arc.writeLogWithType("hall", 2, "HomeMain_设置年级", "年级弹框展示", "", "", "");
    }

    /**
     * Returns false when the activity is gone, finishing, destroyed, or its decor view is not
     * shown.
     */
    private boolean isActivityAlive() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.getWindow().getDecorView().isShown();
    }

    private void loadHotWords(final int gradeId) {
        // Hot words belong to the native header, so full-web-view mode skips the request.
        if (showByFullWebView) {
            return;
        }
        LiveSelectTabFragment.liveLogger.error("newSelectTab", "onResume");
        // Requests words only for the new home, or when the feature flag is on and the sku data
        // has abTest 2.
        if (isNewLiveHome || (AppContext2.isYkEnabled() && skuCateData != null && skuCateData.abTest == 2)) {

            final Indexhotwords.Input input = Indexhotwords.Input.buildInput("" + gradeId);
            Net.post(getContext(), input, new Net.SuccessListener<Indexhotwords>() {
                @Override
                public void onResponse(Indexhotwords response) {
                    LiveSelectTabFragment.liveLogger.error("newSelectTab",
                            "initHotData onResponse" + (response.hotwordList == null ? "数据为空" : "数据size:" + response.hotwordList.size()));
                    // The response goes to whichever of the two parent types is hosting this
                    // fragment; other parents ignore it.
                    if (getParentFragment() instanceof SelectCourseTabFragment) {
                        ((SelectCourseTabFragment) getParentFragment()).updateHotword(response);
                    } else if (getParentFragment() instanceof PadSelectCourseTabFragment) {
                        ((PadSelectCourseTabFragment) getParentFragment()).updateHotword(response);
                    }
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    // Failures are only logged, so the previous hot words stay in place.
                    DebugLogger2.log(Net.appendCommonParams(input.toString()) + "\n "
                            + error.getErrorCode() + "  " + error.getMessage());

                }
            });
        }
    }

    @Subscribe(eventId = 22, threadMode = ThreadMode.MAIN)
    public void clickYikeTab(AnnounceTextEvent e) {
        // Forwards the tab click to the visible page fragment when it implements
        // PlaybackEventListener; otherwise nothing happens.
        Fragment fragment = pagerAdapter.getCachedFragment(viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof PlaybackEventListener) {
            ((PlaybackEventListener) fragment).onUpdate2();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playVideo(YiKeViewHolder.VideoClickData event) {
        // Opens the video screen with the URL, tag, block and title carried by the click event.
        startActivity(SelfVideoActivity.createIntent(getContext(), "in_sy_experience_sell_", "ori_sy_bankecard_sell_",
                "TYPE_MAIN_VIDEO_BLOCK", event.url, event.tagId, event.blockId, event.title));
    }

    /**
     * Applies a grade and city choice carried in PlayerOptions2: bufferMs 1 means no grade, height
     * is the new grade id and label its name, width, language and path are the city code, name and
     * province, and timeoutMs 1 clears the city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSelectGrade(final PlayerOptions2 playerOptions2) {
        logger.error("feStatusChange", GsonHolder.getGson().toJson(playerOptions2));
        // Opting out sends the current grade id to the server together with the not-grade flag; a
        // positive grade id clears the flag.
        if (playerOptions2.bufferMs == 1) {
            // 不限情况
            ServiceProvider.get(PrivacySettingService.class).setNotGrade(true);
            ServiceProvider.get(UserCenterService.class).gradeUpdate(getActivity(), gradeId, null);
        } else if (playerOptions2.height > 0) {
            ServiceProvider.get(PrivacySettingService.class).setNotGrade(false);
        }
        // Clearing the city empties the event's city fields, so the update below sends a blank
        // city with code 0.
        if (playerOptions2.timeoutMs == 1) {
            // 清空城市信息
            playerOptions2.language = "";
            playerOptions2.path = "";
            playerOptions2.width = 0;
            ServiceProvider.get(CityInfoService.class).setCityInfo(0, "");
        }
        Boolean enabled = playerOptions2.enabled;
        if (enabled != null) {
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_USER_SUPPORT_54_EDU_SYSTEM, enabled);
        }
        // -1 leaves the stored school system untouched; 1 stores the six-three system and any
        // other value the five-four system.
        if (playerOptions2.bitrateLevel != -1) {
            //  1：六三制，其他：五四制
            PreferenceUtils.setString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM,
                    playerOptions2.bitrateLevel == 1 ? "63-edu-system" : "54-edu-system");
        }
        PreferenceUtils.setBoolean(LivePreference.KEY_USER_MIX_EDUCATIONAL_SYSTEM, playerOptions2.retryCount == 1);

        // 修改城市信息
        if (currentCityInfo == null || (playerOptions2.width != 0 && playerOptions2.width != currentCityInfo.userCityInfoV1.cityCode) || playerOptions2.timeoutMs == 1) {
            if (AppContext2.getInstance().isLogin()) {
                // Logged-in users save locally before the request; currentCityInfo changes only
                // after the server answers "1".
                saveSchoolCity(playerOptions2.language, playerOptions2.width); //save location

                final UpdateUserCityInfo.Input input = UpdateUserCityInfo.Input.buildInput(playerOptions2.width, playerOptions2.language, playerOptions2.path);
                addRequest(NetRequestSender.sendRequest(getActivity(), input, new Net.SuccessListener<UpdateUserCityInfo>() {
                    @Override
                    public void onResponse(UpdateUserCityInfo response) {
                        if (response != null && response.res.equals("1")) {
                            notifyCityChanged(playerOptions2.language);
                            if (showByFullWebView) {
                                saveSchoolCity(playerOptions2.language, playerOptions2.width);
                            }
                            currentCityInfo = buildUserCityInfo(playerOptions2.language, playerOptions2.width, playerOptions2.path);
                            // Syncs user info here only when the same event carries no grade
                            // change, since a grade update syncs on its own.
                            if (playerOptions2.height == 0) {
                                ServiceProvider.get(HomeworkSyncService.class).syncUserInfo();
                            }
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                    }
                }));
            } else {
                currentCityInfo = buildUserCityInfo(playerOptions2.language, playerOptions2.width, playerOptions2.path);
                notifyCityChanged(playerOptions2.language);
                saveSchoolCity(playerOptions2.language, playerOptions2.width);
            }
        }
        if (playerOptions2.bufferMs == 1) {
            // 更新TAB栏年级提示文字
            playerOptions2.label = "设置年级";
            gradeName = "设置年级";
            notifyParentGrade();
        } else if (playerOptions2.height != 0) {
            // Grade changes are applied 200 ms later through updateGradeInfo.
            mainHandler.postDelayed(() -> updateGradeInfo(playerOptions2.height, playerOptions2.label), 200);
        }
        if (playerOptions2.scaleMode == 1) {
            dismissDialogs();
        }
        // Every event records a user-initiated grade change, even when it only changed the city.
        saveGradeClickTime(true);

        // Setting loop suppresses the broadcast to the web page.
        if (showByFullWebView && !playerOptions2.loop) {
            EventBus.post(new GradeChangeEvent(playerOptions2.height, playerOptions2.label, playerOptions2.language));
        }
    }

    /**
     * Renders one sku response after recording whether the page runs in full-web-view mode and at
     * which URL. onlyShowCurrGradeCourse forces the pager to be rebuilt; without it the pager is
     * rebuilt only when the grade changes.
     */
    void applySkuCate(GoodsGetskucate response, boolean hasHybridRequest, String pageUrl, boolean cacheData, boolean onlyShowCurrGradeCourse) {
        Log.i("tag5", "LiveContainerFragment onCateResponse, showByFullWebView: " + hasHybridRequest + ", pageUrlFullWebView: " + pageUrl);
        if (response == null) {
            return;
        }
        try {
            // Responses that arrive after the fragment is detached are dropped.
            if (!isAdded()) {
                return;
            }
            // A cache response only fills an empty slot, but the response itself is still rendered
            // below, so cached data is shown while skuCateData keeps the newer network copy.
            if (!cacheData || skuCateData == null) {
                skuCateData = response;
            }
            if (!cacheData) {
                // The JSON is stored once per instance; onDestroy removes the key so that the next
                // instance stores its own.
                if (StringCache.getCache().containsKey("key_select_grade_sku_cate_json") == false) {
                    StringCache.getCache().put("key_select_grade_sku_cate_json", GsonHolder.getGson().toJson(skuCateData));
                }
            }
            {
                HomePageAbconf pageAbconf = HomePageAbconf.from(hasHybridRequest, pageUrl);
                HomeWebViewConfig.INSTANCE.saveFullWebViewConfig(pageAbconf);

                showByFullWebView = hasHybridRequest;
                pageUrlFullWebView = pageUrl;

                // Only fresh, non-web data initializes the parent's search bar and shows its tab
                // bar.
                if (!hasHybridRequest && cacheData == false && getParentFragment() instanceof SelectCourseTabFragment) {
                    ((SelectCourseTabFragment) getParentFragment()).initSearchData(skuCateData.abTest);
                    ((LiveSelectTabFragment) getParentFragment()).setTabBarVisible(true);
                }

                if (getParentFragment() instanceof LiveSelectTabFragment) {
                    ((LiveSelectTabFragment) getParentFragment()).setFullWebViewMode(hasHybridRequest, pageUrl);
                }
            }
            // The main view is shown before either layout is built, so the loading state ends even
            // if rendering throws.
            pageStateView.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);

            if (showByFullWebView) {
                showSingleGradeView(onlyShowCurrGradeCourse, response);
                return;
            }

            showGradeTabs(onlyShowCurrGradeCourse, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the city text in the parent when the subject feature is on, and otherwise hides it.
     */
    void notifyCityChanged(String s) {
        LiveSelectTabFragment parentFragment = (LiveSelectTabFragment) getParentFragment();

        if(parentFragment != null) {
            if (SubjectUtil.isSubjectEnabled()) {
                parentFragment.setGradeText(s);
            }else {
                parentFragment.hideGradeText();
            }
        }

    }

    /**
     * Set while matchCityInList runs, so nested calls to matchCityInList made in that window are
     * ignored.
     */
    private volatile boolean cityResolving = false;

    /**
     * 加载saas用户城市信息
     */
    private void loadSaasCity() {
        // Fetches the logged-in user's city; a response is used only once both sku data and the
        // province list are loaded, and otherwise it is dropped. No error listener is passed.
        SaasUserCityInfo.Input input = SaasUserCityInfo.Input.buildInput();
        addRequest(NetRequestSender.sendRequest(getActivity(), input, new Net.SuccessListener<SaasUserCityInfo>() {
            @Override
            public void onResponse(SaasUserCityInfo response) {
                handleSaasCity(response);
            }

            private void handleSaasCity(SaasUserCityInfo response) {
                if (response == null) {
                    return;
                }
                int cityCode = 0;
                if (!TextUtils.isEmpty(response.cityCode)) {
                    cityCode = Integer.parseInt(response.cityCode);
                }
                if (skuCateData != null && provinces != null) {
                    currentCityInfo = buildUserCityInfo(response.city, cityCode, "");
                    saveSchoolCity(response.city, cityCode); //save location
                    matchCityInList(currentCityInfo, provinces);
                }
            }
        }, null));
    }

    private boolean cityCodeAlreadyExtracted = false;

    /**
     * Called on each resume. Logged-in users re-read the city from the server; logged-out users
     * re-match only when the saved code differs from the current one and the data needed for
     * matching is loaded.
     */
    private void syncSchoolCity() {
        if (!SubjectUtil.isSubjectEnabled()) {
            return;
        }
        if (AppContext2.getInstance().isLogin()) {
            loadSaasCity();
        } else {
            int savedCityCode = PreferenceUtils.getInt(LivePreference.KEY_USER_SCHOOL_CITY_ID);
            if (currentCityInfo != null && savedCityCode != currentCityInfo.userCityInfoV1.cityCode) {
                if (skuCateData != null && provinces != null) {
                    currentCityInfo = buildUserCityInfo(PreferenceUtils.getString(LivePreference.KEY_USER_SCHOOL_CITY), savedCityCode, "");
                    matchCityInList(currentCityInfo, provinces);
                }
            }
        }
    }


    private void checkGradeChange() {

        // Returns immediately in a specific host app package, so grade syncing is skipped there.
        if (AppContext2.getApplication().getPackageName().equals("com.dradenor.parent")) {
            return;
        }
        if (AppContext2.getInstance().isLogin()) {
            int realGrade = AppContext2.getGrade();
            String gradeName = AppContext2.getInstance().getGradeName();
            if (!gradeName.equals(this.gradeName)) {
                this.gradeName = gradeName;
            }
            // 255 is replaced by the stored grade for both values, so this case never triggers a
            // reload by itself.
            if (realGrade == 255) {
                gradeId = GradePreferences.getGradeId();
                realGrade = GradePreferences.getGradeId();
            }
            // When the user has opted out, only the parent's label is refreshed and no reload
            // happens.
            if (ServiceProvider.get(PrivacySettingService.class).isSetNotGrade()) {
                notifyParentGrade();
                return;
            }
            // A different server grade becomes current and, outside full-web-view mode, triggers a
            // fresh sku load.
            if (realGrade != gradeId) {
                gradeId = realGrade;
                if (!showByFullWebView) {
                    loadData();
                }
            }
        } else if (ServiceProvider.get(PrivacySettingService.class).isSetNotGrade()) {
            notifyParentGrade();
        }

    }

    private boolean resumeRefreshPending;

    /**
     * The grade check runs first so that the city sync, adapter refresh, hot words and cached
     * graID all use the updated grade.
     */
    private void resume() {
        checkGradeChange();

        syncSchoolCity();

        refreshGradeAdapter();

        postRefreshEvents();

        refreshCartCount();

        // A login-triggered reload runs 250 ms after the rest of resume and is cleared so that it
        // happens once.
        if (resumeRefreshPending) {
            mainHandler.postDelayed(gradeReloadTask, 250);
            resumeRefreshPending = false;
        }

        logPageShow();
        StringCache.getCache().put("graID", gradeId + "");
        loadHotWords(gradeId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment defers this work to onHiddenChanged(false).
        if (FragmentUtils.isFragmentHidden(this)) {
            return;
        }
        resume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LiveSelectTabFragment.liveLogger.error("newSelectTab", "onHiddenChanged=" + hidden);
        if (hidden == false) {
            resume();
        }

        // Child fragments are told of the visibility change too, for example the course pages in
        // the pager.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onHiddenChanged(hidden);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the creation time covers the whole page setup.
        createTimeMillis = System.currentTimeMillis();
        if (pageLoadTracker == null) {
            pageLoadTracker = new ListPopupController();
        }
        super.onCreate(savedInstanceState);
        fixViewPagerBug = "1".equals(ConfigStore2.getValue(ConfigKey2.ykFixViewPagerBug));
        logger.info("fixViewPagerBug", "" + fixViewPagerBug);
        gradeId = ServiceProvider.get(GradeService.class).getGradeId();
        StringCache.getCache().put("graID", gradeId + "");
        boolean mainPageShow = LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_MAIN_PAGE_SELECT_GRADE);
        // The grade prompt is needed only when neither the login-page flag nor the main-page flag
        // has been set.
        if (LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE)
                || mainPageShow) {
            needShowGradeSelect = false;
        } else {
            needShowGradeSelect = true;
        }
        // Runs only on the first entry because the flag is cleared at the end; a valid user grade,
        // neither 0 nor 255, is written back to GradeService.
        if (LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_IS_FIRST_ENTER)) {
            LiveUserInfo user = AppContext2.getInstance().getUserInfo();
            if (user == null || user.gradeId == 0) {
                if (ServiceProvider.get(GradeService.class).getGradeId() != 255 || AppContext2.isZybApp()) {
                    gradeId = ServiceProvider.get(GradeService.class).getGradeId();
                }
            } else if (user.gradeId != 255 && user.gradeId > 0) {
                gradeId = user.gradeId;
                ServiceProvider.get(GradeService.class).setGradeId(gradeId);
            }
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_IS_FIRST_ENTER, false);
        }
    }

    /**
     * Null until a city list has been loaded; matching and selectCity do nothing without it.
     */
    private List<CityInfoList.Province> provinces;
    /**
     * Set at the start of loadCityList; setResultCallback uses it to decide whether to answer at
     * once.
     */
    private boolean cityListRequested;
    /**
     * Called with -1 once the city list is ready or its request has failed.
     */
    private Callback4 resultCallback;
    /**
     * Set by matchCityInList when the located city differs from the current one, and consumed by
     * showPendingLocationTip.
     */
    public boolean showLocationTip;
    /**
     * Located city that differs from the current one; applyLocation sets it and the keep-current
     * button clears it.
     */
    private UserCityInfo pendingLocationInfo;
    private UserCityInfo currentCityInfo;

    /**
     * City codes of the five-four school system; a city outside the set forces the six-three
     * system.
     */
    private Set<Integer> cityCode54Set;

    /**
     * Whichever comes first, the location callback or the timeout task, sets this flag, and the
     * other one then does nothing.
     */
    private volatile boolean locationResolved;

    private LocationTimeoutTask locationTimeoutTask;

    /**
     * Has three paths: an already loaded list is re-matched at once; a saved copy is used
     * immediately and refreshed in the background; with neither, the list is requested. The
     * callback fires on each path, including a failed request.
     */
    private void loadCityList() {
        this.cityListRequested = true;
        if (this.provinces == null) {
            InputBase inputBase = CityInfoList.Input.buildInput();
            inputBase.setNeedCache(true);
            CityInfoList cacheResponse = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_CITY_LIST_INFO, CityInfoList.class);
            if (cacheResponse != null) {
                StringCache.getCache().put("key_select_grade_city_json", GsonHolder.getGson().toJson(cacheResponse));
                this.provinces = cacheResponse.getProvinces();
                this.cityCode54Set = cacheResponse.getCityCode54Set();
                matchCityInList(currentCityInfo, this.provinces);
                if (this.resultCallback != null) {
                    this.resultCallback.callback(-1);
                }
                // This background response is only saved, so its data takes effect on the next
                // load from preferences.
                addRequest(NetRequestSender.sendRequest(getActivity(), inputBase, new Net.SuccessListener<CityInfoList>() {
                    @Override
                    public void onResponse(CityInfoList response) {
                        if (response != null) {
                            LivePreferenceUtils.putObject(LiveCommonPreference.KEY_CITY_LIST_INFO, response);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                    }
                }));
                return;
            }
            addRequest(NetRequestSender.sendRequest(getActivity(), inputBase, new Net.SuccessListener<CityInfoList>() {
                private void handleCityList(CityInfoList response) {
                    if (response != null) {
                        StringCache.getCache().put("key_select_grade_city_json", GsonHolder.getGson().toJson(response));
                        LiveContainerFragment.this.provinces = response.getProvinces();
                        cityCode54Set = response.getCityCode54Set();
                        matchCityInList(currentCityInfo, LiveContainerFragment.this.provinces);
                        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_CITY_LIST_INFO, response);
                        if (LiveContainerFragment.this.resultCallback != null) {
                            LiveContainerFragment.this.resultCallback.callback(-1);
                        }
                    }
                }

                @Override
                public void onResponse(CityInfoList response) {
                    handleCityList(response);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    if (LiveContainerFragment.this.resultCallback != null) {
                        LiveContainerFragment.this.resultCallback.callback(-1);
                    }
                }
            }));
        } else {
            matchCityInList(currentCityInfo, this.provinces);
            if (this.resultCallback != null) {
                this.resultCallback.callback(-1);
            }
        }
    }

    /**
     * Wraps a name, code and province in a fresh UserCityInfo.
     */
    private UserCityInfo buildUserCityInfo(String cityName, int cityCode, String province) {
        UserCityInfo cityInfo = new UserCityInfo();
        cityInfo.userCityInfoV1 = new UserCityInfo.UserCityInfoV1();
        cityInfo.userCityInfoV1.cityName = cityName;
        cityInfo.userCityInfoV1.cityCode = cityCode;
        cityInfo.userCityInfoV1.province = province;
        return cityInfo;
    }

    /**
     * Makes cityInfo current and, once provinces are loaded, completes its code and province by
     * matching the name, updates the school-system preferences and re-applies the sku data without
     * forcing a pager rebuild.
     */
    private void matchCityInList(UserCityInfo cityInfo, List<CityInfoList.Province> provinces) {
        if (!this.cityResolving && cityInfo != null) {
            this.currentCityInfo = cityInfo;
            if (provinces != null) {
                if (!TextUtils.isEmpty(cityInfo.userCityInfoV1.cityName)) {
                    this.cityResolving = true;
                    // The tip is wanted only when a located city exists and its name differs from
                    // the current one.
                    this.showLocationTip = (this.pendingLocationInfo != null && !this.pendingLocationInfo.userCityInfoV1.cityName.equals(this.currentCityInfo.userCityInfoV1.cityName));
                    // A located city without a code gets one by looking its name up in the list.
                    if (this.showLocationTip && this.pendingLocationInfo.userCityInfoV1.cityCode == 0) {
                        for (CityInfoList.Province info : provinces) {
                            for (CityInfoList.City city : info.cities) {
                                if (this.pendingLocationInfo.userCityInfoV1.cityName.equals(city.n)) {
                                    this.pendingLocationInfo.userCityInfoV1.cityCode = city.cityCode;
                                    break;
                                }
                            }
                        }
                    }
                    for (CityInfoList.Province pro : provinces) {
                        for (CityInfoList.City city2 : pro.cities) {
                            // For example, a current city with code 0 whose name matches a city
                            // with code 110 gets 110 and, if it lacks one, that city's province
                            // name.
                            if (cityInfo.userCityInfoV1.cityName.equals(city2.n)) {
                                if (cityInfo.userCityInfoV1.cityCode == 0) {
                                    cityInfo.userCityInfoV1.cityCode = city2.cityCode;
                                }
                                if (TextUtils.isEmpty(cityInfo.userCityInfoV1.province)) {
                                    cityInfo.userCityInfoV1.province = pro.n;
                                }
                                // The five-four flag follows set membership, and a city outside
                                // the set also forces the six-three system.
                                if (this.cityCode54Set != null) {
                                    boolean has54System = this.cityCode54Set.contains(cityInfo.userCityInfoV1.cityCode);
                                    LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_USER_SUPPORT_54_EDU_SYSTEM, has54System);
                                    if (!has54System) {
                                        PreferenceUtils.setString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM, "63-edu-system");
                                    }
                                }
                                if (this.skuCateData != null) {
                                    applySkuCate(this.skuCateData, this.showByFullWebView, this.pageUrlFullWebView, false, false);
                                }
                                this.cityResolving = false;
                                return;
                            }
                        }
                    }
                    // A name missing from the list changes nothing further, apart from becoming
                    // current.
                    this.cityResolving = false;
                    return;
                }
                // An empty city name resets the school system to six-three before re-applying the
                // sku data.
                LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_USER_SUPPORT_54_EDU_SYSTEM, false);
                PreferenceUtils.setString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM, "63-edu-system");
                if (this.skuCateData != null) {
                    applySkuCate(this.skuCateData, this.showByFullWebView, this.pageUrlFullWebView, false, false);
                }
            }
        }
    }

    /**
     * Asks the server for a city by IP; a null response or an error loads the list without a
     * located city.
     */
    private void requestCityByIp() {
        addRequest(NetRequestSender.sendRequest(getActivity(), UserCityInfo.Input.buildInput(), new Net.SuccessListener<UserCityInfo>() {
            @Override
            public void onResponse(UserCityInfo response) {
                if (response == null) {
                    LiveContainerFragment.this.loadCityList();
                } else {
                    LiveContainerFragment.this.applyLocation(response);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                LiveContainerFragment.this.loadCityList();
            }
        }));
    }

    /**
     * Shows the saved city first and makes it current, then decides whether a location fix is
     * worth trying before loading the city list.
     */
    private void requestLocationForCity() {
        String savedCity = PreferenceUtils.getString(LivePreference.KEY_USER_SCHOOL_CITY);
        int savedCityCode = PreferenceUtils.getInt(LivePreference.KEY_USER_SCHOOL_CITY_ID);
        notifyCityChanged(savedCity);
        this.currentCityInfo = buildUserCityInfo(savedCity, savedCityCode, "");
        // With no saved city, or with the feature flag off, the list is loaded without any
        // location attempt.
        if (TextUtils.isEmpty(savedCity) && savedCityCode == 0) {
            loadCityList();
        } else if (!AppContext2.isYkEnabled()) {
            loadCityList();
        } else {
            IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
            // Without the permission service, the chain stops here and the city list is not
            // loaded.
            if (service == null) {
                return;
            }
            // The 5-second timeout starts before the request, so a silent location service still
            // ends in the IP fallback.
            if (service.hasPermissions("android.permission.ACCESS_COARSE_LOCATION")) {
                this.locationResolved = false;
                this.locationTimeoutTask = new LocationTimeoutTask(this);
                this.mainHandler.postDelayed(this.locationTimeoutTask, 5000);
                ServiceLocator2.getInstance().getService(ILocationService.class).requestLocationForChooseSchool(null, this, new ILocationService.LocationCallback() {
                    @Override
                    public void onLocation(Object location) {
                        if (!LiveContainerFragment.this.locationResolved) {
                            LiveContainerFragment.this.locationResolved = true;
                            LiveContainerFragment.this.mainHandler.removeCallbacks(LiveContainerFragment.this.locationTimeoutTask);
                            LocationService.Location loc = ServiceProvider.get(LocationService.class).getLocation(location);
                            // A fix without a city name falls back to the IP lookup.
                            if (loc == null || TextUtils.isEmpty(loc.city)) {
                                LiveContainerFragment.this.requestCityByIp();
                            } else {
                                UserCityInfo info = buildUserCityInfo(loc.city, 0, loc.province);
                                applyLocation(info);
                            }
                        }
                    }

                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
            } else {
                // Without permission the current city is re-applied; its name matches itself, so
                // no tip is set.
                applyLocation(this.currentCityInfo);
            }
        }
    }

    private void applyLocation(UserCityInfo info) {
        // Only a non-empty name that differs from the current city becomes pending and is saved as
        // the located city.
        if (!TextUtils.isEmpty(info.userCityInfoV1.cityName) && !info.userCityInfoV1.cityName.equals(this.currentCityInfo.userCityInfoV1.cityName)) {
            this.pendingLocationInfo = info;
            LivePreferenceUtils.putString(LiveCommonPreference.KEY_LIVE_LOCATION_INFO, info.userCityInfoV1.cityName);
        }
        loadCityList();
    }

    /**
     * One-shot: the flag is cleared whether or not the dialog was shown.
     */
    public void showPendingLocationTip() {
        if (this.showLocationTip) {
            showLocationMismatchDialog(this.pendingLocationInfo, this.currentCityInfo);
        }
        this.showLocationTip = false;
    }

    /**
     * Asks whether to keep browsing the current city or switch to the located one; the dialog
     * cannot be dismissed by back or an outside touch.
     */
    private void showLocationMismatchDialog(final UserCityInfo loc, final UserCityInfo cur) {
        View view = LayoutInflater.from(getActivity()).inflate(2131558823, null);
        ((TextView) view.findViewById(R.id.content)).setText("当前定位到您在" + loc.userCityInfoV1.cityName + "，\n是否继续浏览" + cur.userCityInfoV1.cityName);
        view.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LiveContainerFragment.this.pendingLocationInfo = null;
                LiveContainerFragment.this.sheetDialogFactory.dismissViewDialog();
            }
        });
        view.findViewById(R.id.negative_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LiveContainerFragment.this.selectCity(loc);
                LiveContainerFragment.this.sheetDialogFactory.dismissViewDialog();
            }
        });
        sheetDialogFactory.viewDialog(getActivity()).view(view).cancelable(false).canceledOnTouchOutside(false).show();
    }

    /**
     * Switches the school city; it does nothing until both the province list and sku data are
     * loaded.
     */
    private void selectCity(final UserCityInfo cityInfo) {
        if (this.provinces != null && this.skuCateData != null) {
            if (this.cityCode54Set != null && !this.cityCode54Set.contains(cityInfo.userCityInfoV1.cityCode)) {
                PreferenceUtils.setString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM, "63-edu-system");
            }
            // Logged-in users switch only after the server answers "1"; logged-out users switch
            // locally at once.
            if (AppContext2.getInstance().isLogin()) {
                UpdateUserCityInfo.Input input = UpdateUserCityInfo.Input.buildInput(cityInfo.userCityInfoV1.cityCode, cityInfo.userCityInfoV1.cityName, cityInfo.userCityInfoV1.province);
                addRequest(NetRequestSender.sendRequest(getActivity(), input, new Net.SuccessListener<UpdateUserCityInfo>() {
                    private void handleUpdateCity(UpdateUserCityInfo response) {
                        if (response != null && response.res.equals("1")) {
                            LiveContainerFragment.this.saveSchoolCity(cityInfo.userCityInfoV1.cityName, cityInfo.userCityInfoV1.cityCode);
                            LiveContainerFragment.this.matchCityInList(cityInfo, provinces);
                            if (showByFullWebView) {
                                EventBus.post(new GradeChangeEvent(cityInfo.userCityInfoV1.cityName));
                            }
                        }
                    }

                    @Override
                    public void onResponse(UpdateUserCityInfo response) {
                        handleUpdateCity(response);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                    }
                }));
            } else {
                saveSchoolCity(cityInfo.userCityInfoV1.cityName, cityInfo.userCityInfoV1.cityCode);
                matchCityInList(cityInfo, provinces);
                if (showByFullWebView) {
                    EventBus.post(new GradeChangeEvent(cityInfo.userCityInfoV1.cityName));
                }
            }
        }
    }

    /**
     * The name and the code are stored under separate preference keys, so readers get both.
     */
    private void saveSchoolCity(String name, int code) {
        PreferenceUtils.setString(LivePreference.KEY_USER_SCHOOL_CITY, name);
        PreferenceUtils.setInt(LivePreference.KEY_USER_SCHOOL_CITY_ID, code);
    }

    /**
     * Clears the saved hot-word recommendation, applies the grade online or locally, then reloads
     * hot words and the gray-level config for the new id; the last two run at once, even while an
     * online update is still pending.
     */
    public void updateGradeInfo(int gradeId, String gradeName) {
        LiveSelectTabFragment.liveLogger.error("newSelectTab","updateGradeInfo,gradeId="+gradeId + ",gradeName="+gradeName);
        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_SEARCH_HOT_INFO, new Hotwordrecommend());
        if (AppContext2.getInstance().isLogin()) {
            updateGradeOnline(gradeId, gradeName);
        } else {
            updateGradeLocal(gradeId, gradeName);
        }
        loadHotWords(gradeId);

        // 年级切换后获取灰度配置
        loadGrayLevel(String.valueOf(gradeId));
    }

    @Subscribe(eventId = 45, threadMode = ThreadMode.MAIN)
    public void OnCateUpdate(AnnounceTextEvent e) {
        // Event 45 reloads the sku data unless the page is showing full web view.
        if (!showByFullWebView) {
            loadData();
        }
    }

    @Subscribe(eventId = 4, threadMode = ThreadMode.MAIN)
    public void OnRefreshRightBtnEvent(AnnounceTextEvent e) {
        // Event 4 marks the user as a buying user in preferences.
        LivePreferenceUtils.putBoolean(LiveBaseWorkPreference.KEY_LIVE_BUYING_USER, true);
    }

    public int getMainLayoutId() {
        return 2131559279;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the stored JSON lets the next instance's applySkuCate store its own copy.
        StringCache.getCache().remove("key_select_grade_sku_cate_json");
        mainHandler.removeCallbacks(gradeReloadTask);
        mainHandler.removeCallbacksAndMessages(null);
        EventBus.unregister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tracker's popups are tied to this view, so they close with it.
        if (pageLoadTracker != null) {
            pageLoadTracker.dismissPopup();
            pageLoadTracker.dismissDialog();
        }
        // With the flag on, the container and course fragment are dropped; onCreateView finds the
        // container again, and showCourseFragment looks the child up again.
        if (fixViewPagerBug) {
            courseContainer = null;
            courseFragment = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", true);
    }

    /**
     * Reports the time from requestStartTime to now for the sku category API.
     */
    public void reportRequestTime() {
        PageStatReporter.createPageInfo().
                buildParams("requestTime").setStep("N1").setDuration(System.currentTimeMillis() - requestStartTime).
                setStatus("N1").
                setApiPath("/goods/na/course/getskucate").build().report();
    }

    /**
     * Posts SessionFlags, which opens the grade dialog through showSelectGradleHybridDialog, and
     * stores the flag that keeps needShowGradeSelect false on later onCreate calls.
     */
    public void markGradeDialogShown() {
        SessionFlags flags = new SessionFlags();
        flags.enabled = false;
        if (skuCateData != null && skuCateData.bubbleInfo != null) {
            // locked mirrors the bubble requirement, which switches the legacy title to the
            // September prompt.
            flags.locked = skuCateData.bubbleInfo.isNeedBubble;
        }
        EventBus.post(flags);
        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_SHOW_MAIN_PAGE_SELECT_GRADE, true);
        needShowGradeSelect = false;
    }


    /**
     * Builds a one-grade, one-subject model whose single "全部" subject, id 1, points at the
     * full-web-view URL, then shows it either in courseContainer or in the pager.
     */
    private void showSingleGradeView(boolean onlyShowCurrGradeCourse, GoodsGetskucate response) {
        int oldGradeId = gradeId;
        gradeId = SubjectUtil.resolveGradeId(oldGradeId);

        GoodsGetskucate.CateList.XuebuListItem.GradeListItem gradeItem = new GoodsGetskucate.CateList.XuebuListItem.GradeListItem();
        gradeItem.gradeName = gradeName;
        gradeItem.gradeId = gradeId;
        GoodsGetskucate.CateList.XuebuListItem.GradeListItem.SubjectListItem gradeListItem = new GoodsGetskucate.CateList.XuebuListItem.GradeListItem.SubjectListItem();
        gradeListItem.subjectName = "全部";
        gradeListItem.subjectId = 1;
        gradeListItem.subjectIndexUrl = pageUrlFullWebView;
        gradeItem.subjectList = new ArrayList<GoodsGetskucate.CateList.XuebuListItem.GradeListItem.SubjectListItem>();
        gradeItem.subjectList.add(gradeListItem);
        // With the flag on, the page lives in a standalone course fragment and the pager is
        // hidden.
        if(fixViewPagerBug) {
            if(courseContainer != null) {
                courseContainer.setVisibility(View.VISIBLE);
                showCourseFragment(gradeListItem);
            }
            if(viewPager != null) {
                viewPager.setVisibility(View.GONE);
            }
        }else {
            if(viewPager != null) viewPager.setVisibility(View.VISIBLE);
            // The pager is rebuilt only when forced or when the resolved grade changed.
            if (onlyShowCurrGradeCourse || oldGradeId != gradeId) {
                pagerAdapter.setGradeData(gradeId, gradeItem, isNewLiveHome, clickFromHomeActivity, showByFullWebView, pageUrlFullWebView);
                viewPager.setAdapter(pagerAdapter);
            }
            courseContainer.setVisibility(View.GONE);
        }
        if (tabStrip != null) {
            tabStrip.setVisibility(View.GONE);
        }
        // A fresh adapter is built from skuCateData on every render so the picker lists the latest
        // grades.
        gradeAdapter = new LiveSelectXuebuAdapter(getActivity());
        gradeAdapter.setClickListener(this);
        gradeAdapter.setData(skuCateData);
        if (!"不限".equals(gradeItem.gradeName)) {
            if (!ServiceProvider.get(PrivacySettingService.class).isSetNotGrade()) {
                gradeName = gradeItem.gradeName;
            }
            gradeId = gradeItem.gradeId;
        }
        if (gradeId != gradeItem.gradeId) {
            gradeId = gradeItem.gradeId;
            StringCache.getCache().put("graID", gradeId + "");
        }
        ServiceProvider.get(IndexService.class).setCourseFeUrl(skuCateData.shoppingCartUrl, getActivity());
    }

    /**
     * Creates the course fragment only once, reusing one already in the container, for example
     * after recreation; later calls do nothing even for a different subject.
     */
    private void showCourseFragment(GoodsGetskucate.CateList.XuebuListItem.GradeListItem.SubjectListItem subject) {
        if(courseContainer != null) {
            FragmentManager fm = getChildFragmentManager();
            if(courseFragment == null) {
                Fragment fragment = fm.findFragmentById(R.id.weikecc_container);
                if(fragment instanceof LiveCourseFragment) {
                    courseFragment = (LiveCourseFragment) fragment;
                }
            }
            if (courseFragment == null) {
                courseFragment = LiveCourseFragment.newInstance(gradeId,subject.subjectName, subject.subjectIndexUrl, subject.subjectId, 0, isNewLiveHome, clickFromHomeActivity,showByFullWebView,pageUrlFullWebView);
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.weikecc_container, courseFragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }
    private LiveCourseFragment courseFragment;
    /**
     * Resolves the grade, finds its entry in the category list and shows that grade's subjects as
     * tabs, then pushes the grade, search, cart and city details to the parent.
     */
    private void showGradeTabs(boolean onlyShowCurrGradeCourse, GoodsGetskucate response) {
        courseContainer.setVisibility(View.GONE);
        GoodsGetskucate.CateList catelist = SubjectUtil.getCateList(response);
        int oldGradeId = gradeId;
        gradeId = SubjectUtil.resolveGradeId(oldGradeId);
        GoodsGetskucate.CateList.XuebuListItem.GradeListItem gradeItem
                = SubjectUtil.findGradeItem(gradeId, catelist);
        // A grade missing from the list gets a placeholder named "其他".
        if (gradeItem == null) {
            gradeItem = new GoodsGetskucate.CateList.XuebuListItem.GradeListItem();
            gradeItem.gradeName = "其他";
            gradeItem.gradeId = gradeId;
        }
        // A changed grade goes through updateGradeInfo, which saves it and queues another reload.
        if (oldGradeId != gradeId) {
            updateGradeInfo(gradeItem.gradeId, gradeItem.gradeName);
        }
        if (onlyShowCurrGradeCourse || oldGradeId != gradeId) {
            pagerAdapter.setGradeData(gradeId, gradeItem, isNewLiveHome, clickFromHomeActivity, showByFullWebView, pageUrlFullWebView);
            viewPager.setAdapter(pagerAdapter);
            // An offscreen limit of 0 is meant to keep neighbouring tabs from being created ahead
            // of time.
            viewPager.setOffscreenPageLimit(0);
            tabStrip.setViewPager(viewPager);
            boolean hasSubjects = !(gradeItem.subjectList == null || gradeItem.subjectList.size() < 1);
            tabStrip.setVisibility(hasSubjects ? View.VISIBLE : View.GONE);
        }

        gradeAdapter = new LiveSelectXuebuAdapter(getActivity());
        gradeAdapter.setClickListener(this);
        gradeAdapter.setData(skuCateData);
        LiveSelectTabFragment liveSelectTabFragment = (LiveSelectTabFragment) getParentFragment();

        // With no subjects, the parent label becomes "学前班" for grade 61 and "其他" otherwise, and an
        // empty view replaces the pager.
        if(gradeItem.subjectList.size() == 0) {
            if(liveSelectTabFragment != null) {
                if(gradeId == 61) {
                    liveSelectTabFragment.setGrade("学前班",gradeId);
                }else{
                    liveSelectTabFragment.setGrade("其他",gradeId);
                }
            }
            View view = LayoutInflater.from(getContext()).inflate(2131559251, null);
            view.setBackgroundColor(getResources().getColor(android.R.color.white));
            pageStateView.showView(SwitchListViewUtil.ViewType.EMPTY_VIEW, view);
            return;
        }

        // Re-selects the remembered subject's tab; an id not in this grade leaves the pager on its
        // first tab.
        if (subjectId != 0) {
            for (int i = 0; i < gradeItem.subjectList.size(); i++) {
                if (subjectId == gradeItem.subjectList.get(i).subjectId) {//根据科目id 选中
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }


        // "不限" keeps the stored name; any other grade copies its name unless the user opted out.
        if ("不限".equals(gradeItem.gradeName)) {
            if(liveSelectTabFragment != null) {
                liveSelectTabFragment.setGrade(gradeItem.gradeName,gradeId);
            }
        } else {
            if (!ServiceProvider.get(PrivacySettingService.class).isSetNotGrade()) {
                gradeName = gradeItem.gradeName;
            }
            gradeId = gradeItem.gradeId;
            if(liveSelectTabFragment != null) {
                liveSelectTabFragment.setGrade(gradeItem.gradeName,gradeId);
            }
        }
        if (gradeId != gradeItem.gradeId) {
            gradeId = gradeItem.gradeId;
            StringCache.getCache().put("graID", gradeId + "");
        }

        // The search URL gets the grade id appended, as in updateGradeLocal.
        if (!TextUtils.isEmpty(skuCateData.searchUrl)) {
            ((LiveSelectTabFragment) this.getParentFragment()).setSearchUrl2(skuCateData.searchUrl + gradeId);
        }
        ((LiveSelectTabFragment) this.getParentFragment()).setCartUrl(skuCateData.shoppingCartUrl);

        ServiceProvider.get(IndexService.class).setCourseFeUrl(skuCateData.shoppingCartUrl, getActivity());
        ServiceProvider.get(IndexService.class).resetSlideToTop(getActivity());

        // The current city is shown again after each render.
        if(currentCityInfo != null) {
            notifyCityChanged(currentCityInfo.userCityInfoV1.cityName);
        }

        if(response != null && liveSelectTabFragment != null) {
            liveSelectTabFragment.setBubbleInfo(response.bubbleInfo);
        }
    }

    /**
     * Answers at once with -1 unless the subject feature is on and the city list has not been
     * requested yet, in which case loadCityList answers later; if the list is still loading, the
     * callback fires now and again when it finishes.
     */
    public void setResultCallback(Callback4 resultCallback) {
        this.resultCallback = resultCallback;
        if (SubjectUtil.isSubjectEnabled() && !cityListRequested) {
            return;
        }
        this.resultCallback.callback(-1);
    }

    /**
     * Re-binds the existing adapter to the latest data and selection without rebuilding it; the
     * selection is -1 when the user has opted out.
     */
    public void refreshGradeAdapter() {
        if (gradeAdapter != null) {
            gradeAdapter.setClickListener(this);
            gradeAdapter.setData(skuCateData);

            gradeAdapter.updateSelection(ServiceProvider
                            .get(PrivacySettingService.class).isSetNotGrade() ? -1 : gradeId,
                    false);

        }
    }

    public void initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        // Registration happens on a fresh create, or when the saved flag is missing or true.
        // onSaveInstanceState always writes true, so a restored instance also registers here.
        if (savedInstanceState == null || savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN", true)) {
            EventBus.register(this);
        }
        LiveBaseWorkPreference launchTimePreference = LiveBaseWorkPreference.KEY_APP_LAUNCH_TIME;
        // Counts views: each initView increments the stored launch count by one.
        LivePreferenceUtils.putInt(launchTimePreference, LivePreferenceUtils.getInt(launchTimePreference) + 1);
        unsetGradeEntry = View.inflate(getActivity(), 2131559280, null);
        View button = unsetGradeEntry.findViewById(R.id.footer_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeGradeAndSubject(new GradeSelection(255, -1));
            }
        });
        errorView = View.inflate(getActivity(), 2131559281, null);
        RelativeLayout errorLayout = (RelativeLayout) errorView.findViewById(R.id.error_layout);
        errorLayout.setPadding(0, 0, 0, StatusBarHelper.getStatusbarHeight(getContext()));
        retryButton = (Button) errorView.findViewById(R.id.bt_error_retry);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        // On tablets inside PadSelectCourseTabFragment, the tab strip moves out of this layout
        // into the parent's header.
        if(ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && AppContext2.isYkEnabled() && getParentFragment() instanceof PadSelectCourseTabFragment){
            ViewUtils.removeView(tabStrip);
            View headerView = LayoutInflater.from(getActivity()).inflate(2131559785, null);
            tabStrip = (PagerSlidingTabStrip) headerView.findViewById(R.id.tab_strip);
            ((PadSelectCourseTabFragment) getParentFragment()).addToHeader(tabStrip);
        }
        courseContainer = (ViewGroup) findViewById(R.id.weikecc_container);
        viewPager = (CustomFixViewPager) findViewById(R.id.course_view_pager);

        tabStrip.setOnPageChangeListener(this);
        pagerAdapter = new LiveMainPagerAdapter(getChildFragmentManager());
        // Every error-type view uses the same retry listener, so a tap on any of them reloads the
        // page.
        pageStateView = new NoNetworkViewSwitcher(getActivity(), viewPager, errorView, retryButton, retryListener,AppContext2.isYkEnabled());
        pageStateView.setViewOnClickListener(SwitchListViewUtil.ViewType.EMPTY_VIEW, retryListener);
        pageStateView.setViewOnClickListener(SwitchListViewUtil.ViewType.ERROR_VIEW, retryListener);
        pageStateView.setViewOnClickListener(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW, retryListener);

        // Arguments are read before the first load so that its entry path and mode flags are
        // correct.
        readArguments();
        loadData();
        // With the subject feature on, logged-in users first save their server city, and the
        // location chain then starts whether that request succeeds or fails.
        if (SubjectUtil.isSubjectEnabled()) {
            if (AppContext2.getInstance().isLogin()) {
                SaasUserCityInfo.Input input = SaasUserCityInfo.Input.buildInput();
                addRequest(NetRequestSender.sendRequest(getActivity(), input, new Net.SuccessListener<SaasUserCityInfo>() {
                    @Override
                    public void onResponse(SaasUserCityInfo response) {
                        handleSaasCity(response);
                    }

                    private void handleSaasCity(SaasUserCityInfo response) {
                        if (response != null) {
                            int cityCode = 0;
                            if (!TextUtils.isEmpty(response.cityCode)) {
                                cityCode = Integer.parseInt(response.cityCode);
                            }
                            saveSchoolCity(response.city, cityCode); //save location
                        }
                        requestLocationForCity();

                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        requestLocationForCity();
                    }
                }));
            } else {
                requestLocationForCity();
            }

        }

        // Snapshot of the user taken at view creation; it is not refreshed on login.
        userInfo = AppContext2.getInstance().getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and initializes only on the first creation or after detachment; otherwise the
        // retained view is detached from its old parent and reused.
        if (rootView == null || isDetached() || !viewCreated) {
            rootView = LayoutInflater.from(getActivity()).inflate(getMainLayoutId(), null);
            initView(inflater, container, savedInstanceState);
            viewCreated = true;
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            // onDestroyView may have cleared courseContainer, so it is looked up again in the
            // reused view.
            courseContainer = (ViewGroup) findViewById(R.id.weikecc_container);
        }
        return rootView;
    }

    /**
     * Saves the gray-level response and its user-center URL, then posts events 55 and 59; a failed
     * request is not handled.
     */
    private void loadGrayLevel(String gradeIdText) {
        Net.post(getActivity(), GrayLevel.Input.buildInput(gradeIdText), new Net.SuccessListener<GrayLevel>() {

            @Override
            public void onResponse(GrayLevel response) {
                LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GRAYPLEVEL, response);
                LivePreferenceUtils.putString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, response.userCenter.h5url);

                EventBus.post(new AnnounceTextEvent<>(55));
                EventBus.postEvent(59);

            }
        }, null);
    }

}
