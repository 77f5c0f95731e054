/*
 * Assembles the Intent that opens a camera activity and fills it with extras under the INPUT_* and
 * SHOW_GALLERY keys. The constructor writes defaults: ASK photo id, tip on, gallery on, no-crop
 * false, and compression with the old pipeline and a side length of 800. Each fluent setter
 * overwrites one key and returns the same builder, so calls can be chained. The two compression
 * setters rewrite both compression extras through PhotoUtils, each passing back the other value
 * read from the intent. build hands out the builder's own Intent, and every setter first lets
 * PatchProxy take the call.
 */
package com.baidu.homework.common.camera.enter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.camera.NewYKCameraActivity;
import com.baidu.homework.common.camera.YKCameraActivity;
import com.baidu.homework.common.photo.PhotoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CameraIntentBuilder {
    /**
     * Redirect slot passed to each setter's PatchProxy.proxy call; the constructor, build and
     * getJumpToCameraActivityClass do not use it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 底部提示语
    public static final String INPUT_BOTTOM_TIP = "INPUT_BOTTOM_TIP";
    // 透传的json
    public static final String INPUT_UNVARNISHED_JSON = "INPUT_UNVARNISHED_JSON";
    // 交互id
    public static final String INPUT_INTERACT_ID = "INPUT_INTERACT_ID";
    // 拍照来源,参见PhotoUtils.PhotoId
    public static final String INPUT_PHOTO_ID = "INPUT_PHOTO_ID";
    // 搜索类型
    public static final String INPUT_SEARCH_TYPE = "INPUT_SEARCH_TYPE";

    // 子搜索类型
    public static final String INPUT_SEARCH_MODES = "INPUT_SEARCH_MODES";

    // 拍照权限提示语url
    public static final String INPUT_LIVE_PERMISSION_URL = "INPUT_LIVE_PERMISSION_URL";
    // 是否显示底部引导语
    public static final String INPUT_NEED_TIP = "INPUT_NEED_TIP";
    // 是否不需要裁切
    public static final String INPUT_NO_NEED_CROP = "INPUT_NO_NEED_CROP";
    // 裁切配置
    public static final String INPUT_CROP_CONFIG = "INPUT_CROP_CONFIG";


    /**
     * Same key string as PhotoCropIntentBuilder.INPUT_CROP_RATIO, so a value stored under either
     * constant is found under the other.
     */
    public static final String INPUT_CROP_RATIO = "INPUT_CROP_RATIO"; // 裁切拉起框的比例

    /**
     * The constructor sets this to true; only showGallery(false) turns it off.
     */
    public static final String SHOW_GALLERY = "SHOW_GALLERY"; //显示相册

    // modeItem列表
    public static final String INPUT_MODE_ITEM_LIST = "INPUT_MODEITEM_LIST";

    // 位置
    public static final String INPUT_LOCATION_POSITION = "INPUT_LOCATION_POSITION";

    /**
     * The single Intent every setter writes into. It is created in the constructor and returned by
     * build without copying.
     */
    private Intent intent;

    /**
     * @param ctx 上下文对象
     */
    public CameraIntentBuilder(Context ctx, Class activityClass) {
        // activityClass becomes the intent's target component. Unlike the setters, the constructor
        // makes no PatchProxy check.
        intent = new Intent(ctx, activityClass);
        // These defaults hold unless a setter later overwrites the same key. The photo id is
        // stored as the ASK constant's name() string.
        intent.putExtra(INPUT_PHOTO_ID, PhotoUtils.PhotoId.ASK.name());
        intent.putExtra(INPUT_NEED_TIP, true);
        intent.putExtra(SHOW_GALLERY, true);  //默认是true
        intent.putExtra(INPUT_NO_NEED_CROP, false);
        // Seeds the compression extras with the old pipeline (false) and a maximum side length of
        // 800. This way maxSideLength and useNewCompressPipeline find values already in the intent
        // to pass back.
        PhotoUtils.appendCompressExtras(intent, false, 800);
    }

    /**
     *
     * @param isNewVersion true跳到新版本, false跳到旧版本
     */
    public static Class<? extends Activity> getJumpToCameraActivityClass(boolean isNewVersion) {
        // Pass the result as the constructor's activityClass so the intent targets the chosen
        // camera screen.
        if (isNewVersion) {
            return NewYKCameraActivity.class;
        } else {
            return YKCameraActivity.class;
        }
    }

    /**
     * 底部的tip
     */
    public CameraIntentBuilder bottomTip(String logTipId) {
        // When PatchProxy reports the call as supported, its result, cast to this type, is
        // returned in place of this builder and no extra is written. The setters below all follow
        // this pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logTipId}, this, changeQuickRedirect, false, 5911, new Class[]{String.class}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        intent.putExtra(INPUT_BOTTOM_TIP, logTipId);
        return this;
    }

    /**
     * 返回设置完成的intent
     */
    public Intent build() {
        // Returns the live Intent, not a copy, so setters called after build still change the
        // Intent already handed out.
        return intent;
    }

    /**
     * 设置裁切框比例
     */
    public CameraIntentBuilder cropRatio(float ratio) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ratio}, this, changeQuickRedirect, false, 5914, new Class[]{Float.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        // Stored as a float extra. Reading this key with an int or double getter returns that
        // getter's default instead of the ratio.
        intent.putExtra(INPUT_CROP_RATIO, ratio);
        return this;
    }

    /**
     * 交互id
     */
    public CameraIntentBuilder interactId(String interactId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{interactId}, this, changeQuickRedirect, false, 5909, new Class[]{String.class}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        intent.putExtra(INPUT_INTERACT_ID, interactId);
        return this;
    }

    /**
     * 照片位置
     */
    public CameraIntentBuilder locationPosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5919, new Class[]{Integer.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        // Stored as an int; no range check is made here.
        intent.putExtra(INPUT_LOCATION_POSITION, position);
        return this;
    }

    /**
     * 设置压缩图片的最大边长
     */
    public CameraIntentBuilder maxSideLength(int maxSideLength) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{maxSideLength}, this, changeQuickRedirect, false, 5918, new Class[]{Integer.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        // Rewrites both compression extras in one call. The pipeline flag is fed back from
        // PhotoUtils.getUseNewCompressPipeline on this intent rather than reset, so only the side
        // length is meant to change.
        PhotoUtils.appendCompressExtras(intent, PhotoUtils.getUseNewCompressPipeline(intent), maxSideLength);
        return this;
    }

    /**
     * 设置是否需要底部提示
     *
     * @param isNeed 是否需要底部提示
     */
    public CameraIntentBuilder needTip(boolean isNeed) {
        // The boolean reaches PatchProxy boxed as a Byte of 1 or 0, while the declared parameter
        // type stays Boolean.TYPE. Every boolean setter here packs its flag the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isNeed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5910, new Class[]{Boolean.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        // Overwrites the constructor's default of true.
        intent.putExtra(INPUT_NEED_TIP, isNeed);
        return this;
    }

    /**
     * 设置不需要裁切
     *
     * @param noNeedCrop 不需要裁切
     */
    public CameraIntentBuilder noCrop(boolean noNeedCrop) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(noNeedCrop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5915, new Class[]{Boolean.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        // false is also the constructor default, so noCrop(false) only has an effect after an
        // earlier noCrop(true).
        intent.putExtra(INPUT_NO_NEED_CROP, noNeedCrop);
        return this;
    }

    /**
     * 权限提示语url
     *
     * @param permissionUrl 权限提示语
     */
    public CameraIntentBuilder permissionUrl(String permissionUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permissionUrl}, this, changeQuickRedirect, false, 5916, new Class[]{String.class}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        // A null url is stored as a null String extra; the key is not removed.
        intent.putExtra(INPUT_LIVE_PERMISSION_URL, permissionUrl);
        return this;
    }

    /**
     * 照片来源
     *
     * @param photoId PhotoUtils.PhotoId
     */
    public CameraIntentBuilder photoId(PhotoUtils.PhotoId photoId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{photoId}, this, changeQuickRedirect, false, 5908, new Class[]{PhotoUtils.PhotoId.class}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        // Stores the enum's name() string in place of the default ASK. A null photoId throws
        // NullPointerException here, after the PatchProxy check.
        intent.putExtra(INPUT_PHOTO_ID, photoId.name());
        return this;
    }

    /**
     * 是否显示相册
     *
     * @param show false 不显示 true 显示
     */
    public CameraIntentBuilder showGallery(boolean show) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5913, new Class[]{Boolean.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        // Overwrites the default of true written by the constructor.
        intent.putExtra(SHOW_GALLERY, show);
        return this;
    }

    /**
     * 底部的透传
     *
     * @param unvarnished 原样透传
     */
    public CameraIntentBuilder unvarnishedJson(String unvarnished) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{unvarnished}, this, changeQuickRedirect, false, 5912, new Class[]{String.class}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        // The JSON text is stored exactly as given, with no parsing or validation here.
        intent.putExtra(INPUT_UNVARNISHED_JSON, unvarnished);
        return this;
    }


    /**
     * 使用新的压缩图片流程
     *
     * @param flag 是否使用，默认为false
     */
    public CameraIntentBuilder useNewCompressPipeline(boolean flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5917, new Class[]{Boolean.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        // Mirror of maxSideLength: only the flag is replaced. The side length is fed back from
        // PhotoUtils.getMaxSideLength on this intent, which the constructor seeded with 800.
        PhotoUtils.appendCompressExtras(intent, flag, PhotoUtils.getMaxSideLength(intent));
        return this;
    }

}
