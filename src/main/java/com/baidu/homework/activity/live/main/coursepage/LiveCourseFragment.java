/*
 * Shows one subject tab of a live-course home page, either as a full web page or as a native
 * pull-to-refresh course list. The native list has a header holding an ad view, banner or SPU
 * cards, and category or sort tags. newInstance packs the arguments, and onCreate copies them into
 * fields. onCreateView builds the views once, and onResume or onHiddenChanged then run
 * handleResume, which either pokes the web page or calls loadData. loadData requests the subject
 * index ten items at a time, and each response flows through bindSubjectData into the header views
 * and the list adapter, logging exposure and timing stats along the way. Event-bus handlers
 * forward grade changes, back-to-top and dialog prompts, and the pop-up ad and upgrade pop-up
 * first download an image and then show it on the UI thread.
 */
package com.baidu.homework.activity.live.main.coursepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.baidu.media.LiveDialogManager;
import com.baidu.media.EventBusHelper;
import com.baidu.media.TaggedLogger;
import com.baidu.media.AppMarketUtils;
import com.baidu.media.UpdateHelper;
import com.baidu.media.PayResult;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.StringRequest;
import com.baidu.media.CommonClassAdapter2;
import com.baidu.media.Callback4;
import com.baidu.media.RequestException;
import com.baidu.media.ReminderDialogController;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ItemChangeListener;
import com.baidu.media.PlaybackEventListener;
import com.baidu.media.HomeDataView;
import com.baidu.media.StatsReporter;
import com.baidu.media.H5UrlUtil;
import com.baidu.media.LiveDialogManager2;
import com.baidu.media.Subscribe;
import com.baidu.media.ListViewTouchGuard;
import com.baidu.media.GradeChangeEvent;
import com.baidu.media.PageStatReporter;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.UrlParamUtil;
import com.baidu.media.NetRequest2;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.DownloadListener7;
import com.baidu.media.AppContext2;
import com.baidu.media.FragmentUtils;
import com.baidu.media.PlaybackCallback3;
import com.baidu.homework.R;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanControllerV4;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanDataV4;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassDataV4;
import com.baidu.homework.activity.live.main.card.commonSpu.CommonSpuController;
import com.baidu.homework.activity.live.main.card.commonSpu.CommonSpuData;
import com.baidu.homework.activity.live.main.card.commonSpu.CommonSpuHolder;
import com.baidu.homework.activity.live.main.coursepage.view.LiveCourseCategoryView;
import com.baidu.homework.activity.live.main.coursepage.view.LiveCourseSortView;
import com.baidu.homework.activity.live.main.dialog.EvaluateDialog;
import com.baidu.homework.activity.live.main.index.LiveContainerFragment;
import com.baidu.homework.activity.live.main.view.index.ADView;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.DiscoveryPushNotify;
import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.net.model.v1.Indexappupdate;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.LiveHomeErrorWebview;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.homepage.helper.AdPopupView;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.activity.live.main.view.index.StickyNavLayoutCopy;
import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.HybridActionManager;
import com.syronix.action.base.HybridWebAction;
import com.syronix.router.RouterManager;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.config.ConfigService;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCourseFragment extends BaseFragment implements PlaybackEventListener, LiveCourseSortView.OnClickSortListener, LiveCourseCategoryView.OnClickCategoryListener, ListPullView.OnUpdateListener, AbsListView.OnScrollListener, HomeDataView {
    /**
     * Hot-patch hook read by the PatchProxy guards that open most methods of this class; each
     * guard passes its own numeric id, and when the result reports isSupported the method returns
     * at once, with the patch's result for non-void methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger logger = new TaggedLogger("LiveCourseFmt", true);
    /**
     * Static, so all instances share it; bindSubjectData overwrites it with the adTest of each
     * response it binds.
     */
    public static String adTestValue = "";
    /**
     * Page code passed as the page argument of many stat events here; initViews also prefixes it
     * to the stat string handed to the course adapter.
     */
    public static String statPageCode = "N2";
    public CommonClassAdapter2 courseAdapter;
    /**
     * Web scroll offset in pixels beyond which the index service is told the page has slid far
     * down; onWebViewCreated sets it to screen height minus dpToPx(100), or to 1500 when the
     * height is not positive.
     */
    int slideThreshold;
    View backToTopView;
    /**
     * Weak self reference that the download callbacks read before touching the activity; they give
     * up when it has been cleared or the activity is gone. Each pop-up download reassigns it.
     */
    WeakReference<LiveCourseFragment> fragmentRef;
    /**
     * Pop-up built by preloadPopUpAd or showUpGradeDialog; onPause dismisses it while it is
     * showing.
     */
    AdPopupView indexHelper;
    public ListPullView pullList;
    public View rootView;
    LiveHomeErrorWebview webContainer;
    /**
     * Category tag id chosen in get(); sent with every subject index request.
     */
    private int typeId;
    private String subjectIndexUrl;
    /**
     * Offset of the page requested by loadData, which resets it to 0 for a fresh load and adds the
     * page size of 10 for each load-more. Three successive loads therefore ask for offsets 0, 10
     * and 20.
     */
    private int pageOffset = 0;
    private int gradeId;
    /**
     * Sent to the request as is; nothing in this class changes it.
     */
    private int sortType = 1;
    private String subjectName;
    private int subjectId;
    /**
     * Sort tag index chosen in onSortClick; sent with every subject index request.
     */
    private int sortIndex;
    /**
     * Request most recently started by loadData; cancelled before the next one starts and in
     * onDestroyView, so at most one stays live.
     */
    private NetRequest2 pendingRequest;
    private RelativeLayout emptyLayout;
    /**
     * Marks the tag views as already bound, so updateTagViews returns early on later responses;
     * initViews resets it. It stays false for SPU pages of style 1 and for styles other than 1 and
     * 2, so those cases are looked at again on each fresh response.
     */
    private boolean categoryShown;
    private LiveCourseSortView sortView;
    private LiveCourseCategoryView categoryView;
    private GoodsNaCourseSubjectIndexV4 subjectIndexData;
    /**
     * True while the current request is a load-more page. It selects the offset in loadData, and
     * in bindSubjectData it skips the header rebuild and the scroll reset and picks setData over
     * setDataWithFilter.
     */
    private boolean loadingMore;
    private boolean fromHomeActivity;
    private FrameLayout loadLayout;
    private ADView adView;
    private LinearLayout spuLayout;
    private LinearLayout bannerContainer;
    private TextView specialTitleView;
    /**
     * Passed to the adapter when it is constructed and to setDataWithFilter on fresh loads.
     */
    public int listType = 1;
    /**
     * Start of the render timing, set in onCreate; reportRenderTime reports it once and then
     * zeroes it, and onDestroyView zeroes it too.
     */
    private long renderStartTime;
    /**
     * Set right before each subject index request so reportRequestTime can measure the round trip.
     */
    private long requestStartTime;
    private Dialog purchaseDialog;
    private EvaluateDialog evaluateDialog;
    private SheetDialogFactory dialogFactory;
    /**
     * When true the tab is a full web page. loadData and the SPU and tag logic do nothing, and the
     * grade-change and blocked-by-higher messages are sent to the web page instead.
     */
    private boolean showByFullWebview;
    private String fullWebPageUrl;
    private LiveContainerFragment containerFragment;
    private ItemChangeListener pendingTask;
    private boolean isNewLiveHome;
    /**
     * Created only for the tab at position 0: LiveDialogManager2 in full web mode,
     * LiveDialogManager otherwise. onResume calls it only at position 0, and OnCateUpdate checks
     * it for null.
     */
    private PlaybackCallback3 tabController;
    int tabPosition;
    private ReminderDialogController reminderHelper;

    /**
     * Maps each SPU card holder to the item it shows, so trackVisibleSpuItems can report an item
     * the first time its card is on screen. refreshSpuList refills it and onDestroyView clears it.
     */
    private HashMap<CommonSpuHolder, CommonSpuData.SpuListInfoItem> spuHolderMap = new HashMap<CommonSpuHolder, CommonSpuData.SpuListInfoItem>();

    /**
     * Display height in pixels taken in onCreate; the upper bound for treating an SPU card as
     * visible.
     */
    private int screenHeight;
    private boolean unusedFlag = false;
    /**
     * True until the first onPause; onResume passes it to the tab controller, so only the first
     * resume is reported as the first visit.
     */
    private boolean isFirstVisible = true;


    /**
     * Builds the SPU cards from the subject index data.
     */
    private void refreshSpuList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Banners and SPU cards share the header, so both containers are emptied. Clearing the map
        // drops the old holders so exposure tracking starts over with the new cards.
        spuLayout.removeAllViews();
        bannerContainer.removeAllViews();
        this.spuHolderMap.clear();
        List<CommonSpuData> convertListFromSubjectIndexV4 = CommonSpuData.convertListFromSubjectIndexV4(this.subjectIndexData);
        for (int i = 0; i < convertListFromSubjectIndexV4.size(); i++) {
            CommonSpuData commonSpuData = convertListFromSubjectIndexV4.get(i);
            // Groups with an empty title are skipped entirely: no cards and no exposure event.
            if (!TextUtils.isEmpty(commonSpuData.title)) {
                StringBuilder builder = new StringBuilder();
                for (int i2 = 0; i2 < commonSpuData.spuListInfo.size(); i2++) {
                    // A new controller is built for every card, each carrying the subject, grade
                    // and event prefixes used by its own clicks.
                    CommonSpuController commonSpuController = new CommonSpuController(getContext(), this.subjectId, this.gradeId, "ori_subject_bankecard_sell_", "in_subject_bankecard_sell_", 896);
                    View inflate = View.inflate(getActivity(), CommonSpuController.LAYOUT_ID, null);
                    // Only the first card of a group carries the group title, so a group of three
                    // items shows one heading above three cards.
                    if (i2 == 0) {
                        commonSpuController.setTitle(commonSpuData.title);
                    }
                    CommonSpuHolder createSpuHolder = commonSpuController.createSpuHolder(inflate);
                    // Zero-based position inside the group; trackVisibleSpuItems reports it as
                    // rankId + 1.
                    createSpuHolder.rankId = i2;
                    this.spuHolderMap.put(createSpuHolder, commonSpuData.spuListInfo.get(i2));
                    commonSpuController.bindView(i2, createSpuHolder, commonSpuData.spuListInfo.get(i2));
                    spuLayout.addView(inflate);
                    // Builds a comma-separated tag id list, so items with tag ids 11, 12 and 13
                    // give "11,12,13".
                    if (i2 != 0) {
                        builder.append(",");
                    }
                    builder.append(commonSpuData.spuListInfo.get(i2).tagId);
                }
                // One group-level exposure event, using fr and lastfrom of the group's first item
                // and the joined tag ids; it is skipped for a titled group with no items.
                if (commonSpuData.spuListInfo.size() > 0) {
                    StatsReporter.logStatEventWithParams("N2_3_1", commonSpuData.spuListInfo.get(0).fr, commonSpuData.spuListInfo.get(0).lastfrom, "", statPageCode, StatsReporter.subIdParam, this.subjectId + "", StatsReporter.concIdParam, builder.toString() + "", StatsReporter.moduleIdParam, commonSpuData.blockId+ "", StatsReporter.flowParam,
                            "new");
                }
            }
        }
        // Checks at once which new cards are already on screen, without waiting for the list to
        // scroll.
        trackVisibleSpuItems();
    }

    /**
     * The arguments map in order to grade id, subject name, subject index URL, subject id, tab
     * position, new-home flag, from-home-activity flag, full web mode flag and full web page URL.
     * onCreate reads them back under the same bundle keys.
     */
    public static LiveCourseFragment newInstance(int i, String str, String str2, int i2, int i3, boolean z, boolean z2, boolean z3, String str3) {
        Object[] objArr = {Integer.valueOf(i), str, str2, Integer.valueOf(i2), Integer.valueOf(i3), Byte.valueOf(z ? (byte) 1 : 0), Byte.valueOf(z2 ? (byte) 1 : 0), Byte.valueOf(z3 ? (byte) 1 : 0), str3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 1918, clsArr, LiveCourseFragment.class);
        if (proxy.isSupported) {
            return (LiveCourseFragment) proxy.result;
        }
        LiveCourseFragment liveCourseFragment = new LiveCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("grade_id", i);
        bundle.putString("subject_name", str);
        bundle.putString("subject_index_url", str2);
        bundle.putInt("subject_id", i2);
        bundle.putInt("position", i3);
        bundle.putBoolean("new_live_home", z);
        bundle.putBoolean("click_from_home_activity", z2);
        bundle.putBoolean("show_by_full_webview", z3);
        bundle.putString("page_url_full_webview", str3);
        liveCourseFragment.setArguments(bundle);
        return liveCourseFragment;
    }

    /**
     * Hiding the tab pauses the web page; showing it again runs the same resume path as onResume.
     */
    @Override
    public void onHiddenChanged(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1931, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(z);
        if (z) {
            pauseWebPage();
        } else {
            handleResume();
        }
    }

    /**
     * Resumes whichever mode the tab is in. Web mode only notifies the page, while native mode
     * shows the native layout and fetches data if the list is still empty.
     */
    private void handleResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A non-empty subject URL is treated as web mode even when the full web flag is off. The
        // script calls fePageResume only if the page defines it, and the trailing void(0) stops
        // the javascript: URL from replacing the page content.
        if (showByFullWebview || !TextUtil.isEmpty(this.subjectIndexUrl)) {
            if (this.webContainer.getWebView() != null) {
                this.webContainer.getWebView().loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);");
            }
        } else {
            this.webContainer.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            // Only an empty or missing adapter triggers a fetch, so returning to a filled tab
            // keeps its list and scroll position. Clearing loadingMore makes loadData start again
            // from offset 0.
            if (this.courseAdapter == null || this.courseAdapter.getCount() == 0) {
                this.loadingMore = false;
                loadData();
            }
            // The page-view event needs the adTest of bound data, so it is logged only once a
            // response has arrived.
            GoodsNaCourseSubjectIndexV4 goodsNaCourseSubjectIndexV4 = this.subjectIndexData;
            if (goodsNaCourseSubjectIndexV4 != null) {
                StatsReporter.logStatEventWithParams("N2_0_1", "", "", "", statPageCode, StatsReporter.subIdParam, this.subjectId + "", "flowPond", StatsReporter.encodeFlowTest(goodsNaCourseSubjectIndexV4.adTest));
            }
        }
    }

    /**
     * Returns the input unchanged when it is empty or not a "zyb:" route; otherwise RouterManager
     * supplies the URL mapped to that route.
     */
    private String resolveRouteUrl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1923, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return (TextUtils.isEmpty(str) || !str.startsWith("zyb:")) ? str : RouterManager.instance().queryRouteBy(str);
    }

    /**
     * styleType 1 binds category tags and styleType 2 binds sort tags. categoryShown gates the
     * work so tags are wired only once, and this is never done in full web mode.
     */
    private void updateTagViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1927, new Class[0], Void.TYPE).isSupported || this.showByFullWebview || this.categoryShown) {
            return;
        }
        GoodsNaCourseSubjectIndexV4 goodsNaCourseSubjectIndexV4 = this.subjectIndexData;
        int i = goodsNaCourseSubjectIndexV4.styleType;
        if (i == 1) {
            // With no category tags the view is hidden and marked done, so it is not rechecked.
            if (goodsNaCourseSubjectIndexV4.cateTagList.isEmpty()) {
                categoryView.setVisibility(View.GONE);
                this.categoryShown = true;
                return;
            } else if (this.subjectIndexData.isSpuPage == 1) {
                this.categoryView.setVisibility(View.GONE);
                this.categoryShown = false;
                return;
            } else {
                categoryView.setVisibility(View.VISIBLE);
                categoryView.setCateTagListData(this.subjectIndexData.cateTagList);
                categoryView.setOnClickCategoryListener(this);
                this.categoryShown = true;
                return;
            }
        }
        if (i != 2) {
            return;
        }
        // For style 2, categoryShown is set even when the sort list is empty and the view is
        // hidden.
        if (goodsNaCourseSubjectIndexV4.sortTagList.isEmpty()) {
            sortView.setVisibility(View.GONE);
        } else {
            sortView.setVisibility(View.VISIBLE);
            sortView.setSortTagList(this.subjectIndexData.sortTagList);
            sortView.setOnClickSortListener(this);
        }
        this.categoryShown = true;
    }

    /**
     * Applies one subject index response. The ad view and the web jump URL are bound on every
     * response, the header tags and cards only on fresh loads, then the class list and the
     * pull-list footer. It returns without binding when the fragment is no longer attached to an
     * activity.
     */
    private void bindSubjectData(GoodsNaCourseSubjectIndexV4 goodsNaCourseSubjectIndexV4) {
        String str;
        if (PatchProxy.proxy(new Object[]{goodsNaCourseSubjectIndexV4}, this, changeQuickRedirect, false, 1946, new Class[]{GoodsNaCourseSubjectIndexV4.class}, Void.TYPE).isSupported || getActivity() == null) {
            return;
        }
        this.subjectIndexData = goodsNaCourseSubjectIndexV4;
        adTestValue = goodsNaCourseSubjectIndexV4.adTest;
        this.adView.setData(this.subjectIndexData, this.subjectId);
        // A jump URL in the data switches the tab to the web container even in native mode. The
        // URL goes through AppContext2.buildUrl only when the container is not useNew, then
        // through H5UrlUtil.toH5Url.
        if (!TextUtils.isEmpty(this.subjectIndexData.jumpUrl) && this.webContainer.getWebView() != null) {
            this.webContainer.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
            String str2 = this.subjectIndexData.jumpUrl;
            if (this.webContainer.useNew) {
                str = str2;
            } else {
                str = AppContext2.buildUrl(str2);
            }
            this.webContainer.getWebView().loadUrl(H5UrlUtil.toH5Url(str));
        } else {
            this.webContainer.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
        // Load-more responses leave the header alone, so the cards and tags from the first page
        // stay in place.
        if (!this.loadingMore) {
            updateTagViews();
            if (this.subjectIndexData.isSpuPage == 1) {
                refreshSpuList();
                // SPU pages hide the loading layout and other pages show it.
                this.loadLayout.setVisibility(View.GONE);
            } else {
                bindBanners();
                this.loadLayout.setVisibility(View.VISIBLE);
            }
        }
        List<CommonClassDataV4> arrayList = new ArrayList<>();
        // SPU pages take the class list from specialCourseListForSpu and show its title above the
        // list when the title is non-empty.
        if (goodsNaCourseSubjectIndexV4.isSpuPage == 1) {
            if (!TextUtils.isEmpty(goodsNaCourseSubjectIndexV4.specialCourseListForSpu.title)) {
                this.specialTitleView.setVisibility(View.VISIBLE);
                this.specialTitleView.setText(goodsNaCourseSubjectIndexV4.specialCourseListForSpu.title);
            } else {
                this.specialTitleView.setVisibility(View.GONE);
            }
            arrayList = CommonClassDataV4.convertListFromSpuSubjectIndexV4(this.subjectIndexData);
            // An empty SPU list gets one blank item, so the adapter always has a row; as a result,
            // the empty flag below is never set on SPU pages.
            if (arrayList.size() == 0) {
                arrayList.add(new CommonClassDataV4());
            }
            this.courseAdapter.setSpuList(true);
        } else {
            this.specialTitleView.setVisibility(View.GONE);
            arrayList = CommonClassDataV4.convertListFromSubjectIndexV4(this.subjectIndexData);
            this.courseAdapter.setSpuList(false);
        }
        // Joins the sku ids, for example skus 5 and 9 give "5,9"; the exposure event is skipped
        // when the list is empty.
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < arrayList.size()) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(arrayList.get(i).skuId);
            i++;
        }
        if (!TextUtil.isEmpty(builder.toString())) {
            StatsReporter.logStatEventWithParams("N2_5_1", "ori_subject_zhuantikecard_sell_", "in_subject_zhuantikecard_sell_", "", "N1", StatsReporter.skuIdParam, builder.toString(), StatsReporter.subIdParam, this.subjectId + "");
        }
        // Load-more pages go through setData, while fresh loads use setDataWithFilter with
        // listType. Only fresh loads jump the list back to its first row.
        if (this.loadingMore) {
            this.courseAdapter.setData(arrayList, goodsNaCourseSubjectIndexV4.skuDetailUrl);
        } else {
            this.courseAdapter.setDataWithFilter(arrayList, this.listType, goodsNaCourseSubjectIndexV4.skuDetailUrl);
        }
        if (!this.loadingMore) {
            this.pullList.getListView().setSelection(0);
        }
        // The list counts as empty only when the data has no cards and no classes. hasMore == 1
        // tells the pull list whether another page can be requested.
        boolean z = false;
        if (this.subjectIndexData.cardList.size() == 0 && arrayList.size() == 0) {
            z = true;
        }
        ListPullView listPullView = this.pullList;
        if (listPullView != null) {
            listPullView.refresh(z, false, this.subjectIndexData.hasMore == 1);
        }
    }

    /**
     * Decides whether the grade-upgrade pop-up may show, and records that it is about to show. It
     * needs a pure image with an adImg, a logged-in user and no record for this user and ad type
     * in the current year.
     */
    private boolean shouldShowUpgradeDialog(IndexAd indexAd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{indexAd}, this, changeQuickRedirect, false, 1951, new Class[]{IndexAd.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (indexAd == null) {
            return false;
        }
        IndexAd.Ad.PureImg pureImg = indexAd.popUpAdInfo.pureImg;
        if (pureImg == null || TextUtils.isEmpty(pureImg.adImg)) {
            logger.info("shouldPopUpGradeDialog", "无升年级弹窗数据");
            return false;
        }
        logger.info("shouldPopUpGradeDialog", "Ad type:" + indexAd.popUpAdInfo.pureImg.urlType);
        try {
            // Records live in a preference-backed map keyed by uid + "Type" + urlType, with the
            // year stored as a Double.
            LiveCommonPreference liveCommonPreference = LiveCommonPreference.KEY_LIVE_UPGRADE_TIPS_RECORD;
            HashMap hashMap = LivePreferenceUtils.getObject(liveCommonPreference, HashMap.class);
            if (hashMap == null) {
                hashMap = new HashMap();
            }
            if (ServiceProvider.get(UserService.class).isLogin()) {
                String str = AppContext2.getInstance().getUid() + "Type" + indexAd.popUpAdInfo.pureImg.urlType;
                // Calendar.get(1) is the calendar year. For uid 42 and urlType 3 the key is
                // "42Type3", and it passes when no year is stored or the stored year differs from
                // the current one. The new year is saved before returning true, so the pop-up
                // shows at most once per user, ad type and year.
                if (!hashMap.containsKey(str) || hashMap.get(str) == null || ((Double) hashMap.get(str)).doubleValue() != Calendar.getInstance().get(1)) {
                    hashMap.put(str, Double.valueOf(Calendar.getInstance().get(1)));
                    LivePreferenceUtils.putObject(liveCommonPreference, hashMap);
                    return true;
                }
                logger.info("shouldPopUpGradeDialog", "重复弹窗数据不展示 year：" + hashMap.get(str));
                return false;
            }
            logger.info("shouldPopUpGradeDialog", "未登陆不展示升年级弹窗");
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Reports each SPU card the first time its container is on screen. It runs after the cards are
     * built and whenever the list stops scrolling.
     */
    private void trackVisibleSpuItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1926, new Class[0], Void.TYPE).isSupported || this.spuHolderMap.isEmpty()) {
            return;
        }
        for (CommonSpuHolder commonSpuHolder : this.spuHolderMap.keySet()) {
            // tag 0 means not yet reported; it is set to 1 on report, so a card is counted once
            // until refreshSpuList rebuilds the cards.
            if (commonSpuHolder.tag == 0) {
                int[] iArr = new int[2];
                commonSpuHolder.mSpuContainer.getLocationOnScreen(iArr);
                int i = iArr[1];
                // Only the container's top edge is tested, and the bounds are exclusive. A top at
                // y = 0, above the screen, or at y = screenHeight or below does not count.
                if (i > 0 && i < this.screenHeight) {
                    commonSpuHolder.tag = 1;
                    CommonSpuData.SpuListInfoItem spuListInfoItem = this.spuHolderMap.get(commonSpuHolder);
                    String str = spuListInfoItem.fr;
                    String str2 = spuListInfoItem.lastfrom;
                    String str3 = statPageCode;
                    String[] strArr = new String[12];
                    strArr[0] = StatsReporter.subIdParam;
                    strArr[1] = this.subjectId + "";
                    strArr[2] = StatsReporter.rankIdParam;
                    strArr[3] = (commonSpuHolder.rankId + 1) + "";
                    strArr[4] = StatsReporter.concIdParam;
                    strArr[5] = spuListInfoItem.tagId + "";
                    strArr[6] = StatsReporter.moduleIdParam;
                    strArr[7] = spuListInfoItem.blockId + "";
                    strArr[8] = StatsReporter.flowParam;
                    strArr[9] = "new";
                    strArr[10] = "flowPond";
                    // The flow-test field is encoded from the bound data's adTest, so this relies
                    // on subjectIndexData being set; the map is filled only after data is bound.
                    strArr[11] = StatsReporter.encodeFlowTest(this.subjectIndexData.adTest);
                    StatsReporter.logStatEventWithParams("N2_3_3", str, str2, "", str3, strArr);
                }
            }
        }
    }

    /**
     * In full web mode the native loading layout and list are hidden once the view exists, leaving
     * only the web container.
     */
    private void updateFullWebviewVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1921, new Class[0], Void.TYPE).isSupported || !this.showByFullWebview) {
            return;
        }
        this.loadLayout.setVisibility(View.GONE);
        this.pullList.setVisibility(View.GONE);
    }

    private void pauseWebPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1935, new Class[0], Void.TYPE).isSupported || this.webContainer.getWebView() == null) {
            return;
        }
        // Calls fePagePause only if the page defines it; it is the counterpart of the resume
        // script in handleResume.
        this.webContainer.getWebView().loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");
    }

    /**
     * Builds banner cards for non-SPU pages, clearing the SPU container because only one kind of
     * header card is shown.
     */
    private void bindBanners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bannerContainer.removeAllViews();
        spuLayout.removeAllViews();
        List<CommonBanDataV4> convertListFromSubjectIndexV4 = CommonBanDataV4.convertListFromSubjectIndexV4(this.subjectIndexData);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < convertListFromSubjectIndexV4.size(); i++) {
            // One controller per banner, built with type 2 and the current subject and grade.
            CommonBanControllerV4 commonBanControllerV4 = new CommonBanControllerV4(getContext(), 2, this.subjectId, this.gradeId);
            commonBanControllerV4.setEventData("ori_subject_bankecard_sell_", "in_subject_bankecard_sell_");
            View inflate = View.inflate(getActivity(), CommonBanControllerV4.LAYOUT_ID, null);
            // bindView receives both the index and the total count, so each banner knows its
            // position in the row.
            commonBanControllerV4.bindView(i, convertListFromSubjectIndexV4.size(), commonBanControllerV4.createViewHolder(inflate), convertListFromSubjectIndexV4.get(i));
            bannerContainer.addView(inflate);
            if (i != 0) {
                builder.append(",");
            }
            builder.append(convertListFromSubjectIndexV4.get(i).tagId);
        }
        // One exposure event for all banners together, with their tag ids joined by commas and the
        // page code fixed to "N2".
        if (!TextUtil.isEmpty(builder.toString())) {
            StatsReporter.logStatEventWithParams("N2_3_1", "ori_subject_bankecard_sell_", "in_subject_bankecard_sell_", "", "N2", StatsReporter.concIdParam, builder + "", StatsReporter.subIdParam, this.subjectId + "");
        }
    }

    /**
     * The rest of the web setup waits for the web view to be created, because onWebViewCreated
     * calls getWebView without a null check.
     */
    private void initWebView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1925, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.backToTopView = view.findViewById(R.id.course_back_to_top);
        this.webContainer = (LiveHomeErrorWebview) view.findViewById(R.id.course_webview);
        this.webContainer.setWebViewCreateListener(() -> onWebViewCreated());
    }

    /**
     * Loads the tab's web page once the web view exists and wires its action and scroll listeners.
     */
    private void onWebViewCreated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The full web page URL wins when full web mode is on and it is non-empty; otherwise the
        // subject index URL is used.
        String str2 = this.subjectIndexUrl;
        if (this.showByFullWebview && !TextUtil.isEmpty(this.fullWebPageUrl)) {
            str2 = this.fullWebPageUrl;
        }
        TaggedLogger taggedLogger = logger;
        StringBuilder sb = new StringBuilder();
        sb.append("LiveCourseFragment  onCreateView subjectIndexUrl =  ");
        sb.append(TextUtils.isEmpty(str2) ? "subjectIndexUrl is null" : this.subjectIndexUrl);
        taggedLogger.error("LiveCourseFmt", sb.toString());
        if (!TextUtil.isEmpty(str2)) {
            this.webContainer.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
            // A URL without a host, such as a bare path, is turned into a full address by
            // AppContext2.getWebViewUrl before further processing.
            if (Uri.parse(str2).getHost() == null) {
                str2 = AppContext2.getWebViewUrl(str2);
            }
            if (!this.webContainer.useNew) {
                str2 = AppContext2.buildUrl(str2);
            }
            // Pages opened from the home activity get clickType=2 added to their query.
            if (this.fromHomeActivity) {
                str2 = UrlParamUtil.appendParam(str2, "clickType", "2");
            }
            TaggedLogger taggedLogger2 = logger;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("LiveCourseFragment  onCreateView url =  ");
            sb2.append(TextUtils.isEmpty(str2) ? "url is null" : str2);
            taggedLogger2.error("LiveCourseFmt", sb2.toString());
            // The H5 form of the URL is resolved through the router in case it is a "zyb:" route.
            String str = resolveRouteUrl(H5UrlUtil.toH5Url(str2));
            TaggedLogger taggedLogger3 = logger;
            StringBuilder sb3 = new StringBuilder();
            sb3.append("LiveCourseFragment  onCreateView loadUrl =  ");
            sb3.append(TextUtils.isEmpty(str) ? "loadUrl is null" : str);
            taggedLogger3.error("LiveCourseFmt", sb3.toString());
            this.webContainer.getWebView().loadUrl(str);
        }
        // Actions sent by the page run through HybridActionManager with the top activity. JSON
        // errors are swallowed, and an action whose name matches the registered action also hides
        // the container's loading view.
        this.webContainer.getWebView().addActionListener(new HybridWebView.ActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAction(String str3, JSONObject jSONObject, HybridWebView.ReturnCallback returnCallback) {
                if (PatchProxy.proxy(new Object[]{str3, jSONObject, returnCallback}, this, changeQuickRedirect, false, 1965, new Class[]{String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                WebAction webAction = HybridActionManager.getInstance().getWebAction(LiveCourseFragment.this.webContainer.getWebView(), str3);
                if (webAction != null) {
                    try {
                        webAction.onAction(AppContext2.getTopActivity(), jSONObject, returnCallback);
                    } catch (JSONException unused) {
                    }
                }
                if ((webAction instanceof HybridWebAction) && str3.equals(((HybridWebAction) webAction).getActionName())) {
                    LiveCourseFragment.this.webContainer.hideLoadingView();
                }
            }
        });
        // Example: with getScreenHeight returning 2000 and dpToPx(100) returning 300, the
        // threshold is 1700 px; a non-positive height falls back to 1500.
        this.slideThreshold = ScreenDensityUtil.getScreenHeight() > 0 ? ScreenDensityUtil.getScreenHeight() - ScreenDensityUtil.dpToPx(100.0f) : 1500;
        this.webContainer.getWebView().setScrollChangeListener(new HybridWebView.ScrollChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollChanged(View view, int i, int i2, int i3, int i4) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, 1969, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // i2 is the new vertical offset and i4 the old one. Scrolling down from 60 to 70
                // or up from 120 to 80 shows the button, while scrolling down from 40 to 60 or up
                // to 30 hides it.
                if (i2 > i4 && i4 > 50 || i2 < i4 && i2 > 50) {
                    LiveCourseFragment.this.backToTopView.setVisibility(View.VISIBLE);
                } else {
                    LiveCourseFragment.this.backToTopView.setVisibility(View.INVISIBLE);
                }
                // Reported on every scroll change, together with the tab position, so the index
                // service can tell which tab passed the threshold.
                boolean z = i2 > LiveCourseFragment.this.slideThreshold;
                ServiceProvider.get(IndexService.class).handleSlideToTop(LiveCourseFragment.this.getActivity(), z, LiveCourseFragment.this.tabPosition);
            }
        });
    }

    /**
     * Subscribed to event id 51 on the main thread; forwards it to the tab controller, which
     * exists only at position 0.
     */
    @Subscribe(eventId = 51, threadMode = ThreadMode.MAIN)
    public void OnCateUpdate(AnnounceTextEvent announceTextEvent) {
        if (PatchProxy.proxy(new Object[]{announceTextEvent}, this, changeQuickRedirect, false, 1959, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported || this.tabController == null) {
            return;
        }
        this.tabController.onFinished();
    }

    /**
     * Measures from requestStartTime, which loadData sets just before sending, and reports it
     * under the subject index API path.
     */
    public void reportRequestTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PageStatReporter.createPageInfo().buildParams("requestTime").setStep("N2").setStatus("N2").setDuration(System.currentTimeMillis() - this.requestStartTime).setApiPath("/goods/na/course/subjectcourseindexv4").build().report();
    }

    @Override
    public void showError(NetError netError) {
    }

    /**
     * Reported only while renderStartTime is non-zero and zeroed afterwards, so each creation
     * reports render time once, after the first successful bind.
     */
    public void reportRenderTime() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1940, new Class[0], Void.TYPE).isSupported && this.renderStartTime != 0) {
            PageStatReporter.createPageInfo().buildParams("renderTime").setStep("N2").setStatus("N2").setDuration(System.currentTimeMillis() - this.renderStartTime).build().report();
            this.renderStartTime = 0L;
        }
    }

    /**
     * Does nothing unless the evaluate dialog exists and is showing.
     */
    public void dismissEvaluateDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1958, new Class[0], Void.TYPE).isSupported || this.evaluateDialog == null || !this.evaluateDialog.isShowing()) {
            return;
        }
        this.evaluateDialog.dismiss();
    }

    /**
     * Only in full web mode: sends {"blockedByHigher": i} to the page through the
     * cubeShowImpDialog command.
     */
    public void sendBlockedByHigher(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 1954, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || !this.showByFullWebview || this.webContainer == null) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("blockedByHigher", i);
            this.webContainer.runJsCommand("cubeShowImpDialog", jSONObject.toString());
            logger.info("cubeShowImpDialog", "blockedByHigher: " + i);
        } catch (JSONException e) {
            logger.e("cubeShowImpDialog", "error: blockedByHigher: " + i, e);
        }
    }

    /**
     * Closes both the sheet dialog from the factory and the purchase dialog built by
     * showAddedToCartDialog, each only when it is showing.
     */
    public void dismissDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SheetDialogFactory sheetDialogFactory = this.dialogFactory;
        if (sheetDialogFactory != null && sheetDialogFactory.isShowDialog()) {
            this.dialogFactory.dismissViewDialog();
        }
        Dialog dialog = this.purchaseDialog;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        this.purchaseDialog.dismiss();
    }

    /**
     * Subscribed to event id 58; native mode only. The reminder controller is created on first use
     * and reused, and tryShow runs after its request calls back.
     */
    @Subscribe(eventId = 58, threadMode = ThreadMode.MAIN)
    public void checkReminderToCourseDialog(AnnounceTextEvent announceTextEvent) {
        if (PatchProxy.proxy(new Object[]{announceTextEvent}, this, changeQuickRedirect, false, 1961, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.showByFullWebview) {
            return;
        }
        if (this.reminderHelper == null) {
            this.reminderHelper = new ReminderDialogController(this);
        }
        this.reminderHelper.request(new Callback4() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 1968, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveCourseFragment.this.reminderHelper.tryShow();
            }
        });
    }

    /**
     * Fetches one page of the subject index and binds the response; full web mode never fetches.
     */
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1938, new Class[0], Void.TYPE).isSupported || this.showByFullWebview) {
            return;
        }
        // Cancelling first means a quick tag or sort change leaves only the newest request active.
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
        }
        if (this.loadingMore) {
            // Example: a fresh load asks for offset 0 with 10 items, and two load-mores then ask
            // for 10 and 20.
            this.pageOffset += 10;
        } else {
            this.pageOffset = 0;
        }
        InputBase buildInput = GoodsNaCourseSubjectIndexV4.Input.buildInput(this.gradeId, this.subjectId, this.typeId, this.sortIndex, this.sortType, this.pageOffset, 10);
        // Only the first page is marked cacheable.
        if (this.pageOffset == 0) {
            buildInput.__needCache = true;
        }
        this.requestStartTime = System.currentTimeMillis();
        this.pendingRequest = NetRequestSender.send(getContext(), buildInput, new Net.SuccessListener<GoodsNaCourseSubjectIndexV4>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(GoodsNaCourseSubjectIndexV4 innerData) {
                if (PatchProxy.proxy(new Object[]{innerData}, this, changeQuickRedirect, false, 1970, new Class[]{GoodsNaCourseSubjectIndexV4.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On success the page-view event, request timing, binding and render timing run in
                // that order; reportRenderTime fires after bindSubjectData so it includes the
                // bind.
                StatsReporter.logStatEventWithParams("N2_0_1", "", "", "", LiveCourseFragment.statPageCode, StatsReporter.subIdParam, LiveCourseFragment.this.subjectId + "", "flowPond", StatsReporter.encodeFlowTest(innerData.adTest));
                LiveCourseFragment.this.reportRequestTime();
                LiveCourseFragment.this.bindSubjectData(innerData);
                LiveCourseFragment.this.reportRenderTime();
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 1972, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failures do not change pageOffset back; showLoadError only updates the list
                // footer and shows a toast.
                LiveCourseFragment.this.showLoadError();
            }
        });
    }

    /**
     * Category tag click. i is the type id, str the tag name and i2 the zero-based position,
     * logged as rank i2 + 1; a fresh load from offset 0 follows.
     */
    @Override
    public void get(int i, String str, int i2) {
        Object[] objArr = {new Integer(i), str, new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Integer.TYPE, String.class, Integer.TYPE};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 1929, clsArr, Void.TYPE).isSupported) {
            return;
        }
        StatsReporter.logStatEventWithParams("N2_1_2", "", "", "", statPageCode, StatsReporter.subIdParam, this.subjectId + "", StatsReporter.rankIdParam, (i2 + 1) + "", "tagName", str);
        StatisticsBase.onNlogStatEvent("LIVE_SUBJECT_TYPE_CLICKED", new String[]{"value", str, "grade", "" + this.gradeId, "subject", "" + this.subjectName, "isFromUser", "true"});
        this.typeId = i;
        this.loadingMore = false;
        loadData();
    }

    /**
     * Downloads the pop-up ad image and shows it as a pop-up once the download finishes; it
     * returns at once when adImg is empty.
     */
    public void preloadPopUpAd(IndexAd indexAd) {
        if (PatchProxy.proxy(new Object[]{indexAd}, this, changeQuickRedirect, false, 1953, new Class[]{IndexAd.class}, Void.TYPE).isSupported || TextUtils.isEmpty(indexAd.popUpAdInfo.adImg)) {
            return;
        }
        // The cached file name is the last path segment of the image URL plus ".jpg", so
        // ".../img/pic.png" becomes "pic.png.jpg" in the temporary directory.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), indexAd.popUpAdInfo.adImg.substring(indexAd.popUpAdInfo.adImg.lastIndexOf("/")) + ".jpg");
        // Any old copy is deleted so the pop-up uses a freshly downloaded file.
        if (file.exists()) {
            file.delete();
        }
        this.fragmentRef = new WeakReference<>(this);
        Net.getFileDownloader().download(file.getPath(), indexAd.popUpAdInfo.adImg, new DownloadListener7.DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(RequestException requestException) {
                if (PatchProxy.proxy(new Object[]{requestException}, this, changeQuickRedirect, false, 1978, new Class[]{RequestException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(requestException);
            }

            @Override
            public void onResponse(File file2) {
                if (PatchProxy.proxy(new Object[]{file2}, this, changeQuickRedirect, false, 1977, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(file2);
                final LiveCourseFragment liveCourseFragment = LiveCourseFragment.this.fragmentRef.get();
                if (liveCourseFragment == null || liveCourseFragment.getActivity() == null) {
                    return;
                }
                // The pop-up touches views, so it is posted to the UI thread and then checks again
                // that the activity is not finishing.
                liveCourseFragment.getActivity().runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[]{liveCourseFragment, indexAd, file2}, this, changeQuickRedirect, false, 1979, new Class[]{LiveCourseFragment.class, IndexAd.class, File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Activity activity = liveCourseFragment.getActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // Each tracking URL in rdposturl is fired as a separate fire-and-forget
                    // request before the pop-up shows.
                    for (String str : indexAd.popUpAdInfo.rdposturl) {
                        LiveCourseFragment.this.sendReportRequest(str);
                    }
                    String str2 = indexAd.popUpAdInfo.fr;
                    String str3 = indexAd.popUpAdInfo.lastfrom;
                    String[] strArr = new String[4];
                    strArr[0] = StatsReporter.popIdParam;
                    strArr[1] = indexAd.popUpAdInfo.tagId + "";
                    strArr[2] = "flowPond";
                    String str5 = indexAd.popUpAdInfo.tagId + "";
                    String str6 = indexAd.popUpAdInfo.adUrl;
                    String str7 = indexAd.popUpAdInfo.projectName + "";
                    IndexAd.Ad ad = indexAd.popUpAdInfo;
                    strArr[3] = StatsReporter.encodeProjectParams("YKPop", str5, str6, "1", str7, ad.pvid, ad.ykFrom);
                    StatsReporter.logStatEventWithParams("N1_17_1", str2, str3, "", "N1", strArr);
                    // The host container differs between the two app builds, selected by
                    // AppContext2.isZybApp.
                    int i = AppContext2.isZybApp() ? R.id.zyb_home_container : R.id.live_home_container;
                    liveCourseFragment.indexHelper = new AdPopupView((FrameLayout) activity.findViewById(i), indexAd, file2.getAbsolutePath(), false);
                    liveCourseFragment.indexHelper.show();
                });
            }
        });
    }

    /**
     * The update info is always stored; the dialog is shown only when the parent is a
     * LiveContainerFragment, whose own parent is cast to LiveSelectTabFragment.
     */
    @Override
    public void onAppUpdate(Indexappupdate indexappupdate, boolean z) {
        if (PatchProxy.proxy(new Object[]{indexappupdate, Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1949, new Class[]{Indexappupdate.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppUpdateStoreInfo.getInstance().storeUpdateInfo(indexappupdate);
        if (getParentFragment() == null || !(getParentFragment() instanceof LiveContainerFragment)) {
            return;
        }
        UpdateHelper.showLiveUpdateDialog((LiveSelectTabFragment) ((LiveContainerFragment) getParentFragment()).getParentFragment(), "index", "1");
    }

    /**
     * Scrolls the list back to its first row, when the list exists.
     */
    @Override
    public void onUpdate2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1943, new Class[0], Void.TYPE).isSupported || this.pullList == null || this.pullList.getListView() == null) {
            return;
        }
        this.pullList.getListView().setSelection(0);
    }

    @Override
    public void load() {
    }

    /**
     * Returns true as soon as the download is started, not when the pop-up appears. The pop-up can
     * still be skipped if the activity is gone by then, and the year record is already written by
     * shouldShowUpgradeDialog.
     */
    public boolean showUpGradeDialog(IndexAd indexAd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{indexAd}, this, changeQuickRedirect, false, 1952, new Class[]{IndexAd.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!shouldShowUpgradeDialog(indexAd)) {
            return false;
        }
        IndexAd.Ad.PureImg pureImg = indexAd.popUpAdInfo.pureImg;
        // Same naming as preloadPopUpAd, but taken from the pure image URL.
        final File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), pureImg.adImg.substring(pureImg.adImg.lastIndexOf("/")) + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        this.fragmentRef = new WeakReference<>(this);
        Net.getFileDownloader().download(file.getPath(), pureImg.adImg, new DownloadListener7.DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(File file2) {
                if (PatchProxy.proxy(new Object[]{file2}, this, changeQuickRedirect, false, 1975, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(file2);
                final LiveCourseFragment liveCourseFragment = LiveCourseFragment.this.fragmentRef.get();
                if (liveCourseFragment == null || liveCourseFragment.getActivity() == null) {
                    return;
                }
                liveCourseFragment.getActivity().runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[]{liveCourseFragment, indexAd, file2}, null, changeQuickRedirect, true, 1976, new Class[]{LiveCourseFragment.class, IndexAd.class, File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Activity activity = liveCourseFragment.getActivity();
                    if (activity == null || activity.isFinishing()) {
                        LiveCourseFragment.logger.error("showUpGradeDialog", "页面检查失败");
                    } else {
                        // Built the same way as the ad pop-up, but with the last argument true
                        // instead of false.
                        liveCourseFragment.indexHelper = new AdPopupView((FrameLayout) activity.findViewById(AppContext2.isZybApp() ? R.id.zyb_home_container : R.id.live_home_container), indexAd, file2.getAbsolutePath(), true);
                        liveCourseFragment.indexHelper.show();
                        LiveCourseFragment.logger.info("showUpGradeDialog", "展示升年级弹窗");
                    }
                });
            }
        });
        return true;
    }

    /**
     * Shows the rating dialog once: only when the stored flag is 1, after changing it to 2 first.
     */
    public void showEvaluateDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1950, new Class[0], Void.TYPE).isSupported || getActivity() == null) {
            return;
        }
        LiveCommonPreference liveCommonPreference = LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG;
        if (LivePreferenceUtils.getInt(liveCommonPreference) == 1) {
            LivePreferenceUtils.putInt(liveCommonPreference, 2);
            EvaluateDialog.Builder builder = new EvaluateDialog.Builder(getActivity());
            builder.setTitle("你报名的课程，老师正在辛苦备课， 五星好评鼓励一下吧");
            // The positive button logs its click, closes the dialog and opens the feedback web
            // page built from the config service.
            builder.setPositiveButton("我要吐槽", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1973, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    StatsReporter.logStatEventWithParams("N24_2_2", "", "", "", "N1", StatsReporter.popTypeParam, "2");
                    dialogInterface.dismiss();
                    String webViewUrl = AppContext2.buildUrl(ServiceProvider.get(ConfigService.class).getWebViewUrl("zyb://person-center/page/question-feedback?ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1"));
                    if (LiveCourseFragment.this.getActivity() != null) {
                        LiveHelper.openWebPage(LiveCourseFragment.this.getActivity(), webViewUrl);
                    }
                }
            });
            // The negative button logs its click, opens the app market page for this package and
            // closes the dialog.
            builder.setNegativeButton("五星好评", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1974, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    StatsReporter.logStatEventWithParams("N24_3_2", "", "", "", "N1", StatsReporter.popTypeParam, "2");
                    if (LiveCourseFragment.this.getActivity() != null) {
                        AppMarketUtils.openMarket(LiveCourseFragment.this.getActivity(), LiveCourseFragment.this.getActivity().getPackageName());
                    }
                    dialogInterface.dismiss();
                }
            });
            this.evaluateDialog = builder.create();
            this.evaluateDialog.show();
            StatsReporter.logStatEventWithParams("N24_1_1", "", "", "", "N1", StatsReporter.popTypeParam, "2");
        }
    }

    @Override
    public void onCourseList(Indexcourselist indexcourselist, boolean z) {
    }

    /**
     * Sends a fire-and-forget request with method 0 to the given URL; both the response and any
     * error are ignored.
     */
    public void sendReportRequest(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1955, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Net.fetchRequestQueue().add(new StringRequest(0, str, new PayResult.Listener<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(String str2) {
                if (PatchProxy.proxy(new Object[]{str2}, this, changeQuickRedirect, false, 1980, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
            }
        }, new PayResult.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(RequestException requestException) {
            }
        }));
    }

    /**
     * Shows a non-cancelable dialog after an item is added to the cart, closing any sheet dialog
     * already open. Both buttons post DiscoveryPushNotify, and only the right button also logs a
     * click and jumps to the given page.
     */
    public void showAddedToCartDialog(final String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1956, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.dialogFactory == null) {
            this.dialogFactory = new SheetDialogFactory();
        }
        if (this.dialogFactory.isShowDialog()) {
            this.dialogFactory.dismissViewDialog();
        }
        StatsReporter.logEvent("YK_N1_72_1", "YK_N1_72");
        this.purchaseDialog = this.dialogFactory.messageDialog(getActivity()).message("请您尽快查看并支付哦~").title("课程已加入购物车").leftButton("放弃").rightButton("立即查看").canceledOnTouchOutside(false).cancelable(false).clickListener(new DialogUtil.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1966, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Net.post(BaseAppManager.getApplication(), DiscoveryPushNotify.Input.buildInput(), null, null);
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1967, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Net.post(BaseAppManager.getApplication(), DiscoveryPushNotify.Input.buildInput(), null, null);
                StatsReporter.logEvent("YK_N1_72_2", "YK_N1_72");
                PageJumpHelper.pageJump(LiveCourseFragment.this.getActivity(), str);
            }
        }).show();
    }

    /**
     * Reads the arguments, measures the screen, registers for events and creates the tab
     * controller for position 0. It calls getActivity unguarded, so the fragment must already be
     * attached.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1919, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Render timing starts here, so the first reportRenderTime covers view creation, the
        // request and the first bind.
        this.renderStartTime = System.currentTimeMillis();
        if (getArguments() != null) {
            this.gradeId = getArguments().getInt("grade_id");
            this.subjectName = getArguments().getString("subject_name");
            this.subjectIndexUrl = getArguments().getString("subject_index_url");
            this.subjectId = getArguments().getInt("subject_id");
            this.tabPosition = getArguments().getInt("position");
            this.isNewLiveHome = getArguments().getBoolean("new_live_home");
            this.fromHomeActivity = getArguments().getBoolean("click_from_home_activity");
            this.showByFullWebview = getArguments().getBoolean("show_by_full_webview");
            this.fullWebPageUrl = getArguments().getString("page_url_full_webview");
        }
        // The height feeds the visibility check in trackVisibleSpuItems.
        WindowManager windowManager = (WindowManager) getActivity().getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        // The parent is cast to LiveContainerFragment, so the fragment is expected to be hosted
        // inside one.
        this.containerFragment = (LiveContainerFragment) getParentFragment();
        // Registration lasts until onDestroy, which keeps the event handlers active while the view
        // is destroyed and rebuilt.
        EventBusHelper.register(this);
        if (this.tabPosition == 0) {
            if (this.showByFullWebview) {
                this.tabController = new LiveDialogManager2(this);
            } else {
                this.tabController = new LiveDialogManager(this);
            }
        }
    }

    /**
     * The root view is kept after onDestroyView, so a recreated view reuses it and initViews runs
     * only once per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 1922, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = View.inflate(getContext(), R.layout.fragment_na_course, null);
        initViews(this.rootView);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Cancels the live request, closes the pull list and clears the SPU map; rootView is kept for
     * reuse by onCreateView.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
        }
        this.renderStartTime = 0L;
        this.pullList.close();
        this.spuHolderMap.clear();
        if (this.pendingTask != null) {
            this.pendingTask.cancel();
            this.pendingTask = null;
        }
        ListViewTouchGuard.getInstance().release();
    }

    @Override
    public void onOperateData(Indexoperatedata indexoperatedata, boolean z) {
    }

    /**
     * Hidden tabs skip this, since onHiddenChanged already paused them. Otherwise it dismisses the
     * pop-up, pauses the web page and marks the fragment not visible to the tracker.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (FragmentUtils.isFragmentHidden(this)) {
            return;
        }
        if (this.indexHelper != null && this.indexHelper.showing) {
            this.indexHelper.dismiss(false);
        }
        pauseWebPage();

        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(getActivity()).setFragment(this), false);
        // Later resumes report to the tab controller that this is not the first visit.
        this.isFirstVisible = false;
    }

    /**
     * webContainer.onResume runs even when hidden; everything after it is only for a visible tab.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        this.webContainer.onResume();
        if (FragmentUtils.isFragmentHidden(this)) {
            return;
        }
        LiveDialogManager.logger.error("livedialog", "livecoursefragment onResume ---position:" + this.tabPosition);
        int i = this.tabPosition;
        if (i == 0) {
            // The tab controller exists only at position 0, so this guard also avoids calling a
            // null controller.
            this.tabController.onStateChanged(i, this.isFirstVisible, this.gradeId, this.isNewLiveHome, this.fromHomeActivity);
        }
        handleResume();

        // Stores the route of the subject URL on the activity as source_router when the URL is a
        // "zyb:" route.
        if (!TextUtil.isEmpty(this.subjectIndexUrl) && this.subjectIndexUrl.startsWith("zyb:")) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ZybBaseActivity) {
                ((ZybBaseActivity) activity).put("source_router", this.subjectIndexUrl);
            }
        }

        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(getActivity()).setFragment(this), true);
        ServiceProvider.get(IndexService.class).handlePageChange(getActivity(), this.tabPosition);
    }

    /**
     * i is the first visible position. Only when the first row is visible and its top is at 0 is
     * the list treated as scrolled to the top; nothing is updated for invisible tabs or when the
     * first row is off screen.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (PatchProxy.proxy(new Object[]{absListView, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, 1948, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || i != 0 || !getUserVisibleHint()) {
            return;
        }
        View childAt = this.pullList.getListView().getChildAt(0);
        if (childAt != null && childAt.getTop() == 0) {
            StickyNavLayoutCopy.setIsToTop(true);
        } else {
            StickyNavLayoutCopy.setIsToTop(false);
        }
    }

    /**
     * State 0 is the idle state, so exposure checks run once a scroll settles.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (PatchProxy.proxy(new Object[]{absListView, new Integer(i)}, this, changeQuickRedirect, false, 1947, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i == 0) {
            trackVisibleSpuItems();
        }
    }

    /**
     * Full web mode only. cityName is sent when non-empty, and gradeId is sent only together with
     * a non-empty gradeText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedGrade(GradeChangeEvent sj) {
        if (PatchProxy.proxy(new Object[]{sj}, this, changeQuickRedirect, false, 1962, new Class[]{GradeChangeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.showByFullWebview) {
            return;
        }
        if (this.webContainer == null) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            if (!TextUtils.isEmpty(sj.cityName)) {
                jSONObject.put("cityName", sj.cityName);
            }
            if (!TextUtils.isEmpty(sj.gradeText)) {
                jSONObject.put("gradeId", sj.gradeId);
                jSONObject.put("gradeText", sj.gradeText);
            }
            this.webContainer.runJsCommand("cubeChangeGrade", jSONObject.toString());
            logger.info("cubeChangeGrade", "data: " + jSONObject);
        } catch (JSONException e) {
            logger.e("cubeChangeGrade", "data: " + sj, e);
        }
    }

    /**
     * z true requests the next page and false reloads from offset 0.
     */
    @Override
    public void onUpdate(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1945, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.loadingMore = z;
        loadData();
    }

    /**
     * Runs after onCreateView, so the native views already exist and can be hidden in full web
     * mode.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 1920, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, bundle);
        updateFullWebviewVisibility();
    }

    @Override
    public void onIndexAd(IndexAd indexAd, boolean z) {
    }

    /**
     * Sort tag click: stores the sort index, logs rank i2 + 1 and reloads from offset 0.
     */
    @Override
    public void onSortClick(int i, String str, int i2) {
        Object[] objArr = {new Integer(i), str, new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Integer.TYPE, String.class, Integer.TYPE};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 1928, clsArr, Void.TYPE).isSupported) {
            return;
        }
        this.sortIndex = i;
        this.loadingMore = false;
        StatsReporter.logStatEventWithParams("N2_1_2", "", "", "", statPageCode, StatsReporter.subIdParam, this.subjectId + "", StatsReporter.rankIdParam, (i2 + 1) + "", "tagName", str);
        loadData();
    }

    /**
     * A list that already has rows keeps them and only marks the error; an empty or missing
     * adapter shows the list's empty state.
     */
    public void showLoadError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.pullList != null) {
            if (this.courseAdapter != null && this.courseAdapter.getCount() != 0) {
                this.pullList.refresh(false, true, false);
            } else {
                this.pullList.refresh(true, true, false);
            }
        }
        DialogUtil.showToast(AppContext2.getApplication().getText(R.string.net_error_tips));
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1930, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(z);
    }

    /**
     * Subscribed to event id 53. Only the tab whose position matches the event value asks its page
     * to run backToTop, and only if the page defines it.
     */
    @Subscribe(eventId = 53, threadMode = ThreadMode.MAIN)
    public void slideToTop(AnnounceTextEvent<Integer> announceTextEvent) {
        if (PatchProxy.proxy(new Object[]{announceTextEvent}, this, changeQuickRedirect, false, 1960, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Integer num = announceTextEvent.getValue();
        if (num != null && num.intValue() == this.tabPosition && this.webContainer != null && this.webContainer.getWebView() != null) {
            this.webContainer.getWebView().loadUrl("javascript:if(window&&window.backToTop){window.backToTop()}void(0);");
        }
    }

    /**
     * Builds the native list: its header, adapter, paging and tag views, then hands the web
     * container to initWebView.
     */
    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1924, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        View inflate = View.inflate(getActivity(), R.layout.activity_na_course_header, null);
        this.bannerContainer = (LinearLayout) inflate.findViewById(R.id.goods_na_course_banner_container);
        this.spuLayout = (LinearLayout) inflate.findViewById(R.id.goods_na_course_spu_container);
        this.specialTitleView = (TextView) inflate.findViewById(R.id.na_course_special_title);
        this.loadLayout = (FrameLayout) view.findViewById(R.id.course_loading);
        this.pullList = (ListPullView) view.findViewById(R.id.course_list);
        this.pullList.setCanContentSwipeHorizontal(true);
        this.pullList.getListView().setVerticalScrollBarEnabled(false);
        this.adView = (ADView) inflate.findViewById(R.id.course_ad_view);
        this.pullList.setOnUpdateListener(this);
        // The header is added before setAdapter, as older ListView versions require.
        this.pullList.getListView().addHeaderView(inflate);
        StringBuilder sb = new StringBuilder();
        sb.append(statPageCode);
        sb.append(StatsReporter.buildParamString(StatsReporter.subIdParam, this.subjectId + ""));
        this.courseAdapter = new CommonClassAdapter2(getActivity(), this.subjectId, this.listType, "", "", sb.toString(), false, 2);
        this.pullList.getListView().setAdapter(this.courseAdapter);
        // The load size matches the page size of 10 that loadData requests.
        this.pullList.prepareLoad(10);
        this.pullList.setOnScrollListener(this);
        // Tags are rebound on the first response after the views are built.
        this.categoryShown = false;
        this.sortView = (LiveCourseSortView) view.findViewById(R.id.course_sort_view);
        this.categoryView = (LiveCourseCategoryView) view.findViewById(R.id.course_category_view);
        this.emptyLayout = (RelativeLayout) view.findViewById(R.id.course_empty_layout);
        // Web setup comes last because onWebViewCreated uses emptyLayout, which is looked up just
        // above.
        initWebView(view);
    }
}
