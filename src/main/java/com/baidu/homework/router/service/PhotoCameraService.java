/*
 * An ARouter provider contract that returns camera and gallery intents and changes the avatar from
 * a string. The avatar result is reported to ModifyAvatarCallback as success or as an error
 * string.
 */
package com.baidu.homework.router.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PhotoCameraService extends IProvider {

    public interface ModifyAvatarCallback {
        void error(String str);

        void success();
    }

    void modifyAvatar(Context context, String str, ModifyAvatarCallback modifyAvatarCallback);

    Intent startCameraIntent(Context context);

    Intent startGalleryIntent(Context context);
}
