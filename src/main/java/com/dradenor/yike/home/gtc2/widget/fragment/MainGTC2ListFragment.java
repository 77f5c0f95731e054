/*
 * Shows one home tab's course list in a pull-to-refresh grid and keeps it in step with three
 * LiveData streams from a fragment-scoped list view model. onCreateView builds the view once,
 * registers the observers and makes the first request. getData then builds a filter model holding
 * the paging offset and asks for the course list, plus today's live courses when loading the first
 * page. The observers read the shared isRefresh flag to choose between replacing and appending
 * adapter data. An empty first page with no saved live courses falls back to filler data. Results
 * that span tabs (the selection reset, guide and tip flags, tablet score) are posted to an
 * activity-scoped view model or handed to a parent MainGTC2Fragment.
 */
package com.dradenor.yike.home.gtc2.widget.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.homework.R;
import com.baidu.media.AppContext2;
import com.baidu.media.MainPageStyler;
import com.baidu.media.MmkvStorage;
import in.srain.cube.views.ptr.PtrHandler;
import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.GTC2Outline;
import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.welralix.lottie.LottieAnimationView;
import com.syronix.arc.gate.Arc;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.yike.home.gtc2.MainGTC2DataCenter;
import com.dradenor.yike.home.gtc2.MainGTC2Dot;
import com.dradenor.yike.home.gtc2.bean.MainGTC2CourseInfo;
import com.dradenor.yike.home.gtc2.bean.MainGTC2TabItem;
import com.dradenor.yike.home.gtc2.bean.MainGTCAdxAdExchange;
import com.dradenor.yike.home.gtc2.bean.MainGTCClickedCardBean;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseInfo;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseListData;
import com.dradenor.yike.home.gtc2.model.MainGTC2Repository;
import com.dradenor.yike.home.gtc2.model.MainGTCCallback;
import com.dradenor.yike.home.gtc2.model.MainGTCFilterModel;
import com.dradenor.yike.home.gtc2.util.GTCLog;
import com.dradenor.yike.home.gtc2.util.MainGTCAdxUtils;
import com.dradenor.yike.home.gtc2.util.MainGTCViewUtil;
import com.dradenor.yike.home.gtc2.viewmodel.MainGTCListViewModel;
import com.dradenor.yike.home.gtc2.viewmodel.MainGTCViewModel;
import com.dradenor.yike.home.gtc2.widget.MainGTCRecyclerItemDecoration;
import com.dradenor.yike.home.gtc2.widget.adapter.MainGTCAdapter;
import com.dradenor.yike.home.gtc2.widget.refresh.MainGTCPtrFrameLayout;
import com.dradenor.yike.home.gtc2.widget.refresh.MainGTCRecyclerPullView;
import com.dradenor.yike.home.gtc2.widget.view.IBaseMainGTCPageView;
import com.dradenor.yike.home.gtc2.widget.view.MainGTCTodayCourseGuideView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * initView, initData and registerListener are interface overrides, but onCreateView calls initView
 * and initData itself in a fixed order.
 */
public class MainGTC2ListFragment extends BaseFragment implements IBaseMainGTCPageView {

    /**
     * Argument key: newInstance stores the tab under it and onCreate reads the tab back.
     */
    private static final String PAGE_TYPE = "page_type";
    /**
     * Inflated once and reused by later onCreateView calls; the one-time guide overlay is added
     * directly to it.
     */
    private FrameLayout mRootView;
    private LottieAnimationView mLottieLoadingView;
    private MainGTCPtrFrameLayout mPtrframe;
    private MainGTCRecyclerPullView mPullRecyclerView;
    private CustomRecyclerView mRecyclerView;
    private MainGTCAdapter mSubPageAdapter;

    private static final String TAG = "MainGTC2ListFragment";

    /*当前tab的courseType*/
    private Integer[] mCourseType;
    /**
     * Course types of the other tabs, filled by initOtherTypeTodayCourse and posted as the
     * on-the-air tip value; it stays null when the parent is not a MainGTC2Fragment.
     */
    private Integer[] mOtherCourseType;
    /**
     * Set at the end of the first onCreateView; gates view reuse, setFilter, and the live-course
     * refresh in onFragmentResume.
     */
    private volatile boolean isInited = false;
    /**
     * Set by onCreateView so that the first setFilter call after it returns without a duplicate
     * request; setFirstGetData can reset it from outside.
     */
    private volatile boolean isFirstGetData = false;
    /**
     * When true, getData shows the Lottie loading view; refresh and retry choose it, load-more
     * never does.
     */
    private volatile boolean isLoadingShow = true;
    /**
     * Paging cursor: empty for a first page, replaced by offsetFlag after each non-empty
     * successful page, and copied into the filter offset by getData.
     */
    private volatile String mOffset = "";
    /**
     * Request filter: kept across load-more so later pages use the same status and subject, and
     * replaced on a plain refresh.
     */
    private MainGTCFilterModel mFilterModel;
    private SwitchListViewUtil mSwitchListViewUtil;
    private MainGTC2TabItem tabItem;
    private MainGTCListViewModel mMainGTCListViewModel;
    /**
     * Start time reported in the start event; doRefresh only sets it while the shared trace id is
     * still empty.
     */
    private long mRefreshTime;
    /* RecyclerView使用StaggeredGridLayoutManager来展示瀑布流效果 */
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * True from onCreateView until the first observer result that logs a list event; that result
     * logs hit type 0 and clears it, later ones log 1.
     */
    private boolean isFromInit = false;

