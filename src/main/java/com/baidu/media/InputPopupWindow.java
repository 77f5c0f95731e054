/*
 * A popup with a text field for a label title, a send button, a character counter and a panel view
 * whose height is animated. Construction inflates the layout, wires the text watcher, editor
 * action, input filters and send click, and starts with send disabled. Showing focuses the field
 * and opens the keyboard shortly after. Input is capped at 10 allowed characters, and each edit
 * updates the send button state and the counter. Either the IME done/enter action or the send
 * button hands the trimmed text to the presenter. resize animates the panel's height, and an
 * animation that ends at height 0 dismisses the popup through PopupHideListener.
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
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own send-button click listener and as the resize listener, so both callbacks share
 * the same field, panel and presenter state.
 */
public class InputPopupWindow
        extends PopupWindow
        implements View.OnClickListener, KeyboardHeightObserver2.ResizeListener {

    /**
     * Static hook checked by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText inputField;
    private TextView sendButton;
    private TextView panel;
    private View rootView;
    private Activity activity;
    private InputMethodManager inputMethodManager;
    private TextView counterText;
    private LessonLabelHelper presenter;
    /**
     * new Handler() binds to the constructing thread's Looper, so the window must be built on a
     * Looper thread such as the UI thread for the delayed keyboard show to run.
     */
    private Handler handler = new Handler();
    private LessonLabelHelper.HideController callback;
    /**
     * Set only from the first landscape resize, while it is still 0; later resizes leave it
     * unchanged.
     */
    private int keyboardHeight = 0;
    InputFilter charFilter = new InputFilter() {
        public Pattern pattern;
        public static ChangeQuickRedirect changeQuickRedirect;
        {
            this.pattern = Pattern.compile("[^a-zA-Z0-9\\p{P}\\u4E00-\\u9FA5_]");
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end),
                    dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 19636, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            // If any character in the inserted chunk is disallowed, the whole chunk is dropped
            // rather than only that character. For example, pasting "ab c" inserts nothing because
            // of the space. Returning null keeps the source unchanged.
            Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * initViews must run before setContentView because it assigns rootView. The input method
     * manager is fetched last, so toggleKeyboard checks it for null.
     */
    public InputPopupWindow(Activity activity) {
        this.activity = activity;
        initViews(activity);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setOutsideTouchable(true);
        setFocusable(true);
        // PopupWindow needs a non-null background drawable to handle outside touches and the back
        // key on some platform releases.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(rootView);
        inputMethodManager = (InputMethodManager)
                this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * force true sets the activity window to always show the keyboard and requests it for the
     * field. false hides the keyboard only when the IME is currently active for the field;
     * otherwise it does nothing.
     */
    private void toggleKeyboard(boolean force) {
        if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19630, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (this.inputMethodManager == null || inputField == null) {
            return;
        }

        if (force) {
            // The mode is set on the activity's window, not the popup's, so it stays in effect
            // after the popup closes.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.inputMethodManager.showSoftInput(inputField, 0);
        } else {
            if (this.inputMethodManager.isActive(inputField)) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                this.inputMethodManager
                        .hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            }
        }
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inputField.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void beforeTextChanged(CharSequence s, int st, int c, int a) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 19633, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the exact empty string disables send, so whitespace-only text enables it.
                // Both submit paths trim the text and ignore an empty result.
                boolean isEmpty = ("").equals(s.toString());
                if (isEmpty) {
                    disableSend();
                } else {
                    enableSend();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19634, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The LengthFilter caps the text at 10 characters, so a length of exactly 10 means
                // the limit is reached. That case shows the formatted tip with its first two
                // characters colored. Any other length shows a plain counter, for example "3/10".
                if (s.length() == 10) {
                    String text = String.format(activity.getString(R.string.max_same_char_tip), 10);
                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                    int color = activity.getResources().getColor(R.color.c5);
                    builder.setSpan(new ForegroundColorSpan(color), 0, 2,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    counterText.setText(builder);
                } else {
                    counterText.setText(s.length() + "/10");
                }
            }
        });
        // Returning false lets every key event continue to the field's default handling.
        inputField.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 19635, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // event is null when the IME sends an action without a key event, so the null
                // check lets the done action pass on its own.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Returning false here, or for empty text below, leaves the action to the
                    // IME's default handling.
                    if (presenter == null) {
                        return false;
                    }
                    String title = inputField.getText().toString().trim();
                    if (TextUtil.isEmpty(title)) {
                        return false;
                    }
                    // This path uploads before clearing the field and dismissing the menu. It
                    // returns true to consume the action.
                    presenter.setLabelTitle(title);
                    presenter.uploadLabel();
                    inputField.setText("");
                    presenter.dismissMenu();

                    return true;
                }
                return false;
            }
        });
        // Filters run in array order: charFilter can drop the chunk first, then LengthFilter trims
        // whatever remains to the free room within 10 characters.
        inputField.setFilters(new InputFilter[]{charFilter, new InputFilter.LengthFilter(10)});
    }

    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 19621, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null root, the attachToRoot flag has no effect, and the inflated view gets no
        // parent layout params.
        rootView = LayoutInflater.from(context).inflate(R.layout.input_window, null, true);
        inputField = (EditText) rootView.findViewById(R.id.input_field);
        sendButton = (TextView) rootView.findViewById(R.id.send_btn);
        counterText = (TextView) rootView.findViewById(R.id.counter_text);
        panel = (TextView) rootView.findViewById(R.id.holder);
        bindListeners();
        bindSendClick();
        // The field starts empty and no text change has fired yet, so send starts disabled.
        disableSend();
    }

    private void bindSendClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendButton.setOnClickListener(this);
    }

    public void setCallback(LessonLabelHelper.HideController callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Collapses the panel to height 0 so the next show starts collapsed. If the panel has no
        // layout params, new LinearLayout params with height 0 are created.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        } else {
            params.height = 0;
        }
        panel.setLayoutParams(params);
        // The keyboard is hidden before super.dismiss, while the field still has a window token to
        // pass to hideSoftInputFromWindow.
        toggleKeyboard(false);
        super.dismiss();

        if (activity != null) {
            // The flag is added to the activity's window after the popup closes.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Used by the text watcher when the field becomes empty, and once at setup.
     */
    void disableSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendButton.setEnabled(false);
        sendButton.setBackgroundColor(activity.getResources().getColor(R.color.c8));
    }

    /**
     * Called on every non-empty text change, so it may run again while send is already enabled.
     */
    void enableSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendButton.setEnabled(true);
        sendButton.setBackgroundColor(activity.getResources().getColor(R.color.c1));
    }

    /**
     * Needs setPresenter to have been called before a click with text. The isShowing check ignores
     * clicks once the popup is gone. Unlike the editor-action path, the menu is dismissed before
     * uploadLabel runs.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19628, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        String text = inputField.getText().toString().trim();
        if (id == R.id.send_btn && !TextUtils.isEmpty(text) && isShowing()) {
            presenter.setLabelTitle(text);
            inputField.setText("");
            presenter.dismissMenu();
            presenter.uploadLabel();
        }
    }

    /**
     * Ignored while the popup is hidden. A true flag grows the panel from 0 to height. A false
     * flag animates toward 0, which ends in dismiss through PopupHideListener.
     */
    @Override
    public void resize(boolean orientationLandscape, int height, int swidth) {
        if (PatchProxy.proxy(new Object[]{new Byte(orientationLandscape ? (byte) 1 : (byte) 0), new Integer(height), new Integer(swidth)}, this, changeQuickRedirect, false, 19629, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        if (orientationLandscape) {
            if (keyboardHeight == 0) {
                keyboardHeight = height;
            }
            animateHeight(panel, 0, height);
        } else {
            animateHeight(panel, height, 0);
        }
    }

    /**
     * Runs a 30 ms ObjectAnimator on the view's "height" property. Each frame, the listener also
     * sets the layout-params height to to times the animated fraction, so `from` plays no part
     * there. For example, to = 600 at fraction 0.5 gives 300, and to = 0 gives 0 on every frame.
     */
    public void animateHeight(final TextView view, final int from, final int to) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 19631, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int duration = 30;
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "height", from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19638, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float value = to * animation.getAnimatedFraction();
                final ViewGroup.LayoutParams param = view.getLayoutParams();
                param.height = (int) value;
                view.setLayoutParams(param);
            }
        });
        // The listener dismisses the popup when the animation ends only if the target height is 0.
        animator.addListener(new PopupHideListener(this, to == 0));
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Shows first, then takes focus. The keyboard request waits 50 ms so the popup's window is
     * attached and the field focused before showSoftInput targets it.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 19627, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        if (!inputField.isFocused()) {
            inputField.requestFocus();
        }
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19637, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                toggleKeyboard(true);
            }
        }, 50);
    }

    public void setPresenter(LessonLabelHelper presenter) {
        this.presenter = presenter;
    }

    /**
     * Holds the popup weakly, so a pending animator does not keep a discarded popup alive. If the
     * popup has been collected, the animation end does nothing.
     */
    public static class PopupHideListener implements Animator.AnimatorListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<InputPopupWindow> popupRef;
        private boolean hideOnEnd;

        public PopupHideListener(InputPopupWindow window, boolean hide) {
            this.popupRef = new WeakReference<>(window);
            this.hideOnEnd = hide;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19639, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            // dismiss also resets the panel height to 0 and hides the keyboard.
            if (hideOnEnd) {
                InputPopupWindow popup = popupRef.get();
                if (popup != null) {
                    popup.dismiss();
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
}
