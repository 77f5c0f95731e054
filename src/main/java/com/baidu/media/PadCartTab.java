/*
 * Drives the shop-cart tab in the bottom bar of an IndexActivity. onViewCreated makes this object
 * the click listener of the shop_cart frame, and onRouteUpdated shows or hides that frame and
 * stores the route the cart opens. A click opens that route, or a default cart-list page, with
 * tracking parameters when the user is logged in. Otherwise it starts login with request code
 * 1200, and onActivityResult opens the cart once that request returns with the user logged in.
 * Each public method except the constructor and getLayoutId first calls PatchProxy.proxy and
 * returns at once if it reports the call as supported.
 */
package com.baidu.media;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PadCartTab  implements HomeTab, View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private IndexActivity activity;
    /**
     * Null until the first onRouteUpdated, then either "" or the last non-empty route.
     */
    private String routeUrl;

    @Override
    public int getLayoutId() {
        return R.layout.view_bottom_tab_pad;
    }

    public PadCartTab(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 926, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ((FrameLayout) activity.findViewById(R.id.shop_cart)).setOnClickListener(this);
    }

    /**
     * The frame is looked up on each call, so this needs the activity's layout to hold shop_cart.
     */
    public void updateVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 928, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((FrameLayout) activity.findViewById(R.id.shop_cart)).setVisibility(visibility);
    }

    public void onRouteUpdated(String routeUrl) {
        if (PatchProxy.proxy(new Object[]{routeUrl}, this, changeQuickRedirect, false, 927, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogConfig2.homeMain.i("HomeTabs.PadCart", "route_updated visible=" + (!TextUtils.isEmpty(routeUrl)));
        // A null or empty route hides the tab. The route is stored as "" rather
        // than null, so later emptiness checks see a blank route.
        if (TextUtils.isEmpty(routeUrl)) {
            this.routeUrl = "";
            updateVisibility(View.GONE);
            return;
        }
        this.routeUrl = routeUrl;
        // A non-empty route both shows the tab and becomes the cart target.
        updateVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 929, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == R.id.shop_cart) {
            // The routeSource label is "default" whenever the stored route is null or empty.
            LogConfig2.homeMain.i("HomeTabs.PadCart", "clicked loggedIn=" + AppContext2.getInstance().isLogin2() + " routeSource=" + (TextUtil.isEmpty(routeUrl) ? "default" : "course_ab"));
            if (AppContext2.getInstance().isLogin2()) {
                // With routeUrl null or "", TextUtil.isEmpty sends the click to the web view URL
                // for /goods/na/course/cartlist; with a non-empty route, that route is used as is.
                String tmpUrl = !TextUtil.isEmpty(routeUrl) ? routeUrl : AppContext2.getWebViewUrl("/goods/na/course/cartlist");
                tmpUrl = StatsReporter.appendTrackingParams(tmpUrl, "", "ori_jzb_mycourse_xuankedan_sell_", "", "in_jzb_mycourse_xuankedan_sell_", "N1");
                PageJumpHelper.pageJumpByCache(activity, tmpUrl);
            } else {
                // 1200 is the request code that onActivityResult checks for.
                AppContext2.getInstance().loginWithActivity(activity, 1200);
            }
            // This event is logged on every shop_cart click, whether or not the user is logged in.
            StatsReporter.logStatEventWithParams("N1_4_2", "ori_sy_xuankedan_sell_", "in_sy_xuankedan_sell_", "", "N1");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 930, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // resultCode is not checked; only the request code and the current login state decide.
        if (AppContext2.getInstance().isLogin2() && requestCode == 1200) {
            // The stored route is passed as is and may still be null or "" here.
            ShopCartLauncher.openCachedPage(activity, routeUrl, "ori_sy_xuankedan_sell_", "in_sy_xuankedan_sell_", "N1");
        }
    }
}
