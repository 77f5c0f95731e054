/*
 * A submit button that shows one of three states, each set by updateState through text and spinner
 * visibility and a background drawable. Every click passes through a single internal listener that
 * dispatches a callback; in it, NORMAL switches to WAITING and calls the normal listener, GRAY
 * calls the gray listener, and WAITING ignores the click. The button starts GRAY, so the caller
 * must call updateState(NORMAL) to enable submission and again to leave WAITING. Outside listeners
 * can only be set through setNormalListener and setGrayListener.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonSubmitButton extends FrameLayout {
    /**
     * Background drawables per state; NORMAL_AIRCLASS replaces NORMAL for the normal and waiting
     * states when mIsOnlyGreen is set.
     */
    private static final int STATE_GRAY = 2131233043;
    private static final int STATE_NORMAL = 2131233040;
    private static final int STATE_NORMAL_AIRCLASS = 2131233041;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Changed only by updateState, so the background and visibility always match it.
     */
    private ButtonState mState;

    private TextView mText;

    private ProgressBar mLoading;

    private String mSubmitText;

    private View.OnClickListener mNormalListener;

    private View.OnClickListener mGrayListener;

    /**
     * Read from index 0 of the styled attributes, default false.
     */
    private boolean mIsOnlyGreen;

    public enum ButtonState {
        NORMAL,
        GRAY,
        WAITING;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Chains through the three-argument constructor, so every construction reads the attributes
     * and inflates the layout.
     */
    public CommonSubmitButton(Context context) {
        this(context, null, 0);
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15357, new Class[0], Void.TYPE).isSupported) {
            // Inflated without a parent and added with match-parent params, so the layout fills
            // the button.
            addView(LayoutInflater.from(getContext()).inflate(2131559264, null), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.mText = (TextView) findViewById(R.id.common_submit_text);
            this.mLoading = (ProgressBar) findViewById(R.id.common_submit_loading);
            this.mText.setText(this.mSubmitText);
            // Registered through super because this class's setOnClickListener ignores every
            // listener.
            super.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(final View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15359, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The state switch runs inside the dispatched callback, so it reads mState
                        // as it is when the callback fires.
                        CallbackDispatcher2.dispatch(new ResultCallback16() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void callback(Object obj) {
                                if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 15360, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    switch (CommonSubmitButton.this.mState) {
                                        case NORMAL:
                                            // Moving to WAITING before calling the listener makes
                                            // repeat clicks fall to the default case; a listener
                                            // that calls updateState itself overrides this state,
                                            // since it runs afterwards.
                                            CommonSubmitButton.this.updateState(ButtonState.WAITING);
                                            if (CommonSubmitButton.this.mNormalListener != null) {
                                                CommonSubmitButton.this.mNormalListener.onClick(view);
                                            }
                                            break;
                                        case GRAY:
                                            if (CommonSubmitButton.this.mGrayListener != null) {
                                                CommonSubmitButton.this.mGrayListener.onClick(view);
                                            }
                                            break;
                                        // WAITING lands here, so clicks during submission do
                                        // nothing.
                                        default:
                                            break;
                                    }
                                }
                            }
                        });
                    }
                }
            });
            // Initial state: the normal listener cannot run until the caller moves the button to
            // NORMAL, and until then clicks go to the gray listener.
            updateState(ButtonState.GRAY);
        }
    }

    public void setGrayListener(View.OnClickListener onClickListener) {
        this.mGrayListener = onClickListener;
    }

    public void setNormalListener(View.OnClickListener onClickListener) {
        this.mNormalListener = onClickListener;
    }

    // Clicks are routed through the normal/gray listeners instead
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
    }

    /**
     * Needs mText and mLoading from initView, which every constructor runs first. WAITING keeps
     * the normal background but swaps the text for the spinner.
     */
    public void updateState(ButtonState buttonState) {
        if (!PatchProxy.proxy(new Object[]{buttonState}, this, changeQuickRedirect, false, 15358, new Class[]{ButtonState.class}, Void.TYPE).isSupported) {
            this.mState = buttonState;
            switch (this.mState) {
                case NORMAL:
                    this.mText.setVisibility(View.VISIBLE);
                    this.mLoading.setVisibility(View.GONE);
                    if (this.mIsOnlyGreen) {
                        setBackgroundResource(STATE_NORMAL_AIRCLASS);
                    } else {
                        setBackgroundResource(STATE_NORMAL);
                    }
                    break;
                case GRAY:
                    this.mText.setVisibility(View.VISIBLE);
                    this.mLoading.setVisibility(View.GONE);
                    setBackgroundResource(STATE_GRAY);
                    break;
                case WAITING:
                    this.mText.setVisibility(View.GONE);
                    this.mLoading.setVisibility(View.VISIBLE);
                    if (this.mIsOnlyGreen) {
                        setBackgroundResource(STATE_NORMAL_AIRCLASS);
                    } else {
                        setBackgroundResource(STATE_NORMAL);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public CommonSubmitButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommonSubmitButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Index 1 of the attribute array is the button text and index 0 the only-green flag.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{2130970420, 2130970421});
        this.mSubmitText = obtainStyledAttributes.getString(1);
        this.mIsOnlyGreen = obtainStyledAttributes.getBoolean(0, false);
        obtainStyledAttributes.recycle();
        // A missing or empty text attribute falls back to "提交" (Submit).
        if (TextUtils.isEmpty(this.mSubmitText)) {
            this.mSubmitText = "提交";
        }
        initView();
    }
}
