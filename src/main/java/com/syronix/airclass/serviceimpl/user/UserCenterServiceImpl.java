/*
 * Supplies the user-center module with fixed configuration: app and package identifiers, web
 * addresses for agreement and privacy pages, notice text, and switches that turn account-screen
 * features on or off. Every value is a constant, so changing behaviour means editing a return
 * value here, since nothing is read from stored settings. The one method that does work,
 * onNlogStatEvent, forwards statistics events to StatsReporter unless a Robust patch takes the
 * call first. ARouter locates the class by its Route path.
 */
package com.syronix.airclass.serviceimpl.user;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.StatsReporter;
import com.baidu.homework.activity.user.UserCenterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Route(path = "/app/com/syronix/airclass/serviceimpl/user/usercenterserviceimpl")
public class UserCenterServiceImpl implements UserCenterService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public String getAppId() {
        return "rennoren";
    }

    public String getPlatform() {
        return "dzmfAPP";
    }

    public String getPackageName() {
        return "com.rennoren";
    }

    @Override
    public String getUserServiceUrl() {
        return "https://sitebuilder.example/site/p/7404058941033684028?actId=7404058941033684028&groupId=0&enforceWK=1";
    }

    @Override
    public String getUserPrivacyUrl() {
        return "https://sitebuilder.example/site/p/7404059169476395208?actId=7404059169476395208&groupId=0&enforceWK=1";
    }

    @Override
    public String getChildPrivacyUrl() {
        return "https://sitebuilder.example/site/p/7404059424225893436?actId=7404059424225893436&groupId=0&enforceWK=1";
    }

    public String getTrainingProtocolUrl() {
        return "https://sitebuilder.example/site/p/7232683503628671172?actId=7232683503628671172&groupId=0&enforceWK=1";
    }

    @Override
    public String getQualificationUrl() {
        return "https://sitebuilder.example/site/p/7404059641549560892?actId=7404059641549560892&groupId=0&enforceWK=1";
    }

    @Override
    public String getThirdSharedUrl() {
        return "https://sitebuilder.example/site/p/7404063898877587852?actId=7404063898877587852&groupId=0&enforceWK=1";
    }

    @Override
    public String getUserInfoGatherUrl() {
        return "https://sitebuilder.example/site/p/7404063557784203660?actId=7404063557784203660&groupId=0&enforceWK=1";
    }

    public String getPrivacyPolicySummaryUrl() {
        return "";
    }
    
    @Override
    public void onNlogStatEvent(String eventId, String str, String str2, String str3, String str4, String... strArr) {
        // The varargs array travels as one element of the argument array, declared as
        // String[].class, so a patch receives the extra parameters intact next to the five fixed
        // strings.
        if (PatchProxy.isSupport(new Object[]{eventId, str, str2, str3, str4, strArr}, this, changeQuickRedirect, false, 22226, new Class[]{String.class, String.class, String.class, String.class, String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventId, str, str2, str3, str4, strArr}, this, changeQuickRedirect, false, 22226, new Class[]{String.class, String.class, String.class, String.class, String.class, String[].class}, Void.TYPE);
        } else {
            StatsReporter.logStatEventWithParams(eventId, str, str2, str3, str4, strArr);
        }
    }

    /**
     * None of the feature switches from here down has a PatchProxy guard; onNlogStatEvent is the
     * only guarded method in this class.
     */
    @Override
    public boolean isAdaptPad() {
        return true;
    }

    @Override
    public boolean isShowMessagePushOn() {
        return true;
    }

    @Override
    public boolean isShowBindPhoneOn() {
        return true;
    }
    

    public boolean isShowLoginUnionTipsDialog() {
        return false;
    }

    public boolean isUseSilentLogin() {
        return false;
    }

    public boolean isUseUnionLogin() {
        return false;
    }
    
    @Override
    public boolean isShowPayOn() {
        return true;
    }

    @Override
    public boolean isShowWriteReviewOn() {
        return false;
    }

    @Override
    public String getYouthGuardText() {
        // Fixed notice asking the user to confirm their age so that protections for minors can
        // apply; it is returned as-is, with no lookup in string resources.
        return "大招魔方非常重视对未成年人的保护，请确认您的年龄，便于平台基于个人信息保护政策，为您提供更加有效的保护措施。";
    }

    @Override
    public boolean isShowFixToolOn() {
        return false;
    }
    

    @Override
    public boolean isShowCheckNewVersionOn() {
        return false;
    }

    @Override
    public boolean isShowPasswordEntrance() {
        return true;
    }

    @Override
    public boolean isShowEyeProtection() {
        return true;
    }
    
}
