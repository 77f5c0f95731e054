/*
 * Shows a bottom popup where the user types or picks a short phrase and sends it as a danmu
 * through the ChatDanmuPlugin controller. Text changes go through InputTextWatcher, which shows
 * the clear button and turns the send button on or off. The editor's send action, the send button
 * and each phrase chip all lead to sendMessage, which starts a five-second countdown and blocks
 * further sends until the countdown finishes. Showing the popup opens the keyboard and loads the
 * lesson's hot words. Keyboard resize callbacks grow or shrink a spacer view, and shrinking it to
 * zero dismisses the popup.
 */
package com.syronix.airclass.live.plugin.danmu.danmuplugin;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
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

import androidx.annotation.NonNull;

import com.baidu.media.ChatDanmuPlugin;
import com.baidu.media.ChatRoomInfo;
import com.baidu.media.ClassInfo;
import com.baidu.media.LessonResources;
import com.baidu.media.SoftKeyboardHelper;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 弹幕输入框对话框
 */
public class DanmuEditPopup extends PopupWindow implements View.OnClickListener, SoftKeyboardHelper.OnResizeListener {
    /**
     * Each method first passes its call to PatchProxy with this redirect and its own id. When the
     * result is marked supported, the method returns at once, with the proxied result if it
     * returns a value, and its body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private InputMethodManager inputMethodManager;


    /**
     * Created on the thread that builds the popup, so the delayed keyboard task in showAtLocation
     * runs on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Keyboard height from the first open event. Once it is non-zero it is never updated, so
     * danmuView receives the height only once.
     */
    private int softHeight = 0;

    private LinearLayout sendButton;
    private EditText inputEdit;
    private ImageView clearButton;
    private ImageView sendIcon;
    private TextView sendText;
    private TextView toolbarView;

    private InputTextWatcher textWatcher;
    private ChatDanmuPlugin chatController;
    private DanmuView danmuView;

    private LinearLayout phraseLayout;
    private LinearLayout phraseContainer;

    /**
     * Optional, and every call site checks it for null: onStart is called when a send begins,
     * onTick3 on each countdown tick, and onFinish when the countdown ends.
     */
    private StateListener stateListener;

    private ChatRoomInfo lessonData;

    public interface StateListener {
        void onStart();

        void onTick3(long millisUntilFinished);

        void onFinish();
    }

    private Activity activity;

    /**
     * False from the moment sendMessage runs until the countdown's onFinish. The editor action,
     * the phrase chips and the text watcher all read it.
     */
    private boolean canSend = true;

    /**
     * Runs for 5000 ms with a tick every 1000 ms, and is started by sendMessage.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 19947, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Keeps the send button in its disabled look on every tick and replaces the icon with
            // the seconds left, rounded down. For example, 3999 ms left gives 3999 / 1000 = 3,
            // shown as "3s后再来" (come back in 3 s).
            resetSendButton();
            sendText.setText((millisUntilFinished / 1000) + "s后再来");
            sendIcon.setVisibility(View.GONE);
            if (stateListener != null) {
                stateListener.onTick3(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19948, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Sending is allowed again, but the button is re-enabled only if the field still holds
            // non-blank text. Otherwise it keeps the disabled look until the watcher sees input.
            canSend = true;

            if (!TextUtil.isEmpty(inputEdit.getText().toString().trim())) {
                enableSendButton();
            }
            sendText.setText("发送");
            sendIcon.setVisibility(View.VISIBLE);
            if (stateListener != null) {
                stateListener.onFinish();
            }
        }
    };
    private View contentView;

    /**
     * activity must be stored before initViews, which reads its resources. setController must
     * follow initViews, because the watcher is created there and reads its controller reference on
     * the first text change.
     */
    public DanmuEditPopup(LiveBaseActivity activity, @NonNull ChatDanmuPlugin controller, @NonNull DanmuView danmuView, ChatRoomInfo data) {
        this.activity = activity;
        chatController = controller;
        this.danmuView = danmuView;
        this.lessonData = data;
        initViews(activity);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setOutsideTouchable(true);
        setFocusable(true);

        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);

