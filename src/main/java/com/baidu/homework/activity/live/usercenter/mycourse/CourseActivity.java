/*
 * Hosts the course page: a title bar with a credits badge on the left, timetable and
 * download-cache icons on the right, and a MainGTC2Fragment filling the body. onCreate reads where
 * the page was opened from, builds the bar, may show a one-time guide, adds the fragment, starts
 * login if needed and registers with the event bus. The bar entries start hidden. Event-bus
 * subscriptions that carry their target URLs or tab items show or hide them later. Login state is
 * checked again on resume and on the login result, and finish() may open the index page first.
 */
package com.baidu.homework.activity.live.usercenter.mycourse;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.media.LiveInitializer;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.EventBus;
import com.baidu.media.RoundedBitmapTransform;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.EventSubscribe;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.main.SelectTabModel;
import com.baidu.homework.activity.live.preference.LiveBaseWorkPreference;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.selecttab.SelectTabCourseModel;
import com.syronix.dialogs.MDialog;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;
import com.dradenor.yike.home.gtc2.compatible.MainGTCDataCenterHelper;
import com.dradenor.yike.home.gtc2.widget.fragment.MainGTC2Fragment;

/**
 * 我的课程页面容器
 */
public class CourseActivity extends LiveBaseActivity {

    private TextView timeTableView;
    private TextView liveIndexView;
    private View scoreView;
    private String liveIndexUrl;
    private String scoreUrl;

    /**
     * Entry-source tag used for statistics and for deciding whether the guide dialog shows. After
     * onCreate it is never null or empty; it defaults to from_native_class.
     */
    public String classFrom = "from_native_class";

    private void initLiveModule() {
        LiveInitializer.init();
    }

