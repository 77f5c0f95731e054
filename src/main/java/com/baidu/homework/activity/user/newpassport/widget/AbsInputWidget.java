/*
 * Base for an input field widget: a subclass supplies a layout, and the constructor inflates it.
 * It then wires a ClickableEditText with a hint label and a clear button and calls setupView. A
 * text watcher swaps the hint and the clear button depending on whether the text is empty and
 * sends each change to the InputCallback, and taps on the field go to the same callback. config
 * applies a hint and a maximum length, and switchToFocus moves focus and shows or hides the soft
 * keyboard after a delay.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.R;
import com.baidu.homework.activity.user.newpassport.util.ClickableEditText;
import com.baidu.homework.common.utils.WindowUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>文件描述: 输入框控件<br>
 */
public abstract class AbsInputWidget<CFG extends AbsInputWidget.InputWidgetConfig, CB extends AbsInputWidget.InputCallback> extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected TaggedLogger lc = new TaggedLogger(getClass().getSimpleName(), true);
    protected ClickableEditText etInput;
    protected TextView tvHint;
    protected ImageView tvClear;

    protected CFG config;
    protected CB callback;
    /**
     * Kept in a field so attach and detach can remove and re-add the same instance.
     */
    private TextWatcher watcher;

    public AbsInputWidget(@NonNull Context context) {
        this(context, null);
    }

    public AbsInputWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsInputWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int viewLayout = configContentViewLayout();
        // The base returns 0, so nothing is inflated and every view field stays null unless a
        // subclass overrides configContentViewLayout; config and getInputText then throw
        // NullPointerException.
        if (viewLayout > 0) {
            View view = LayoutInflater.from(getContext()).inflate(viewLayout, this, false);
            addView(view);
            initView();
            setupView();
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout must contain these three ids. While the constructor runs, config is still
        // null, so the reInitData call below does nothing; the hint and the length limit take
        // effect only when config is called.
        etInput = findViewById(R.id.phone_input);
        tvHint = findViewById(R.id.tv_edit_hint);
        tvClear = findViewById(R.id.tv_edit_clear);
        // 初始化配置
        reInitData();
        // Sets a click listener that the block right after replaces with an identical one, since
        // ClickableEditText keeps only one listener; either way it fires only on short taps.
        setDataAndListener();
        //常规
        etInput.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4097, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.onInputClick();
            }
            etInput.setCursorVisible(true);
        });
    }

    /*** 设置监听和数据 */
    private void setDataAndListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        etInput.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4096, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.onInputClick();
            }
            etInput.setCursorVisible(true);
        });
        tvClear.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4095, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Clearing triggers the watcher, which shows the hint again and reports an empty
            // string to the callback.
            etInput.setText("");
        });

        watcher = new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4098, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: typing the first character swaps the hint for the clear button, and
                // deleting the last character swaps them back.
                String txtContent = s == null ? null : s.toString();

                if (txtContent == null || txtContent.length() == 0) {
                    tvClear.setVisibility(GONE);
                    tvHint.setVisibility(VISIBLE);
                } else {
                    tvClear.setVisibility(VISIBLE);
                    tvHint.setVisibility(GONE);
                }
                if (callback != null) {
                    callback.onInputChanged(txtContent);
                }
            }
        };
        // Added while the constructor runs; onAttachedToWindow removes it before adding it again
        // so it is never registered twice.
        etInput.addTextChangedListener(watcher);
        etInput.setCursorVisible(true);
    }

    /*** 常规配置，配置文字和长度 */
    public <T extends AbsInputWidget> T config(CFG config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 4092, new Class[]{InputWidgetConfig.class}, AbsInputWidget.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        if (config == null) {
            return (T) this;
        }
        this.config = config;
        // A null config is ignored and the previous one stays in effect.
        reInitData();
        return (T) this;
    }

    public CFG getConfig() {
        return config;
    }

    /*** 状态设置交由子类去实现 */
    @CallSuper
    public void setupView() {

    }

    /*** 获取输入内容 */
    public String getInputText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4090, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the text as typed, with no trimming.
        return etInput.getText().toString();
    }

    /*** 提供布局id */
    @LayoutRes
    public int configContentViewLayout() {
        return 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first makes the add safe to repeat, since the watcher is already registered at
        // construction and a view can be attached again after being detached.
        if (etInput != null && watcher != null) {
            etInput.removeTextChangedListener(watcher);
            etInput.addTextChangedListener(watcher);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (etInput != null && watcher != null) {
            etInput.removeTextChangedListener(watcher);
        }
    }

    public void reInitData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (config != null) {
            // A null hint leaves the hint label empty.
            tvHint.setText(config.hint);
            // setFilters replaces any existing filters; a config built with the no-argument
            // constructor has maxLength 0, and LengthFilter(0) rejects every character.
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(config.maxLength)});
        }
    }

    /*** 设置事件回调 */
    public <T extends AbsInputWidget> T setCallback(CB callback) {
        this.callback = callback;
        return (T) this;
    }

    /*** 焦点切换 */
    public void switchToFocus(boolean isFocus, int duration) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFocus ? (byte) 1 : (byte) 0), new Integer(duration)}, this, changeQuickRedirect, false, 4089, new Class[]{boolean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isFocus) {
            etInput.requestFocus();
            etInput.setCursorVisible(true);
            // Focus and cursor change at once, while the keyboard call waits duration
            // milliseconds; the context must be an Activity or the cast throws.
            etInput.postDelayed(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4094, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WindowUtils.showInputMethod((Activity) getContext(), etInput);
            }, duration);
        } else {
            // Clearing focus and hiding the cursor happen at once; hiding the keyboard is delayed
            // the same way as showing it.
            etInput.clearFocus();
            etInput.setCursorVisible(false);
            etInput.postDelayed(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4093, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WindowUtils.hideInputMethod((Activity) getContext());
            }, duration);
        }
    }

    public static class InputWidgetConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String hint;
        /**
         * Largest number of characters the field accepts, applied as a LengthFilter by reInitData.
         */
        public int maxLength;

        public InputWidgetConfig() {
        }

        public InputWidgetConfig(String hint, int maxLength) {
            this.hint = hint;
            this.maxLength = maxLength;
        }
    }

    /**
     * onInputChanged gets the full current text after every change, including an empty string
     * after clearing; onInputClick fires on short taps on the field.
     */
    public interface InputCallback {
        /**
         * 输入改变事件
         *
         * @param content 内容
         */
        void onInputChanged(String content);

        /**
         * 输入点击事件
         */
        void onInputClick();
    }
}
