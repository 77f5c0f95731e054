/*
 * Maps web action names to the fully qualified names of the classes that handle them, for lookup
 * through WebActionContainer.IActionFinder. The constructor fills one static HashMap, which
 * findAction then reads. Because the map is static, every instance of this class shares it.
 * findAction first hands the call to the Robust PatchProxy and answers from the map only when no
 * patch takes the call.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPL implements WebActionContainer.IActionFinder {
    /**
     * Read by findAction on every call and passed to PatchProxy; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are action names matched case-sensitively, so "getlocation" finds nothing. Values are
     * class names held as plain strings, not loaded classes.
     */
    private static final HashMap<String, String> annoCaches = new HashMap();
    /**
     * Each construction puts the same pairs again, so a second instance leaves the shared map
     * unchanged. A key put twice keeps only its later value.
     */
    public ZYBActionFinder_IMPL() {
        annoCaches.put("getLocation","com.baidu.homework.activity.web.actions.LocationWebAction");
        annoCaches.put("updateLocalBindPhone","com.baidu.homework.activity.web.actions.UpdateLocalBindPhoneAction");
        annoCaches.put("getPictureFromNative","com.baidu.homework.activity.web.actions.GetPictureFromNativeAction");
        // "imp_openWxkf" and "app_zyb_openWXKF" name different classes, IMPOpenWeChatKeFuAction
        // and OpenWeChatKeFuAction, so the two prefixes are not interchangeable.
        annoCaches.put("imp_openWxkf","com.baidu.homework.activity.web.actions.IMPOpenWeChatKeFuAction");
        annoCaches.put("setFullscreenWebOverlay","com.baidu.homework.activity.web.actions.SetFullscreenWebOverlayAction");
        annoCaches.put("imp_getuserinfo","com.baidu.homework.activity.web.actions.IMPGetUserInfoAction");
        annoCaches.put("app_zyb_uploadImage","com.baidu.homework.activity.web.actions.ZybUploadImageAction");
        annoCaches.put("commonShareImage","com.baidu.homework.activity.web.actions.CommonShareImageAction");
        annoCaches.put("saleDownloadMedia","com.baidu.homework.activity.web.actions.SaleDownloadMediaAction");
        annoCaches.put("imp_forbidBack","com.baidu.homework.activity.web.actions.IMPForbidBackWebAction");
        annoCaches.put("modifyUserAvatarAction","com.baidu.homework.activity.web.actions.ModifyUserAvatarAction");
        annoCaches.put("imp_bindPhone","com.baidu.homework.activity.web.actions.IMPGoBindPhoneAction");
        annoCaches.put("modifyTitleText","com.baidu.homework.activity.web.actions.ModifyPageTitleAction");
        annoCaches.put("openWebPager","com.baidu.homework.activity.web.actions.OpenPhoneWebPagerAction");
        annoCaches.put("shareWxAppletCard","com.baidu.homework.activity.web.actions.ShareWxAppletCardAction");
        annoCaches.put("imp_fullstatus","com.baidu.homework.activity.web.actions.IMPFullStatusAction");
        annoCaches.put("getVolumeLv","com.baidu.homework.activity.web.actions.GetVolumeLvAction");
        annoCaches.put("commonHideTitleBar","com.baidu.homework.activity.web.actions.CommonHideTitleBarAction");
        annoCaches.put("getPersonalizedRecSwitch","com.baidu.homework.action.PersonalizedRecSwitchAction");
        annoCaches.put("imp_loginForDialog","com.baidu.homework.activity.web.actions.IMPLoginForDialog");
        annoCaches.put("commonUpdateBarTitle","com.baidu.homework.activity.web.actions.CommonUpdateBarTitleAction");
        annoCaches.put("core_userfeedbackphoto","com.baidu.homework.activity.web.actions.CoreUserFeedbackPhoto");
        annoCaches.put("imp_shareWxAppletCard","com.baidu.homework.activity.web.actions.IMPShareWxAppletCardAction");
        annoCaches.put("closeCurrentAndOpenAppRouterPage","com.baidu.homework.action.CloseCurrentAndOpenAppRouterPage");
        annoCaches.put("webviewTopHeight","com.baidu.homework.action.WebviewTopHeightAction");
        annoCaches.put("backup_FIRE","com.baidu.homework.activity.web.actions.BackUpCorePayAction");
        annoCaches.put("app_zyb_openWXKF","com.baidu.homework.activity.web.actions.OpenWeChatKeFuAction");
        annoCaches.put("fetchPayInfos","com.baidu.homework.action.FetchPayInfosAction");
        annoCaches.put("saleLoginStatusSynchro","com.baidu.homework.activity.web.actions.saleLoginStatusSynchroAction");
        annoCaches.put("core_userfeedbackcamera","com.baidu.homework.activity.web.actions.CoreUserFeedbackCamera");
        // The share button's core action carries no @FeAction name in the tree: named as the other core_ actions
        // are, from its class name.
        annoCaches.put("core_showsharebtn","com.syronix.action.corebus.CoreShowShareBtnWebAction");
    }

    /**
     * Returns the class name for an action, or null when the name is unknown or null, since no
     * null key is ever stored. For example, "getLocation" gives the full name of
     * LocationWebAction.
     */
    public String findAction(String pathFull) {
        ChangeQuickRedirect patch$Redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pathFull}, this, patch$Redirect, false, 45936, new Class[]{String.class}, String.class);
        // When a patch reports that it handles this method, its result replaces the lookup
        // entirely and the map is never read.
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return annoCaches.get(pathFull);
    }
}
