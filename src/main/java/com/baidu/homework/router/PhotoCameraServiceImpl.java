/*
 * Serves the avatar flow with two intents and one request: one intent opens the camera and the
 * other the gallery, both for a head picture. The request makes a picture that is already
 * uploaded, named by its pid, the new avatar. Its answer reaches the callback asynchronously. init
 * does nothing, so no call order is needed.
 */
package com.baidu.homework.router;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.UserAvatarUpdate;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.router.service.PhotoCameraService;

/**
 * The avatar's photo service: the camera and gallery pages for a head picture, and the avatar update
 * with an uploaded picture's pid (the same request the profile page sends).
 */
@Route(path = "/app/service/photoCamera")
public class PhotoCameraServiceImpl implements PhotoCameraService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void modifyAvatar(Context context, String pid, final ModifyAvatarCallback callback) {
        // Both listeners call the callback without a null check, so the caller must pass one.
        // success is called for any response, whatever it holds.
        Net.post(context, UserAvatarUpdate.Input.buildInput(pid), new Net.SuccessListener<UserAvatarUpdate>() {
            @Override
            public void onResponse(UserAvatarUpdate response) {
                callback.success();
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // The callback gets the text of the error's code, not the NetError itself.
                callback.error(error.getErrorCode().getErrorInfo());
            }
        });
    }

    @Override
    public Intent startCameraIntent(Context context) {
        // Both intents pass PhotoId.HEADER, so the chosen picture is treated as the head picture.
        return SystemCameraActivity.startCameraIntent(context, PhotoUtils.PhotoId.HEADER);
    }

    @Override
    public Intent startGalleryIntent(Context context) {
        return SystemCameraActivity.startGalleryIntent(context, PhotoUtils.PhotoId.HEADER);
    }
}
