/*
 * Shows a popup grid of emoji-and-word chat phrases above a chat or avatar container, and turns a
 * tap on one cell into a student chat message passed to a listener. A pluggable configure object
 * supplies the view layout, item layout, adapter and skin, and a built-in default that delegates
 * to EmojiViewDiffConfigureDefaults is used when none is given. The caller sets the data and the
 * listener, then calls showPopWindow. That call sizes the grid from the container and the item
 * count, hands the data to the adapter only once the grid has a nonzero size, places the arrow and
 * the scale pivot, and plays a scale-in animation. isHideState blocks further sends from the time
 * the popup is hidden until the next show.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.baidu.media.AppContext2;
import com.baidu.media.ControllerProvider;
import com.baidu.media.EmojiViewDiffConfigureDefaults;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.EmojiChatModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;

import java.util.ArrayList;
import java.util.List;

public class InteractEmojiChatView extends RelativeLayout implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView arrowView;
    private AnimatorSet closeAnimator;
    private AnimatorSet showAnimator;
    private GridView gridView;
    private EmojiChatAdapter emojiChatAdapter;
    /**
     * Held by reference until showPopWindow's layout listener passes it to the adapter;
     * showPopWindow also reads its size to pick the grid height.
     */
    ArrayList<EmojiChatModel> emojiChatModels;
    /***防止gridView快速点击发送消息**/
    private boolean isHideState = false;

    /**
     * Receives the MessageModel built in onItemClick.
     */
    private InteractSendChatView.ISendChatMessageListener hotChatMessageListener;
    private InteractBasePopupWindow popWindow;

    private final Context mContext;
    /**
     * Never null after construction: a null argument is replaced by defaultDiffConfigure.
     */
    private final EmojiViewDiffConfigure diffConfigure;
    /**
     * Each override passes itself to the shared defaults. init also uses this object when the
     * configured adapter factory returns null.
     */
    private final EmojiViewDiffConfigure defaultDiffConfigure = new EmojiViewDiffConfigure() {
        @Override
        public void changeSkin(View view, Context context) {
            EmojiViewDiffConfigureDefaults.changeSkin(this, view, context);
        }

        @Override
        public int configEmojiViewLayout() {
            return EmojiViewDiffConfigureDefaults.configEmojiViewLayout(this);
        }

        @Override
        public EmojiChatAdapter configEmojiWordsBindAdapter(Context context) {
            return EmojiViewDiffConfigureDefaults.configEmojiWordsBindAdapter(this, context);
        }

        @Override
        public int configItemLayout() {
            return EmojiViewDiffConfigureDefaults.configItemLayout(this);
        }
    };

    /**
     * Lays cells out three across: each cell is a third of the grid width, and its height is the
     * grid height minus 14dp, divided by lineNum.
     */
    public static class EmojiChatAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected Context context;
        protected ArrayList<EmojiChatModel> hotChatArr = new ArrayList<EmojiChatModel>();
        @LayoutRes
        protected int itemLayout;
        /**
         * Row count from 1 to 3, set by setHotChatData. It stays 0 before then, but the list is
         * also empty then, so the grid asks for no cells.
         */
        protected int lineNum;

        public EmojiChatAdapter(Context context, @LayoutRes int layout) {
            this.context = context;
            itemLayout = layout;
        }

        @Override
        public int getCount() {
            // When the PatchProxy result is supported, its value replaces the method body. Every
            // method below follows this pattern.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74093, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return hotChatArr.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 74096, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return getEmojiChatItem(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because the items carry no stable key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 74095, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            EmojiChatViewHolder holder;
            // Sizes are computed only when a cell is first inflated, so a recycled view keeps the
            // size it got at that time. Example: a 300x214 px grid at density 1 with lineNum 2
            // gives 100x100 px cells and a 69 px square icon (300 * 0.233).
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
                holder = new EmojiChatViewHolder();
                holder.mEmojiWord = (TextView) convertView.findViewById(2131363231);
                holder.mEmojiIcon = (RecyclingImageView) convertView.findViewById(2131363229);

                convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth() / 3,
                        (parent.getHeight() - ScreenDensityUtil.dpToPx(14.0f))/lineNum));
                holder.mEmojiIcon.setLayoutParams(new LinearLayout.LayoutParams((int)(parent.getWidth()*0.233),(int)(parent.getWidth()*0.233)));
                // The holder is cached in the tag so recycled views skip the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (EmojiChatViewHolder) convertView.getTag();
            }
            EmojiChatModel model = hotChatArr.get(position);
            holder.mEmojiWord.setText(model.word);
            holder.mEmojiIcon.bind(model.emojiUrls.urls.png,
                    2131231822, 2131231819);
            return convertView;
        }

        /**
         * A null list is ignored. Rows are chosen as 1 for up to 3 items, 2 for up to 6 and 3
         * otherwise; for example, 5 items give 2 rows. The items are copied into the adapter's own
         * list, so later changes to the caller's list only show after the next call.
         */
        public void setHotChatData(List<EmojiChatModel> hotChatModels) {
            if (!PatchProxy.proxy(new Object[]{hotChatModels}, this, changeQuickRedirect, false, 74092, new Class[]{List.class}, Void.TYPE).isSupported
                    && hotChatModels != null) {
                if (hotChatModels.size() <= 3) {
                    lineNum = 1;
                } else if (hotChatModels.size() <= 6) {
                    lineNum = 2;
                } else {
                    lineNum = 3;
                }
                hotChatArr.clear();
                hotChatArr.addAll(hotChatModels);
                notifyDataSetChanged();
            }
        }

        /**
         * Returns null for a position outside the list; onItemClick checks for that null.
         */
        public EmojiChatModel getEmojiChatItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 74094, new Class[]{Integer.TYPE}, EmojiChatModel.class);
            if (result.isSupported) {
                return (EmojiChatModel) result.result;
            }
            if (position >= 0 && position < hotChatArr.size()) {
                return hotChatArr.get(position);
            }
            return null;
        }

        public static class EmojiChatViewHolder {
            public RecyclingImageView mEmojiIcon;
            public TextView mEmojiWord;
        }

    }


    /**
     * Every method has a default that delegates to EmojiViewDiffConfigureDefaults, so an
     * implementer overrides only what differs. init replaces a null adapter with the built-in
     * default's adapter.
     */
    public interface EmojiViewDiffConfigure {

        @LayoutRes
        default int configEmojiViewLayout() {
            return EmojiViewDiffConfigureDefaults.configEmojiViewLayout(this);
        }

        default <HotAdapter extends EmojiChatAdapter> HotAdapter configEmojiWordsBindAdapter(Context context) {
            return EmojiViewDiffConfigureDefaults.configEmojiWordsBindAdapter(this, context);
        }

        default void changeSkin(View view, Context context) {
            EmojiViewDiffConfigureDefaults.changeSkin(this, view, context);
        }

        @LayoutRes
        default int configItemLayout() {
            return EmojiViewDiffConfigureDefaults.configItemLayout(this);
        }
    }


    /**
     * All constructors lead to the four-argument one, which picks the configure object and then
     * builds the view.
     */
    public InteractEmojiChatView(Context context, AttributeSet attrs, EmojiViewDiffConfigure configure) {
        this(context, attrs, 0, configure);
    }

    public InteractEmojiChatView(Context context, AttributeSet attrs, int defStyleAttr, EmojiViewDiffConfigure configure) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        diffConfigure = configure == null ? defaultDiffConfigure : configure;
        init();
    }

    public InteractEmojiChatView(Context context, EmojiViewDiffConfigure configure) {
        this(context, null, configure);
    }

    /**
     * The layout must be inflated before the findViewById lookups. Skinning runs after the adapter
     * is created and receives this whole view.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(mContext, diffConfigure.configEmojiViewLayout(), this);
        gridView = (GridView) findViewById(2131364104);
        arrowView = (ImageView) findViewById(2131364103);

        emojiChatAdapter = diffConfigure.configEmojiWordsBindAdapter(mContext);
        if (emojiChatAdapter == null) {
            emojiChatAdapter = defaultDiffConfigure.configEmojiWordsBindAdapter(mContext);
        }
        diffConfigure.changeSkin(this, mContext);

        gridView.setAdapter(emojiChatAdapter);
        gridView.setOnItemClickListener(this);
        // The popup wraps this view itself at its content size. showPopWindow later sets the grid
        // size explicitly.
        popWindow = new InteractBasePopupWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        /*解决弹出的点外部收不起来问题*/
        popWindow.setBackgroundDrawable(new ColorDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setAnimationStyle(0);//清除默认动画

        // Both animators are built once and reused on every show and hide.
        closeAnimator = createCloseAnimation();
        showAnimator = createShowAnimation();
    }

    /**
     * Scales both axes from 1 to 0 over 250 ms while accelerating.
     */
    private AnimatorSet createCloseAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74087, new Class[0], AnimatorSet.class);
        if (result.isSupported) {
            return (AnimatorSet) result.result;
        }
        ObjectAnimator obj = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1f, 0f});
        ObjectAnimator obj2 = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1f, 0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(obj, obj2);
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Clears the popup's dismiss animation before closing it. showPopWindow registers this
            // animator again on each show.
            public void onAnimationEnd(Animator animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 74091, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    super.onAnimationEnd(animation);
                    popWindow.setDismissAnimate(null);
                    popWindow.dismiss();
                }
            }
        });
        return animatorSet;
    }

    /**
     * The X keyframes are 0.2, 0.5, 1.05 and 1, and the Y keyframes are 0, 1.05, 0.95 and 1,
     * giving a slight overshoot before settling over 300 ms. The pivot is set in showPopWindow
     * before start.
     */
    private AnimatorSet createShowAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74086, new Class[0], AnimatorSet.class);
        if (result.isSupported) {
            return (AnimatorSet) result.result;
        }
        ObjectAnimator obj = ObjectAnimator.ofFloat(this, "scaleX", new float[]{0.2f, 0.5f, 1.05f, 1f});
        ObjectAnimator obj2 = ObjectAnimator.ofFloat(this, "scaleY", new float[]{0f, 1.05f, 0.95f, 1f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(obj, obj2);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        return animatorSet;
    }

    /**
     * Sets isHideState before dismissing so grid clicks that arrive while the popup closes are
     * ignored by onItemClick.
     */
    public void hidePopWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74084, new Class[0], Void.TYPE).isSupported && popWindow != null) {
            isHideState = true;
            popWindow.dismiss();
        }
    }

    /**
     * Reports false when no popup exists.
     */
    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74085, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (popWindow != null) {
            return popWindow.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Ignores positions that map to no item and any click after hiding. Otherwise it hides first,
     * which sets isHideState and blocks a second send, then builds the message with the current
     * user's id, the student type and the item's word, urls, icon id and pack id.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(l)}, this, changeQuickRedirect, false, 74088, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EmojiChatModel item = emojiChatAdapter.getEmojiChatItem(position);
        if (item != null && !isHideState) {
            hidePopWindow();
            MessageModel messageModel = new MessageModel(
                    AppContext2.getInstance().getUid(),
                    MessageModel.uType_STUDENT, item.word,
                    item.emojiUrls, item.iconId, item.packId, 3);
            hotChatMessageListener.sendMessage(messageModel);
        }
    }


    /**
     * Only stores the reference; nothing is redrawn until the next showPopWindow.
     */
    public void setEmojiChatData(ArrayList<EmojiChatModel> emojiChatModels) {
        this.emojiChatModels = emojiChatModels;
    }


    /**
     * onItemClick calls this listener without a null check.
     */
    public void setISendHotChatMessageListener(InteractSendChatView.ISendChatMessageListener listener) {
        hotChatMessageListener = listener;
    }


    /**
     * Acts as a toggle: a call while the popup is showing hides it instead. The target container
     * is the second chat container, or the user's avatar container when that is absent. A course
     * container is also required, and when any lookup yields null nothing is shown.
     */
    public void showPopWindow(View anchor) {
        if (!PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 74083, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (popWindow != null) {
                if (popWindow.isShowing()) {
                    hidePopWindow();
                    return;
                }
                isHideState = false;
                setVisibility(VISIBLE);
                popWindow.setDismissAnimate(closeAnimator);
                IClassRoomContainerService manager = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
                if (manager != null) {
                    View containView = manager.getChat2Container();
                    if (containView == null) {
                        containView = manager.getMyAvatarContainer();
                    }
                    if (containView != null) {
                        final View courseContainer = manager.getCourseContainer();
                        if (courseContainer != null) {
                            //课件区域宽高比接近4:3时，弹窗与容器左侧对齐
                            if (Math.abs((double) courseContainer.getWidth() / courseContainer.getHeight() - (double) 4 / (double) 3) < 0.2) {
                                int containViewWidth = containView.getWidth();
                                int containViewHeight = containView.getHeight();
                                // The full height is 1.186 times the container width and snaps to
                                // the container height when within 10dp. Example: width 300 gives
                                // 355, and a 360 px container at density 1 makes it 360. Then up
                                // to 3 items keep a third (120) and up to 6 keep two thirds (240).
                                int chatHeight = (int) (containViewWidth * 1.186f);
                                if (Math.abs(chatHeight - containViewHeight) <= ScreenDensityUtil.dpToPx(10.0f)) {
                                    chatHeight = containViewHeight;
                                }
                                if (emojiChatModels.size() <= 3) {
                                    chatHeight=chatHeight/3;
                                } else if (emojiChatModels.size() <= 6) {
                                    chatHeight=chatHeight*2/3;
                                }

                                ViewGroup.LayoutParams layoutParams1 = gridView.getLayoutParams();
                                layoutParams1.width = containViewWidth;
                                layoutParams1.height = chatHeight;
                                gridView.setLayoutParams(layoutParams1);
                                // The data reaches the adapter only after a layout pass gives the
                                // grid a nonzero size, because getView derives cell sizes from the
                                // grid's width and height. The listener removes itself after the
                                // first such pass.
                                gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void onGlobalLayout() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74089, new Class[0], Void.TYPE).isSupported
                                                && gridView.getWidth() > 0 && gridView.getHeight() > 0) {
                                            gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            emojiChatAdapter.setHotChatData(emojiChatModels);
                                        }
                                    }
                                });

                                // Places the arrow half an anchor width from the start edge and
                                // puts the scale pivot at that x and at the bottom, so the popup
                                // grows out of the arrow. measure(0, 0) is called with unspecified
                                // specs to get a height before the popup is shown.
                                LinearLayout.LayoutParams arrowLayoutParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
                                arrowLayoutParams.gravity = Gravity.START;
                                arrowLayoutParams.setMarginStart(anchor.getWidth() / 2);
                                arrowView.setLayoutParams(arrowLayoutParams);
                                measure(0, 0);
                                setPivotX(anchor.getWidth() / 2f);
                                setPivotY(getMeasuredHeight());
                                invalidate();

                                int[] containViewTop = new int[2];
                                containView.getLocationInWindow(containViewTop);
                                // The y offset puts the grid's bottom level with the container's
                                // bottom. Example: top 100, container height 360 and chat height
                                // 240 give y = 220, and 220 + 240 = 460 = 100 + 360.
                                popWindow.showAtLocation(containView, Gravity.NO_GRAVITY, containViewTop[0], containViewTop[1] - (chatHeight - containViewHeight));
                            } else {
                                int containViewWidth = containView.getWidth();
                                int containViewHeight = containView.getHeight();
                                // In this branch the grid is 1.35 times the container width, and
                                // its height follows from that width, trimmed by item count as
                                // above.
                                int chatWidth = (int) (containViewWidth * 1.35);
                                int chatHeight = (int) (chatWidth * 1.186f);
                                if (emojiChatModels.size() <= 3) {
                                    chatHeight=chatHeight/3;
                                } else if (emojiChatModels.size() <= 6) {
                                    chatHeight=chatHeight*2/3;
                                }
                                ViewGroup.LayoutParams layoutParams1 = gridView.getLayoutParams();
                                layoutParams1.width = chatWidth;
                                layoutParams1.height = chatHeight;
                                gridView.setLayoutParams(layoutParams1);
                                gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void onGlobalLayout() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74090, new Class[0], Void.TYPE).isSupported
                                                && gridView.getWidth() > 0 && gridView.getHeight() > 0) {
                                            gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            emojiChatAdapter.setHotChatData(emojiChatModels);
                                        }
                                    }
                                });

                                // The arrow sits at the end edge here, so the pivot x is measured
                                // back from the grid's right side.
                                LinearLayout.LayoutParams arrowLayoutParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
                                arrowLayoutParams.gravity = Gravity.END;
                                arrowLayoutParams.setMarginEnd(anchor.getWidth() / 2);
                                arrowView.setLayoutParams(arrowLayoutParams);
                                measure(0, 0);
                                setPivotX(chatWidth - anchor.getWidth() / 2f);
                                setPivotY(getMeasuredHeight());
                                invalidate();

                                int[] containViewTop = new int[2];
                                containView.getLocationInWindow(containViewTop);
                                // Shifting left by 0.345 of the container width lines the right
                                // edges up to within about 0.5% of that width. Example: a
                                // container at x 500 with width 200 gives chatWidth 270 and x =
                                // 431, so the right edge lands at 701 against 700.
                                popWindow.showAtLocation(containView, Gravity.NO_GRAVITY, (int) (containViewTop[0] - 0.345 * containViewWidth), containViewTop[1] - (chatHeight - containViewHeight));
                            }
                            // Starts after showAtLocation so the pivot and size set above are in
                            // place when scaling begins.
                            showAnimator.start();
                        }
                    }
                }
            }
        }
    }

}
