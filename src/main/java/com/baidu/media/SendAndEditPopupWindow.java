/*
 * A full-width chat input popup with a send button that sits above the soft keyboard; the
 * ChatRoomPresenter decides the mute mode and accepts messages, and ChatRoomView shows toasts and
 * closes the popup. Typing drives InputTextWatcher, which calls enableSend or disableSend and
 * enforces the length limit and the word counter. The send button and the keyboard's send or enter
 * action both pass the trimmed text to the presenter's get. When the keyboard closes, resize
 * animates the bottom spacer and its animator listener dismisses the popup. Most methods first
 * offer the call to PatchProxy.
 */
package com.baidu.media;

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

import androidx.annotation.NonNull;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomView;
import com.syronix.common.logger.LogcatHelper;

import java.lang.ref.WeakReference;

public class SendAndEditPopupWindow extends PopupWindow implements View.OnClickListener, SoftKeyboardHelper.OnResizeListener {

    private EditText inputEditText;
    /**
     * Static and shared by all instances; it is passed into every PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout sendLayout;
    private TextView sendTextView;
    private ImageView sendIcon;
    private InputMethodManager inputMethodManager;
    private Activity activity;
    private String text;
    private ChatRoomView chatRoom;
    private ChatRoomPresenter chatState;
    /**
     * Static, so every popup and the static InputTextWatcher share one limit. Each constructor
     * overwrites it with that room's count, so the most recently built popup sets the limit for
     * all of them; it is 50 until the first construction.
     */
    public static int maxWordCount = 50;
    private View contentView;
    private TextView wordCountView;
    private InputTextWatcher textWatcher;
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the popup must be built
     * on a thread that has one; showAtLocation posts the delayed keyboard request here.
     */
    private Handler handler = new Handler();
    /**
     * Spacer below the input; dismiss resets its height to 0 and resize animates it.
     */
    private TextView bottomContainer;
    /**
     * Stays 0 until the first resize with the keyboard open records a height; after that, later
     * openings do not change it.
     */
    private int keyboardHeight = 0;

    public SendAndEditPopupWindow(ChatRoomInfo info, @NonNull ChatRoomPresenter chatState, @NonNull ChatRoomView chatRoom) {
        // activity and chatRoom must be assigned before initViews, which reads the resources from
        // the first and the lesson type from the second.
        activity = info.mActivity;
        maxWordCount = info.getChatWordCount();
        this.chatState = chatState;
        this.chatRoom = chatRoom;
        initViews(activity);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);
        setFocusable(true);
        // PopupWindow needs a background drawable for setOutsideTouchable to close it on outside
        // touches on older platform levels.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        // textWatcher exists only after initViews. onTextChanged dereferences the presenter
        // reference, so this must run before the first text change.
        textWatcher.setChatState(chatState);
        // setInputMethodVisibility does nothing while this is still null.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initViews(Context context) {
        // When PatchProxy reports isSupported, a replacement has handled the call and this body is
        // skipped; the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 19790, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent ignores the root's XML layout params; the popup sets its
        // own size through setWidth and setHeight.
        contentView = inflater.inflate(R.layout.live_send_edit_item, null);

        inputEditText = (EditText) contentView.findViewById(R.id.live_message_edit);
        sendLayout = (LinearLayout) contentView.findViewById(R.id.send_layout);
        sendTextView = (TextView) contentView.findViewById(R.id.live_message_send);
        sendIcon = (ImageView) contentView.findViewById(R.id.iv_send);
        wordCountView = (TextView) contentView.findViewById(R.id.live_send_word_count);
        bottomContainer = contentView.findViewById(R.id.chat_room_empty);

        // Sets only the disabled look, which matches disableSend, because the field starts empty;
        // the layout stays enabled, and onClick returns early while the trimmed text is empty.
        sendLayout.setBackgroundResource(R.drawable.live_ic_send_disable);
        sendIcon.setImageResource(R.drawable.btn_chatroom_send_pink_normal);
        sendTextView.setTextColor(activity.getResources().getColor(R.color.live_color_ffcbcbcb));

        // The send icon is hidden for LIVE_LESSON and PLAY_BACK and shown for any other lesson
        // type.
        if (chatRoom.getInput().mType == LessonType.LIVE_LESSON || chatRoom.getInput().mType == LessonType.PLAY_BACK) {
            sendIcon.setVisibility(View.GONE);
        } else {
            sendIcon.setVisibility(View.VISIBLE);
        }

