/*
 * Hosts the live home page and chooses which tab fragment fills body_content from two pieces of
 * server configuration. loadHomeData starts the SKU category request and, unless a full-webview
 * page URL is already saved, the home-page abconf request. Both results go into one shared
 * HomePageState. Every callback, success or error, stores its part and then calls
 * loadFragmentFromResult, which builds the fragment only once the state reports ready. A login
 * event registered through EventBus sets needRefresh, and the next onResume repeats the whole
 * load.
 */
package com.baidu.homework.activity.live.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.media.AppContext2;
import com.baidu.media.EventBus;
import com.baidu.media.HomePageState;
import com.baidu.media.HomeWebViewConfig;
import com.baidu.media.LoginEvent;
import com.baidu.media.NetRequestSender;
import com.baidu.media.Subscribe;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.live.main.tab.SelectCourseTabFragment;
import com.baidu.homework.activity.live.main.tab.ZybSelectTabFragment;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.net.model.v1.HomePageAbconf;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;

public class LiveHomeActivity extends LiveHomeBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger LOGGER = new TaggedLogger("LiveHomeAct", true);

    private boolean needRefresh;

    /**
     * Explicit intent with no extras; the activity reads nothing from it.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1679, new Class[]{Context.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return new Intent(context, LiveHomeActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1680, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_home, true, null);
        // Registered here and unregistered in onDestroy, so loginStatusChanged only fires while
        // the activity exists.
        EventBus.register(this);

        StatusBarHelper.setStatusBarLightMode(this);

        loadHomeData();
    }

    @Override
    public boolean translucentFull() {
        return true;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    /**
     * The new tab fragment is chosen only when the SKU response is non-null and isNewHomepageV1 is
     * exactly 1; a null response, for example after a request error, falls back to
     * ZybSelectTabFragment. The response and abconf are saved before the fragment is built. When
     * abconf is null, the bundle simply lacks the two full-webview keys.
     */
    private void loadFragment(GoodsGetskucate goodsGetskucate, HomePageAbconf abconf) {
        if (PatchProxy.proxy(new Object[]{goodsGetskucate, abconf}, this, changeQuickRedirect, false, 1682, new Class[]{GoodsGetskucate.class, HomePageAbconf.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean newHomePageV1 = goodsGetskucate != null && goodsGetskucate.isNewHomepageV1 == 1;
        LOGGER.e("LiveHome", "loadFragment 新首页标识:" + newHomePageV1);
        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GET_NEW_SKU_CATE, goodsGetskucate);
        HomeWebViewConfig.INSTANCE.saveFullWebViewConfig(abconf);

        String fragClz;
        if (newHomePageV1) {
            fragClz = SelectCourseTabFragment.class.getCanonicalName();
        } else {
            fragClz = ZybSelectTabFragment.class.getCanonicalName();
        }
        Bundle bundle = new Bundle();
        if (abconf != null) {
            bundle.putBoolean("show_by_full_webview", abconf.isTabOpen());
            bundle.putString("page_url_full_webview", abconf.getPageUrl());
        }
        bundle.putBoolean("click_from_home_activity", true);
        bundle.putBoolean("new_live_home", goodsGetskucate != null && goodsGetskucate.isNewHomepageV1 == 1);
        Fragment fragment = Fragment.instantiate(LiveHomeActivity.this, fragClz, bundle);
        // replace swaps out any fragment from an earlier load, for example after a login refresh.
        // commitAllowingStateLoss avoids the exception a plain commit throws when a network
        // callback lands after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.body_content, fragment).commitAllowingStateLoss();
    }

    private void loadHomeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh state on every call, so a reload after login does not reuse answers from the
        // previous load.
        final HomePageState homePageState = new HomePageState();

        Net.post(this, GoodsGetskucate.Input.buildInput(1, 0, 2), new Net.SuccessListener<GoodsGetskucate>() {

            @Override
            public void onResponse(final GoodsGetskucate goodsGetskucate) {
                // Errors still store a null result and call loadFragmentFromResult, so a failed
                // request does not stop the page from being shown.
                homePageState.setGoodsData(goodsGetskucate, false,true);
                loadFragmentFromResult(homePageState);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                LOGGER.e("LiveHome", "GoodsGetskucate接口 onError:" + error.getErrorCode().getErrorInfo());
                homePageState.setGoodsData(null, false,true);
                loadFragmentFromResult(homePageState);
            }
        });
        boolean showByFullWebView = LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_HOME_SHOW_BY_FULL_WEB_VIEW);
        String pageUrlFullWebView = LivePreferenceUtils.getString(LiveCommonPreference.KEY_PAGE_URL_FULL_WEB_VIEW);
        // The abconf request is made only when no page URL is saved. The tablet check becomes the
        // string "1" or "0" and is passed for both of the last two inputs.
        if (TextUtils.isEmpty(pageUrlFullWebView)) {
            String isPad = "" + (ScreenDensityUtil.isTablet(this) ? 1 : 0);
            NetRequestSender.send(this, HomePageAbconf.Input.buildInput(AppContext2.getCuid(), "" + ServiceProvider.get(GradeService.class).getGradeId(), HomeWebViewConfig.INSTANCE.getAppType(), isPad, isPad), new Net.SuccessListener<HomePageAbconf>() {
                @Override
                public void onResponse(HomePageAbconf response) {
                    homePageState.setAbconf(response);
                    loadFragmentFromResult(homePageState);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    homePageState.setAbconf(null);
                    loadFragmentFromResult(homePageState);
                }
            });
        } else {
            // 使用本地保存的全屏 webview 配置
            homePageState.setFullWebViewAbconf(showByFullWebView, pageUrlFullWebView);
            loadFragmentFromResult(homePageState);
        }
    }

    /**
     * Called by every callback and by the saved-config branch. Requests finish in any order, so
     * the isReady check makes sure the fragment is built from the combined state rather than from
     * the first answer.
     */
    private void loadFragmentFromResult(HomePageState homePageState) {
        if (PatchProxy.proxy(new Object[]{homePageState}, this, changeQuickRedirect, false, 1684, new Class[]{HomePageState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (homePageState.isReady()) {
            loadFragment(homePageState.goodsSkuCate, homePageState.abconf);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginEvent loginEvent) {
        needRefresh = true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        if (needRefresh) {
            // 登录状态变化后刷新
            loadHomeData();
            // Cleared after the reload starts, so one login change causes only one reload.
            needRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.unregister(this);
    }
}
