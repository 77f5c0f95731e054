/*
 * Implementation of ApprouterService registered under an ARouter path. It keeps no state: each
 * call looks up another service from ServiceProvider and delegates to it. IJumpActivityCommon
 * supplies crop, camera and URL intents and the unread count. ITargetIntent builds hybrid page
 * intents, and IntentService builds web URL intents. ICameraServiceCommon supplies image bytes and
 * the avatar file, which Net.post then uploads. init does nothing, so the methods can be called in
 * any order.
 */
package com.baidu.homework.router.serviceimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.Logger11;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.router.service.ApprouterService;
import com.baidu.homework.router.service.common.ICameraServiceCommon;
import com.baidu.homework.router.service.common.IJumpActivityCommon;
import com.baidu.homework.routernative.ITargetIntent;
import com.syronix.dialogs.WaitingDialog;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

import java.io.File;

@Route(path = "/liveCommon/live/service/approuter")
public class ApprouterServiceImpl implements ApprouterService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void cropPhoto(
            final Activity instance,
            LiveBaseFragment mFragment,
            String photoPath,
            final int requestCodeCrop) {
        // With a fragment, the result arrives in the fragment's onActivityResult. Without one, it
        // arrives in the activity's, under the same requestCodeCrop.
        Intent intent = ServiceProvider.get(IJumpActivityCommon.class).simpleImageCropActivityIntent(instance, photoPath, requestCodeCrop);
        if (mFragment == null) {
            instance.startActivityForResult(intent, requestCodeCrop);
        } else {
            mFragment.startActivityForResult(intent, requestCodeCrop);
        }
        // This is always called on the activity, even when the fragment started the crop screen,
        // so the screen opens without a transition animation.
        instance.overridePendingTransition(0, 0);
    }

    @Override
    public Intent getPreHybridActivityIntent(Context mContext, String url) {
        return ServiceProvider.get(ITargetIntent.class).getTargetIntent(mContext, url);
    }

    @Override
    public Intent getZybIntent(Context context, String s) {
        return ServiceProvider.get(IJumpActivityCommon.class).getZybIntent(context, s);
    }

    @Override
    public void jump2WebActivity(Activity activity, String webUrl, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("gotourl", webUrl);

        Intent intent = null;
        try {
            // The web URL goes to createIntent in the bundle under the key gotourl.
            intent = ServiceProvider.get(IntentService.class).createIntent(IntentEnum.WEBURL, bundle);
        } catch (Exception e) {
            // Any failure while creating the intent is only logged. intent stays null and no page
            // opens.
            Logger11.logException(e.getMessage(), e);
        }
        // A requestCode of zero or below opens the page without waiting for a result. For example,
        // 0 goes to startActivity, while 5 goes to startActivityForResult with 5.
        if (requestCode <= 0) {
            if (intent != null) {
                activity.startActivity(intent);
            }
        } else {
            if (intent != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    public void setLiveTabUnread(int unRead) {
        ServiceProvider.get(IJumpActivityCommon.class).setLiveTabUnread(unRead);
    }

    /**
     * 跳转相机拍照界面
     *
     * @param mContext
     * @param requestCode
     */
    @Override
    public void takePhoto(Activity mContext, LiveBaseFragment mFragment, int requestCode) {
        // The caller is routed the same way as in cropPhoto, but no transition override follows.
        Intent intent = ServiceProvider.get(IJumpActivityCommon.class).systemCameraActivityIntent(mContext);
        if (mFragment == null) {
            mContext.startActivityForResult(intent, requestCode);
        } else {
            mFragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 上传头像
     *
     * @param mActivity  宿主
     * @param data       intent data
     * @param callback
     */
    @Override
    public void uploadPhoto(final Activity mActivity, Intent data, final ResultCallback16<String> callback) {
        byte[] imgData = ServiceProvider.get(ICameraServiceCommon.class).getImgData(data);
        // When no image bytes are found, the method returns without showing a dialog or calling
        // callback, so the caller gets no answer.
        if (imgData != null) {
            String photoPath = ServiceProvider.get(ICameraServiceCommon.class).getPhotoFile_HEADER().getAbsolutePath();
            // The bytes are first saved to the avatar file, and that file is then sent as the
            // multipart field named image.
            FileUtils.writeFile(photoPath, imgData);
            // The dialog cannot be cancelled by the user, so it stays up until one of the two
            // listeners below dismisses it.
            final WaitingDialog waitingDialog = WaitingDialog.createNonCancelableDialog(mActivity, "头像上传中.....");
            Net.post(
                    mActivity,
                    Picture.Input.buildInput(),
                    "image",
                    new File(photoPath),
                    new Net.SuccessListener<Picture>() {
                        @Override
                        public void onResponse(Picture response) {
                            // The dialog is dismissed before the callback in both outcomes, so it
                            // closes even if the callback throws. On success the caller receives
                            // the server's pid.
                            waitingDialog.dismiss();
                            callback.callback(response.pid);
                        }
                    },
                    new Net.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            waitingDialog.dismiss();
                            // On failure the caller receives an empty string, which is how failure
                            // is told apart from a pid.
                            callback.callback("");
                        }
                    });
        }

    }
}
