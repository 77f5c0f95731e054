/*
 * A RelativeLayout that opens or closes a ranking panel by sliding its content sideways with a
 * Scroller. closeOrOpenRankingView records the requested state and starts a scroll. During drawing
 * the framework calls computeScroll, which moves the content to the scroller's current offset and
 * then invalidates to ask for another pass. isStateOpen reports the last requested state, which
 * starts as open. The direction and action-up listener setters accept their arguments but keep
 * nothing.
 */
package com.syronix.airclass.live.plugin.ranking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveCreditRankingRelativelayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the state last passed to closeOrOpenRankingView, not the position the scroll has
     * reached. Every constructor sets it to true before init runs.
     */
    private boolean isOpen;
    private ActionUpListener actionupListener;
    private Scroller mScroller;

    public interface ActionUpListener {
    }

    public LiveCreditRankingRelativelayout(Context context) {
        super(context);
        this.isOpen = true;
        init();
    }

    public LiveCreditRankingRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isOpen = true;
        init();
    }

    public LiveCreditRankingRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.isOpen = true;
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mScroller = new Scroller(getContext());
    }

    /**
     * With width 300, opening scrolls x from 300 back to 0 (delta -300), so the content returns to
     * its place. Closing scrolls x from 0 to 300, and because a positive scroll x draws children
     * shifted left, the content moves 300 pixels left. Each call starts from a fixed position, not
     * from wherever a running scroll has got to. It uses the Scroller's default duration.
     */
    public void closeOrOpenRankingView(boolean isOpen, int width) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0), new Integer(width)}, this, changeQuickRedirect, false, 21093, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isOpen = isOpen;
        if (isOpen) {
            this.mScroller.startScroll(width, 0, -width, 0);
        } else {
            this.mScroller.startScroll(0, 0, width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.computeScroll();
        // computeScrollOffset advances the animation and returns true while it is still running.
        // scrollTo then applies the new x and y.
        if (this.mScroller.computeScrollOffset()) {
            scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
        }
        // invalidate runs whether or not a scroll is active, so the next draw calls computeScroll
        // again.
        invalidate();
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 21094, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ev.getAction();
        // Touch events get no handling of their own and go straight to the standard ViewGroup
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    public void setDirection(int dir) {
    }

    public void setEventActionupListener(ActionUpListener actionupListener) {
    }

    public boolean isStateOpen() {
        return this.isOpen;
    }
}
