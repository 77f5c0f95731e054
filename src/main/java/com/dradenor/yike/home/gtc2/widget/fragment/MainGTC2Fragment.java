/*
 * Drives a course-list home page that shows one pager page per course-type tab, plus subject and
 * status filter pop-ups, a promotional capsule image and, on tablets, a title bar with score,
 * calendar and download entries. onCreateView builds everything once, in this order: views,
 * listeners, view model and presenter, then the initial data and the LiveData observers. The
 * activity-scoped MainGTCViewModel carries the server responses and the page events. The observers
 * turn these into view changes: which state view is shown, rebuilt tabs, tip pop-ups and capsule
 * motion. The presenter owns the tab list, the current page position and the filter lists, and the
 * page adapter hands back the list fragment for a position. Login events, resume and hidden
 * changes re-check the login state and reload or refresh the current page.
 */
package com.dradenor.yike.home.gtc2.widget.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.media.EventBus;
import com.baidu.media.ToastUtils;
import com.baidu.media.RoundedBitmapTransform;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.BaseTransformation;
import com.baidu.media.MarkerHolder2;
import com.baidu.media.LoginEvent;
import com.baidu.media.AppMatrixFacade;
import com.baidu.media.Subscribe;
import com.baidu.media.MmkvStorage;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ResultCallback13;
import com.baidu.media.AppContext2;
import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.GTC2Outline;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.config.RequestUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mvp.IOfflineCourseRouteService;
import com.syronix.design.badge.BadgeTextView;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.CommonService;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.yike.home.gtc2.MainGTC2DataCenter;
import com.dradenor.yike.home.gtc2.MainGTC2Dot;
import com.dradenor.yike.home.gtc2.bean.CapsuleData;
import com.dradenor.yike.home.gtc2.bean.MainGTC2TabItem;
import com.dradenor.yike.home.gtc2.bean.MainGTCClickedCardBean;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseInfo;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseListData;
import com.dradenor.yike.home.gtc2.bean.MainGTCTabData;
import com.dradenor.yike.home.gtc2.presenter.IPresenter;
import com.dradenor.yike.home.gtc2.presenter.MainGTCPresenter;
import com.dradenor.yike.home.gtc2.util.GTCLog;
import com.dradenor.yike.home.gtc2.util.MainGTCUtil;
import com.dradenor.yike.home.gtc2.util.MainGTCViewUtil;
import com.dradenor.yike.home.gtc2.view.IMainGTCView;
import com.dradenor.yike.home.gtc2.viewmodel.MainGTCListViewModel;
import com.dradenor.yike.home.gtc2.viewmodel.MainGTCViewModel;
import com.dradenor.yike.home.gtc2.widget.adapter.MainGTCFragmentAdapter;
import com.dradenor.yike.home.gtc2.widget.view.IBaseMainGTCPageView;
import com.dradenor.yike.home.gtc2.widget.view.MainGTCPagerSlidingTabStrip;
import com.dradenor.yike.home.gtc2.widget.view.MainGTCTabPopWin;
import com.dradenor.yike.home.gtc2.widget.view.MainGTCTodayTipPopWin;
import com.dradenor.yike.home.gtc2.widget.view.MainGTCViewPager;
import com.dradenor.yike.home.gtc2.widget.view.ViewTransfer;

import java.util.List;

/**
 * Implements View.OnClickListener for the two filter labels, which registerListener wires to this
 * class. It also implements the page-view and GTC view interfaces that the presenter and view
 * model side call through, such as updateCalendarUrl and updateUserScore.
 */
