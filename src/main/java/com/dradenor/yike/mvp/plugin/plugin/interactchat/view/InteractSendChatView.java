/*
 * Shows a bottom popup with one text field for typing a chat message, keeps the soft keyboard and
 * a spacer view in step, and passes the finished text to an ISendChatMessageListener.
 * showSendChatView opens the popup and attaches a SoftKeyboardHelper. showAtLocation then focuses
 * the field and, after a delay, InputMethodRunnable raises the keyboard. resize gets keyboard
 * height changes and animates animTargetView to that height; when it animates to zero,
 * AnimatorListener dismisses the popup. EditTextWatcher enables the send button, caps the text
 * length and updates the counter, while the button and the IME send or done action both lead to
 * sendChatMessage, which clears the field, notifies the listener and dismisses.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.media.AppContext2;
import com.baidu.media.ImmersiveUtils;
import com.baidu.media.SoftKeyboardHelper;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;

import java.lang.ref.WeakReference;

public class InteractSendChatView extends InteractBasePopupWindow implements View.OnClickListener,
        SoftKeyboardHelper.OnResizeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Logger tag and flag are passed as they stand; every debug call in this class goes through
     * it.
     */
    private TaggedLogger logger = new TaggedLogger("SendChatVie", true);
    private ImageView clearMessage;
    /**
     * Spacer whose height follows the keyboard height; dismiss collapses it to 0 so the next show
     * starts from zero.
     */
    private TextView animTargetView;
    private EditText userWriteEdit;
    private ImageView sendIcon;
    private TextView sendButton;
    private View rootView;
    private EditTextWatcher watcher;
    private InputMethodManager mInputMethodManager;
    private SoftKeyboardHelper keyBoardUtil;

    /**
     * Kept as an Activity rather than a Context because the code changes its window flags and soft
     * input mode and checks isFinishing and isDestroyed.
     */
    private Activity mContext;

    /**
     * Handler for the delayed keyboard show; dismiss and showAtLocation remove pending posts so at
     * most one is queued.
     */
    private Handler handler = new Handler();
    /**
     * Set only once, to the first keyboard height resize reports while open; it stays at that
     * value afterwards.
     */
    private int softHeight = 0;
    private TextView interact_hot_text_num;
    private InputMethodRunnable inputMethodRunnable;
    private ISendChatMessageListener iSendChatMessageListener;
    /**
     * Cache for getLastText; it stays null until getLastText has read the field once.
     */
    private String lastText;

    /**
     * Posted 500 ms after showAtLocation. It raises the keyboard only if the popup is still
     * showing by then, so a quick dismiss does not leave a keyboard over a closed popup.
     */
    public class InputMethodRunnable implements Runnable {

        InputMethodRunnable() {}

        @Override
        public void run() {
            // When the Robust PatchProxy reports the call as supported, it has taken over, and the
            // body below is skipped. The same guard opens almost every method here.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74139, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (isShowing()) {
                setInputMethodVisibility(true);
            }
        }
    }

    /**
     * Receives each non-empty, trimmed message built by sendChatMessage, just before the popup
     * dismisses itself.
     */
    public interface ISendChatMessageListener {
        void sendMessage(MessageModel message);
    }

    /**
     *
     * @param activity 上下文
     * @param listener 消息发布管理类
     */
    public InteractSendChatView(Activity activity, ISendChatMessageListener listener) {

        mContext = activity;
        iSendChatMessageListener = listener;

        // Must run before setContentView, because initView inflates rootView and the watcher needs
        // the inflated views.
        initView(activity);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background lets the popup react to outside touches together with
        // setOutsideTouchable on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(rootView);
        mInputMethodManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Created once and reused, so handler.removeCallbacks can find the same instance that was
        // posted.
        inputMethodRunnable = new InputMethodRunnable();
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74113, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // 初始化View
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the popup's own width and height settings decide its
        // size.
        rootView = inflater.inflate(R.layout.interact_send_message_pop_layout, null);
        // 获得view的实例
        userWriteEdit = (EditText) rootView.findViewById(R.id.userWriteEdit);
        sendButton = (TextView) rootView.findViewById(R.id.send_tv_btn);
        interact_hot_text_num = (TextView) rootView.findViewById(R.id.interact_hot_text_num);
        animTargetView = rootView.findViewById(R.id.anim_target_view);

        // The watcher wiring needs sendButton and the counter view, so it comes after all
        // findViewById calls.
        initEditTextEven();
        initClickListener();
    }

    private void initClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74120, new Class[0], Void.TYPE).isSupported)
            return;
        sendButton.setOnClickListener(this);
    }

    private void initEditTextEven() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74115, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 添加输入框的改变状态监听
        watcher = new EditTextWatcher(sendButton, userWriteEdit, interact_hot_text_num, InteractSendChatView.this);
        // The watcher holds the popup only through a WeakReference, so the listener on the field
        // does not keep the popup reachable by itself.
        userWriteEdit.addTextChangedListener(watcher);

        // 设置发送消息事件
        userWriteEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 74133, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Both DONE and SEND lead to the same send path. Returning true below consumes
                // every editor action, including the ones not handled here.
                if (actionId == EditorInfo.IME_ACTION_DONE //软键盘发送
                        || actionId == EditorInfo.IME_ACTION_SEND) {
                    logger.debug("onEditorAction", "键盘enter触发, ");
                    sendChatMessage();
                }
                return true;
            }
        });

        userWriteEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves all key events to the field's default handling.
                return false;
            }
        });
    }

    /**
     * Static so it holds no implicit reference to the popup. It reaches the popup through
     * windowWeakReference and does nothing once that is cleared.
     */
    public static class EditTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Default cap of 30 characters, changed through setLimitNum.
         */
        private int limitNum = 30;
        private TextView sendButton;
        private EditText userWriteEdit;
        private ImageView sendIcon;
        TextView interact_hot_text_num;
        private WeakReference<InteractSendChatView> windowWeakReference;

        public EditTextWatcher(TextView sendButton,
                               EditText userWriteEdit,
                               TextView interact_hot_text_num,
                               InteractSendChatView interactInputSimpleWindow) {
            this.sendButton = sendButton;
            this.userWriteEdit = userWriteEdit;
            this.sendIcon = sendIcon;
            this.interact_hot_text_num = interact_hot_text_num;

            windowWeakReference = new WeakReference<>(interactInputSimpleWindow);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 74137, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (windowWeakReference.get() == null) return;

            // Whitespace-only text counts as empty, matching the trim in sendChatMessage, so the
            // button stays disabled when there is nothing to send.
            if ("".equals(s.toString().trim())) {
                windowWeakReference.get().btnUnenable();
            } else {
                windowWeakReference.get().btnEnable();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 74138, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            if (s == null) {
                return;
            }

            // Over-long text is cut back to limitNum. For example, with limit 30, pasting 32
            // characters shows the toast, sets the first 30 and puts the caret at 30. setText
            // re-enters this watcher with the shorter text, which then passes this check.
            if (s.length() > limitNum) {
                ToastUtils.showShortToast("不能超过"+limitNum+"个字哦~");
                String str = s.toString().substring(0, limitNum);
                userWriteEdit.setText(str);
                userWriteEdit.requestFocus();

                int selEndIndex = str.length();
                userWriteEdit.setSelection(selEndIndex);

            }

            int text_num;
            // The clamp keeps the counter at the limit if s still reports more than limitNum after
            // the truncation; for example, 32 characters display as "30/30字".
            if (s.length() <= limitNum) {
                text_num = s.length();
            } else {
                text_num = limitNum;

            }
            interact_hot_text_num.setText(String.format("%1$d/%2$d字", text_num, limitNum));

        }

        /**
         * Resets the counter to 0 of the new limit without looking at the text already in the
         * field. The limit is next enforced on the following text change.
         */
        public void setLimitNum(int limitNum) {
            if (PatchProxy.proxy(new Object[]{limitNum}, this, changeQuickRedirect, false, 74136, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.limitNum = limitNum;
            interact_hot_text_num.setText(String.format("%1$d/%2$d字", 0, limitNum));
        }
    }

    /**
     * Called by the watcher and by showSendChatView; it only changes the button's enabled state.
     */
    void btnUnenable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendButton.setEnabled(false);
    }

    void btnEnable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendButton.setEnabled(true);
    }

    /**
     * 显示或隐藏虚拟键盘
     */
    private void setInputMethodVisibility(boolean isVisible) {

        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74129, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mInputMethodManager == null) {
            return;
        }

        if (userWriteEdit == null) {
            return;
        }

        // The activity window's soft input state is switched together with the IME call, so the
        // window's own setting does not fight the show or hide.
        if (isVisible) {
            mContext.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mInputMethodManager.showSoftInput(userWriteEdit, 0);

        } else {
            // Hiding is skipped unless the IME is active for this field, so another view's
            // keyboard is not closed by mistake.
            if (mInputMethodManager.isActive(userWriteEdit)) {
                mContext.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mInputMethodManager.hideSoftInputFromWindow(userWriteEdit.getWindowToken(),
                        0); // 隐藏键盘
            }
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes animTargetView sits in a LinearLayout; if it has no params yet, new
        // ones with height 0 are created.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) animTargetView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        } else {
            layoutParams.height = 0;
        }

        animTargetView.setLayoutParams(layoutParams);
        // Cancels a pending keyboard show first, so it cannot reopen the keyboard after the hide
        // below.
        handler.removeCallbacks(inputMethodRunnable);
        setInputMethodVisibility(false);

        logger.debug("chatview", "send chat view dismiss");
        // The parent dismisses the window first. Afterwards the layout flag cleared in
        // showSendChatView is restored, the keyboard helper stops reporting, and immersive mode is
        // turned back on.
        super.dismiss();
        if (mContext != null) {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (keyBoardUtil != null) {
            keyBoardUtil.detach();
        }

        ImmersiveUtils.enableImmersive(mContext.getWindow());
    }

    /**
     * Reads the trimmed current text into lastText and returns it. Without a field it returns the
     * last cached value, which can be null.
     */
    public String getLastText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74121, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (userWriteEdit != null) {
            lastText = userWriteEdit.getText().toString().trim();
        }
        return lastText;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74127, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.debug("onClick", "按钮点击触发, ");
        sendChatMessage();
    }

    /**
     * Shared by the send button and the IME action. Empty text, or a popup that is no longer
     * showing, does nothing.
     */
    private void sendChatMessage() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74126, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            String s = userWriteEdit.getText().toString().trim();
            logger.debug("sendChatMessage", "触发聊天发送, " + s + " , isShowing: " + isShowing());
            if (TextUtils.isEmpty(s) || !isShowing()) {
                return;
            }
            // The field is cleared before notifying, so the watcher disables the button and the
            // text cannot be sent twice. The listener gets the current user's id, the student type
            // and the trimmed text.
            userWriteEdit.setText("");
            iSendChatMessageListener.sendMessage(new MessageModel(AppContext2.getInstance().getUid(), MessageModel.uType_STUDENT, s, "", 1));
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 74125, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        // Focus is requested after the window is shown so the field can receive the keyboard that
        // InputMethodRunnable raises 500 ms later.
        if (!userWriteEdit.isFocused()) {
            userWriteEdit.requestFocus();
        }

        handler.removeCallbacks(inputMethodRunnable);
        handler.postDelayed(inputMethodRunnable, 500);
    }

    /**
     * Entry point for opening the popup. It returns early when already showing or when the
     * activity is null, finishing or destroyed, since showing a window there would fail.
     */
    public void showSendChatView(ViewGroup parentView) {

        if (PatchProxy.proxy(new Object[]{parentView}, this, changeQuickRedirect, false, 74114, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isShowing()) {
            return;
        }
        if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }

        // The no-limits layout flag is cleared while the popup is open; dismiss adds it back.
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // A new helper is attached on every show with this popup as its resize listener, and
        // dismiss detaches it.
        keyBoardUtil = new SoftKeyboardHelper(mContext, this);

        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(true);
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        // The watcher only fires on changes, so an empty field at show time needs the button
        // disabled here.
        if (userWriteEdit == null || TextUtils.isEmpty(userWriteEdit.getText().toString())) {
            btnUnenable();
        }
    }

    /**
     * Keyboard height callback. Opening animates the spacer from 0 to newSize; closing animates it
     * from newSize to 0, which then dismisses the popup through AnimatorListener.
     */
    @Override
    public void resize(boolean isOpen, int newSize, int oldSize) {

        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0), new Integer(newSize), new Integer(oldSize)}, this, changeQuickRedirect, false, 74128, new Class[]{boolean.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (!isShowing()) {
            return;
        }
        // On models flagged by SoftKeyboardHelper.isProblemModel the spacer is not animated and
        // the keyboard close does not trigger a dismiss here.
        if (SoftKeyboardHelper.isProblemModel()) {
            return;
        }
        if (isOpen) {
            if (softHeight == 0) {
                softHeight = newSize;
            }
            startAnimation(animTargetView, 0, newSize);
        } else {
            startAnimation(animTargetView, newSize, 0);
        }
    }

    public static class AnimatorListener implements Animator.AnimatorListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<InteractSendChatView> windowWeakReference;
        /**
         * True only for animations that end at height 0, meaning the keyboard has closed.
         */
        private boolean isDimiss;

        public AnimatorListener(InteractSendChatView interactInputSimpleWindow, boolean isDimiss) {
            windowWeakReference = new WeakReference<>(interactInputSimpleWindow);
            this.isDimiss = isDimiss;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 74135, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            // A keyboard close animation dismisses the popup when it ends; the weak reference
            // skips this if the popup is already gone.
            if (isDimiss && windowWeakReference.get() != null) {
                windowWeakReference.get().dismiss();
            }


        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    public void startAnimation(TextView targetView, int fromHeight, int toHeight) {
        if (PatchProxy.proxy(new Object[]{targetView, new Integer(fromHeight), new Integer(toHeight)}, this, changeQuickRedirect, false, 74130, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // ObjectAnimator drives the TextView's "height" property, and the update listener below
        // also writes the layout params height on each frame.
        ObjectAnimator animator = ObjectAnimator.ofInt(targetView, "height", fromHeight, toHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 74134, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float value = animation.getAnimatedFraction();
                // The height is toHeight scaled by the animated fraction, so from 0 to 600 at
                // fraction 0.5 gives 300.
                int curent = (int) (toHeight * value);
                ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                layoutParams.height = curent;
                targetView.setLayoutParams(layoutParams);
            }
        });
        // toHeight == 0 marks the closing animation, whose end dismisses the popup.
        animator.addListener(new AnimatorListener(this, toHeight == 0));
        // 30 ms makes the spacer follow the keyboard almost at once.
        animator.setDuration(30);
        animator.start();
    }


    /**
     * Setters return this so calls can be chained after construction and before showSendChatView.
     */
    public InteractSendChatView setInputHint(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 74117, new Class[]{String.class}, InteractSendChatView.class);
        if (result.isSupported) {
            return (InteractSendChatView) result.result;
        }
        if (userWriteEdit != null) {
            userWriteEdit.setHint(text);
        }

        return this;
    }

    public InteractSendChatView setInputText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 74118, new Class[]{String.class}, InteractSendChatView.class);
        if (result.isSupported) {
            return (InteractSendChatView) result.result;
        }
        // Null or empty text is ignored, so this method cannot be used to clear the field.
        if (userWriteEdit != null && !TextUtils.isEmpty(text)) {
            userWriteEdit.setText(text);
        }

        return this;
    }

    public InteractSendChatView setMaxLines(int maxLines) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(maxLines)}, this, changeQuickRedirect, false, 74119, new Class[]{Integer.TYPE}, InteractSendChatView.class);
        if (result.isSupported) {
            return (InteractSendChatView) result.result;
        }
        if (userWriteEdit != null) {
            userWriteEdit.setMaxLines(maxLines);
        }

        return this;
    }

    public InteractSendChatView setLimitNum(int limitNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(limitNum)}, this, changeQuickRedirect, false, 74116, new Class[]{Integer.TYPE}, InteractSendChatView.class);
        if (result.isSupported) {
            return (InteractSendChatView) result.result;
        }
        // Forwards to the watcher, which also resets the counter text to 0 of the new limit.
        watcher.setLimitNum(limitNum);
        return this;
    }

}
