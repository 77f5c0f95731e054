/*
 * Hosts the course tab: a pull-to-refresh course list with a lesson banner card and a filter bar
 * added as list headers, a second copy of the filter bar pinned at the top of the screen, and a
 * floating banner image that slides away while the list scrolls. Loading is delegated to
 * CoursePresenter, which calls back into the public update methods here (updateSuccessView,
 * updateTodayData, updateErrorView, updateBannerView, showFilterEmptyView) to redraw. Login state
 * decides whether a login prompt covers the list or data is loaded, and EventBus subscriptions
 * reload or refresh data on tab, payment and login events. initView builds the presenter before
 * anything else, and initListView runs before initHomeHeader so that listView exists when the
 * header is inflated against it.
 */
package com.dradenor.yike.senior.course;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.AppContext2;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.BaseTransformation;
import com.baidu.media.EventBus;
import com.baidu.media.FragmentUtils;
import com.baidu.media.LoginEvent;
import com.baidu.media.RoundedBitmapTransform;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.Subscribe;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ResultCallback16;
import com.baidu.media.ValueCallback;
import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.list.HomeworkListPullView;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.router.service.TeachingUIService;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.CommonService;
import com.dradenor.yike.senior.CourseInitHelper;
import com.dradenor.yike.senior.course.lessonbanner.LessonBannerCardView;
import com.dradenor.yike.senior.course.presenter.CoursePresenter;
import com.dradenor.yike.senior.course.view.CourseAdapter;

/**
 * Registers the fragment under this ARouter path so it can be created by route lookup.
 */
