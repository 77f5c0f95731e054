/*
 * Hosts a two-page course pager, page 0 for unexpired courses and page 1 for expired ones, with
 * two text tabs above it and a sliding indicator. onCreateView inflates the layout, reads the
 * origin tag from the arguments, builds the views and subscribes to the event bus, and onDestroy
 * unsubscribes. The inner adapter creates or recovers the two MyCourseFragment pages and records
 * them in expiredFragment and unexpiredFragment, which refreshCourseList and onClick then use.
 * Most methods first ask PatchProxy whether a patch handles the call and, if so, return its result
 * without running their own body.
 */
package com.baidu.homework.activity.live.usercenter.mycourse;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.R;
import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.live.usercenter.mycourse.ui.LiveTabIndicator;
import com.baidu.homework.activity.live.usercenter.mycourse.view.MyCourseFragment;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.SecureViewPager;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.AppContext2;
import com.baidu.media.EventBus;
import com.baidu.media.Subscribe;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CourseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static hook passed to each PatchProxy.proxy call in this class; the returned isSupported
     * flag decides whether the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page fragments filled in by LiveMyCoursesPagerAdapter when it creates or reattaches a page;
     * they stay null until then, which refreshCourseList checks for.
     */
    MyCourseFragment expiredFragment;
    MyCourseFragment unexpiredFragment;
    protected SecureViewPager viewPager;
    TextView unexpiredTab;
    TextView expiredTab;
    LiveTabIndicator tabIndicator;
    private ViewGroup rootView;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Origin tag given to each page through MyCourseFragment.newInstance; keeps this default
     * unless the fragment arguments carry class_from.
     */
    String classFrom = "from_native_class";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3048, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        this.rootView = (ViewGroup) inflater.inflate(R.layout.fragment_live_my_course, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments exist, their class_from value replaces the default before the adapter
            // later hands it to the pages.
            classFrom = bundle.getString("class_from");
        }
        initView();
        // Subscribes once the views and adapter exist; the matching unregister is in onDestroy.
        EventBus.register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every resume; setOnClickListener replaces the previous listener, so repeated
        // calls do not stack handlers.
        registerTabClickListeners();
    }

    /**
     * Delivered on the main thread for event id 4 and answered by reloading the course list.
     */
    @Subscribe(eventId = 4, threadMode = ThreadMode.MAIN)
    public void onUpdateAnnounceTextEvent(AnnounceTextEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3050, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshCourseList();
    }

    void refreshCourseList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reloads only when a user is logged in and both pages have been created, and only the
        // unexpired page is asked to reload, with arguments false, -1, -1.
        if (AppContext2.getInstance().isLogin() && expiredFragment != null && unexpiredFragment != null) {
            unexpiredFragment.loadData(false, -1, -1);
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewPager = (SecureViewPager) rootView.findViewById(R.id.fragment_live_vp);
        unexpiredTab = (TextView) rootView.findViewById(R.id.tv_tab_unexpired);
        expiredTab = (TextView) rootView.findViewById(R.id.tv_tab_expired);
        unexpiredTab.setText(getString(R.string.live_un_course));
        expiredTab.setText(getString(R.string.live_has_course));

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        LiveMyCoursesPagerAdapter pagerAdapter = new LiveMyCoursesPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = (LiveTabIndicator) rootView.findViewById(R.id.tab_indicator);
        // The indicator is 15 dp wide, and the left margin is a quarter of the screen width left
        // after two indicators: if dpToPx(15) yields 45 px on a 1080 px wide screen, the margin is
        // (1080 - 90) / 4 = 247 px after integer division.
        final int indicatorWidth = ScreenDensityUtil.dpToPx(15.0F);
        int leftMargin = (ScreenDensityUtil.getScreenWidth() - 2 * indicatorWidth) / 4;
        tabIndicator.setLeftMargin(leftMargin);
        tabIndicator.setRightMargin(0);
        tabIndicator.setIndicatorWidth(indicatorWidth);
        // The pager opens on page 0, so the unexpired tab is styled as selected before any page
        // change arrives.
        updateTabStyle(true);
        tabIndicator.setup(viewPager, new ViewPager.SimpleOnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3058, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only two pages exist (getCount returns 2), so any other position leaves the
                // styles unchanged.
                if (position == 0) {
                    updateTabStyle(true);
                } else if (position == 1) {
                    updateTabStyle(false);
                }
            }
        });

        // Logs the unexpired-list show event once per view creation, since that tab is the one
        // shown first.
        StatisticsBase.onNlogStatEvent("LIVE_SHOW_MY_COURSE_UNEXPIRED");
    }

    private void updateTabStyle(boolean isUnexpiredCourseSelected) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUnexpiredCourseSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3053, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The selected tab gets #333333 and fake bold text, the other #666666 and regular weight;
        // both tabs are set on each call so no stale style remains.
        if (isUnexpiredCourseSelected) {
            unexpiredTab.setTextColor(Color.parseColor("#333333"));
            unexpiredTab.getPaint().setFakeBoldText(true);
            expiredTab.setTextColor(Color.parseColor("#666666"));
            expiredTab.getPaint().setFakeBoldText(false);
        } else {
            unexpiredTab.setTextColor(Color.parseColor("#666666"));
            unexpiredTab.getPaint().setFakeBoldText(false);
            expiredTab.setTextColor(Color.parseColor("#333333"));
            expiredTab.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Supplies exactly two pages and keeps its own position-to-fragment cache alongside the
     * FragmentManager.
     */
    public class LiveMyCoursesPagerAdapter extends FragmentPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private SparseArray<MyCourseFragment> fragmentCache = new SparseArray<>();

        LiveMyCoursesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3059, new Class[]{Integer.TYPE}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
            // A cached page is returned as is, so newInstance runs at most once per position for
            // this adapter.
            if (fragmentCache != null && fragmentCache.get(position) != null) {
                return fragmentCache.get(position);
            }
            // Position 0 builds the unexpired list (type 0); any other position builds the expired
            // list (type 1).
            if (position == 0) {
                //未过期课程
                unexpiredFragment = MyCourseFragment.newInstance(0, classFrom);
                fragmentCache.put(position, unexpiredFragment);
            } else {
                //已过期课程
                expiredFragment = MyCourseFragment.newInstance(1, classFrom);
                fragmentCache.put(position, expiredFragment);
            }
            return fragmentCache.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment the FragmentManager restored without calling
            // getItem; recording it here keeps the outer fields and the cache pointing at the
            // attached instance.
            MyCourseFragment fragment = (MyCourseFragment) super.instantiateItem(container, position);
            if (position == 0) {
                unexpiredFragment = fragment;
            } else {
                expiredFragment = fragment;
            }
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because the tab labels are the TextViews set in initView.
            return "";
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private void registerTabClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clicks anywhere on the tab containers, not only on the text, reach onClick.
        rootView.findViewById(R.id.ll_unexpired_course_tab).setOnClickListener(this);
        rootView.findViewById(R.id.ll_expired_course_tab).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.unregister(this);
        // Drops anything still queued on mainHandler so nothing from it runs after destruction.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3056, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // setCurrentItem triggers onPageSelected, which restyles the tabs; tapping the unexpired
        // tab also notifies the expired page, so expiredFragment must already have been set by the
        // adapter.
        if (id == R.id.ll_unexpired_course_tab) {
            viewPager.setCurrentItem(0);
            expiredFragment.onUnexpiredTabClicked();
        } else if (id == R.id.ll_expired_course_tab) {
            viewPager.setCurrentItem(1);
        }
    }


}
