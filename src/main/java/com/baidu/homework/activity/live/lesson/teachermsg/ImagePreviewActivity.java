/*
 * Shows a full-screen, swipeable preview of image URLs or local paths passed in an Intent that
 * createShowIntent builds. onCreate reads the extras, and initViews either attaches
 * ViewPagerAdapter with a one-based page indicator or shows an empty view. Each page loads its
 * bitmap into a TouchImageView: from the network for http/https strings, otherwise through a local
 * load task. A tap on an image closes the preview, and a long press slides up a menu whose save
 * item downloads the current image under an MD5-based file name. When a source tag is supplied,
 * the time spent on screen is logged in onDestroy. Each method first lets PatchProxy replace its
 * body when a patch is registered.
 */
package com.baidu.homework.activity.live.lesson.teachermsg;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.media.BitmapLoadTask;
import com.baidu.media.NetworkBitmapLoadTask;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.ui.util.SwitchViewUtil;
import com.baidu.homework.common.utils.DownloadPhotoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImagePreviewActivity extends ZybBaseActivity implements View.OnClickListener, View.OnLongClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from the intent in onCreate. initViews and getCount read its length directly, so the
     * extra has to be present.
     */
    String[] imageUrls;
    /**
     * Only sets the first page shown. After that, the pager's current item is what savePicture
     * uses.
     */
    private int currentPage;
    /**
     * Optional statistics tag. When it is non-null, startTime is recorded and the stay time is
     * logged on destroy.
     */
    String fromSource;
    /**
     * Inflated lazily by showMenu and set back to null by hideMenu, so the next show after a hide
     * inflates a fresh menu.
     */
    private ViewGroup menuView;
    private long startTime;
    private ExtendedViewPager viewPager;

    public static String md5Hex(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true, 1499, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true, 1499, new Class[]{String.class}, String.class);
        }
        try {
            StringBuilder str = new StringBuilder();
            // The digest uses the string's bytes in the platform default charset, and each of the
            // 16 bytes adds two hex characters, giving 32 in total.
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) {
                // OR-ing 256 forces a three-digit hex string, and dropping the first digit leaves
                // a zero-padded pair. For example, byte 0x0A becomes 0x10A, then "10a", then "0a".
                str.append(Integer.toHexString((b & 255) | 256).substring(1));
            }
            return str.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected to run.
            throw new RuntimeException(e);
        }
    }

    public static Intent createShowIntent(Context context, String[] imagePaths, String from, int i) {
        if (PatchProxy.isSupport(new Object[]{context, imagePaths, from, new Integer(i)}, null, changeQuickRedirect, true, 1489, new Class[]{Context.class, String[].class, String.class, Integer.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, imagePaths, from, new Integer(i)}, null, changeQuickRedirect, true, 1489, new Class[]{Context.class, String[].class, String.class, Integer.TYPE}, Intent.class);
        }
        // i is the zero-based page to open first. onCreate reads these extras back under the same
        // keys.
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("INPUT_IMG_PATH_ARR", imagePaths);
        intent.putExtra("INPUT_CURRENT_PAGE", i);
        intent.putExtra("INPUT_FORM", from);
        return intent;
    }

    private void initViews() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1491, new Class[0], Void.TYPE)) {
            this.viewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
            final TextView pageIndicator = (TextView) findViewById(R.id.page_indicator_tv);
            ImageView emptyImage = (ImageView) findViewById(R.id.no_picture_);
            // With an empty array, the pager gets no adapter and only the empty-picture view is
            // shown.
            if (this.imageUrls.length > 0) {
                this.viewPager.setAdapter(new ViewPagerAdapter());
                // The current item is set before the listener is added, so onPageSelected does not
                // fire for the first page. That is why the indicator is written by hand on the
                // next line.
                this.viewPager.setCurrentItem(this.currentPage);
                // The page is shown one-based. For example, currentPage 0 with 3 images formats as
                // 1 and 3.
                pageIndicator.setText(String.format(getResources().getString(R.string.page_indicator), Integer.valueOf(this.currentPage + 1), Integer.valueOf(this.imageUrls.length)));
                this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onPageScrollStateChanged(int i) {
                    }

                    public void onPageScrolled(int i, float f, int i2) {
                    }

                    public void onPageSelected(int i) {
                        if (!PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1502, new Class[]{Integer.TYPE}, Void.TYPE)) {
                            pageIndicator.setText(String.format(ImagePreviewActivity.this.getResources().getString(R.string.page_indicator), Integer.valueOf(i + 1), Integer.valueOf(ImagePreviewActivity.this.imageUrls.length)));
                        }
                    }
                });
                // Returning here skips the empty-view setup used when there are no images.
                return;
            }
            emptyImage.setVisibility(View.VISIBLE);
            final SwitchViewUtil switchViewUtil = new SwitchViewUtil(this, emptyImage, null);
            switchViewUtil.showView(SwitchListViewUtil.ViewType.EMPTY_VIEW);
        }
    }

    private void showMenu() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1500, new Class[0], Void.TYPE)) {
            if (this.menuView == null) {
                this.menuView = (ViewGroup) View.inflate(this, R.layout.menu_photoalbum, null);
            }
            // The menu is detached first because adding a view that still has a parent throws.
            if (this.menuView.getParent() != null) {
                ((ViewGroup) this.menuView.getParent()).removeView(this.menuView);
            }
            this.menuView.findViewById(R.id.menu_save_to_local).setOnClickListener(this);
            this.menuView.findViewById(R.id.menu_cancel).setOnClickListener(this);
            this.menuView.findViewById(R.id.menu_layout_bg).setOnClickListener(this);
            // Once the menu content has been measured, onGlobalLayout runs and animates its height
            // open.
            this.menuView.findViewById(R.id.menu_content).getViewTreeObserver().addOnGlobalLayoutListener(this);
            ((ViewGroup) findViewById(16908290)).addView(this.menuView);
        }
    }

    private void hideMenu() {
        // Acts only while the menu is attached. Clearing the field makes the next showMenu inflate
        // new views and register its listeners on them.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1501, new Class[0], Void.TYPE) && this.menuView != null && this.menuView.getParent() != null) {
            ((ViewGroup) this.menuView.getParent()).removeView(this.menuView);
            this.menuView = null;
        }
    }

    private String buildFileName(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 1498, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, 1498, new Class[]{String.class}, String.class);
        }
        // The same URL always yields the same name, which is what lets savePicture detect an image
        // that was already saved.
        return md5Hex(str) + ".jpg";
    }

    private void savePicture() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1497, new Class[0], Void.TYPE)) {
            // Reads the page being viewed now, not currentPage, because the user may have swiped
            // since opening.
            String url = this.imageUrls[this.viewPager.getCurrentItem()];
            if (TextUtils.isEmpty(url)) {
                DialogUtil.showToast(getString(R.string.online_photo_not_bitmap_save_failed));
                return;
            }
            String fileName = buildFileName(url);
            // If a file with this name already exists, only a toast is shown and nothing is
            // downloaded.
            if (DownloadPhotoUtil.isExistPhoto(fileName, 1)) {
                DialogUtil.showToast(getString(R.string.online_photo_save_failed_file_already_exist));
            } else {
                DownloadPhotoUtil.downloadPhoto(this, url, fileName, 1, new DownloadPhotoUtil.OnDownloadStatusListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDownloadError() {
                    }

                    @Override
                    public void onDownloadInitError() {
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                    }
                });
            }
        }
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1494, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 1494, new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.menu_save_to_local) {
            savePicture();
            hideMenu();
        } else if (view.getId() == R.id.menu_layout_bg) {
            hideMenu();
        } else if (view.getId() == R.id.menu_cancel) {
            hideMenu();
        } else {
            finish();
            // Passing 0 for both animations makes the activity close without a transition.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1490, new Class[]{Bundle.class}, Void.TYPE)) {
            super.onCreate(savedInstanceState);
            // The layout must be set before initViews looks up its views.
            setContentView(R.layout.activity_img_preview);
            Intent intent = getIntent();
            // If there is no intent, the activity finishes without building any views.
            if (intent != null) {
                this.imageUrls = intent.getStringArrayExtra("INPUT_IMG_PATH_ARR");
                this.fromSource = intent.getStringExtra("INPUT_FORM");
                if (this.fromSource != null) {
                    this.startTime = SystemClock.elapsedRealtime();
                }
                // Defaults to the first page when the extra is missing.
                this.currentPage = intent.getIntExtra("INPUT_CURRENT_PAGE", 0);
                initViews();
                return;
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1493, new Class[0], Void.TYPE)) {
            super.onDestroy();
            if (this.fromSource != null) {
                // useTime is the elapsed milliseconds since onCreate. For example, opening at
                // 10000 and closing at 13500 logs 3500. elapsedRealtime is unaffected by
                // wall-clock changes.
                StatisticsBase.onNlogStatEvent("MORE_PHOTO_SHOW_STAY_TIME", new String[]{"useTime", String.valueOf(SystemClock.elapsedRealtime() - this.startTime), "from", this.fromSource});
            }
        }
    }

    public void onGlobalLayout() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1496, new Class[0], Void.TYPE) && this.menuView != null) {
            final View views = this.menuView.findViewById(R.id.menu_content);
            // The listener is removed first so the animation runs once per show. Otherwise, every
            // layout pass, including those caused by the height changes below, would start it
            // again.
            views.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            final int measuredHeight = views.getMeasuredHeight();
            ValueAnimator anim = ValueAnimator.ofInt(0, measuredHeight);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (!PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 1503, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                        // The height follows the animated fraction. For example, a measured height
                        // of 300 at fraction 0.5 gives 150.
                        int height = (int) (((float) measuredHeight) * valueAnimator.getAnimatedFraction());
                        ViewGroup.LayoutParams layoutParams = views.getLayoutParams();
                        layoutParams.height = height;
                        views.setLayoutParams(layoutParams);
                        // If the content starts hidden, it becomes visible on the first frame with
                        // a non-zero height, so it never appears at full size before growing.
                        if (views.getVisibility() != View.VISIBLE && valueAnimator.getAnimatedFraction() > 0.0f) {
                            views.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // The menu opens over 400 ms.
            anim.setDuration(400);
            anim.start();
        }
    }

    public boolean onLongClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1495, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 1495, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }
        showMenu();
        // Returning true consumes the long press, so lifting the finger does not also deliver a
        // click that would close the preview.
        return true;
    }

    /**
     * Each page maps one-to-one to imageUrls. The inflated page view is also the key object that
     * isViewFromObject compares by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        ViewPagerAdapter() {
        }

        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            if (!PatchProxy.isSupport(new Object[]{viewGroup, new Integer(position), object}, this, changeQuickRedirect, false, 1505, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                // Removes the view that instantiateItem added for this position.
                viewGroup.removeView((View) object);
            }
        }

        public int getCount() {
            return ImagePreviewActivity.this.imageUrls.length;
        }

        public Object instantiateItem(ViewGroup viewGroup, int i) {
            if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 1504, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 1504, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            }
            // attachToRoot is false here, which is why addView is called explicitly before
            // returning.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(ImagePreviewActivity.this).inflate(R.layout.activity_img_preview_item, viewGroup, false);
            TouchImageView imgview = (TouchImageView) view.findViewById(R.id.iv_picture);
            imgview.setOnClickListener(ImagePreviewActivity.this);
            imgview.setOnLongClickListener(ImagePreviewActivity.this);
            // The page view's id is set to its position.
            view.setId(i);
            String url = ImagePreviewActivity.this.imageUrls[i];
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // The network task also receives the page index, the activity and the page's
                // progress bar along with the target image view.
                new NetworkBitmapLoadTask().execute(ImagePreviewActivity.this.imageUrls[i], Integer.valueOf(i), ImagePreviewActivity.this, imgview, view.findViewById(R.id.progress_bar));
            } else {
                new BitmapLoadTask().execute(ImagePreviewActivity.this.imageUrls[i], imgview);
            }
            viewGroup.addView(view);
            return view;
        }

        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
