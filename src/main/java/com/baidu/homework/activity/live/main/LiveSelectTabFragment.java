/*
 * Builds the header and tab host of a live home screen. The header has a left container (back
 * button, grade selector or score entry), a middle title and a right row of sub-tab icons, all
 * built from the first entry of the tab list a subclass supplies. The chosen tab's child fragment
 * is added into a shared container. onCreateView inflates the layout once and runs initView, which
 * reads the arguments to pick normal tab mode or a full-web-view mode; later calls such as
 * initTabs and switchTab then work on the views it found. While the fragment is resumed and shown,
 * event-bus subscribers update icons, counts, red points and stored URLs through tabPointViews,
 * keyed by sub-tab label. TabClickListener routes each click by the clicked view's tag to those
 * URLs or to other pages.
 */
package com.baidu.homework.activity.live.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.AppContext2;
import com.baidu.media.AppMatrixFacade;
import com.baidu.media.BubbleTipController;
import com.baidu.media.EventBus;
import com.baidu.media.EventSubscriber;
import com.baidu.media.GsonHolder;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.LogConfig2;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.RapidRepeatGuard;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.SessionFlags;
import com.baidu.media.ShopCartLauncher;
import com.baidu.media.StatParamUtils;
import com.baidu.media.StatisticsHelper;
import com.baidu.media.StorageUtils;
import com.baidu.media.TaggedLogger;
import com.baidu.media.TextItem;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.live.main.index.LiveContainerFragment;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.GTC2Outline;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.TextViewWithPoint;
import com.baidu.homework.selecttab.SelectTabCourseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mvp.IOfflineCourseRouteService;
import com.syronix.arc.gate.Arc;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.privacyconfig.PrivacySettingService;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.yike.home.gtc2.MainGTC2Dot;
import com.dradenor.yike.home.gtc2.compatible.MainGTCDataCenterHelper;
import com.dradenor.yike.home.gtc2.util.GTCLog;
import com.dradenor.yike.home.gtc2.widget.fragment.MainGTC2Fragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must supply the tab list through createTabList. They may swap the layout through
 * getMainLayoutId and force full-web-view mode off through shouldHideFullWebView.
 */
public abstract class LiveSelectTabFragment extends BaseFragment {

    /**
     * Hook read by the PatchProxy.proxy check at the top of most methods. When that check reports
     * a call as supported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger liveLogger = LogConfig2.homeMain;
    /**
     * Inflated once and kept, so later onCreateView calls return the same view tree instead of
     * rebuilding the header.
     */
    public View rootView;
    public int gradeId;
    /**
     * The three header containers stay null until initView looks them up, so header-building
     * methods must run after onCreateView.
     */
    protected LinearLayout titleLayout;
    protected ViewGroup leftLayout;
    protected LinearLayout rightLayout;
    /**
     * In normal mode this comes from createTabList; in full-web-view mode it is the model's no-tab
     * list. Index 0 is the entry every header-building and switching method reads.
     */
    protected List<SelectTabModel.TabInfo> tabs;
    /**
     * The tab that the grade click and showGradeDialogIfNeeded act on. Both null-check it before
     * use.
     */
    protected SelectTabModel.TabInfo currentTab = null;
    protected TextView gradeText;
    protected TextView gradeHintText;
    protected View gradeView;
    protected FragmentManager childFragmentManager;
    protected TabClickListener clickListener;
    /**
     * Resolved in readArguments from arguments, then preferences, then the shouldHideFullWebView
     * override. It can be changed again by setFullWebViewMode.
     */
    protected boolean showByFullWebView = false;
    protected String pageUrlFullWebView = "";
    public String cartUrl = "";
    /**
     * Maps a sub-tab label to its icon view. initRightLayout fills it, and the event handlers look
     * views up here by label; a label not present is silently ignored.
     */
    protected Map<String, TextViewWithPoint> tabPointViews;
    protected boolean viewInitialized = false;
    protected String searchUrl;
    private String scoreShopUrl;
    protected String scoreShopRuleUrl;
    protected boolean newLiveHome;
    TextViewWithPoint newPointView;
    View scoreView;
    TextViewWithPoint scoreShopPoint;
    /**
     * Created lazily in canShowBubble, so it stays null until a bubble check has run at least
     * once.
     */
    BubbleTipController bubbleHelper;
    FrameLayout contentContainer;
    private RelativeLayout bottomBar;
    private String scoreTipText;

    private String teacherSayUrl;
    private String timeTableUrl;
    private String downloadUrl;
    /**
     * A value of -1 means no pending spread status. switchTab hands any pending value to the
     * class-page fragment and then resets it to -1.
     */
    private int pendingSpreadStatus = -1;
    /**
     * Last score item matched by setScore. It is kept so initLeftLayout can reapply it after
     * rebuilding the left container.
     */
    private SelectTabCourseModel.CourseTabItem courseScore;
    private GoodsGetskucate.BubbleInfo bubbleInfo;

    private boolean timeTableVisible = false;
    /**
     * Set from the "click_from_home_activity" argument. When true, initLeftLayout adds a back
     * button, and switchTab passes the flag on to the child fragment.
     */
    private boolean load;

    public boolean viewCreated = false;
    /**
     * Becomes true the first time setTabBarVisible actually applies a visibility. After that,
     * setFullWebViewMode no longer forces the bar visible.
     */
    private boolean tabBarVisibilitySet = false;

    private boolean get = true;

