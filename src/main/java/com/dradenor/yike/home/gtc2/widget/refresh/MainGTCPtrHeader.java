/*
 * Draws the pull-to-refresh header. A pull-down icon steps its background through a list of frames
 * as the pull grows, and a refresh icon runs an AnimationDrawable while the refresh is in
 * progress. The class implements two PtrUIHandler interfaces, routes both position callbacks into
 * the same handling, and forwards each phase to an optional MainGTCPtrClassicState listener.
 * Prepare shows the pull icon, begin swaps in the refresh icon and starts its animation, and reset
 * shows the pull icon again and stops the animation. Construction must inflate the layout before
 * the frames are loaded and the view is reset, since both steps touch the icons.
 */
package com.dradenor.yike.home.gtc2.widget.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.media.PtrUIHandler;
import com.baidu.media.ZoomState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MainGTCPtrHeader extends FrameLayout implements PtrUIHandler, in.srain.cube.views.ptr.PtrUIHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MainGTCPtrClassicState mMainGTCPtrClassicState;
    protected ImageView mPullDownIcon;
    protected ImageView mUpRefreshIcon;
    /**
     * Pull distance in pixels at which the last frame is reached, read from a dimension resource.
     */
    private int mUpdateHeight;
    /**
     * Frame drawable ids keyed 0 to n-1 in typed-array order; showPullDownProgress picks among
     * them.
     */
    private final SparseArray<Integer> pullDrawables = new SparseArray();

    public MainGTCPtrHeader(Context context) {
        super(context);
        initViews(context, null);
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout ptrFrameLayout) {
        if (PatchProxy.proxy(new Object[]{ptrFrameLayout}, this, changeQuickRedirect, false, 59819, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported || ptrFrameLayout.isPullToRefresh()) {
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout ptrFrameLayout) {
        if (PatchProxy.proxy(new Object[]{ptrFrameLayout}, this, changeQuickRedirect, false, 59818, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported || ptrFrameLayout.isPullToRefresh()) {
        }
    }

    private void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mPullDownIcon.setVisibility(View.VISIBLE);
        this.mUpRefreshIcon.setVisibility(View.GONE);
        showProgress(false);
    }

    public void initAnimDrawable(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59811, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        this.mPullDownIcon.setBackgroundResource(2131231504);
        TypedArray obtainTypedArray = context.getResources().obtainTypedArray(2130903045);
        // An entry that is not a resource is stored as 0.
        for (int i = 0; i < obtainTypedArray.length(); i++) {
            this.pullDrawables.put(i, Integer.valueOf(obtainTypedArray.getResourceId(i, 0)));
        }
        // A TypedArray must be recycled once read.
        obtainTypedArray.recycle();
    }

    public void initViews(Context context, AttributeSet attributeSet) {
        if (PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 59810, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        View inflate = View.inflate(context, 2131559489, this);
        this.mPullDownIcon = (ImageView) inflate.findViewById(2131362710);
        this.mUpRefreshIcon = (ImageView) inflate.findViewById(2131362712);
        this.mUpdateHeight = getResources().getDimensionPixelSize(2131165425);
        // Runs after the icons are found, because initAnimDrawable and resetView both use them.
        initAnimDrawable(context);
        resetView();
    }

    @Override // com.baidu.media.PtrUIHandler
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, ZoomState zoomState) {
        if (PatchProxy.proxy(new Object[]{ptrFrameLayout, new Byte(isUnderTouch ? (byte) 1 : (byte) 0), new Byte(status), zoomState}, this, changeQuickRedirect, false, 59817, new Class[]{PtrFrameLayout.class, Boolean.TYPE, Byte.TYPE, ZoomState.class}, Void.TYPE).isSupported) {
            return;
        }
        // Takes the same path as the library callback below, with the positions read from
        // ZoomState.
        onPositionChange(ptrFrameLayout, isUnderTouch, status, zoomState.getPosition(), zoomState.getPreviousPosition());
    }

    /** The pull-to-refresh library's callback: the same, with the positions from its indicator. */
    @Override // in.srain.cube.views.ptr.PtrUIHandler
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, in.srain.cube.views.ptr.indicator.PtrIndicator indicator) {
        onPositionChange(ptrFrameLayout, isUnderTouch, status, indicator.getCurrentPosY(), indicator.getLastPosY());
    }

    /** The library reports only successful completions. */
    @Override // in.srain.cube.views.ptr.PtrUIHandler
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        onUIRefreshComplete(ptrFrameLayout, true);
    }

    private void onPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, int position, int previousPosition) {
        int offsetToRefresh = ptrFrameLayout.getOffsetToRefresh();
        MainGTCPtrClassicState mainGTCPtrClassicState = this.mMainGTCPtrClassicState;
        if (mainGTCPtrClassicState != null) {
            // The listener receives the current position.
            mainGTCPtrClassicState.onUIPositionChange(position, offsetToRefresh);
        }
        // The frame follows the current position.
        showPullDownProgress(position);
        // With offset 100, a previous position of 120 and a current one of 90, this
        // downward-crossing branch runs; 90 to 120 takes the upward branch. Either crossing is
        // acted on only under touch with status 2.
        if (position < offsetToRefresh && previousPosition >= offsetToRefresh) {
            if (isUnderTouch && status == 2) {
                crossRotateLineFromBottomUnderTouch(ptrFrameLayout);
            }
        } else if (position > offsetToRefresh && previousPosition <= offsetToRefresh && isUnderTouch && status == 2) {
            crossRotateLineFromTopUnderTouch(ptrFrameLayout);
        }
    }

    @Override // com.baidu.media.PtrUIHandler
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        if (PatchProxy.proxy(new Object[]{ptrFrameLayout}, this, changeQuickRedirect, false, 59815, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        MainGTCPtrClassicState mainGTCPtrClassicState = this.mMainGTCPtrClassicState;
        if (mainGTCPtrClassicState != null) {
            mainGTCPtrClassicState.onUIRefreshBegin();
        }
        // The pull icon is hidden while refreshing, so showPullDownProgress stops changing its
        // frame until the icon is shown again.
        this.mPullDownIcon.setVisibility(View.GONE);
        this.mUpRefreshIcon.setVisibility(View.VISIBLE);
        showProgress(true);
    }

    @Override // com.baidu.media.PtrUIHandler
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout, boolean isSuccess) {
        // Failed refreshes, and any refresh with no listener set, return here; the views are never
        // changed in this method.
        if (PatchProxy.proxy(new Object[]{ptrFrameLayout, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 59816, new Class[]{PtrFrameLayout.class, Boolean.TYPE}, Void.TYPE).isSupported || !isSuccess || this.mMainGTCPtrClassicState == null) {
            return;
        }
        this.mMainGTCPtrClassicState.onUIRefreshComplete();
    }

    @Override // com.baidu.media.PtrUIHandler
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        if (PatchProxy.proxy(new Object[]{ptrFrameLayout}, this, changeQuickRedirect, false, 59814, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        MainGTCPtrClassicState mainGTCPtrClassicState = this.mMainGTCPtrClassicState;
        if (mainGTCPtrClassicState != null) {
            mainGTCPtrClassicState.onUIRefreshPrepare();
        }
        // Unlike onUIReset, this step neither stops the refresh animation nor changes the pull
        // frame.
        this.mPullDownIcon.setVisibility(View.VISIBLE);
        this.mUpRefreshIcon.setVisibility(View.GONE);
    }

    @Override // com.baidu.media.PtrUIHandler
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        if (PatchProxy.proxy(new Object[]{ptrFrameLayout}, this, changeQuickRedirect, false, 59813, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // The views are reset before the listener is told.
        resetView();
        MainGTCPtrClassicState mainGTCPtrClassicState = this.mMainGTCPtrClassicState;
        if (mainGTCPtrClassicState != null) {
            mainGTCPtrClassicState.onUIReset();
        }
    }

    public void setPtrClassicState(MainGTCPtrClassicState mainGTCPtrClassicState) {
        this.mMainGTCPtrClassicState = mainGTCPtrClassicState;
    }

    public void setViewDrawable(ImageView imageView, int i) {
        if (PatchProxy.proxy(new Object[]{imageView, new Integer(i)}, this, changeQuickRedirect, false, 59822, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (imageView == null) {
            return;
        }
        try {
            imageView.setBackgroundResource(i);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void showProgress(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 59821, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The refresh animation is loaded on the first show and reused after that.
        AnimationDrawable animationDrawable = (AnimationDrawable) this.mUpRefreshIcon.getBackground();
        if (show) {
            if (animationDrawable == null) {
                setViewDrawable(this.mUpRefreshIcon, 2131231503);
                animationDrawable = (AnimationDrawable) this.mUpRefreshIcon.getBackground();
            }
            animationDrawable.start();
            return;
        }
        // Hiding before anything was loaded does nothing.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    public void showPullDownProgress(int i) {
        // Returns unless the pull icon is VISIBLE (value 0) and frames were loaded.
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 59820, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.mPullDownIcon.getVisibility() != 0 || this.pullDrawables.size() == 0) {
            return;
        }
        try {
            int size = this.pullDrawables.size();
            // This is the fraction of the full pull, capped at 1. The division is done in float,
            // so a zero height throws no exception.
            float abs = (float) Math.abs(i) / this.mUpdateHeight;
            if (abs > 1.0f) {
                abs = 1.0f;
            }
            // With 20 frames and a 200 px height, a pull of 55 gives 0.275, then 5, so frame 4 is
            // shown. A pull of 300 caps at 1, giving 20 and frame 19. A pull of 0 gives frame 0.
            int i2 = (int) (size * abs);
            if (i2 > size) {
                i2 = size;
            }
            setViewDrawable(this.mPullDownIcon, this.pullDrawables.get(i2 > 0 ? i2 - 1 : 0).intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MainGTCPtrHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context, attributeSet);
    }

    public MainGTCPtrHeader(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initViews(context, attributeSet);
    }
}
