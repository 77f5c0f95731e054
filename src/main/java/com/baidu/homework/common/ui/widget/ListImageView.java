package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.media.BaseTransformation;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.TextUtil;

import java.io.File;

/**
 * Show a full image in a list item.
 * It can determine the size of itself by the image size, and will not destroy the layouts.
 * 
 */
public class ListImageView extends RecyclingImageView {
	private static final float MIN_WIDTH = 50; // 此处和下面的值为图片显示的最大、最小值，根据需求修改
	private static final float MIN_HEIGHT = 50;
	private static final float MAX_HEIGHT = 100;
	private static final float MAX_WIDTH = 260;
	private float maxWidth;
	private float minHeight;
	private float minWidth;
	private float maxHeight;
	private final ScaleType defaultScaleType = ScaleType.CENTER_INSIDE;
	/** Picture display errors to show drawable, the default:default_load_failure */
	private final int ERROR_DEFAULT_DRAWABLE = R.drawable.default_load_failure;
	/** Loading drawable to show, the default:default_load_failure */
	private final int LOADING_DEFAULT_DRAWABLE = R.drawable.default_load_failure;

	public ListImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The limits are given in dp and stored in pixels. setMaxRect and setMinRect also take dp.
		maxHeight = ScreenUtil.dp2px(MAX_HEIGHT);
		minHeight = ScreenUtil.dp2px(MIN_HEIGHT);
		maxWidth = ScreenUtil.dp2px(MAX_WIDTH);
		minWidth = ScreenUtil.dp2px(MIN_WIDTH);
	}
	/**
	 * Set the maximal size of it.
	 * @param width
	 * @param height
	 */
	public void setMaxRect(int width, int height) {
		maxWidth = ScreenUtil.dp2px(width);
		maxHeight = ScreenUtil.dp2px(height);
	}

	/**
	 * Set the minimal size of it.
	 * @param minWidth
	 * @param minHeight
	 */
	public void setMinRect(int minWidth, int minHeight) {
		this.minWidth = ScreenUtil.dp2px(minWidth);
		this.minHeight = ScreenUtil.dp2px(minHeight);
	}

	/**
	 * Calculate LayoutParams according to the width and height of the picture
	 * @param picWidth
	 * @param picHeight
	 */
	private ViewGroup.LayoutParams calcLayoutParams(float picWidth, float picHeight) {
		ViewGroup.LayoutParams lParams = this.getLayoutParams();
		float widthDivideByHeight = 0;

		// Only when both sides are under the minimums is the height raised to minHeight, with the
		// width scaled to keep the ratio, up to maxWidth.
		if (picWidth < minWidth && picHeight < minHeight) {
			setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.FIT_START);
			lParams.height = (int) (minHeight);
			lParams.width = (int) Math.min(maxWidth, minHeight / picHeight * picWidth);
		} else {
			widthDivideByHeight = picHeight / picWidth;
			// Holds picHeight / picWidth. An image taller than maxHeight:minWidth is
			// center-cropped into a fixed minWidth by maxHeight box.
			if (widthDivideByHeight >= (maxHeight / minWidth)) {
				setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.CENTER_CROP);
				lParams.height = (int) maxHeight;
				lParams.width = (int) minWidth;
			} else if (picWidth / picHeight >= (maxWidth / minHeight)) {
				setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.CENTER_CROP);
				lParams.width = (int) maxWidth;
				lParams.height = (int) minHeight;
			} else if (widthDivideByHeight >= (maxHeight / maxWidth)) {
				setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.FIT_START);
				lParams.height = (int) (maxHeight);
				lParams.width = (int) (maxHeight / picHeight * picWidth);
			} else if (widthDivideByHeight < (maxHeight / maxWidth)) {
				setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.FIT_START);
				lParams.width = (int) maxWidth;
				lParams.height = (int) (maxWidth / picWidth * picHeight);
			}
		}

		// Padding is added after scaling, so the computed size applies to the image area and not
		// the whole view.
		lParams.width = lParams.width + getPaddingLeft() + getPaddingRight();
		lParams.height = lParams.height + getPaddingTop() + getPaddingBottom();

		return lParams;
	}

	/**
	 * Set picture to widgets,used to display small map.
	 * @param picture
	 */
	public void setPicture(Picture picture) {
		setPicture(picture, LOADING_DEFAULT_DRAWABLE, ERROR_DEFAULT_DRAWABLE, false);
	}

	public void setPicture(Picture picture, BaseTransformation transformation) {
		setPicture(picture, LOADING_DEFAULT_DRAWABLE, ERROR_DEFAULT_DRAWABLE, false, transformation);
	}

	/**
	 * Set picture to widgets.
	 * @param picture
	 * @param isBigPic
	 */
	public void setPicture(Picture picture, boolean isBigPic) {
		setPicture(picture, LOADING_DEFAULT_DRAWABLE, ERROR_DEFAULT_DRAWABLE, isBigPic);
	}

	/**
	 * 根据图片的路径，进行显示
	 * @param picturePath
	 */
	public void setPicture(String picturePath) {
		//路径 = > 得到宽高
		Point size = BitmapUtil.getBitmapSize(picturePath);
		ViewGroup.LayoutParams lParams = calcLayoutParams(size.x, size.y);
		setLayoutParams(lParams);
		try {
			// Decodes at the final layout size, padding included. On failure the exception is only
			// logged and the previous bitmap stays.
			Bitmap bmp = BitmapUtil.getThumbnailBitmapFromFile(new File(picturePath), lParams.width, lParams.height);
			setImageBitmap(bmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set picture to widgets.
	 * @param picture pictures
	 * @param loadingResId Show the loading indicator
	 * @param errorResId Show the error indicator
	 * @param isBigPic Display large picture
	 */
	public void setPicture(Picture picture, int loadingResId, int errorResId, boolean isBigPic) {
		setPicture(picture, loadingResId, errorResId, isBigPic, null);
	}

	public void setPicture(Picture picture, int loadingResId, int errorResId, boolean isBigPic, BaseTransformation transformation) {
		// Layout params are recalculated only for a positive width and height. Otherwise the view
		// keeps its current size and binds an empty url.
		if (picture != null && picture.width > 0 && picture.height > 0) {
			setLayoutParams(calcLayoutParams(picture.width, picture.height));
			String url = isBigPic ? TextUtil.getBigPic(picture.pid) : TextUtil.getSmallPic(picture.pid);
			if (transformation == null) {
				bind(url, loadingResId, errorResId);
			} else {
				bind(url, loadingResId, errorResId, transformation);
			}
		} else {
			bind("", loadingResId, errorResId);
		}
	}
}