    /**
     * Resolves the full-web-view settings in a fixed order: first the arguments, then stored
     * preferences if no URL came in, then a rule that a flag without a URL is turned off, then the
     * subclass override. Example: arguments carry the flag true but no URL, and preferences hold
     * no URL either; the flag ends up false.
     */
    public void readArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keys are checked first so a missing key leaves the field's current value untouched
            // rather than resetting it.
            if (bundle.containsKey("click_from_home_activity")) {
                load = bundle.getBoolean("click_from_home_activity", false);
            }

            if (bundle.containsKey("new_live_home")) {
                newLiveHome = bundle.getBoolean("new_live_home", false);
            }
            showByFullWebView = bundle.getBoolean("show_by_full_webview", showByFullWebView);
            pageUrlFullWebView = bundle.getString("page_url_full_webview", pageUrlFullWebView);
        }
        // Preferences replace both the flag and the URL, so a flag passed in the arguments is
        // dropped whenever the arguments carried no URL.
        if (TextUtils.isEmpty(pageUrlFullWebView)) {
            showByFullWebView = LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_HOME_SHOW_BY_FULL_WEB_VIEW);
            pageUrlFullWebView = LivePreferenceUtils.getString(LiveCommonPreference.KEY_PAGE_URL_FULL_WEB_VIEW);
        }
        if (TextUtils.isEmpty(pageUrlFullWebView)) {
            showByFullWebView = false;
        }
        // Runs last, so a subclass returning true wins over both the arguments and the
        // preferences.
        if (shouldHideFullWebView()) {
            showByFullWebView = false;
            pageUrlFullWebView = "";
        }
    }

    /**
     * 是否需要隐藏首页的全量Web
     */
    public boolean shouldHideFullWebView() {
        return false;
    }

    /**
     * Does nothing in full-web-view mode. Otherwise data must be non-empty, because every step
     * reads entry 0.
     */
    public void initTabs(List<SelectTabModel.TabInfo> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1698, new Class[]{List.class}, Void.TYPE).isSupported || showByFullWebView) {
            return;
        }
        initLeftLayout(data.get(0).title);
        initTitle(data);
        // Must run before the two calls after it, which look up the sub-tab views it creates and
        // registers in tabPointViews.
        initRightLayout(data.get(0).subItems);
        updateSearchEntry(data.get(0).title);
        findScoreShopPoint(data.get(0).title);
    }

    /**
     * A null URL is stored as "" so later emptiness checks and the cart click see one form. The
     * cart icon is shown only when a URL is present.
     */
    public void setCartUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1706, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        cartUrl = TextUtils.isEmpty(url) ? "" : url;
        if (TextUtils.isEmpty(url)) {
            setCartVisibility(View.GONE);
        } else {
            setCartVisibility(View.VISIBLE);
        }
    }

    public void setSearchUrl2(String url) {
        searchUrl = url;
    }

    /**
     * Finds the cart icon by its label tag. It is a no-op before initView has found rightLayout,
     * or when no cart sub-tab was created.
     */
    private void setCartVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 1709, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || rightLayout == null) {
            return;
        }
        TextViewWithPoint cart = (TextViewWithPoint) rightLayout.findViewWithTag("购物车");
        if (cart != null) {
            cart.setVisibility(visibility);
        }
    }

    /**
     * Caches the score-shop icon only for the "上课" tab, and only on the first call. title and
     * tabPointViews must be non-null, so this must run after initView.
     */
    public void findScoreShopPoint(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1703, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (title.equals("上课") && scoreShopPoint == null) {
            scoreShopPoint = tabPointViews.get("学分商城");
        }

    }

    /**
     * Replaces the middle container's content with one title TextView for the first tab. It stores
     * that view on the tab entry so other code can reach it later.
     */
    public void initTitle(List<SelectTabModel.TabInfo> tabs) {
        if (PatchProxy.proxy(new Object[]{tabs}, this, changeQuickRedirect, false, 1699, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabs == null) {
            return;
        }
        titleLayout.removeAllViews();
        SelectTabModel.TabInfo tabInfo = tabs.get(0);
        TextView textView = new TextView(getContext());
        textView.setText(tabs.get(0).title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fs_16));
        textView.setTextColor(getResources().getColor(R.color.tc_1));
        tabInfo.titleView = textView;
        titleLayout.addView(textView);
    }

    /**
     * Skipped unless the fragment is added and the grade view exists. An empty name, or a name
     * equal to the placeholder resource, shows the placeholder text instead of a grade.
     */
    public void setGradeText(@Nullable String gradeName) {
        if (!PatchProxy.proxy(new Object[]{gradeName}, this, changeQuickRedirect, false, 1720, new Class[]{String.class}, Void.TYPE).isSupported && isAdded() && gradeHintText != null) {
            gradeHintText.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(gradeName) && !getResources().getText(R.string.set_grade_text).equals(gradeName)) {
                gradeHintText.setText(gradeName);
                gradeHintText.setTextColor(getResources().getColor(R.color.tc_1));
            } else {
                gradeHintText.setText(getResources().getText(R.string.set_grade_text));
                if (AppContext2.isYkEnabled()) {
                    gradeHintText.setTextColor(getResources().getColor(R.color.tc_3));
                } else {
                    gradeHintText.setTextColor(getResources().getColor(R.color.tc_3));
                }
            }
        }
    }

    public void hideGradeText() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1719, new Class[0], Void.TYPE).isSupported && isAdded() && gradeHintText != null) {
            gradeHintText.setVisibility(View.GONE);
        }
    }

    /**
     * Applies only to the "选课" tab: the cart icon is hidden and the search icon shown. rightLayout
     * must already be set, or the lookup throws.
     */
    public void updateSearchEntry(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1713, new Class[]{String.class}, Void.TYPE).isSupported && title.equals("选课")) {
            TextViewWithPoint cart = (TextViewWithPoint) rightLayout.findViewWithTag("购物车");
            if (cart != null) {
                cart.setVisibility(View.GONE);
            }
            TextViewWithPoint search = (TextViewWithPoint) rightLayout.findViewWithTag("搜索");
            if (search != null) {
                search.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears the left container, then adds a back button first when load is set. It then adds
     * either the grade selector (for "选课") or the score entry (for any other title). Both views
     * are inflated once and reused, with their tag and click listener set again each time.
     */
    public void initLeftLayout(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1700, new Class[]{String.class}, Void.TYPE).isSupported) {
            Arc.writeLogWithType("hall", Log.VERBOSE, "HomeMain_LiveSelectTabFragment", "initLeftLayout", "", "", "");
            leftLayout.removeAllViews();
            if (load) {
                addBackButton();
            }
            if (title.equals("选课")) {
                if (gradeView == null) {
                    gradeView = View.inflate(getActivity(), R.layout.new_yk_grade_select_navi_bar, null);
                    gradeText = gradeView.findViewById(R.id.grade_text);
                    gradeHintText = gradeView.findViewById(R.id.grade_hint_text);
                    gradeView.setTag("年级");
                }
                gradeView.setOnClickListener(clickListener);
                gradeView.setTag("年级");
                leftLayout.addView(gradeView);
            } else {
                if (scoreView == null) {
                    scoreView = View.inflate(getActivity(), R.layout.live_score_shop_entry, null);
                    // The red point shows only when the data center reports no red dot, the user
                    // is logged in and scoreTipText passes isValidUrl. All three must hold.
                    scoreView.findViewById(R.id.red_point_image)
                            .setVisibility(!MainGTCDataCenterHelper.isCanShowRedDot() && AppContext2.getInstance().isLogin()
                    && isValidUrl(scoreTipText) ? View.VISIBLE : View.GONE);
                    scoreView.setTag("学分");
                }
                scoreView.setTag("学分");
                scoreView.setOnClickListener(clickListener);
                // The score entry starts hidden; setScore shows it only for a matching item whose
                // selected flag is true.
                scoreView.setVisibility(View.GONE);
                leftLayout.addView(scoreView);
                // Reapplies the cached score, so a rebuilt left container keeps its last
                // visibility and tip.
                if (courseScore != null) {
                    setScore(courseScore);
                }
            }

        }

    }

    private boolean isValidUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1702, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtil.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("zyb://"));
    }

    /**
     * Ignored in full-web-view mode. Otherwise the info is stored for the grade click and the
     * bubble is shown at once, but only if the fragment is not hidden and the helper agrees.
     */
    public void setBubbleInfo(GoodsGetskucate.BubbleInfo bubbleInfo) {
        if (!PatchProxy.proxy(new Object[]{bubbleInfo}, this, changeQuickRedirect, false, 1718, new Class[]{GoodsGetskucate.BubbleInfo.class}, Void.TYPE).isSupported) {
            if (!showByFullWebView) {

                this.bubbleInfo = bubbleInfo;
                if (!isHidden() && canShowBubble()) {
                    bubbleHelper.showBubble(leftLayout, this.bubbleInfo.bubbleContent);
                }
            }

        }
    }

    /**
     * Creates the helper on first use, so the shouldShowBubble decision always has an instance to
     * ask.
     */
    private boolean canShowBubble() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1717, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            if (bubbleHelper == null) {
                bubbleHelper = new BubbleTipController(getActivity());
            }
            return bubbleHelper.shouldShowBubble(bubbleInfo);
        }

    }

    /**
     * The button's tag routes its click to the branch of TabClickListener that finishes the
     * activity.
     */
    private void addBackButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageButton backBtn = (ImageButton) LayoutInflater.from(getContext()).inflate(R.layout.search_back_button, null);
        backBtn.setTag("返回键");
        backBtn.setOnClickListener(clickListener);
        leftLayout.addView(backBtn);
    }

    /**
     * A null list returns before clearing, so the old icons stay. Otherwise each item gets a view
     * (reused if it already has one) with an 8 dp left margin, and is registered by label. With
     * duplicate labels the later view replaces the earlier one in tabPointViews. Labels ending in
     * "课程表" or "下载" have their image shown at once.
     */
    public void initRightLayout(List<SelectTabModel.SubTabItem> subTabs) {
        if (!PatchProxy.proxy(new Object[]{subTabs}, this, changeQuickRedirect, false, 1714, new Class[]{List.class}, Void.TYPE).isSupported) {
            Arc.writeLogWithType("hall", Log.VERBOSE, "HomeMain_LiveSelectTabFragment", "initRightLayout", "", "", "");
            if (subTabs == null) {
                return;
            }
            rightLayout.removeAllViews();
            for (int i = 0; i < subTabs.size(); i++) {
                SelectTabModel.SubTabItem subTabItem = subTabs.get(i);
                TextViewWithPoint tabView = createTabView(subTabs.get(i));
                subTabItem.pointView = tabView;
                tabView.setOnClickListener(clickListener);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = ScreenDensityUtil.dpToPx(8.0F);
                tabPointViews.put(subTabItem.label, subTabItem.pointView);
                rightLayout.addView(tabView, lp);
                if (subTabItem.label.endsWith("课程表")) {
                    tabView.getImageView().setVisibility(View.VISIBLE);
                } else if (subTabItem.label.endsWith("下载")) {
                    Arc.writeLogWithType("hall", Log.VERBOSE, "HomeMain_LiveSelectTabFragment", "展示下载icon", "", "", "");
                    tabView.getImageView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns the item's existing view if it has one, so repeated header builds do not create
     * duplicates. A new view gets the item's icon and uses the label as its tag; click routing and
     * tag lookups both rely on that tag.
     */
    public TextViewWithPoint createTabView(SelectTabModel.SubTabItem subTabItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subTabItem}, this, changeQuickRedirect, false, 1715, new Class[]{SelectTabModel.SubTabItem.class}, TextViewWithPoint.class);
        if (result.isSupported) {
            return (TextViewWithPoint) result.result;
        } else {
            TextViewWithPoint tabView = subTabItem.pointView;

            if (tabView == null) {
                tabView = new TextViewWithPoint(getActivity());
                tabView.getImageView().setBackgroundResource(subTabItem.iconRes);
                tabView.setTag(subTabItem.label);
                tabView.setPadding(0, 0, 0, 0);
            }
            return tabView;
        }

    }

    /**
     * Has effect only after the grade selector has been inflated; gradeId is stored only in that
     * case too. When the privacy setting says no grade is set, the placeholder is shown even if a
     * grade name is given.
     */
    public void setGrade(String grade, int gradeId) {
        if (PatchProxy.proxy(new Object[]{grade, gradeId}, this, changeQuickRedirect, false, 1716, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (gradeText != null) {
            if (ServiceProvider.get(PrivacySettingService.class).isSetNotGrade()) {
                gradeText.setText("设置年级");
            } else {
                gradeText.setText(TextUtils.isEmpty(grade) ? "设置年级" : grade);
            }
            this.gradeId = gradeId;
        }
    }

    /**
     * Makes two independent checks. The first posts event 22 when the current tab is the first tab
     * and both are titled "选课". The second applies only to logged-out users on a
     * LiveContainerFragment.
     */
    public void showGradeDialogIfNeeded() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1710, new Class[0], Void.TYPE).isSupported) {
            if (currentTab != null && currentTab.title != null && tabs != null && tabs.get(0) != null && "选课".equals(tabs.get(0).title) && tabs.get(0).title.equals(currentTab.title)) {
                EventBus.post(22);
            }

            if (currentTab != null && currentTab.title != null && "选课".equals(currentTab.title) && (currentTab.fragment instanceof LiveContainerFragment) && !ServiceProvider.get(UserService.class).isLogin()) {
                // && binds tighter than ||, so this reads as gradeId > 0 and ((placeholder shown
                // and grade not marked unset) or gradeId differs from the grade service). Example:
                // a stored gradeId of 3 with a service grade of 5 triggers the update whatever the
                // text shows.
                if (gradeId > 0 && ("设置年级".equals(gradeText.getText()) &&  !ServiceProvider.get(PrivacySettingService.class).isSetNotGrade()|| gradeId != ServiceProvider.get(GradeService.class).getGradeId())) {
                    if (((LiveContainerFragment) currentTab.fragment).skuCateData != null && !AppContext2.isYkEnabled()) {
                        ((LiveContainerFragment) currentTab.fragment).updateGradeInfo(ServiceProvider.get(GradeService.class).getGradeId(), ServiceProvider.get(GradeService.class).getGradeName());
                    }
                }
            }
        }

    }

    /**
     * For "选课", the tab's existing fragment is added once, with the current mode flags as its
     * arguments. For "上课", the first switch creates the class-page fragment, and later switches
     * only forward a pending spread status. pageViewStat is not read.
     */
    public void switchTab(SelectTabModel.TabInfo tabInfo, boolean pageViewStat) {
        if (PatchProxy.proxy(new Object[]{tabInfo, new Byte(pageViewStat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1712, new Class[]{SelectTabModel.TabInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tabInfo.title.equals("选课")) {
            if (tabInfo.fragment != null && !tabInfo.fragment.isAdded()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("show_by_full_webview", showByFullWebView);
                bundle.putString("page_url_full_webview", pageUrlFullWebView);
                bundle.putBoolean("new_live_home", newLiveHome);
                bundle.putBoolean("click_from_home_activity", load);
                tabInfo.fragment.setArguments(bundle);
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // saved its state. Such a transaction may be lost if the state is later restored.
                childFragmentManager.beginTransaction().add(R.id.live_select_fragment_container, tabInfo.fragment).commitAllowingStateLoss();
            }
        } else if (tabInfo.title.equals("上课")) {
            if (tabInfo.fragment == null) {
                Arc.writeLogWithType("hall", Log.VERBOSE, "HomeMain_LiveSelectTabFragment", "加载NA2期上课页", "", "", "");
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_REGISTER);
                tabInfo.fragment = new MainGTC2Fragment();
                StatisticsBase.onNlogStatEvent(LiveStatEvents.lessonPageH5Stats.value, "page_calss", "1", "pageType", "sk");
                Bundle bundle = new Bundle();
                bundle.putInt("come_from_type", 1);
                // A pending value of 0 or more is passed into the new fragment. Example: pending 2
                // becomes the "spreadStatus" argument and is then reset to -1.
                if (pendingSpreadStatus > -1) {
                    bundle.putInt("spreadStatus", pendingSpreadStatus);
                    pendingSpreadStatus = -1;
                }
                tabInfo.fragment.setArguments(bundle);
                childFragmentManager.beginTransaction().add(R.id.live_select_fragment_container, tabInfo.fragment).commitAllowingStateLoss();
            } else if (pendingSpreadStatus > 0) {
                EventBus.post(new AnnounceTextEvent<Integer>(46, pendingSpreadStatus));
                pendingSpreadStatus = -1;
            }
        }
    }

    /**
     * Searches only this fragment's own view tree, and returns null until onCreateView has
     * inflated it.
     */
    public View findViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 1736, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else if (rootView == null) {
            return null;
        } else {
            return rootView.findViewById(id);
        }
    }

    /**
     * Requires the fragment to be attached, because getActivity() is dereferenced directly.
     */
    public View findActivityViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 1737, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getActivity().findViewById(id);
        }
    }

    /**
     * The order of steps matters. Containers, tabPointViews and the listener must exist before
     * tabs are built; readArguments must run before choosing the tab list; and contentContainer
     * must be found before setFullWebViewMode, which dereferences it.
     */
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1695, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // Pads the header down by the status bar height, so its content sits below the status bar.
        ViewUtils.setPaddingTop((RelativeLayout) rootView.findViewById(R.id.header), StatusBarHelper.getStatusbarHeight(BaseAppManager.getApplication()));
        titleLayout = rootView.findViewById(R.id.middle_container);
        leftLayout = rootView.findViewById(R.id.left_container);
        rightLayout = rootView.findViewById(R.id.right_container);
        bottomBar = rootView.findViewById(R.id.select_tab_bar);
        tabPointViews = new HashMap<String, TextViewWithPoint>(8);
        clickListener = new TabClickListener();

        childFragmentManager = getChildFragmentManager();

        // A failure to register is only printed. onResume registers the fragment again later.
        try {
            EventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        readArguments();
        if (showByFullWebView) {
            tabs = SelectTabModel.getInitDataWithNoTab();
        } else {
            tabs = createTabList();
        }
        initStatisticsHelper();
        // 这两种环境下容器从 Activity 中查找
        if (AppContext2.isYkEnabled() || AppContext2.isParentApp()) {
            contentContainer = (FrameLayout) findActivityViewById(2131364623);
        } else {
            contentContainer = (FrameLayout) rootView.findViewById(2131364622);
        }
        viewInitialized = true;
        // The bottom bar stays hidden until setTabBarVisible is called, directly or through
        // setFullWebViewMode.
        bottomBar.setVisibility(View.GONE);

        // readArguments already forced the flag off whenever the URL is empty, so this call
        // happens only when a URL is present.
        if (!TextUtils.isEmpty(pageUrlFullWebView)) {
            setFullWebViewMode(showByFullWebView, pageUrlFullWebView);
        }

    }

    private void initStatisticsHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsHelper.init();
    }

    /**
     * The first call, or any call after detaching, inflates the layout and runs initView. Later
     * calls reuse rootView instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1694, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            if (rootView != null && !isDetached() && viewCreated) {
                // A view can have only one parent, so the cached root is removed from its old
                // container before being returned for reattachment.
                if (rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
            } else {
                LayoutInflater localInflater = LayoutInflater.from(getActivity());
                rootView = localInflater.inflate(getMainLayoutId(), null);
                initView(inflater, container, savedInstanceState);
                viewCreated = true;
            }

            return rootView;
        }
    }

    public int getMainLayoutId() {
        return R.layout.new_yk_home_select_tab_view;
    }

    /**
     * Takes effect only once the bar exists and the fragment is added. Full-web-view mode always
     * hides the bar, whatever visible says. The flag is set only when a visibility was actually
     * applied.
     */
    public void setTabBarVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1739, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bottomBar != null && isAdded()) {
            if (showByFullWebView) {
                bottomBar.setVisibility(View.GONE);
            } else {
                if (visible) {
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
            }
            tabBarVisibilitySet = true;
        }

    }

    /**
     * Stores the mode and URL, again letting shouldHideFullWebView clear them. Example: in full
     * mode, setTabBarVisible(false) marks the bar as set, so the later default-show step is
     * skipped and the bar stays hidden.
     */
    public void setFullWebViewMode(boolean showByFullWebView, String pageUrlFullWebView) {
        if (PatchProxy.proxy(new Object[]{new Byte(showByFullWebView ? (byte) 1 : (byte) 0), pageUrlFullWebView}, this, changeQuickRedirect, false, 1696, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.showByFullWebView = showByFullWebView;
        this.pageUrlFullWebView = pageUrlFullWebView;
        if (shouldHideFullWebView()) {
            this.showByFullWebView = false;
            this.pageUrlFullWebView = "";
        }
        if (showByFullWebView) {
            setTabBarVisible(false);
            // contentContainer must be non-null here, so this needs initView to have run.
            contentContainer.setVisibility(View.GONE);
        }
        if (!tabBarVisibilitySet) {
            setTabBarVisible(true);
        }
    }


    /**
     * Must return a non-empty list. Its first entry decides the header layout and which tab
     * switchTab targets by default.
     */
    public abstract List<SelectTabModel.TabInfo> createTabList();

    /**
     * Empties the shared content container whenever event 21 arrives on the main thread.
     */
    @EventSubscriber(eventId = 21, threadMode = ThreadMode.MAIN)
    public void removeAllDialog(AnnounceTextEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1704, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        contentContainer.removeAllViews();
    }

    /**
     * Switches to the first tab on event 14. registerEventBus posts this same id when the user is
     * logged out.
     */
    @EventSubscriber(eventId = 14, threadMode = ThreadMode.MAIN)
    public void goToSwitchPage(AnnounceTextEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1729, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabs != null) {
            switchTab(tabs.get(0), true);
        }
    }

    /**
     * Accepts two payload forms. A non-empty String becomes the timetable URL and shows its icon.
     * An OlJumpDetail takes its URL only when the user is logged in, and shows or hides the icon
     * by isHide. Any other payload is ignored apart from being logged.
     */
    @EventSubscriber(eventId = 48, threadMode = ThreadMode.MAIN)
    public void goToTimeTablePage(AnnounceTextEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1725, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        GTCLog.L.e("LiveSelectTabFragment", "goToTimeTablePage:" + GsonHolder.getGson().toJson(event.getData()));
        if (event.getData() instanceof String && !TextUtil.isEmpty((String) event.getData())) {
            timeTableUrl = (String) event.getData();
            TextViewWithPoint timeTable = tabPointViews.get("课程表");
            if (timeTable != null) {
                Arc.writeLogWithType("hall", Log.VERBOSE, "HomeMain_LiveSelectTabFragment", "课程表数据不为空，isCoureVisible = true, timeTableUrl = " + timeTableUrl, "", "", "");
                timeTable.getImageView().setVisibility(View.VISIBLE);
                timeTableVisible = true;
            }
        } else if (event.getData() instanceof GTC2Outline.OlJumpDetail) {
            GTC2Outline.OlJumpDetail olJumpDetail = (GTC2Outline.OlJumpDetail) event.getData();
            boolean hide = olJumpDetail.isHide();
            if (AppContext2.getInstance().isLogin()) {
                timeTableUrl = olJumpDetail.url;
            }
            TextViewWithPoint timeTable = tabPointViews.get("课程表");
            if (timeTable != null) {
                Arc.writeLogWithType("hall", Log.VERBOSE, "HomeMain_LiveSelectTabFragment", "课程表数据不为空，isCoureVisible = true, timeTableUrl = " + timeTableUrl, "", "", "");
                if (hide) {
                    timeTable.getImageView().setVisibility(View.GONE);
                    timeTableVisible = false;
                } else {
                    timeTable.getImageView().setVisibility(View.VISIBLE);
                    timeTableVisible = true;
                }
            }

        }
    }

    /**
     * Mirrors the timetable handler for the download icon. The difference is that an
     * OlJumpDetail's URL is always taken, even when logged out, so an empty URL there makes a
     * later download click use the offline-course service.
     */
    @EventSubscriber(eventId = 52, threadMode = ThreadMode.MAIN)
    public void setLiveIndexDownloadCacheUrl(AnnounceTextEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1724, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        GTCLog.L.e("LiveSelectTabFragment", "setLiveIndexDownloadCacheUrl:" + GsonHolder.getGson().toJson(event.getData()));
        if (event.getData() instanceof String && !TextUtil.isEmpty((String) event.getData())) {
            downloadUrl = (String) event.getData();
            TextViewWithPoint download = tabPointViews.get("下载");
            if (download != null) {
                download.getImageView().setVisibility(View.VISIBLE);
                get = true;
            }
        } else if (event.getData() instanceof GTC2Outline.OlJumpDetail) {
            GTC2Outline.OlJumpDetail olJumpDetail = (GTC2Outline.OlJumpDetail) event.getData();
            boolean hide = olJumpDetail.isHide();
            downloadUrl = olJumpDetail.url;
            TextViewWithPoint download = tabPointViews.get("下载");
            if (download != null) {
                if (hide) {
                    download.getImageView().setVisibility(View.GONE);
                    get = false;
                } else {
                    download.getImageView().setVisibility(View.VISIBLE);
                    get = true;
                }
            }

        }
    }

    /**
     * primary names the target sub-tab. enabled sets its visibility, and secondary, when
     * non-empty, replaces the teacher-say URL. quaternary and tertiary update the score-shop URLs
     * only when primary matches newPointView's tag; empty values keep the old URLs.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void setViewStatus(SelectTabModel.ExtraParams extraParams) {
        if (PatchProxy.proxy(new Object[]{extraParams}, this, changeQuickRedirect, false, 1727, new Class[]{SelectTabModel.ExtraParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (newPointView != null && extraParams.primary.equals(newPointView.getTag())) {
            if (!TextUtil.isEmpty(extraParams.quaternary)) {
                scoreShopUrl = extraParams.quaternary;
            }
            if (!TextUtil.isEmpty(extraParams.tertiary)) {
                scoreShopRuleUrl = extraParams.tertiary;
            }
        }
        TextViewWithPoint view = tabPointViews.get(extraParams.primary);
        if (view != null) {
            if (extraParams.enabled) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            if (!TextUtil.isEmpty(extraParams.secondary)) {
                teacherSayUrl = extraParams.secondary;
            }
        }
    }

    /**
     * Shows a number badge only for the cart, and only for counts from 1 to 99. Example: a count
     * of 100, or any count on another label, hides the badge.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void setNumPoint(SelectTabModel.TitleCount value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 1726, new Class[]{SelectTabModel.TitleCount.class}, Void.TYPE).isSupported) {
            return;
        }
        TextViewWithPoint view = tabPointViews.get(value.name);
        if (view != null) {
            if ("购物车".equals(value.name) && value.count > 0 && value.count < 100) {
                view.setNumberShow(true, value.count);
            } else {
                view.setNumberShow(false, value.count);
            }
        }
    }

    /**
     * Acts only when newPointView exists and its tag matches the text; otherwise the event is
     * dropped.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void setNewPoint(SelectTabModel.FlagText flagText) {
        if (PatchProxy.proxy(new Object[]{flagText}, this, changeQuickRedirect, false, 1722, new Class[]{SelectTabModel.FlagText.class}, Void.TYPE).isSupported) {
            return;
        }
        if (newPointView != null && flagText.text.equals(newPointView.getTag())) {
            newPointView.getImageView().setVisibility(View.VISIBLE);
            newPointView.setNewPoint(flagText.flag);
        }
    }

    /**
     * Toggles the red point on the sub-tab whose label matches. Unknown labels are ignored.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void setPoint(SelectTabModel.ToggleLabel value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 1721, new Class[]{SelectTabModel.ToggleLabel.class}, Void.TYPE).isSupported) {
            return;
        }
        TextViewWithPoint view = tabPointViews.get(value.text);
        if (view != null) {
            view.setRedPoint(value.flag);
        }
    }

    /**
     * Runs both as a subscriber and directly from initLeftLayout. It acts only when the item's
     * title matches the score entry's tag. An empty subtitle keeps the previous tip URL, and
     * selected decides whether the entry is shown.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void setScore(SelectTabCourseModel.CourseTabItem score) {
        if (PatchProxy.proxy(new Object[]{score}, this, changeQuickRedirect, false, 1723, new Class[]{SelectTabCourseModel.CourseTabItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (showByFullWebView) {
            return;
        }
        if (scoreView != null && score.title.equals(scoreView.getTag())) {
            courseScore = score;

            if (!TextUtil.isEmpty(score.subtitle)) {
                scoreTipText = score.subtitle;
            }
            if (score.selected) {
                scoreView.setVisibility(View.VISIBLE);
                ((TextView) scoreView.findViewById(R.id.score_tip)).setText(score.tip);
                scoreView.findViewById(R.id.red_point_image)
                        .setVisibility(!MainGTCDataCenterHelper.isCanShowRedDot() && AppContext2.getInstance().isLogin()
                        && isValidUrl(scoreTipText) ? View.VISIBLE : View.GONE);
            } else {
                scoreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null holder is ignored. The "学分" click posts BoolHolder(false) to hide the point after the
     * user has seen it.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void setScoreShopRedDotVisible(SelectTabModel.BoolHolder boolHolder) {
        if (PatchProxy.proxy(new Object[]{boolHolder}, this, changeQuickRedirect, false, 1728, new Class[]{SelectTabModel.BoolHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (boolHolder == null) {
            return;
        }
        if (scoreView != null) {
            View redPoint = scoreView.findViewById(R.id.red_point_image);
            if (redPoint != null) {
                redPoint.setVisibility(boolHolder.value ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Replaces the search URL with the event's text, which can be null. The search click skips the
     * jump when the URL is empty.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void setSearchUrl(TextItem searchUrl) {
        if (PatchProxy.proxy(new Object[]{searchUrl}, this, changeQuickRedirect, false, 1705, new Class[]{TextItem.class}, Void.TYPE).isSupported) {
            return;
        }
        this.searchUrl = searchUrl.getText();

    }

    /**
     * Request code 1200 is the one the cart click uses for login. After it, the cart page opens
     * only if the user is now logged in. The result is then forwarded to every tab fragment that
     * exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1735, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (AppContext2.getInstance().isLogin() && requestCode == 1200) {
            ShopCartLauncher.openCachedPage(getActivity(), cartUrl, "ori_sy_xuankedan_sell_", "in_sy_xuankedan_sell_", "N1");
        }
        if (tabs != null) {
            Iterator<SelectTabModel.TabInfo> iterator = tabs.iterator();
            while (iterator.hasNext()) {
                SelectTabModel.TabInfo tabInfo = iterator.next();
                if (tabInfo.fragment != null) {
                    tabInfo.fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Stops receiving events while hidden and registers again when shown. The change is then
     * passed on to each child fragment so their pages see it too.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Fragment f;
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1730, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        Arc.writeLogWithType("hall", Log.VERBOSE, "HomeMain_LiveSelectTabFragment", "onHiddenChanged hidden = " + hidden, "", "", "");
        if (hidden) {
            unregisterEventBus();
        } else {
            registerEventBus();
        }
        // Uses the live child list at call time, so fragments added by switchTab are included.
        List<Fragment> fs = getChildFragmentManager().getFragments();
        for (int i = 0; i < fs.size(); i++) {
            f = fs.get(i);
            Arc.writeLogWithType("hall", Log.VERBOSE, "HomeMain_LiveSelectTabFragment", "parent fragemnt: " + getClass() + " , onHiddenChanged hidden = " + hidden + " , size= " + fs.size() + " , index " + i + " , fragment = " + f.getClass(), "", "", "");
            f.onHiddenChanged(hidden);
        }
    }

    /** Scrolls the shown tab page back to its top: the visible child pages that can are told to. */
    public void scrollToTop() {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child != null && child.isVisible() && child instanceof com.syronix.home.tab.common.TabCallbacks.OnTabReselectListener) {
                ((com.syronix.home.tab.common.TabCallbacks.OnTabReselectListener) child).onTabReselected();
            }
        }
    }

    /**
     * Registers before super.onResume, so the login-state event posted during registration goes
     * out before the rest of the resume work.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        registerEventBus();
        super.onResume();
    }

    /**
     * Unregisters after super.onPause, mirroring onResume, so events stop while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        unregisterEventBus();
    }

    /**
     * After registering, posts event 14 for logged-out users and event 18 for logged-in ones.
     */
    private void registerEventBus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventBus.register(this);
        if (!AppContext2.getInstance().isLogin()) {
            EventBus.post(14);
        } else {
            EventBus.post(18);
        }
    }

    private void unregisterEventBus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventBus.unregister(this);
    }

    /**
     * Routes clicks by the view's tag and drops rapid repeat taps. "年级" and "学习任务" return early.
     * Every other clickable view must carry a non-null String tag, or the cast or the equals call
     * fails.
     */
    public class TabClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1742, new Class[]{View.class}, Void.TYPE).isSupported && !RapidRepeatGuard.isRapidRepeat()) {
                String tag;
                if ("年级".equals(v.getTag())) {
                    SelectTabModel.TabInfo tabInfo = currentTab;
                    // The grade dialog opens only when the current tab is "选课" and holds a
                    // LiveContainerFragment. Its lock flag copies the stored bubble info's
                    // isNeedBubble when that info exists.
                    if (tabInfo != null && "选课".equals(tabInfo.title) && (currentTab.fragment instanceof LiveContainerFragment)) {
                        SessionFlags sessionFlags = new SessionFlags();
                        sessionFlags.enabled = false;
                        if (bubbleInfo != null) {
                            sessionFlags.locked = bubbleInfo.isNeedBubble;
                        }
                        ((LiveContainerFragment) currentTab.fragment).showSelectGradleHybridDialog(sessionFlags);
                        Arc.writeLogWithType("hall", Log.VERBOSE, "HomeMain_LiveSelectTabFragment", "点击年级选择Icon", "", "", "");
                    }
                    return;
                } else if ("学习任务".equals(v.getTag())) {
                    ServiceLocator3.getInstance().build("/live/MyStudyTask").navigation();
                    StatisticsBase.onNlogStatEvent("LIVE_INDEX_TASK_CLICKED", "");
                    return;
                } else {
                    tag = (String) v.getTag();
                }
                // A logged-in user goes to the stored cart URL, or to the default cart-list page
                // when none is set, with tracking parameters added. A logged-out user is sent to
                // log in with request 1200, which onActivityResult resumes. The statistics event
                // name depends on newLiveHome.
                if (tag.equals("购物车")) {
                    if (AppContext2.getInstance().isLogin()) {
                        String url = TextUtil.isEmpty(cartUrl) ? AppContext2.getWebViewUrl("/goods/na/course/cartlist") : cartUrl;
                        url = StatParamUtils.appendTrackingParams(url, "", "ori_jzb_mycourse_xuankedan_sell_", "", "in_jzb_mycourse_xuankedan_sell_", "N1");
                        PageJumpHelper.pageJumpByCache(getActivity(), url);
                    } else {
                        AppContext2.getInstance().loginWithActivity(getActivity(), 1200);
                    }
                    if (newLiveHome) {
                        StatParamUtils.logStatEventWithParams("YK_N388_3_2", "ori_sy_xuankedan_sell_", "in_sy_xuankedan_sell_", "", "N1");
                    } else {
                        StatParamUtils.logStatEventWithParams("N1_4_2", "ori_sy_xuankedan_sell_", "in_sy_xuankedan_sell_", "", "N1");
                    }
                } else if (tag.equals("搜索")) {
                    if (!TextUtils.isEmpty(searchUrl)) {
                        PageJumpHelper.pageJumpByCache(getActivity(), searchUrl);
                    }
                    StatParamUtils.logStatEventWithParams("N1_3_2", "in_sy_search_sell_", "ori_sy_search_sell_", "", "N1");
                } else if (tag.equals("老师说")) {
                    if (!TextUtils.isEmpty(teacherSayUrl)) {
                        StorageUtils.openUrl(getContext(), teacherSayUrl.startsWith("homework") ? teacherSayUrl : AppContext2.getWebViewUrl(teacherSayUrl));
                    }
                } else if (tag.equals("学分商城")) {
                    if (!TextUtils.isEmpty(scoreShopUrl)) {
                        //学分商城
                        Bundle args = new Bundle();
                        args.putString("score_shop_url", scoreShopUrl);
                        if (!TextUtil.isEmpty(scoreShopRuleUrl)) {
                            args.putString("score_shop_rule_url", scoreShopRuleUrl);
                            args.putInt("INPUT_SCORE_SHOP_RIGHT_ICON", R.drawable.ic_live_score_wenhao);
                        } else {
                            args.putString("score_shop_rule_url", "");
                            args.putInt("INPUT_SCORE_SHOP_RIGHT_ICON", -1);
                        }
                    }


                } else if (tag.equals("学分")) {
                    String from = AppContext2.isZybApp() ? "1" : "3";
                    StatisticsBase.onNlogStatEvent("YK_N138_7_2", "gradeId", AppContext2.getInstance().getUserInfo().gradeId + "", "from", from);

                    if (!MainGTCDataCenterHelper.isCanShowRedDot() && !TextUtils.isEmpty(scoreTipText)) {
                        MainGTCDataCenterHelper.setRedDotClick(true);
                        EventBus.post(new SelectTabModel.BoolHolder(false));
                    }
                    if (AppMatrixFacade.isScoreShopCanJump()) {
                        PageJumpHelper.pageJump(getActivity(), scoreTipText);
                    }
                } else if (tag.equals("课程表")) {
                    StatisticsBase.onNlogStatEvent("YK_N138_8_2", "from", (AppContext2.isYkEnabled() ? 3 : 1) + "");
                    Arc.writeLogWithType("hall", Log.VERBOSE, "HomeMain_LiveSelectTabFragment", "日历跳转 URL = " + timeTableUrl, "", "", "");
                    PageJumpHelper.pageJump(getActivity(), timeTableUrl);
                    StatisticsBase.onNlogStatEvent(LiveStatEvents.lessonPageH5Stats.value, "page_calss", "2", "pageType", "rl");
                } else if (tag.equals("返回键")) {
                    if (getActivity() != null && isAdded()) {
                        getActivity().finish();
                    }
                } else if (tag.equals("下载")) {
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        PageJumpHelper.pageJump(getActivity(), downloadUrl);
                    } else {
                        ServiceLocator2.getInstance().getService(IOfflineCourseRouteService.class).invokeService(getActivity(), null);
                    }
                }
            }
        }
    }

}
