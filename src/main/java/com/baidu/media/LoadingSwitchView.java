/*
 * Builds the loading view of a SwitchListViewUtil page, with a Lottie animation chosen by
 * loadingType. Type 2 uses a book loading animation with an in-layout retry/no-network view, type
 * 3 uses a grow-up loop followed by an open animation, and any other type uses a grade animation.
 * isOpenAnimating is shared by createContentView, closeLoadingAnimation and showView. While it is
 * true for types 2 and 3, showView refuses to switch to MAIN_VIEW. Callers are expected to call
 * closeLoadingAnimation when content is ready, and releaseAnimations when done.
 */
package com.baidu.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.util.BgDrawableUtil;

/**
 * LoadingSwitchView
 * <p>
 * 带加载动画的页面
 */
public class LoadingSwitchView extends SwitchListViewUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static TaggedLogger logger = new TaggedLogger("PrimarySwitchView", true);
    private int loadingType;
    private View backgroundView;
    private LottieAnimationView gradeAnimView, growUpAnimView, growUpOpenAnimView, bookLoadingAnimView, openAnimView;
    private ImageView bookImageView, iconView;
    private TextView titleText, retryText;
    private View networkErrorView;

    /**
     * Set true by createContentView for types 2 and 3. Cleared by closeLoadingAnimation for type
     * 2, by the open animation's end for type 3, and by releaseAnimations. While true, MAIN_VIEW
     * is held back in showView.
     */
    boolean isOpenAnimating = false;
    boolean isLargeScreen = false;

    private Activity activity;
    private View.OnClickListener retryListener;

    public LoadingSwitchView(Activity activity, int loadingType, View emptyView, View.OnClickListener retryListener) {
        super(activity, emptyView, retryListener);
        this.activity = activity;
        this.loadingType = loadingType;
        this.retryListener = retryListener;
        // Both activity and isLargeScreen are assigned before createContentView runs, because it
        // returns null without an activity and sizes views from isLargeScreen.
        isLargeScreen = ScreenDensityUtil.isTablet(activity);
        setViewForType(SwitchListViewUtil.ViewType.LOADING_VIEW, createContentView());
    }

    /**
     * Only reached from the type-2 retry text. When online it hides the error view, restarts the
     * book loading loop and forwards the click to the caller's retry listener. Offline, it just
     * shows a network-failure toast.
     */
    private void onRetryClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14842, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (NetworkUtils3.isNetworkAvailable(activity)) {
            networkErrorView.setVisibility(View.GONE);
            bookLoadingAnimView.playAnimation();
            View.OnClickListener onClickListener = this.retryListener;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        } else {
            ToastUtils.showShortToast("网络连接失败");
        }
    }


    /**
     * 释放动画资源
     */
    public void releaseAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.i("tag5", "web loading lottie release");
        // Clearing the flag lets a later showView(MAIN_VIEW) through.
        isOpenAnimating = false;
        if (this.gradeAnimView != null) {
            gradeAnimView.clearAnimation();
            gradeAnimView = null;
        }
        if (this.growUpAnimView != null) {
            growUpAnimView.clearAnimation();
            growUpAnimView = null;
        }
        if (this.growUpOpenAnimView != null) {
            growUpOpenAnimView.clearAnimation();
            growUpOpenAnimView = null;
        }
        if (this.bookLoadingAnimView != null) {
            bookLoadingAnimView.clearAnimation();
            bookLoadingAnimView = null;
        }
        if (this.openAnimView != null) {
            openAnimView.clearAnimation();
            openAnimView = null;
        }
        // Nulling activity makes createContentView return null afterwards. It also stops a pending
        // type-3 open-animation end from switching to MAIN_VIEW.
        this.activity = null;
    }

    public View createContentView() {
        // When the PatchProxy result isSupported, its result is returned in place of the inflated
        // view.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14841, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (null == activity) {
            return null;
        }

        // Every animation view is looked up regardless of type. Later branches decide which one is
        // visible and playing.
        View loadingView = LayoutInflater.from(activity).inflate(R.layout.web_view_loading_layout, null);
        this.iconView = loadingView.findViewById(R.id.web_loading_close);
        this.gradeAnimView = loadingView.findViewById(R.id.web_lottie_grade_loading);
        this.growUpAnimView = loadingView.findViewById(R.id.web_lottie_grow_up_loading);
        this.growUpOpenAnimView = loadingView.findViewById(R.id.web_lottie_grow_up_open_anim);
        this.backgroundView = loadingView.findViewById(R.id.web_content_bac);
        this.networkErrorView = loadingView.findViewById(R.id.web_no_network_view);
        this.bookLoadingAnimView = loadingView.findViewById(R.id.web_lottie_book_loading_anim);
        this.openAnimView = loadingView.findViewById(R.id.web_lottie_open_anim);
        this.bookImageView = loadingView.findViewById(R.id.lottie_view);
        this.titleText = loadingView.findViewById(R.id.load_text);
        this.retryText = loadingView.findViewById(R.id.load_retry);

        logger.i("tag5", "web loadingType= " + loadingType);

        if (loadingType == 2) {
            //初始化大阅读
            retryText.setBackground(BgDrawableUtil.INSTANCE.createGradientBackground(Color.parseColor("#FFD23D"), 100.0F, 0, 0));
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
            // Starts the open phase for type 2, so showView blocks MAIN_VIEW until
            // closeLoadingAnimation clears the flag.
            isOpenAnimating = true;
            iconView.setImageResource(R.drawable.icon_grade_loading_close);

            gradeAnimView.setVisibility(View.GONE);
            growUpAnimView.setVisibility(View.GONE);
            growUpOpenAnimView.setVisibility(View.GONE);
            bookLoadingAnimView.setVisibility(View.VISIBLE);
            bookLoadingAnimView.setImageAssetsFolder("web_read_book_loading/");
            openAnimView.setImageAssetsFolder("web_read_book_loading_open/");
            openAnimView.setVisibility(View.GONE);

            //大屏尺寸适配
            if (isLargeScreen) {
                // Tablet sizing: the book image becomes 240x225 dp with a 114 dp top margin, and
                // the retry button becomes 126x48 dp with a 15 dp top margin. Both text sizes
                // become 21.
                RelativeLayout.LayoutParams bookParams = (RelativeLayout.LayoutParams) bookImageView.getLayoutParams();
                bookParams.width = ScreenDensityUtil.dpToPx(240.0F);
                bookParams.height = ScreenDensityUtil.dpToPx(225.0F);
                bookParams.topMargin = ScreenDensityUtil.dpToPx(114.0F);
                bookImageView.setLayoutParams(bookParams);

                titleText.setTextSize(21.0F);
                retryText.setTextSize(21.0F);

                RelativeLayout.LayoutParams retryParams = (RelativeLayout.LayoutParams) retryText.getLayoutParams();
                retryParams.width = ScreenDensityUtil.dpToPx(126.0F);
                retryParams.height = ScreenDensityUtil.dpToPx(48.0F);
                retryParams.topMargin = ScreenDensityUtil.dpToPx(15.0F);
                retryText.setLayoutParams(retryParams);
            }

            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            // The close icon is 43 dp square with 18 dp margins on tablets, and 38 dp with 15 dp
            // margins otherwise.
            lp.width = ScreenDensityUtil.dpToPx(isLargeScreen ? 43.0F : 38.0F);
            lp.height = ScreenDensityUtil.dpToPx(isLargeScreen ? 43.0F : 38.0F);
            lp.leftMargin = ScreenDensityUtil.dpToPx(isLargeScreen ? 18.0F : 15.0F);
            lp.topMargin = ScreenDensityUtil.dpToPx(isLargeScreen ? 18.0F : 15.0F);
            iconView.setLayoutParams(lp);
            // Without a network the loop does not start and the error view is shown instead. The
            // loop then only starts through a successful retry.
            if (NetworkUtils3.isNetworkAvailable(activity)) {
                bookLoadingAnimView.playAnimation();
            } else {
                logger.i("tag5", "网络未连接");
                networkErrorView.setVisibility(View.VISIBLE);
            }

            retryText.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14847, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onRetryClicked(view);
                }
            });
        } else if (loadingType == 3) {
            //初始化大成长
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.lesson_webview_loading_close);

            // 根据屏幕尺寸设置关闭按钮大小
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            // For type 3 the close icon is 48 dp with 20/14 dp margins on tablets, and 40 dp with
            // 16/12 dp margins otherwise.
            params.width = ScreenDensityUtil.dpToPx(isLargeScreen ? 48.0F : 40.0F);
            params.height = ScreenDensityUtil.dpToPx(isLargeScreen ? 48.0F : 40.0F);
            params.leftMargin = ScreenDensityUtil.dpToPx(isLargeScreen ? 20.0F : 16.0F);
            params.topMargin = ScreenDensityUtil.dpToPx(isLargeScreen ? 14.0F : 12.0F);
            iconView.setLayoutParams(params);

            backgroundView.setBackgroundColor(Color.TRANSPARENT);
            // Type 3 stays in the open phase until the grow-up open animation finishes in
            // closeLoadingAnimation.
            isOpenAnimating = true;
            growUpAnimView.setImageAssetsFolder("web_grow_up_loading/");
            growUpOpenAnimView.setImageAssetsFolder("web_grow_up_open/");
            growUpAnimView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
            growUpAnimView.setVisibility(View.VISIBLE);
            growUpOpenAnimView.setVisibility(View.GONE);
            growUpOpenAnimView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
            gradeAnimView.setVisibility(View.GONE);
            bookLoadingAnimView.setVisibility(View.GONE);
            openAnimView.setVisibility(View.GONE);
            // Only the grow-up loop is visible here. The open animation stays hidden until
            // closeLoadingAnimation swaps it in.
            growUpAnimView.playAnimation();
        } else {
            //默认年级加载
            gradeAnimView.setImageAssetsFolder("web_grade_loading/");
            gradeAnimView.setVisibility(View.VISIBLE);
            growUpAnimView.setVisibility(View.GONE);
            growUpOpenAnimView.setVisibility(View.GONE);
            bookLoadingAnimView.setVisibility(View.GONE);
            openAnimView.setVisibility(View.GONE);
            // isOpenAnimating stays false for this default type, so showView(MAIN_VIEW) is never
            // intercepted.
            gradeAnimView.playAnimation();
        }
        return loadingView;
    }


    /**
     * 关闭按钮
     *
     * @param isShow 是否显示
     */
    public void setCloseButton(boolean isShow, View.OnClickListener listener) {
        // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 14843, new Class[]{Boolean.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until createContentView has set iconView. A null listener removes any
        // earlier click handler.
        if (null != this.iconView) {
            this.iconView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            this.iconView.setOnClickListener(listener);
        }

    }

    public void closeLoadingAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.i("tag5", "loading lottie close loading anim");
        // The grade animation is hidden on every call, whatever the type.
        if (null != this.gradeAnimView) {
            gradeAnimView.clearAnimation();
            gradeAnimView.setVisibility(View.GONE);
        }

        // 大成长播放结束动画，大阅读消失逻辑
        if (isOpenAnimating && loadingType == 3) {
            growUpAnimView.pauseAnimation();
            growUpAnimView.clearAnimation();
            growUpAnimView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);

            growUpOpenAnimView.setVisibility(View.VISIBLE);
            growUpOpenAnimView.playAnimation();

            growUpOpenAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 14848, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        super.onAnimationEnd(animation);
                        isOpenAnimating = false;
                        // The switch is skipped once releaseAnimations has nulled activity.
                        if (null != activity) {
                            logger.i("tag5", "growUpOpenAnim end");
                            showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
                        }
                    }
                }
            });

        }
        // For type 2 the phase ends only if the error view is hidden. While the no-network view is
        // showing, the flag stays true and MAIN_VIEW remains blocked.
        if (isOpenAnimating && networkErrorView.getVisibility() == View.GONE && loadingType == 2) {
            isOpenAnimating = false;
            logger.i("tag5", "取消撒花动画，开始播放展开动画");
            bookLoadingAnimView.pauseAnimation();
            bookLoadingAnimView.clearAnimation();
            // No view switch happens here for type 2, so the caller's own showView(MAIN_VIEW) call
            // now passes.
            bookLoadingAnimView.setVisibility(View.GONE);

        }
    }

    @Override
    public void showView(SwitchListViewUtil.ViewType viewType) {
        if (PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 14840, new Class[]{SwitchListViewUtil.ViewType.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.i("tag5", "showView, viewType: " + viewType.name());
        // Example: with type 3, calling showView(MAIN_VIEW) right after closeLoadingAnimation is
        // dropped here. The open animation's end callback repeats the call with the flag false,
        // and it then reaches super.showView.
        if ((this.loadingType == 2 || this.loadingType == 3) && viewType == SwitchListViewUtil.ViewType.MAIN_VIEW && isOpenAnimating) {
            logger.i("tag5", "大阅读展示view拦截");
        } else if (this.loadingType == 2 && viewType == SwitchListViewUtil.ViewType.NO_NETWORK_VIEW) {
            logger.i("tag5", "大阅读断网界面拦截");
            if (networkErrorView != null) {
                networkErrorView.setVisibility(View.VISIBLE);
            }
        } else {
            super.showView(viewType);
        }
    }
}
