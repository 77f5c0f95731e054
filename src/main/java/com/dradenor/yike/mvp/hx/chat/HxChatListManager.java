/*
 * Builds and runs a chat message list. The constructor inflates a layout chosen by a pluggable
 * configuration, connects a RecyclerView to the configured adapter, and adds listeners that track
 * scrolling, the bottom shadow and the empty-state view. Incoming messages pass through
 * showChatMsg or showChatMsgList, which filter them by the enable flag and append them to the
 * adapter. If the user was at the bottom (isLastFlag) the list auto-scrolls; otherwise a
 * new-message tip can appear. Message display depends on a teacher flag (closeChat/openChat) and a
 * local flag (enableLocalChatState), which together decide enable.
 */
package com.dradenor.yike.mvp.hx.chat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ChatMessageDiffDefaults;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;

import java.util.List;

public class HxChatListManager {
    private static final String TAG = "HxChatListManager";
    private TaggedLogger logger = new TaggedLogger("PlaybackChat", true);
    View rootView;
    RecyclerView chatList;
    Context mContext;
    private RCRelativeLayout rcrView;
    private RelativeLayout rlNoData;
    private TextView newMsgTips;
    private TextView tipsText;
    private View bottomShadow;
    private TextView noMessageView;

    private ChatMessageAdapter adapter;
    private ChatMessageDiffConfigure diffConfigure;

    /**
     * Gates ordinary messages in shouldShow; it becomes false after closeChat or when the local
     * user turns display off, while system and quick-reply messages ignore it.
     */
    private boolean enable = true;
    /**
     * True while the list counts as pinned to the bottom: new messages then auto-scroll instead of
     * raising the new-message tip. It is recomputed when a scroll comes to rest and set to true by
     * a tip click or a local disable.
     */
    private boolean isLastFlag = true;

    /**
     * True during a drag or fling; showChatMsgList reads it so an auto-scroll does not fight a
     * gesture in progress.
     */
    private boolean isScrolling = false;

