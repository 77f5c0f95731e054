/*
 * ARouter-registered service that opens the user's profile screen. invokeService reads nickname,
 * wealth, portrait and grade from signUri, then passes them to openMyProfile, which builds and
 * starts UserMyProfileActivity.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.UriParamUtils;
import com.baidu.homework.activity.UserMyProfileActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.usercenter.IUserProfileService;

@Route(path = "/airclassUserCenter/service/userCenter/myProfile")
public class UserProfileService implements IUserProfileService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invokeService(Activity activity, Uri signUri) {
        // If the redirect hook takes the call, no parameters are read.
        if (PatchProxy.proxy(new Object[]{activity, signUri}, this, changeQuickRedirect, false, 16343, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // getQueryParameter returns null when nick_name is absent, and that null is passed on
            // unchanged.
            String nickName = signUri.getQueryParameter("nick_name");
            // Missing or unparsable wealth and grade fall back to 0 through UriParamUtils.
            int wealth = UriParamUtils.getIntParam(signUri, "user_wealth", 0);
            String pic = signUri.getQueryParameter("user_portrait");
            int grade = UriParamUtils.getIntParam(signUri, "user_grade", 0);
            openMyProfile(activity, nickName, wealth, pic, grade);
        } catch (Exception e) {
            // Any exception while reading the parameters or opening the page is printed and
            // swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Public entry that takes the values directly. It runs its own redirect check and its own
     * try/catch, so it can be called without a URI.
     */
    public void openMyProfile(Context context, String nickName, int wealth, String pic, int grade) {
        // The ints are boxed because the proxy takes an Object array, and Integer.TYPE records
        // their primitive type for matching.
        if (PatchProxy.proxy(new Object[]{context, nickName, new Integer(wealth), pic, new Integer(grade)}, this, changeQuickRedirect, false, 16342, new Class[]{Context.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            context.startActivity(UserMyProfileActivity.createIntent(context, nickName, wealth, pic, grade));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {}
}
