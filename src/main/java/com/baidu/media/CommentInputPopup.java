/*
 * Shows a full-width comment box in a popup: a field with a live character count, a hard length
 * limit and a height that grows up to a line limit. Its send button passes the text to the
 * attached web view through HybridDataBridge, then clears the field and dismisses. LiveRoomInfo
 * supplies the limits, index as characters and total as lines, in the constructor and again in
 * updateParams. showAtLocation focuses the field and asks for the keyboard 50 ms later. resize
 * then opens the tip view when fullScreen is true and closes it when false, and the closing
 * animation dismisses the popup.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;

/**
 * 输入 view
 */
public class CommentInputPopup extends AnchoredPopup implements View.OnClickListener {

    private View contentView;
    private LinearLayout sendButton;
    private EditText inputEdit;
    private TextView sendLabel;
    private TextView countView;
    /**
     * Character limit; the constructor replaces this default with ctx.index.
     */
    private int maxLength = 200;
    /**
     * Height from the first full-screen resize; zero means none has been recorded, and once set it
     * is not changed again.
     */
    private int savedHeight = 0;
    private InputMethodManager inputMethodManager;
    private Activity activity;
    private TextView tipView;
    private WebView webView;
    private TextLengthWatcher lengthWatcher;
    /**
     * Created on the constructing thread's looper, so the delayed keyboard request in
     * showAtLocation runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Line count at which the field stops wrapping and takes a fixed height; a non-positive total
     * from the host leaves it unchanged.
     */
    private int maxLines = 3;

