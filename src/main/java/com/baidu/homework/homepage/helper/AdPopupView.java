/*
 * Shows a full-screen pop-up ad inside a host FrameLayout and turns taps on it into a web page
 * jump, an in-app purchase flow, or a close. The constructor picks and inflates one of three
 * layouts and loads the image with Glide. It then wires listeners by the ad's module id, which
 * decides whether the tap target is the image, a CTA button or a percentage-sized overlay. show()
 * attaches the view and dismiss() detaches it, optionally after a two-stage shrink animation, and
 * both set the public showing flag. Most methods and callbacks first ask PatchProxy whether a
 * patch replaces them and return early when one does.
 */
package com.baidu.homework.homepage.helper;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.baidu.media.FlowPondHolder;
import com.baidu.media.PayResult;
import com.baidu.media.PurchaseCallback;
import com.baidu.media.StringRequest;
import com.baidu.media.RequestException;
import com.baidu.media.TaskScheduler2;
import com.baidu.media.TaggedLogger2;
import com.baidu.media.ThrottleUtil;
import com.baidu.media.PurchaseRequest;
import com.baidu.media.Task;
import com.baidu.media.StatsReporter;
import com.baidu.media.AdOrderManager;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.AppContext2;
import com.baidu.media.TopCropTransformation;
import com.baidu.homework.R;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.RecyclingImageView;
import com.bumptech.glide.Glide;
import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.ThreadUtil;

import java.util.regex.Pattern;

/**
 * Receives clicks for all of its own views; onClick tells the container, image, CTA button,
 * overlay and close button apart by reference identity.
 */
public class AdPopupView implements View.OnClickListener {
    /**
     * Passed into each PatchProxy.proxy call; being static, it is shared by every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    View adView;
    /**
     * Set true by show() and false as soon as dismiss() starts, before any dismiss animation has
     * finished.
     */
    public boolean showing = false;
    /**
     * Tap overlay for creative purchase ads; findViewById returns null when the inflated layout
     * lacks this id, hence the null checks wherever it is used.
     */
    private View clickView;
    RelativeLayout container;
    FrameLayout parentLayout;
    private ConstraintLayout adLayout;
    private RecyclingImageView adImage;
    private Button ctaButton;
    private ImageButton closeButton;
    /**
     * Taken from parentLayout; whether it is an Activity decides how page jumps and purchases are
     * launched.
     */
    private Context context;
    private IndexAd indexAd;
    /**
     * Used both as the Glide source and as a BitmapFactory.decodeFile path, so the height
     * calculation for image-only ads only succeeds when it names a readable local file.
     */
    private String imageUrl;
    private boolean isPureImgMode;
    /**
     * Recorded when construction ends, so the close-button duration also counts any time before
     * show() is called.
     */
    private long startTime = 0;

    /**
     * inflateView must run before bindClickListeners, because binding dereferences container,
     * ctaButton, closeButton and adImage, which are found during inflation.
     */
    public AdPopupView(FrameLayout parentLayout, IndexAd ad, String imagePath, boolean isPureImgMode) {
        this.parentLayout = parentLayout;
        this.context = parentLayout.getContext();
        this.indexAd = ad;
        this.imageUrl = imagePath;
        this.isPureImgMode = isPureImgMode;
        inflateView();
        bindClickListeners();
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Picks exactly one tap target from the ad's module id: the CTA button for 10229, the sized
     * overlay for creative purchase ads, otherwise the image itself.
     */
    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onClick ignores the container, but giving it a listener makes it clickable, so taps on
        // empty areas stop there instead of reaching views under the pop-up.
        container.setOnClickListener(this);
        if (isImageOnlyAd(indexAd)) {
            adjustContainerHeight();
        }
        if (indexAd.popUpAdInfo.ahjsonmoduleid == 10229) {
            ctaButton.setVisibility(View.VISIBLE);
            ctaButton.setOnClickListener(this);
        } else if (isCreativePurchaseAd(indexAd)) {
            try {
                showOverlay();
            } catch (Exception e) {
                AdLogger.Companion.getLogger().i("[AdTag]", "异常" + e);
            }
        } else {
            // Hides both alternative targets so only the image reacts, and a layout without an
            // overlay is tolerated.
            ctaButton.setVisibility(View.GONE);
            adImage.setOnClickListener(this);
            if (clickView != null) {
                clickView.setVisibility(View.GONE);
            }
        }
        // Reached on every branch, so the close button is bound for all ad types.
        closeButton.setOnClickListener(this);
    }

