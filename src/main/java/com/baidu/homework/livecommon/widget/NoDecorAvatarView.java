/*
 * Shows an avatar image that is stretched to fill the view and circle-cropped by default. Callers
 * set the size level, the square flag and isMe before binding. Each bind overload ends in the
 * inherited four-argument bind, choosing a fallback id from gender, level and shape. init and
 * every bind overload first let the Robust PatchProxy replace their body.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.media.BaseTransformation;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoDecorAvatarView extends RecyclingImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One instance is shared by all views and passed by each overload that takes no transformer
     * argument.
     */
    private static BaseTransformation mCircleTrasformer = new CircleBitmapTransformer();
    /**
     * When true and the gender is null or UNKNOWN, the gender comes from LiveCommonHelper instead
     * of defaulting to MALE.
     */
    private boolean isMe = false;
    private AvatarLevel mLevel = AvatarLevel.Small;
    /**
     * When true, the fallback id depends only on gender and mLevel is ignored.
     */
    private boolean isSquare;

    public enum AvatarLevel {
        Small,
        Big;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public NoDecorAvatarView(Context context) {
        super(context);
        init();
    }

    public NoDecorAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // If an installed patch handles the call, isSupported is true and the original body is
        // skipped; the same guard wraps every bind overload.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15432, new Class[0], Void.TYPE).isSupported) {
            setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * setLevel and setMe return this so calls can chain, e.g.
     * setLevel(AvatarLevel.Big).setMe(true).bind(url). These settings only affect binds made
     * later, so call them first.
     */
    public NoDecorAvatarView setLevel(AvatarLevel level) {
        this.mLevel = level;
        return this;
    }

    public NoDecorAvatarView setMe(boolean isMe) {
        this.isMe = isMe;
        return this;
    }

    public void setSquare(boolean isSquare) {
        this.isSquare = isSquare;
    }

    @Override
    public void bind(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15433, new Class[]{String.class}, Void.TYPE).isSupported) {
            // A null gender is resolved further down to MALE, or to the stored gender when isMe is
            // set.
            bind(url, (Sex) null);
        }
    }

    public void bind(String url, int indefaultId) {
        if (!PatchProxy.proxy(new Object[]{url, new Integer(indefaultId)}, this, changeQuickRedirect, false, 15434, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The caller's id goes into both int arguments, skipping the gender and level choice.
            bind(url, indefaultId, indefaultId, mCircleTrasformer);
        }
    }

    public void bind(String url, Sex sex) {
        if (!PatchProxy.proxy(new Object[]{url, sex}, this, changeQuickRedirect, false, 15436, new Class[]{String.class, Sex.class}, Void.TYPE).isSupported) {
            bind(url, sex, mCircleTrasformer);
        }
    }

    public void bind(String url, Sex sex, boolean isDefault) {
        if (!PatchProxy.proxy(new Object[]{url, sex, new Byte(isDefault ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15437, new Class[]{String.class, Sex.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            bind(url, sex, mCircleTrasformer, isDefault);
        }
    }

    public void bind(String url, Sex sex, BaseTransformation trasformer, boolean isDefault) {
        if (!PatchProxy.proxy(new Object[]{url, sex, trasformer, new Byte(isDefault ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15439, new Class[]{String.class, Sex.class, BaseTransformation.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // The non-default path still picks a gender-based id, for an empty URL and a non-empty
            // URL alike.
            if (!isDefault) {
                bind(url, sex, trasformer);
            } else if (TextUtils.isEmpty(url)) {
                if (sex == null || sex == Sex.UNKNOWN) {
                    sex = Sex.MALE;
                    if (this.isMe) {
                        sex = LiveCommonHelper.getInstance().getSex();
                    }
                }
                int temp = this.mLevel == AvatarLevel.Small ? 2131235745 : 2131235746;
                if (this.isSquare) {
                    temp = sex == Sex.FEMALE ? 2131235743 : 2131235747;
                } else if (sex == Sex.FEMALE) {
                    temp = this.mLevel == AvatarLevel.Small ? 2131235741 : 2131235742;
                }
                bind(url, temp, temp, trasformer);
            } else {
                // A non-empty URL with isDefault set gets 0 for both ids, so no gender-based id is
                // supplied.
                bind(url, 0, 0, trasformer);
            }
        }
    }

    public void bindLocalResource(int localResourceId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(localResourceId)}, this, changeQuickRedirect, false, 15440, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            bindLocalResource(localResourceId, mCircleTrasformer);
        }
    }

    public void bindLocalResource(int localResourceId, BaseTransformation trasformer) {
        if (!PatchProxy.proxy(new Object[]{new Integer(localResourceId), trasformer}, this, changeQuickRedirect, false, 15441, new Class[]{Integer.TYPE, BaseTransformation.class}, Void.TYPE).isSupported) {
            // Passes an empty URL, with the resource id in both int slots.
            bind("", localResourceId, localResourceId, trasformer);
        }
    }

    public void bind(String url, int sex, BaseTransformation trasformer) {
        if (!PatchProxy.proxy(new Object[]{url, new Integer(sex), trasformer}, this, changeQuickRedirect, false, 15435, new Class[]{String.class, Integer.TYPE, BaseTransformation.class}, Void.TYPE).isSupported) {
            // Only 2 maps to FEMALE, and 0, 1 or any other value gives MALE. The isMe lookup below
            // is therefore never reached through this overload.
            bind(url, sex == 2 ? Sex.FEMALE : Sex.MALE, trasformer);
        }
    }

    public void bind(String url, Sex sex, BaseTransformation trasformer) {
        if (!PatchProxy.proxy(new Object[]{url, sex, trasformer}, this, changeQuickRedirect, false, 15438, new Class[]{String.class, Sex.class, BaseTransformation.class}, Void.TYPE).isSupported) {
            // Null or UNKNOWN becomes MALE, unless isMe is set. In that case the gender stored by
            // LiveCommonHelper is used, and that may be any Sex value.
            if (sex == null || sex == Sex.UNKNOWN) {
                sex = Sex.MALE;
                if (this.isMe) {
                    sex = LiveCommonHelper.getInstance().getSex();
                }
            }
            // Small, not square, MALE keeps 2131235745. Big, not square, FEMALE becomes
            // 2131235742. A square view ignores the level: FEMALE gives 2131235743 and any other
            // gender 2131235747.
            int temp = this.mLevel == AvatarLevel.Small ? 2131235745 : 2131235746;
            if (this.isSquare) {
                temp = sex == Sex.FEMALE ? 2131235743 : 2131235747;
            } else if (sex == Sex.FEMALE) {
                temp = this.mLevel == AvatarLevel.Small ? 2131235741 : 2131235742;
            }
            // The chosen id fills both int arguments of the inherited bind.
            bind(url, temp, temp, trasformer);
        }
    }
}
