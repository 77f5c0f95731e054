/*
 * Shows a sliding WeChat service card over a live class screen and hides it again. show() inflates
 * the card, attaches it to the right edge of the parent view, slides it in and schedules a
 * slide-out ten seconds later through the handler. The close button triggers the same slide-out.
 * The animation listener tracks animationState, and when a slide-out ends, removeOverlay()
 * detaches the card and clears contentView, which is what isHidden() checks. Tapping the service
 * text either opens a WeChat mini program or copies the teacher's WeChat id, depending on the
 * Scservicewx data passed to show().
 */
package com.syronix.airclass.live.plugin.duxueweixin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.ToastUtils;
import com.baidu.media.ParentViewProvider;
import com.baidu.media.AppLogger;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.Keys;
import com.baidu.homework.common.net.model.v1.Scservicewx;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

public class DuxueweixinPlugin extends BasePluginPresenter implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveBaseActivity activity;
    private ImageView closeButton;
    private long courseId;
    /**
     * Set by show() and read when the service text is tapped; the click listeners that read it are
     * only installed in show().
     */
    private Scservicewx serviceInfo;
    private TextView wechatText;
    private ParentViewProvider parentContainer;
    private RelativeLayout rootLayout;
    /**
     * Null before the first show() and after removeOverlay() detaches the card; isHidden() is just
     * this null test.
     */
    private View contentView;
    private long teacherId;
    private long lessonId;
    // 0 = idle, 1 = animating, 2 = animation finished
    private int animationState = 0;
    /**
     * Receives the delayed message 1 posted by show(). The message code is not checked, so any
     * message triggers the slide-out. If the card was already removed, isHidden() is true and
     * nothing happens, so a close tap followed by the timer never animates a detached view.
     */
    Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            // Each method starts with this PatchProxy guard: when a hot patch has taken over the
            // method, isSupported is true and the body below is skipped.
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19994, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(message);
            if (DuxueweixinPlugin.this.isHidden()) {
                return;
            }
            DuxueweixinPlugin.this.startSlideAnimation(false);
        }
    };

    public DuxueweixinPlugin(LiveBaseActivity liveBaseActivity, ParentViewProvider container, long courseId, long teacherId, long lessonId) {
        super(liveBaseActivity);
        this.activity = liveBaseActivity;
        this.parentContainer = container;
        this.courseId = courseId;
        this.teacherId = teacherId;
        this.lessonId = lessonId;
    }

    /**
     * Detaches the card and clears contentView so isHidden() turns true. If the provider or its
     * parent view is null, the reference is kept and isHidden() stays false.
     */
    private void removeOverlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.contentView;
        if (view != null) {
            ParentViewProvider container = this.parentContainer;
            if (container != null && container.getParetView() != null) {
                this.parentContainer.getParetView().removeView(this.contentView);
                this.contentView = null;
                return;
            }
            return;
        }
    }

    /**
     * Synchronized so the state check and the animation start act as one step. While a slide is
     * running (state 1), a new request is only logged and dropped. For example, tapping close
     * during the 350 ms slide-in leaves the card on screen, and the ten-second timer later still
     * slides it out.
     */
    private synchronized void startSlideAnimation(final boolean slideIn) {
        if (PatchProxy.proxy(new Object[]{new Byte(slideIn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19984, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.animationState == 1) {
            AppLogger.logError("duxue-动画进行时");
        } else if (slideIn) {
            this.rootLayout.startAnimation(createSlideAnimation(true));
        } else {
            this.rootLayout.startAnimation(createSlideAnimation(false));
        }
    }

    /**
     * The "clipboard" name is the value of Context.CLIPBOARD_SERVICE; the text goes on as plain
     * text.
     */
    private void copyToClipboard(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 19989, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) this.activity.getSystemService("clipboard");
        ClipData clipData = ClipData.newPlainText("Label", text);
        clipboardManager.setPrimaryClip(clipData);
    }

    public long getCourseId() {
        return this.courseId;
    }

    public boolean isHidden() {
        return this.contentView == null;
    }

    /**
     * Builds a fresh card from the layout on each call and resets animationState to 0, so a state
     * left at 1 by an interrupted slide cannot block this slide-in.
     */
    public void show(Scservicewx scservicewx) {
        if (PatchProxy.proxy(new Object[]{scservicewx}, this, changeQuickRedirect, false, 19983, new Class[]{Scservicewx.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serviceInfo = scservicewx;
        this.animationState = 0;
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.live_duxueweixin_plugin_view, (ViewGroup) null);
        this.contentView = inflate;
        this.closeButton = (ImageView) inflate.findViewById(R.id.live_duxue_weixin_close);
        this.wechatText = (TextView) this.contentView.findViewById(R.id.live_duxue_weixin_get_service);
        this.rootLayout = (RelativeLayout) this.contentView.findViewById(R.id.live_duxue_weixin_root_layout);
        this.closeButton.setOnClickListener(this);
        this.wechatText.setOnClickListener(this);
        // WRAP_CONTENT width, MATCH_PARENT height; ALIGN_PARENT_RIGHT, so the card sits
        // on the edge it slides from.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The card must be attached before startSlideAnimation() so rootLayout is on screen when
        // the animation starts.
        this.parentContainer.getParetView().addView(this.contentView, layoutParams);
        startSlideAnimation(true);
        // auto-hide after 10 seconds
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 10000L);
        StatisticsBase.onNlogStatEvent(LiveStatEvents.wechatFloatShow.value, "teacherID", "" + this.teacherId, "lessonID", "" + this.lessonId);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19988, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == R.id.live_duxue_weixin_close) {
            startSlideAnimation(false);
        } else if (view.getId() == R.id.live_duxue_weixin_get_service) {
            StatisticsBase.onNlogStatEvent(LiveStatEvents.wechatFloatClick.value, "teacherID", "" + this.teacherId, "lessonID", "" + this.lessonId);
            Scservicewx scservicewx = this.serviceInfo;
            // hasQrcode equal to 1 selects the mini-program route; any other value falls through
            // to copying wxId.
            if (scservicewx.hasQrcode == 1) {
                String appId = Keys.primaryKey;
                // The app id registered with the WeChat API depends on
                // LiveCommonHelper.isYkEnabled(); when it returns false, a different id replaces
                // Keys.primaryKey.
                if (!LiveCommonHelper.isYkEnabled()) {
                    appId = "YOUR_WECHAT_APP_ID";
                }
                String miniProgramUserName = Keys.tertiaryKey;
                String path = this.serviceInfo.url;
                IWXAPI wxApi = WXAPIFactory.createWXAPI(this.activity, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = miniProgramUserName;
                // An empty url leaves the request's path at its default instead of setting an
                // empty one.
                if (!TextUtils.isEmpty(path)) {
                    req.path = path;
                }
                wxApi.sendReq(req);
                return;
            }
            copyToClipboard(scservicewx.wxId);
            ToastUtils.showShortToast("老师微信已复制，请打开微信添加");
        }
    }

    @Override // com.syronix.airclass.live.plugin.base.BasePluginPresenter
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19986, new Class[0], Void.TYPE).isSupported) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeMessages(1);
            }
        }
    }

    /**
     * All four coordinate types are 0, which is Animation.ABSOLUTE, so the x values are pixel
     * offsets from the view's own position. Sliding in moves from 200 dp right of its place to 0,
     * and sliding out does the reverse. Y stays at 0 throughout.
     */
    private TranslateAnimation createSlideAnimation(final boolean slideIn) {
        float fromX;
        float toX;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(slideIn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19985, new Class[]{Boolean.TYPE}, TranslateAnimation.class);
        if (proxy.isSupported) {
            return (TranslateAnimation) proxy.result;
        }
        if (slideIn) {
            fromX = ScreenDensityUtil.dpToPx(200.0f);
            toX = 0.0f;
        } else {
            fromX = 0.0f;
            toX = ScreenDensityUtil.dpToPx(200.0f);
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0, fromX, 0, toX, 0, 0.0f, 0, 0.0f);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19992, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Marks a slide in progress so startSlideAnimation() ignores new requests until
                // onAnimationEnd runs.
                DuxueweixinPlugin.this.animationState = 1;
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19993, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                DuxueweixinPlugin.this.animationState = 2;
                // Only the slide-out detaches the card; after a slide-in the card stays, and state
                // 2 lets later slides run.
                if (!slideIn) {
                    DuxueweixinPlugin.this.removeOverlay();
                }
            }
        });
        translateAnimation.setDuration(350L);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        // Keeps the view at its end offset, so a slid-out card stays off to the right instead of
        // jumping back before removeOverlay() detaches it.
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }
}
