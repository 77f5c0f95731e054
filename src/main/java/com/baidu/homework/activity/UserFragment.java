package com.baidu.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.R;
import com.baidu.media.AnalyticsEvents;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.ItemListAdapter;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.Logger11;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.MePagePresenter;
import com.baidu.media.MenuItem2;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.ShopCartLauncher;
import com.baidu.media.StatParamUtils;
import com.baidu.media.UserHomeView;
import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.Usercataloginfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.widget.RoundRecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.senior.cache.ICacheCoursePageService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.PageJumpService;
import com.syronix.spi.service.config.ConfigService;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.oldmessage.OldMessageService;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserService;

import java.util.ArrayList;

public class UserFragment extends TitleFragment implements IndexService.TabReselectListener, UserHomeView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ItemListAdapter adapter;
    private ListView listView;
    public static String from = "USERCENTER";
    private RecyclingImageView mUserPortrait;
    private RecyclingImageView mUserPortraitJewly;
    private TextView mUserName;
    private TextView mUserSchool;
    private RelativeLayout mSystemMessageRlyt;
    private View mSystemMsgDotView;
    private RoundRecyclingImageView mAdRlyimg;
    private ConstraintLayout mAdClyt;
    private ViewGroup mUnLoginLayout;
    private View mHeadLayout;
    private Usercataloginfo.Raccoon raccoonData;
    private ConstraintLayout mLoginClyt;
    private DialogUtil dialogUtil = new DialogUtil();
    private CircleBitmapTransformer mTransfomer = new CircleBitmapTransformer();

    private RecyclingImageView mModalTv;
    private MePagePresenter mUserPresenter;
    private String mUserHomepageUrl;



    // Menu entries are told apart by their icon resource.
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // When a patch claims this method, isSupported is true and the body below is skipped;
            // every method in this class starts with the same guard.
            if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 249, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // ListView positions count header views first, and initView adds one header (the user
            // head), so tapping it gives -1 here and is ignored. With one header, tapping position
            // 3 opens menu item 2.
            int itemIndex = i - UserFragment.this.listView.getHeaderViewsCount();
            if (itemIndex >= 0) {
                LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
                // Only rows of view type 0 are dispatched by icon; taps on rows of any other type
                // do nothing.
                if (UserFragment.this.adapter.getItemViewType(itemIndex) == 0) {
                    int iconResId = UserFragment.this.adapter.getItemAt(itemIndex).iconResId;
                    // The subject icon is handled by the final else branch, which opens
                    // user.shopping.url only when the user and that url are present.
                    if (iconResId != R.drawable.user_menu_icon_subject) {
                        if (iconResId == R.drawable.user_menu_icon_help) {
                            // The suffix starts with '&', so it relies on the query string already
                            // carried by the "?fr=helppage" path.
                            String helpUrl = StatParamUtils.appendTrackingParams(ServiceProvider.get(ConfigService.class).getWebViewUrl("/pigeon/qiyu/index?fr=helppage"), "", "ori_wode_service_sell_", "", "in_wode_service_sell_", "") + "&ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1";
                            PageJumpHelper.pageJumpByCache(UserFragment.this.getActivity(), helpUrl);
                            StatisticsBase.onNlogStatEvent("LIVE_CLICK_ENTER_HELP");
                            StatParamUtils.logStatEventWithParams("N83_1_2", "ori_wode_service_sell_", "in_wode_service_sell_", "", "N83");
                        } else if (iconResId == R.drawable.user_menu_icon_videocache) {
                            // Request code 15 is handled at the end of onActivityResult, which
                            // opens the cache page once login succeeds.
                            if (ServiceProvider.get(UserService.class).isLogin()) {
                                ServiceLocator2.getInstance().getService(ICacheCoursePageService.class).toCacheCoursePage(UserFragment.this.getActivity(), null, null);
                                StatisticsBase.onNlogStatEvent("LIVE_CLICK_ENTER_VIDEOCACHE");
                                LessonStatReporter.reportWithIds("N83_4_2");
                                return;
                            }
                            ServiceProvider.get(UserService.class).login(UserFragment.this, 15);
                        } else if (iconResId == R.drawable.user_menu_icon_teacher) {
                            // Request code 1112 has no case in onActivityResult, so after logging
                            // in nothing opens until the entry is tapped again.
                            if (!ServiceProvider.get(UserService.class).isLogin() || user == null) {
                                ServiceProvider.get(UserService.class).login(UserFragment.this, 1112);
                            } else {
                                // With no list url only the click event is logged.
                                if (!TextUtils.isEmpty(user.attentionTeacherListUrl)) {
                                    String appendTrackingParams = StatParamUtils.appendTrackingParams(ServiceProvider.get(ConfigService.class).getHost() + user.attentionTeacherListUrl, "", "ori_wode_myteacher_sell_", "", "in_wode_myteacher_sell_", "");
                                    PageJumpService pageJumpService = ServiceProvider.get(PageJumpService.class);
                                    UserFragment userFragment = UserFragment.this;
                                    userFragment.startActivity(pageJumpService.createWebIntent(userFragment.getContext(), appendTrackingParams));
                                }
                                StatisticsBase.onNlogStatEvent("LIVE_CLICK_ENTER_FLOWTEACHER");
                            }
                        } else if (iconResId == R.drawable.user_menu_icon_order) {
                            if (ServiceProvider.get(UserService.class).isLogin()) {
                                // Falls back to "/course/student/orderList" when there is no user
                                // or no orderUrl; onActivityResult builds the same url for 1111.
                                String url = (user == null || TextUtils.isEmpty(user.orderUrl)) ? LiveCommonHelper.buildUrl(ServiceProvider.get(ConfigService.class).getWebViewUrl("/course/student/orderList")) : LiveCommonHelper.buildUrl(ServiceProvider.get(ConfigService.class).getWebViewUrl(user.orderUrl));
                                PageJumpHelper.pageJumpByCache(UserFragment.this.getActivity(), url);
                                StatisticsBase.onNlogStatEvent("LIVE_CLICK_ENTER_ORDER");
                                return;
                            }
                            ServiceProvider.get(UserService.class).login(UserFragment.this, 1111);
                            return;
                        } else if (iconResId == R.drawable.user_menu_icon_discount_coupon) {
                            if (ServiceProvider.get(UserService.class).isLogin()) {
                                LiveHelper.jumpWebPage(UserFragment.this.getContext(), ServiceProvider.get(ConfigService.class).getWebViewUrl("/static/hy/yike-sell-app-vue/discount-coupon.html?ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1"));
                            } else {
                                ServiceProvider.get(UserService.class).login(UserFragment.this, 1123);
                            }
                            // Logged on every tap, logged in or not; 1123 reopens the coupon page
                            // after login.
                            StatisticsBase.onNlogStatEvent("LIVE_CLICK_ENTER_COUPON");
                            return;
                        } else if (iconResId == R.drawable.user_menu_gift_code_icon) {
                            // Without a user, a cdKey or its jumpUrl the tap does nothing; no
                            // login is offered.
                            if (user == null || user.cdKey == null || TextUtils.isEmpty(user.cdKey.jumpUrl)) {
                                return;
                            }
                            LiveHelper.jumpWebPage(UserFragment.this.getContext(), ServiceProvider.get(ConfigService.class).getWebViewUrl(user.cdKey.jumpUrl));
                            StatParamUtils.logStatEventWithParams("YK_N83_7_2", "", "", "", "N83");
                            return;
                        } else if (iconResId == R.drawable.user_menu_icon_stduycoin) {
                            // Request code 1124 repeats the same router jump after login.
                            if (ServiceProvider.get(UserService.class).isLogin()) {
                                ServiceProvider.get(PageJumpService.class).jump("approuter://www.yukeweb.com/live/native/stduycoin");
                            } else {
                                ServiceProvider.get(UserService.class).login(UserFragment.this, 1124);
                            }
                            StatisticsBase.onNlogStatEvent("LIVE_CLICK_ENTER_COUPON");
                            return;
                        } else if (iconResId == R.drawable.user_menu_icon_setting) {
                            UserFragment userFragment2 = UserFragment.this;
                            // Settings open without a login check; request code 11 has no case in
                            // onActivityResult.
                            userFragment2.startActivityForResult(UserMoreSettingActivity.createIntent(userFragment2.getActivity()), 11);
                            StatisticsBase.onNlogStatEvent("LIVE_CLICK_ENTER_SETTING");
                        } else if (iconResId != R.drawable.user_menu_icon_paper) {
                            if (iconResId == R.drawable.user_menu_icon_homework_note) {
                                // Request code 116 makes onActivityResult open the exercise note
                                // and log YK_N83_10_2 after login.
                                if (ServiceProvider.get(UserService.class).isLogin() && user != null) {
                                    if (user.exerciseNote != null && !TextUtils.isEmpty(user.exerciseNote.url)) {
                                        PageJumpHelper.pageJump(UserFragment.this.getActivity(), user.exerciseNote.url);
                                    }
                                    // Reported even when there is no note url to open.
                                    LessonStatReporter.reportWithIds("N83_5_2");
                                } else {
                                    ServiceProvider.get(UserService.class).login(UserFragment.this, 116);
                                }
                            } else if (iconResId != R.drawable.user_raccoon_english_logo) {
                                if (iconResId == R.drawable.raccoon_logo) {
                                    if (ServiceProvider.get(UserService.class).isLogin() && user != null) {
                                        StatisticsBase.onNlogStatEvent("YK_N83_6_2");
                                        String petUrl = (user.zbpet == null || TextUtils.isEmpty(user.zbpet.jumpUrl)) ? ServiceProvider.get(ConfigService.class).getWebViewUrl("") : user.zbpet.jumpUrl;
                                        PageJumpHelper.pageJump(UserFragment.this.getActivity(), petUrl);
                                        return;
                                    }
                                    ServiceProvider.get(UserService.class).login(UserFragment.this, 1111);
                                } else if (iconResId == R.drawable.supervision_icon) {
                                    if (ServiceProvider.get(UserService.class).isLogin() && user != null) {
                                        // Logged before the url check, so taps are counted even
                                        // when there is nowhere to go.
                                        StatisticsBase.onNlogStatEvent("YK_N276_0_2");
                                        if (user.supervision == null || TextUtils.isEmpty(user.supervision.url)) {
                                            return;
                                        }
                                        String supervisionUrl = user.supervision.url;

                                        PageJumpHelper.pageJump(UserFragment.this.getActivity(), supervisionUrl);
                                        return;
                                    }
                                    ServiceProvider.get(UserService.class).login(UserFragment.this, 1111);
                                }
                            } else if (UserFragment.this.raccoonData != null && !TextUtil.isEmpty(UserFragment.this.raccoonData.jumpUrl)) {
                                // "from" is the static tag "USERCENTER".
                                StatisticsBase.onNlogStatEvent("RACOON_ENGLISH_CLICKED", "from", UserFragment.from);
                                PageJumpHelper.pageJumpByCache(UserFragment.this.getActivity(), UserFragment.this.raccoonData.jumpUrl);
                            }
                        }
                    } else if (user != null && user.shopping != null && !TextUtils.isEmpty(user.shopping.url)) {
                        UserFragment.this.startActivity(ServiceProvider.get(PageJumpService.class).createWebIntent(UserFragment.this.getContext(), user.shopping.url));
                        MePagePresenter.ShoppingMallHelper.onShoppingMallClicked();
                    }
                }
            }
        }

    };

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 227, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        StatisticsBase.onNlogStatEvent("UCENTER_PAGE");
        // The presenter must exist before onResume and onTabReselected call loadUserData.
        this.mUserPresenter = new MePagePresenter(this);
    }

    @Override
    public int getMainLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The field is cleared only when a dialog was showing; otherwise it is kept.
        DialogUtil currentDialogUtil = this.dialogUtil;
        if (currentDialogUtil != null && currentDialogUtil.isShowViewDialog()) {
            this.dialogUtil.dismissViewDialog();
            this.dialogUtil = null;
        }
    }

    /**
     * Relies on mRootView and on mHeadLayout found in initView, so it must run after them.
     */
    private void addListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 231, new Class[0], Void.TYPE).isSupported) {
            // Login started with request code 10 has no case in onActivityResult; the page updates
            // through refreshData in onResume when the fragment comes back.
            this.mRootView.findViewById(R.id.login_tv).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 246, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ServiceProvider.get(UserService.class).login(UserFragment.this, 10);
                    }
                }
            });
            this.mHeadLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 247, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (ServiceProvider.get(UserService.class).isLogin()) {
                            Logger11.log("jdoe-response-mUserHomepageUrl=[" + UserFragment.this.mUserHomepageUrl + "]");
                            // An empty homepage url means the presenter supplied none, so the
                            // native profile screen opens instead.
                            if (TextUtils.isEmpty(UserFragment.this.mUserHomepageUrl)) {
                                UserFragment userFragment = UserFragment.this;
                                userFragment.startActivity(UserMyProfileActivity.createIntent(userFragment.getActivity(), null, 0, null, 0));
                            } else {
                                PageJumpHelper.pageJump(UserFragment.this.getActivity(), ServiceProvider.get(ConfigService.class).getWebViewUrl(UserFragment.this.mUserHomepageUrl));
                            }
                        } else {
                            ServiceProvider.get(UserService.class).login(UserFragment.this, 10);
                        }
                    }
                }
            });

        }
    }

    private void setAdData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 238, new Class[0], Void.TYPE).isSupported) {
            // Captured as final so the click listener reads the adData of the user shown at bind
            // time, not a later one.
            final LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
            // The card hides when there is no image or the height proportion is 0.
            if (TextUtil.isEmpty(user.adData.cardImg) || user.adData.hightProportion == 0) {
                this.mAdClyt.setVisibility(View.GONE);
                return;
            }
            StatParamUtils.logStatEventWithParams("N83_2_1", user.adData.fr, user.adData.lastfrom, "", "N83");
            this.mAdClyt.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mAdRlyimg.getLayoutParams();
            // The card is the screen width minus a 16dp margin on each side, scaled by height over
            // width. On a 1080px screen at density 3: (1080 - 2*48) * 1 / 3 = 328px. Multiplying
            // before dividing keeps integer precision.
            layoutParams.height = (ScreenUtil.getScreenWidth() - (ScreenUtil.dp2px(16.0f) * 2)) * user.adData.hightProportion / user.adData.widthProportion;
            this.mAdRlyimg.setLayoutParams(layoutParams);
            this.mAdRlyimg.bind(user.adData.cardImg, R.drawable.default_bg, R.drawable.default_bg);
            this.mAdRlyimg.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 250, new Class[]{View.class}, Void.TYPE).isSupported) {
                        StatParamUtils.logStatEventWithParams("N83_2_2", user.adData.fr, user.adData.lastfrom, "", "N83");
                        // A shop cart intent is tried first; a null result falls back to opening
                        // clickUrl as a web page.
                        Intent intent = ShopCartLauncher.createShopCartIntent(user.adData.clickUrl);
                        if (intent != null) {
                            UserFragment.this.getContext().startActivity(intent);
                            return;
                        }
                        LiveHelper.jumpWebPage(UserFragment.this.getContext(), user.adData.clickUrl);
                    }
                }
            });
        }
    }

    private void systemMessageClickEvent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 230, new Class[0], Void.TYPE).isSupported) {
            this.mRootView.findViewById(2131367473).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 245, new Class[]{View.class}, Void.TYPE).isSupported) {
                        StatisticsBase.onNlogStatEvent("USER_CLICK_SYSTEM_MESSAGE");
                        StatisticsBase.onNlogClkEvent(AnalyticsEvents.messageEntryClick.value);
                        // The red dot click event is only sent
                        // while the dot shows.
                        if (UserFragment.this.mSystemMsgDotView != null && UserFragment.this.mSystemMsgDotView.getVisibility() == View.VISIBLE) {
                            StatisticsBase.onNlogClkEvent(AnalyticsEvents.messageEntryRedDotClick.value);
                        }
                        // true lets a logged-out tap start login with 10001; onActivityResult
                        // passes false so a failed second check cannot prompt again.
                        UserFragment.this.toMessagePage(true);
                    }
                }
            });
        }
    }

    /**
     * When logged out and z is false, nothing happens.
     */
    private void toMessagePage(boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 234, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (ServiceProvider.get(UserService.class).isLogin()) {
                PageJumpHelper.pageJump(getActivity(), ServiceProvider.get(ConfigService.class).getWebViewUrl("/static/hy/yike-sell-app-vue/message-center.html?ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1"));
            } else if (z) {
                ServiceProvider.get(UserService.class).login(this, 10001);
            }
        }
    }

    @Override
    public void initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 229, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            setTitleBarVisible(false);
            // The title bar is hidden, so the header is padded by the status bar height to stay
            // below it.
            ViewUtils.setPaddingTop((LinearLayout) this.mRootView.findViewById(R.id.header_container), StatusBarHelper.getStatusbarHeight(getContext()));

            this.listView = (ListView) this.mRootView.findViewById(R.id.listView);
            this.mSystemMessageRlyt = (RelativeLayout) this.mRootView.findViewById(R.id.layout_item_system_message);
            this.mSystemMsgDotView = this.mRootView.findViewById(R.id.system_msg_dot_view);
            // Inflated against listView without attaching, so it gets ListView layout params; as a
            // header it shifts item positions by one (see the click listener).
            View inflate = layoutInflater.inflate(R.layout.fragment_user_head, this.listView, false);
            this.listView.addHeaderView(inflate);
            ItemListAdapter itemListAdapter = new ItemListAdapter(getContext());
            this.adapter = itemListAdapter;
            this.listView.setAdapter(itemListAdapter);
            this.listView.setOnItemClickListener(this.itemClickListener);
            this.mLoginClyt = (ConstraintLayout) inflate.findViewById(R.id.login_clyt);
            this.mUnLoginLayout = (ViewGroup) inflate.findViewById(R.id.un_login_layout);
            this.mUserPortrait = (RecyclingImageView) inflate.findViewById(R.id.user_portrait_img);
            this.mUserPortraitJewly = (RecyclingImageView) inflate.findViewById(R.id.user_portrait_jewly);
            this.mUserName = (TextView) inflate.findViewById(R.id.user_name);
            this.mUserSchool = (TextView) inflate.findViewById(R.id.user_school);
            this.mHeadLayout = inflate.findViewById(R.id.user_msg_info_fly);
            this.mAdRlyimg = (RoundRecyclingImageView) inflate.findViewById(R.id.ad_rlyimg);
            this.mAdClyt = (ConstraintLayout) inflate.findViewById(R.id.ad_clyt);

            // Taken from the root view, not from the header.
            this.mModalTv = (RecyclingImageView) this.mRootView.findViewById(R.id.user_modal_tv);
            // Listeners need the views found above.
            addListeners();
            systemMessageClickEvent();


        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 232, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            StatParamUtils.logStatEventWithParams("N83_0_1", "", "", "", "N83");
            StatParamUtils.logStatEventWithParams("N83_1_1", "", "", "", "N83");
            // User data loads first, then refreshData renders the user held by UserService, then
            // the menu is rebuilt through setAdapterData.
            this.mUserPresenter.loadUserData(getActivity());
            refreshData();
            this.mUserPresenter.buildMenu(getActivity());
            ServiceProvider.get(OldMessageService.class).installMessageListeners(new OldMessageService.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChange(int i, int i2) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 248, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        UserFragment.this.refreshData();
                    }
                }
            });
            // Sync runs only when logged in; the unread modal notice is sent either way.
            if (LiveCommonHelper.getInstance().isLogin2()) {
                ServiceProvider.get(OldMessageService.class).syncAll();
            }
            ServiceProvider.get(OldMessageService.class).notifyUnreadListenerUserModal();
        }
    }

    /** Shows the system-message dot for a positive unread count. */
    public void setUnreadCount(int unread) {
        if (this.mSystemMsgDotView != null) {
            this.mSystemMsgDotView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshData() {
        // Also called from the message callback, so it returns until initView has created the
        // adapter and list and while the fragment has no host.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 237, new Class[0], Void.TYPE).isSupported && this.adapter != null && this.listView != null && getHost() != null) {
            // Logged out: only the login prompt stays visible; the ad card, message row and user
            // block are hidden.
            if (!ServiceProvider.get(UserService.class).isLogin()) {
                this.mLoginClyt.setVisibility(View.GONE);
                this.mUnLoginLayout.setVisibility(View.VISIBLE);
                this.mSystemMessageRlyt.setVisibility(View.GONE);
                this.mAdClyt.setVisibility(View.GONE);
                return;
            }
            // setAdData sets the ad card's own visibility before the rest of the logged-in block
            // is shown.
            setAdData();
            this.mLoginClyt.setVisibility(View.VISIBLE);
            this.mUnLoginLayout.setVisibility(View.GONE);
            this.mSystemMessageRlyt.setVisibility(View.VISIBLE);

            int unreadSystem = ServiceProvider.get(OldMessageService.class).getUnreadSystem();
            this.mSystemMsgDotView.setVisibility(unreadSystem > 0 ? View.VISIBLE : View.GONE);
            if (unreadSystem > 0) {
                // An exposure event is sent on every refresh while unread system messages exist.
                StatisticsBase.onNlogClkEvent(AnalyticsEvents.messageEntryRedDotExposure.value);
            }
            LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
            this.mUserPortrait.bind(TextUtil.getBigPic(user.avatar), R.drawable.user_portrait_default, R.drawable.user_portrait_default, this.mTransfomer);
            // When the name equals the phone number, the masked phone is shown instead of the raw
            // number.
            this.mUserName.setText(user.uname.equals(user.phone) ? UserMoreSettingActivity.maskPhone(user.phone.trim()) : user.uname);
            renderMedalImgView(user.medalImg);
            this.mUserName.setTextColor(getResources().getColor(R.color.c_2c313b));
            if (!TextUtil.isEmpty(user.pendantUrl)) {
                this.mUserPortraitJewly.setVisibility(View.VISIBLE);
                this.mUserPortraitJewly.bind(getImgUrl(user.pendantUrl), R.drawable.default_pendant, R.drawable.default_pendant);
            } else {
                this.mUserPortraitJewly.setVisibility(View.GONE);
            }
            this.mUserSchool.setVisibility(View.VISIBLE);
            String gradeNameByGradeIdAfterSplit = ServiceProvider.get(GradeService.class).getGradeNameByGradeIdAfterSplit(getActivity(), user.gradeId, null);
            String schoolName = user.schoolName;
            // The prompt text shows when school or grade is missing or the grade is "其他";
            // otherwise it shows "grade  |  school".
            this.mUserSchool.setText((TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(gradeNameByGradeIdAfterSplit) || gradeNameByGradeIdAfterSplit.equals("其他")) ? "补全个人信息" : gradeNameByGradeIdAfterSplit + "  |  " + schoolName);
        }
    }

    public String getImgUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 240, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Any value starting with "http" is used as is; anything else goes through
        // TextUtil.getSmallPic.
        return (url.startsWith("http") || url.startsWith("https")) ? url : TextUtil.getSmallPic(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 235, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, intent);
            // Nothing resumes unless the user is logged in when the result arrives.
            if (ServiceProvider.get(UserService.class).isLogin()) {
                // 114 reopens settings with request code 11, the same as the menu entry.
                if (requestCode == 114) {
                    startActivityForResult(UserMoreSettingActivity.createIntent(getActivity()), 11);
                } else if (requestCode != 116) {
                    if (requestCode != 1111) {
                        if (requestCode == 10001) {
                            toMessagePage(false);
                        } else if (requestCode == 1123) {
                            LiveHelper.jumpWebPage(getContext(), ServiceProvider.get(ConfigService.class).getWebViewUrl("/static/hy/yike-sell-app-vue/discount-coupon.html?ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1"));
                        } else if (requestCode == 1124) {
                            ServiceProvider.get(PageJumpService.class).jump("approuter://www.yukeweb.com/live/native/stduycoin");
                        }
                    } else {
                        LiveHelper.jumpWebPage(getContext(), (ServiceProvider.get(UserService.class).getUser() == null || TextUtils.isEmpty(ServiceProvider.get(UserService.class).getUser().orderUrl)) ? LiveCommonHelper.buildUrl(ServiceProvider.get(ConfigService.class).getWebViewUrl("/course/student/orderList")) : LiveCommonHelper.buildUrl(ServiceProvider.get(ConfigService.class).getWebViewUrl(ServiceProvider.get(UserService.class).getUser().orderUrl)));
                    }
                } else if (ServiceProvider.get(UserService.class).getUser() != null && ServiceProvider.get(UserService.class).getUser().exerciseNote != null && !TextUtils.isEmpty(ServiceProvider.get(UserService.class).getUser().exerciseNote.url)) {
                    StatisticsBase.onNlogStatEvent("YK_N83_10_2");
                    PageJumpHelper.pageJump(getActivity(), ServiceProvider.get(UserService.class).getUser().exerciseNote.url);
                }
                // Checked apart from the chain above, so code 15 resumes the cache page.
                if (requestCode == 15) {
                    ServiceLocator2.getInstance().getService(ICacheCoursePageService.class).toCacheCoursePage(getActivity(), null, null);
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 233, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            ServiceProvider.get(OldMessageService.class).uninstallMessageListeners();
        }
    }

    @Override
    public void onTabReselected() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 236, new Class[0], Void.TYPE).isSupported) {
            // Only reloads user data; the header and menu update through the presenter callbacks.
            this.mUserPresenter.loadUserData(getActivity());
        }
    }

    @Override
    public void renderMedalImgView(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 242, new Class[]{String.class}, Void.TYPE).isSupported) {
            RecyclingImageView recyclingImageView = this.mModalTv;
            // mModalTv is null until initView runs; the call is then a no-op.
            if (recyclingImageView != null) {
                if (!TextUtils.isEmpty(str)) {
                    this.mModalTv.bind(TextUtil.getSmallPic(str));
                    this.mModalTv.setVisibility(View.VISIBLE);
                    return;
                }
                recyclingImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setAdapterData(ArrayList<MenuItem2> arrayList) {
        // Same guards as refreshData: the data is dropped if the list is not built yet or the
        // fragment is detached.
        if (!PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 243, new Class[]{ArrayList.class}, Void.TYPE).isSupported && this.adapter != null && this.listView != null && getHost() != null) {
            this.adapter.setData(arrayList);
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 239, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
        }
    }

    public void onChange(int i) {
    }

    @Override
    public void setRaccoonData(Usercataloginfo.Raccoon raccoon) {
        // Read by the english menu entry on click.
        this.raccoonData = raccoon;
    }

    @Override
    public void setUserHomePageUrl(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 241, new Class[]{String.class}, Void.TYPE).isSupported) {
            Logger11.log("jdoe-response-setUserHomePageUrl=[" + str + "]");
            // Read by the header click; an empty value opens the native profile.
            this.mUserHomepageUrl = str;
        }
    }
}
