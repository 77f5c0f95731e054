/*
 * Sizes an image view to a picture's aspect ratio within pixel bounds and then loads the picture.
 * init converts the default dp bounds to pixels, and setMaxRect and setMinRect replace them.
 * calcLayoutParams picks a width, a height and scale types from the picture size. Remote pictures
 * go through the setPicture overloads, which all lead to the five-argument version; it sizes the
 * view and then calls bind on the RecyclingImageView base. setPicture(String) sizes the view the
 * same way from a local file and decodes a thumbnail itself.
 */
package com.baidu.homework.share.widgets;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.media.BaseTransformation;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.Serializable;

public class ListImageView extends RecyclingImageView {
    /**
     * Default bounds in dp; init converts them to the pixel fields below.
     */
    private static final float MAX_HEIGHT = 100.0F;
    private static final float MAX_WIDTH = 260.0F;
    private static final float MIN_HEIGHT = 50.0F;
    private static final float MIN_WIDTH = 50.0F;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixel bounds read by calcLayoutParams; they change only through init, setMaxRect and
     * setMinRect.
     */
    private float maxHeight;
    private float maxWidth;
    private float minHeight;
    private float minWidth;
    /**
     * Used as the first two scale types in every calcLayoutParams branch.
     */
    private final ImageView.ScaleType defaultScaleType = ImageView.ScaleType.CENTER_INSIDE;
    /**
     * Both drawables are set to the same resource id in the constructor.
     */
    private final int ERROR_DEFAULT_DRAWABLE;
    private final int LOADING_DEFAULT_DRAWABLE;