@Route(path = "/teachsenior/live/course")
public class CourseFragment extends TitleFragment implements View.OnClickListener {
    /**
     * Argument key read in initView; a missing key falls back to INDEX_FROM, and any value other
     * than INDEX_FROM takes the non-index path in getEmptyView, onScroll and getNlogFrom.
     */
    public static final String COME_FROM_TYPE = "come_from_type";
    public static final int INDEX_FROM = 1;
    public static final int MYCOURSE_FROME = 2;
    /**
     * Delay in milliseconds between scrolling going idle and the banner image sliding back into
     * place.
     */
    private static final int DURATION_TIME = 800;
    private static final TaggedLogger log = new TaggedLogger("CourseFragment", true);
    private CoursePresenter coursePresenter;// 业务处理类
    private View rootView;
    private View headerCourseView;
    private CourseAdapter courseAdapter;
    private ListView listView;
    private HomeworkListPullView listPullView;
    private RecyclingImageView banerImg;
    private LessonBannerCardView lessonBannerView;
    /**
     * Runs on the main looper and only ever carries openAnimRunnable, so removing that runnable in
     * onDestroy empties it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int from;
    /**
     * True until the first visible onResume completes, so doLoadMetal runs only on resumes after
     * the first.
     */
    private boolean first = true;
    private View halfEmptyView;
    private View loginView;// 登录View
    private View headerStickView;
    private TextView mListHeadFilterView;
    private TextView mFilterView;
    private View dividerView;
    /**
     * Guards startPreLoad so it runs once per login; loginStatusChanged clears it when logout
     * stops the preload.
     */
    private boolean isLoadPreData = false;
    private boolean isHideAnimalEnd = true;
    /**
     * Taken from the "spreadStatus" argument with -1 meaning not given; only values above -1 are
     * passed to the banner card.
     */
    private int spreadStatus;
    /**
     * Both animators are built lazily in autoHideSelector: this one moves banerImg to translationX
     * equal to its width, the other moves it back to 0.
     */
    private ObjectAnimator mObjectShowAnimator;
    private ObjectAnimator mObjectHideAnimator;
    /**
     * Posted with a DURATION_TIME delay when scrolling stops; it starts the animator that returns
     * translationX to 0, and skips it if that animator is already running or the image already
     * sits at 0.
     */
    private Runnable openAnimRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i("CourseFragment", "显示动画banerImg.getTranslationX() **************" + banerImg.getTranslationX());
            //显示动画
            if (mObjectHideAnimator != null && !mObjectHideAnimator.isRunning() && banerImg.getTranslationX() != 0) {
                mObjectHideAnimator.start();
                Log.i("CourseFragment", "显示动画执行");
            }
        }
    };
    /**
     * Rounds the corners of the banner image by 4dp; created in initBannerView and passed on every
     * bind.
     */
    private BaseTransformation transformer;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleBarVisible(false);

        Bundle args = getArguments();
        if (args != null) {
            // With no arguments at all, from keeps its default of 0 and spreadStatus stays 0, so a
            // card status of 0 is still applied in initHomeHeader.
            from = args.getInt(COME_FROM_TYPE, INDEX_FROM);
            spreadStatus = args.getInt("spreadStatus", -1);
        }

        coursePresenter = new CoursePresenter(this);
        this.rootView = mRootView;
        initListView();
        initHomeHeader();
        initBannerView();
        initData();
        AppRequestUpdateInfo.judgeLocalUpgradeDataIsNeedReport();
        //注册通知
        EventBus.register(this);
        ServiceLocator3.getInstance().inject(this);

        TeachingUIService service = ServiceLocator3.getInstance().getService(TeachingUIService.class);
        if (service != null) {
            service.uploadPlayTimeInfo();
        }

        CourseInitHelper.invokeWhenCourseInit();
    }

    private void initBannerView() {
        // The 4dp radius is converted to pixels for the current screen density.
        transformer = new RoundedBitmapTransform(ScreenDensityUtil.dpToPx(4.0F));
        banerImg = rootView.findViewById(R.id.banner_img);
    }

    @Override
    public int getMainLayoutId() {
        return R.layout.navi_course_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The early return also skips clearing first, so a resume while hidden leaves the next
        // visible resume treated as the first.
        if (FragmentUtils.isFragmentHidden(this)) {
            //fragment不可见是就不加载数据
            return;
        }
        // Logged-out users get no reload here; loginStatusChanged loads data once login happens.
        if (AppContext2.getInstance().isLogin()) {
            if (!first) {
                if (coursePresenter != null) {
                    coursePresenter.doLoadMetal();
                }
            }
            if (coursePresenter != null) {
                coursePresenter.onResume();
            }
        }
        this.first = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && lessonBannerView != null) {
            lessonBannerView.refreshData();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (lessonBannerView != null) {
            lessonBannerView.reset2SpreadOut();
        }
    }

    private void initData() {
        // When the flag is on and nobody is logged in, the login prompt is shown and nothing
        // loads; with the flag off, loading happens regardless of login.
        if (AppContext2.isYkEnabled()) {
            if (!AppContext2.getInstance().isLogin()) {
                showLoginView();
                return;
            } else {
                removeLoginView();
            }

        }

        if (coursePresenter != null) {
            // 加载课程列表
            coursePresenter.loadCourseData();
            // 加载Bannder数据
            coursePresenter.loadBannerData();
        }

        loadUpgradeData();
    }

    private void loadUpgradeData() {
        // Asks for upgrade information and, only when the request ends without a NetError, lets
        // CommonService decide on an update prompt for the parent fragment; any exception there is
        // printed rather than thrown out of the callback.
        AppRequestUpdateInfo.requestAppUpgradeInfo("16", null, null, null, new ResultCallback16<NetError>() {

            @Override
            public void callback(NetError error) {
                try {
                    if (null == error) {
                        ServiceProvider.get(CommonService.class).judgeAndDoUpdateHome(getParentFragment(), "new_index", "enterClass");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sets up two identical filter bars, one inside the list header that scrolls away and one in
     * the root layout used as the pinned copy; both route clicks to onClick, which tells them
     * apart only by view id, so either copy acts the same.
     */
    private void initHomeHeader() {
        lessonBannerView = new LessonBannerCardView(getActivity());
        lessonBannerView.setCoursePresenter(coursePresenter);
        // A status above -1 overrides the card's own starting state; -1 leaves it as it is.
        if (spreadStatus > -1) {
            lessonBannerView.setSpreadStatus(spreadStatus);
        }
        // Inflated with listView as parent but not attached, so it gets list layout params;
        // addHomeHeader attaches it later.
        headerCourseView = LayoutInflater.from(getActivity()).inflate(R.layout.navi_lesson_item_head_layout, listView, false);
        headerCourseView.setBackgroundResource(R.drawable.white_bg);

        //设置试听课程管理器
        View headerFilterContentView = headerCourseView.findViewById(R.id.navi_download_manager_entrance);
        mListHeadFilterView = headerCourseView.findViewById(R.id.filter_view);
        View filterTipsView = headerCourseView.findViewById(R.id.filter_tip_icon);
        // The tip icon is hidden on both copies of the filter bar.
        filterTipsView.setVisibility(View.GONE);

        headerFilterContentView.setOnClickListener(this);
        mListHeadFilterView.setOnClickListener(this);

        //设置吸顶试听课程管理器
        headerStickView = rootView.findViewById(R.id.filter_header_layout);
        View filterContentView = rootView.findViewById(R.id.navi_download_manager_entrance);
        mFilterView = rootView.findViewById(R.id.filter_view);
        View filterTipsStickView = rootView.findViewById(R.id.filter_tip_icon);
        filterTipsStickView.setVisibility(View.GONE);
        filterContentView.setOnClickListener(this);
        mFilterView.setOnClickListener(this);

    }

    /**
     * 初始化ListView
     */
    public void initListView() {
        dividerView = rootView.findViewById(R.id.line_div);
        listPullView = (HomeworkListPullView) rootView.findViewById(R.id.navi_course_list);
        listPullView.setFootViewNoMoreHint("同学，已经到底啦");
        listPullView.setFooterMoreViewTextColor("#aaaaaa");
        listPullView.setUseSkin(false);
        listPullView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            @Override
            public void onUpdate(boolean loadMore) {
                if (!loadMore) {
                    // Uses coursePresenter without a null check, which relies on initView having
                    // built it before any pull can fire.
                    coursePresenter.loadCourseData();
                    coursePresenter.loadBannerData();
                } else {
                    coursePresenter.loadMoreCourseData(false);
                }
            }
        });
        listPullView.getLayoutSwitchViewUtil().setViewForType(SwitchListViewUtil.ViewType.EMPTY_VIEW,
                getEmptyView());
        listPullView.getLayoutSwitchViewUtil().setViewForType(SwitchListViewUtil.ViewType.ERROR_VIEW,
                getErrorView());
        listPullView.prepareLoad(0);
        listPullView.getListView().setVerticalScrollBarEnabled(false);
        listPullView.setCanContentSwipeHorizontal(true);
        // From here on listView is the pull view's inner list, which receives the adapter, the
        // headers and the scroll listener.
        listView = listPullView.getListView();
        listPullView.setCanContentSwipeHorizontal(true);
        courseAdapter = new CourseAdapter(getActivity(), coursePresenter);
        listView.setAdapter(courseAdapter);
        // Drives both the pinned filter bar and the banner image slide through
        // StickyViewOnScrollListener.
        listPullView.setOnScrollListener(new StickyViewOnScrollListener());

        if (LiveCommonHelper.isHomeworkApp() && INDEX_FROM == from) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.GONE);
        }

        listPullView.findViewById(R.id.mListView).setBackgroundColor(Color.parseColor("#fbfbfb"));
    }

    //更新成功View
    public void updateSuccessView() {
        addHomeHeader();
        courseAdapter.notifyDataSetChanged();
        this.listPullView.refresh(coursePresenter.getCourseInfoList().isEmpty(), false,
                coursePresenter.getHasMore());

    }

    //更新今日课程数据
    public void updateTodayData() {
        // Puts the banner card in its folded-up display before giving it the presenter's list of
        // today's lessons.
        lessonBannerView.setFoldUpShow(true);
        lessonBannerView.setData(coursePresenter.getTodayLessonList());

    }

    //更新课程信息
    public void refreshUpdatedCourseInfo() {
        // Same refresh as updateSuccessView but without touching the headers, for changes to
        // courses already listed.
        courseAdapter.notifyDataSetChanged();
        this.listPullView.refresh(coursePresenter.getCourseInfoList().isEmpty(), false,
                coursePresenter.getHasMore());
    }

    private void addHomeHeader() {
        // A header count of 0 means they were never added; the banner card goes first, so in
        // onScroll firstVisibleItem reaching 1 means the card has left the top.
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(lessonBannerView);
            // The filter bar layout inside the header copy is forced visible when it enters the
            // list.
            View headerFilterContentView = headerCourseView.findViewById(R.id.filter_header_layout);
            headerFilterContentView.setVisibility(View.VISIBLE);
            listView.addHeaderView(headerCourseView);

        }

    }

    /**
     * With ifShow true, logs a stat event, binds the url with a default placeholder and the
     * rounded transform, and opens the banner page on click; with ifShow false it hides the image,
     * which also makes autoHideSelector do nothing.
     */
    public void updateBannerView(boolean ifShow, String url) {
        if (ifShow) {
            StatisticsBase.onNlogStatEvent("YK_N138_18_1", "");
            banerImg.setVisibility(View.VISIBLE);
            banerImg.bind(url, R.drawable.homework_img_default, R.drawable.homework_img_default, transformer);
            banerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    coursePresenter.openBannerPage();
                }
            });
        } else {
            banerImg.setVisibility(View.GONE);
        }
    }

    /**
     * 更新错误view
     */
    public void updateErrorView(boolean isEmpty) {
        // Marks the load as failed with no more pages; isEmpty tells the pull view whether to swap
        // in the error layout.
        this.listPullView.refresh(isEmpty, true, false);
    }

    /**
     * 显示账号获取的页面
     */
    public void showLoginView() {
        this.loginView = getCommonView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext2.getInstance().loginFromFragment(CourseFragment.this, 1200);
            }
        }, R.string.login_prompt, R.string.login_wanna, R.drawable.img_noteglass_default);
        // The root was made clickable in getCommonView, so with no listener it still absorbs
        // touches and the list underneath cannot be reached.
        loginView.setOnClickListener(null);
        // Assumes the pull view sits directly inside a RelativeLayout; any other parent type
        // throws ClassCastException here.
        RelativeLayout parent = (RelativeLayout) this.listPullView.getParent();
        parent.removeView(loginView);
        loginView.setVisibility(View.VISIBLE);
        parent.addView(loginView);
        log.w("showLoginView", "loginView=" + loginView);
    }

    /**
     * 去除content原来添加的登录View
     */
    private void removeLoginView() {
        // Keeps loginView set but INVISIBLE after removal; loginStatusChanged reads INVISIBLE as
        // the prompt not being shown.
        Log.d("loging", "CourseFragment.removeLoginView: loginView=" + loginView);
        if (loginView != null) {
            RelativeLayout parent = (RelativeLayout) listPullView.getParent();
            parent.removeView(loginView);
            loginView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        if (coursePresenter != null) {
            coursePresenter.releaseData();
        }
        mHandler.removeCallbacks(openAnimRunnable);
        if (mObjectShowAnimator != null) {
            mObjectShowAnimator.cancel();
        }

        if (mObjectHideAnimator != null) {
            mObjectHideAnimator.cancel();
        }
    }

    @Subscribe(eventId = 18, threadMode = ThreadMode.MAIN)
    public void onTabResume(AnnounceTextEvent event) {
        TaggedLogger log = this.log;
        log.e("onTabResume", "onTabResume");
        if (!isHidden()) {
            if (lessonBannerView != null) {
                lessonBannerView.refreshData();
            }
        }
        IMvpService service = ServiceLocator3.getInstance().getService(IMvpService.class);
        if (service != null && !isLoadPreData && AppContext2.getInstance().isLogin()) {
            service.startPreLoad(getActivity());
            isLoadPreData = true;
        }

    }

    @Subscribe(eventId = 17, threadMode = ThreadMode.MAIN)
    public void paySuccessFul(AnnounceTextEvent event) {
        coursePresenter.loadCourseData();
        coursePresenter.loadBannerData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginEvent event) {
        TaggedLogger log = this.log;
        log.w("loginStatusChanged", "islogin=" + event.isLogin());
        if (!event.isLogin()) {
            if (AppContext2.isYkEnabled()) {
                // Any visibility other than INVISIBLE means showLoginView set it VISIBLE and it is
                // still up, so a second prompt is not stacked on it.
                if (loginView != null && loginView.getVisibility() != View.INVISIBLE) {
                    log.w("loginStatusChanged", " loginView showed");
                } else {
                    showLoginView();
                }
            }
            // 取消预加载。
            IMvpService service = ServiceLocator3.getInstance().getService(IMvpService.class);
            if (service != null) {
                service.stopPreLoad(2);
                isLoadPreData = false;
            }
        } else {
            if (AppContext2.isYkEnabled()) {
                removeLoginView();// 云课堂去除跳转登录页面添加的view。
            }
            coursePresenter.loadCourseData();
            coursePresenter.loadBannerData();
            loadUpgradeData();
        }
    }

    public class StickyViewOnScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A stop schedules the banner image to slide back; a fling or a touch scroll slides it
            // out, and each call cancels any pending slide-back.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                //滚动停止的时候执行的操作
                autoHideSelector(false);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                //快速继续状态的时候执行的操作
                autoHideSelector(true);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                //触摸后滚动的时候执行的操作
                autoHideSelector(true);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Once the first header has scrolled off, the pinned filter bar appears; scrolling
            // back to item 0 hides it, and the visibility checks limit calls to real changes.
            if (firstVisibleItem >= 1) {
                if (headerStickView.getVisibility() != View.VISIBLE) {
                    headerStickView.setVisibility(View.VISIBLE);
                }
                if (from != INDEX_FROM || !LiveCommonHelper.isHomeworkApp()) {
                    dividerView.setVisibility(View.GONE);
                }

            } else {
                if (headerStickView.getVisibility() != View.GONE) {
                    headerStickView.setVisibility(View.GONE);
                }

                if (from != INDEX_FROM || !LiveCommonHelper.isHomeworkApp()) {
                    dividerView.setVisibility(View.GONE);
                }
            }

            // When the pull view reports scroll state 3 or 6 while item 0 is at the top, the
            // banner image is scheduled to return as though scrolling had stopped.
            if ((listPullView.getScrollState() == 3 || listPullView.getScrollState() == 6) && firstVisibleItem == 0) {
                autoHideSelector(false);
            }
        }
    }

    /**
     * Acts only while banerImg is VISIBLE: isShow true animates it right by its measured width
     * over 200ms (a 150px wide image ends at translationX 150), false schedules the return to 0
     * after DURATION_TIME. The target offset is fixed when each animator is first built, so later
     * width changes do not move it.
     */
    public void autoHideSelector(boolean isShow) {
        if (null != banerImg && banerImg.getVisibility() == View.VISIBLE) {
            float offSet = banerImg.getMeasuredWidth();
            // Cancelling first means continued scrolling keeps postponing the slide-back, so it
            // only happens after 800ms with no new scroll event.
            mHandler.removeCallbacks(openAnimRunnable);
            if (isShow) {
                if (mObjectShowAnimator == null) {
                    PropertyValuesHolder animX0 = PropertyValuesHolder.ofFloat("translationX", offSet);
                    mObjectShowAnimator = ObjectAnimator.ofPropertyValuesHolder(banerImg, animX0);
                    mObjectShowAnimator.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }
                    });
                    mObjectShowAnimator.setDuration(200);
                }
                Log.i("CourseFragment", "banerImg.getTranslationX() **************" + banerImg.getTranslationX());
                Log.i("CourseFragment", "banerImg.getTranslationX() **************" + mObjectShowAnimator.isRunning());
                //隐藏动画
                if (mObjectShowAnimator != null && !mObjectShowAnimator.isRunning() && banerImg.getTranslationX() != offSet) {

                    Log.i("CourseFragment", "隐藏动画执行");
                    mObjectShowAnimator.start();
                }
            } else {
                if (mObjectHideAnimator == null) {
                    PropertyValuesHolder animX0 = PropertyValuesHolder.ofFloat("translationX", 0);
                    mObjectHideAnimator = ObjectAnimator.ofPropertyValuesHolder(banerImg, animX0);
                    mObjectHideAnimator.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }
                    });
                    mObjectHideAnimator.setDuration(200);
                }

                // Only the delayed runnable starts the return animator, which is what makes the
                // idle delay apply.
                mHandler.postDelayed(openAnimRunnable, DURATION_TIME);
            }
        }
    }

    /**
     * The button posts event 16 when the flag is on and 14 otherwise; outside INDEX_FROM the
     * button is hidden, leaving only the hint text and image.
     */
    private View getEmptyView() {
        View emptyView = getCommonView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContext2.isYkEnabled()) {
                    EventBus.post(16);
                } else {
                    EventBus.post(14);
                }
            }
        }, R.string.course_empty_hint,
                R.string.course_empty_gotobuy, R.drawable.img_noteglass_default);
        if (from != INDEX_FROM) {//我的课程
            emptyView.findViewById(R.id.navi_common_button).setVisibility(View.GONE);
        }
        emptyView.setOnClickListener(null);
        return emptyView;
    }

    /**
     * Shared by the empty view and the login prompt: inflates the common layout against
     * listPullView without attaching, then fills text, image, button label and listener.
     */
    private View getCommonView(View.OnClickListener clickLisenter, int promptTextRes, int buttonTextRes, int drawableRes) {
        View emptyView =
                LayoutInflater.from(getActivity()).inflate(R.layout.navi_common_empty_view_layout,
                        this.listPullView, false);
        emptyView.setClickable(true);
        TextView commontText = (TextView) emptyView.findViewById(R.id.navi_common_text);
        commontText.setText(promptTextRes);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.navi_common_icon);
        imageView.setImageResource(drawableRes);
        Button gotoBtn = (Button) emptyView.findViewById(R.id.navi_common_button);
        gotoBtn.setText(buttonTextRes);
        gotoBtn.setOnClickListener(clickLisenter);
        return emptyView;
    }

    /**
     * The error layout offers the download page and a retry that first switches to the loading
     * view, then reloads courses and banner.
     */
    private View getErrorView() {
        View errorView =
                LayoutInflater.from(getActivity()).inflate(R.layout.navi_common_error_view_layout,
                        this.listPullView, false);
        errorView.setBackgroundColor(Color.WHITE);
        View downloadBtn =
                errorView.findViewById(R.id.navi_common_error_download_button);
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coursePresenter.openDownloadPage();
            }
        });
        View errorBtn = errorView.findViewById(R.id.navi_common_error_retry_button);
        errorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listPullView.getLayoutSwitchViewUtil().showView(
                        SwitchListViewUtil.ViewType.LOADING_VIEW);
                coursePresenter.loadCourseData();
                // 加载Bannder数据
                coursePresenter.loadBannerData();
            }
        });
        errorView.setOnClickListener(null);
        return errorView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.navi_download_manager_entrance) {
            coursePresenter.openDownloadPage();
        } else if (id == R.id.filter_view) {
            //弹窗出现
            coursePresenter.openFilterWindow();
        }
    }

    /**
     * Maps the entry point to a stat source value: index entry gives 3 when the flag is on and 1
     * otherwise, any other entry gives 2.
     */
    public int getNlogFrom() {
        if (from == INDEX_FROM) {
            if (AppContext2.isYkEnabled()) {
                return 3;
            } else {
                return 1;
            }
        } else {
            return 2;
        }
    }

    public void chooseSiftContent() {
        // getContext is null once the fragment is detached, and getResources would then throw, so
        // the styling is skipped instead.
        Resources resources = (null == getContext()) ? null : getResources();
        if (null != resources) {

            if (null != mListHeadFilterView) {
                mListHeadFilterView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_icon_arrow_up, 0, 0, 0);
                mListHeadFilterView.setTextColor(resources.getColor(R.color.orange_primary));
            }

            if (null != mFilterView) {
                mFilterView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_icon_arrow_up, 0, 0, 0);
                mFilterView.setTextColor(resources.getColor(R.color.orange_primary));
            }
        }
    }

    /**
     * Mirror of chooseSiftContent: down arrow and grey text on both filter bar copies.
     */
    public void normalSiftContent() {
        Resources resources = (null == getContext()) ? null : getResources();
        if (null != resources) {
            if (null != mListHeadFilterView) {
                mListHeadFilterView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_icon_arrow_down, 0, 0, 0);
                mListHeadFilterView.setTextColor(resources.getColor(R.color.c_777777));
            }
            if (null != mFilterView) {
                mFilterView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_icon_arrow_down, 0, 0, 0);
                mFilterView.setTextColor(resources.getColor(R.color.c_777777));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result, including the 1200 login request from the prompt, to the
        // presenter.
        super.onActivityResult(requestCode, resultCode, data);
        if (coursePresenter != null) {
            coursePresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The half-empty view is created and added below the headers once, then reshown on later
     * calls, so headers and filter bars stay visible while the filtered list is empty.
     */
    public void showFilterEmptyView() {
        courseAdapter.notifyDataSetChanged();

        if (halfEmptyView == null) {

            halfEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_half_empty_view, this.listPullView, false);
            listPullView.addEmptyViewHasHeader(halfEmptyView);
        }
        listPullView.showCustomEmptyHasHeadView();


    }

    @Subscribe(eventId = 46, threadMode = ThreadMode.MAIN)
    public void setSpreadStatus(AnnounceTextEvent event) {
        int spread = (int) event.getData();
        if (lessonBannerView != null) {
            lessonBannerView.setSpreadStatus(spread);
        }
    }
}
