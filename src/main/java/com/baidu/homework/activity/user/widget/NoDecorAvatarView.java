/*
 * Shows a user avatar from a URL, transformed by default into a circle, with a resource id chosen
 * from the user's sex. Every bind overload ends in the four-argument bind from RecyclingImageView,
 * which gets the URL and the same resource id in both resource slots. Integer sex codes become Sex
 * values, and the shared circle transformer is used when no transformation is given. setMe and
 * setSquare change which id is chosen, and bind reads them only when it runs, so call them before
 * bind.
 */
package com.baidu.homework.activity.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.media.BaseTransformation;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

/**
 * 没有头像框需求的场景使用的头像 View
 */
public class NoDecorAvatarView extends RecyclingImageView {

    public NoDecorAvatarView(Context context) {
        super(context);
        init();
    }

    public NoDecorAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public enum AvatarLevel {
        Small,
        Big;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private boolean isMe = false;
    private AvatarLevel mLevel = AvatarLevel.Small;

    /**
     * FIT_XY stretches the image to the view bounds and ignores its aspect ratio.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void bind(String avatarUrl) {
        if (PatchProxy.proxy(new Object[]{avatarUrl}, this, changeQuickRedirect, false, 4359, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A plain URL bind carries no sex, so it goes through the null-sex handling in the Sex
        // overload.
        bind(avatarUrl, (Sex) null);
    }

    public void bind(String avatarUrl, int sex) {
        if (PatchProxy.proxy(new Object[]{avatarUrl, new Integer(sex)}, this, changeQuickRedirect, false, 4360, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bind(avatarUrl, sex, mCircleTrasformer);
    }

    public void bind(String avatarUrl, int sex, BaseTransformation transformation) {
        if (PatchProxy.proxy(new Object[]{avatarUrl, new Integer(sex), transformation}, this, changeQuickRedirect, false, 4361, new Class[]{String.class, Integer.TYPE, BaseTransformation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only code 2 means FEMALE; any other value, for example 0 or 1, is treated as MALE.
        bind(avatarUrl, sex == 2 ? Sex.FEMALE : Sex.MALE, transformation);
    }

    public void bind(String avatarUrl, Sex sex) {
        if (PatchProxy.proxy(new Object[]{avatarUrl, sex}, this, changeQuickRedirect, false, 4362, new Class[]{String.class, Sex.class}, Void.TYPE).isSupported) {
            return;
        }
        bind(avatarUrl, sex, mCircleTrasformer);
    }

    public void bindLocalResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 4364, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Binds an empty URL with the given id in both resource slots, still using the circle
        // transformer.
        bind("", resId, resId, mCircleTrasformer);
    }

    public void bind(String avatarUrl, Sex sex, BaseTransformation transformation) {
        if (PatchProxy.proxy(new Object[]{avatarUrl, sex, transformation}, this, changeQuickRedirect, false, 4363, new Class[]{String.class, Sex.class, BaseTransformation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or UNKNOWN becomes MALE. The exception is the current user's own avatar, which uses
        // the sex of the logged-in user from UserService when that user exists.
        if (sex == null || sex == Sex.UNKNOWN) {
            sex = Sex.MALE;
            if (isMe) {
                LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
                if (user != null) {
                    sex = user.sex;
                }
            }
        }
        int resId;
        // Square avatars have only two ids: FEMALE gets one, and every other sex gets the other.
        if (isSquare) {
            resId = (sex == Sex.FEMALE) ? 2131235743 : 2131235747;
        } else {
            switch (sex) {
                case MALE:
                    resId = 2131235746;
                    break;
                case FEMALE:
                    resId = 2131235742;
                    break;
                // Reached only when the resolved sex is neither MALE nor FEMALE, for example
                // UNKNOWN taken from the logged-in user.
                default:
                    resId = 2131235739;
                    break;
            }
        }
        bind(avatarUrl, resId, resId, transformation);
    }

    public NoDecorAvatarView setLevel(AvatarLevel level) {
        mLevel = level;
        return this;
    }

    public NoDecorAvatarView setMe(boolean me) {
        isMe = me;
        return this;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every instance shares one circle transformer as its default.
     */
    private static BaseTransformation mCircleTrasformer = new CircleBitmapTransformer();
    private boolean isSquare;

    public void setSquare(boolean square) {
        isSquare = square;
    }
}
