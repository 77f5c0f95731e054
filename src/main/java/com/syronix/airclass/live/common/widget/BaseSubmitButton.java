/*
 * Abstract FrameLayout button with three states that routes taps by state. Construction asks
 * subclasses for a content view, a normal view and a loading view, adds the content view, installs
 * an internal click handler and starts in GRAY. Each updateState call swaps the background
 * drawable, calls the matching subclass hook and toggles the normal and loading views. Outside
 * code reacts through setNormalListener and setGrayListener, and moves the button back out of
 * WAITING by calling updateState.
 */
package com.syronix.airclass.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseSubmitButton extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by updateState(GRAY) at the end of construction; the click callback reads it to pick a
     * listener.
     */
    private ButtonState mState;
    private View.OnClickListener mGrayListener;
    private View.OnClickListener mNormalListener;

    /**
     * Background drawable resource ids, one per state; setButtonStyle replaces all three.
     */
    private int STATE_NORMAL = 2131233040;
    private int STATE_LOADING = 2131233040;
    private int STATE_GRAY = 2131233043;

    private View mRootView;

    private View mLoadingView;
    private View mNormalView;


    public BaseSubmitButton(@NonNull Context context) {
        this(context, null);
    }

    public BaseSubmitButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor ends here, and initView calls the abstract getters. Subclass overrides
     * therefore run before the subclass constructor body and its field initializers, so they must
     * not rely on subclass fields.
     */
    public BaseSubmitButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls the subclass's abstract getRootView, which overrides View.getRootView and supplies
        // the content view, not the window's root.
        mRootView = getRootView();
        mLoadingView = getLoadingView();
        mNormalView = getNormalView();

        addView(mRootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Calls super because this class's own setOnClickListener discards its argument. This
        // handler is the only click entry point.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18414, new Class[]{View.class}, Void.TYPE).isSupported) {
                    CallbackDispatcher2.dispatch(new ResultCallback16() {
                        @Override
                        public void callback(Object obj) {
                            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18415, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                // Ordinals follow the declaration order. NORMAL (0) switches to
                                // WAITING and calls the normal listener. GRAY (1) calls only the
                                // gray listener. WAITING (2) does nothing, so repeated taps during
                                // a submit are ignored.
                                int ordinal = mState.ordinal();
                                if (ordinal != 0) {
                                    if (ordinal == 1) {
                                        if (mGrayListener != null) {
                                            mGrayListener.onClick(view);
                                        }
                                    }
                                } else {
                                    // The state changes before the listener runs, so the listener
                                    // sees WAITING and may set a new state itself.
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
        // Every button starts disabled-looking until a caller sets NORMAL.
        updateState(ButtonState.GRAY);
    }

    @Override
    public abstract View getRootView();

    public abstract View getNormalView();

    public abstract View getLoadingView();

    /**
     * Empty hooks that updateState calls after setting the background; subclasses override them to
     * restyle their views.
     */
    public void normal() {
    }

    public void loading() {
    }

    public void gray() {
    }

    /**
     * The new drawables apply right away because the state resets to GRAY, discarding whatever
     * state was current, WAITING included.
     */
    public void setButtonStyle(@DrawableRes int stateNormal, @DrawableRes int stateLoading, @DrawableRes int stateGray) {
        if (!PatchProxy.proxy(new Object[]{stateNormal, stateLoading, stateGray}, this, changeQuickRedirect, false, 18413, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            STATE_NORMAL = stateNormal;
            STATE_LOADING = stateLoading;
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
     * Left empty on purpose: listeners passed here are dropped, and callers must use
     * setNormalListener or setGrayListener.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
    }

    /**
     * Each case sets the background, calls its hook, then shows the normal view and hides the
     * loading view, or the reverse for WAITING. Null views are skipped. GRAY and NORMAL differ
     * only in drawable and hook.
     */
    public void updateState(ButtonState state) {
        if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 18412, new Class[]{ButtonState.class}, Void.TYPE).isSupported) {
            mState = state;
            switch (mState) {
                case GRAY:
                    setBackgroundResource(STATE_GRAY);
                    gray();
                    if (mNormalView != null) {
                        mNormalView.setVisibility(VISIBLE);
                    }
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(GONE);
                        return;
                    }
                    return;
                case NORMAL:
                    setBackgroundResource(STATE_NORMAL);
                    normal();
                    if (mNormalView != null) {
                        mNormalView.setVisibility(VISIBLE);
                    }
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(GONE);
                        return;
                    }
                    return;
                case WAITING:
                    setBackgroundResource(STATE_LOADING);
                    loading();
                    if (mNormalView != null) {
                        mNormalView.setVisibility(GONE);
                    }
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(VISIBLE);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The click callback compares ordinals 0 and 1, so reordering these constants changes which
     * listener a tap triggers.
     */
    public enum ButtonState {
        NORMAL,
        GRAY,
        WAITING;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
