/*
 * Shows a grid of hot words in a popup anchored to a view, and reports the word the user taps to a
 * listener. The constructor chooses a diff configure, which is the caller's or a built-in default,
 * and init uses it to inflate the layout, bind the grid adapter and build the popup whose content
 * is this view. showPopWindow toggles the panel: it opens it above the anchor with a scale-in
 * animation, or hides it if it is already open. A tap hides the panel and passes the word's text
 * and colour to the listener. The isHideState flag, shared by show, hide and click, stops the same
 * panel from sending more than one word.
 */
package com.dradenor.yike.mvp.hx.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.baidu.media.HotViewDiffConfigureDefaults;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractBasePopupWindow;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.HotChatModel;

import java.util.List;

/**
 * 互动课热词视图
 */
public class HxInteractHotChatView extends RelativeLayout implements AdapterView.OnItemClickListener {
    /**
     * Robust hot-patch hook: while it is null, each PatchProxy check below reports unsupported and
     * the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 关闭动画
    private AnimatorSet closeAnimator;
    // 显示动画
    private AnimatorSet showAnimator;
    // 当前上下文对象
    private Context mContext;
    // 热词适配器
    private InteractHotChatView.HotchatAdapter hotchatAdapter;

    private InteractBasePopupWindow popWindow; // 弹窗对象
    /**
     * Set to true by hidePopWindow and back to false on each show, so a tap that arrives while the
     * panel is closing is ignored.
     */
    private boolean isHideState = false; // 是否为隐藏状态
    private HxInteractHotChatView.ISendChatMessageListener hotChatMessageListener;// 热词发送回调给上层
    private InteractHotChatView.HotViewDiffConfigure diffConfigure; // diff配置项
    // 默认业务配置
    private InteractHotChatView.HotViewDiffConfigure defaultDiffConfigure = new InteractHotChatView.HotViewDiffConfigure() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int configItemBg() {
            return -1;
        }
        @Override
        public int configItemLayout() {
            return R.layout.hx_pupwindow_interact_hotword_item;
        }
        @Override
        public void changeSkin(View item, Context context) {
        }
        @Override
        public int configHotViewLayout() {
            return R.layout.hx_pupwindow_interact_send_hotword_layout;
        }
        @Override
        public boolean configArrowParam() {
            // HotViewDiffConfigureDefaults receives this configure instance itself.
            return HotViewDiffConfigureDefaults.configArrowParam(this);
        }
        @Override
        public <HotAdapter extends InteractHotChatView.HotchatAdapter> HotAdapter configHotWordsBindAdapter(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 65776,
                    new Class[]{Context.class}, InteractHotChatView.HotchatAdapter.class);
            if (result.isSupported) {
                return (HotAdapter) result.result;
            }
            // Uses this default's own item layout and background, even when it is only called as
            // the adapter fallback for a caller-supplied configure.
            return (HotAdapter) new InteractHotChatView.HotchatAdapter(context, configItemLayout(), configItemBg());
        }
    };

    public HxInteractHotChatView(Context context, InteractHotChatView.HotViewDiffConfigure interactHotViewConfigure) {
        this(context, null, interactHotViewConfigure);
    }

    public HxInteractHotChatView(Context context, AttributeSet attrs, InteractHotChatView.HotViewDiffConfigure interactHotViewConfigure) {
        this(context, attrs, 0, interactHotViewConfigure);
    }

    public HxInteractHotChatView(Context context, AttributeSet attrs, int defStyle, InteractHotChatView.HotViewDiffConfigure interactHotViewConfigure) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // A null configure selects the default, which must be done before init because init reads
        // the layout and adapter from diffConfigure.
        diffConfigure = interactHotViewConfigure != null ? interactHotViewConfigure : defaultDiffConfigure;
        init();
    }

    public interface ISendChatMessageListener {
        /**
         * 发送消息
         */
        void sendMessage(String text, String color);

        /**
         * 语音聊天视图隐藏
         */
        void onVoiceChatViewHide();

        /**
         * 语音聊天视图显示
         */
        void onVoiceChatViewShow();

    }

    private void init() {
        // When a hot patch handles this method, isSupported is true and the body is skipped; every
        // method below starts with the same check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65767, new Class[0], void.class).isSupported) {
            return;
        }
        // Passing this as the root attaches the inflated layout to this view, so the grid is
        // looked up inside it.
        View view = inflate(mContext, diffConfigure.configHotViewLayout(), this);
        GridView gridView = (GridView) view.findViewById(R.id.hotword_gridview);
        hotchatAdapter = diffConfigure.configHotWordsBindAdapter(mContext);
        // A configure may return no adapter, in which case the default adapter is bound instead.
        hotchatAdapter = hotchatAdapter == null ? defaultDiffConfigure.configHotWordsBindAdapter(mContext) : hotchatAdapter;
        gridView.setAdapter(hotchatAdapter);
        gridView.setOnItemClickListener(this);
        //初始化弹出窗口
        popWindow = new InteractBasePopupWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //设置背景透明
        popWindow.setBackgroundDrawable(new ColorDrawable());
        //设置在外点击消失
        popWindow.setOutsideTouchable(true);
        // Style 0 turns off the window's own transition, so only the scale animators below are
        // visible.
        popWindow.setAnimationStyle(0);
        // This first close animator is replaced on every show, so each opening of the panel gets
        // its own.
        closeAnimator = createCloseAnimation();
        showAnimator = createShowAnimation();

    }

    /**
     * Shrinks both axes from 1 to 0 over 250 ms with an accelerating curve, and dismisses the
     * window when the shrink ends.
     */
    private AnimatorSet createCloseAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65772, new Class[0],
                AnimatorSet.class);
        if (result.isSupported) {
            return (AnimatorSet) result.result;
        }
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1.0F, 0.0F});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1.0F, 0.0F});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{scaleXAnimator, scaleYAnimator});
        set.setDuration(250L);
        set.setInterpolator(new AccelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 65775,
                        new Class[]{Animator.class}, void.class).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                // Clears the window's dismiss animation before dismissing it. This loses nothing,
                // because showPopWindow builds and attaches a new close animator each time.
                popWindow.setDismissAnimate((AnimatorSet) null);
                popWindow.dismiss();
            }
        });
        return set;
    }

    private AnimatorSet createShowAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65771, new Class[0],
                AnimatorSet.class);
        if (result.isSupported) {
            return (AnimatorSet) result.result;
        }
        // Grows the panel with an overshoot: X runs 0.2, 0.5, 1.05, 1.0 and Y runs 0, 1.05, 0.95,
        // 1.0, ending at full size after 300 ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", new float[]{0.2F, 0.5F, 1.05F, 1.0F});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", new float[]{0.0F, 1.05F, 0.95F, 1.0F});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{scaleXAnimator, scaleYAnimator});
        set.setDuration(300L);
        set.setInterpolator(new AccelerateInterpolator());
        return set;
    }

    /**
     * 隐藏热词
     */
    public void hidePopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65769, new Class[0], void.class).isSupported) {
            return;
        }
        // The flag is set before dismissing so that grid taps received during the close are
        // dropped.
        if (this.popWindow != null) {
            this.isHideState = true;
            this.popWindow.dismiss();
        }

    }

    /**
     * 热词面板是否已经显示
     */
    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65770, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return popWindow.isShowing();
    }

    /**
     * 显示面板
     */
    public void showPopWindow(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 65768, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        PopupWindow popWindow = this.popWindow;
        // The same call opens a closed panel and closes an open one.
        if (popWindow == null || !popWindow.isShowing()) {
            isHideState = false;
            // A spec of 0 is UNSPECIFIED, so the panel measures to its wanted size; the pivot and
            // popup offset below need that height before layout.
            this.measure(0, 0);
            // Pivot sits under the anchor's centre at the panel's bottom edge. The panel's left
            // edge is placed 5 dp short of the anchor's right edge, so the anchor's centre lies
            // 5 dp minus half the anchor width from it, and the panel grows up and out from the
            // anchor.
            setPivotX(ScreenDensityUtil.dpToPx(5.0F) - anchor.getMeasuredWidth() / 2);
            setPivotY(getMeasuredHeight());
            invalidate();
            setVisibility(VISIBLE);
            closeAnimator = createCloseAnimation();
            this.popWindow.setDismissAnimate(closeAnimator);

            // Worked example: anchor 100×40 px, panel 200 px high, 5 dp = 10 px. The x offset is
            // 90 and the y offset is −240, which moves the panel from below the anchor to just
            // above it.
            this.popWindow.showAsDropDown(anchor, anchor.getMeasuredWidth() - ScreenDensityUtil.dpToPx(5.0F), -anchor.getMeasuredHeight() - getMeasuredHeight());

            // One show animator is reused for every opening; it starts from scale 0.2/0, so any
            // scale left by a previous close is overwritten.
            showAnimator.start();
        } else {
            hidePopWindow();
        }
    }

    /**
     * 点击了热词
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect,
                false, 65774, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
            return;
        }
        HotChatModel item = (HotChatModel) hotchatAdapter.getItem(position);
        // Null items and taps after a hide has begun are skipped, so at most one word is sent per
        // opening.
        if (item != null && !isHideState) {
            hidePopWindow();
            // The listener is only assigned through setISendHotChatMessageListener, so that call
            // must come before the first tap.
            hotChatMessageListener.sendMessage(item.getHotText(), item.getHotColor());
        }
    }


    /**
     * 更新热词数据
     */
    public void setHotChatData(List<HotChatModel> hotChatData) {
        if (PatchProxy.proxy(new Object[]{hotChatData}, this, changeQuickRedirect, false, 65773, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // The bound adapter holds the word list, and the grid reads its items from it.
        hotchatAdapter.setHotChatData(hotChatData);
    }

    public void setISendHotChatMessageListener(ISendChatMessageListener listener) {
        hotChatMessageListener = listener;
    }
}
