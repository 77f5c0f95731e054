/*
 * Assembles the Intent that opens the photo-crop screen, choosing NewYKPhotoCropActivity or
 * YKPhotoCropActivity in the constructor. Callers then chain setters that each write one extra and
 * return this builder. Unlike CameraIntentBuilder, the constructor writes no defaults, so any key
 * no setter touched is simply absent from the intent. Several key strings match
 * CameraIntentBuilder's: INPUT_NO_NEED_CROP, INPUT_CROP_RATIO, INPUT_NEED_TIP and
 * INPUT_SEARCH_TYPE. The photo id key differs. The two compression setters rewrite both
 * compression extras through PhotoUtils, each passing back the other value read from the intent,
 * and every setter lets PatchProxy take the call first.
 */
package com.baidu.homework.common.camera.enter;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.photo.NewYKPhotoCropActivity;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.YKPhotoCropActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 创建拉起裁切的参数设置。
 */
public class PhotoCropIntentBuilder {
    /**
     * Redirect slot handed to each setter's PatchProxy.proxy call; the constructor and build do
     * not consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private, so classes in this package can reach the Intent directly. It is created
     * once in the constructor and returned as is by build.
     */
    Intent intent;
    /**
     * Unlike the other keys, this key string is lower case; showPhotoCropCancelBtn writes it.
     */
    public static final String SHOW_PHOTO_CROP_BTN = "show_photo_crop_btn";
    public static final String INPUT_PIC_CAMERA = "INPUT_PIC_CAMERA"; // 图片是否是本地拍摄的
    public static final String INPUT_GET_IMAGE_PATH = "INPUT_GET_IMAGE_PATH"; // 获取图片路径
    /**
     * Differs from CameraIntentBuilder.INPUT_PHOTO_ID, so a photo id stored on the camera intent
     * is not seen under this key. photoId writes this one as a String.
     */
    public static final String INPUT_GET_PHOTO_ID = "INPUT_GET_PHOTO_ID"; // 获取图片id
    public static final String INPUT_GET_BLUR_MIN = "INPUT_GET_BLUR_MIN"; // 清晰度最低值
    /**
     * Same string as CameraIntentBuilder.INPUT_NO_NEED_CROP, so both builders' no-crop flags land
     * under one key.
     */
    public static final String INPUT_NO_NEED_CROP = "INPUT_NO_NEED_CROP"; // 是否不需要裁切
    public static final String INPUT_GET_IS_EQUAL_RATIO = "INPUT_GET_IS_EQUAL_RATIO"; // 是否等比
    public static final String INPUT_GET_IMAGE_WIDTH = "INPUT_GET_IMAGE_WIDTH"; // 获取图片宽度
    /**
     * The spelling QUAILITY is part of the key string itself, so readers must use this constant to
     * find the value.
     */
    public static final String INPUT_GET_IMAGE_QUAILITY = "INPUT_GET_IMAGE_QUAILITY"; // 获取图片质量
    /**
     * Same key string as CameraIntentBuilder.INPUT_CROP_RATIO.
     */
    public static final String INPUT_CROP_RATIO = "INPUT_CROP_RATIO"; // 裁切拉起框的比例
    public static final String INPUT_GET_DEGREE = "INPUT_GET_DEGREE"; // 开启摄像头的方向
    public static final String INPUT_NEED_TIP = "INPUT_NEED_TIP"; // 是否需要底部提示语
    public static final String INPUT_SEARCH_TYPE = "INPUT_SEARCH_TYPE"; // 搜索的type
    public static final String INPUT_RECROP = "INPUT_RECROP"; // 重新裁切
    public static final String INPUT_TIP_MSG = "INPUT_TIP_MSG"; // 提示语
    public static final String INPUT_SEARCH_TAG = "INPUT_SEARCH_TAG"; // 搜索标签
    /**
     * Written by collegeLevel; the key string is the same as the constant's name.
     */
    public static final String INPUT_COLLEGE_SINGLE_SEARCH = "INPUT_COLLEGE_SINGLE_SEARCH";


    /**
     * Only the target activity is fixed here, and no later setter can change it. No extras are
     * written, not even compression settings.
     */
    public PhotoCropIntentBuilder(Context ctx, boolean isNewVersion) {
        if (isNewVersion) {
            intent = new Intent(ctx, NewYKPhotoCropActivity.class);
        } else {
            intent = new Intent(ctx, YKPhotoCropActivity.class);
        }
    }

