/*
 * Shows a full-width popup where the user types a custom label of up to 10 characters and sends it
 * to a LiveBarLabelPlugin. The constructor builds the views and listeners through initView, then
 * sets the popup to take focus, close on outside touches and resize with the soft keyboard. Each
 * text change turns the send button on or off and updates a character count. Sending by the button
 * or by the keyboard's done or enter key passes the trimmed text to the plugin and clears the
 * field, then asks the plugin to close the popup and upload. Keyboard height reported through
 * resize animates a spacer view, and dismiss collapses that spacer and hides the keyboard;
 * setPresenter must be called before a send click, since onClick calls the plugin directly.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.label;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveBarSendPopupWindow extends PopupWindow implements View.OnClickListener, SoftHideKeyBoardUtils.ResizeListener {
    private Activity mContext;
    private LiveBarLabelPlugin lessonLabelHelper;
    private InputMethodManager mInputMethodManager;
    /**
     * 最外层的View
     */
    private View rootView;
    /**
     * 输入框
     */
    private EditText userWriteEdit;
    /**
     * 发送按钮
     */
    private LinearLayout saveButton;
    /**
     * Created with the constructing thread's looper and used only to delay showing the keyboard
     * after the popup opens.
     */
    private Handler handler = new Handler();
    /**
     * 发送按钮上显示输入字数的文字
     */
    private TextView sendButtonInside;
    /**
     * 发送按钮的文字
     */
    private TextView commitTv;
    /**
     * 用于做动画的占位View
     */
    private TextView animTargetView;
    /**
     * 软键盘高度
     */
    private int softHeight = 0;

    /**
     * initView must run before setContentView because it creates rootView; the non-null background
     * drawable is what lets PopupWindow handle outside touches on older Android versions.
     */
    public LiveBarSendPopupWindow(Activity ctx) {
        super();
        this.mContext = ctx;
        initView(ctx);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        setContentView(rootView);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

    }


    private void initClickListener() {
        saveButton.setOnClickListener(this);
    }

    private void initEditTextEven() {
        userWriteEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an exactly empty string disables sending, so whitespace-only text enables
                // the button; both send paths then trim it and ignore the empty result.
                if ("".equals(s.toString())) {
                    btnUnenable();
                } else {
                    btnEnable();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The LengthFilter caps input at 10, so a length of 10 means the limit is reached
                // and the formatted tip is shown instead of a count; below that, for example 7
                // characters, the text reads "7/10".
                if (editable.length() == 10) {
                    String msg = String.format(mContext.getString(R.string.live_bar_pop_maxlen_tip), 10);
                    SpannableStringBuilder builder = new SpannableStringBuilder(msg);

                    int color = mContext.getResources().getColor(R.color.live_bar_cc490d);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
                    // Only the first two characters of the formatted tip get the highlight color.
                    builder.setSpan(redSpan, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sendButtonInside.setText(builder);

                } else {
                    sendButtonInside.setText(editable.length() + "/10");
                }
            }
        });

        userWriteEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets every key event continue to the EditText's default
                // handling.
                return false;
            }
        });

        // 完成键或回车键发送标签
        userWriteEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // IME actions can arrive with a null event, so the done action is checked by id
                // and enter only when an event exists; returning false for a missing plugin or
                // empty text leaves the key to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (lessonLabelHelper == null) {
                        return false;
                    }
                    String content = userWriteEdit.getText().toString().trim();
                    if (TextUtil.isEmpty(content)) {
                        return false;
                    }
                    // Here upload runs before the plugin is asked to dismiss, while onClick
                    // dismisses first and uploads after.
                    lessonLabelHelper.setUndefineText(content);
                    lessonLabelHelper.uploadLabel();
                    userWriteEdit.setText("");
                    lessonLabelHelper.dismissEditPopupWindow();
                    return true;
                }
                return false;
            }
        });
        // The character filter runs first and can reject a whole inserted chunk, then LengthFilter
        // trims what remains to the 10-character limit.
        userWriteEdit.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});
    }

    /**
     * Rejects the whole inserted text if any character falls outside ASCII letters, digits,
     * Unicode punctuation, underscore and the CJK range U+4E00 to U+9FA5; for example pasting "ab
     * c" inserts nothing because of the space, while returning null keeps the source as typed.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\p{P}\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            } else {
                return "";
            }
        }
    };

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.zyb_ppt_live_bar_input_view, null, true);
        userWriteEdit = (EditText) rootView.findViewById(R.id.et_cls_comm_write);
        saveButton = (LinearLayout) rootView.findViewById(R.id.btn_cls_comm_send);
        commitTv = (TextView) rootView.findViewById(R.id.cls_comm_send_tv);
        sendButtonInside = (TextView) rootView.findViewById(R.id.btn_cls_comm_send_inside);
        animTargetView = (TextView) rootView.findViewById(R.id.rl_live_pop_spacing);

        ImageView close = (ImageView) rootView.findViewById(R.id.iv_lesson_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initEditTextEven();
        initClickListener();
        // The field starts empty, so the button starts disabled to match what the TextWatcher
        // would set.
        btnUnenable();

    }

    /**
     * 软键盘显隐控制
     */
    private void setInputMethodVisibility(boolean visibility) {
        if (null == mInputMethodManager || null == userWriteEdit) {
            return;
        }
        // Besides asking the InputMethodManager, this also sets the activity window's soft input
        // state so the keyboard stays shown or hidden; hiding only happens when the editor is the
        // active input target.
        if (visibility) {
            mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mInputMethodManager.showSoftInput(userWriteEdit, 0);
        } else {
            if (mInputMethodManager.isActive(userWriteEdit)) {
                mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mInputMethodManager.hideSoftInputFromWindow(userWriteEdit.getWindowToken(), 0);
            }
        }

    }

    void btnEnable() {
        saveButton.setEnabled(true);
        // Skin download type 1 applies the downloaded skin: a custom text color when present, and
        // when commonColor is present a background built from that color with 20dp converted to
        // pixels, returning so the default enabled drawable is not applied.
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            InClassSkin.KeyLabelSkin designSkin = ChangeSkinUtil.getInClassByJsonObject().sign;
            if (!TextUtils.isEmpty(designSkin.customBtnTextColor)) {
                commitTv.setTextColor(ChangeSkinUtil.Color.parseColor(designSkin.customBtnTextColor));
            }
            if (!TextUtils.isEmpty(designSkin.commonColor)) {
                ChangeSkinUtil.setNormalBgColor(saveButton, designSkin.commonColor,
                        ScreenDensityUtil.dpToPxPrecise(20.0f));
                return;
            }
        }
        saveButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.live_bar_btn_enable));
    }

    void btnUnenable() {
        saveButton.setEnabled(false);
        saveButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.live_bar_btn_unenable));
    }

    @Override
    public void dismiss() {
        // The spacer height is reset to 0 before closing so the next show starts with no keyboard
        // gap.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) animTargetView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        } else {
            layoutParams.height = 0;
        }

        animTargetView.setLayoutParams(layoutParams);
        setInputMethodVisibility(false);
        super.dismiss();
        if (mContext != null) {
            // Runs after super.dismiss and adds FLAG_LAYOUT_NO_LIMITS to the activity window.
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String userInput;

        userInput = userWriteEdit.getText().toString().trim();

        // Sending is ignored for empty trimmed text or when the popup is not showing; the field is
        // cleared before the plugin is asked to dismiss, and the upload runs last.
        if (id == R.id.btn_cls_comm_send) {
            if (TextUtils.isEmpty(userInput)) {
                return;
            }
            if (!isShowing()) {
                return;
            }
            lessonLabelHelper.setUndefineText(userInput);
            userWriteEdit.setText("");
            lessonLabelHelper.dismissEditPopupWindow();
            lessonLabelHelper.uploadLabel();
        }
    }

    @Override
    public void resize(boolean show, int height, int keyboardHeight) {
        // Keyboard changes reported while the popup is hidden are ignored, so the spacer only
        // moves while it is visible.
        if (!isShowing()) {
            return;
        }

        int softActualHeight = height;
        // The height argument is the spacer target: showing animates 0 to that height, hiding
        // animates it back to 0; softHeight only records the first value seen while it is still 0.
        if (show) {
            if (softHeight == 0) {
                softHeight = softActualHeight;
            }
            startAnimation(animTargetView, 0, softActualHeight);
        } else {
            startAnimation(animTargetView, softActualHeight, 0);
        }
    }

    public void setPresenter(LiveBarLabelPlugin fragmentLessonLabel) {
        this.lessonLabelHelper = fragmentLessonLabel;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Forces the popup to need the input method so the keyboard can appear over it, then
        // focuses the editor.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        super.showAtLocation(parent, gravity, x, y);
        if (!userWriteEdit.isFocused()) {
            userWriteEdit.requestFocus();
        }
        // The keyboard is shown 50 ms after the popup is placed, and only if it is still showing,
        // so a quick dismiss does not reopen the keyboard.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    setInputMethodVisibility(true);
                }
            }
        }, 50);

    }

    /**
     * 随软键盘显隐改变占位View的高度
     */
    public void startAnimation(final TextView targetView, int fromDimens, final int toDimens) {
        // The ObjectAnimator drives TextView.setHeight, and the update listener also sets the
        // layout height to the animated fraction times toDimens; for example, with toDimens 600 at
        // fraction 0.5 the spacer is 300 px tall, and the whole change lasts 30 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(targetView, "height", fromDimens, toDimens);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                int target = (int) (value * toDimens);
                ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                layoutParams.height = target;
                targetView.setLayoutParams(layoutParams);

            }
        });
        // The listener is told whether this animation collapses the spacer, which is when toDimens
        // is 0.
        animator.addListener(new AnimatorListener(this, toDimens == 0));
        animator.setDuration(30);
        animator.start();
    }


    /**
     * Holds the popup through a WeakReference so a running animator does not keep the window
     * reachable.
     */
    public static class AnimatorListener implements Animator.AnimatorListener {

        private WeakReference<LiveBarSendPopupWindow> windowWeakReference;
        private boolean isDimiss = false;

        public AnimatorListener(LiveBarSendPopupWindow popUp, boolean isDimiss) {
            windowWeakReference = new WeakReference<>(popUp);
            this.isDimiss = isDimiss;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (isDimiss) {
                windowWeakReference.get();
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
