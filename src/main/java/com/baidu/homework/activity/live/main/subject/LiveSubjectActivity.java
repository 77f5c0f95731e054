/*
 * Shows the live-course subject area by reading the user's grade, fetching the course category
 * catalogue and turning that grade's subjects into tabbed pages. A non-null network reply goes to
 * bindData, which finds the grade in the catalogue, fills LiveSubjectPagerAdapter and attaches it
 * to the pager and tab strip. A null reply or a network error switches to the no-network view
 * instead. A login event only sets needRefresh, and the next onResume re-reads the grade and
 * fetches again. The instance is on EventBus from onCreate until onDestroy.
 */
package com.baidu.homework.activity.live.main.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.media.EventBus;
import com.baidu.media.TaggedLogger;
import com.baidu.media.LoginEvent;
import com.baidu.media.Subscribe;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.main.index.PagerSlidingTabStrip;
import com.baidu.homework.activity.live.main.view.index.CustomFixViewPager;
import com.baidu.homework.activity.live.main.view.index.CustomViewPager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Hwgetskucatev1;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.title.CommonTitleBar;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;

/**
 *
 * 学科专区入口
 *
 */
public class LiveSubjectActivity extends LiveBaseActivity implements CustomViewPager.OnPageChangeListener,
        CommonTitleBar.TitleBarClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger logger = new TaggedLogger("LiveSubjectAct", true);
    private CommonTitleBar titleBar;
    private PagerSlidingTabStrip tabStrip;
    private CustomFixViewPager viewPager;
    private LiveSubjectPagerAdapter pagerAdapter;
    private int gradeId;
    private SwitchListViewUtil switchViewUtil;
    /**
     * Set by loginStatusChanged and cleared by the next onResume, so the reload runs once, when
     * the screen is shown again, not at the moment the event arrives.
     */
    private boolean needRefresh;

    /**
     * Every method here first offers the call to PatchProxy; when the returned result is
     * isSupported, that result is used and the body is skipped. Otherwise this builds a plain
     * explicit intent for this screen.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2284, new Class[]{Context.class}, Intent.class);
        return proxy1.isSupported ? (Intent) proxy1.result : new Intent(context, LiveSubjectActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2285, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.live_subject_activity_layout, true, null);
            // Registered here and unregistered in onDestroy, so login events reach
            // loginStatusChanged only while this activity exists.
            EventBus.register(this);
            titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
            titleBar.setTitleBarClickListener(this);
            TextView titleTextView = titleBar.getTitleTextView();
            if (titleTextView != null) {
                titleTextView.setText("直播课推荐");
            }
            // Order matters: bindData uses gradeId from initData, and the network callbacks
            // started by loadData use switchViewUtil, pagerAdapter and tabStrip, which initView
            // creates.
            initData();
            initView();
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2291, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            EventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginEvent event) {
        // Only records the change; the grade re-read and the new request wait for onResume.
        needRefresh = true;
    }

    /**
     * The tab strip forwards page events to this activity, but none of the three page callbacks
     * acts on them.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onTitleBarClick(View view, int i) {
        // Only click code 81 leads to onBackPressed; every other code from the title bar is
        // ignored.
        if (!PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 2292, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported && i == 81) {
            onBackPressed();
        }
    }

    private void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2286, new Class[0], Void.TYPE).isSupported) {
            // Read at creation and again before the reload that follows a login change.
            gradeId = ServiceProvider.get(GradeService.class).getGradeId();
        }
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2287, new Class[0], Void.TYPE).isSupported) {
            tabStrip = findViewById(R.id.tab_strip);
            viewPager = findViewById(R.id.view_pager);
            tabStrip.setOnPageChangeListener(this);
            pagerAdapter = new LiveSubjectPagerAdapter(this.getSupportFragmentManager());
            // The callback handed to SwitchListViewUtil reruns loadData, so the state views it
            // manages can start a fresh request.
            switchViewUtil = new SwitchListViewUtil(this, R.id.view_holder, view -> {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2293, new Class[]{View.class}, Void.TYPE).isSupported) {
                    loadData();
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2288, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Re-reading the grade before loading means the new catalogue is bound against the
            // grade after the login change. The flag is cleared only after both calls.
            if (needRefresh) {
                initData();
                loadData();
                needRefresh = false;
            }
        }
    }

    private void loadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2289, new Class[0], Void.TYPE).isSupported) {
            // Each call posts a new catalogue request and rebinds everything on success, so
            // repeated calls replace the pager content rather than adding to it.
            Net.post(this, Hwgetskucatev1.Input.buildInput(), new Net.SuccessListener<Hwgetskucatev1>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(Hwgetskucatev1 hwgetskucatev1) {
                    if (!PatchProxy.proxy(new Object[]{hwgetskucatev1}, this, changeQuickRedirect, false, 2295, new Class[]{Hwgetskucatev1.class}, Void.TYPE).isSupported) {
                        // A null reply is treated the same as a network failure and shows the
                        // no-network view, leaving the earlier pages bound.
                        if (hwgetskucatev1 != null) {
                            bindData(hwgetskucatev1);
                            switchViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
                        } else {
                            switchViewUtil.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
                        }
                    }
                }

                @Override
                public void onResponse(Hwgetskucatev1 response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2296, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onSuccess(response);
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2297, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // Any network error shows the no-network view.
                        switchViewUtil.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
                    }
                }
            });
        }
    }

    /** The grade of this id in the catalogue (first match over all school stages), or null. */
    private static Hwgetskucatev1.CateList.XuebuListItem.GradeListItem findGradeItem(int gradeId, Hwgetskucatev1.CateList cateList) {
        // Null lists and null entries are skipped, not treated as errors. With stages [{grades 1,
        // 2}, {grades 3}] and gradeId 3, the first stage yields nothing and the second returns its
        // grade 3. An absent id gives null.
        if (cateList == null || cateList.xuebuList == null) {
            return null;
        }
        for (Hwgetskucatev1.CateList.XuebuListItem xuebu : cateList.xuebuList) {
            if (xuebu == null || xuebu.gradeList == null) {
                continue;
            }
            for (Hwgetskucatev1.CateList.XuebuListItem.GradeListItem grade : xuebu.gradeList) {
                if (grade != null && grade.gradeId == gradeId) {
                    return grade;
                }
            }
        }
        return null;
    }

    private void bindData(Hwgetskucatev1 data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2290, new Class[]{Hwgetskucatev1.class}, Void.TYPE).isSupported) {
            if (data != null) {
                Hwgetskucatev1.CateList.XuebuListItem.GradeListItem gradeListItem = findGradeItem(gradeId, data.cateList);
                // A null grade item leaves the adapter with no subjects, so the pager has zero
                // pages.
                pagerAdapter.setGrade(gradeId, gradeListItem);
                // The adapter is attached again on every bind, after setGrade, so the pager and
                // tab strip read the new subject list.
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOffscreenPageLimit(0);
                tabStrip.setViewPager(viewPager);
                // The tab strip is hidden when the user's grade is not in the catalogue, since
                // there are no tabs to show.
                tabStrip.setVisibility(gradeListItem == null ? View.GONE : View.VISIBLE);
            }
        }
    }
}