    /**
     * Returns the builder's own Intent, not a copy, so later setter calls still change it.
     */
    public Intent build() {
        return intent;
    }

    /**
     * 设置是否为大学单题搜索
     *
     * @param isEqualCollege 是否为大学单题搜索
     */
    public PhotoCropIntentBuilder collegeLevel(boolean isEqualCollege) {
        // If PatchProxy reports the call as supported, its result replaces this builder as the
        // return value and the extra is not written. The boolean is boxed as a Byte of 1 or 0 for
        // that call, as in every boolean setter here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isEqualCollege ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5934, new Class[]{Boolean.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        intent.putExtra(INPUT_COLLEGE_SINGLE_SEARCH, isEqualCollege);
        return this;
    }

    /**
     * 开启摄像头的方向
     */
    public PhotoCropIntentBuilder degree(int cameraDegree) {
        // The degree is stored as an int exactly as given, with no normalising to a 0 to 359 range
        // here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cameraDegree}, this, changeQuickRedirect, false, 5929, new Class[]{Integer.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        intent.putExtra(INPUT_GET_DEGREE, cameraDegree);
        return this;
    }

    /**
     * 设置图片路径
     *
     * @param filePath 图片路径
     */
    public PhotoCropIntentBuilder filePath(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 5920, new Class[]{String.class}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // The path string is stored as is; a null path stores a null extra rather than leaving the
        // key out.
        intent.putExtra(INPUT_GET_IMAGE_PATH, filePath);
        return this;
    }

    /**
     * 设置是否是本地拍摄
     *
     * @param isCamera true本地拍摄
     */
    public PhotoCropIntentBuilder isCamera(boolean isCamera) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isCamera ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5928, new Class[]{Boolean.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // The class-qualified key is the same constant as the unqualified form used by other
        // setters.
        intent.putExtra(PhotoCropIntentBuilder.INPUT_PIC_CAMERA, isCamera);

        return this;
    }

