/*
 * A bottom-anchored input popup that collects one piece of text, caps its length, and hands it to
 * a keyboard callback. Typing runs through EditTextWatcher, which refreshes the counter, trims
 * over-long text and toggles the send button. The send button and the IME send or Enter action
 * both pass the text to inputOver. showAtLocation focuses the field and raises the soft keyboard
 * after a delay. resize animates a spacer view to the keyboard height, and a collapse to zero ends
 * in dismiss, which hides the keyboard and drops the callback, so setCallBack must run again
 * before each new session.
 */
package com.dradenor.yike.mvp.commoninteract.util;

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

import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class LiveInputBoxPopupWindow extends LiveBaseInputBoxPopupWindow implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "popupWindow";
    private InputMethodManager mInputMethodManager;
    private EditText userWriteEdit; //输入内容
    private TextView inputCount; //输入字数统计
    /**
     * Character limit; stays 100 unless the caller's info gives a positive maxWordNum.
     */
    private int maxNum = 100; //最大显示字数
    private LinearLayout sendButton; //提交点击控件
    private TextView sendButtonInside;
    private LiveKeyBoardPlugin.KeyboardInputCallBack mReturnCallback;
    private EditTextWatcher watcher;
    /**
     * Zero means no keyboard height has been recorded yet; resize stores only the first nonzero
     * showing height.
     */
    private int softHeight = 0;

    private TextView animTargetView;
    private View rootView;

    private Activity mContext;

    /**
     * Defaults to one line unless the caller's info gives a positive value.
     */
    private int maxVisibleLines = 1;

    /**
     * Bound to the looper of the thread that builds the popup; it runs the delayed keyboard
     * request in showAtLocation.
     */
    private Handler handler = new Handler();

    /**
     * mContext is assigned before initView because initView reads resources through it, and
     * rootView must exist before setContentView.
     */
    public LiveInputBoxPopupWindow(@NonNull LiveKeyBoardInfo callerInfo, @NonNull KeyBoardInputRequest inputer) {
        super(callerInfo, inputer);
        this.mContext = callerInfo.mActivity;
        if (callerInfo.maxWordNum > 0) {
            maxNum = callerInfo.maxWordNum;
        }
        if (callerInfo.maxVisibleLines > 0) {
            maxVisibleLines = callerInfo.maxVisibleLines;
        }
        initView(mContext);
        userWriteEdit.setMaxLines(maxVisibleLines);
        //设置popupWindow的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //点击外部可关闭，并可获取焦点
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set so that outside touches, enabled just above, can close the
        // popup.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(rootView);
        mInputMethodManager = (InputMethodManager)
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    /**
     * 初始化控件
     */
    private void initView(Context mContext) {
        // When changeQuickRedirect supplies a replacement, PatchProxy reports isSupported and the
        // method returns without running the body below; every guarded method here follows this
        // pattern.
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 63754, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.live_interact_input_box, null);
        userWriteEdit = rootView.findViewById(R.id.edittext_pop);
        ImageView close = rootView.findViewById(R.id.iv_pop_input_cancel);
        inputCount = rootView.findViewById(R.id.tv_pop_input_count);
        sendButton = rootView.findViewById(R.id.submit_btn_refresh_comment_pop);
        sendButtonInside = rootView.findViewById(R.id.submit_btnText_refresh_comment_pop);
        animTargetView = rootView.findViewById(R.id.live_central_input_target_view);
        sendButtonInside.setTextColor(mContext.getResources().getColor(R.color.live_c6));
        sendButton.setOnClickListener(this);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 63775, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });

        // Starts with the send button disabled and the counter at 0, matching an empty field
        // before any watcher event.
        btnUnenable();
        updateInputCount(0);
        initEditTextEven();
        LiveKeyBoardPlugin.L.e(TAG, "initView ");
    }


    /**
     * Holds the popup only through a WeakReference, so the listener does not keep the popup
     * reachable; once it is cleared, edits do nothing.
     */
    public static class EditTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        private EditText userWriteEdit;
        private WeakReference<LiveInputBoxPopupWindow> windowWeakReference;

        public EditTextWatcher(EditText userWriteEdit, LiveInputBoxPopupWindow window) {
            this.userWriteEdit = userWriteEdit;
            windowWeakReference = new WeakReference<>(window);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 63780, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }

            LiveInputBoxPopupWindow window = windowWeakReference.get();

            if (window == null)
                return;

            if (!TextUtils.isEmpty(s)) {
                // Example with maxNum 100: pasting 105 characters gives 105 >= 101, so a toast
                // shows and the text is cut to its first 100; that setText re-enters this method
                // with 100, which passes and highlights the counter.
                int number = s.length();
                //输入内容字数显示更新
                window.updateInputCount(number);
                //最大值处理
                if (number >= window.maxNum + 1) {
                    ToastUtils.showShortToast("不能超过" + window.maxNum + "字哦～");
                    final String str = s.toString();
                    // substring(0, maxNum) is safe here because the length is already above
                    // maxNum.
                    final String newstr = str.substring(0, window.maxNum);
                    userWriteEdit.setText(newstr);
                    userWriteEdit.requestFocus();
                    userWriteEdit.setSelection(window.maxNum);
                }
            } else {
                window.updateInputCount(0);
            }
            // An empty field disables sending, so blank text cannot be submitted with the button.
            if (TextUtils.isEmpty(s)) {
                //提交按钮置为不可用
                window.btnUnenable();
            } else {
                window.btnEnable();
            }
        }
    }

    /**
     * 提交按钮置为不可用
     */
    private void btnUnenable() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 63762, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early when already disabled so repeated calls from every keystroke do not reset
        // the background and colour.
        if (!sendButton.isEnabled()) {
            return;
        }
        sendButton.setEnabled(false);
        sendButton.setBackgroundResource(R.drawable.share_action_btn_bg_disenabled);
        sendButtonInside.setTextColor(mContext.getResources().getColor(R.color.live_c6));
    }

    private void btnEnable() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 63761, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Same early return as btnUnenable; only the first switch to enabled applies the enabled
        // style and resets the counter colour.
        if (sendButton.isEnabled()) {
            return;
        }
        sendButton.setEnabled(true);
        sendButton.setBackgroundResource(R.drawable.share_action_btn_bg_enabled);
        sendButtonInside.setTextColor(0xFF593929);
        inputCount.setTextColor(0xFF666666);
    }

    private void updateInputCount(int count) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(count)}, this, changeQuickRedirect, false, 63760, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (inputCount == null)
            return;

        //达到最大字数时高亮显示
        if (count == maxNum) {
            // The counter turns orange only at exactly maxNum; any other count, including 0, shows
            // grey.
            inputCount.setTextColor(Color.parseColor("#FF7C49"));
        } else {
            inputCount.setTextColor(Color.parseColor("#666666"));
        }
        inputCount.setText("" + count);
    }


    public static class AnimatorListener implements Animator.AnimatorListener {

        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * True when this listener belongs to a collapse to zero height; only then does the end of
         * the animation dismiss the popup.
         */
        private boolean isDimiss = false;

        private WeakReference<LiveInputBoxPopupWindow> windowWeakReference;


        public AnimatorListener(LiveInputBoxPopupWindow window, boolean isDimiss) {
            windowWeakReference = new WeakReference<>(window);
            this.isDimiss = isDimiss;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {

            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 63779, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }

            // Stops when the animation was an expand or when the popup has already been collected.
            if (!isDimiss || null == windowWeakReference.get())
                return;

            windowWeakReference.get().dismiss();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }


    @Override
    public void resize(final boolean showing, int height, int soft) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(showing ? (byte) 1 : (byte) 0), Integer.valueOf(height), Integer.valueOf(soft)}, this, changeQuickRedirect, false, 63767, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the event first; nothing is animated when the popup is not on
        // screen.
        super.resize(showing, height, soft);
        if (!isShowing()) {
            return;
        }

        if (showing) {
            // Only the first keyboard height is stored and passed to setSoftHeight; later shows
            // still animate to the height they receive.
            if (softHeight == 0) {
                softHeight = height;
                setSoftHeight(height);
            }

            startAnimation(animTargetView, 0, height);

        } else {
            // Collapsing to 0 makes startAnimation attach a dismissing listener, so a hidden
            // keyboard closes the popup.
            startAnimation(animTargetView, height, 0);
        }
    }


    /**
     * 初始化输入框的监听
     */
    private void initEditTextEven() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 63758, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The watcher is kept in a field, which ties its lifetime to the popup.
        watcher = new EditTextWatcher(userWriteEdit, this);
        userWriteEdit.addTextChangedListener(watcher);

        userWriteEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves every key event to the EditText's normal handling.
                return false;
            }
        });

        userWriteEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, Integer.valueOf(actionId), event}, this, changeQuickRedirect, false, 63776, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Handles both the IME send action and a hardware Enter key, where event is
                // non-null.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    LiveKeyBoardPlugin.L.e(TAG, "test onEditorAction ..  " + (event == null ? "" : event.getKeyCode()));
                    String content = userWriteEdit.getText().toString();

                    //调用文本内容返回的接口
                    inputOver(content);
                    // Clearing the field fires the watcher, which resets the counter to 0 and
                    // disables the button; the popup stays open.
                    userWriteEdit.setText("");
                }
                // Returns false even after sending, so the editor's default action handling still
                // runs.
                return false;
            }
        });

    }


    private void inputOver(String content) {

        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 63759, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Nothing is delivered when no callback is set, for example after dismiss has cleared it.
        if (mReturnCallback != null) {
            mReturnCallback.input(content);
        }
    }

    public String getInputContent() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 63756, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (userWriteEdit == null) {
            return "";
        }

        // dismiss does not clear the field, so the text read afterwards is still the typed
        // content.
        dismiss();
        return userWriteEdit.getText().toString();
    }

    /**
     * 提交按钮点击回调
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 63766, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        int i = v.getId();
        if (i == R.id.submit_btn_refresh_comment_pop) {
            if (isShowing()) {
                String str = userWriteEdit.getText().toString();
                // inputOver must run before dismiss, because dismiss sets mReturnCallback to null.
                inputOver(str);
                //清空输入项内容
                userWriteEdit.setText("");
                dismiss();
                LiveKeyBoardPlugin.L.e(TAG, "提交内容 " + str);
            }
        }
    }

    public void setContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 63757, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (userWriteEdit == null)
            return;

        // Empty or null content leaves the current text in place instead of clearing it.
        if (!TextUtils.isEmpty(content))
            userWriteEdit.setText(content);

        if (!TextUtils.isEmpty(inputer.placeholder)) {
            userWriteEdit.setHint(inputer.placeholder);
        }
        // Puts the cursor after the last character, whether or not the text was replaced.
        userWriteEdit.setSelection(userWriteEdit.getText().length());
    }

    /**
     * 设置输入回调参数
     *
     * @param callback 回调
     */
    public void setCallBack(LiveKeyBoardPlugin.KeyboardInputCallBack callback) {
        this.mReturnCallback = callback;
    }

    public void setKeyBoardInfo(LiveKeyBoardInfo inputer) {

        if (PatchProxy.proxy(new Object[]{inputer}, this, changeQuickRedirect, false, 63755, new Class[]{LiveKeyBoardInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the text, hint and visible line count are refreshed here; maxNum keeps the value
        // set in the constructor.
        this.inputer = inputer;
        setContent(inputer.content);
        if (this.inputer.maxVisibleLines > 0) {
            maxVisibleLines = this.inputer.maxVisibleLines;
            userWriteEdit.setMaxLines(maxVisibleLines);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 63764, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LiveKeyBoardPlugin.L.e(TAG, "release ");
        if (userWriteEdit != null)
            userWriteEdit.setText("");
        // The text is cleared first, so a later getInputContent returns an empty string.
        dismiss();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 63763, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Collapses the spacer at once, so the next show starts from zero height before resize
        // animates it.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) animTargetView
                .getLayoutParams();
        if (p == null) {
            p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        } else {
            p.height = 0;
        }
        animTargetView.setLayoutParams(p);
        // The keyboard is hidden while userWriteEdit is still attached and has a window token.
        setInputMethodVisibility(false);
        super.dismiss();
        if (null != mContext) {
            // Sets FLAG_LAYOUT_NO_LIMITS on the host activity's window on every dismiss.
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        LiveKeyBoardPlugin.L.e(TAG, "dismiss ");
        // Clearing the callback means each new session needs setCallBack again, or submissions are
        // dropped.
        mReturnCallback = null;

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, Integer.valueOf(gravity), Integer.valueOf(x), Integer.valueOf(y)}, this, changeQuickRedirect, false, 63765, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The input-method mode has to be set before super.showAtLocation so the popup window is
        // created able to take the keyboard.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        super.showAtLocation(parent, gravity, x, y);

        if (!userWriteEdit.isFocused()) {
            userWriteEdit.requestFocus();
        }
        // Asks for the keyboard after 500 ms and only if the popup is still showing, so a quick
        // dismiss does not pop the keyboard back up.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63777, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isShowing()) {
                    setInputMethodVisibility(true);
                }
            }
        }, 500);
    }

    private void setInputMethodVisibility(boolean flag) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63768, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Either reference being null means there is nothing to show or hide.
        if (null == mInputMethodManager || null == userWriteEdit)
            return;

        if (flag) {
            // Changes the host activity's window soft-input mode, not the popup's, before asking
            // the manager to show the keyboard for the field.
            int mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
            mContext.getWindow().setSoftInputMode(mode);
            mInputMethodManager.showSoftInput(userWriteEdit, 0);
        } else {
            // Hiding is attempted only while the manager reports the field as active.
            if (mInputMethodManager.isActive(userWriteEdit)) {
                mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                mInputMethodManager.hideSoftInputFromWindow(userWriteEdit.getWindowToken(), 0);
            }
        }
    }

    public void startAnimation(TextView targetView, int startH, int endH) {
        if (PatchProxy.proxy(new Object[]{targetView, Integer.valueOf(startH), Integer.valueOf(endH)}, this, changeQuickRedirect, false, 63769, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The ObjectAnimator drives the "height" property, and the update listener below also
        // writes the layout params height.
        ObjectAnimator animator = ObjectAnimator.ofInt(targetView, "height", startH, endH);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 63778, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float fraction = animation.getAnimatedFraction();
                // Height follows fraction times endH; for an expand from 0 to 300 at fraction 0.5,
                // the view is 150 pixels tall.
                float value = fraction * endH;
                ViewGroup.LayoutParams params = targetView.getLayoutParams();
                params.height = (int) value;
                targetView.setLayoutParams(params);
            }
        });
        // endH == 0 marks a collapse, so the listener will dismiss the popup when the animation
        // ends.
        AnimatorListener listener = new AnimatorListener(this, (endH == 0));
        animator.addListener(listener);
        // Runs for 30 ms, so the height change is almost immediate.
        animator.setDuration(30);
        animator.start();
    }


}