    /**
     * Keeps the empty-state view in step with the adapter's item count, and hides the new-message
     * tip while the list is empty. Inserts are sent to onChanged; nothing happens when the
     * configuration forces the empty view hidden.
     */
    private RecyclerView.AdapterDataObserver msgObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (noMessageView == null || adapter == null || diffConfigure.forceHideNoneMsg()) {
                return;
            }
            noMessageView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            if (noMessageView.getVisibility() == View.VISIBLE) {
                newMsgTips.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            onChanged();
        }
    };

    public HxChatListManager(Context context, ChatMessageDiffConfigure diffConfigure) {
        mContext = context;
        this.diffConfigure = diffConfigure;
        // rootView is still null at this point, so this block runs for every instance.
        if (rootView == null) {
            // Inflated with no parent, so the caller has to attach the view obtained from
            // getChatAreaView.
            rootView = LayoutInflater.from(context).inflate(diffConfigure.configMessageRenderLayoutId(), null);
            rcrView = rootView.findViewById(R.id.hx_chat_list_errer_rly);
            rlNoData = rootView.findViewById(R.id.hx_chat_list_nodata_rly);
            chatList = rootView.findViewById(R.id.hx_chat_list_recyclerView);
            tipsText = rootView.findViewById(R.id.hx_chat_list_tips);
            newMsgTips = rootView.findViewById(R.id.hx_chat_list_newMsg_tips);
            bottomShadow = rootView.findViewById(R.id.hx_chat_list_bottom_shadow);
            noMessageView = rootView.findViewById(R.id.wisdom_none_message);
            rcrView.setRadius(ScreenDensityUtil.dpToPx(6.0F));

            this.diffConfigure.configChatListView(chatList);

            if (!TextUtils.isEmpty(diffConfigure.configNoMsgText())) {
                noMessageView.setText(diffConfigure.configNoMsgText());
            }

            adapter = diffConfigure.configMessageAdapter(mContext);
            chatList.setLayoutManager(new LinearLayoutManager(context));
            chatList.setAdapter(adapter);
            // The observer is registered on attach, so the empty-view state is applied once
            // by hand here.
            msgObserver.onChanged();

            // Ties observer registration to the window lifetime; the null checks cover a
            // configuration that returns no adapter.
            chatList.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    if (adapter != null) {
                        adapter.registerAdapterDataObserver(msgObserver);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    if (adapter != null) {
                        adapter.unregisterAdapterDataObserver(msgObserver);
                    }
                }
            });

            chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            isScrolling = true;
                            logger.e(TAG, "SCROLL_STATE_TOUCH_SCROLL isScrolling设置true");
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            isScrolling = true;
                            logger.e(TAG, "SCROLL_STATE_FLING isScrolling设置true");
                            break;
                        case RecyclerView.SCROLL_STATE_IDLE:
                            isScrolling = false;
                            logger.e(TAG, "onScrollStateChanged isScrolling设置false");
                            // Once motion stops, whether the last item is fully visible decides if
                            // later messages auto-scroll.
                            isLastFlag = isListViewReachBottomEdge(recyclerView);
                            if (isLastFlag) {
                                newMsgTips.setVisibility(View.GONE);
                            }
                            break;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    // True when the last item is laid out, for example with 5 children, first
                    // visible 15 and total 20. The shadow then shows only if that last child's
                    // bottom still extends past the list's height; otherwise more items lie below
                    // and the shadow stays visible.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems >= 0) {
                        View childAt = recyclerView.getChildAt(visibleItemCount - 1);
                        if (childAt != null && (childAt.getBottom() - recyclerView.getHeight() > 0)) {
                            bottomShadow.setVisibility(View.VISIBLE);
                        } else {
                            bottomShadow.setVisibility(View.GONE);
                        }
                    } else {
                        bottomShadow.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Jumps to the newest item and pins the list again, so the following messages
            // auto-scroll.
            newMsgTips.setOnClickListener(v -> {
                if (chatList != null) {
                    chatList.scrollToPosition(adapter.getItemCount() - 1);
                    isLastFlag = true;
                    newMsgTips.setVisibility(View.GONE);
                }
            });
            if (diffConfigure.configAnim()) {
                initItemLayout();
            }
            setBgColor();
        }

    }

    /**
     * Layout animation built by initItemLayout; it stays null when configAnim is false.
     */
    LayoutAnimationController controller = null;

    /**
     * After a filter switch, re-pins to the newest item only if the user was already at the
     * bottom.
     */
    private void checkScrollToBtm() {
        if (adapter != null && isLastFlag) {
            chatList.scrollToPosition(adapter.getItemCount() - 1);
            if (newMsgTips.getVisibility() != View.GONE) {
                newMsgTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each child fades from transparent to opaque and scales from 75% to full size, with the pivot
     * at its bottom-right corner, over 240 ms; ORDER_NORMAL animates children in index order.
     */
    private void initItemLayout() {
        AnimationSet set = new AnimationSet(true);

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(240);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addAnimation(alpha);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.75f, 1.0f, 0.75f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(240);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addAnimation(scaleAnimation);

        controller = new LayoutAnimationController(set, 240);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        if (chatList != null) {
            chatList.setLayoutAnimation(controller);
            chatList.startLayoutAnimation();
        }
    }

    /**
     * Tints the rounded container's drawable with the configured colour. It returns silently when
     * there is no background, no size config or an empty colour; if parsing fails, the error is
     * logged and the background is left unchanged.
     */
    private void setBgColor() {
        GradientDrawable background = (GradientDrawable) rcrView.getBackground();
        if (background == null) {
            return;
        }
        Size chatListSize = RcdInClassSizeUtils.getInstance().getChatListSize();
        if (chatListSize == null) {
            return;
        }
        if (TextUtils.isEmpty(chatListSize.bgColr)) {
            return;
        }
        String bgColr = chatListSize.getBgColr();
        try {
            int color = RcdInClassSizeUtils.transColor(bgColr);
            background.setColor(color);
        } catch (Exception e) {
            logger.e("getBgColor", "聊天列表背景色解析出错");
            e.printStackTrace();
        }
    }

    /**
     * Swaps the bottom shadow's drawable and sets its height in pixels; the shadow's layout params
     * must be RelativeLayout params.
     */
    public void changeBtmHalfTransparentBg(int bgID, int height) {
        if (bottomShadow != null) {
            bottomShadow.setBackground(mContext.getResources().getDrawable(bgID));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomShadow.getLayoutParams();
            params.height = height;
            bottomShadow.setLayoutParams(params);
        }
    }

    /**
     * Only ever shows the tip, and only when the list is visible, non-empty and its last item is
     * not fully on screen; hiding is left to the scroll, click and insert paths.
     */
    public void checkNewMessageTip() {
        if (chatList.getVisibility() == View.VISIBLE && adapter.getItemCount() != 0 && !isListViewReachBottomEdge(chatList)) {
            newMsgTips.setVisibility(View.VISIBLE);
        }
    }

    public void closeChat() {
        teacherEnableState = false;
        enable = false;
        tipsText.setText("老师已关闭弹幕");
    }

    /**
     * The user's own preference; openChat enables messages only when this and the teacher flag are
     * both true.
     */
    boolean localEnableState = true;

    boolean teacherEnableState = true;

    /**
     * Turning display off also sets isLastFlag, so the list snaps to the bottom once messages
     * resume. Turning it on goes through openChat only if the teacher currently allows chat.
     */
    public void enableLocalChatState(boolean needAutoEnable) {
        localEnableState = needAutoEnable;
        if (!needAutoEnable) {
            enable = false;
            tipsText.setText("你已关闭弹幕显示");
            isLastFlag = true;
        } else if (teacherEnableState) {
            openChat();
        } else {
            tipsText.setText("老师已关闭弹幕");
        }
    }

    public View getChatAreaView() {
        return rootView;
    }

    /**
     * Compares the last fully visible position with the last index. An empty list gives
     * NO_POSITION (-1) and 0 - 1 = -1, so it counts as at the bottom; the layout manager must be a
     * LinearLayoutManager.
     */
    public boolean isListViewReachBottomEdge(RecyclerView view) {
        if (view != null && view.getLayoutManager() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
            int lastCompletePos = layoutManager.findLastCompletelyVisibleItemPosition();
            if (lastCompletePos == layoutManager.getItemCount() - 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the teacher's permission, and shows the list and hides the no-data panel only when
     * the local preference also allows it.
     */
    public void openChat() {
        teacherEnableState = true;
        if (localEnableState) {
            enable = true;
            chatList.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        } else {
            tipsText.setText("你已关闭弹幕显示");
        }
    }

    /**
     * Unconditional jump that leaves isLastFlag unchanged.
     */
    public void scrollToBtm() {
        if (adapter == null) return;
        newMsgTips.setVisibility(View.GONE);
        chatList.scrollToPosition(adapter.getItemCount() - 1);
    }

    public void setTopPadding(int paddingTop) {
        if (rootView != null) {
            rootView.setPadding(0, paddingTop, 0, 0);
        }
    }

    /**
     * Attribute types 1 and 2 (treated as system messages) and quick replies always pass; every
     * other message needs enable.
     */
    public boolean shouldShow(ChatMsgInfo chatMsgInfo) {
        boolean isSystemMsg = chatMsgInfo.getAttrType() == 1
                || chatMsgInfo.getAttrType() == 2;
        return chatMsgInfo.isQuickReply == 1 || isSystemMsg || enable;
    }

    public void showChatMsg(ChatMsgInfo chatMsgInfo) {
        if (!shouldShow(chatMsgInfo)) {
            return;
        }
        createAdapterIfMissing();
        adapter.addMsg(chatMsgInfo);
        // 在最底部
        if (isLastFlag) {
            chatList.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            checkNewMessageTip();
        }
    }

    /**
     * Creates the adapter lazily. Registering by hand is needed when the list is already attached,
     * because the attach listener fires only on a later attach.
     */
    private void createAdapterIfMissing() {
        if (adapter == null) {
            adapter = diffConfigure.configMessageAdapter(mContext);
            chatList.setAdapter(adapter);
            // The attach listener registered no observer while there was no adapter.
            if (adapter != null && chatList.isAttachedToWindow()) {
                adapter.registerAdapterDataObserver(msgObserver);
            }
        }
    }

    /**
     * Returns true only when the list is not pinned and the last message object changed, telling
     * the caller that unseen content arrived. When pinned it returns false, even if the scroll was
     * skipped because of a gesture.
     */
    public boolean showChatMsgList(List<ChatMsgInfo> msgList) {
        createAdapterIfMissing();

        // A snapshot taken before the insert, so the auto-scroll decision uses the state at the
        // moment of arrival.
        boolean mScrolling = isScrolling;
        logger.e(TAG, "isScrolling: mScrolling=" + mScrolling);
        // 新一批数据刷新成功前的最后一项
        ChatMsgInfo lastMessageBeforInsert = adapter.getLastMessage();
        // 插入新一批数据
        adapter.addMsg(msgList);
        // 新一批数据刷新成功后的最后一项
        ChatMsgInfo lastMessageafterInsert = adapter.getLastMessage();
        // 在最底部自动滚动到低部
        if (isLastFlag) {
            if (!mScrolling) {
                chatList.scrollToPosition(adapter.getItemCount() - 1);
                newMsgTips.setVisibility(View.GONE);
            }
        } else {
            // Reference comparison: true only if the adapter now reports a different last object,
            // not merely equal content.
            if (lastMessageBeforInsert != lastMessageafterInsert) {
                return true;
            }
        }
        return false;
    }


    /**
     * Changes the adapter's filter and then re-pins if the user was at the bottom;
     * switch2TeacherMsg follows the same pattern.
     */
    public void switch2AllMsg() {
        if (adapter != null) {
            adapter.switch2AllMsg();
        }
        checkScrollToBtm();
    }

    public void switch2TeacherMsg() {
        if (adapter != null) {
            adapter.switch2TeacherMsg();
        }
        checkScrollToBtm();
    }

    /**
     * Supplies the layout, the adapter, list setup and empty-state options; its default methods
     * delegate to ChatMessageDiffDefaults.
     */
    public interface ChatMessageDiffConfigure {

        @LayoutRes
        int configMessageRenderLayoutId();

        boolean configIsSupportShutUpView();

        void configChatListView(RecyclerView chatListView);

        ChatMessageAdapter configMessageAdapter(Context context);

        /**
         * When true, the data observer never touches the empty-state view.
         */
        boolean forceHideNoneMsg();

        default String configNoMsgText() {
            return ChatMessageDiffDefaults.getChangePayload(this);
        }

        default boolean configAnim() {
            return ChatMessageDiffDefaults.isSameItem(this);
        }
    }

}