    /**
     * 设置是否是等比裁切宽高
     *
     * @param equalRatio true等比，false可变比例
     */
    public PhotoCropIntentBuilder isRatio(boolean equalRatio) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(equalRatio ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5925, new Class[]{Boolean.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // Only this flag is written; no ratio value goes with it, since ratio sets that separately
        // under INPUT_CROP_RATIO.
        intent.putExtra(PhotoCropIntentBuilder.INPUT_GET_IS_EQUAL_RATIO, equalRatio);
        return this;
    }

    /**
     * 设置压缩图片的最大边长
     */
    public PhotoCropIntentBuilder maxSideLength(int maxSideLength) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{maxSideLength}, this, changeQuickRedirect, false, 5938, new Class[]{Integer.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // Rewrites both compression extras. The pipeline flag is read back with
        // PhotoUtils.getUseNewCompressPipeline, and because the constructor seeds none, on a fresh
        // builder that read finds no compression extras yet.
        PhotoUtils.appendCompressExtras(intent, PhotoUtils.getUseNewCompressPipeline(intent), maxSideLength);
        return this;
    }

    /**
     * 设置最低的清晰度参数
     *
     * @param minBlurValue 清晰度min值
     */
    public PhotoCropIntentBuilder minblurValue(int minBlurValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{minBlurValue}, this, changeQuickRedirect, false, 5924, new Class[]{Integer.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // Stored as an int; no lower or upper bound is checked here.
        intent.putExtra(PhotoCropIntentBuilder.INPUT_GET_BLUR_MIN, minBlurValue);
        return this;
    }

    /**
     * 是否需要底部提示语
     *
     * @param needTip 是否包含提示语
     */
    public PhotoCropIntentBuilder needTip(boolean needTip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(needTip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5930, new Class[]{Boolean.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // Same key string as CameraIntentBuilder.INPUT_NEED_TIP, but this builder sets no default
        // of true, so an unset tip flag is absent.
        intent.putExtra(INPUT_NEED_TIP, needTip);
        return this;
    }

    /**
     * 是否允许不经过裁切activity
     */
    public PhotoCropIntentBuilder noNeedCrop(boolean isTrue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isTrue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5922, new Class[]{Boolean.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // Only the flag is written here; whether cropping is skipped is decided by the code that
        // reads INPUT_NO_NEED_CROP.
        intent.putExtra(PhotoCropIntentBuilder.INPUT_NO_NEED_CROP, isTrue);
        return this;
    }

    /**
     * 设置发送结果的id
     *
     * @param id PhotoUtils.PhotoId
     */
    public PhotoCropIntentBuilder photoId(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5923, new Class[]{String.class}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // Takes a plain String, whereas CameraIntentBuilder.photoId stores an enum's name().
        // Passing a PhotoId constant's name() keeps both intents in the same form.
        intent.putExtra(PhotoCropIntentBuilder.INPUT_GET_PHOTO_ID, id);
        return this;
    }

    /**
     * 设置图片宽度
     *
     * @param width 宽度
     */
    public PhotoCropIntentBuilder photoWidth(int width) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 5926, new Class[]{Integer.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // Width is stored as an int with no range check.
        intent.putExtra(PhotoCropIntentBuilder.INPUT_GET_IMAGE_WIDTH, width);
        return this;
    }

    /**
     * 图片质量
     *
     * @param quility 质量
     */
    public PhotoCropIntentBuilder quality(int quility) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{quility}, this, changeQuickRedirect, false, 5927, new Class[]{Integer.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // Quality is stored as an int as given; no clamping is done here.
        intent.putExtra(PhotoCropIntentBuilder.INPUT_GET_IMAGE_QUAILITY, quility);
        return this;
    }

    /**
     * 设置裁切框比例
     */
    public PhotoCropIntentBuilder ratio(float cropRatio) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cropRatio}, this, changeQuickRedirect, false, 5932, new Class[]{Float.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // Float extra; reading it with an int or double getter returns that getter's default
        // instead of the ratio.
        intent.putExtra(INPUT_CROP_RATIO, cropRatio);
        return this;
    }

    /**
     * 重新裁切
     */
    public PhotoCropIntentBuilder reCrop(boolean reCrop) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(reCrop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5933, new Class[]{Boolean.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // A repeated call keeps only the last value, since putExtra replaces the value for an
        // existing key.
        intent.putExtra(INPUT_RECROP, reCrop);
        return this;
    }

    /**
     * 搜索标签
     *
     * @param searchType 搜索标签
     */
    public PhotoCropIntentBuilder searchTag(int searchType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{searchType}, this, changeQuickRedirect, false, 5935, new Class[]{Integer.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // The parameter is named searchType, but the value goes to INPUT_SEARCH_TAG. The separate
        // searchType setter writes INPUT_SEARCH_TYPE.
        intent.putExtra(INPUT_SEARCH_TAG, searchType);
        return this;
    }

    /**
     * 搜索的type
     *
     * @param searchType 搜索类型
     */
    public PhotoCropIntentBuilder searchType(int searchType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{searchType}, this, changeQuickRedirect, false, 5931, new Class[]{Integer.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // Same key string as CameraIntentBuilder.INPUT_SEARCH_TYPE.
        intent.putExtra(INPUT_SEARCH_TYPE, searchType);
        return this;
    }

    /**
     * 裁切页是否显示取消按钮
     */
    public PhotoCropIntentBuilder showPhotoCropCancelBtn(boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5921, new Class[]{Boolean.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // Written under the lower-case show_photo_crop_btn key.
        intent.putExtra(SHOW_PHOTO_CROP_BTN, value);
        return this;
    }

    /**
     * 提示语
     */
    public PhotoCropIntentBuilder tipMsg(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5936, new Class[]{String.class}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // The tip text is stored as a String; null is stored as a null extra.
        intent.putExtra(INPUT_TIP_MSG, value);
        return this;
    }

    /**
     * 使用新的压缩图片流程
     *
     * @param flag 是否使用
     */
    public PhotoCropIntentBuilder useNewCompressPipeline(boolean flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5937, new Class[]{Boolean.TYPE}, PhotoCropIntentBuilder.class);
        if (result.isSupported) {
            return (PhotoCropIntentBuilder) result.result;
        }
        // Replaces the pipeline flag and feeds the side length back from
        // PhotoUtils.getMaxSideLength on this intent. On a fresh builder that read finds no
        // side-length extra, because the constructor writes none.
        PhotoUtils.appendCompressExtras(intent, flag, PhotoUtils.getMaxSideLength(intent));
        return this;
    }

}
