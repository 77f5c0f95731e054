/*
 * Static accessors, each returning one fixed HxLiveUserAvatarView.OtherStuType value typed as
 * Object; none of them reads its IOtherTypeGeneric argument.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.dradenor.yike.mvp.common.videolistener.IOtherTypeGeneric;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

public final class OtherStuTypeFactory {
    @NonNull
    public static Object getOutStatus(IOtherTypeGeneric iOtherTypeGeneric) {
        return HxLiveUserAvatarView.OtherStuType.OUT;
    }

    @NonNull
    public static Object getFailStatus(IOtherTypeGeneric iOtherTypeGeneric) {
        return HxLiveUserAvatarView.OtherStuType.FAIL;
    }

    @NonNull
    public static Object getNoPermissionStatus(IOtherTypeGeneric iOtherTypeGeneric) {
        return HxLiveUserAvatarView.OtherStuType.NO_PERMISSION;
    }

    @NonNull
    public static Object getMainStatus(IOtherTypeGeneric iOtherTypeGeneric) {
        return HxLiveUserAvatarView.OtherStuType.MAIN;
    }

    @NonNull
    public static Object getNoVideoStatus(IOtherTypeGeneric iOtherTypeGeneric) {
        return HxLiveUserAvatarView.OtherStuType.NO_VIDEO;
    }
}
