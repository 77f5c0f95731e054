/*
 * Shows one image or a swipeable list of images full screen, with an optional button that saves
 * the current one through DownloadPhotoUtil. The createIntent builders put extras that onCreate
 * reads back and turns into pathList plus a start index. The pager adapter makes one
 * PhotoViewPresenter per page and keeps it in a SparseArray keyed by position. Page changes read
 * that array to set the save button and schedule a delayed loading overlay through loadingHandler.
 * Exit goes through browserController when the transition is on, and onDestroy clears pending
 * messages and releases every presenter still held.
 */
package com.baidu.homework.livecommon.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.media.ExitAnimator;
import com.baidu.media.LiveLog;
import com.baidu.media.PhotoViewPresenter;
import com.baidu.media.ToastUtils;
import com.baidu.media.ViewTransitionBuilder;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DownloadPhotoUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.widget.SecureViewPager;

import java.io.File;
import java.util.ArrayList;

/** 图片浏览页面，支持左右滑动浏览多张图片并保存到相册 */
public class ImagesViewActivity extends LiveBaseActivity implements View.OnClickListener {
	/** 当前图片的路径 */
	private String currentPath = null;

	/** 待浏览的图片路径列表，currentPath也为这其中一个，并提供左右滑动的能力 */
	private ArrayList<String> pathList = null;

	/** 是否支持保存到本地相册功能 */
	public boolean saveEnabled = false;

	/**
	 * Random file name of the last download started by savePicture; together with photoPath it
	 * lets a repeat save of the same image be skipped.
	 */
	private String photoName;

	/** photoName对应的图片路径 */
	private String photoPath;

	/** 来源页面 */
	public String fromSource = "";

	/**
	 * When true, the toolbar is not forced visible in onCreate and back navigation is handed to
	 * browserController.
	 */
	public boolean transitionEnabled = false;

	/**
	 * Start page from the "index" extra, default 0; reset to 0 when only a single path was passed.
	 */
	private int currentIndex;
	private ImageView saveButton;
	public View toolbarView;
	private RelativeLayout loadingView;
	private SecureViewPager viewPager;
	private InnerImagesAdapter pagerAdapter;
	private ExitAnimator browserController;

