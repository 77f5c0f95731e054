/*
 * Shows a sell entry during a live lesson: a bubble button that slides in at the bottom-left of
 * one parent view, and a full-size web panel added to another parent view, both supplied by the
 * controller. The plugin registers with PopupManager when built. show() attaches both views, sets
 * margins, slides the button in and keeps the panel hidden. Tapping the bubble hides the button
 * and loads and reveals the page; the panel's enter button brings the button back and hides the
 * panel. The buttonVisible flag is shared state: the button's show and hide methods check it, and
 * the animation end callback reads it to settle final visibility.
 */
package com.baidu.homework.livecommon.sell;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.H5UrlUtil;
import com.baidu.media.LectureViewHost;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.PopupHelper;
import com.baidu.media.PopupManager;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.CacheHybridWebView;

/**
 * 售卖气泡Plugin
 */
public class SellBubblePlugin extends PluginPresenterV2 implements PopupManager.Popup, View.OnClickListener {
    /**
     * Passed to each PatchProxy.proxy check; when a check reports isSupported, the method returns
     * that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger LOGGER = new TaggedLogger("SellBubblePlugin", true);

    /**
     * The last slide animation started on the button, kept so its listener can be detached before
     * a new one starts and again on destroy.
     */
    private TranslateAnimation buttonAnimation;
    /**
     * Loaded lazily by loadSlideAnimation and reused, so each animation resource is read only
     * once.
     */
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * The intended state, not the on-screen one: it is set before the slide starts, and the end
     * callback reads it to choose VISIBLE or GONE.
     */
    private boolean buttonVisible;

    // 按钮距左边的距离
    private int leftMargin;
    /**
     * Used only as statistics parameters and as keys for the room id and room mode lookups.
     */
    private long lessonId, courseId;
    /**
     * Passed through H5UrlUtil.buildUrl and reloaded each time the panel is shown.
     */
    private String webUrl;
    private LectureViewHost controller;
    private LiveBaseActivity activity;

    // 入口类型，0时使用较大的边距
    private final int type;

    /**
     * Inflated once with no parent; show() attaches it only while getParent() is null.
     */
    View rootView;
    private ImageView bubbleButton;
    private LinearLayout webContainer;
    private TextView enterButton;
    private CacheHybridWebView webView;

    /**
     * The two bottom margins that updateBottomMargin chooses between, depending on whether the
     * control bar is showing.
     */
    private int normalMargin, controlbarMargin;

    /**
     * 创建Plugin
     */
    public SellBubblePlugin(LiveBaseActivity owner, long lessonId, long courseId, int type, String webUrl,
                            LectureViewHost controller) {
        // With type 0 the button sits 17dp from the left and bottom, or 50dp from the bottom while
        // the control bar shows; any other type uses 10dp for all three, so control bar state
        // makes no visible difference.
        super(owner);

        this.webUrl = webUrl;
        this.activity = owner;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.controller = controller;
        this.type = type;

        if (type == 0) {
            normalMargin = ScreenDensityUtil.dpToPx(17.0F);
            controlbarMargin = ScreenDensityUtil.dpToPx(50.0F);
            leftMargin = ScreenDensityUtil.dpToPx(17.0F);
        } else {
            normalMargin = ScreenDensityUtil.dpToPx(10.0F);
            controlbarMargin = ScreenDensityUtil.dpToPx(10.0F);
            leftMargin = ScreenDensityUtil.dpToPx(10.0F);
        }

        // 各个模式下，布局是通用的
        rootView = LayoutInflater.from(owner).inflate(R.layout.live_sell_bubble_layout, null);
        bubbleButton = new ImageView(owner);
        bubbleButton.setImageResource(R.drawable.live_sell_bubble_icon);
        // The bubble routes taps to onBubbleClicked, while enterButton uses this class's onClick.
        bubbleButton.setOnClickListener(this::onBubbleClicked);

        webContainer = rootView.findViewById(R.id.web_view_container);
        enterButton = rootView.findViewById(R.id.enter_button);
        webView = rootView.findViewById(R.id.sell_webview);

        enterButton.setOnClickListener(this);

        // Registration comes last because from here PopupManager may call show() or hide(), and
        // both need the views built above.
        PopupManager.getInstance().addPopup(this);
    }

    /**
     * 将气泡按钮添加到父布局中
     */
    private void addBubbleToParent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14555, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Passing a view that already has a parent to addView throws, so the bubble is only added
        // while it is detached.
        ViewGroup parent = controller.getBubbleParentView();
        if (bubbleButton.getParent() == null) {
            bubbleButton.setImageResource(R.drawable.live_sell_bubble_icon);

            // RelativeLayout and FrameLayout parents pin the button to the bottom with leftMargin;
            // any other parent gets default params, and updateBottomMargin leaves those untouched.
            if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.leftMargin = leftMargin;

                parent.addView(bubbleButton, params);
            } else if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                params.leftMargin = leftMargin;