    /**
     * Both factories build the same explicit intent, with the source in the class_from extra that
     * onCreate reads.
     */
    public static Intent createFromIntent(Context context, String classFrom) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("class_from", classFrom);
        return intent;
    }

    public static Intent createIntent(Context context, String classFrom) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("class_from", classFrom);
        return intent;
    }

    /**
     * Builds the title-bar entries: a credits badge tagged 学分, which setScore matches against,
     * then two 24dp icons with an 8dp left margin, hidden until events supply their URLs.
     */
    private void initBadgeViews() {
        LinearLayout leftContainer = (LinearLayout) findViewWithId(R.id.llayout_title_bar_left);
        LinearLayout rightContainer = (LinearLayout) findViewWithId(R.id.llayout_title_bar_right);
        if (rightContainer != null) {
            scoreView = View.inflate(this, R.layout.item_livesdk_selecttab_badge, null);
            scoreView.setTag("学分");
            leftContainer.addView(scoreView);

            timeTableView = new TextView(this);
            timeTableView.setBackgroundResource(R.drawable.livesdk_timetable);
            rightContainer.addView(timeTableView);

            // The cast works because addView without params gives the child the parent's default
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams coreParams = (LinearLayout.LayoutParams) timeTableView.getLayoutParams();
            coreParams.width = ScreenDensityUtil.dpToPx(24.0f);
            coreParams.height = ScreenDensityUtil.dpToPx(24.0f);
            coreParams.leftMargin = ScreenDensityUtil.dpToPx(8.0f);
            timeTableView.setLayoutParams(coreParams);
            timeTableView.setVisibility(View.GONE);

            liveIndexView = new TextView(this);
            liveIndexView.setBackgroundResource(R.drawable.livesdk_live_index_selector);
            rightContainer.addView(liveIndexView);

            coreParams = (LinearLayout.LayoutParams) liveIndexView.getLayoutParams();
            coreParams.width = ScreenDensityUtil.dpToPx(24.0f);
            coreParams.height = ScreenDensityUtil.dpToPx(24.0f);
            coreParams.leftMargin = ScreenDensityUtil.dpToPx(8.0f);
            liveIndexView.setLayoutParams(coreParams);
            liveIndexView.setVisibility(View.GONE);
        }
        // Tapping anywhere on the title bar closes the page through the overridden finish().
        View titleBar = findViewWithId(R.id.ll_title_bar_container);
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        setSwapBackEnabled(true);
        Intent intent = getIntent();
        if (null != intent){
            // The extra is read first. A VIEW intent with data then overrides it with the URL's
            // class_from parameter, read by getQueryParameterString with from_native_class as the
            // default.
            classFrom = intent.getStringExtra("class_from");

            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)
                    && intent.getData() != null) {
                classFrom = getQueryParameterString("class_from", "from_native_class");
                StatisticsBase.onNlogStatEvent("APP_URL_PUSH_CLICK", "from", classFrom, "device", Build.MODEL);
            }

            // Notification opens are logged under the same push-click event as URL opens.
            if("lcs_notification".equals(classFrom)){
                StatisticsBase.onNlogStatEvent("APP_URL_PUSH_CLICK", "from", classFrom, "device", Build.MODEL);
            }
        }

        // Covers a missing extra or URL parameter, so showMyCourseGuide below never calls equals
        // on null.
        if (classFrom == null || TextUtils.isEmpty(classFrom)) {
            classFrom = "from_native_class";
        }
        setTitleVisible(false);
        TextView tvTitle = (TextView)findViewWithId(R.id.txt_title_bar_title);
        tvTitle.setText("上课");

        initBadgeViews();

        showMyCourseGuide();

        MainGTC2Fragment courseFragment = new MainGTC2Fragment();
        Fragment targetFragment = courseFragment;
        StatisticsBase.onNlogStatEvent(LiveStatEvents.lessonPageH5Stats.value,
            "page_calss", "1",
            "pageType", "sk");
        Bundle args = new Bundle();
        args.putInt("come_from_type", 2);
            log.e("courseFragment: "+ targetFragment.getClass().getSimpleName());
        targetFragment.setArguments(args);
        // commitAllowingStateLoss lets the fragment be added even if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frm_course, targetFragment).commitAllowingStateLoss();

        // Login is started with request code 1100; onActivityResult closes the page if the user
        // comes back still logged out.
        if(!LiveCommonHelper.getInstance().isLogin2()){
            LiveCommonHelper.getInstance().loginWithActivity(this, 1100);
        }

        StatisticsBase.onNlogStatEvent("LIVE_SHOW_MY_COURSE_LIST", "classFrom", classFrom);
        EventBus.register(this);
        initLiveModule();
        StatisticsBase.onNlogStatEvent("YK_N325_35_1", "pos", "CourseActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the page closes whenever it returns to the foreground
        // without a login.
        if(!LiveCommonHelper.getInstance().isLogin2()){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering events to this destroyed
        // activity.
        EventBus.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1100:
                if(!LiveCommonHelper.getInstance().isLogin2()){
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void showMyCourseGuide(){

        // The guide is only for pages opened from from_index_main_list.
        if (!classFrom.equals("from_index_main_list")) return;

        if (!LivePreferenceUtils.getBoolean(LiveBaseWorkPreference.KEY_LIVE_MY_COURSE_GUIDE)) {

            new MDialog.Builder(CourseActivity.this)
                    .title("提示")
                    .content("你可以去“我-我的直播课”管理自己的购课订单和回放缓存哦")
                    .positiveText("知道啦")
                    .cancelable(false)
                    .show();

            // Set right after the dialog is shown, so the guide appears at most once per stored
            // preference.
            LivePreferenceUtils.putBoolean(LiveBaseWorkPreference.KEY_LIVE_MY_COURSE_GUIDE, true);
        }
    }

    @Override
    public void finish() {
        // When the index page has not been created, it is started with intent_type 1 before this
        // page closes. An exception while building or starting that intent is only printed, and
        // the page still closes.
        if (!ServiceProvider.get(IndexService.class).isIndexCreated()) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_type", 1);
            try {
                Intent intent = ServiceProvider.get(IntentService.class).createIntent(IntentEnum.INDEX_ACTIVITY, bundle);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Zero resources turn off the transition animation for the index launch.
            overridePendingTransition(0, 0);
        }
        super.finish();
    }

    /**
     * 设置超级课表
     */
    @EventSubscribe(eventId = 48, threadMode = ThreadMode.MAIN)
    public void goToTimeTablePage(AnnounceTextEvent event) {
        // Event 48 carries the timetable URL; data that is not a String leaves the icon unchanged.
        if (!(event.getData() instanceof String)) return;
        final String timeTableUrl = (String)event.getData();

        // A non-empty URL shows the icon and makes it open that URL, logging from as 3 or 1
        // depending on isYkEnabled. An empty one hides the icon again.
        if (!TextUtil.isEmpty(timeTableUrl)) {
            timeTableView.setVisibility(View.VISIBLE);
            timeTableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsBase.onNlogStatEvent("YK_N138_8_2", "from", LiveCommonHelper.isYkEnabled() ? "3" : "1");
                    PageJumpHelper.pageJump(CourseActivity.this,timeTableUrl);
                }
            });
        } else {
            timeTableView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置下载缓存入口
     */
    @EventSubscribe(eventId = 52, threadMode = ThreadMode.MAIN)
    public void setLiveIndexDownloadCacheUrl(AnnounceTextEvent event) {
        if (!(event.getData() instanceof String)) return;
        final String liveIndexUrl = (String)event.getData();

        if (!TextUtil.isEmpty(liveIndexUrl)) {
            // Stored in the field that the click listener reads, so a tap always opens the URL
            // from the latest event 52.
            this.liveIndexUrl = liveIndexUrl;
            liveIndexView.setVisibility(View.VISIBLE);
            liveIndexView.setOnClickListener(view -> {
                PageJumpHelper.pageJump(CourseActivity.this,CourseActivity.this.liveIndexUrl);
            });
        } else {
            liveIndexView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置学分入口
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void setScore(SelectTabCourseModel.CourseTabItem tabItem) {
        // Only the tab item whose title equals the badge tag is handled. If initBadgeViews created
        // no badge, every item is ignored.
        if (scoreView != null && tabItem.title.equals(scoreView.getTag())) {
            // A selected item shows the badge with its tip text and its badge image, which is cut
            // to 4dp rounded corners and falls back to the local badge drawable. An unselected
            // item hides the badge.
            if (tabItem.selected) {
                scoreView.setVisibility(View.VISIBLE);
                RoundedBitmapTransform corner = new RoundedBitmapTransform(ScreenDensityUtil.dpToPx(4.0f));
                RecyclingImageView imageView = (RecyclingImageView) findViewById(R.id.iv_select_tab_badge_icon);
                imageView.bind(tabItem.badge, R.drawable.course_score_badge, R.drawable.course_score_badge, corner);
                ((TextView)scoreView.findViewById(R.id.tv_select_tab_badge_text)).setText(tabItem.tip);

                scoreUrl = tabItem.subtitle;

                scoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the subtitle captured from this event, so each listener opens the
                        // URL of the item it was built from.
                        PageJumpHelper.pageJump(CourseActivity.this, tabItem.subtitle);
                        if (LiveCommonHelper.getInstance().getUserInfo() != null) {
                            StatisticsBase.onNlogStatEvent("YK_N138_7_2", "gradeId"
                                    ,""+LiveCommonHelper.getInstance().getUserInfo().gradeId
                                    ,"from", "2");
                        }

                        // While SCORESHOP_CLICKED is unset, a click by a user with info and a
                        // non-empty subtitle marks the red dot clicked and posts
                        // BoolHolder(false), which setScoreShopRedDotVisible below is subscribed
                        // to.
                        if (!LivePreferenceUtils.getBoolean(LiveCommonPreference.SCORESHOP_CLICKED)){
                            if (LiveCommonHelper.getInstance().getUserInfo() != null) {
                                if (!TextUtils.isEmpty(tabItem.subtitle)) {
                                    MainGTCDataCenterHelper.setRedDotClick(true);
                                    EventBus.post(new SelectTabModel.BoolHolder(false));
                                }
                            }
                        }

                    }
                });
            } else {
                scoreView.setVisibility(View.GONE);
            }
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void setScoreShopRedDotVisible(SelectTabModel.BoolHolder holder) {
    }
}