        textWatcher.setController(controller);

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Inflates the layout, looks up the views and gives the send button its disabled look.
     * Listeners are attached last, after every view they touch has been found.
     */
    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 19929, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_size_bottom_edit_popup_new, null);
        inputEdit = contentView.findViewById(R.id.danmu_input_et_plugin_content);
        sendButton = contentView.findViewById(R.id.send_msg_button_ll);
        sendText = contentView.findViewById(R.id.send_text_tv);
        clearButton = contentView.findViewById(R.id.input_clear_iv);
        sendIcon = contentView.findViewById(R.id.send_text_iv);
        toolbarView = contentView.findViewById(R.id.send_bar_view);
        phraseContainer = contentView.findViewById(R.id.phrase_hlv_adapter_item_label);
        phraseLayout = contentView.findViewById(R.id.phrase_fl_plugin_chat);

        sendButton.setBackgroundResource(R.drawable.white_send_btn_bg);
        sendIcon.setImageResource(R.drawable.send_icon_disable_ic);
        sendText.setTextColor(activity.getResources().getColor(R.color.color_3d3f4a));

        setupListeners();
        setupClickListeners();
    }

    private void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The watcher holds this popup only through a weak reference.
        textWatcher = new InputTextWatcher(sendButton, inputEdit, clearButton, sendIcon, sendText, this);
        inputEdit.addTextChangedListener(textWatcher);
        // The key listener returns false for every key, so key handling stays with the EditText.
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int i, KeyEvent keyEvent) {
                return false;
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, new Integer(i), event}, this, changeQuickRedirect, false, 19949, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Handles the IME send action and a hardware Enter key. When the controller is
                // missing or the countdown is running, it returns false so the event goes on to
                // default handling; every branch after that consumes the event.
                if (i == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (chatController == null || !canSend) {
                        return false;
                    }
                    // Blank or whitespace-only input is consumed without sending.
                    if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                        return true;
                    }
                    if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
                        // The send attempt is logged with course and lesson ids before the shut-up
                        // check, so muted attempts are counted too.
                        StatisticsBase.onNlogStatEvent("KZ_N35_8_2", "course_id", chatController.getChatRoomInfo().mCourseId + "", "lesson_id", chatController.getChatRoomInfo().mLessonId + "");

                    }
                    // Shut-up type 1 consumes the action silently, and type 2 shows a toast saying
                    // the ban is not lifted yet. Any other type reaches sendMessage.
                    if (chatController.getShutUpType() == 1) {
                        return true;
                    }
                    if (chatController.getShutUpType() == 2) {
                        danmuView.showToast("禁止未解除，您还不能发言哦");
                        return true;
                    }
                    // The text is cleared and the popup dismissed only when sendMessage returns
                    // true. When it returns false the text stays, although the countdown has
                    // already started.
                    if (sendMessage(inputEdit.getText().toString().trim())) {
                        inputEdit.setText("");
                        danmuView.dismissEditPopupWindow();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void setupClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19940, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The send branch needs non-blank text and a showing popup, logs the attempt before
        // checking the shut-up type, and sends only for type 0. Unlike the editor action, it
        // clears the text and dismisses whatever sendMessage returns. It does not read canSend, so
        // whether the button is enabled is what gates it.
        int id = view.getId();
        String value = inputEdit.getText().toString().trim();
        if (id == R.id.send_msg_button_ll && !TextUtils.isEmpty(value)) {
            StatisticsBase.onNlogStatEvent("KZ_N35_8_2", "course_id", chatController.getChatRoomInfo().mCourseId + "", "lesson_id", chatController.getChatRoomInfo().mLessonId + "");
            if (this.isShowing()) {
                if (chatController.getShutUpType() == 0) {
                    sendMessage(value);
                    inputEdit.setText("");
                    danmuView.dismissEditPopupWindow();
                } else if (chatController.getShutUpType() == 1) {
                    // muted for everyone: nothing to send, no toast
                } else if (chatController.getShutUpType() == 2) {
                    danmuView.showToast("禁止未解除，您还不能发言哦");
                }
            }
        } else if (id == R.id.input_clear_iv) {
            // Clearing the text fires the watcher with an empty string, which hides the clear
            // button and restores the send button's disabled look.
            inputEdit.setText("");
            StatisticsBase.onNlogStatEvent("LIVE_WORD_ALL_CLEAR_CLICKED", "lesson_id", chatController.getChatRoomInfo().mLessonId + "");
        }
    }

    /**
     * Notifies the listener, starts the countdown and blocks sending before asking the controller.
     * It returns whatever chatController.isForbidden reports for the text; only the editor-action
     * path acts on that value.
     */
    private boolean sendMessage(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 19933, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (stateListener != null) {
            stateListener.onStart();
        }
        countDownTimer.start();
        canSend = false;
        return chatController.isForbidden(text);
    }

    @Override
    public void resize(boolean open, int height, int softResizeHeight) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0), new Integer(height), new Integer(softResizeHeight)}, this, changeQuickRedirect, false, 19941, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored while the popup is hidden. Opening animates toolbarView from 0 to the keyboard
        // height. Closing animates it to 0, and the popup is dismissed once that animation ends.
        if (this.isShowing()) {
            if (open) {
                if (softHeight == 0) {
                    softHeight = height;
                    danmuView.setSoftHeight(height);
                }
                animateHeight(toolbarView, 0, height);
            } else {
                animateHeight(toolbarView, height, 0);
            }
        }
    }

    /**
     * Disabled look: the button is disabled, with a white background, the disabled icon and dark
     * text. Used when the field is empty and on every countdown tick.
     */
    void resetSendButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendButton.setEnabled(false);
        sendButton.setBackgroundResource(R.drawable.white_send_btn_bg);
        sendIcon.setImageResource(R.drawable.send_icon_disable_ic);
        sendText.setTextColor(activity.getResources().getColor(R.color.color_3d3f4a));
    }

    /**
     * Keeps the clear button and the send button in step with the text. It holds the popup and the
     * controller through weak references, and onTextChanged returns early if either has been
     * cleared. controllerRef stays null until setController runs, so that call must come before
     * any text change.
     */
    public static class InputTextWatcher implements TextWatcher {

        public static ChangeQuickRedirect changeQuickRedirect;

        private LinearLayout sendButton;
        private EditText inputEdit;
        private ImageView clearButton;
        private ImageView sendIcon;
        private TextView sendText;
        private WeakReference<ChatDanmuPlugin> controllerRef;
        private WeakReference<DanmuEditPopup> popupRef;

        public InputTextWatcher(LinearLayout sendButton, EditText inputEdit, ImageView clearButton, ImageView sendIcon, TextView sendText, DanmuEditPopup popup) {
            this.sendButton = sendButton;
            this.inputEdit = inputEdit;
            this.clearButton = clearButton;
            this.sendIcon = sendIcon;
            this.sendText = sendText;
            this.popupRef = new WeakReference<>(popup);
        }

        public void setController(ChatDanmuPlugin controller) {
            if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 19954, new Class[]{ChatDanmuPlugin.class}, Void.TYPE).isSupported) {
                return;
            }
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (PatchProxy.proxy(new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this, changeQuickRedirect, false, 19955, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (controllerRef.get() == null)
                return;
            if (popupRef.get() == null)
                return;
            // Any non-empty text, even spaces alone, shows the clear button. The send button is
            // enabled only for shut-up type 0 while canSend is true. Empty text hides the clear
            // button and restores the disabled look.
            if (!("").equals(charSequence.toString())) {
                clearButton.setVisibility(View.VISIBLE);
                if (controllerRef.get().getShutUpType() == 0) {
                    if (popupRef.get().canSend) {
                        popupRef.get().enableSendButton();
                    }

                }
            } else {
                clearButton.setVisibility(View.GONE);
                popupRef.get().resetSendButton();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 19956, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            int selectionStart;
            // Caps input at 50 characters. Only at exactly 51 characters does it show a toast
            // ("不要一次说太多哦～", don't say too much at once), keep the first 50 characters and put the
            // cursor at the end. The setText call re-enters the watcher with 50 characters, which
            // fails the check, so the truncation runs once.
            if (!TextUtils.isEmpty(editable) && editable.length() == 51) {
                ToastUtils.showShortToast("不要一次说太多哦～");
                String temp = editable.toString();
                inputEdit.setText(temp.substring(0, 50));
                selectionStart = inputEdit.getText().toString().length();
                inputEdit.requestFocus();
                inputEdit.setSelection(selectionStart > 50 ? 50 : selectionStart);
            }
        }
    }


    /**
     * After the window is shown, focuses the input. 50 ms later, through the handler, it opens the
     * keyboard and fills the phrase bar from lessonData.danmuHotwords, so lessonData and its list
     * must be non-null by then.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 19939, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        //弹出键盘
        if (!inputEdit.isFocused()) {
            inputEdit.requestFocus();
        }
        handler.postDelayed(new Runnable() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19951, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                toggleKeyboard(true);
                showPhrases(lessonData.danmuHotwords);
            }
        }, 50);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logs the close and collapses toolbarView to height 0, so the next open animates up from
        // zero. It then hides the keyboard, dismisses the window and adds FLAG_LAYOUT_NO_LIMITS to
        // the activity window.
        StatisticsBase.onNlogStatEvent("LIVE_COLLECT_THE_KEYBOARD_CLICKED", "lesson_id", chatController.getChatRoomInfo().mLessonId + "");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbarView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        } else {
            layoutParams.height = 0;
        }
        toolbarView.setLayoutParams(layoutParams);
        toggleKeyboard(false);
        super.dismiss();
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * items must not be null. An empty list hides the phrase bar. Otherwise the old chips are
     * removed first, so repeated shows don't stack duplicates, and one tappable chip is built for
     * each item.
     */
    public void showPhrases(List<String> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 19935, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (items.isEmpty()) {
            phraseLayout.setVisibility(View.GONE);
            return;
        }
        phraseLayout.setVisibility(View.VISIBLE);
        phraseContainer.removeAllViews();
        for (String text : items) {
            TextView phrase = new TextView(activity);
            phrase.setText(text);
            phrase.setTextColor(Color.parseColor("#1895FF"));
            phrase.setGravity(Gravity.CENTER);
            phrase.setTextSize(14);
            phrase.setPadding(ScreenDensityUtil.dp2px(10.0F), 0, ScreenDensityUtil.dp2px(10.0F), 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );

            params.setMargins(0, ScreenDensityUtil.dp2px(8.0F), ScreenDensityUtil.dp2px(5.0F), ScreenDensityUtil.dp2px(8.0F));
            phrase.setLayoutParams(params);
            phrase.setBackground(activity.getResources().getDrawable(R.drawable.phrase_btn_bg));
            phrase.setOnClickListener(new View.OnClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19950, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A chip sends its own text, not the field's, and unlike the send button it
                    // checks canSend. Type 0 sends, clears and dismisses; type 1 does nothing;
                    // type 2 shows the ban toast.
                    if (isShowing() && canSend) {
                        if (chatController.getShutUpType() == 0) {
                            sendMessage(text);
                            inputEdit.setText("");
                            danmuView.dismissEditPopupWindow();
                        } else if (chatController.getShutUpType() == 1) {
                            // muted for everyone: nothing to send, no toast
                        } else if (chatController.getShutUpType() == 2) {
                            danmuView.showToast("禁止未解除，您还不能发言哦");
                        }
                    }
                }
            });
            phraseContainer.addView(phrase);
        }
    }

    /**
     * Animates over 30 ms. The update listener sets the layout height to the animated fraction
     * times to and ignores from. Opening to 600 px gives 300 px at fraction 0.5, while closing,
     * with to equal to 0, sets 0 on every frame. The end listener dismisses the popup only when to
     * is 0.
     */
    public void animateHeight(TextView view, int from, int to) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 19943, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "height", from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 19952, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float value = valueAnimator.getAnimatedFraction() * to;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) value;
                view.setLayoutParams(params);
            }
        });
        animator.addListener(new DismissAnimatorListener(this, to == 0));
        animator.setDuration(30);
        animator.start();
    }

    /**
     * Holds the popup through a weak reference. When the animation ends, it dismisses the popup
     * only if it was built with dismiss set to true and the reference is still set. Start, cancel
     * and repeat events do nothing.
     */
    public static class DismissAnimatorListener implements Animator.AnimatorListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<DanmuEditPopup> popupRef;
        private boolean dismissOnEnd;

        public DismissAnimatorListener(DanmuEditPopup popup, boolean dismiss) {
            popupRef = new WeakReference<>(popup);
            dismissOnEnd = dismiss;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 19953, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            if (dismissOnEnd && popupRef.get() != null) {
                popupRef.get().dismiss();
            }
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }

    /**
     * Stops the timer if one exists. The platform's cancel does not call onFinish, so canSend is
     * not reset here.
     */
    public void cancelCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Changes the activity window's soft-input mode, not the popup's (which the constructor set to
     * adjust-pan), then shows or hides the keyboard for inputEdit. Hiding happens only while the
     * input method is active for inputEdit. With no InputMethodManager or no input field, nothing
     * happens.
     */
    private void toggleKeyboard(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19942, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(inputMethodManager != null) {
            if (inputEdit != null) {
                if (open) {
                    // 同时调用两个方法
                    // 强制显示键盘
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    inputMethodManager.showSoftInput(inputEdit, 0);
                } else if (inputMethodManager.isActive(inputEdit)) {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                }
            }
        }
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    /**
     * Enabled look: the background comes from LessonResources for the ClassInfo whose name matches
     * the input's mType, with the enabled icon and white text.
     */
    void enableSendButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendButton.setEnabled(true);
        sendButton.setBackgroundResource(LessonResources.getTitleResId(ClassInfo.valueOf(danmuView.getInput().mType.name())));
        sendIcon.setImageResource(R.drawable.send_icon_enable_ic);
        sendText.setTextColor(activity.getResources().getColor(android.R.color.white));
    }

}