        // Must come after every findViewById above, because the watcher and the listeners capture
        // those views.
        initEditListeners();
        bindSendClick();
    }

    private void setInputMethodVisibility(boolean visibility) {
        // Inverted guard: the body runs only when no patch handled the call. The boolean is passed
        // boxed as a Byte of 1 or 0.
        if (!PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19801, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            LogcatHelper.e("SendAndEditPopupWindow.setInputMethodVisibility visibility=[" + visibility + "]");
            if (null != inputMethodManager && null != inputEditText) {
                if (visibility) {
                    // Keeps ADJUST_RESIZE next to the visibility state, so the activity window
                    // still resizes around the keyboard.
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    inputMethodManager.showSoftInput(inputEditText, 0);
                } else {
                    // Hides the keyboard only while the input method is serving this field, so a
                    // keyboard opened for another view is left alone.
                    if (inputMethodManager.isActive(inputEditText)) {
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                    }
                }
            }
        }
    }

    private void bindSendClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The popup itself is the listener; onClick acts only on the send_layout id.
        sendLayout.setOnClickListener(this);
    }

    private void initEditListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19793, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //编辑框内容变化监听，控制发送按钮状态
        textWatcher = new InputTextWatcher(sendLayout, inputEditText, wordCountView, sendTextView, this);
        inputEditText.addTextChangedListener(textWatcher);

        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns false so no key is consumed here.
                return false;
            }
        });

        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 19804, new Class[]{TextView.class, int.class, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Fires for the IME send action or for any key event whose code is ENTER; event is
                // null for plain IME actions, which is why it is checked first.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        ) {
                    // With no presenter, returning false leaves the action to default handling.
                    if (null == chatState) {
                        return false;
                    }

                    // 已被禁言
                    if (chatState != null && chatState.getShutUpMode() == 1) {
                        chatRoom.showToast("禁言未解除，你还不能发言喔");
                        return true;
                    }
                    if (chatState != null && chatState.getShutUpMode() == 2) {
                        chatRoom.showToast("禁言未解除，你还不能发言喔");
                        return true;
                    }

                    if (chatState.get(inputEditText.getText().toString().trim())) {
                        inputEditText.setText("");
                        // Resets the counter to "0/max", for example "0/50".
                        wordCountView.setText(String.format("%1$d/%2$d", 0, maxWordCount));
                        chatRoom.dismissEditPopupWindow();
                    }
                    // The action is consumed even when get rejects the text; the text then stays
                    // in the field.
                    return true;
                }
                // Other IME actions fall through to default handling.
                return false;
            }
        });
    }

    @Override
    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19797, new Class[0], Void.TYPE).isSupported) {
            // Logged on every dismiss, whatever triggers it, including the one at the end of the
            // resize animation.
            StatisticsBase.onNlogStatEvent(
                    "LIVE_COLLECT_THE_KEYBOARD_CLICKED",
                    new String[]{"lesson_id", chatRoom.getInput().mLessonId + ""}
            );
            // The cast requires bottomContainer's parent to be a LinearLayout, otherwise it throws
            // ClassCastException; when no params exist yet, new ones with MATCH_PARENT width and 0
            // height are created.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            } else {
                layoutParams.height = 0;
            }
            bottomContainer.setLayoutParams(layoutParams);
            // Hides the keyboard before super.dismiss, while the field is still attached and its
            // window token is still available.
            setInputMethodVisibility(false);
            // Exceptions from the platform dismiss are printed and swallowed, so the window flag
            // below is still added.
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != activity) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    void disableSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setEnabled(false) also stops clicks on the button, and the look goes back to the one
        // initViews sets.
        sendLayout.setEnabled(false);
        sendLayout.setBackgroundResource(R.drawable.live_ic_send_disable);
        sendIcon.setImageResource(R.drawable.btn_chatroom_send_pink_normal);
        sendTextView.setTextColor(activity.getResources().getColor(R.color.live_color_ffcbcbcb));
    }

    void enableSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendLayout.setEnabled(true);
        // The background depends on the lesson type. ClassInfo.valueOf needs a constant with
        // exactly the same name as mType, or it throws IllegalArgumentException.
        sendLayout.setBackgroundResource(LessonResources.getTitleResId(ClassInfo.valueOf(chatRoom.getInput().mType.name())));
        sendIcon.setImageResource(R.drawable.chatroom_comment_send);
        sendTextView.setTextColor(activity.getResources().getColor(android.R.color.white));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19799, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        final int id = v.getId();
        // Trimmed, so whitespace-only input such as "  " becomes empty and the click is ignored.
        String text = inputEditText.getText().toString().trim();
        if (id == R.id.send_layout) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            LogcatHelper.e("onClick", "点击发送按钮： " + text + " , isShowing: " + isShowing());
            // Sending happens only while the popup is showing; a click after dismissal does
            // nothing.
            if (SendAndEditPopupWindow.this.isShowing()) {
                // teamID is nodeData.nodeId when nodeData exists and isNode is 1, otherwise 0.
                // getChatRoomInfo must return a ChatRoomInfo for these casts to succeed.
                long teamID = ((ChatRoomInfo) chatState.getChatRoomInfo()).nodeData != null && ((ChatRoomInfo) chatState.getChatRoomInfo()).nodeData.isNode == 1 ? ((ChatRoomInfo) chatState.getChatRoomInfo()).nodeData.nodeId : 0;
                StatisticsBase.onNlogStatEvent("KZ_N51_27_2", new String[]{"lessonID", chatRoom.getInput().mLessonId + "", "courseID", ((ChatRoomInfo) chatState.getChatRoomInfo()).mCourseId + "",
                        "classId", ((ChatRoomInfo) chatState.getChatRoomInfo()).mClassId + "", "teamID", teamID + ""});

                LogcatHelper.e("onClick", "点击发送按钮 -》提交检测： getShuttingUpStatus(): " + chatState.getShutUpMode());
                // As in the editor action, the field is cleared and the popup dismissed only
                // when get returns true.
                if (chatState.getShutUpMode() == 0) {
                    if (chatState.get(text)) {
                        inputEditText.setText("");
                        wordCountView.setText(String.format("%1$d/%2$d", 0, maxWordCount));
                        chatRoom.dismissEditPopupWindow();
                    }
                } else if (chatState.getShutUpMode() == 1) {
                    // The toast texts mark mode 1 as a whole-class mute and mode 2 as a personal
                    // mute by the teacher; any other mode value leaves the click without effect.
                    chatRoom.showToast("全班禁言中");
                } else if (chatState.getShutUpMode() == 2) {
                    chatRoom.showToast("你被老师禁言了");
                }
            }

        }
    }

    /**
     * Keeps only a weak reference, so a running animation does not hold the popup in memory.
     * Animator.cancel also calls onAnimationEnd, so a cancelled animation still dismisses the
     * popup when dismissOnEnd is set.
     */
    public static class DismissAnimatorListener implements Animator.AnimatorListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<SendAndEditPopupWindow> popupRef;
        private boolean dismissOnEnd = true;

        public DismissAnimatorListener(SendAndEditPopupWindow popup, boolean dismissOnEnd) {
            popupRef = new WeakReference<>(popup);
            this.dismissOnEnd = dismissOnEnd;
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19807, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                if (dismissOnEnd && popupRef.get() != null) {
                    LogcatHelper.e("SoftHideKeyBoardUtil_onAnimationEnd.dismiss");
                    popupRef.get().dismiss();
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    @Override
    public void resize(boolean isOpen, int height, int keyboardHeight) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0), new Integer(height), new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 19800, new Class[]{boolean.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored while the popup is hidden and on devices that SoftKeyboardHelper.isProblemModel
        // flags.
        if (!isShowing() || SoftKeyboardHelper.isProblemModel()) {
            return;
        }
        if (isOpen) {
            // Only the first opening is recorded, and the field is filled from height; the
            // keyboardHeight parameter is not read here.
            if (this.keyboardHeight == 0) {
                this.keyboardHeight = height;
                chatRoom.setSoftHeight(height);
            }
            LogcatHelper.e("SendAndEditPopupWindow.resize show=[" + height + "]");
        } else {
            LogcatHelper.e("SendAndEditPopupWindow.resize hide=[" + height + "]");
            // Animates the spacer from height to 0. Because from is 0, animateHeight adds a
            // listener that dismisses the popup when the animation ends.
            animateHeight(bottomContainer, height, 0);
        }
    }

    public void updateSendState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19794, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Despite its name, the flag is true when the field has text, untrimmed. Send is enabled
        // only in mute mode 0 with text, so for example "hi" in mode 2 gets the disabled look.
        boolean isEmpty = !TextUtils.isEmpty(inputEditText.getText().toString());
        if (chatState.getShutUpMode() == 0 && isEmpty) {
            enableSend();
        } else {
            disableSend();
        }
    }

    /**
     * Static nested class: it holds the views strongly, but the popup and the presenter only
     * through weak references.
     */
    public static class InputTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LinearLayout sendLayout;
        private TextView countView;
        /**
         * Null until setChatState runs; onTextChanged dereferences it.
         */
        private WeakReference<ChatRoomPresenter> chatStateRef;
        private TextView sendTextView;
        private EditText editText;
        private WeakReference<SendAndEditPopupWindow> popupRef;

        public InputTextWatcher(LinearLayout sendLayout, EditText editText, TextView countView, TextView sendTextView, SendAndEditPopupWindow popup) {
            this.sendLayout = sendLayout;
            this.countView = countView;
            this.editText = editText;
            this.sendTextView = sendTextView;
            popupRef = new WeakReference<>(popup);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 19809, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Does nothing once either weak reference has been cleared.
            if (chatStateRef.get() != null && popupRef.get() != null) {
                // A cleared field disables send and resets the counter to "0/max".
                if ("".equals(s.toString())) {
                    popupRef.get().disableSend();
                    countView.setText(String.format("%1$d/%2$d", 0, maxWordCount));
                    return;
                }
                // Text in a mode other than 0 leaves the button state unchanged.
                if (chatStateRef.get().getShutUpMode() == 0) {
                    popupRef.get().enableSend();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19810, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                // For empty text the counter is not touched here, because onTextChanged has
                // already reset it.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Example with a limit of 50: pasting text up to 53 characters shows the toast,
                // keeps the first 50 and moves the cursor to the end. setText fires this watcher
                // again with 50 characters, which is not over the limit, so the callback does not
                // recurse further.
                if (s.length() > maxWordCount) {
                    ToastUtils.showShortToast("字数已达上限");
                    String text = s.toString();
                    editText.setText(text.substring(0, maxWordCount));
                    editText.requestFocus();
                    editText.setSelection(maxWordCount);
                }
                // Clamped so the counter never shows more than the limit: a length of 53 displays
                // "50/50".
                int count = s.length() <= maxWordCount ? s.length() : maxWordCount;
                countView.setText(String.format("%1$d/%2$d", count, maxWordCount));
            }
        }

        public void setChatState(ChatRoomPresenter chatState) {
            if (PatchProxy.proxy(new Object[]{chatState}, this, changeQuickRedirect, false, 19808, new Class[]{ChatRoomPresenter.class}, Void.TYPE).isSupported) {
                return;
            }
            chatStateRef = new WeakReference<>(chatState);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 19798, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        // Focuses the field before the keyboard is requested, so showSoftInput has a focused
        // target.
        if (!inputEditText.isFocused()) {
            inputEditText.requestFocus();
        }
        // The keyboard request waits 500 ms for the new window to take focus; the isShowing check
        // skips it if the popup was dismissed in the meantime.
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19805, new Class[0], Void.TYPE).isSupported) {
                    if (isShowing()) {
                        setInputMethodVisibility(true);
                    }
                }
            }
        }, 500);
    }

    public String getText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19792, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (null != inputEditText) {
            // Caches the trimmed text in the field; if inputEditText is null, the last cached
            // value is returned, which is null if nothing was read before.
            text = inputEditText.getText().toString().trim();
        }
        return text;
    }

    public void animateHeight(final TextView view, final int to, final int from) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(to), new Integer(from)}, this, changeQuickRedirect, false, 19802, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs from `to` to `from` over 30 ms; ObjectAnimator sets the TextView's "height"
        // property through setHeight on each frame.
        final ObjectAnimator animator = ObjectAnimator.ofInt(view, "height", to, from);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19806, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    float fraction = animation.getAnimatedFraction();
                    // Overrides the height with the animated fraction times from: for example,
                    // from 400 at fraction 0.5 gives 200.
                    int value = (int) (fraction * from);
                    // The view must already have layout params, which this listener writes to
                    // directly.
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = value;
                    view.setLayoutParams(layoutParams);
                }
            }
        });
        // The listener dismisses the popup at the end only when from is 0.
        animator.addListener(new DismissAnimatorListener(this, from == 0));
        animator.setDuration(30);
        animator.start();
    }
}
