/*
 * Shows a grid of preset hot-chat phrases in a popup above an anchor view, and turns a tap on a
 * phrase into a chat message handed to a listener. A HotViewDiffConfigure supplies the layout, the
 * adapter, the item layout and background, the skinning and the choice of horizontal offset; when
 * none is passed, a built-in default is used. Construction inflates the layout, binds the adapter
 * and builds the popup and its animations, and setHotChatData and showPopWindow depend on that
 * setup. showPopWindow toggles, so a call while the popup is open hides it. The isHideState flag
 * blocks taps once hiding has started.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.HotViewDiffConfigureDefaults;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.HotChatModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Root content of the popup. It also listens for taps on its own grid.
 */
public class InteractHotChatView extends RelativeLayout implements AdapterView.OnItemClickListener {
    /**
     * Passed to every PatchProxy call in this class. When a call reports isSupported, its result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AnimatorSet closeAnimator;
    private InteractSendChatView.ISendChatMessageListener hotChatMessageListener;
    private HotchatAdapter hotchatAdapter;
    private Context mContext;
    /**
     * Set true by hidePopWindow and reset by showPopWindow. onItemClick ignores taps while it is
     * true, so each opening sends at most one phrase.
     */
    private boolean isHideState = false;
    private InteractBasePopupWindow popWindow;
    private AnimatorSet showAnimator;
    private HotViewDiffConfigure diffConfigure;
    /**
     * Fallback used when no configure is passed, or when the given one returns a null adapter. It
     * supplies fixed layouts, an item background of -1, no skin change, and the arrow choice from
     * HotViewDiffConfigureDefaults.
     */
    private HotViewDiffConfigure defaultDiffConfigure = new HotViewDiffConfigure() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int configHotViewLayout() {
            return 2131559690;
        }