	/**
	 * The overlay appears only when the delayed message arrives, so showHideLoading(false) can
	 * cancel it first and a quick load never shows it.
	 */
	private Handler loadingHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			if (msg.what == 0x271a) {
				loadingView.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Puts no "path" extra, so onCreate takes the current path from the list at the given index.
	 */
	public static Intent createIntent(Context context, ArrayList<String> pathlist,int index, String from, boolean save, boolean isEnterAnim) {
        Intent intent = new Intent(context, ImagesViewActivity.class);
        intent.putStringArrayListExtra("pathlist", pathlist);
        intent.putExtra("from", from);
        intent.putExtra("index", index);
        intent.putExtra("save", save);
        intent.putExtra("transition", isEnterAnim);
		return intent;
	}
	
	/**
	 * 打开图片浏览器
     * @param context: 上下文
	 * @param path: 待浏览的图片路径
	 * @param from: 来源页面
	 * @param save: 是否支持保存为本地图片功能
	 * @param isEnterAnim: 是否执行进入动画
	 */
	public static Intent createIntent(Context context, String path, String from, boolean save, boolean isEnterAnim) {
        // Puts no list, so onCreate wraps this path in a one-element list.
        Intent intent = new Intent(context, ImagesViewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("save", save);
        intent.putExtra("from", from);
        intent.putExtra("transition", isEnterAnim);
		return intent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_activity_images_view, true);
		Intent intent = getIntent();
		if(intent != null){
			currentPath = intent.getStringExtra("path");
			pathList = intent.getStringArrayListExtra("pathlist");
		    saveEnabled = intent.getBooleanExtra("save", false);
            currentIndex = intent.getIntExtra("index", 0);
            transitionEnabled = intent.getBooleanExtra("transition", false);
            fromSource = intent.getStringExtra("from");
            // A missing "from" becomes "" so the statistics events never get null.
            if(TextUtils.isEmpty(fromSource)){
                fromSource = "";
            }
		}else{
			finish();
			return;
		}

		// Needs at least a path or a non-empty list to have anything to show.
		if(currentPath == null && (pathList == null || pathList.size() <= 0)){
			finish();
			return;
		}

		// Example: a list of 3 with index 2 gives the third path; with index 5 the size check
		// fails and currentPath keeps its value.
		if(TextUtils.isEmpty(currentPath) && pathList != null && pathList.size() > 0 && pathList.size() > currentIndex) {
			currentPath = pathList.get(currentIndex);
		}
		
		// From here on the adapter and savePicture read only pathList, so the single-path case is
		// turned into a one-element list.
		if(pathList == null){
			pathList = new ArrayList<String>();
			pathList.add(currentPath);
			currentIndex = 0;
		}

		StatisticsBase.onNlogStatEvent("IM_VIEW_IMAGE", "type", "0",
				"from", fromSource, "imagePath", currentPath);
		/** 初始化控件 */
		saveButton = findViewById(R.id.save_iv);
		saveButton.setOnClickListener(this);
		saveButton.setVisibility(saveEnabled ? View.VISIBLE : View.GONE);
		toolbarView = findViewById(R.id.toolbar);
		if (!transitionEnabled) {
		    toolbarView.setVisibility(View.VISIBLE);
		}
		
		loadingView = findViewById(R.id.loading_view);
		
		viewPager = findViewById(R.id.images_view_pager);
		pagerAdapter = new InnerImagesAdapter();
		viewPager.setAdapter(pagerAdapter);
		// One page is kept on each side of the current one; pages further away go through
		// destroyItem and have their presenters released.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageSelected(int index) {
				viewPager.setTag(Integer.valueOf(index));
				
				PhotoViewPresenter pic = null;
				try {
					pic = pagerAdapter.itemHolders.get(index);
				} catch (Exception e) {
					LiveLog.error("ImagesViewActivity", String.valueOf(e));
				}
				
				if (null != pic) {
					// A page still showing its placeholder has nothing to save, so the button is
					// disabled whatever saveEnabled says.
					if (pic.showingPlaceholder) {
						saveButton.setEnabled(false);
					} else {
						saveButton.setEnabled(saveEnabled);
					}

					// Only schedules the overlay; hiding it needs a separate
					// showHideLoading(false) call.
					if (pic.loading) {
						showHideLoading(true);
					}
				}
			}
			
			public void onPageScrollStateChanged(int scrollState) {
			}
		});
		viewPager.setCurrentItem(currentIndex);
		
		// Built from the same intent with the pager as target; finish and onBackPressed check it
		// for null before relying on it.
		browserController = ViewTransitionBuilder.forIntent(getIntent()).setTarget(viewPager).build(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		/** 清除handler */
		if (null != loadingHandler) {
			// Drops a pending show message so it cannot reach the overlay after the activity is
			// destroyed.
			loadingHandler.removeCallbacksAndMessages(null);
		}

		/** 回收 ： 释放图片资源 */
		if (null != pagerAdapter) {
			pagerAdapter.releaseAll();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// With the transition on, the fade-out override is skipped because browserController runs
		// the exit.
		if (transitionEnabled && null != browserController) {
			  /** 退出动画由browserController控制 */
            return;
		}
		overridePendingTransition(0, R.anim.live_abc_fade_out);
	}

    @Override
    public void onBackPressed() {
		if (transitionEnabled && null != browserController) {
			// The toolbar is hidden first so it is not visible during the animated exit.
			toolbarView.setVisibility(View.INVISIBLE);
			browserController.finishWithAnimation(this);
        } else {
            super.onBackPressed();
		}
	}
	
	/** 播放进入动画 */
	public void playEnterAnimation() {
		// Runs only while the toolbar is not yet visible, so repeat calls do not restart the
		// animation.
		if (transitionEnabled && View.VISIBLE != toolbarView.getVisibility()) {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.live_image_toolbar_enter_anim);
		    anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					toolbarView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			toolbarView.startAnimation(anim);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.save_iv) {
			StatisticsBase.onNlogStatEvent("LIVE_GROUP_SAVE_PICTURE_CLICKED",
					"type", "0", "from", fromSource);
			savePicture();
		}
	}

	/** 保存图片到本地相册 */
	public void savePicture() {
		// Reads the pager's current item rather than currentIndex, because the user may have
		// swiped since onCreate.
		String itemData = pathList.get(viewPager.getCurrentItem());
		
		if (TextUtils.isEmpty(itemData)) { // 图片地址无效
			ToastUtils.showShortToast("图片地址无效，请稍后再试");
			return;
		}
		
		/** 判断文件是否存在 */
		if (itemData.equals(photoPath) && DownloadPhotoUtil.isExistPhoto(photoName, 1)) {
			ToastUtils.showShortToast("已保存到系统相册");
			return;
		}

		photoName = DownloadPhotoUtil.getRandomPhotoName();
		photoPath = itemData;
		// Stays disabled until one of the three callbacks re-enables it, which blocks repeated
		// taps during a download.
		saveButton.setEnabled(false);
		DownloadPhotoUtil.downloadPhoto(this, itemData, photoName, 1, new DownloadPhotoUtil.OnDownloadStatusListener() {
			@Override
            public void onDownloadSuccess(File f) {
				saveButton.setEnabled(true);
			}
			@Override
            public void onDownloadError() {
				saveButton.setEnabled(true);
			}

			@Override
			public void onDownloadInitError() {
				saveButton.setEnabled(true);
			}
		});
	}
	
	/** 
	 * 显示或隐藏自定义的loading视图
	 * @param isShow true：显示； false：隐藏
	 */
	public void showHideLoading(boolean isShow) {
		if (isShow) {
			// The overlay shows only if the load is still going 1500 ms later.
			loadingHandler.sendEmptyMessageDelayed(0x271a, 1500l);
		} else {
			loadingHandler.removeMessages(0x271a);
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * 内部类 ： 图片加载列表Adapter
	 */
	public class InnerImagesAdapter extends PagerAdapter {
		
		/**
		 * Holds only the pages that are currently instantiated, keyed by their pager position.
		 */
		private SparseArray<PhotoViewPresenter> itemHolders = new SparseArray<PhotoViewPresenter>();
		
		private InnerImagesAdapter() {
			super();
		}
		
		@Override
        public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// Releases the page's image before its entry is dropped; expects the position to have
			// been stored by instantiateItem.
			itemHolders.get(position).release();
			itemHolders.remove(position);
		}

		@Override
        public int getCount() {
			return pathList.size();
		}

		@Override
        public Object instantiateItem(ViewGroup container, int position) {
			View convertView = View.inflate(container.getContext(), R.layout.live_item_images_view_layout, null);
		    PhotoViewPresenter item = new PhotoViewPresenter(ImagesViewActivity.this, convertView, pathList.get(position));
		    item.loadImage();
		    if (null != convertView) {
		    	// The presenter is stored and the view added only when inflation gave a view.
		    	itemHolders.put(position, item);
		    	container.addView(convertView);
		    }
			return convertView;
		}
		
		@Override
        public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is its inflated view, so identity is enough for matching.
			return arg0 == arg1;
		}

		public void releaseAll() {
			LiveLog.info("ImagesViewActivity", "InnerImagesAdapter.clear    pics=" + itemHolders);
			// Releases each held presenter, then empties the map so no entry is released twice.
			if (null != itemHolders && itemHolders.size() > 0) {
				for (int i = 0; i < itemHolders.size(); i++) {
					PhotoViewPresenter holder = itemHolders.valueAt(i);
					if (null != holder) {
						holder.release();
					}
				}
			}
			if (null != itemHolders) {
				itemHolders.clear();
			}
		}
	}
}
