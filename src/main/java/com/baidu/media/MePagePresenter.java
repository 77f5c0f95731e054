/*
 * Loads the data for a "me" page and turns it into a sectioned menu that is handed to the view.
 * loadUserData posts a catalog request and, for a logged-in user, a user-info request. Each
 * success handler stores its data, either in the raccoonInfo field or as the user in UserService,
 * and then calls buildMenu. buildMenu reads both stores, fills a reused group list one section at
 * a time and flushes each section into the final list behind a divider. Most methods first let
 * PatchProxy answer in place of their body. ShoppingMallHelper keeps the mall red-point state in
 * PreferenceService, keyed by campaign id.
 */
package com.baidu.media;

import android.content.Context;
import android.util.Log;

import com.baidu.homework.activity.UserFragment;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.net.model.v1.Usercataloginfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.oldmessage.OldMessageService;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的”页面：加载用户数据并组装菜单列表
 */
public class MePagePresenter {

    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns early or returns the proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; it receives the raccoon data, the homepage URL, the medal image
     * and the finished menu list.
     */
    private UserHomeView view;
    /**
     * Holds the last non-null raccoon section from a catalog response. buildMenu reads it, so the
     * raccoon entry can appear only after a catalog request has succeeded.
     */
    private Usercataloginfo.Raccoon raccoonInfo;

    public MePagePresenter(UserHomeView view) {
        this.view = view;
    }

