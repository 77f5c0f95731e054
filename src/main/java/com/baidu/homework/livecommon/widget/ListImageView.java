/*
 * Sizes an image view to fit a picture's aspect ratio within minimum and maximum pixel bounds,
 * then loads the image. Every setPicture overload taking a Picture ends in the five-argument
 * version. That version computes layout params from the picture's width and height, picks a big or
 * small path from its pid, and binds it with loading and error drawables. The string overload
 * instead measures a local file and loads a thumbnail sized to the computed params. The bounds
 * start from defaults in init and can be replaced with setMaxRect and setMinRect before a picture
 * is set.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.media.BaseTransformation;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class ListImageView extends RecyclingImageView {

    /**
     * Defaults that init passes through ScreenUtil.dp2px.
     */
    private static final float MAX_WIDTH = 260;
    private static final float MAX_HEIGHT = 100;
    private static final float MIN_WIDTH = 50;
    private static final float MIN_HEIGHT = 50;

    public ListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private float maxWidth, maxHeight;
    private float minWidth, minHeight;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScaleType defaultScaleType = ScaleType.CENTER_INSIDE;
    /**
     * Both default drawables use the same resource id.
     */
    private final int ERROR_DEFAULT_DRAWABLE = 2131233007;
    private final int LOADING_DEFAULT_DRAWABLE = 2131233007;

    private ViewGroup.LayoutParams calcLayoutParams(float w, float h) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(w), new Float(h)}, this, changeQuickRedirect, false, 15380, new Class[]{Float.TYPE, Float.TYPE}, ViewGroup.LayoutParams.class);
        if (result.isSupported)
            return (ViewGroup.LayoutParams) result.result;
        // The view's existing params are mutated and returned, so the view must already have
        // layout params; w and h are the picture's own size.
        ViewGroup.LayoutParams vlp = getLayoutParams();
        // Only when both sides are below the minimum: height becomes minHeight and width keeps the
        // ratio, so with a 50x50 minimum a 20x40 picture gives 25x50.
        if (w < minWidth && h < minHeight) {//长宽小于最小宽度时
            setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.FIT_START);
            vlp.height = (int) minHeight;
            vlp.width = (int) (minHeight / h * w);
        } else {

            // Ratios are tested in order against the bound ratios; with bounds of 260x100 max and
            // 50x50 min, a 100x300 picture (h/w 3 >= 2) is cropped into a fixed 50x100 box.
            if (h / w >= maxHeight / minWidth) {//长图
                setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.CENTER_CROP);
                vlp.height = (int) maxHeight;
                vlp.width = (int) minWidth;
            } else if (w / h >= maxWidth / minHeight) {//宽图
                setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.CENTER_CROP);
                vlp.width = (int) maxWidth;
                vlp.height = (int) minHeight;

            } else if (h / w >= maxHeight / maxWidth) {//y偏长图
                setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.FIT_START);
                vlp.height = (int) maxHeight;
                vlp.width = (int) (maxHeight / h * w);
            } else if (h / w < maxHeight / maxWidth) {//ｙ偏宽图
                setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.FIT_START);
                vlp.width = (int) maxWidth;
                vlp.height = (int) (maxWidth / w * h);
            }
        }
        // Padding is added on top of the content size.
        vlp.width = vlp.width + getPaddingLeft() + getPaddingRight();
        vlp.height = vlp.height + getPaddingTop() + getPaddingBottom();
        return vlp;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        maxHeight = ScreenUtil.dp2px(MAX_HEIGHT);
        minHeight = ScreenUtil.dp2px(MIN_HEIGHT);
        maxWidth = ScreenUtil.dp2px(MAX_WIDTH);
        minWidth = ScreenUtil.dp2px(MIN_WIDTH);

    }

    /**
     * Values go through ScreenUtil.dp2px like the defaults; only later calcLayoutParams calls see
     * them.
     */
    public void setMaxRect(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 15372, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        maxWidth = ScreenUtil.dp2px(width);
        maxHeight = ScreenUtil.dp2px(height);
    }

    public void setMinRect(int width, int height) {

        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 15373, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        minWidth = ScreenUtil.dp2px(width);
        minHeight = ScreenUtil.dp2px(height);
    }

    public void setPicture(Picture pic) {
        if (PatchProxy.proxy(new Object[]{pic}, this, changeQuickRedirect, false, 15374, new Class[]{Picture.class}, Void.TYPE).isSupported) {
            return;
        }
        setPicture(pic, LOADING_DEFAULT_DRAWABLE, ERROR_DEFAULT_DRAWABLE, false);
    }

    public void setPicture(Picture pic, BaseTransformation transformation) {
        if (PatchProxy.proxy(new Object[]{pic, transformation}, this, changeQuickRedirect, false, 15375, new Class[]{Picture.class, BaseTransformation.class}, Void.TYPE).isSupported) {
            return;
        }
        setPicture(pic, LOADING_DEFAULT_DRAWABLE, ERROR_DEFAULT_DRAWABLE, false, transformation);
    }

    public void setPicture(Picture pic, boolean isBig) {

        if (PatchProxy.proxy(new Object[]{pic, new Byte(isBig ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15376, new Class[]{Picture.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setPicture(pic, LOADING_DEFAULT_DRAWABLE, ERROR_DEFAULT_DRAWABLE, isBig);
    }

    /**
     * The thumbnail is decoded at the params size, which already includes padding. Params are
     * applied before decoding, so a failed decode keeps the new size and the exception is only
     * printed.
     */
    public void setPicture(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 15377, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Point p = BitmapUtil.getBitmapSize(path);
        ViewGroup.LayoutParams params = calcLayoutParams(p.x, p.y);
        setLayoutParams(params);
        try {
            setImageBitmap(BitmapUtil.getThumbnailBitmapFromFile((new File(path)), params.width, params.height));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setPicture(Picture pic, int loadingResId, int errorResId, boolean isBig) {
        if (PatchProxy.proxy(new Object[]{pic, new Integer(loadingResId), new Integer(errorResId), new Byte(isBig ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15378, new Class[]{Picture.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setPicture(pic, loadingResId, errorResId, isBig, null);
    }

    public void setPicture(Picture pic, int loadingResId, int errorResId, boolean isBig, BaseTransformation transformation) {
        if (PatchProxy.proxy(new Object[]{pic, new Integer(loadingResId), new Integer(errorResId), new Byte(isBig ? (byte) 1 : (byte) 0), transformation}, this, changeQuickRedirect, false, 15379, new Class[]{Picture.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, BaseTransformation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a positive width and height, no sizing happens and an empty path is bound,
        // leaving the current layout params in place.
        if (pic != null && pic.width > 0 && pic.height > 0) {
            setLayoutParams(calcLayoutParams(pic.width, pic.height));

            String path;
            // isBig chooses which TextUtil builder turns the pid into a path.
            if (isBig) {
                path = TextUtil.getBigPic(pic.pid);
            } else {
                path = TextUtil.getSmallPic(pic.pid);
            }
            // A null transformation, as the shorter overloads pass, uses the bind form without
            // one.
            if (null == transformation) {
                bind(path, loadingResId, errorResId);
            } else {
                bind(path, loadingResId, errorResId, transformation);
            }
        } else {
            bind("", loadingResId, errorResId);
        }
    }

}