    private ViewGroup.LayoutParams calcLayoutParams(float picWidth, float picHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(picWidth), new Float(picHeight)}, this, changeQuickRedirect, false, 16629, new Class[]{Float.TYPE, Float.TYPE}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (ViewGroup.LayoutParams) result.result;
        }
        // Changes the view's existing LayoutParams object in place, so the view must already have
        // layout params (for example from inflation).
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (picWidth < this.minWidth && picHeight < this.minHeight) {
            // Tiny picture in both dimensions: it is scaled up to minHeight, and the width is
            // capped at maxWidth. With a density of 1 (dp equals px), 40x30 gives a height of 50
            // and a width of min(260, 50/30*40) = 66.
            setScaleTypes(this.defaultScaleType, this.defaultScaleType, ImageView.ScaleType.FIT_START);
            layoutParams.height = (int) this.minHeight;
            layoutParams.width = (int) Math.min(this.maxWidth, (this.minHeight / picHeight) * picWidth);
        } else if (picHeight / picWidth >= this.maxHeight / this.minWidth) {
            // Very tall picture, with height/width of at least maxHeight/minWidth (2 with the
            // defaults): 100x300 gives a 50-wide, 100-high box that is cropped.
            setScaleTypes(this.defaultScaleType, this.defaultScaleType, ImageView.ScaleType.CENTER_CROP);
            layoutParams.height = (int) this.maxHeight;
            layoutParams.width = (int) this.minWidth;
        } else if (picWidth / picHeight >= this.maxWidth / this.minHeight) {
            // Very wide picture, with width/height of at least maxWidth/minHeight (5.2): 600x100
            // gives a 260x50 box that is cropped.
            setScaleTypes(this.defaultScaleType, this.defaultScaleType, ImageView.ScaleType.CENTER_CROP);
            layoutParams.width = (int) this.maxWidth;
            layoutParams.height = (int) this.minHeight;
        } else if (picHeight / picWidth >= this.maxHeight / this.maxWidth) {
            // Height-bound case: a 200x200 picture (ratio 1 >= 100/260) fills maxHeight 100 at
            // width 100/200*200 = 100.
            setScaleTypes(this.defaultScaleType, this.defaultScaleType, ImageView.ScaleType.FIT_START);
            layoutParams.height = (int) this.maxHeight;
            layoutParams.width = (int) ((this.maxHeight / picHeight) * picWidth);
        } else if (picHeight / picWidth < this.maxHeight / this.maxWidth) {
            // Width-bound case: a 400x100 picture (ratio 0.25) fills maxWidth 260 at height
            // 260/400*100 = 65.
            setScaleTypes(this.defaultScaleType, this.defaultScaleType, ImageView.ScaleType.FIT_START);
            layoutParams.width = (int) this.maxWidth;
            layoutParams.height = (int) ((this.maxWidth / picWidth) * picHeight);
        }
        // Padding is added after the branches, so the bounds above limit the image area and the
        // view grows by its padding.
        layoutParams.width += getPaddingLeft() + getPaddingRight();
        layoutParams.height += getPaddingTop() + getPaddingBottom();
        return layoutParams;
    }

    public ListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ERROR_DEFAULT_DRAWABLE = 2131231444;
        LOADING_DEFAULT_DRAWABLE = 2131231444;
        // Runs after the drawable ids are set, so the pixel bounds exist before any setPicture
        // call.
        init();
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16620, new Class[0], Void.TYPE).isSupported) {
            this.maxHeight = ScreenUtil.dp2px(MAX_HEIGHT);
            this.minHeight = ScreenUtil.dp2px(MIN_HEIGHT);
            this.maxWidth = ScreenUtil.dp2px(MAX_WIDTH);
            this.minWidth = ScreenUtil.dp2px(MIN_WIDTH);
        }
    }

    /**
     * Takes dp values. The new bounds apply at the next calcLayoutParams, and the current layout
     * is not resized.
     */
    public void setMaxRect(int width, int height) {
        if (!PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 16621, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.maxWidth = ScreenUtil.dp2px((float) width);
            this.maxHeight = ScreenUtil.dp2px((float) height);
        }
    }

    public void setMinRect(int width, int height) {
        if (!PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 16622, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.minWidth = ScreenUtil.dp2px((float) width);
            this.minHeight = ScreenUtil.dp2px((float) height);
        }
    }

    /**
     * Width and height default to 0, so an unset size takes the empty bind path in setPicture.
     */
    public static class PictureInfo implements Serializable {
        public int height = 0;
        public String label = "";
        public String picUrl = "";
        public int width = 0;

        public PictureInfo() {
        }
    }

    public void setPicture(PictureInfo picInfo) {
        if (!PatchProxy.proxy(new Object[]{picInfo}, this, changeQuickRedirect, false, 16623, new Class[]{PictureInfo.class}, Void.TYPE).isSupported) {
            setPicture(picInfo, LOADING_DEFAULT_DRAWABLE, ERROR_DEFAULT_DRAWABLE, false);
        }
    }

    public void setPicture(PictureInfo picInfo, BaseTransformation transformation) {
        if (!PatchProxy.proxy(new Object[]{picInfo, transformation}, this, changeQuickRedirect, false, 16624, new Class[]{PictureInfo.class, BaseTransformation.class}, Void.TYPE).isSupported) {
            setPicture(picInfo, LOADING_DEFAULT_DRAWABLE, ERROR_DEFAULT_DRAWABLE, false, transformation);
        }
    }

    public void setPicture(PictureInfo picInfo, boolean isBigPic) {
        if (!PatchProxy.proxy(new Object[]{picInfo, new Byte(isBigPic ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 16625, new Class[]{PictureInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            setPicture(picInfo, LOADING_DEFAULT_DRAWABLE, ERROR_DEFAULT_DRAWABLE, isBigPic);
        }
    }

    public void setPicture(String localPath) {
        if (!PatchProxy.proxy(new Object[]{localPath}, this, changeQuickRedirect, false, 16626, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The bitmap size read from the file drives the layout. The thumbnail is then decoded
            // to the resulting width and height, which include padding.
            Point size = BitmapUtil.getBitmapSize(localPath);
            ViewGroup.LayoutParams lp = calcLayoutParams((float) size.x, (float) size.y);
            setLayoutParams(lp);
            try {
                setImageBitmap(BitmapUtil.getThumbnailBitmapFromFile(new File(localPath), lp.width, lp.height));
            } catch (Exception e) {
                // If decoding throws, setImageBitmap is skipped and only the trace is printed.
                e.printStackTrace();
            }
        }
    }

    public void setPicture(PictureInfo picInfo, int loading, int error, boolean isBigPic) {
        Object[] objArr = new Object[4];
        objArr[0] = picInfo;
        objArr[1] = new Integer(loading);
        objArr[2] = new Integer(error);
        objArr[3] = new Byte(isBigPic ? (byte) 1 : 0);
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 16627, new Class[]{PictureInfo.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // A null transformation makes the five-argument overload use the three-argument bind.
            setPicture(picInfo, loading, error, isBigPic, null);
        }
    }

    public void setPicture(PictureInfo picInfo, int loading, int error, boolean isBigPic, BaseTransformation transformation) {
        Object[] objArr = new Object[5];
        objArr[0] = picInfo;
        objArr[1] = new Integer(loading);
        objArr[2] = new Integer(error);
        objArr[3] = new Byte(isBigPic ? (byte) 1 : 0);
        objArr[4] = transformation;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 16628, new Class[]{PictureInfo.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, BaseTransformation.class}, Void.TYPE).isSupported) {
            // A missing picture or one without a positive size binds an empty URL, so only the
            // loading and error drawables apply and the layout is left unchanged. This also keeps
            // a zero size out of calcLayoutParams' divisions.
            if (picInfo == null || picInfo.width <= 0 || picInfo.height <= 0) {
                bind("", loading, error);
                return;
            }
            setLayoutParams(calcLayoutParams((float) picInfo.width, (float) picInfo.height));
            // isBigPic chooses which TextUtil variant of picUrl is loaded.
            String url = isBigPic ? TextUtil.getBigPic(picInfo.picUrl) : TextUtil.getSmallPic(picInfo.picUrl);
            if (transformation == null) {
                bind(url, loading, error);
            } else {
                bind(url, loading, error, transformation);
            }
        }
    }
}