    /**
     * Starts two independent asynchronous posts whose responses may arrive in either order. Each
     * success rebuilds the whole menu, so buildMenu can run twice and only the later build
     * reflects both results.
     */
    public void loadUserData(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15906, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        com.baidu.homework.common.net.Net.post(context, Usercataloginfo.Input.buildInput(), new com.baidu.homework.common.net.Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onUserCatalogLoaded(Usercataloginfo responseObj) {
                Usercataloginfo.Raccoon raccoon;
                if (PatchProxy.proxy(new Object[]{responseObj}, this, changeQuickRedirect, false, 15911, new Class[]{Usercataloginfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("raccoonData", "请求成功:" + responseObj.toString());
                // A response without a raccoon section changes nothing: the field keeps its
                // previous value and the menu is not rebuilt.
                if ((raccoon = responseObj.raccoon) != null) {
                    raccoonInfo = raccoon;
                    view.setRaccoonData(raccoonInfo);
                    int isShow = raccoonInfo.isShow;
                    buildMenu(context);
                }
            }

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 15912, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Adapts the untyped callback to the typed handler; the cast expects the response
                // object to be a Usercataloginfo.
                onUserCatalogLoaded((Usercataloginfo) obj);
            }
        }, new com.baidu.homework.common.net.Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(com.baidu.homework.common.net.NetError volleyError) {
                if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 15913, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("raccoonData", "请求失败: " + volleyError.toString());
            }
        });
        // The user-info request is sent only for a logged-in user; otherwise only the catalog
        // success path rebuilds the menu.
        if (ServiceProvider.get(UserService.class).isLogin()) {
            Net.post(context, LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(LiveUserInfo response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15914, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResponse(response);
                    if (response == null) {
                        return;
                    }
                    // The user must be stored before buildMenu runs, because buildMenu reads
                    // coupons, shop and the other sections back from UserService rather than from
                    // this response. An exception in these steps is printed and goes no further
                    // than this callback.
                    try {
                        view.setUserHomePageUrl(response.userHomepageUrl);
                        ServiceProvider.get(UserService.class).setUser(response);
                        buildMenu(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError volleyError) {

                }
            });
        }
    }

    /**
     * Builds five sections in this order: learning entries (mall, raccoon, score shop, pet),
     * orders, then coupon, activation code and FAQ, then address, notes, friend course, student
     * card and supervision, then about. Only the first section can end up empty, and in that case
     * it adds neither items nor a divider.
     */
    public void buildMenu(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15908, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // These defaults apply when no user is logged in: no coupons, an empty order text, and
        // every optional section null, so those entries are skipped.
        int coupon = 0;
        String orderDesc = "";
        LiveUserInfo.ScoreShop scoreShop = null;
        LiveUserInfo.ExerciseNote exerciseNote = null;
        LiveUserInfo.Zbpet zbpet = null;
        LiveUserInfo.CdKey cdKey = null;
        LiveUserInfo.Supervision supervision = null;
        if (ServiceProvider.get(UserService.class).isLogin()) {
            final LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
            coupon = user.coupon;
            scoreShop = user.scoreShop;
            exerciseNote = user.exerciseNote;
            orderDesc = user.orderDesc;
            zbpet = user.zbpet;
            supervision = user.supervision;
            cdKey = user.cdKey;
            if (view != null) {
                view.renderMedalImgView(user.medalImg);
            }
        }
        ArrayList<MenuItem2> finalMenu = new ArrayList<>();  // 最终返回的完整列表（带分割线）
        List<MenuItem2> group = new ArrayList<>();      // 临时存储当前分组的item
        LiveUserInfo.ShoppingMall shoppingMall = null;
        // The user is fetched again here without a login check; a null user only hides the mall
        // entry.
        LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
        if (user != null) {
            shoppingMall = user.shopping;
        }
        if (shoppingMall != null && shoppingMall.isShow == 1) {
            MenuItem2 item = MenuItem2.create(R.drawable.common_img_icon_mall, shoppingMall.title);
            // redPoint is "1" only when the helper reports the current campaign as unclicked and
            // the server flag isShowPoint is 1; otherwise it is an empty string.
            item.redPoint = (MePagePresenter.ShoppingMallHelper.shouldShowRedPoint() && shoppingMall.isShowPoint == 1) ? "1" : "";
            item.subTitle = shoppingMall.subTitle;
            item.iconUrl = shoppingMall.icon;
            group.add(item);
            StatisticsBase.onNlogStatEvent(AnalyticsEvents.mallExposure.value, "from", UserFragment.from);
            // The red-dot exposure event depends on shouldShowRedPoint alone and does not check
            // isShowPoint.
            if (MePagePresenter.ShoppingMallHelper.shouldShowRedPoint()) {
                StatisticsBase.onNlogStatEvent(AnalyticsEvents.mallRedDotExposure.value, "from", UserFragment.from);
            }
        }
        if (raccoonInfo != null && raccoonInfo.isShow == 1) {
            MenuItem2 item = MenuItem2.create(R.drawable.com_nav_icon_raccoon, context.getString(R.string.me_brush_essays_raccoon));
            if (!TextUtil.isEmpty(raccoonInfo.tips)) {
                item.tips = raccoonInfo.tips;
            }
            group.add(item);
            StatisticsBase.onNlogStatEvent("RACOON_ENGLISH_SHOWED", "from", UserFragment.from);
        }
        if (scoreShop != null && scoreShop.isShow == 1) {
            // A coinScoreUrl that passes isWebUrl switches the title to the combined
            // coin-and-credit exchange label; otherwise the localized score-shop string is used.
            MenuItem2 item = MenuItem2.create(R.drawable.com_nav_user_coinscore, isWebUrl(scoreShop.coinScoreUrl) ? "帮帮币&学分兑换" : context.getString(R.string.me_score_shop));
            // The new badge shows only while the SCORESHOP_CLICKED preference is unset and the
            // stored user's score-shop link passes isWebUrl.
            item.showNew = !LivePreferenceUtils.getBoolean(LiveCommonPreference.SCORESHOP_CLICKED) && ServiceProvider.get(UserService.class).getUser() != null && isWebUrl(ServiceProvider.get(UserService.class).getUser().scoreShop.coinScoreUrl);
            if (!TextUtil.isEmpty(scoreShop.tipMessage)) {
                item.tips = scoreShop.tipMessage;
            }
            group.add(item);
        }
        if (zbpet != null && zbpet.isShow == 1) {
            MenuItem2 item = MenuItem2.create(R.drawable.com_nav_icon_zbpet, zbpet.desc);
            group.add(item);
        }
        // 分组学习专区
        appendWithDivider(finalMenu, group);

        // The order entry is always added, so this section and every later one has at least one
        // item.
        MenuItem2 item = MenuItem2.create(R.drawable.com_student_cards_icon, context.getString(R.string.me_order_manage));
        if (!TextUtil.isEmpty(orderDesc)) {
            item.tips = orderDesc;
        }
        group.add(item);
        appendWithDivider(finalMenu, group);

        // The dot comes from the unread coupon count in OldMessageService. The tip text comes from
        // the user's coupon count instead: for example, coupon 3 gives "3张可用", while 0 or below
        // gives an empty tip.
        boolean hasDot = ServiceProvider.get(OldMessageService.class).getUnreadCoupon() != 0;
        MenuItem2 menuItem = MenuItem2.create(R.drawable.com_nav_icon_coupon, context.getString(R.string.me_coupon_mine));
        menuItem.showDot = hasDot;
        if (coupon > 0) {
            menuItem.tips = coupon + "张可用";
        } else {
            menuItem.tips = "";
        }
        group.add(menuItem);
        if (cdKey != null && cdKey.isShow == 1) {
            // The statistics event is logged on every build that includes the activation-code
            // entry.
            StatsReporter.logStatEventWithParams("YK_N83_7_1", "", "", "", "N83");
            MenuItem2 item2 = MenuItem2.create(R.drawable.com_icon_activation_code, context.getString(R.string.me_activation_code));
            group.add(item2);
        }
        MenuItem2 mistakeItem = MenuItem2.create(R.drawable.com_real_mistake_booklet, context.getString(R.string.me_faq));
        group.add(mistakeItem);
        appendWithDivider(finalMenu, group);

        MenuItem2 addressItem = MenuItem2.create(R.drawable.com_nav_user_address, context.getString(R.string.me_address));
        group.add(addressItem);
        if (exerciseNote != null && exerciseNote.isShow == 1) {
            MenuItem2 notesItem = MenuItem2.create(R.drawable.com_nav_icon_exercise_note, context.getString(R.string.me_exercise_notes));
            group.add(notesItem);
        }

        MenuItem2 friendItem = MenuItem2.create(R.drawable.com_thinking_card_icon, context.getString(R.string.me_friend_course));
        group.add(friendItem);

        MenuItem2 studentCardItem = MenuItem2.create(R.drawable.com_student_card_icon, context.getString(R.string.me_student_cards));
        group.add(studentCardItem);

        if (supervision != null && supervision.isShow == 1) {
            MenuItem2 parentMonitoringItem = MenuItem2.create(R.drawable.com_icon_supervision, supervision.supervisionName);
            group.add(parentMonitoringItem);
        }
        appendWithDivider(finalMenu, group);


        MenuItem2 about = MenuItem2.create(R.drawable.com_nav_icon_about, context.getString(R.string.me_about));
        group.add(about);
        appendWithDivider(finalMenu, group);

        // Each call hands the view a newly built list; nothing from an earlier build is reused.
        view.setAdapterData(finalMenu);
    }

    private boolean isWebUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15907, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return !TextUtil.isEmpty(url) &&
                (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("zyb://"));
    }

