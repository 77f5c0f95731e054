/*
 * Shows a full-width popup with a text field, a length counter, a send button and a close button,
 * and passes the typed text to a web callback. The constructor reads the length and line limits,
 * builds the views and attaches a watcher that keeps the counter and send button in step with the
 * text. showAtLocation focuses the field and opens the keyboard after a delay, and resize grows or
 * shrinks a blank spacer by the keyboard height. Sending passes the text on, clears the field and
 * dismisses, and dismiss hides the keyboard and nulls the callback.
 */
package com.baidu.media;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.keyboard.MvpKeyBoardPlugin;
import com.dradenor.yike.mvp.people.TxPeopleConstant;

import java.lang.ref.WeakReference;

public class InputPopupWindow2 extends AnchoredPopup implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Added once in setupListeners, and holds this popup only through a weak reference.
     */
    private MaxLengthWatcher textWatcher;
    private TextView countText;
    private TextView expandView;
    private EditText editText;
    private LinearLayout submitLayout;
    private TextView submitText;
    /**
     * Upper bound on characters, replaced by info.index in the constructor when that is positive.
     */
    private int maxLength = 100;
    /**
     * Keyboard height from the first visible resize. A value of 0 means none has been seen yet,
     * and it is never reset.
     */
    private int keyboardHeight = 0;
    /**
     * Receiver of the entered text, which dismiss sets back to null.
     */
    private HybridWebView.ReturnCallback callback;
    private int lineCount = 1;
    /**
     * Bound to the looper of the thread that builds the popup. It carries the delayed keyboard
     * show from showAtLocation, which dismiss cancels.
     */
    private Handler handler = new Handler();
    private InputMethodManager inputMethodManager;
    private Activity activity;
    private View rootView;

    public InputPopupWindow2(@NonNull LiveRoomInfo info, @NonNull Stoppable stoppable) {
        super(info, stoppable);
        // Assigned before initView because initView reads a color through this activity.
        activity = info.activity;
        // 设置最大长度 来源 info.
        if(info.index>0){
            maxLength = info.index;
        }
        // 设置最大行数 来源 info.
        if(info.total>0){
            lineCount = info.total;
        }

        // Must run before setMaxLines and setContentView, which use the views it creates.
        initView(activity);
        if(info.total>0){
            editText.setMaxLines(lineCount);
        }

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(rootView);

        // Looked up last, and toggleKeyboard returns early while it is null.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initView(Context context) {
        // When PatchProxy reports the call as supported, the patched path replaces this body, and
        // the same check opens the other methods.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20229, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.aily_popup_input_keyboard_layout, null);
        editText = rootView.findViewById(R.id.aily_popup_input_edit_text);
        ImageView closeBtn = rootView.findViewById(R.id.aily_popup_input_close_btn);
        countText = rootView.findViewById(R.id.aily_popup_input_length);
        submitLayout = rootView.findViewById(R.id.aily_popup_input_send_btn);
        submitText = rootView.findViewById(R.id.aily_popup_input_send_text);
        expandView = rootView.findViewById(R.id.aily_popup_input_expand_blank_view);


        // Sets the disabled text color directly, because disableSubmit returns early when the
        // inflated button is already disabled.
        submitText.setTextColor(activity.getResources().getColor(2131100703));
        submitLayout.setOnClickListener(this);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20248, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        // Starts with no text, so sending is disabled and the counter shows 0.
        disableSubmit();
        updateCounter(0);
        setupListeners();
        MvpKeyBoardPlugin.logger.e("popupWindow", "initView ");
    }

    /**
     * Sets up listeners for the EditText.
     */
    private void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20233, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        textWatcher = new MaxLengthWatcher(editText, this);

        editText.addTextChangedListener(textWatcher);

        // Returning false leaves every key event to the default handling.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, actionId, event}, this, changeQuickRedirect, false, 20249, new Class[]{TextView.class, int.class, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Fires on the IME send action, or on any editor action that arrives with an Enter
                // key event.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    MvpKeyBoardPlugin.logger.e("popupWindow", "test onEditorAction ..  " + (event == null ? "" : event.getKeyCode()));
                    HybridDataBridge.callbackWithContent(callback, editText.getText().toString());
                    // The field is cleared before dismiss so that dismiss has nothing left to
                    // send, and the text reaches the callback once.
                    editText.setText("");
                    dismiss();
                }
                // Returning false still lets the default editor action handling run.
                return false;
            }
        });
    }

    /**
     * Updates the character counter.
     */
    private void updateCounter(int length) {
        if (PatchProxy.proxy(new Object[]{length}, this, changeQuickRedirect, false, 20234, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.countText == null) return;
        // The counter turns orange only at exactly maxLength. With a limit of 100, a 103-character
        // paste first shows 103 in gray, then 100 in orange after the watcher trims it.
        if (length == maxLength) {
            countText.setTextColor(Color.parseColor("#FF7C49"));
        } else {
            countText.setTextColor(Color.parseColor("#666666"));
        }
        countText.setText("" + length);
    }

    /**
     * Enables the confirm button.
     */
    private void enableSubmit() {
        // Returns early when already enabled, so repeated keystrokes don't reapply the background
        // and color.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20235, new Class[0], Void.TYPE).isSupported || submitLayout.isEnabled())
            return;

        submitLayout.setEnabled(true);
        submitLayout.setBackgroundResource(R.drawable.aily_popup_input_btn_bg);
        submitText.setTextColor(0xff593929);
        // Refreshes the counter for the current text.
        updateCounter(editText.getText().length());
    }

    /**
     * Disables the confirm button.
     */
    private void disableSubmit() {
        // Returns early when already disabled.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20236, new Class[0], Void.TYPE).isSupported || !submitLayout.isEnabled())
            return;

        submitLayout.setEnabled(false);
        submitLayout.setBackgroundResource(R.drawable.aily_popup_input_disable_btn_bg);
        submitText.setTextColor(activity.getResources().getColor(2131100703));
    }

    /**
     * Gets the current input text.
     */
    public String getInputText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20231, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string without dismissing when the views were never built.
        if (editText == null) return "";
        // Dismisses before reading. dismiss does not clear the field, so the text is still
        // returned, and in AI writing state dismiss may also pass it to the callback.
        this.dismiss();
        return editText.getText().toString();
    }

    /**
     * Sets the configuration for the popup.
     */
    public void setConfig(LiveRoomInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 20230, new Class[]{LiveRoomInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // hostInfo is set first because setInitialText reads its hint from it. Only the line limit
        // is refreshed here, and maxLength keeps the constructor's value.
        this.hostInfo = info;
        setInitialText(hostInfo.name);
        // 设置最大行数 来源 info.
        if(hostInfo.total>0){
            lineCount = hostInfo.total;
            editText.setMaxLines(lineCount);
        }

    }

    /**
     * Dismisses the popup window and resets the expand view.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Collapses the blank spacer to height 0, creating layout params if the view has none.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandView.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0
            );
        } else {
            params.height = 0;
        }
        expandView.setLayoutParams(params);

        // Drops the pending delayed keyboard show so it can't reopen the keyboard after the popup
        // closes.
        handler.removeCallbacksAndMessages(null);
        toggleKeyboard(false);

        // In AI writing state, leftover nonempty text is handed to the callback on close. The send
        // paths clear the field before calling dismiss, so they skip this branch.
        if(TxPeopleConstant.Companion.getCurrentAiWriteState()){
            if (callback != null && editText != null) {
                String editContent = editText.getText().toString();
                MvpKeyBoardPlugin.logger.e("popupWindow", "获取到editContent");
                if(!TextUtils.isEmpty(editContent)){
                    MvpKeyBoardPlugin.logger.e("popupWindow", "获取到editContent不为空="+editContent);
                    HybridDataBridge.callbackWithContent(callback,editContent);
                }
            }
        }
        super.dismiss();
        if(activity!=null){
            // Adds FLAG_LAYOUT_NO_LIMITS to the activity window after the popup has closed.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        MvpKeyBoardPlugin.logger.e("popupWindow", "dismiss ");
        // Cleared last, after the AI writing branch has used it.
        callback = null;
    }

    /**
     * Toggles the keyboard visibility.
     */
    private void toggleKeyboard(boolean showKeyboard) {
        // Has no effect when the input manager or the field is missing.
        if (PatchProxy.proxy(new Object[]{showKeyboard ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 20242, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || inputMethodManager == null || editText == null) {
            return;
        }

        if (showKeyboard) {
            // Sets the window's soft-input mode to always visible with resize, then asks the IME
            // to show for the field.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            inputMethodManager.showSoftInput(editText, 0);
        } else {
            // Hides the keyboard only when the IME is currently serving this field.
            if (inputMethodManager.isActive(editText)) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Sets the callback for the popup.
     */
    public void setCallback(HybridWebView.ReturnCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20240, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Acts only on the send button while the popup is showing, and ignores other view ids.
        if (v.getId() == R.id.aily_popup_input_send_btn && isShowing()) {
            String inputText = editText.getText().toString();
            // Uses the send variant of the bridge call, unlike the editor action path, which uses
            // callbackWithContent.
            HybridDataBridge.callbackWithContentAndSend(callback, inputText);
            // Cleared before dismiss so the AI writing branch in dismiss does not send the same
            // text again.
            editText.setText("");
            dismiss();
            MvpKeyBoardPlugin.logger.e("popupWindow", "提交内容 "+inputText);
        }
    }

    /**
     * MaxLengthWatcher restricts the text inserted to the max length passed in.
     */
    public static class MaxLengthWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        private EditText editText;
        /**
         * A weak reference, so the listener attached to the field does not keep the popup alive.
         */
        private WeakReference<InputPopupWindow2> popupRef;

        public MaxLengthWatcher(EditText editText, InputPopupWindow2 popup) {
            this.editText = editText;
            this.popupRef = new WeakReference<>(popup);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 20253, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            InputPopupWindow2 popup = popupRef.get();
            // Nothing happens once the popup has been collected.
            if (popup == null) return;

            if (!TextUtils.isEmpty(editable)) {
                popup.updateCounter(editable.length());

                // handle editText's length.
                if (editable.length() >= popup.maxLength + 1) {
                    ToastUtil2.showToast("不能超过" + popup.maxLength + "字哦～");
                    String s = editable.toString();
                    String newStr = s.substring(0, popup.maxLength);
                    editText.setText(newStr);
                    editText.requestFocus();
                    editText.setSelection(popup.maxLength);
                }
            } else {
                popup.updateCounter(0);
            }

            // enable submit button.
            if (TextUtils.isEmpty(editable)) {
                popup.disableSubmit();
            } else {
                popup.enableSubmit();
            }
        }
    }

    /**
     * Sets the initial text for the EditText.
     */
    public void setInitialText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 20232, new Class[]{String.class}, Void.TYPE).isSupported || editText == null) return;

        // Empty or null text leaves the field's current content in place.
        if (!TextUtils.isEmpty(text)) {
            this.editText.setText(text);
        }

        // Reads hostInfo, so hostInfo must already be set, as setConfig does.
        if (!TextUtils.isEmpty(hostInfo.result)) {
            this.editText.setHint(hostInfo.result);
        }
        // Moves the cursor to the end of the text.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Resizes the popup window based on keyboard visibility.
     */
    @Override
    public void resize(boolean isVisible, int height, int duration) {
        if (PatchProxy.proxy(new Object[]{isVisible ? (byte) 1 : (byte) 0, height, duration}, this, changeQuickRedirect, false, 20241, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.resize(isVisible, height, duration);
        // super.resize runs even when the popup is hidden, but the spacer animation needs the
        // popup to be showing.
        if (!isShowing()) return;

        if (isVisible) {
            // Only the first visible report stores keyboardHeight and calls updateMaxHeight. Later
            // heights still drive the animation but are not stored.
            if (keyboardHeight == 0) {
                keyboardHeight = height;
                updateMaxHeight(height);
            }
            // Grows the spacer under the input from 0 to the reported keyboard height, and the
            // else branch shrinks it back when the keyboard hides.
            animateHeight(expandView, 0, height);
        } else {
            animateHeight(expandView, height, 0);
        }
    }

    /**
     * Clears the input and dismisses the popup.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpKeyBoardPlugin.logger.e("popupWindow", "release ");
        if (editText != null) {
            // Cleared first so the AI writing branch in dismiss has no text to send.
            editText.setText("");
        }

        dismiss();
    }

    /**
     * Shows the popup at a specific location within the given parent view.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, gravity, x, y}, this, changeQuickRedirect, false, 20239, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        if (!editText.isFocused()) {
            editText.requestFocus();
        }

        // Shows the keyboard 50 ms after the popup, once focus has been requested. dismiss removes
        // this runnable if it has not yet run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20250, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                toggleKeyboard(true);
            }
        }, 50);
    }

    /**
     * Animates the height of the expand view.
     */
    public void animateHeight(final TextView view, int start, final int end) {
        if (PatchProxy.proxy(new Object[]{view, start, end}, this, changeQuickRedirect, false, 20243, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Animates the TextView height property from start to end over the frames.
        ObjectAnimator heightAnimator = ObjectAnimator.ofInt(view, "height", start, end);

        // 添加一个监听器，在动画每一步进行时被调用
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20251, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 更新视图的高度
                float layoutHeight = end * animation.getAnimatedFraction();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Each frame sets the layout height to end times the fraction reached. For
                // example, end 800 at fraction 0.25 gives 200.
                params.height = (int) layoutHeight;
                view.setLayoutParams(params);
            }
        });

        // The end listener is built with hideOnEnd true only for collapse animations, where end is
        // 0.
        heightAnimator.addListener(new AnimatorEndListener(this, end == 0));
        heightAnimator.setDuration(30);
        // 开始动画
        heightAnimator.start();
    }

    /**
     * AnimatorEndListener is notified when the height animation ends.
     */
    public static class AnimatorEndListener implements Animator.AnimatorListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference, so a running animation does not keep the popup alive.
         */
        private WeakReference<InputPopupWindow2> popupRef;
        private boolean hideOnEnd;

        public AnimatorEndListener(InputPopupWindow2 popup, boolean hideOnEnd) {
            this.popupRef = new WeakReference<>(popup);
            this.hideOnEnd = hideOnEnd;
        }

        @Override
        public void onAnimationStart(Animator p1) {
        }

        @Override
        public void onAnimationEnd(Animator p1) {
            if (PatchProxy.proxy(new Object[]{p1}, this, changeQuickRedirect, false, 20252, new Class[]{Animator.class}, Void.TYPE).isSupported || !hideOnEnd) return;

            popupRef.get();
        }

        @Override
        public void onAnimationCancel(Animator p1) {
        }

        @Override
        public void onAnimationRepeat(Animator p1) {
        }
    }
}
