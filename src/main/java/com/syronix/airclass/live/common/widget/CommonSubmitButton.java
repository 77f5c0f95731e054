/*
 * Self-contained submit button. It inflates its own layout with a TextView and a ProgressBar and
 * reads a label and a flag from two styled attributes. It uses the same three-state model as
 * BaseSubmitButton: a tap in NORMAL switches to WAITING and calls the normal listener, and a tap
 * in GRAY calls the gray listener. updateState swaps the background and toggles the text and the
 * spinner. The button starts in GRAY after construction, and callers drive later transitions
 * through updateState.
 */
package com.syronix.airclass.live.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonSubmitButton extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ButtonState mState;
    private TextView mText;
    private ProgressBar mLoading;
    private String mSubmitText;
    /**
     * When true, NORMAL and WAITING use STATE_NORMAL_AIRCLASS instead of STATE_NORMAL; GRAY is
     * unaffected.
     */
    private boolean mIsOnlyGreen;

    private View.OnClickListener mGrayListener;
    private View.OnClickListener mNormalListener;
    private int STATE_NORMAL = 2131233040;
    private int STATE_NORMAL_AIRCLASS = 2131233041;
    private int STATE_GRAY = 2131233043;
    /**
     * Label used when the attribute is absent or empty.
     */
    private static final String DEFAULT_TEXT = "提交";

    public CommonSubmitButton(@NonNull Context context) {
        this(context, null);
    }

    public CommonSubmitButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSubmitButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // TypedArray indices follow this id array: index 0 is read as the boolean flag and index 1
        // as the label, so reordering the array swaps what each read gets.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{2130970420, 2130970421});
        mSubmitText = typedArray.getString(1);
        mIsOnlyGreen = typedArray.getBoolean(0, false);
        // Recycled once both values are copied out, since the array is not used again.
        typedArray.recycle();
        // A null or empty label falls back to DEFAULT_TEXT, so the text view never starts blank.
        if (TextUtils.isEmpty(mSubmitText)) {
            mSubmitText = DEFAULT_TEXT;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated without a parent and added with MATCH_PARENT params. The lookups
        // below search it, so it must contain both the text and progress ids, or setText throws.
        View view = LayoutInflater.from(getContext()).inflate(2131559264, null);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mText = (TextView) findViewById(2131367286);
        mLoading = (ProgressBar) findViewById(2131364399);
        mText.setText(mSubmitText);
        // Calls super because this class's own setOnClickListener discards its argument.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18422, new Class[]{View.class}, Void.TYPE).isSupported) {
                    CallbackDispatcher2.dispatch(new ResultCallback16() {
                        @Override
                        public void callback(Object obj) {
                            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18423, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                // NORMAL is 0 and GRAY is 1. WAITING (2) falls through both
                                // checks, so taps during a submit are ignored.
                                int ordinal = mState.ordinal();
                                if (ordinal != 0) {
                                    if (ordinal == 1) {
                                        if (mGrayListener != null) {
                                            mGrayListener.onClick(view);
                                        }
                                    }
                                } else {
                                    // The state becomes WAITING before the listener runs, so the
                                    // spinner shows even if the listener blocks or throws.
                                    updateState(ButtonState.WAITING);
                                    if (mNormalListener != null) {
                                        mNormalListener.onClick(view);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
        // Every button starts GRAY, so callers must call updateState(NORMAL) to enable submission.
        updateState(ButtonState.GRAY);
    }

    /**
     * The new drawables show at once because the state resets to GRAY, discarding WAITING or
     * NORMAL.
     */
    public void setButtonStyle(@DrawableRes int stateNormal, @DrawableRes int stateNormalAriclass, @DrawableRes int stateGray) {
        if (!PatchProxy.proxy(new Object[]{stateNormal, stateNormalAriclass, stateGray}, this, changeQuickRedirect, false, 18420, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            STATE_NORMAL = stateNormal;
            STATE_NORMAL_AIRCLASS = stateNormalAriclass;
            STATE_GRAY = stateGray;
            updateState(ButtonState.GRAY);
        }
    }

    public void setGrayListener(View.OnClickListener mGrayListener) {
        this.mGrayListener = mGrayListener;
    }

    public void setNormalListener(OnClickListener listener) {
        this.mNormalListener = listener;
    }

    /**
     * Left empty on purpose: listeners passed here are dropped; use setNormalListener or
     * setGrayListener.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
    }

    /**
     * Size is in scaled pixels; for example, 16 becomes 16sp and follows the user's font scale.
     */
    public void setTextSize(int size) {
        if (!PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 18421, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Ordinal 0 (NORMAL) and 2 (WAITING) share the same background choice and differ only in
     * showing the text or the spinner. Ordinal 1 (GRAY) always uses STATE_GRAY.
     */
    public void updateState(ButtonState state) {
        if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 18419, new Class[]{ButtonState.class}, Void.TYPE).isSupported) {
            mState = state;
            int ordinal = mState.ordinal();
            if (ordinal == 0) {
                mText.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
                if (mIsOnlyGreen) {
                    setBackgroundResource(STATE_NORMAL_AIRCLASS);
                } else {
                    setBackgroundResource(STATE_NORMAL);
                }
            } else if (ordinal == 1) {
                mText.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
                setBackgroundResource(STATE_GRAY);
            } else if (ordinal == 2) {
                mText.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
                if (mIsOnlyGreen) {
                    setBackgroundResource(STATE_NORMAL_AIRCLASS);
                } else {
                    setBackgroundResource(STATE_NORMAL);
                }
            }
        }
    }

    /**
     * updateState and the click callback branch on ordinals, so reordering these constants changes
     * both the visuals and the listener routing.
     */
    public enum ButtonState {
        NORMAL,
        GRAY,
        WAITING;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
