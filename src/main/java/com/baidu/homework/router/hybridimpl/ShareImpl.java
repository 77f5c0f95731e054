/*
 * Opens the app's share dialog for a share request from a web page and reports the result back.
 * commonShare maps the bean's fields onto a ShareUtils.ShareBuilder and picks the share type and
 * screenshot mode from shareStyle and shotScreen. It wraps the caller's ShareCallback in a
 * ShareListenerWrapper, whose JSON result is turned into a success flag and a share type.
 */
package com.baidu.homework.router.hybridimpl;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.baidu.media.ResultCallback16;
import com.baidu.media.ShareCallback;
import com.baidu.media.ShareListenerWrapper;
import com.baidu.media.ShareProvider;
import com.baidu.homework.common.utils.ShareUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.core.CoreShareWebAction;

import org.json.JSONObject;

public class ShareImpl implements ShareProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.media.ShareProvider
    public void commonShare(Activity activity, CoreShareWebAction.CommonShareBean bean, @Nullable final ShareCallback returnCallback) {
        // A null activity or bean returns before anything is shown. returnCallback may be null and
        // is checked only when a result arrives.
        if (PatchProxy.proxy(new Object[]{activity, bean, returnCallback}, this, changeQuickRedirect, false, 16194, new Class[]{Activity.class, CoreShareWebAction.CommonShareBean.class, ShareCallback.class}, Void.TYPE).isSupported || activity == null || bean == null) {
            return;
        }
        // Screenshot mode stays 1 only when shareStyle and shotScreen are both 1. For example,
        // shareStyle 1 with shotScreen 0 gives 0.
        int screenshotStyle = 1;
        try {
            // This looks up a raw resource named by shareImg for the Weibo image. getIdentifier
            // returns 0 when no such resource exists, and that 0 is passed on as is.
            int weiboImageResId = activity.getResources().getIdentifier(bean.shareImg, "raw", activity.getPackageName());
            ShareListenerWrapper shareListenerWrapper = new ShareListenerWrapper(new ResultCallback16() { // from class: com.baidu.homework.router.hybridimpl.ShareImpl.1
                public static ChangeQuickRedirect changeQuickRedirect;

                public void callback(JSONObject jsonObject) {
                    if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16195, new Class[]{JSONObject.class}, Void.TYPE).isSupported || returnCallback == null) {
                        return;
                    }
                    // optInt yields 0 for a missing key, so a reply without result counts as
                    // failure, and only result 1 is success.
                    int result = jsonObject.optInt("result");
                    int shareType = jsonObject.optInt("shareType");
                    returnCallback.shareCallback(result == 1, shareType);
                }

                @Override // com.baidu.media.ResultCallback16
                public void callback(Object jsonObject) {
                    if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16196, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback((JSONObject) jsonObject);
                }
            });
            int shareStyle = bean.shareStyle;
            // The SHARE_NG default covers shareStyle 0 and any value other than 0 or 1. Only
            // shareStyle 1 selects SHARE.
            ShareUtils.ShareType shareType = ShareUtils.ShareType.SHARE_NG;
            if (shareStyle != 1 || bean.shotScreen != 1) {
                screenshotStyle = 0;
            }
            if (shareStyle == 0) {
                shareType = ShareUtils.ShareType.SHARE_NG;
            } else if (shareStyle == 1) {
                shareType = ShareUtils.ShareType.SHARE;
            }
            // The Weibo text is the title and shareTextWeibo joined by a newline. shareImg serves
            // both as the image URL here and as the resource name looked up above.
            new ShareUtils().showShareDialog(new ShareUtils.ShareBuilder().setActivity(activity).setTitle(bean.shareTitle).setContent(bean.shareContent).setUrl(bean.shareUrl).setWeiboContent(bean.shareTitle + "\n" + bean.shareTextWeibo).setOrigin(bean.shareOrigin).setImageUrl(bean.shareImg).setWeiboImageRes(weiboImageResId).setShareType(shareType).listen(shareListenerWrapper.listener).shareStyle(screenshotStyle).setDirectChannel(bean.directChannel).typeList(bean.typeArr));
        } catch (Exception e) {
            // Any exception while building or showing the dialog is only printed, and the caller's
            // callback then gets no result.
            e.printStackTrace();
        }
    }
}