    // 把当前分组追加到最终列表（可选先加分割线），随后清空分组
    private void appendSection(List<MenuItem2> finalList, List<MenuItem2> group, boolean needDivider) {
        if (PatchProxy.proxy(new Object[]{finalList, group, new Byte(needDivider ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15910, new Class[]{List.class, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty group is skipped entirely, so no lone divider is added.
        if (group == null || group.isEmpty()) return;

        if (needDivider) {
            // The divider goes before the group's items, so the final list also begins with a
            // divider.
            finalList.add(MenuItem2.divider());
        }

        finalList.addAll(group);
        // Clearing lets the caller reuse the same group list for the next section; the items
        // already copied stay in finalList.
        group.clear();
    }

    /**
     * Used for every section; it always asks appendSection for a leading divider.
     */
    private void appendWithDivider(List<MenuItem2> one, List<MenuItem2> two) {
        if (PatchProxy.proxy(new Object[]{one, two}, this, changeQuickRedirect, false, 15909, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        appendSection(one, two, true);
    }

    /**
     * Static helpers for the mall red point, which shows while the stored clicked campaign id
     * differs from the current shopping.activeId.
     */
    public static class ShoppingMallHelper {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Logs the click, plus a red-dot click when the dot was showing. It then stores the
         * current activeId, so shouldShowRedPoint returns false until the server sends a different
         * campaign id.
         */
        public static void onShoppingMallClicked() {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15917, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            StatisticsBase.onNlogStatEvent(AnalyticsEvents.mallClick.value, "from", UserFragment.from);
            if (shouldShowRedPoint()) {
                StatisticsBase.onNlogStatEvent(AnalyticsEvents.mallRedDotClick.value, "from", UserFragment.from);
                Logger11.log("MMMM  红标展示点击");
            } else {
                Logger11.log("MMMM  红标未展示点击");
            }
            LiveUserInfo.ShoppingMall shoppingMall = ServiceProvider.get(UserService.class).getUser().shopping;
            if (shoppingMall != null) {
                ServiceProvider.get(PreferenceService.class).setShopingMallClickedRedpoint(String.valueOf(shoppingMall.activeId));
            }
        }

        /**
         * Example: activeId 42 with a stored "42" gives false. Once activeId 43 arrives the result
         * is true again, provided isShowRedPoint() holds.
         */
        public static boolean shouldShowRedPoint() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15916, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (boolean) result.result;
            }
            LiveUserInfo.ShoppingMall shoppingMall = ServiceProvider.get(UserService.class).getUser().shopping;
            String shopingMallClickedRedpoint = ServiceProvider.get(PreferenceService.class).getShopingMallClickedRedpoint();
            return shoppingMall != null && shoppingMall.isShowRedPoint() && !String.valueOf(shoppingMall.activeId).equals(shopingMallClickedRedpoint);
        }

    }
}