    private MainGTCViewModel mMainGTCViewModel;

    /**
     * True while the pending request is for a first page (init, pull-down, retry, filter change),
     * false for load-more. Observers read it when a result arrives to choose between replacing and
     * appending.
     */
    private volatile boolean isRefresh;

    private volatile boolean isNoNetShown;
    /**
     * One-shot flag set by setFilter so the next getData keeps that filter instead of resetting
     * it; getData clears it on every call that passes the login check.
     */
    private volatile boolean hasFilter;
    /**
     * Latest filler-slot response for a first page; set back to null when it is missing or has no
     * items.
     */
    private MainGTCAdxAdExchange mCoursePageAdxAdExchange;
    /**
     * Persistent key-value store whose flag makes the today-course guide appear at most once.
     */
    private MmkvStorage mGuideMMKV = new MmkvStorage();

    /**
     * The tab travels as a Serializable in the fragment arguments, so the framework restores it
     * when it recreates the fragment.
     */
    public static MainGTC2ListFragment newInstance(MainGTC2TabItem tab) {

        MainGTC2ListFragment fragment = new MainGTC2ListFragment();
        Bundle data = new Bundle();
        data.putSerializable(PAGE_TYPE, tab);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Copies the tab's course types into an array that is later the key for MainGTC2DataCenter
     * lookups. If the item or its types are missing, it logs and uses an empty array. The list
     * view model is scoped to this fragment, and MainGTCViewModel to the activity so that other
     * fragments of the same activity share it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tabItem = (MainGTC2TabItem) arguments.getSerializable(PAGE_TYPE);
            if (tabItem.item != null && tabItem.item.nCourseTypes != null) {
                mCourseType = tabItem.item.nCourseTypes.toArray(new Integer[0]);
            } else {
                GTCLog.L.e(TAG, "数据有问题：" + tabItem.item);
                mCourseType = new Integer[0];
            }
        }
        mMainGTCListViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(MainGTCListViewModel.class);
        mMainGTCViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory())
                .get(MainGTCViewModel.class);
    }

    /**
     * 注册各种LiveData数据的刷新
     */
    private void observeData() {

        // 处理列表数据被刷新
        mMainGTCListViewModel.getCourseListLiveData().observe(this, new Observer<MainGTCCourseListData>() {
            // Course-list results: the first page replaces the adapter data, and later pages
            // append and advance the offset.
            @Override
            public void onChanged(MainGTCCourseListData courseListData) {
                // Logged on every delivery, before the null check.
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "0", MainGTC2Dot.GTC_LESSON_INIT_TYPE, "2", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));

                /* 让标题栏拿到焦点 */
                mPtrframe.requestFocus();

                // Loading view and pull header are stopped before any branch, so they end even on
                // a null or failed result.
                mLottieLoadingView.setVisibility(View.GONE);
                mPtrframe.refreshComplete();

                /* 数据有误 */
                if (null == courseListData) {
                    GTCLog.L.e(TAG, "courseListData null");
                    return;
                }

                /* 接口错误 */
                if (courseListData.isCornetError) {

                    /* 第一页数据错误，全屏错误页面 */
                    if (isRefresh) {

                        /* 未连接网络 */
                        if (courseListData.internalErrorCode == -106) {

                            // Adapter emptied and the refresh frame hidden, leaving only the
                            // no-network view on screen.
                            mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
                            mSubPageAdapter.setData(new ArrayList<MainGTCCourseInfo>());
                            mPtrframe.setVisibility(View.GONE);

                        } else {/* 接口错误 */

                            // For a failed first page other than the no-network code, the error
                            // code goes into the hit event and the adapter shows its error view.
                            long stamp = System.currentTimeMillis();
                            if (isFromInit) {
                                isFromInit = false;
                                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_LIST, MainGTC2Dot.GTC_LESSON_HIT_SOURCE, "5", MainGTC2Dot.GTC_LESSON_HIT_TYPE, "0", MainGTC2Dot.GTC_LESSON_HIT_TIME, String.valueOf(stamp), MainGTC2Dot.GTC_LESSON_HIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_HIT_ERROR_CODE, String.valueOf(courseListData.internalErrorCode));
                            } else {
                                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_LIST, MainGTC2Dot.GTC_LESSON_HIT_SOURCE, "5", MainGTC2Dot.GTC_LESSON_HIT_TYPE, "1", MainGTC2Dot.GTC_LESSON_HIT_TIME, String.valueOf(stamp), MainGTC2Dot.GTC_LESSON_HIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_HIT_ERROR_CODE, String.valueOf(courseListData.internalErrorCode));
                            }

                            /* 列表页显示错误 */
                            mSubPageAdapter.setErrorView();
                            // Third argument is the has-more flag, as in the success path; false
                            // stops further load-more.
                            mPullRecyclerView.refresh(false, false, false);
                            mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
                            // Footer text made fully transparent (alpha 00), so the no-more hint
                            // does not show under the error view.
                            mPullRecyclerView.setFooterMoreViewTextColor("#00000000");
                        }

                    } else {// 分页加载数据接口失败

                        // A failed later page ends loading with no more pages and keeps mOffset
                        // unchanged, so the data already shown stays.
                        mPullRecyclerView.refresh(false, false, false);
                        mPullRecyclerView.setFooterMoreViewTextColor("#A4ABB0");
                    }

                } else {/* 接口无错误 */

                    // Empty result: the offset is not advanced and paging stops.
                    if (0 == courseListData.getCourseList().size()) {

                        if (isRefresh) {
                            // An empty first page still replaces the adapter data, clearing the
                            // previous list.
                            mSubPageAdapter.setData(courseListData.getCourseList());

                            // Filler data is requested only when today's live courses saved for
                            // this tab's types are also absent, so a tab showing only live courses
                            // gets no filler.
                            List<MainGTCCourseInfo> dataList = MainGTC2DataCenter.getInstance().getData(mCourseType);
                            if (dataList == null || dataList.size() == 0) {
                                // 上报无数据tab id
                                if (tabItem != null && tabItem.item != null) {
                                    mMainGTCListViewModel.requestImpData(tabItem.item.olImpAreaIdList);
                                }
                            }
                        }

                        // Paging stops and refreshScore still runs, and the return skips the
                        // offset update below.
                        mPullRecyclerView.refresh(false, false, false);
                        refreshScore(courseListData);

                        return;
                    }

                    mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
                    try {
                        // Only a value of exactly 1 allows another page; any other value ends
                        // paging.
                        boolean hasMore = courseListData.hasMore == 1;
                        //第一页数据
                        if (isRefresh) {
                            // For a first page, init type 3 is logged before the adapter is filled
                            // and type 4 after.
                            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "0", MainGTC2Dot.GTC_LESSON_INIT_TYPE, "3", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));

                            mSubPageAdapter.setData(courseListData.getCourseList());

                            long stamp = System.currentTimeMillis();
                            if (isFromInit) {
                                isFromInit = false;
                                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_LIST, MainGTC2Dot.GTC_LESSON_HIT_SOURCE, "0", MainGTC2Dot.GTC_LESSON_HIT_TYPE, "0", MainGTC2Dot.GTC_LESSON_HIT_TIME, String.valueOf(stamp), MainGTC2Dot.GTC_LESSON_HIT_TRACE, MainGTC2Dot.GTC_TRD);
                            } else {
                                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_LIST, MainGTC2Dot.GTC_LESSON_HIT_SOURCE, "0", MainGTC2Dot.GTC_LESSON_HIT_TYPE, "1", MainGTC2Dot.GTC_LESSON_HIT_TIME, String.valueOf(stamp), MainGTC2Dot.GTC_LESSON_HIT_TRACE, MainGTC2Dot.GTC_TRD);
                            }
                            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "0", MainGTC2Dot.GTC_LESSON_INIT_TYPE, "4", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));

                        } else {
                            // Later pages are appended after the rows already shown.
                            mSubPageAdapter.addData(courseListData.getCourseList());
                        }
                        // The next doLoadMore sends this cursor.
                        mOffset = courseListData.offsetFlag;

                        // Footer state follows the server's has-more flag; for example hasMore 0
                        // shows the no-more hint and disables load-more.
                        mPullRecyclerView.refresh(false, false, hasMore);
                        refreshScore(courseListData);

                    } catch (Exception e) {
                        // Any exception while filling the adapter is only logged, and the view
                        // keeps whatever state it reached.
                        GTCLog.L.e(TAG, "报错 exception>>>" + Log.getStackTraceString(e));
                    }
                }
            }
        });

        // 处理今日直播数据
        mMainGTCListViewModel.getCurTypeTodayCourseLiveData().observe(this, new Observer<MainGTCCourseListData>() {
            // Today's live courses for this tab: they are stored in the shared data center,
            // inserted into the adapter, and used for the guide and the cross-tab tip.
            @Override
            public void onChanged(MainGTCCourseListData todayCourseList) {

                // Logged on every delivery, before the null check.
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "4", MainGTC2Dot.GTC_LESSON_INIT_TYPE, "2", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));

                if (null == todayCourseList) {
                    GTCLog.L.e(TAG, "todayCourseList == null");
                    return;
                }

                // The non-empty branch logs list events with source 4; the empty branch logs none,
                // as its comment says.
                if (todayCourseList.getCourseList() != null && todayCourseList.getCourseList().size() > 0) {

                    GTCLog.L.e(TAG, "getCourseList()>0 "+ todayCourseList.getCourseList().size());
                    long stamp = System.currentTimeMillis();
                    if (isFromInit) {
                        isFromInit = false;
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_LIST, MainGTC2Dot.GTC_LESSON_HIT_SOURCE, "4", MainGTC2Dot.GTC_LESSON_HIT_TYPE, "0", MainGTC2Dot.GTC_LESSON_HIT_TIME, String.valueOf(stamp), MainGTC2Dot.GTC_LESSON_HIT_TRACE, MainGTC2Dot.GTC_TRD);
                    } else {
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_LIST, MainGTC2Dot.GTC_LESSON_HIT_SOURCE, "4", MainGTC2Dot.GTC_LESSON_HIT_TYPE, "1", MainGTC2Dot.GTC_LESSON_HIT_TIME, String.valueOf(stamp), MainGTC2Dot.GTC_LESSON_HIT_TRACE, MainGTC2Dot.GTC_TRD);
                    }
                    // Saved into the singleton data center first, so the course-list observer can
                    // see these courses when it decides whether to ask for filler data.
                    MainGTC2DataCenter.getInstance().saveData(todayCourseList);

                    Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "4", MainGTC2Dot.GTC_LESSON_INIT_TYPE, "3", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));

                    // Read back from the data center with this tab's course types as the key,
                    // rather than inserting the raw response.
                    List<MainGTCCourseInfo> list = MainGTC2DataCenter.getInstance().getData(mCourseType);
                    GTCLog.L.e(TAG, "insert今日直播：" + list.size());
                    // When the response sets countChanged, the adapter's restoreRemovedData also
                    // runs after the insert.
                    mSubPageAdapter.insertData(list);
                    if (todayCourseList.countChanged) {
                        mSubPageAdapter.restoreRemovedData();
                    }

                    Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "4", MainGTC2Dot.GTC_LESSON_INIT_TYPE, "4", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));

                    // The first stored course feeds the one-time guide overlay; with none, the tab
                    // guide flag is posted instead.
                    if (list.size() > 0) {
                        initGuideView(list.get(0));
                    } else {
                        mMainGTCViewModel.getTabGuideLiveData().postValue(true);
                    }

                    // Must run before the post, so the tip receives this call's other-tab types;
                    // for example, with no MainGTC2Fragment parent it receives the earlier value
                    // or null.
                    initOtherTypeTodayCourse();
                    mMainGTCViewModel.getOnTheAirTipLiveData().postValue(mOtherCourseType);

                } else {// 取消显示当前tab对应的课程类型的今日直播 不用上报
                    GTCLog.L.e(TAG, "todayCourseList 空");

                    // With no live courses, the tab guide flag is posted, the stored entries for
                    // these types are removed, and the adapter receives the empty response list.
                    mMainGTCViewModel.getTabGuideLiveData().postValue(true);

                    // 数据清空
                    MainGTC2DataCenter.getInstance().removeData(mCourseType);
                    mSubPageAdapter.insertData(todayCourseList.getCourseList());
                    if (todayCourseList.countChanged) {
                        mSubPageAdapter.restoreRemovedData();
                    }
                }
            }
        });

        // 处理填充位数据被刷新
        mMainGTCListViewModel.getImpDataLiveData().observe(this, new Observer<MainGTCAdxAdExchange>() {
            // Filler-slot results, handled only for a first page; load-more results are ignored.
            @Override
            public void onChanged(MainGTCAdxAdExchange impData) {
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "1", MainGTC2Dot.GTC_LESSON_INIT_TYPE, "2", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));

                Arc.writeLogWithEvent("hall", 2, TAG, "imp数据改变 " + isRefresh, "", "", "");

                if (isRefresh) {

                    // Cached so that later checks in this observer read the same response.
                    mCoursePageAdxAdExchange = impData;

                    // Missing response or no items: the adapter shows its empty view and the
                    // cached value is cleared.
                    if (mCoursePageAdxAdExchange == null ||
                            mCoursePageAdxAdExchange.list == null ||
                            mCoursePageAdxAdExchange.list.size() <= 0) {

                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "2", MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "1", MainGTC2Dot.GTC_LESSON_INIT_TYPE, "3", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));

                        mCoursePageAdxAdExchange = null;
                        mSubPageAdapter.setEmptyView();

                        long stamp = System.currentTimeMillis();
                        if (isFromInit) {
                            isFromInit = false;
                            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_LIST, MainGTC2Dot.GTC_LESSON_HIT_SOURCE, "2", MainGTC2Dot.GTC_LESSON_HIT_TYPE, "0", MainGTC2Dot.GTC_LESSON_HIT_TIME, String.valueOf(stamp), MainGTC2Dot.GTC_LESSON_HIT_TRACE, MainGTC2Dot.GTC_TRD);
                        } else {
                            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_LIST, MainGTC2Dot.GTC_LESSON_HIT_SOURCE, "2", MainGTC2Dot.GTC_LESSON_HIT_TYPE, "1", MainGTC2Dot.GTC_LESSON_HIT_TIME, String.valueOf(stamp), MainGTC2Dot.GTC_LESSON_HIT_TRACE, MainGTC2Dot.GTC_TRD);
                        }
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "2", MainGTC2Dot.GTC_LESSON_INIT_TYPE, "4", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));

                    } else {

                        List<MainGTCAdxAdExchange.ListItem> imp_data = mCoursePageAdxAdExchange.list;
                        List<MainGTCAdxAdExchange.ListItem> show_imp = new ArrayList<>();

                        // Items whose ishavead is "0" are counted as empty, and the rest are kept
                        // and their thirdadurl pinged. For example, three items with one "0" give
                        // emptyImp 1, two kept items and two pings.
                        int emptyImp = 0;
                        for (int i = 0; i < imp_data.size(); i++) {
                            MainGTCAdxAdExchange.ListItem item = imp_data.get(i);
                            if ("0".equals(item.ishavead)) {
                                emptyImp += 1;
                            } else {
                                show_imp.add(item);
                                MainGTCAdxUtils.sendPing(item.thirdadurl);
                            }
                        }

                        // Every item marked "0" (for example 2 of 2) counts as no filler, so the
                        // adapter shows its empty view as in the null case.
                        if (emptyImp == imp_data.size()) {

                            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "2", MainGTC2Dot.GTC_LESSON_INIT_TYPE, "3", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));

                            mSubPageAdapter.setEmptyView();

                            long stamp = System.currentTimeMillis();
                            if (isFromInit) {
                                isFromInit = false;
                                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_LIST, MainGTC2Dot.GTC_LESSON_HIT_SOURCE, "2", MainGTC2Dot.GTC_LESSON_HIT_TYPE, "0", MainGTC2Dot.GTC_LESSON_HIT_TIME, String.valueOf(stamp), MainGTC2Dot.GTC_LESSON_HIT_TRACE, MainGTC2Dot.GTC_TRD);
                            } else {
                                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_LIST, MainGTC2Dot.GTC_LESSON_HIT_SOURCE, "2", MainGTC2Dot.GTC_LESSON_HIT_TYPE, "1", MainGTC2Dot.GTC_LESSON_HIT_TIME, String.valueOf(stamp), MainGTC2Dot.GTC_LESSON_HIT_TRACE, MainGTC2Dot.GTC_TRD);
                            }
                            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "2", MainGTC2Dot.GTC_LESSON_INIT_TYPE, "4", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));

                        } else {

                            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "1", MainGTC2Dot.GTC_LESSON_INIT_TYPE, "3", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));

                            // Only the kept items, in response order, reach the adapter.
                            mSubPageAdapter.setImpData(show_imp);

                            long stamp = System.currentTimeMillis();
                            if (isFromInit) {
                                isFromInit = false;
                                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_LIST, MainGTC2Dot.GTC_LESSON_HIT_SOURCE, "1", MainGTC2Dot.GTC_LESSON_HIT_TYPE, "0", MainGTC2Dot.GTC_LESSON_HIT_TIME, String.valueOf(stamp), MainGTC2Dot.GTC_LESSON_HIT_TRACE, MainGTC2Dot.GTC_TRD);
                            } else {
                                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_LIST, MainGTC2Dot.GTC_LESSON_HIT_SOURCE, "1", MainGTC2Dot.GTC_LESSON_HIT_TYPE, "1", MainGTC2Dot.GTC_LESSON_HIT_TIME, String.valueOf(stamp), MainGTC2Dot.GTC_LESSON_HIT_TRACE, MainGTC2Dot.GTC_TRD);
                            }
                            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_SOURCE, "1", MainGTC2Dot.GTC_LESSON_INIT_TYPE, "4", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));
                        }
                    }
                    // Filler pages have no paging: loading ends with no more pages and the footer
                    // hint is made transparent.
                    mPullRecyclerView.refresh(false, false, false);

                    mPullRecyclerView.setFooterMoreViewTextColor("#00000000");
                }
            }
        });
    }

    /**
     * First-page reload used by pull-down and by the no-network retry. It resets paging, posts the
     * selection reset to the activity-scoped view model and requests data. needShowLoading is true
     * only from the retry click.
     */
    public void doRefresh(boolean needShowLoading) {
        // The shared static trace id is created from the current time only while empty; later
        // refreshes reuse it, and mRefreshTime keeps its earlier value.
        if( TextUtils.isEmpty(MainGTC2Dot.GTC_TRD) ) {
            mRefreshTime = System.currentTimeMillis();
            MainGTC2Dot.GTC_TRD = String.valueOf(mRefreshTime);
        }

        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_START, MainGTC2Dot.GTC_LESSON_START_SOURCE, "1", MainGTC2Dot.GTC_LESSON_START_TIME,
                String.valueOf(mRefreshTime), MainGTC2Dot.GTC_LESSON_START_TRACE, MainGTC2Dot.GTC_TRD);

        isRefresh = true; //重置分页参数
        // The empty offset makes getData ask for the first page.
        mOffset = "";
        if (needShowLoading) {
            isLoadingShow = true;
        } else{
            isLoadingShow = false;
        }

        // Tells observers of the activity-scoped view model that filters reset before the new
        // request starts.
        mMainGTCViewModel.getSelectResetLiveData().postValue(true);

        getData();
    }

    /**
     * Next page: mOffset and the current filter are kept, and no loading overlay appears.
     */
    private void doLoadMore() {
        isRefresh = false; //重置分页flag
        isLoadingShow = false;
        getData();
    }

    /**
     * Shared request path. The order is footer reset, loading view, network check, login check,
     * filter setup, then the requests. Each early return leaves the pull header as it is.
     */
    private void getData() {

        // Footer text restored to visible gray, because error and filler paths make it
        // transparent.
        mPullRecyclerView.setFooterMoreViewTextColor("#A4ABB0");

        if (isLoadingShow) {
            mLottieLoadingView.setVisibility(View.VISIBLE);
        }

        /*未联网或者联网失败*/
        if (!NetUtils.isNetworkConnected() && isRefresh) {
            mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
            mLottieLoadingView.setVisibility(View.GONE); // 无网络下，上拉/下拉不显示加载中
            return;
        }

        mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW); // 有网络则展示主页面

        /* 未登录 */
        if (!AppContext2.getInstance().isLogin()) {
            mLottieLoadingView.setVisibility(View.GONE);
            return;
        }

        /* 需要请求数据 */
        if (mFilterModel == null) {
            mFilterModel = new MainGTCFilterModel();
        }
        mPtrframe.setVisibility(View.VISIBLE);

        // A plain refresh drops the old status and subject, while a refresh just set up by
        // setFilter keeps them.
        if (!hasFilter && isRefresh) { /*没有设置过筛选条件，重置筛选条件*/
            mFilterModel = new MainGTCFilterModel();
        }

        // hasFilter is consumed here, so only the request right after setFilter keeps its filter
        // through a refresh.
        hasFilter = false;

        // 开课表
        if (tabItem == null || tabItem.item == null) {
            GTCLog.L.e(TAG, "tabItem 空" + tabItem);
        } else {
            // Course types always come from the tab, even for a filter built by setFilter.
            mFilterModel.nCourseTypes = tabItem.item.nCourseTypes;
        }

        /*offset*/
        mFilterModel.offset = mOffset;
        // mOffset is copied into the filter just above, so a load-more sends the cursor from the
        // last successful page.
        if (mMainGTCListViewModel != null) {
            // Today's live courses are fetched only for a first page, while the course list is
            // fetched for every page.
            if (isRefresh) {
                mMainGTCListViewModel.requestTodayCourseData();
            }
            mMainGTCListViewModel.requestCourseListData(mFilterModel);
        }
    }

    /**
     * Uses the outline score only when both outline and score exist. On a tablet the outline goes
     * to the activity-scoped view model, on a phone the score goes to a static update on the list
     * view model.
     */
    private void refreshScore(MainGTCCourseListData courseListData) {
        if (courseListData == null)
            return;
        // 平板 平分发生变化，更新平板上方的环形进度条
        if( courseListData.clOutlineInfo != null && courseListData.clOutlineInfo.clScoreInfo != null) {
            if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
                mMainGTCViewModel.getListOutlineLiveData().postValue(courseListData.clOutlineInfo);
            } else {
                MainGTCListViewModel.updateScoreForPhone(courseListData.clOutlineInfo.clScoreInfo);
            }
        }
    }

    /**
     * Called from onCreateView after mRootView exists. It must run before observeData and getData,
     * since both use the views and adapter set here, and it ends by building the switch util that
     * wraps mPtrframe.
     */
    @Override
    public void initView() {
        mPtrframe = mRootView.findViewById(R.id.ptr_frame);
        mLottieLoadingView = mRootView.findViewById(R.id.lottie_loading_view);
        mPtrframe.disableWhenHorizontalMove(true);
        // checkCanDoRefresh always returns true; whether pull-down is allowed is controlled by the
        // scroll listener enabling or disabling the frame.
        mPtrframe.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                doRefresh(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }
        });

        mPullRecyclerView = mRootView.findViewById(R.id.prv_pull_recycler);
        // Hint shown in the footer when has-more is false.
        mPullRecyclerView.setFootViewNoMoreHint(getResources().getString(R.string.footview_nomore_hint));
        mPullRecyclerView.setFooterMoreViewTextColor("#A4ABB0");

        mPullRecyclerView.prepareLoad(20);
        mPullRecyclerView.getLayoutSwitchViewUtil().bindContext(getActivity());
        mPullRecyclerView.getLayoutSwitchViewUtil().showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
        // The inner list is taken from the pull view, which adds the footer and load-more
        // handling.
        mRecyclerView = mPullRecyclerView.getRecyclerView();
        // 关闭RecyclerView超出指定范围的滑动
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // A single adapter instance holds course rows, live-course rows, filler items and error or
        // empty views.
        mSubPageAdapter = new MainGTCAdapter(getContext());

        // Tablets get two staggered columns; phones get one column with gap handling turned off.
        if (ScreenDensityUtil.isTablet(getContext())) {
            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        }

        // Pull-down is enabled only when the list cannot scroll further up. The capsule flag is
        // true while dragging or settling and false when idle.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!mRecyclerView.canScrollVertically(-1)) { //已到顶部时才允许下拉刷新
                    mPtrframe.setEnabled(true);
                } else {
                    mPtrframe.setEnabled(false);
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mMainGTCViewModel.getCapsuleShowLiveData().postValue(false);
                } else if ((newState == RecyclerView.SCROLL_STATE_DRAGGING)
                        || (newState == RecyclerView.SCROLL_STATE_SETTLING)) {
                    mMainGTCViewModel.getCapsuleShowLiveData().postValue(true);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Layout manager, animator, spacing and adapter must all be set before the first request
        // fills the adapter.
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        /* 设置Item上下左右的间距 */
        mRecyclerView.addItemDecoration(new MainGTCRecyclerItemDecoration(4.0f));
        /* 为RecyclerView绑定Adapter，在这一步才为RecyclerView添加了Item View */
        mRecyclerView.setAdapter(mSubPageAdapter);
        // One listener handles both directions: true means the user reached the bottom, false
        // means pull-down, which refreshes without the loading overlay.
        mPullRecyclerView.setOnUpdateListener(isLoadMore -> {
            if (isLoadMore) {
                doLoadMore();
            } else {
                doRefresh(false);
            }
        });

        // Builds the switch util after mPtrframe is found, since the util wraps that frame.
        initSwitchListViewUtil();
    }

    /**
     * Only shows the no-network view early; getData repeats the check before any request.
     */
    @Override
    public void initData() {

        /* 当地tab未联网 */
        if (!NetUtils.isNetworkConnected()) {
            mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
        }
    }

    @Override
    public void registerListener() {
        // Applies the shared page style to this fragment.
        MainPageStyler.applyPageStyle(this);
    }

    private void initSwitchListViewUtil() {
        // The generic retry listener does nothing; retrying is wired only through the custom
        // no-network view below.
        mSwitchListViewUtil = new SwitchListViewUtil(getActivity(), mPtrframe, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The retry click logs a view hit and reloads the first page with the loading view shown.
        mSwitchListViewUtil.setViewForType(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW, MainGTCViewUtil.getNoNetView(getActivity(), mPtrframe, view -> {
            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_VIEW_HIT, MainGTC2Dot.GTC_VIEW_HIT_TYPE, "0");
            doRefresh(true);
        }));
    }

    /**
     *  记录其他tab包含的课程类型
     */
    private void initOtherTypeTodayCourse() {

        // Asks the parent MainGTC2Fragment for the course types of every tab except this one; with
        // another parent, mOtherCourseType keeps its previous value.
        Fragment fragment = this.getParentFragment();
        if (fragment instanceof MainGTC2Fragment) {
            MainGTC2Fragment mainGTC2Fragment = (MainGTC2Fragment) fragment;
            mOtherCourseType = mainGTC2Fragment.getOther(mCourseType);
        }
    }

    /**
     * Shows the full-screen guide for the first live course at most once. The flag is written
     * before the view is added, so the guide will not show again even if it is never dismissed.
     */
    private void initGuideView(MainGTCCourseInfo courseInfo) {
        if(mGuideMMKV.containsKey2("on_the_air_guide", "go_to_class", true)) {
            return;
        }
        // Full-size layout params so the overlay covers the whole tab.
        MainGTCTodayCourseGuideView guideView = new MainGTCTodayCourseGuideView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        guideView.setLayoutParams(lp);
        guideView.setData(courseInfo);
        // Both the overlay itself and its inner button dismiss it through onClickGuide.
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickGuide(guideView);
            }
        });
        guideView.findViewById(R.id.tv_guide_view_knowld).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickGuide(guideView);
            }
        });
        mGuideMMKV.putBoolean("on_the_air_guide", true, "go_to_class", true);
        mRootView.addView(guideView);
    }

    /**
     * Logs the guide hit and removes the overlay from the root it was added to.
     */
    private void onClickGuide(MainGTCTodayCourseGuideView guideView) {
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_GUIDE_HIT, MainGTC2Dot.GTC_GUIDE_HIT_TYPE, "1");
        mRootView.removeView(guideView);
    }

    /**
     * The first call builds everything; later calls after init return the same root without
     * repeating the setup.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The reused root is first detached from its old parent, because Android rejects adding a
        // view that already has a parent.
        if (mRootView != null && !isDetached() && isInited) {
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            return mRootView;
        }
        if( mRootView == null ) {
            // Inflated with a null parent, so the framework attaches the returned view itself.
            mRootView = (FrameLayout) inflater.inflate(R.layout.main_gtc2_tab_inner_layout, null);
        }

        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, MainGTC2Dot.GTC_LESSON_INIT_TYPE, "1", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis()));

        // Flags are set in order: isFromInit before initView, and isRefresh true before getData so
        // the first result replaces data. observeData runs before getData so that no result is
        // missed, and isFirstGetData is set before isInited so the next setFilter skips its
        // request.
        isFromInit = true;
        initView();
        isRefresh = true;
        initData();
        observeData();
        isFirstGetData = true;
        getData();
        isInited = true;

        return mRootView;
    }

    /**
     * Applies a status and subject filter and reloads from the first page with the loading view.
     * It does nothing before init and skips the first call after init, but the start event is
     * logged in every case.
     */
    public void setFilter(String status, String subject) {

        List<Integer> types = tabItem.item.nCourseTypes;

        mRefreshTime = System.currentTimeMillis();
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_START, MainGTC2Dot.GTC_LESSON_START_SOURCE, "1", MainGTC2Dot.GTC_LESSON_START_TIME,
                String.valueOf(mRefreshTime), MainGTC2Dot.GTC_LESSON_START_TRACE, MainGTC2Dot.GTC_TRD);

        if (isInited) {
            if (isFirstGetData) { /*初始化后的首次调用不重复请求数据*/
                isFirstGetData = false;
                return;
            }

            // The new filter starts from an empty offset and always carries this tab's course
            // types.
            mOffset = "";
            mFilterModel = new MainGTCFilterModel();
            mFilterModel.status = status;
            mFilterModel.subject = subject;
            mFilterModel.nCourseTypes = types;

            mFilterModel.offset = mOffset;
            isLoadingShow = true;
            // hasFilter keeps getData from replacing this filter with a blank one.
            hasFilter = true;
            isRefresh = true;
            // Jumps the layout manager to the top, then also smooth-scrolls the list to item 0, so
            // new results appear from the first row.
            mLayoutManager.scrollToPosition(0);
            mRecyclerView.smoothScrollToPosition(0);
            getData();
        }
    }


    /**
     * On return to the tab: if a course card was opened, refetches that course and updates its row
     * at bean.pos. On success the parent also gets the new score. Failures are ignored. Today's
     * live courses are then refetched when logged in, initialised and online.
     */
    public void onFragmentResume(MainGTCClickedCardBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.courseId) && AppContext2.getInstance().isLogin()) { //需要从服务端获取数据
            MainGTC2CourseInfo.Input input = MainGTC2CourseInfo.Input.buildInput(bean.courseId);
            MainGTC2Repository.getInstance().requestMyCourseInfo(input, new MainGTCCallback<MainGTC2CourseInfo>() {
                @Override
                public void onSuccess(MainGTC2CourseInfo model) {
                    mSubPageAdapter.notifyItemData(bean.pos, model);
                    //更新分数
                    Fragment fragment = MainGTC2ListFragment.this.getParentFragment();
                    if (fragment instanceof MainGTC2Fragment) {
                        if (model.ciOutlineInfo != null) {
                            GTC2Outline.OlScoreInfo olScoreInfo = model.ciOutlineInfo.ciScoreInfo;
                            if (olScoreInfo != null) {
                                ((MainGTC2Fragment) fragment).updateUserScoreAll(olScoreInfo);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(String msg) {

                }
            });
            //刷新过之后,清空courseId(就算下次进去没滑动课程也不会再请求数据)
            bean.courseId = "";
        }
        /* 刷新今日直播 */
        if (AppContext2.getInstance().isLogin() && isInited && NetUtils.isNetworkConnected() ) {
            mMainGTCListViewModel.requestTodayCourseData();
        }
    }

    /**
     * Lets the owner arm or disarm the rule that makes setFilter skip its next request.
     */
    public void setFirstGetData(boolean firstGetData) {
        this.isFirstGetData = firstGetData;
    }

}