public class MainGTC2Fragment extends BaseFragment implements IBaseMainGTCPageView, View.OnClickListener, IMainGTCView {
    /**
     * Every method here first asks PatchProxy with this field and a per-method number; when the
     * result reports isSupported, the method returns, and returns that result if it has one. The
     * body below the check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DURATION_TIME = 800;
    private final String TAG = "MainGTC2Fragment";
    private SwitchListViewUtil mSwitchListViewUtil;
    /**
     * Mirrors the last onHiddenChanged value. The live-course tip observer builds its pop-up while
     * hidden but only shows it when this is false.
     */
    private boolean isHidden;
    /**
     * Set only after the full init sequence in onCreateView has run. It decides whether a later
     * onCreateView reuses mRootView, and whether onResume and onHiddenChanged may call
     * doExtRequest.
     */
    private boolean isInited = false;
    /**
     * Inflated once and kept across view re-creations, so the same root and its child views are
     * returned again by later onCreateView calls.
     */
    private ConstraintLayout mRootView = null;
    private ConstraintLayout mContentView;
    private final int OFFSCREEN_PAGE_LIMIT = 1;
    private MainGTCViewPager mViewPager = null;
    private MainGTCFragmentAdapter mPageAdapter = null;
    private MainGTCTabPopWin mSelectPopWin;
    /**
     * Stays 0 when the fragment has no arguments; initData sets it to the come_from_type argument,
     * which defaults to 1 when the key is missing.
     */
    private int mFrom = 0;
    private MainGTCPagerSlidingTabStrip mSlidingTab;
    private TextView mCourseTypeTV;
    private TextView mCourseSubjectTV;
    private TextView mCourseStatusTV;
    private RecyclingImageView mCapsuleView;
    /**
     * "-1" is the value the code treats as no filter chosen: picking an item whose key is "-1"
     * restores the default label instead of showing the item's text.
     */
    private String mCourseSubjectKey = "-1";
    private String mCourseStatusKey = "-1";
    private IPresenter presenter;
    /**
     * Starts as an empty bean and is replaced by whatever the clicked-card LiveData delivers.
     * doExtRequest passes it to the current list page on every resume.
     */
    private MainGTCClickedCardBean mClickedCardBean = new MainGTCClickedCardBean();
    private MainGTCViewModel mMainGTCViewModel;
    private MainGTCTodayTipPopWin mOtherTypeTodayTipPopWin;
    /**
     * 筛选图标
     */
    private Drawable mTopFolderDrawable;
    /**
     * Set by a tab click and cleared at the end of onPageSelected, so a page change caused by a
     * click is logged only once. A swipe leaves it false, so onPageSelected logs that change
     * itself.
     */
    private boolean isTabClicked;
    /**
     * Persists whether the one-time tab guide overlay has already been shown.
     */
    private MmkvStorage mGuideMMKV = new MmkvStorage();
    /**
     * Holds the last list page fetched from the adapter. Every user here re-fetches it by position
     * first, so it never needs to outlive a single call.
     */
    private MainGTC2ListFragment mMainGTC2ListFragment;
    /**
     * Bound to the main looper, so openAnimRunnable runs on the UI thread, where the capsule view
     * may be animated.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Moves the capsule out by half its width and dims it to 0.7 alpha. It is built lazily on the
     * first isShow=true call in autoHideSelector.
     */
    private ObjectAnimator mObjectShowAnimator;
    /**
     * Moves the capsule back to translationX 0 at full alpha. It is built lazily on the first
     * isShow=false call and started only by openAnimRunnable.
     */
    private ObjectAnimator mObjectHideAnimator;
    private ImageView mIvCalendar;
    private ImageView mIvDownload;
    private View mScoreView;
    private TextView mTvScoreView;
    private BadgeTextView mTvScoreDotView;
    private BaseTransformation mTransformer;
    /**
     * Delayed task posted by autoHideSelector(false). It brings the capsule back, 800 ms after the
     * last call, unless a later call removes it first.
     */
    private Runnable openAnimRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59764, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Starts only when the hide animator exists, is not already running and the capsule is
            // actually displaced, so a capsule that is already in place is not animated again.
            if (mObjectHideAnimator != null && !mObjectHideAnimator.isRunning() && mCapsuleView.getTranslationX() != 0) {
                mObjectHideAnimator.start();
            }
        }
    };
    private View mTopDivider;

    /**
     * Drives the capsule with the capsule-show LiveData. true slides the capsule half its width to
     * the right over 300 ms and dims it. false waits 800 ms and then slides it back. Each call
     * first cancels any pending return. Example: true at 0 ms, false at 100 ms and true again at
     * 500 ms: the return queued at 100 ms is removed at 500 ms, so the capsule stays out.
     */
    private void autoHideSelector(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 59730, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a capsule measured at 120 px wide gives halfW 60, so the show animation ends at
        // translationX 60. Before layout the measured width is 0, and halfW is 0.
        final int halfW = mCapsuleView.getMeasuredWidth() / 2;
        // Cancelling here makes a burst of calls collapse into at most one pending return. Only
        // the delay that follows the most recent false call can still fire.
        mHandler.removeCallbacks(openAnimRunnable);
        if (isShow) {
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.7f);
            if (mObjectShowAnimator == null) {
                // The target offset is fixed when the animator is first built. A later width
                // change does not alter where this animator moves the capsule.
                PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("translationX", halfW);
                mObjectShowAnimator = ObjectAnimator.ofPropertyValuesHolder(mCapsuleView, alpha, transX);
                mObjectShowAnimator.addListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animation) {
                    }
                });
                mObjectShowAnimator.setDuration(300);
            }
            // Skips the start while the animation is still running, or when the capsule already
            // sits at the current half width, so repeated true values do not restart it from alpha
            // 1.
            if (mObjectShowAnimator != null && !mObjectShowAnimator.isRunning() && mCapsuleView.getTranslationX() != halfW) {
                mObjectShowAnimator.start();
            }
            return;
        }
        // Building the hide animator here ensures it exists before openAnimRunnable can run. The
        // runnable does nothing while the field is still null.
        if (mObjectHideAnimator == null) {
            PropertyValuesHolder transX2 = PropertyValuesHolder.ofFloat("translationX", 0.0f);
            PropertyValuesHolder alpha2 = PropertyValuesHolder.ofFloat("alpha", 0.7f, 1f);
            mObjectHideAnimator = ObjectAnimator.ofPropertyValuesHolder(mCapsuleView, alpha2, transX2);
            mObjectHideAnimator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animation) {
                }
            });
            mObjectHideAnimator.setDuration(300);
        }
        // The 800 ms delay keeps the capsule out while true and false values keep arriving. It
        // returns only after the events stop for that long.
        mHandler.postDelayed(openAnimRunnable, 800L);
    }

    /**
     * Forwards a pending page-info value to the parent fragment once. It returns true when
     * something was forwarded and false when the LiveData held null.
     */
    private boolean checkAndPostEvent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59704, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        MutableLiveData<MarkerHolder2> gtcPageInfoLiveData = this.mMainGTCViewModel.getGTCPageInfoLiveData();
        if (gtcPageInfoLiveData.getValue() != null) {
            switchToFe(gtcPageInfoLiveData.getValue());
            // Clearing the value after forwarding consumes it, so the next hidden change does not
            // send the same item to the parent again. LiveData.setValue must run on the main
            // thread, which holds for the callers here.
            gtcPageInfoLiveData.setValue(null);
            return true;
        }
        return false;
    }

    private void clearFilterParam() {
        this.mCourseSubjectKey = "-1";
        this.mCourseStatusKey = "-1";
    }

    /**
     * Runs on resume and when the page becomes visible while logged in: it asks for fresh capsule
     * data. It also tells the currently selected list page that it resumed, passing the last
     * clicked card.
     */
    private void doExtRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MainGTCViewModel mainGTCViewModel = this.mMainGTCViewModel;
        if (mainGTCViewModel != null) {
            mainGTCViewModel.requestCapsuleData();
        }
        MainGTCFragmentAdapter mainGTCFragmentAdapter = this.mPageAdapter;
        if (mainGTCFragmentAdapter != null) {
            // The page is looked up by the presenter's last selected position. The adapter may
            // return null for a page it has not created, and that case is skipped.
            MainGTC2ListFragment fragment = mainGTCFragmentAdapter.getFragment(this.presenter.getLastPos());
            this.mMainGTC2ListFragment = fragment;
            if (fragment != null) {
                fragment.onFragmentResume(this.mClickedCardBean);
            }
        }
    }

    /**
     * Loads the folder arrow drawable on the first call only; later calls keep the cached
     * instance.
     */
    private void initFolderDrawable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59713, new Class[0], Void.TYPE).isSupported || this.mTopFolderDrawable != null) {
            return;
        }
        this.mTopFolderDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.selector_up);
    }

    /**
     * Resets the status filter to "-1" and restores the label's default look: the up-arrow
     * drawable with 4 dp padding, the gray sub-title color and the default text.
     */
    private void initStatusSelectLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mCourseStatusKey = "-1";
        initFolderDrawable();
        this.mCourseStatusTV.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, this.mTopFolderDrawable, (Drawable) null);
        this.mCourseStatusTV.setCompoundDrawablePadding(ScreenDensityUtil.dpToPx(4.0f));
        this.mCourseStatusTV.setTextColor(getResources().getColor(R.color.main_gtc_tip_dialog_sub_title_color));
        this.mCourseStatusTV.setText("状态");
    }

    /**
     * Same reset as initStatusSelectLabel, applied to the subject filter key and the mCourseTypeTV
     * label.
     */
    private void initSubjectSelectLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mCourseSubjectKey = "-1";
        initFolderDrawable();
        this.mCourseTypeTV.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, this.mTopFolderDrawable, (Drawable) null);
        this.mCourseTypeTV.setCompoundDrawablePadding(ScreenDensityUtil.dpToPx(4.0f));
        this.mCourseTypeTV.setTextColor(getResources().getColor(R.color.main_gtc_tip_dialog_sub_title_color));
        this.mCourseTypeTV.setText("学科");
    }

    /**
     * Sets up the state switcher over mContentView, so the page can swap between its main content
     * and the no-login, no-network and error views. mContentView must already be found, which is
     * why initView calls this last.
     */
    private void initSwitchListViewUtil() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mSwitchListViewUtil = new SwitchListViewUtil(getActivity(), this.mContentView, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
            }
        });
        // The no-login view has no retry action attached here, unlike the two views below.
        this.mSwitchListViewUtil.setViewForType(SwitchListViewUtil.ViewType.NO_LOGIN_VIEW, MainGTCViewUtil.getLoginView(getActivity(), this.mContentView));
        // A tap on the no-network or error view retries the outline request with reqOnlyData
        // false. The answer comes back through the outline LiveData observer.
        this.mSwitchListViewUtil.setViewForType(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW, MainGTCViewUtil.getNoNetView(getActivity(), this.mContentView, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59768, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MainGTC2Fragment.this.requestOutlineData(false);
            }
        }));
        this.mSwitchListViewUtil.setViewForType(SwitchListViewUtil.ViewType.ERROR_VIEW, MainGTCViewUtil.getErrorView(getActivity(), this.mContentView, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59769, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MainGTC2Fragment.this.requestOutlineData(false);
            }
        }));
    }

    /**
     * Called from initView on tablets only, so the score, calendar and download views and
     * mTopDivider are bound only there. The tablet-only updates in this class rely on that.
     */
    private void initTitlebarView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mTopDivider = this.mRootView.findViewById(R.id.main_gtc_top_divider_view);
        this.mScoreView = this.mRootView.findViewById(R.id.main_gtc_main_scentForPad);
        this.mTvScoreView = (TextView) this.mRootView.findViewById(R.id.main_gtc_main_scentForPadText);
        this.mTvScoreDotView = (BadgeTextView) this.mRootView.findViewById(R.id.main_gtc_main_score_dot);
        this.mScoreView.setTag("学分");
        this.mIvCalendar = (ImageView) this.mRootView.findViewById(R.id.main_gtc_calendar);
        ImageView imageView = (ImageView) this.mRootView.findViewById(R.id.main_gtc_download);
        this.mIvDownload = imageView;
        // The download button logs a title-bar hit of type "2" and opens the offline course route
        // with the hosting activity and no extra data.
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59770, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_BORDER_HIT, new String[]{MainGTC2Dot.GTC_BORDER_HIT_TYPE, "2"});
                ServiceLocator2.getInstance().getService(IOfflineCourseRouteService.class).invokeService(MainGTC2Fragment.this.getActivity(), null);
            }
        });
    }

    /**
     * The view model is scoped to the activity, so other fragments in the same activity that ask
     * for MainGTCViewModel share this instance and its LiveData. The presenter gets this fragment
     * as its view.
     */
    private void initViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mMainGTCViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(MainGTCViewModel.class);
        this.presenter = new MainGTCPresenter(this);
    }

    /**
     * Requests two remote configs. The first gets a null callback, so its result is not handled
     * here.
     */
    private void loadSwitchConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestUtil.requestPreClassConfig(getContext(), null);
        RequestUtil.fetchReduceBufferSwitch();
    }

    /**
     * Registers every observer with this fragment as lifecycle owner. Values therefore arrive only
     * while the fragment is at least started, and the observers are removed when it is destroyed.
     * initData must already have created mPageAdapter, because the list-refresh observer uses it
     * directly.
     */
    private void observeLivaData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A true reset signal returns both filter labels and keys to "-1". null or false is
        // ignored.
        this.mMainGTCViewModel.getSelectResetLiveData().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onChanged(Boolean bool) {
                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 59740, new Class[]{Boolean.class}, Void.TYPE).isSupported || bool == null || !bool.booleanValue()) {
                    return;
                }
                MainGTC2Fragment.this.initSubjectSelectLabel();
                MainGTC2Fragment.this.initStatusSelectLabel();
            }

            // Each observer has a typed onChanged and a generic onChanged(Object) that casts and
            // forwards to it; the cast fails if the LiveData carries another type.
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59741, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((Boolean) obj);
            }
        });
        // When the list outline arrives, its score info is routed through updateUserScoreAll,
        // which chooses between the tablet and phone display.
        this.mMainGTCViewModel.getListOutlineLiveData().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onChanged(MainGTCCourseListData.ClOutlineInfo clOutlineInfo) {
                if (PatchProxy.proxy(new Object[]{clOutlineInfo}, this, changeQuickRedirect, false, 59742, new Class[]{MainGTCCourseListData.ClOutlineInfo.class}, Void.TYPE).isSupported || clOutlineInfo == null) {
                    return;
                }
                MainGTC2Fragment.this.updateUserScoreAll(clOutlineInfo.clScoreInfo);
            }

            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59743, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((MainGTCCourseListData.ClOutlineInfo) obj);
            }
        });
        // A true value shows the one-time tab guide. onPageSelected posts true after each page
        // change, and onGuideViewShow decides whether anything is actually shown.
        this.mMainGTCViewModel.getTabGuideLiveData().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onChanged(Boolean bool) {
                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 59744, new Class[]{Boolean.class}, Void.TYPE).isSupported || bool == null || !bool.booleanValue()) {
                    return;
                }
                MainGTC2Fragment.this.onGuideViewShow();
            }

            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59745, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((Boolean) obj);
            }
        });
        this.mMainGTCViewModel.getOnTheAirTipLiveData().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The value holds the course types of another tab. The bubble appears only if that
            // other type has courses in the data center and the current tab has none.
            public void onChanged(Integer[] types) {
                if (PatchProxy.proxy(new Object[]{types}, this, changeQuickRedirect, false, 59746, new Class[]{Integer[].class}, Void.TYPE).isSupported || types == null) {
                    return;
                }
                List<MainGTCCourseInfo> data = MainGTC2DataCenter.getInstance().getData(types);
                // Any earlier bubble is dismissed first, so at most one live-course tip is on
                // screen and a new value replaces the old one.
                if (MainGTC2Fragment.this.mOtherTypeTodayTipPopWin != null && MainGTC2Fragment.this.mOtherTypeTodayTipPopWin.isShowing()) {
                    MainGTC2Fragment.this.mOtherTypeTodayTipPopWin.dismiss();
                }
                List<MainGTCCourseInfo> data2 = MainGTC2DataCenter.getInstance().getData(MainGTC2Fragment.this.presenter.getCurrentCourseTypesArray());
                // Example: the current tab has 1 live course, so only a log line is written. If it
                // has 0 and the other type has 2, a bubble with count 2 is built.
                if (data2 != null && data2.size() > 0) {
                    GTCLog.L.d("MainGTC2Fragment", "当前页面有直播中，不展示气泡");
                } else if (data != null && data.size() > 0) {
                    int curItem = MainGTC2Fragment.this.mViewPager.getCurrentItem();
                    int otherTypePos = MainGTC2Fragment.this.presenter.getOtherTypePos(types);
                    // The bubble is placed from the screen x of the other type's tab in the strip,
                    // which the presenter finds from the given types.
                    int xInScreen = MainGTC2Fragment.this.mSlidingTab.getXInScreen(otherTypePos);
                    GTCLog.L.d("MainGTC2Fragment", "当前位置：" + curItem + " other位置：" + otherTypePos + " getXInScreen=" + xInScreen);
                    MainGTC2Fragment.this.mOtherTypeTodayTipPopWin = new MainGTCTodayTipPopWin(MainGTC2Fragment.this.getContext(), xInScreen, data.size(), MainGTC2Fragment.this.mSlidingTab.getContentWidth());
                    // While the fragment is hidden the bubble is still built but not shown; onStop
                    // dismisses whichever bubble is held.
                    if (!MainGTC2Fragment.this.isHidden) {
                        MainGTC2Fragment.this.mOtherTypeTodayTipPopWin.showAsDropDown(MainGTC2Fragment.this.mSlidingTab);
                    }
                }
            }

            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59747, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((Integer[]) obj);
            }
        });
        // Only records the clicked card; it takes effect on the next doExtRequest.
        this.mMainGTCViewModel.getClickedCardLiveData().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onChanged(MainGTCClickedCardBean mainGTCClickedCardBean) {
                if (PatchProxy.proxy(new Object[]{mainGTCClickedCardBean}, this, changeQuickRedirect, false, 59748, new Class[]{MainGTCClickedCardBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                MainGTC2Fragment.this.mClickedCardBean = mainGTCClickedCardBean;
            }

            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59749, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((MainGTCClickedCardBean) obj);
            }
        });
        this.mMainGTCViewModel.getOutlineLiveData().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Three outcomes. null shows the error view and a retry toast. An empty tab list (size
            // 0) only logs and toasts, and leaves the current view as it is. Any other value,
            // including a null tab list, shows the main view, stores the outline and rebuilds the
            // tabs.
            public void onChanged(GTC2Outline gTC2Outline) {
                if (PatchProxy.proxy(new Object[]{gTC2Outline}, this, changeQuickRedirect, false, 59750, new Class[]{GTC2Outline.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (gTC2Outline != null) {
                    try {
                        if (gTC2Outline.olTabList == null || gTC2Outline.olTabList.size() != 0) {
                            MainGTC2Fragment.this.mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
                            // The outline is stored in the shared data center before
                            // updateTabData, because the presenter rebuilds its tab list from
                            // there.
                            MainGTC2DataCenter.getInstance().setOutlineData(gTC2Outline);
                            // Only tablets bind the title-bar views, so only they update score and
                            // calendar from the outline.
                            if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
                                MainGTC2Fragment.this.updateUserScore(gTC2Outline.olScoreInfo);
                                MainGTC2Fragment.this.updateCalendarUrl(gTC2Outline.olJumpInfo);
                            }
                            MainGTC2Fragment.this.updateTabData();
                            return;
                        }
                        GTCLog.L.e("MainGTC2Fragment", "服务端数据为空 >");
                        ToastUtils.showShortToast("服务端数据为空，请稍后重试~");
                        return;
                    } catch (Exception e) {
                        GTCLog.L.e("MainGTC2Fragment", "OutlineLiveData e:" + Log.getStackTraceString(e));
                        return;
                    }
                }
                ToastUtils.showShortToast("请稍后重试~");
                GTCLog.L.e("MainGTC2Fragment", "OutlineLiveData null");
                // As in the other non-main cases here, setHideMainView(false) is called before
                // switching to the error view.
                MainGTC2Fragment.this.mSwitchListViewUtil.getSwitchViewUtil().setHideMainView(false);
                MainGTC2Fragment.this.mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW);
            }

            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59751, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((GTC2Outline) obj);
            }
        });
        this.mMainGTCViewModel.getAppUpgradeLiveData().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onChanged(Boolean bool) {
                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 59752, new Class[]{Boolean.class}, Void.TYPE).isSupported || bool == null || !bool.booleanValue()) {
                    return;
                }
                // A true value runs the home upgrade check against the parent fragment with fixed
                // source tags. Any exception there is logged and ignored.
                try {
                    ServiceProvider.get(CommonService.class).judgeAndDoUpdateHome(MainGTC2Fragment.this.getParentFragment(), "new_index", "enterClass");
                } catch (Exception e) {
                    GTCLog.L.e("MainGTC2Fragment", "upgrade except:" + Log.getStackTraceString(e));
                }
            }

            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59753, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((Boolean) obj);
            }
        });
        this.mMainGTCViewModel.getCapsuleDataLiveData().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onChanged(final CapsuleData capsuleData) {
                if (PatchProxy.proxy(new Object[]{capsuleData}, this, changeQuickRedirect, false, 59754, new Class[]{CapsuleData.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The capsule is hidden when the data, its sell info or both image URLs are
                // missing. One non-empty URL is enough to show it.
                if (capsuleData == null || capsuleData.sellInfo == null || (TextUtils.isEmpty(capsuleData.sellInfo.imgUrl) && TextUtils.isEmpty(capsuleData.sellInfo.imgUrlIpad))) {
                    MainGTC2Fragment.this.mCapsuleView.setVisibility(View.GONE);
                    return;
                }
                MainGTC2Fragment.this.mCapsuleView.setVisibility(View.VISIBLE);
                // Tablets bind the iPad image URL and phones the regular one, both with the
                // rounded 4 dp transform made in initView.
                if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
                    MainGTC2Fragment.this.mCapsuleView.bind(capsuleData.sellInfo.imgUrlIpad, 0, 0, MainGTC2Fragment.this.mTransformer);
                } else {
                    MainGTC2Fragment.this.mCapsuleView.bind(capsuleData.sellInfo.imgUrl, 0, 0, MainGTC2Fragment.this.mTransformer);
                }
                // The click handler captures this capsuleData, so a later value replaces the
                // listener and with it the jump target.
                MainGTC2Fragment.this.mCapsuleView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59756, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CAPSULE_HIT);
                        PageJumpHelper.pageJump(MainGTC2Fragment.this.getActivity(), capsuleData.sellInfo.jumpUrl);
                    }
                });
            }

            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59755, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((CapsuleData) obj);
            }
        });
        this.mMainGTCViewModel.getOnListRefreshLiveData().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onChanged(Boolean bool) {
                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 59758, new Class[]{Boolean.class}, Void.TYPE).isSupported || bool == null || !bool.booleanValue()) {
                    return;
                }
                // A true value makes the currently selected list page refresh. Pages the adapter
                // has not created are skipped.
                MainGTC2Fragment.this.mMainGTC2ListFragment = MainGTC2Fragment.this.mPageAdapter.getFragment(MainGTC2Fragment.this.presenter.getLastPos());
                if (MainGTC2Fragment.this.mMainGTC2ListFragment != null) {
                    MainGTC2Fragment.this.mMainGTC2ListFragment.doRefresh(true);
                }
            }

            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59759, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((Boolean) obj);
            }
        });
        // The capsule-show flag is passed straight to autoHideSelector; only null is ignored.
        this.mMainGTCViewModel.getCapsuleShowLiveData().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onChanged(Boolean bool) {
                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 59760, new Class[]{Boolean.class}, Void.TYPE).isSupported || bool == null) {
                    return;
                }
                MainGTC2Fragment.this.autoHideSelector(bool.booleanValue());
            }

            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59761, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((Boolean) obj);
            }
        });
    }

    private void onGuideViewShow() {
        // Shown at most once: it returns when the guide flag is already stored or when the strip
        // has a single tab, since there is nothing to switch to then.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59707, new Class[0], Void.TYPE).isSupported || this.mGuideMMKV.containsKey2("tab_guide", "go_to_class", true) || this.mSlidingTab.getTabCount() == 1) {
            return;
        }
        int contentWidth = this.mSlidingTab.getContentWidth();
        int height = this.mSlidingTab.getHeight();
        // The snapshot needs a laid-out strip. Before layout the width or height is 0, and the
        // guide is skipped without storing the flag, so a later call can still show it.
        if (contentWidth == 0 || height == 0) {
            GTCLog.L.e("MainGTC2Fragment", "onGuideViewShow: width or h is 0");
            return;
        }
        // Example: with dpToPx(2) = 6 px and a strip 132 px high, the image is placed 6 px down
        // and is 132 - 12 = 120 px high, as wide as the strip's content.
        int dpToPx = ScreenDensityUtil.dpToPx(2.0f);
        final View guideView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_gtc_guide, (ViewGroup) null);
        ImageView imageView = (ImageView) guideView.findViewById(R.id.main_gtc_guide_iv);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.topMargin = dpToPx;
        layoutParams.width = contentWidth;
        layoutParams.height = height - (dpToPx * 2);
        Bitmap bitmap;
        // The strip is drawn into a bitmap so the overlay can highlight the real tabs. If the
        // capture fails, the guide is skipped and the flag stays unset.
        try {
            bitmap = ViewTransfer.getBitmapFromView(this.mSlidingTab, contentWidth, height, dpToPx);
        } catch (Exception e) {
            GTCLog.L.e("MainGTC2Fragment", "onGuideViewShow except: " + Log.getStackTraceString(e));
            return;
        }
        imageView.setImageBitmap(bitmap);
        imageView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.main_gtc_guide_bg));
        imageView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        imageView.setClipToOutline(true);
        guideView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A tap anywhere on the overlay, and a tap on its "know" button, both log the same hit
        // type and remove the overlay from mRootView.
        guideView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59737, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_GUIDE_HIT, new String[]{MainGTC2Dot.GTC_GUIDE_HIT_TYPE, "0"});
                MainGTC2Fragment.this.mRootView.removeView(guideView);
            }
        });
        guideView.findViewById(R.id.main_gtc_guide_know_button).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59757, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_GUIDE_HIT, new String[]{MainGTC2Dot.GTC_GUIDE_HIT_TYPE, "0"});
                MainGTC2Fragment.this.mRootView.removeView(guideView);
            }
        });
        // The flag is written before the overlay is added, so the guide counts as shown even if
        // the user never taps it.
        this.mGuideMMKV.putBoolean("tab_guide", true, "go_to_class", true);
        this.mRootView.addView(guideView);
    }

    /**
     * Opens the subject or status filter pop-up below the tab strip. tabTag "status" selects the
     * status mode and any other tag the subject mode. A pop-up is only built when none is held;
     * the handlers below set the field back to null on dismiss.
     */
    private void onSelectPopupWindowShow(final String tabTag, String key, List<MainGTCTabData> data) {
        if (PatchProxy.proxy(new Object[]{tabTag, key, data}, this, changeQuickRedirect, false, 59708, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mSelectPopWin == null) {
            int x = 0;
            int y = 0;
            // On tablets the pop-up gets the top divider's on-screen position; on phones it gets
            // (0, 0).
            if (ScreenDensityUtil.isTablet(getContext())) {
                int[] loc = new int[2];
                this.mTopDivider.getLocationOnScreen(loc);
                x = loc[0];
                y = loc[1];
            }
            this.mSelectPopWin = new MainGTCTabPopWin(getActivity(), TextUtils.equals(tabTag, "status"), key, data, x, y);
            this.mSelectPopWin.setOnItemClickListener(new MainGTCTabPopWin.ItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dradenor.yike.home.gtc2.widget.view.MainGTCTabPopWin.ItemClickListener
                public void onItemClick(MainGTCTabData itemData) {
                    if (PatchProxy.proxy(new Object[]{itemData}, this, changeQuickRedirect, false, 59765, new Class[]{MainGTCTabData.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Stores the chosen key. The "-1" item resets the label to its default, while
                    // any other item shows its own text on the label.
                    if ("status".equals(tabTag)) {
                        MainGTC2Fragment.this.mCourseStatusKey = itemData.key;
                        if (MainGTC2Fragment.this.mCourseStatusKey.equals("-1")) {
                            MainGTC2Fragment.this.initStatusSelectLabel();
                        } else {
                            MainGTC2Fragment.this.mCourseStatusTV.setText(itemData.value);
                        }
                        // Category hits are logged with type "1" for status and "0" for subject,
                        // together with the chosen item's text.
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CATEGORY_HIT, new String[]{MainGTC2Dot.GTC_CATEGORY_HIT_TYPE, "1", MainGTC2Dot.GTC_CATEGORY_HIT_SUB_TYPE, itemData.value});
                    } else if ("subject".equals(tabTag)) {
                        MainGTC2Fragment.this.mCourseSubjectKey = itemData.key;
                        if (MainGTC2Fragment.this.mCourseSubjectKey.endsWith("-1")) {
                            MainGTC2Fragment.this.initSubjectSelectLabel();
                        } else {
                            MainGTC2Fragment.this.mCourseSubjectTV.setText(itemData.value);
                        }
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CATEGORY_HIT, new String[]{MainGTC2Dot.GTC_CATEGORY_HIT_TYPE, "0", MainGTC2Dot.GTC_CATEGORY_HIT_SUB_TYPE, itemData.value});
                    }
                    // The new filter pair is pushed to the current list page.
                    // setFirstGetData(false) is called first, before the filter itself is applied.
                    MainGTC2Fragment.this.mMainGTC2ListFragment = MainGTC2Fragment.this.mPageAdapter.getFragment(MainGTC2Fragment.this.presenter.getLastPos());
                    if (MainGTC2Fragment.this.mMainGTC2ListFragment != null) {
                        MainGTC2Fragment.this.mMainGTC2ListFragment.setFirstGetData(false);
                        MainGTC2Fragment.this.mMainGTC2ListFragment.setFilter(MainGTC2Fragment.this.mCourseStatusKey, MainGTC2Fragment.this.mCourseSubjectKey);
                    }
                    MainGTC2Fragment.this.mSelectPopWin.dismiss();
                    MainGTC2Fragment.this.mSelectPopWin = null;
                }
            });
            // On dismiss the label shows the down arrow but keeps the selected color when a filter
            // is active, or returns to its full default look when the key is still "-1".
            this.mSelectPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.widget.PopupWindow.OnDismissListener
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59766, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MainGTC2Fragment.this.mSelectPopWin = null;
                    Drawable grayFolderDrawable = ContextCompat.getDrawable(MainGTC2Fragment.this.getActivity(), R.drawable.selector_down);
                    if ("status".equals(tabTag)) {
                        if (MainGTC2Fragment.this.mCourseStatusKey.equals("-1")) {
                            MainGTC2Fragment.this.initStatusSelectLabel();
                            return;
                        }
                        MainGTC2Fragment.this.mCourseStatusTV.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, grayFolderDrawable, (Drawable) null);
                        MainGTC2Fragment.this.mCourseStatusTV.setCompoundDrawablePadding(ScreenDensityUtil.dpToPx(4.0f));
                    } else if ("subject".equals(tabTag)) {
                        if (MainGTC2Fragment.this.mCourseSubjectKey.equals("-1")) {
                            MainGTC2Fragment.this.initSubjectSelectLabel();
                            return;
                        }
                        MainGTC2Fragment.this.mCourseSubjectTV.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, grayFolderDrawable, (Drawable) null);
                        MainGTC2Fragment.this.mCourseSubjectTV.setCompoundDrawablePadding(ScreenDensityUtil.dpToPx(4.0f));
                    }
                    MainGTC2Fragment.this.mSelectPopWin = null;
                }
            });
            // A tap on the dimmed background closes the pop-up without changing either key.
            this.mSelectPopWin.setOnBackgroudClickListener(new MainGTCTabPopWin.BackgroudClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dradenor.yike.home.gtc2.widget.view.MainGTCTabPopWin.BackgroudClickListener
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59767, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MainGTC2Fragment.this.mSelectPopWin.dismiss();
                    MainGTC2Fragment.this.mSelectPopWin = null;
                }
            });
        }
        // Each opening marks the tapped label as active with the selected up arrow and the
        // selected text color; onDismiss undoes this.
        Drawable grayFolderDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.selector_up_selected);
        if ("status".equals(tabTag)) {
            this.mCourseStatusTV.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, grayFolderDrawable, (Drawable) null);
            this.mCourseStatusTV.setCompoundDrawablePadding(ScreenDensityUtil.dpToPx(4.0f));
            this.mCourseStatusTV.setTextColor(getResources().getColor(R.color.main_gtc_tab_text_selected_color));
        } else if ("subject".equals(tabTag)) {
            this.mCourseSubjectTV.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, grayFolderDrawable, (Drawable) null);
            this.mCourseSubjectTV.setCompoundDrawablePadding(ScreenDensityUtil.dpToPx(4.0f));
            this.mCourseSubjectTV.setTextColor(getResources().getColor(R.color.main_gtc_tab_text_selected_color));
        }
        // On phones the pop-up is shifted 92 dp up from the strip's bottom edge; tablets use no
        // offset.
        if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
            this.mSelectPopWin.showAsDropDown(this.mSlidingTab);
        } else {
            this.mSelectPopWin.showAsDropDown(this.mSlidingTab, 0, -ScreenDensityUtil.dpToPx(92.0f));
        }
    }

    /**
     * Builds a fresh outline request input with the given reqOnlyData flag and hands it to the
     * view model. The answer arrives later through the outline LiveData observer.
     */
    private void requestOutlineData(boolean reqOnlyData) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(reqOnlyData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 59723, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GTC2Outline.Input buildInput = GTC2Outline.Input.buildInput();
        buildInput.reqOnlyData = reqOnlyData;
        this.mMainGTCViewModel.requestOutlineData(buildInput);
    }

    private void showMainView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With tabs present the main view is shown. Otherwise the network state picks between the
        // no-network view and the error view.
        if (this.presenter.getTabList().size() != 0) {
            this.mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
        } else if (!NetUtils.isNetworkConnected()) {
            this.mSwitchListViewUtil.getSwitchViewUtil().setHideMainView(false);
            this.mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
        } else {
            this.mSwitchListViewUtil.getSwitchViewUtil().setHideMainView(false);
            this.mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW);
            // With the network up but no tabs, the outline is requested again only if the data
            // center holds none, which avoids a repeat request when data exists but produced no
            // tabs.
            if (MainGTC2DataCenter.getInstance().getOutlineData() == null) {
                requestOutlineData(true);
            }
        }
    }

    /**
     * Shows the login prompt and clears the title-bar data by passing empty score and jump info
     * objects.
     */
    private void showNoLoginView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mSwitchListViewUtil.getSwitchViewUtil().setHideMainView(false);
        this.mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.NO_LOGIN_VIEW);
        this.mMainGTCViewModel.updateTopTitlebarData(new GTC2Outline.OlScoreInfo(), new GTC2Outline.OlJumpInfo());
    }

    private void switchToFe(MarkerHolder2 markerHolder2) {
        if (PatchProxy.proxy(new Object[]{markerHolder2}, this, changeQuickRedirect, false, 59718, new Class[]{MarkerHolder2.class}, Void.TYPE).isSupported) {
            return;
        }
        Fragment parentFragment = getParentFragment();
        // Only a parent fragment that implements ResultCallback13 gets the page info; with any
        // other parent, or none, the value is dropped.
        if (parentFragment instanceof ResultCallback13) {
            ((ResultCallback13) parentFragment).onResult(markerHolder2);
        }
    }

    /**
     * Delegates to the presenter, which maps the given course types to the other type.
     */
    public Integer[] getOther(Integer[] currentCourseTypes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{currentCourseTypes}, this, changeQuickRedirect, false, 59719, new Class[]{Integer[].class}, Integer[].class);
        if (proxy.isSupported) {
            return (Integer[]) proxy.result;
        }
        return this.presenter.getOtherType(currentCourseTypes);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter has to build its tab list before the adapter is created from it.
        this.presenter.initData();
        this.presenter.initOtherData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mFrom = arguments.getInt("come_from_type", 1);
        }
        // The upgrade check is requested here; its answer arrives through the app-upgrade observer
        // registered later in onCreateView.
        this.mMainGTCViewModel.requestAppUpgradeInfo("16");
        // The adapter uses the child fragment manager, so the list pages belong to this fragment.
        // The strip is bound only after the pager has an adapter and a current item.
        this.mPageAdapter = new MainGTCFragmentAdapter(getChildFragmentManager(), this.presenter.getTabList());
        this.mViewPager.setAdapter(this.mPageAdapter);
        this.mViewPager.setCurrentItem(this.presenter.getCurItem(), true);
        this.mSlidingTab.setViewPager(this.mViewPager);
        // The initial tab is logged with channel "0", the same channel a tab click uses.
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_TAB_HIT, new String[]{MainGTC2Dot.GTC_TAB_HIT_CHANNEL, "0", MainGTC2Dot.GTC_TAB_HIT_TYPE, this.presenter.getCurrentCourseTypes()});
        loadSwitchConfig();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs mRootView already inflated; every view below is looked up inside it.
        this.mContentView = (ConstraintLayout) this.mRootView.findViewById(R.id.layout_main_content);
        if (ScreenDensityUtil.isTablet(getContext())) {
            initTitlebarView();
        }
        this.mSlidingTab = (MainGTCPagerSlidingTabStrip) this.mRootView.findViewById(R.id.sliding_tab_layout);
        this.mCourseTypeTV = (TextView) this.mRootView.findViewById(R.id.course_subtype_tv);
        this.mCourseSubjectTV = (TextView) this.mRootView.findViewById(R.id.course_subtype_tv);
        this.mCourseStatusTV = (TextView) this.mRootView.findViewById(R.id.course_status_tv);
        this.mViewPager = (MainGTCViewPager) this.mRootView.findViewById(R.id.tariff_pager);
        this.mCapsuleView = (RecyclingImageView) this.mRootView.findViewById(R.id.main_gtc_capsule_layout);
        // The rounded-corner transform is created once and reused for every capsule image bind.
        this.mTransformer = new RoundedBitmapTransform(ScreenDensityUtil.dpToPx(4.0f));
        initSubjectSelectLabel();
        initStatusSelectLabel();
        // Must come after mContentView is found, because the switcher is built over it.
        initSwitchListViewUtil();
    }

    /**
     * Delivered on the main thread. Registration happens in onCreate and ends in onDestroy, so
     * this may run while the view is hidden or before it is shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 59717, new Class[]{LoginEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the shared data center first makes updateTabData rebuild from an empty state,
        // for logout as well as login.
        MainGTC2DataCenter.getInstance().clear();
        updateTabData();
        if (event.isLogin()) {
            GTCLog.L.e("MainGTC2Fragment", "loginStatusChanged: login");
            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_LIST, new String[]{MainGTC2Dot.GTC_LESSON_HIT_SOURCE, "3"});
            requestOutlineData(false);
            // postValue queues the refresh for the main thread, so the current list page refreshes
            // after this method returns.
            this.mMainGTCViewModel.getOnListRefreshLiveData().postValue(true);
            // The config requests are made only while the fragment is still attached.
            if (!isDetached()) {
                loadSwitchConfig();
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59728, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Each label click first has the presenter build the list for that filter, then opens the
        // pop-up with the key currently in force.
        if (id == R.id.course_subtype_tv) {
            this.presenter.initCourseSubjectData();
            onSelectPopupWindowShow("subject", this.mCourseSubjectKey, this.presenter.getSubjectList());
        } else if (id == R.id.course_status_tv) {
            this.presenter.initCourseStatusData();
            onSelectPopupWindowShow("status", this.mCourseStatusKey, this.presenter.getStatusList());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 59698, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_LESSON_INIT, new String[]{MainGTC2Dot.GTC_LESSON_INIT_TYPE, "0", MainGTC2Dot.GTC_LESSON_INIT_TRACE, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_LESSON_INIT_TIME, String.valueOf(System.currentTimeMillis())});
        // Registration is paired with EventBus.unregister in onDestroy, so login events reach this
        // fragment for its whole lifetime.
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 59699, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The full init runs when there is no root yet, when the fragment is detached or when init
        // never finished. Otherwise the kept root is detached from its old parent before it is
        // returned, because a view may have only one parent.
        if (this.mRootView == null || isDetached() || !this.isInited) {
            // Tablets inflate the layout with the title bar; phones use the phone layout.
            if (this.mRootView == null) {
                if (ScreenDensityUtil.isTablet(getContext())) {
                    this.mRootView = (ConstraintLayout) inflater.inflate(R.layout.main_gtc_fragment_main2_new, container, false);
                } else {
                    this.mRootView = (ConstraintLayout) inflater.inflate(R.layout.main_gtc_fragment_main2_phone, container, false);
                }
            }
            // Order matters here. initView finds the views that registerListener uses.
            // initViewModel creates the presenter and view model that initData needs.
            // observeLivaData uses the adapter that initData creates.
            initView();
            registerListener();
            initViewModel();
            initData();
            observeLivaData();
            this.isInited = true;
        } else if (this.mRootView.getParent() != null) {
            ((ViewGroup) this.mRootView.getParent()).removeView(this.mRootView);
        }
        return this.mRootView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 59703, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // isHidden is updated before anything else, so the tip observer sees the current state.
        this.isHidden = hidden;
        // Logged out, only the login prompt is shown, and no pending event or extra request is
        // processed.
        if (!AppContext2.getInstance().isLogin()) {
            showNoLoginView();
            return;
        }
        // This runs on both hide and show: the state view is refreshed and any pending page info
        // is forwarded. The extra requests run only when becoming visible.
        showMainView();
        checkAndPostEvent();
        if (!hidden && this.isInited && AppContext2.getInstance().isLogin()) {
            doExtRequest();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (!AppContext2.getInstance().isLogin()) {
            showNoLoginView();
            return;
        }
        // Unlike onHiddenChanged, resume does not forward pending page info; it only refreshes the
        // state view and, once init is done, runs the extra requests.
        showMainView();
        if (this.isInited && AppContext2.getInstance().isLogin()) {
            doExtRequest();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Both pop-ups are dismissed when the fragment stops. For the filter pop-up this fires its
        // dismiss listener, which clears the field and restores the label.
        MainGTCTabPopWin mainGTCTabPopWin = this.mSelectPopWin;
        if (mainGTCTabPopWin != null) {
            mainGTCTabPopWin.dismiss();
        }
        MainGTCTodayTipPopWin mainGTCTodayTipPopWin = this.mOtherTypeTodayTipPopWin;
        if (mainGTCTodayTipPopWin != null) {
            mainGTCTodayTipPopWin.dismiss();
        }
    }

    @Override
    public void registerListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The course type label gets this class as click handler; onClick reacts only to the
        // subject and status ids.
        this.mCourseTypeTV.setOnClickListener(this);
        this.mSlidingTab.setOnPageChangeListener(new MainGTCViewPager.SimpleOnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Runs after every page change. It logs swipes, stores the position, sets the page's
            // course types, resets both filters and pushes the empty filters to the new page and
            // the rest of the adapter's pages. It then posts the guide signal.
            @Override // com.dradenor.yike.home.gtc2.widget.view.MainGTCViewPager.SimpleOnPageChangeListener
            public void onPageSelected(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 59738, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A tab click sets isTabClicked, so the page change it causes is not logged a
                // second time here; a swipe leaves the flag false and is logged with channel "1".
                if (!MainGTC2Fragment.this.isTabClicked) {
                    Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_TAB_HIT, new String[]{MainGTC2Dot.GTC_TAB_HIT_CHANNEL, "1", MainGTC2Dot.GTC_TAB_HIT_TYPE, MainGTC2Fragment.this.presenter.getCurrentCourseTypes()});
                }
                MainGTC2Fragment.this.isTabClicked = false;
                MainGTC2Fragment.this.presenter.setLastPos(i);
                // The keys are cleared and the presenter rebuilds the subject list for the new
                // course types before the labels are reset, so each new page starts with no
                // filter.
                MainGTC2Fragment.this.clearFilterParam();
                MainGTC2Fragment.this.presenter.setCurrentCourseTypes(MainGTC2Fragment.this.presenter.getTabList().get(i));
                MainGTC2Fragment.this.presenter.initCourseSubjectData();
                MainGTC2Fragment.this.initSubjectSelectLabel();
                MainGTC2Fragment.this.initStatusSelectLabel();
                // The adapter may not have created the page yet; in that case no filter is pushed
                // and no guide signal is posted.
                MainGTC2Fragment.this.mMainGTC2ListFragment = MainGTC2Fragment.this.mPageAdapter.getFragment(i);
                if (MainGTC2Fragment.this.mMainGTC2ListFragment != null) {
                    MainGTC2Fragment.this.mMainGTC2ListFragment.setFilter(MainGTC2Fragment.this.mCourseStatusKey, MainGTC2Fragment.this.mCourseSubjectKey);
                    MainGTC2Fragment.this.mPageAdapter.setOtherFragmentFilter(i);
                    MainGTC2Fragment.this.mMainGTCViewModel.getTabGuideLiveData().postValue(true);
                }
            }

            @Override // com.dradenor.yike.home.gtc2.widget.view.MainGTCViewPager.SimpleOnPageChangeListener
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override // com.dradenor.yike.home.gtc2.widget.view.MainGTCViewPager.SimpleOnPageChangeListener
            public void onPageScrollStateChanged(int state) {
            }
        });
        this.mSlidingTab.setOnTabClickListener(new MainGTCPagerSlidingTabStrip.OnTabClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.yike.home.gtc2.widget.view.MainGTCPagerSlidingTabStrip.OnTabClickListener
            public void onClick(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 59739, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Sets the flag that onPageSelected checks, then logs the click with channel "0".
                MainGTC2Fragment.this.isTabClicked = true;
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_TAB_HIT, new String[]{MainGTC2Dot.GTC_TAB_HIT_CHANNEL, "0", MainGTC2Dot.GTC_TAB_HIT_TYPE, MainGTC2Fragment.this.presenter.getCurrentCourseTypes()});
            }
        });
        this.mCourseSubjectTV.setOnClickListener(this);
        this.mCourseStatusTV.setOnClickListener(this);
    }

    @Override
    public void updateCalendarUrl(final GTC2Outline.OlJumpInfo indexJumpUrl) {
        if (PatchProxy.proxy(new Object[]{indexJumpUrl}, this, changeQuickRedirect, false, 59725, new Class[]{GTC2Outline.OlJumpInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The calendar is shown only when the timetable entry exists and is not hidden. Its click
        // logs hit type "1" and jumps to the timetable URL captured from this call.
        if (indexJumpUrl != null && indexJumpUrl.olTimetable != null && !indexJumpUrl.olTimetable.isHide()) {
            this.mIvCalendar.setVisibility(View.VISIBLE);
            this.mIvCalendar.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59762, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_BORDER_HIT, new String[]{MainGTC2Dot.GTC_BORDER_HIT_TYPE, "1"});
                    PageJumpHelper.pageJump(MainGTC2Fragment.this.getActivity(), indexJumpUrl.olTimetable.url);
                }
            });
        } else {
            this.mIvCalendar.setVisibility(View.GONE);
        }
        // Example: null jump info shows the download entry. Only a local-video entry marked hidden
        // removes it.
        if (indexJumpUrl == null || indexJumpUrl.olLocalVideo == null || !indexJumpUrl.olLocalVideo.isHide()) {
            this.mIvDownload.setVisibility(View.VISIBLE);
        } else {
            this.mIvDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the pager from the presenter's current tab list: both filters are reset, old pages
     * are cleared from the adapter, and the new list is set and the current item restored.
     * mPageAdapter must already exist, which initData ensures.
     */
    public void updateTabData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initSubjectSelectLabel();
        initStatusSelectLabel();
        this.presenter.initData();
        this.mPageAdapter.clear(this.mViewPager);
        this.mPageAdapter.noti(this.presenter.getTabList());
        this.mViewPager.setCurrentItem(this.presenter.getCurItem(), true);
        // The strip is bound again so that it reads the new tab titles from the refreshed adapter.
        this.mSlidingTab.setViewPager(this.mViewPager);
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_TAB_HIT, new String[]{MainGTC2Dot.GTC_TAB_HIT_CHANNEL, "0", MainGTC2Dot.GTC_TAB_HIT_TYPE, this.presenter.getCurrentCourseTypes()});
    }

    @Override
    public void updateUserScore(final GTC2Outline.OlScoreInfo indexScore) {
        if (PatchProxy.proxy(new Object[]{indexScore}, this, changeQuickRedirect, false, 59727, new Class[]{GTC2Outline.OlScoreInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // null score info or show == 0 hides the whole score entry.
        if (indexScore == null || indexScore.show == 0) {
            this.mScoreView.setVisibility(View.GONE);
            return;
        }
        this.mScoreView.setVisibility(View.VISIBLE);
        this.mTvScoreView.setText(indexScore.text);
        // The red dot shows only when the data center reports false for isCanShowRedDot, the user
        // is logged in and the URL is a network path. Any one of these failing hides it.
        this.mTvScoreDotView.setVisibility((MainGTC2DataCenter.getInstance().isCanShowRedDot() || !AppContext2.getInstance().isLogin() || !MainGTCUtil.isNetworkPath(indexScore.url)) ? View.GONE : View.VISIBLE);
        this.mScoreView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59763, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_BORDER_HIT, new String[]{MainGTC2Dot.GTC_BORDER_HIT_TYPE, "0"});
                // A click hides the dot and records the click in the data center. The jump happens
                // only when the score shop allows it; otherwise the click is just logged.
                MainGTC2Fragment.this.mTvScoreDotView.setVisibility(View.GONE);
                MainGTC2DataCenter.getInstance().setRedDotClick(true);
                if (AppMatrixFacade.isScoreShopCanJump()) {
                    PageJumpHelper.pageJump(MainGTC2Fragment.this.getActivity(), indexScore.url);
                }
            }
        });
    }

    public void updateUserScoreAll(GTC2Outline.OlScoreInfo indexScore) {
        if (PatchProxy.proxy(new Object[]{indexScore}, this, changeQuickRedirect, false, 59726, new Class[]{GTC2Outline.OlScoreInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tablets show the score in this fragment's title bar; phones hand it to the list view
        // model's static update instead.
        if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
            updateUserScore(indexScore);
        } else {
            MainGTCListViewModel.updateScoreForPhone(indexScore);
        }
    }
}