        @Override
        public <HotAdapter extends HotchatAdapter> HotAdapter configHotWordsBindAdapter(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74106, new Class[]{Context.class}, HotchatAdapter.class);
            return proxy.isSupported ? (HotAdapter) proxy.result : (HotAdapter) new HotchatAdapter(context, configItemLayout(), configItemBg());
        }

        @Override
        public int configItemLayout() {
            return 2131559691;
        }

        @Override
        public int configItemBg() {
            // -1 is the value getView checks to colour each item from its model instead of using a
            // fixed background resource.
            return -1;
        }

        @Override
        public void changeSkin(View view, Context mContext) {
        }

        @Override
        public boolean configArrowParam() {
            return HotViewDiffConfigureDefaults.configArrowParam(this);
        }
    };

    public InteractHotChatView(Context context, HotViewDiffConfigure hotViewDiffConfigure) {
        this(context, null, hotViewDiffConfigure);
    }

    public InteractHotChatView(Context context, AttributeSet attributeSet, HotViewDiffConfigure hotViewDiffConfigure) {
        this(context, attributeSet, 0, hotViewDiffConfigure);
    }

    public InteractHotChatView(Context context, AttributeSet attributeSet, int i, HotViewDiffConfigure hotViewDiffConfigure) {
        super(context, attributeSet, i);
        this.mContext = context;
        // After this line diffConfigure is never null, so init and showPopWindow call it without
        // checks.
        this.diffConfigure = hotViewDiffConfigure == null ? this.defaultDiffConfigure : hotViewDiffConfigure;
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates the configured layout into this view. The grid id looked up next must exist in
        // whatever layout the configure returns.
        View.inflate(this.mContext, this.diffConfigure.configHotViewLayout(), this);
        GridView gridView = (GridView) findViewById(2131364105);
        HotchatAdapter configHotWordsBindAdapter = this.diffConfigure.configHotWordsBindAdapter(this.mContext);
        this.hotchatAdapter = configHotWordsBindAdapter;
        // A custom configure may return no adapter. The default configure then builds one with its
        // own item layout and a -1 background.
        if (configHotWordsBindAdapter == null) {
            configHotWordsBindAdapter = this.defaultDiffConfigure.configHotWordsBindAdapter(this.mContext);
        }
        this.hotchatAdapter = configHotWordsBindAdapter;
        this.diffConfigure.changeSkin(this, this.mContext);
        gridView.setAdapter(this.hotchatAdapter);
        gridView.setOnItemClickListener(this);
        // The popup holds this whole view at wrap-content size. Its dismiss animation is attached
        // later in showPopWindow.
        InteractBasePopupWindow interactBasePopupWindow = new InteractBasePopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popWindow = interactBasePopupWindow;
        interactBasePopupWindow.setBackgroundDrawable(new ColorDrawable());
        this.popWindow.setOutsideTouchable(true);
        this.popWindow.setAnimationStyle(0);
        this.closeAnimator = createCloseAnimation();
        this.showAnimator = createShowAnimation();
    }

    /**
     * Shrinks both axes from 1 to 0 over 250 ms around the pivot that showPopWindow sets. When it
     * ends, it first clears itself as the popup's dismiss animation and then dismisses the popup.
     */
    private AnimatorSet createCloseAnimation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74102, new Class[0], AnimatorSet.class);
        if (proxy.isSupported) {
            return (AnimatorSet) proxy.result;
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.0f);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofFloat, ofFloat2);
        animatorSet.setDuration(250L);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 74105, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animator);
                InteractHotChatView.this.popWindow.setDismissAnimate(null);
                InteractHotChatView.this.popWindow.dismiss();
            }
        });
        return animatorSet;
    }

    /**
     * Grows the view over 300 ms. X goes 0.2, 0.5, 1.05 and settles at 1, while Y goes 0, 1.05,
     * 0.95 and settles at 1, which gives a bounce from the pivot. It is built once and restarted
     * on every show.
     */
    private AnimatorSet createShowAnimation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74101, new Class[0], AnimatorSet.class);
        if (proxy.isSupported) {
            return (AnimatorSet) proxy.result;
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, "scaleX", 0.2f, 0.5f, 1.05f, 1.0f);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this, "scaleY", 0.0f, 1.05f, 0.95f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofFloat, ofFloat2);
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        return animatorSet;
    }

    /**
     * Toggles the popup next to the anchor view. The anchor must already be measured, because its
     * measured width and height set the pivot and the offsets.
     */
    public void showPopWindow(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 74098, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        InteractBasePopupWindow interactBasePopupWindow = this.popWindow;
        if (interactBasePopupWindow != null && interactBasePopupWindow.isShowing()) {
            hidePopWindow();
            return;
        }
        this.isHideState = false;
        // Zero specs are UNSPECIFIED, so this view takes its natural content size before it is
        // shown. Every offset and pivot below reads that size.
        measure(0, 0);
        // The pivot sits on the bottom edge, at the anchor's centre counted from this view's right
        // edge. For a 300 px wide view and an 80 px anchor, x = 300 - 40 = 260.
        setPivotX(getMeasuredWidth() - (view.getMeasuredWidth() / 2));
        setPivotY(getMeasuredHeight());
        invalidate();
        setVisibility(View.VISIBLE);
        // A fresh close animator is built on each show and handed to the popup as its dismiss
        // animation.
        this.closeAnimator = createCloseAnimation();
        this.popWindow.setDismissAnimate(this.closeAnimator);
        if (this.diffConfigure.configArrowParam()) {
            // Arrow layout: the left shift keeps 20 dp plus half the anchor width plus half of
            // 24.5 dp to the right. With density 2, a 300 px view and an 80 px anchor, the shift
            // is 300 - 40 - 40 - 24 = 256 - 60 = 196, so x = -196. The y offset lifts the popup by
            // the anchor height, its own height and 10 dp, placing it above the anchor.
            int dpToPx = ((getMeasuredWidth() - ScreenDensityUtil.dpToPx(20.0f)) - (view.getMeasuredWidth() / 2)) - (ScreenDensityUtil.dpToPx(24.5f) / 2);
            this.popWindow.showAsDropDown(view, -dpToPx, ((-view.getMeasuredHeight()) - getMeasuredHeight()) - ScreenDensityUtil.dpToPx(10.0f));
        } else {
            // Without the arrow, x = anchor width - own width, which lines up the right edges of
            // the popup and the anchor. The vertical lift is the same as above.
            this.popWindow.showAsDropDown(view, (-getMeasuredWidth()) + view.getMeasuredWidth(), ((-view.getMeasuredHeight()) - getMeasuredHeight()) - ScreenDensityUtil.dpToPx(10.0f));
        }
        this.showAnimator.start();
    }

    /**
     * isHideState is set before dismiss, so taps that arrive while the popup closes are ignored.
     * Nothing happens if there is no popup.
     */
    public void hidePopWindow() {
        InteractBasePopupWindow interactBasePopupWindow;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74099, new Class[0], Void.TYPE).isSupported || (interactBasePopupWindow = this.popWindow) == null) {
            return;
        }
        this.isHideState = true;
        interactBasePopupWindow.dismiss();
    }

    public boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74100, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.popWindow.isShowing();
    }

    /**
     * Feeds the grid from its own list of HotChatModel. The item layout and background come from
     * the configure, and a background of -1 means each item is coloured from its model.
     */
    public static class HotchatAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected Context context;
        /**
         * Filled only by setHotChatData, which replaces the whole contents.
         */
        protected ArrayList<HotChatModel> hotChatArr = new ArrayList<>();
        protected int itemBg;
        protected int itemLayout;

        @Override
        public long getItemId(int i) {
            // The id is the position itself; no stable ids are kept.
            return i;
        }

        public HotchatAdapter(Context context, @LayoutRes int i, int i2) {
            this.context = context;
            this.itemLayout = i;
            this.itemBg = i2;
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74108, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.hotChatArr.size();
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 74112, new Class[]{Integer.TYPE}, Object.class);
            return proxy.isSupported ? proxy.result : getHotChatItem(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 74110, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            HotChatViewHolder hotChatViewHolder;
            // Inflates and builds a holder only for new views. The TextView's layout background is
            // saved at that point so recycled views can restore it later.
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(this.itemLayout, (ViewGroup) null);
                hotChatViewHolder = new HotChatViewHolder();
                hotChatViewHolder.mTvHotChat = (TextView) view.findViewById(2131363888);
                hotChatViewHolder.defaultBg = hotChatViewHolder.mTvHotChat.getBackground();
                view.setTag(hotChatViewHolder);
            } else {
                hotChatViewHolder = (HotChatViewHolder) view.getTag();
            }
            // Indexed without a bounds check. The grid only asks for positions below getCount.
            HotChatModel hotChatModel = this.hotChatArr.get(i);
            hotChatViewHolder.mTvHotChat.setText(hotChatModel.getHotText());
            int i2 = this.itemBg;
            // A fixed background resource overrides the model colours entirely.
            if (i2 != -1) {
                hotChatViewHolder.mTvHotChat.setBackgroundResource(i2);
                return view;
            }
            // Both colours are needed. Otherwise the saved layout background is restored, so a
            // recycled view does not keep another item's coloured state list.
            if (TextUtils.isEmpty(hotChatModel.getHotColor()) || TextUtils.isEmpty(hotChatModel.getHotInnerColor())) {
                hotChatViewHolder.mTvHotChat.setBackground(hotChatViewHolder.defaultBg);
                return view;
            }
            // Pressed look: the outer colour covered by a mostly transparent black layer, which
            // darkens it.
            LayerDrawable layerDrawable = getLayerDrawable(hotChatModel.getHotColor(), "#1A000000");
            // Normal look: the inner colour below the outer colour. The top layer is inset 2 dp
            // from the bottom, so the inner colour shows as a 2 dp strip along the bottom edge.
            LayerDrawable layerDrawable2 = getLayerDrawable(hotChatModel.getHotInnerColor(), hotChatModel.getHotColor());
            layerDrawable2.setLayerInset(1, 0, 0, 0, ScreenDensityUtil.dpToPx(2.0f));
            // A state list picks the first matching entry. The empty state set matches everything,
            // so it must come after the pressed entry.
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
            stateListDrawable.addState(new int[0], layerDrawable2);
            hotChatViewHolder.mTvHotChat.setBackground(stateListDrawable);
            return view;
        }

        /**
         * Stacks two 14 dp rounded rectangles, str underneath and str2 on top. An empty or null
         * str, or "0", is replaced by str2, so both layers then share one colour. Color.parseColor
         * throws on a string it cannot parse.
         */
        public LayerDrawable getLayerDrawable(String str, String str2) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 74111, new Class[]{String.class, String.class}, LayerDrawable.class);
            if (proxy.isSupported) {
                return (LayerDrawable) proxy.result;
            }
            if (TextUtils.isEmpty(str) || "0".equals(str)) {
                str = str2;
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(str));
            gradientDrawable.setCornerRadius(ScreenDensityUtil.dpToPx(14.0f));
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(Color.parseColor(str2));
            gradientDrawable2.setCornerRadius(ScreenDensityUtil.dpToPx(14.0f));
            Drawable[] drawableArr = {gradientDrawable, gradientDrawable2};
            return new LayerDrawable(drawableArr);
        }

        /**
         * A null list is ignored. Items are copied into the adapter's own list, so later changes
         * to the caller's list do not reach the grid until this is called again.
         */
        public void setHotChatData(List<HotChatModel> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 74107, new Class[]{List.class}, Void.TYPE).isSupported || list == null) {
                return;
            }
            this.hotChatArr.clear();
            this.hotChatArr.addAll(list);
            notifyDataSetChanged();
        }

        public HotChatModel getHotChatItem(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 74109, new Class[]{Integer.TYPE}, HotChatModel.class);
            if (proxy.isSupported) {
                return (HotChatModel) proxy.result;
            }
            // Out-of-range positions give null, and onItemClick treats null as nothing to send.
            if (i < 0 || i >= this.hotChatArr.size()) {
                return null;
            }
            return this.hotChatArr.get(i);
        }

        /**
         * Cached on each item view's tag by getView.
         */
        public static class HotChatViewHolder {
            public TextView mTvHotChat;
            public Drawable defaultBg;
        }
    }

    /**
     * Ignores a tap with no item behind it or one made after hiding has begun. Otherwise it hides
     * first, then sends a MessageModel built from the current uid, the student type, the phrase
     * text, its outer colour and the constant 2.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, changeQuickRedirect, false, 74104, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HotChatModel hotChatItem = this.hotchatAdapter.getHotChatItem(i);
        if (hotChatItem == null || this.isHideState) {
            return;
        }
        hidePopWindow();
        this.hotChatMessageListener.sendMessage(new MessageModel(LiveCommonHelper.getInstance().getUid3(), MessageModel.uType_STUDENT, hotChatItem.getHotText(), hotChatItem.getHotColor(), 2));
    }

    /**
     * Delegates to the adapter, which copies the list and refreshes the grid.
     */
    public void setHotChatData(ArrayList<HotChatModel> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 74103, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotchatAdapter.setHotChatData(arrayList);
    }

    /**
     * onItemClick hands every chosen phrase to this listener, so it needs to be set before the
     * popup is shown.
     */
    public void setISendHotChatMessageListener(InteractSendChatView.ISendChatMessageListener iSendChatMessageListener) {
        this.hotChatMessageListener = iSendChatMessageListener;
    }

    /**
     * Per-screen variations of the popup, all read once in init, except configArrowParam, which is
     * read on every show.
     */
    public interface HotViewDiffConfigure {
        void changeSkin(View view, Context context);

        /**
         * True selects the arrow-aligned horizontal offset in showPopWindow; false right-aligns
         * the popup with the anchor.
         */
        boolean configArrowParam();

        @LayoutRes
        int configHotViewLayout();

        <HotAdapter extends HotchatAdapter> HotAdapter configHotWordsBindAdapter(Context context);

        /**
         * Return -1 to have each item coloured from its model's colours instead of a fixed
         * resource.
         */
        @DrawableRes
        int configItemBg();

        @LayoutRes
        int configItemLayout();
    }
}
