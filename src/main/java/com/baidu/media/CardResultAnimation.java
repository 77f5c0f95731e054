/*
 * Shows a full-screen answer-result overlay inside a container supplied by the caller. The overlay
 * is a transparent web page built from LiveCommonHelper.getHost5(), plus a Lottie animation chosen
 * by how many answers were correct. The view is inflated lazily on the first onProgress and reused
 * on later calls. start() detaches it from the container, and stop() detaches it and drops the
 * activity, container and view references. The page's close action calls back into start(), so the
 * web content can dismiss the overlay itself.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;

public class CardResultAnimation extends BaseStateHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    // Lottie animation resources, indexed by correctNumber - 2
    private int[] animationResIds = {2131755306, 2131755317, 2131755319, 2131755320, 2131755321, 2131755322, 2131755323,
            2131755324, 2131755296, 2131755297, 2131755298, 2131755299, 2131755300, 2131755301, 2131755302, 2131755303,
            2131755304, 2131755305, 2131755307, 2131755308, 2131755309, 2131755310, 2131755311, 2131755312, 2131755313,
            2131755314, 2131755315, 2131755316, 2131755318};
    private ViewGroup container;
    private View inflateView;
    private LottieAnimationView lottieView;
    private CacheHybridWebView webView;

    public CardResultAnimation(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    private void inflateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent; onProgress supplies the layout params when it adds the view
        // to the container.
        this.inflateView = LayoutInflater.from(this.activity).inflate(R.layout.view_card_result_animation, (ViewGroup) null);
        this.lottieView = (LottieAnimationView) this.inflateView.findViewById(R.id.lottie_view);
        this.webView = (CacheHybridWebView) this.inflateView.findViewById(R.id.web_view);
        // Zeroing both the background color and its alpha makes the web view transparent, so
        // whatever lies behind it in the container shows through.
        this.webView.setBackgroundColor(0);
        this.webView.getBackground().setAlpha(0);
    }

    @Override // com.baidu.media.BaseStateHandler
    public void setCallback(ResultCallback16 callback) {
    }

    @Override // com.baidu.media.BaseStateHandler
    public void onProgress(int credit, final int correctNumber) {
        if (PatchProxy.proxy(new Object[]{new Integer(credit), new Integer(correctNumber)}, this, changeQuickRedirect, false, 20929, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.info("CardResultWebAnimation , show credit=[" + credit + "] correctNumber=[" + correctNumber + "]");
        boolean firstShow = this.inflateView == null;
        if (firstShow) {
            inflateView();
        }
        // Fills the container. A view that still has a parent cannot be
        // added, so start() must remove it before the next onProgress.
        this.container.addView(this.inflateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The page is reloaded on every call. credit and correctNumber reach only the log, not the
        // URL, whose query is fixed.
        this.webView.loadUrl(H5UrlUtil.normalize(LiveCommonHelper.getHost5() + "/static/hy/live-plugin-v2/feedback.html#/?animType=1&title=%E7%BB%A7%E7%BB%AD%E5%8A%AA%E5%8A%9B&description=%E5%95%8A%E4%B8%89%E7%AD%89%E5%A5%96&correct=1"));
        // Hidden first so that an animation from an earlier call does not stay visible when
        // correctNumber is out of range.
        this.lottieView.setVisibility(View.GONE);
        // Playback stops at 90% of the animation's progress instead of running to the end.
        this.lottieView.setMaxProgress(0.9f);
        // Only counts 2 to 30 have an animation. correctNumber 2 picks index 0, and 30 picks index
        // 28, the last of the 29 entries. A count of 0, 1 or anything above 30 leaves the Lottie
        // view gone.
        if (correctNumber > 1 && correctNumber <= 30) {
            this.lottieView.setVisibility(View.VISIBLE);
            this.lottieView.setAnimation(this.animationResIds[correctNumber - 2]);
            this.lottieView.playAnimation();
        }
        // The listener is registered once per inflated view. The close action detaches the overlay
        // through start().
        if (!firstShow) {
            return;
        }
        this.webView.addActionListener(new HybridWebView.ActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.ui.widget.HybridWebView.ActionListener
            public void onAction(String action, JSONObject params, HybridWebView.ReturnCallback callback) {
                if (PatchProxy.proxy(new Object[]{action, params, callback}, this, changeQuickRedirect, false, 20932, new Class[]{String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any other action name is ignored.
                if (action.equals("liveMathsCloseAnswerResult")) {
                    CardResultAnimation.this.start();
                }
            }
        });
    }

    @Override // com.baidu.media.BaseStateHandler
    public void start() {
        View view;
        // There is nothing to detach until the first onProgress has inflated the view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20930, new Class[0], Void.TYPE).isSupported || (view = this.inflateView) == null) {
            return;
        }
        ViewGroup viewGroup = this.container;
        if (viewGroup != null && view != null) {
            viewGroup.removeView(view);
        }
    }

    @Override // com.baidu.media.BaseStateHandler
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaches the overlay first, then clears the references so this handler no longer holds
        // the activity or its views.
        start();
        this.activity = null;
        this.container = null;
        this.inflateView = null;
    }
}