                parent.addView(bubbleButton, params);
            } else {
                parent.addView(bubbleButton);
            }

            // The bottom margin depends on control bar state, so it is set right after attaching
            // rather than being fixed in the params above.
            updateBottomMargin();
        }
    }

    /**
     * 创建按钮显示/隐藏动画
     */
    private TranslateAnimation createSlideAnimation(boolean show) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14564, new Class[]{boolean.class},
                TranslateAnimation.class);
        if (proxyResult.isSupported) {
            return (TranslateAnimation) proxyResult.result;
        }

        // Example for show=true: the button starts 72dp (converted to pixels) left of its place
        // and reaches 0 over 500ms, speeding up; show=false runs the same path in reverse.
        float xFrom = 0f, xTo = 0f;
        if (show) {
            xFrom = -ScreenDensityUtil.dpToPx(72.0F);
            xTo = 0f;
        } else {
            xFrom = 0f;
            xTo = -ScreenDensityUtil.dpToPx(72.0F);
        }
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, xFrom, Animation.ABSOLUTE, xTo,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        // Fill-after keeps the button at its end offset, so a hidden button stays off screen until
        // the end callback sets GONE.
        animation.setFillAfter(true);

        return animation;
    }

    private void hideButton(boolean anim) {
        if (PatchProxy.proxy(new Object[]{ new Byte(anim ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 14557, new Class[]{ boolean.class },
                void.class).isSupported) {
            return;
        }

        // This guard makes repeated hides no-ops; the flag is flipped before animating so the end
        // callback sees the new state.
        if (!buttonVisible) {
            LOGGER.e("hideButton", "按钮已经隐藏");

            return;
        }

        buttonVisible = false;

        animateButton(false, anim);

        LOGGER.e("hideButton", "隐藏入口按钮");
    }

    /**
     * 点击了气泡
     */
    private void onBubbleClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14553, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }

        // Taps only count while buttonVisible is true, so a tap during or after the slide-out is
        // logged and ignored.
        if (buttonVisible) {
            hideButton(true);
            // The panel appears at once while the button slides out.
            showWebview(false);

            LOGGER.e("showwebview", "");

            StatLogger.log(LiveStatEvents.limitedTimeSignupClick,
                    "courseID", "" + courseId,
                    "lessonID", "" + lessonId,
                    "liveRoomId", "" + RoomData.getLiveRoomId(courseId, lessonId),
                    "roomMode", "" + RoomData.getCurrentRoomMode(courseId, lessonId));
        } else {
            LOGGER.e("showwebview", "入口隐藏，无法点击");
        }
    }

    private void showWebview(boolean anim) {
        if (PatchProxy.proxy(new Object[]{new Byte(anim ?(byte)1: (byte)0)}, this, changeQuickRedirect, false, 14562, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The argument 1 is passed as given; the page is reloaded on every show, so its state does
        // not carry over.
        webView.useHybridCoreAction(1);
        webView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());
        webView.loadUrl(H5UrlUtil.buildUrl(webUrl));

        // Both branches end with the panel VISIBLE; anim only adds the slide animation.
        if (anim) {
            webContainer.setVisibility(View.VISIBLE);
            Animation slideAnimation = loadSlideAnimation(false);
            webContainer.startAnimation(slideAnimation);
        } else {
            webContainer.setVisibility(View.VISIBLE);
        }

        // Example: courseId 12 and lessonId 34 give lastfrom "yk_12_34" when isYkEnabled() is
        // true, else "zyb_kzyx_ptzb_12_34".
        StatLogger.log(LiveStatEvents.recommendCourseShow,
                "courseID", "" + courseId,
                "lessonID", "" + lessonId,
                "lastfrom", (LiveCommonHelper.isYkEnabled() ? "yk_" : "zyb_kzyx_ptzb_") + courseId + "_" + lessonId,
                "liveRoomId", "" + RoomData.getLiveRoomId(courseId, lessonId),
                "roomMode", "" + RoomData.getCurrentRoomMode(courseId, lessonId));
    }

    private void hideWebview(boolean anim) {
        if (PatchProxy.proxy(new Object[]{new Byte(anim ?(byte)1: (byte)0)}, this, changeQuickRedirect, false, 14560, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // With anim the panel stays VISIBLE and only plays the slide; every call in this class
        // passes false, so the panel goes GONE at once.
        if (anim) {
            webContainer.setVisibility(View.VISIBLE);
            Animation slideAnimation = loadSlideAnimation(true);
            webContainer.startAnimation(slideAnimation);
        } else {
            webContainer.setVisibility(View.GONE);
        }

        LOGGER.e("hideWebview", "" + anim);
    }

    /**
     * Public hook for layout changes; it has the same effect as refreshLayout.
     */
    public void onLayoutChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14565, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        updateBottomMargin();
    }

    /**
     * 隐藏/显示按钮
     */
    private synchronized void animateButton(final boolean show, final boolean anim) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte)1: (byte)0), new Byte(anim ? (byte)1: (byte)0)}, this, changeQuickRedirect, false, 14563, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Detaching the old listener means only the newest animation's end callback sets the
        // button's visibility.
        if (buttonAnimation != null) {
            buttonAnimation.setAnimationListener(null);
        }

        if (anim) {
            // 带动画切换
            buttonAnimation = createSlideAnimation(show);
            buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 14569, new Class[]{Animation.class},
                            Void.TYPE).isSupported) {
                        return;
                    }

                    // Reads the flag at end time, so if the state flipped during the slide, the
                    // latest state wins.
                    if (buttonVisible) {
                        bubbleButton.setVisibility(View.VISIBLE);
                    } else {
                        bubbleButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // VISIBLE is set even when hiding, so the button stays drawn while sliding out; GONE
            // comes from the end callback.
            bubbleButton.startAnimation(buttonAnimation);
            bubbleButton.setVisibility(View.VISIBLE);
        } else {
            // Clearing the animation removes any fill-after offset, so an instant change shows the
            // button at its laid-out position.
            bubbleButton.clearAnimation();

            if (show) {
                bubbleButton.setVisibility(View.VISIBLE);
            } else {
                bubbleButton.setVisibility(View.GONE);
            }
        }
    }

    private void showButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14558, new Class[0],
                void.class).isSupported) {
            return;
        }

        // Already visible means no second slide-in; this keeps repeated show() calls from
        // restarting the animation.
        if (buttonVisible) {
            LOGGER.e("showButton", "按钮正在显示了，返回");
            return;
        }

        buttonVisible = true;

        animateButton(true, true);

        LOGGER.e("showButton", "显示入口按钮");
    }

    private Animation loadSlideAnimation(boolean inAnimation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(inAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14561, new Class[]{boolean.class},
                Animation.class);
        if (proxyResult.isSupported) {
            return (Animation) proxyResult.result;
        }

        // Example: the first call with true loads common_slide_in and stores it; later calls
        // return that same instance, so starting it again restarts one shared object.
        if (inAnimation) {
            if (slideInAnimation == null) {
                slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.common_slide_in);
            }

            return slideInAnimation;
        } else {
            if (slideOutAnimation == null) {
                slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.common_slide_out);
            }

            return slideOutAnimation;
        }
    }

    /**
     * 控制条显示时，添加margin距离
     */
    private void updateBottomMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14567, new Class[0],
                void.class).isSupported) {
            return;
        }

        // Guards calls made before the button exists.
        if (bubbleButton == null) {
            return;
        }

        // The cast assumes the existing params match the parent type; addBubbleToParent creates
        // matching params for both supported parents.
        if (bubbleButton.getParent() instanceof RelativeLayout) {
            boolean controlbarShowing = controller.isControlbarShowing();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubbleButton.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Example: type 0 with the control bar showing gives 50dp, otherwise 17dp; a non-zero
            // type gives 10dp either way.
            if (controlbarShowing && type == 0) {
                params.bottomMargin = controlbarMargin;
            } else {
                params.bottomMargin = normalMargin;
            }

            // Setting the params again makes the parent lay the button out with the new margin.
            bubbleButton.setLayoutParams(params);
        } else if (bubbleButton.getParent() instanceof FrameLayout) {
            boolean controlbarShowing = controller.isControlbarShowing();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bubbleButton.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if (controlbarShowing && type == 0) {
                params.bottomMargin = controlbarMargin;
            } else {
                params.bottomMargin = normalMargin;
            }

            bubbleButton.setLayoutParams(params);
        }
    }

    public void refreshLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14566, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        updateBottomMargin();
    }

    @Override
    public boolean canShow() {
        // Whether and in what order the popup shows is left to PopupHelper.
        return PopupHelper.canShow(this);
    }

    @Override
    public int getPriority() {
        return PopupHelper.getPriority(this);
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14556, new Class[0],
                void.class).isSupported) {
            return;
        }

        // The fresh RuntimeException is handed to the logger, so the log records the caller's
        // stack.
        LOGGER.e("hide", new RuntimeException("sellbubble"));
        // Both views change at once without animation.
        hideButton(false);
        hideWebview(false);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14559, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }

        int id = view.getId();
        // Only the panel's enter button is handled: it reverses a bubble tap by sliding the button
        // back in and hiding the panel.
        if (id == R.id.enter_button) {
            showButton();
            hideWebview(false);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The check is inverted here: the body runs only when the proxy does not handle the call.
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 14568,
                new Class[]{LifecycleOwner.class}, void.class).isSupported) {
            super.onDestroy(owner);

            // Dropping the listener before cancelling keeps the end callback from changing the
            // button's visibility after destroy.
            if (buttonAnimation != null) {
                buttonAnimation.setAnimationListener(null);
                buttonAnimation.cancel();
            }
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14554, new Class[0],
                void.class).isSupported) {
            return;
        }

        // Attaching only when detached makes repeated show() calls safe for the panel root.
        if (rootView.getParent() == null) {
            ViewGroup parentView = controller.getRecommendParentView();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            parentView.addView(rootView, params);
        }

        addBubbleToParent();
        updateBottomMargin();
        // showButton returns early if the button is already visible, so this only slides in from a
        // hidden state.
        showButton();
        // Each show starts with the panel hidden and only the button on screen.
        webContainer.setVisibility(View.GONE);
    }
}