    public CommentInputPopup(@NonNull LiveRoomInfo ctx, @NonNull Stoppable stoppable) {
        super(ctx, stoppable);
        this.activity = ctx.activity;
        maxLength = ctx.index;
        if (ctx.total > 0) {
            maxLines = ctx.total;
        }
        initView(activity);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background lets the PopupWindow handle outside touches, so
        // setOutsideTouchable can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Keeps the counter, length limit and field height in step with each edit. It holds the popup
     * only weakly, so the listener registered on the EditText does not keep the popup reachable.
     */
    public static class TextLengthWatcher implements TextWatcher {

        private WeakReference<CommentInputPopup> popupRef;
        private EditText editText;

        public TextLengthWatcher(EditText editText, CommentInputPopup popup) {
            this.editText = editText;
            this.popupRef = new WeakReference<>(popup);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (popupRef.get() == null) {
                return;
            }
            popupRef.get().resetSendButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            CommentInputPopup popup = popupRef.get();
            if (popup == null) {
                return;
            }
            if (TextUtils.isEmpty(s)) {
                popup.updateCount(0);
                return;
            }
            popup.updateCount(s.length());

            // Text over the limit is cut back: a 205-character paste with maxLength 200 keeps the
            // first 200 characters. That setText re-enters this watcher, which then sees exactly
            // 200, updates the count and does not cut again.
            if (s.length() >= popup.maxLength + 1) {
                ToastUtil2.showToast("不能超过" + popup.maxLength + "字哦～");

                String string = s.toString();
                editText.setText(string.substring(0, popup.maxLength));

                // 重新获取焦点
                editText.requestFocus();
                // 移动光标到最后
                editText.setSelection(popup.maxLength);
            }
            if (null != popupRef.get()) {
                popupRef.get().adjustInputHeight();
            }
        }

    }

    private void setupListeners() {
        lengthWatcher = new TextLengthWatcher(inputEdit, this);
        inputEdit.addTextChangedListener(lengthWatcher);
        // Returns false for every key, so keys go on to the field's normal handling.
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send or Enter only clears the field and forwards nothing.
                // Returning false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    AppLogger.logError("test onEditorAction ..  " + (event == null ? "" : event.getKeyCode()));

                    inputEdit.setText("");
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Looks up the views and wires the send button and text watcher; it reads resources through
     * the activity field, so that field must be set first.
     */
    private void initView(Context ctx) {
        contentView = LayoutInflater.from(ctx).inflate(R.layout.hbx_comment_view, null);
        inputEdit = contentView.findViewById(R.id.et_input_content);
        countView = contentView.findViewById(R.id.tv_text_count);
        sendButton = contentView.findViewById(R.id.send_button);
        sendLabel = contentView.findViewById(R.id.send_label);
        tipView = contentView.findViewById(R.id.top_tip_text);
        sendLabel.setTextColor(activity.getResources().getColor(R.color.imcore_black_65));
        sendButton.setOnClickListener(this);
        resetSendButton();
        updateCount(0);
        setupListeners();
    }

    /**
     * Called on every text change; enables the button and sets its styling whatever the text is,
     * including empty.
     */
    private void resetSendButton() {
        sendButton.setEnabled(true);
        sendButton.setBackgroundResource(R.drawable.send_button_bg);
        sendLabel.setTextColor(activity.getResources().getColor(android.R.color.white));
    }

    /**
     * The count takes the highlight color only at exactly maxLength; the watcher cuts longer text,
     * so that is the highest count shown once an edit settles.
     */
    private void updateCount(int count) {
        if (countView != null) {
            if (count == maxLength) {
                countView.setTextColor(Color.parseColor("#FF7C49"));
            } else {
                countView.setTextColor(Color.parseColor("#C5C5C5"));
            }
            countView.setText(count + "");
        }
    }

    /**
     * Sets the activity window's soft input mode, not the popup's, before showing or hiding the
     * keyboard. Hiding is skipped unless the input method is active for the field, and nothing
     * happens while inputMethodManager is unset.
     */
    private void setKeyboardVisible(boolean visible) {
        if (inputMethodManager == null || inputEdit == null) {
            return;
        }
        if (visible) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            inputMethodManager.showSoftInput(inputEdit, 0);
        } else if (inputMethodManager.isActive(inputEdit)) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * The text is set after maxLength changes, so the watcher checks it against the new limit. A
     * non-positive total keeps the earlier maxLines.
     */
    public void updateParams(LiveRoomInfo ctx) {
        this.hostInfo = (ctx);
        maxLength = hostInfo.index;
        if (hostInfo.total > 0) {
            maxLines = hostInfo.total;
        }
        setInputText(ctx.name);
    }

    /**
     * A positive layout height means a fixed height is in force, since WRAP_CONTENT is negative,
     * and each branch checks the current height first so most keystrokes cause no relayout. Empty
     * text goes back to 30 dp. Reaching maxLines fixes the height at maxLines × 17 dp, which is 51
     * dp for 3 lines, and fewer lines return to WRAP_CONTENT.
     */
    private void adjustInputHeight() {
        if (TextUtils.isEmpty(inputEdit.getText())) {
            if (inputEdit.getLayoutParams().height > 0) {
                AppLogger.logError("edit 没有内容, adjust 30");
                inputEdit.getLayoutParams().height = ScreenDensityUtil.dpToPx(30.0F);
                inputEdit.requestLayout();
            }
        } else if (inputEdit.getLineCount() >= maxLines) {
            float lineHeight = maxLines * 17;
            if (inputEdit.getLayoutParams().height < ScreenDensityUtil.dpToPx(lineHeight)) {
                AppLogger.logError("edit 输入超过3行, adjust 51");
                inputEdit.getLayoutParams().height = ScreenDensityUtil.dpToPx(lineHeight);
                inputEdit.requestLayout();
            }
        } else {
            if (inputEdit.getLayoutParams().height > 0) {
                AppLogger.logError("edit 输入小于3行, adjust WRAP_CONTENT");
                inputEdit.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                inputEdit.requestLayout();
            }
        }
    }

    /**
     * Dismisses the popup at the end of the animation, but only when built with dismissOnEnd;
     * animateHeight sets that for animations ending at height 0, and a popup already collected is
     * skipped.
     */
    public static class DismissAnimatorListener implements Animator.AnimatorListener {

        private boolean dismissOnEnd;
        private WeakReference<CommentInputPopup> popupRef;

        public DismissAnimatorListener(CommentInputPopup popup, boolean dismissOnEnd) {
            this.popupRef = new WeakReference<>(popup);
            this.dismissOnEnd = dismissOnEnd;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (dismissOnEnd) {
                if (popupRef.get() != null) {
                    popupRef.get().dismiss();
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Animates the view's height property from from to to over 30 ms. Each frame also sets the
     * layout height to the animated fraction times to, so a 0 to 300 run is at 150 halfway. When
     * to is 0, the popup dismisses itself at the end.
     */
    public void animateHeight(final TextView view, final int from, final int to) {
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "height", new int[]{from, to});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                float h = fraction * to;

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) h;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new DismissAnimatorListener(this, to == 0));
        animator.setDuration(30);
        animator.start();
    }

    /**
     * Collapses the tip view first, building zero-height layout params if it has none, then hides
     * the keyboard before the base dismiss.
     */
    @Override
    public void dismiss() {
        LinearLayout.LayoutParams linearLayoutParams = ((LinearLayout.LayoutParams) tipView.getLayoutParams());
        if (linearLayoutParams == null) {
            linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        } else {
            linearLayoutParams.height = 0;
        }
        tipView.setLayoutParams(linearLayoutParams);
        setKeyboardVisible(false);

        super.dismiss();
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // After this, a send needs a new setWebView call.
        webView = null;
    }

    /**
     * Sends only while showing; clearing the field afterwards also drives the watcher, which
     * resets the count to 0.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_button) {
            if (isShowing()) {
                HybridDataBridge.transmitDataToWebView((CacheHybridWebView) webView, inputEdit.getText().toString());

                inputEdit.setText("");
                adjustInputHeight();
                dismiss();
            }
        }
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * The base resize runs even when the popup is hidden, but only a showing popup animates.
     * fullScreen true opens the tip view to height, and the first such height is stored and passed
     * to updateMaxHeight. fullScreen false closes the tip view from height to 0, which dismisses
     * the popup.
     */
    @Override
    public void resize(boolean fullScreen, int height, int statusBarHeight) {
        super.resize(fullScreen, height, statusBarHeight);
        if (!isShowing()) {
            return;
        }
        if (fullScreen) {
            // remember the first keyboard height and hand it to the base popup
            if (savedHeight == 0) {
                savedHeight = height;
                updateMaxHeight(height);
            }
            animateHeight(tipView, 0, height);
        } else {
            animateHeight(tipView, height, 0);
        }
    }

    /**
     * Dismisses the popup as a side effect before reading; dismiss does not clear the field, so
     * the text is still returned.
     */
    public String getInputText() {
        if (inputEdit == null) {
            return "";
        }
        dismiss();
        return inputEdit.getText().toString();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        if (!inputEdit.isFocused()) {
            inputEdit.requestFocus();
        }
        // The keyboard request runs 50 ms after the popup is shown and the field has asked for
        // focus.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setKeyboardVisible(true);
            }
        }, 50);
    }

    /**
     * Moves the cursor to the end; the setText passes through the watcher, so text over maxLength
     * is cut.
     */
    public void setInputText(String text) {
        if (inputEdit != null) {
            inputEdit.setText(text);
            inputEdit.setSelection(inputEdit.getText().length());
        }
    }

}
