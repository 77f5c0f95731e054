/*
 * Builds an overlay on the activity's content view for the lesson switch, with a status text, an
 * animated dots text and a close button. showLoading attaches it and starts a MyHandler tick every
 * 300 ms that cycles the dots; showFail reattaches it with a failure text and stops the ticks;
 * hideLoading detaches it, drops the inflated view and stops the ticks. A show after a hide
 * inflates the view again through initView, which rebinds the view fields.
 */
package com.dradenor.yike.screen.plugin.nextlive;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.Logger3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveChangeLoading {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Logger3 L = new Logger3("", true);
    private static final String TAG = "liveChange ";
    /**
     * Message id of the dots tick; handleMessage and showLoading use the same value 10.
     */
    private static final int WHAT = 10;
    private Activity activity;
    private View.OnClickListener listener;
    private ImageView mClose;
    private TextView mTips;
    private TextView mTv;
    private ViewGroup parent;
    private ViewGroup rootView;
    private MyHandler handler = null;
    /**
     * Kept in 0..2 by the modulo in handleMessage and never reset on show, so a new animation goes
     * on from where the last one stopped.
     */
    private int pos = 0;

    public class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 79492, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(message);
            // Each tick advances pos modulo 3, so starting from 0 the text runs ".", "..", "...",
            // "." at 300 ms steps.
            if (message.what == 10) {
                LiveChangeLoading.this.pos++;
                LiveChangeLoading.this.pos %= 3;
                if (LiveChangeLoading.this.pos == 1) {
                    LiveChangeLoading.this.updateTv(".");
                } else if (LiveChangeLoading.this.pos == 2) {
                    LiveChangeLoading.this.updateTv("..");
                } else {
                    LiveChangeLoading.this.updateTv("...");
                }
                // The tick reposts itself; only removing message 10 or all callbacks stops the
                // animation.
                LiveChangeLoading.this.handler.sendEmptyMessageDelayed(10, 300L);
            }
        }
    }

    public LiveChangeLoading(Activity activity) {
        this.activity = activity;
        this.parent = (ViewGroup) activity.findViewById(16908290);
        // Ticks run on the looper of the thread that builds this object.
        this.handler = new MyHandler(Looper.myLooper());
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.rootView = (ViewGroup) LayoutInflater.from(this.activity).inflate(2131559230, (ViewGroup) null);
        // An empty click listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching views underneath.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
            }
        });
        this.mTv = (TextView) this.rootView.findViewById(2131364601);
        this.mTips = (TextView) this.rootView.findViewById(2131364600);
        ImageView imageView = (ImageView) this.rootView.findViewById(2131364599);
        this.mClose = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 79491, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hides first, then passes the click to the listener from setListener.
                LiveChangeLoading.this.hideLoading();
                if (LiveChangeLoading.this.listener != null) {
                    LiveChangeLoading.this.listener.onClick(view);
                }
            }
        });
    }

    private void updateTv(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 79489, new Class[]{String.class}, Void.TYPE).isSupported || this.mTips == null) {
            return;
        }
        this.mTips.setText("" + str);
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup viewGroup = this.rootView;
        if (viewGroup != null) {
            viewGroup.setVisibility(View.GONE);
            if (viewGroup.getParent() != null) {
                ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
            }
            // Children are removed and the root dropped, so the next show inflates a fresh layout.
            this.rootView.removeAllViews();
            this.rootView = null;
        }
        MyHandler myHandler = this.handler;
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "release  ");
        hideLoading();
        this.activity = null;
    }

    public void setListener(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    public void showFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MyHandler myHandler = this.handler;
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (this.rootView == null) {
            // Inflates again after hideLoading cleared rootView; this also rebinds mTv, mTips and
            // mClose.
            initView();
        }
        // Detaching from any current parent first keeps addView from throwing when the overlay is
        // already attached.
        ViewGroup viewGroup = (ViewGroup) this.rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this.rootView);
        }
        this.parent.addView(this.rootView);
        // The dots text is hidden because the tick was removed above and nothing updates it.
        this.mTips.setVisibility(View.GONE);
        this.mTv.setText("进入下一节课失败啦，请退出重试吧~");
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.rootView == null) {
            initView();
        }
        ViewGroup viewGroup = (ViewGroup) this.rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this.rootView);
        }
        this.parent.addView(this.rootView);
        this.mTips.setVisibility(View.VISIBLE);
        this.mTv.setText("正在进入下一节课");
        // Any pending tick is dropped before a new one is queued. The first dot appears after 300 ms.
        this.handler.removeMessages(10);
        this.handler.sendEmptyMessageDelayed(10, 300L);
    }
}