    /**
     * Shows the overlay, hides the CTA button, and sizes the overlay relative to adImage; does
     * nothing when the layout has no overlay.
     */
    private void showOverlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (clickView != null) {
            clickView.setVisibility(View.VISIBLE);
            clickView.setOnClickListener(this);
            ctaButton.setVisibility(View.GONE);
            if (this.adImage != null) {
                // Deferred with post because adImage reports a width and height of 0 until it has
                // been laid out; the sizing runs later on the view's message queue.
                clickView.post(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11488, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Size the clickable overlay as a percentage ("NN%") of the ad image
                    float rowClickRaio;
                    float columnClickRaio = 0.0f;
                    Pattern pattern = Pattern.compile("^(\\d+)%$");
                    // Only digits followed by a percent sign are accepted, for example "60%" gives
                    // 60 / 100 = 0.6, so on a 900 px wide image the overlay is 540 px wide; "60"
                    // or an empty value leaves the ratio at 0 and the overlay 0 px wide.
                    if (!TextUtils.isEmpty(indexAd.popUpAdInfo.rowclick) && pattern.matcher(indexAd.popUpAdInfo.rowclick).matches()) {
                        int percent = Integer.parseInt(indexAd.popUpAdInfo.rowclick.replace("%", ""));
                        rowClickRaio = percent / 100.0f;
                    } else {
                        rowClickRaio = 0.0f;
                    }
                    if (!TextUtils.isEmpty(indexAd.popUpAdInfo.columnclick) && pattern.matcher(indexAd.popUpAdInfo.columnclick).matches()) {
                        int percent2 = Integer.parseInt(indexAd.popUpAdInfo.columnclick.replace("%", ""));
                        columnClickRaio = percent2 / 100.0f;
                    }
                    // The regex admits only non-negative values, and this clamp caps them at 1.0,
                    // so "150%" becomes 1.0 and the overlay is never larger than the image in
                    // either dimension.
                    float rowClickRaio2 = Math.min(rowClickRaio, 1.0f);
                    float columnClickRaio2 = Math.min(columnClickRaio, 1.0f);
                    ViewGroup.LayoutParams lp = clickView.getLayoutParams();
                    // rowclick scales the overlay's width and columnclick scales its height.
                    lp.width = (int) (adImage.getWidth() * rowClickRaio2);
                    lp.height = (int) (adImage.getHeight() * columnClickRaio2);
                    clickView.setLayoutParams(lp);
                    // Raised above its siblings so the overlay, not the image, receives taps in
                    // the area it covers.
                    clickView.bringToFront();
                    AdLogger.Companion.getLogger().i("[AdTag]", "width= " + lp.width + " ,height=" + lp.height);
                });
            }
        }
    }

    /**
     * Inflates the layout once, finds the child views, places the close button and starts the
     * image load.
     */
    @TargetApi(21)
    private void inflateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guard against inflating twice, which would replace the views the listeners are bound to.
        if (this.adView != null) {
            return;
        }
        // Image-only ads get their own layout; otherwise tablets with the isYkEnabled switch on
        // get the pad layout, and everyone else gets the image-and-text layout.
        if (isImageOnlyAd(indexAd)) {
            this.adView = LayoutInflater.from(context).inflate(R.layout.layout_micro_class_main_tab_bottom_ad_pic_only, null);
        } else {
            if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && AppContext2.isYkEnabled()) {
                this.adView = LayoutInflater.from(context).inflate(R.layout.ad_layout_des_for_ykpad, null);
            } else {
                this.adView = LayoutInflater.from(context).inflate(R.layout.layout_micro_class_main_tab_bottom_ad_image_text, null);
            }
        }
        // Each chosen layout is expected to define these ids; a missing one leaves its field null.
        container = (RelativeLayout) this.adView.findViewById(R.id.container);
        adImage = (RecyclingImageView) this.adView.findViewById(R.id.ad_image);
        closeButton = this.adView.findViewById(R.id.close_button);
        ctaButton = this.adView.findViewById(R.id.cta_button);
        clickView = this.adView.findViewById(R.id.click_view);
        adLayout = this.adView.findViewById(R.id.layout);
        // Close button placement is read from the ad URL and is only applied when one exists;
        // otherwise the layout's own constraints stay.
        if (indexAd != null && indexAd.popUpAdInfo != null && indexAd.popUpAdInfo.adUrl != null) {
            layoutCloseButton(adLayout, indexAd.popUpAdInfo.adUrl, closeButton);
        }
        // Skips the image load when the host context is already finished, so Glide is not asked to
        // load into a finished screen.
        if (!ActivityUtils2.isContextFinished(context)) {
            if (isImageOnlyAd(indexAd)) {
                // Image-only ads use TopCropTransformation; other ads use centerInside, which fits
                // the whole image inside the view without cropping.
                Glide.with(adView).load(imageUrl).transform(new TopCropTransformation()).into(adImage);
            } else {
                Glide.with(adView).load(imageUrl).centerInside().into(adImage);
            }
        }
    }

    /**
     * Sets adLayout's height to screen width times the image's height/width ratio minus
     * 0.094444446. For example, a 1080x1200 image gives 1.1111 - 0.0944 = 1.0167, so on a 1080 px
     * wide screen the height is 1098 px.
     */
    private void adjustContainerHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        float ratio;
        try {
            ratio = getImageAspectRatio(imageUrl);
            ratio -= 0.094444446f;
        } catch (Exception e) {
            TaggedLogger2.errorWithThrowable("LiveMainTabAdGuide", "获取图片宽高比失败", e);
            // If the bounds cannot be read, the fallback ratio gives 1.0944444 * 1080 = 1182 px on
            // the same screen.
            ratio = 1.0944444f;
        }
        int sw = ScreenUtil.getScreenWidth(context);
        int height = (int) (sw * ratio);
        // Capped at the screen height so a very tall image cannot push the layout past the screen.
        height = Math.min(height, ScreenUtil.getScreenHeight(context));
        ViewGroup.LayoutParams lp = adLayout.getLayoutParams();
        lp.height = height;
        adLayout.setLayoutParams(lp);
    }

    /**
     * Returns height divided by width of the image file, read without decoding its pixels; throws
     * when the bounds cannot be read.
     */
    private float getImageAspectRatio(String imagePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 11487, new Class[]{String.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, BitmapFactory only fills outWidth and outHeight and allocates
        // no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        // A missing or unreadable file leaves the bounds non-positive; throwing here sends
        // adjustContainerHeight to its fallback ratio.
        if (imageHeight <= 0 || imageWidth <= 0) {
            throw new IllegalStateException("image bounds unavailable: " + imagePath);
        }
        // Float division, so 1200 high by 1080 wide gives 1.1111, not the integer 1.
        return (float) imageHeight / imageWidth;
    }

    /**
     * Dismisses without animation and hides a visible overlay; used by the purchase callbacks,
     * which may arrive off the main thread, where views must not be touched.
     */
    private void dismissOnMainThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Off the main thread, the same work is wrapped in a Task and handed to
        // TaskScheduler2.post; on the main thread it runs directly.
        if (!ThreadUtil.inMainThread()) {
            TaskScheduler2.post(new Task() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11497, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    AdLogger.Companion.getLogger().i("[AdTag]", "切换到主线程关闭弹框");
                    dismiss(false);
                    if (clickView != null && clickView.getVisibility() == View.VISIBLE) {
                        clickView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            AdLogger.Companion.getLogger().i("[AdTag]", "直接在主线程关闭弹框");
            dismiss(false);
            if (clickView != null && clickView.getVisibility() == View.VISIBLE) {
                clickView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-anchors the close button according to the closebtn query parameter of the ad URL;
     * image-only ads keep the layout's placement.
     */
    private void layoutCloseButton(ConstraintLayout adLayout, String str, ImageButton closeButton) {
        if (PatchProxy.proxy(new Object[]{adLayout, str, closeButton}, this, changeQuickRedirect, false, 11478, new Class[]{ConstraintLayout.class, String.class, ImageButton.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isImageOnlyAd(indexAd)) {
            return;
        }
        // Starts from a copy of the current constraints and clears all four anchors of the close
        // button, so the new placement does not mix with constraints from the layout.
        ConstraintSet set = new ConstraintSet();
        set.clone(adLayout);
        set.clear(closeButton.getId(), ConstraintSet.BOTTOM);
        set.clear(closeButton.getId(), ConstraintSet.START);
        set.clear(closeButton.getId(), ConstraintSet.END);
        set.clear(closeButton.getId(), ConstraintSet.TOP);
        // The ad URL's "closebtn" parameter picks where the close button sits
        Uri uri = Uri.parse(str);
        String closebtn = uri.getQueryParameter("closebtn");
        if (closebtn == null) {
            closebtn = "0";
        }
        // "1" puts the button 95dp above the image's top and 24dp from the parent's start; "2"
        // does the same at the parent's end; any other value, including a missing one, centers it
        // 16dp below the image.
        switch (closebtn) {
            case "1":
                set.connect(closeButton.getId(), ConstraintSet.BOTTOM, adImage.getId(), ConstraintSet.TOP, ScreenUtil.dp2px(context, 95f));
                set.connect(closeButton.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, ScreenUtil.dp2px(context, 24f));
                break;
            case "2":
                set.connect(closeButton.getId(), ConstraintSet.BOTTOM, adImage.getId(), ConstraintSet.TOP, ScreenUtil.dp2px(context, 95f));
                set.connect(closeButton.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, ScreenUtil.dp2px(context, 24f));
                break;
            default:
                set.connect(closeButton.getId(), ConstraintSet.TOP, adImage.getId(), ConstraintSet.BOTTOM, ScreenUtil.dp2px(context, 16f));
                set.connect(closeButton.getId(), ConstraintSet.START, adImage.getId(), ConstraintSet.START);
                set.connect(closeButton.getId(), ConstraintSet.END, adImage.getId(), ConstraintSet.END);
                break;
        }
        // Nothing changes on screen until the edited set is applied back to adLayout.
        set.applyTo(adLayout);
    }

    /**
     * Launches the purchase SDK for this ad; the pop-up stays open until one of the SDK callbacks
     * closes it, or closes at once if launching throws.
     */
    private void openCreativePurchase() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            PurchaseRequest request = buildPurchaseParams(this.indexAd);
            // Open, close and finish all end the same way, with a non-animated dismiss routed
            // through dismissOnMainThread.
            PurchaseCallback recommendCallback = new PurchaseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOpen() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11494, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    AdLogger.Companion.getLogger().i("[AdTag]", "创意直购sdk成功回掉");
                    dismissOnMainThread();
                }

                @Override
                public void onClose() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11495, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    AdLogger.Companion.getLogger().i("[AdTag]", "创意直购sdk error回掉");
                    dismissOnMainThread();
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11496, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    AdLogger.Companion.getLogger().i("[AdTag]", "创意直购sdk超时回掉");
                    dismissOnMainThread();
                }
            };

            // The purchase call needs an Activity. When the context is not one, the current top
            // activity is used; if there is none, nothing is launched and the pop-up stays open.
            if (context instanceof Activity) {
                AdOrderManager.getInstance().purchaseByCube((Activity) context, request, recommendCallback);
            } else {
                AdLogger.Companion.getLogger().i("[AdTag]", "点击了创意直购context不是activity");
                if (AppContext2.getTopActivity() != null) {
                    AdLogger.Companion.getLogger().i("[AdTag]", "点击了创意直购使用top activity");
                    AdOrderManager.getInstance().purchaseByCube(AppContext2.getTopActivity(), request, recommendCallback);
                } else {
                    AdLogger.Companion.getLogger().i("[AdTag]", "点击了创意直购top activity为空");
                }
            }
        } catch (Exception e) {
            AdLogger.Companion.getLogger().i("[AdTag]", "点击了创意直购异常" + e);
            // Any exception while building or launching the purchase closes the pop-up without
            // animation.
            dismiss(false);
        }
    }

    /**
     * True only outside pure-image mode, with popUpAdInfo present and module id 14702; a null ad
     * gives false.
     */
    private boolean isImageOnlyAd(IndexAd ad) {
        if (!isPureImgMode && ad != null && ad.popUpAdInfo != null
                && ad.popUpAdInfo.ahjsonmoduleid == 14702) {
            return true;
        }
        return false;
    }

    private static final int BRAND_LINK_AHJSONMODULEID = 13702;

    /**
     * Copies six fields of popUpAdInfo into a PurchaseRequest, in the order ordered, skuprice,
     * adUrl, skuid, salechannel, lastfrom.
     */
    @NonNull
    private PurchaseRequest buildPurchaseParams(IndexAd indexAd) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{indexAd}, this, changeQuickRedirect, false, 11485, new Class[]{IndexAd.class}, PurchaseRequest.class);
        if (proxyResult.isSupported) {
            return (PurchaseRequest) proxyResult.result;
        }
        // A fresh empty Ad stands in when popUpAdInfo is null, so the request is built from its
        // default field values instead of failing.
        IndexAd.Ad param = new IndexAd.Ad();
        if (indexAd.popUpAdInfo != null) {
            param = indexAd.popUpAdInfo;
        }
        PurchaseRequest purchaseRequest = new PurchaseRequest(param.ordered, param.skuprice, param.adUrl, param.skuid, param.salechannel, param.lastfrom);
        return purchaseRequest;
    }

    /**
     * True for module id BRAND_LINK_AHJSONMODULEID or for any image-only ad; these ads go through
     * the purchase flow on tap.
     */
    private boolean isCreativePurchaseAd(IndexAd indexAd) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{indexAd}, this, changeQuickRedirect, false, 11484, new Class[]{IndexAd.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (indexAd != null && indexAd.popUpAdInfo != null
                && indexAd.popUpAdInfo.ahjsonmoduleid == BRAND_LINK_AHJSONMODULEID) {
            return true;
        }
        if (isImageOnlyAd(indexAd)) {
            return true;
        }
        return false;
    }

    /**
     * Detaches the pop-up from parentLayout, either at once or after two chained animations; does
     * nothing when no view was inflated.
     */
    public void dismiss(boolean animated) {
        if (PatchProxy.proxy(new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11480, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (adView == null) {
            return;
        }
        // Cleared before any animation runs, so during an animated dismiss showing is already
        // false.
        showing = false;
        if (animated) {
            // First stage: a 200 ms shrink to 5% scale; only its end starts the second stage.
            this.container.animate()
                    .setListener(new Animator.AnimatorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11491, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Second stage: 500 ms, shrinking to 0, fading out and sliding to
                            // screen width minus 80dp and screen height minus 88dp, then the view
                            // is removed.
                            container.animate()
                                    .setListener(new Animator.AnimatorListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11492, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            parentLayout.removeView(adView);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11493, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Removal also happens on cancel, so an interrupted
                                            // second stage does not leave the view attached.
                                            parentLayout.removeView(adView);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }
                                    })
                                    .setDuration(500)
                                    .scaleX(0.0f)
                                    .scaleY(0.0f)
                                    .alpha(0.0f)
                                    .translationX(ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(80.0f))
                                    .translationY(ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(88.0f))
                                    .start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    })
                    .setDuration(200)
                    .scaleX(0.05f)
                    .scaleY(0.05f)
                    .start();
        } else {
            // removeView does nothing when adView is not a child of parentLayout, which lets
            // show() call this safely before attaching.
            parentLayout.removeView(adView);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11481, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == container) {
            return;
        } else if (view == adImage || view == ctaButton || view == clickView) {
            // Each third-party click URL gets its own request, except in pure-image mode.
            if (!isPureImgMode) {
                for (String url : indexAd.popUpAdInfo.thirdclickurl) {
                    reportThirdClick(url);
                }
            }
            String fr = indexAd.popUpAdInfo.fr;
            String lastFrom = indexAd.popUpAdInfo.lastfrom;
            String jumpTitle = "";
            StatsReporter.logStatEventWithParams("N1_17_2", fr, lastFrom, jumpTitle, "N1",
                    StatsReporter.popIdParam, "" + indexAd.popUpAdInfo.tagId, "flowPond", StatsReporter.encodeProjectParams("YKPop", "" + indexAd.popUpAdInfo.tagId, indexAd.popUpAdInfo.adUrl, "1", "" + indexAd.popUpAdInfo.projectName, indexAd.popUpAdInfo.pvid, indexAd.popUpAdInfo.ykFrom));
            // Stored in the static FlowPondHolder.flowPond, shared with other code, and read again
            // a few lines below when the jump URL is built.
            FlowPondHolder.flowPond = StatsReporter.buildPopJson("YKPop", "" + indexAd.popUpAdInfo.tagId, indexAd.popUpAdInfo.adImg, "1", "" + indexAd.popUpAdInfo.projectName, indexAd.popUpAdInfo.pvid, indexAd.popUpAdInfo.ykFrom);
            // An ad whose urlType is 3 navigates nowhere and falls straight through to dismiss.
            if (indexAd == null || indexAd.popUpAdInfo.urlType != 3) {
                // In pure-image mode with a pureImg image, its own adUrl is opened as is, without
                // the flow-pond parameters; an empty adUrl opens nothing.
                if (isPureImgMode && indexAd != null && indexAd.popUpAdInfo.pureImg != null
                        && !TextUtils.isEmpty(indexAd.popUpAdInfo.pureImg.adImg)) {
                    String url = indexAd.popUpAdInfo.pureImg.adUrl;
                    if (!TextUtils.isEmpty(indexAd.popUpAdInfo.pureImg.adUrl)) {
                        if (context instanceof Activity) {
                            PageJumpHelper.pageJumpByCache((Activity) context, url);
                        } else {
                            LiveHelper.openWebUrlDelayed(context, url);
                        }
                    }
                } else {
                    // Purchase ads return here without dismissing, because the purchase callbacks
                    // close the pop-up.
                    if (isCreativePurchaseAd(indexAd)) {
                        // A second purchase tap within the 1500 ms interval is only logged and
                        // ignored.
                        if (ThrottleUtil.isWithinInterval(1500)) {
                            AdLogger.Companion.getLogger().i("[AdTag]", "创意直购快速点击");
                            return;
                        }
                        AdLogger.Companion.getLogger().i("[AdTag]", "点击了创意直购");
                        openCreativePurchase();
                        return;
                    }
                    String url = indexAd.popUpAdInfo.adUrl;
                    String titleName = "";
                    String flfrom = indexAd.popUpAdInfo.fr;
                    String pref = "";
                    String lastfrom = indexAd.popUpAdInfo.lastfrom;
                    String projectName = "N1";
                    // The plain ad URL gets the source, last-from, project name and flow-pond data
                    // added before the jump.
                    url = StatsReporter.buildFlowPondUrl(url, titleName, flfrom, pref, lastfrom, projectName, FlowPondHolder.flowPond);
                    // An Activity context jumps through PageJumpHelper; any other context opens
                    // the URL as a web page through LiveHelper.
                    if (context instanceof Activity) {
                        PageJumpHelper.pageJumpByCache((Activity) context, url);
                    } else {
                        LiveHelper.openWebUrlDelayed(context, url);
                    }
                }
            }
            dismiss(false);
        } else if (view == closeButton) {
            // Measured from the end of construction, so it covers the time from creation to the
            // close tap.
            long showDuration = SystemClock.elapsedRealtime() - startTime;
            String fr = indexAd.popUpAdInfo.fr;
            String lastFrom = indexAd.popUpAdInfo.lastfrom;
            String jumpTitle = "";
            StatsReporter.logStatEventWithParams("YK_N1_63_2", fr, lastFrom, jumpTitle, "N1",
                    StatsReporter.durationParam, "" + showDuration);
            dismiss(false);
        }
    }

    /**
     * Attaches the inflated view to parentLayout and reveals the close button one second later;
     * does nothing without a view or a parent.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adView == null) {
            return;
        }
        if (this.parentLayout == null) {
            return;
        }
        // Detaches any earlier copy first, because adding a view that already has a parent throws
        // IllegalStateException.
        dismiss(false);
        showing = true;
        parentLayout.addView(adView);
        // After 1000 ms the close button is set visible; until then it keeps whatever visibility
        // the layout gives it.
        this.adView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11490, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (closeButton != null) {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);
    }

    /**
     * Fires one string request to a third-party click URL; both the response and any error are
     * ignored.
     */
    public void reportThirdClick(String clickUrls) {
        if (PatchProxy.proxy(new Object[]{clickUrls}, this, changeQuickRedirect, false, 11486, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringRequest textRequest = new StringRequest(0, clickUrls, new PayResult.Listener<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResponse(String response) {
            }

            @Override
            public void onResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11498, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(response);
            }
        }, new PayResult.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(RequestException error) {
            }
        });
        // Queued on the shared request queue and not awaited, so the click handling continues at
        // once.
        Net.fetchRequestQueue().add(textRequest);
    }
}
