/*
 * Shows a short text toast inside a parent view group and hides it 1200 ms later. The constructor
 * inflates the layout hidden. showToast attaches it, sets the text and posts the timeout through
 * the activity, and dismiss hides and detaches it. mShowSeq numbers each fresh show, so a timeout
 * from an earlier show cannot hide a later one.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.View;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;

public class VoiceToastView {
    /**
     * Checked by each PatchProxy.proxy call here; a supported result skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private ViewGroup parent;
    private TextView mTv;
    private int mShowSeq;

    public VoiceToastView(ViewGroup viewGroup, LiveBaseActivity activity) {
        this.parent = viewGroup;
        initView(activity);
    }

    private LiveBaseActivity context;

    private void initView(LiveBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 74773, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        context = activity;
        mRootView = LayoutInflater.from(activity).inflate(R.layout.cvs_view_voice_danmu_toast_layout, null);
        mTv = (TextView) mRootView.findViewById(R.id.voice_toast_tv);
        mRootView.setVisibility(View.GONE);
    }

    public void showToast(String tips) {
        if (PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 74774, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // While already visible, only the text changes and no new timeout is posted. For
            // example, showing A at 0 ms and B at 500 ms still hides B at 1200 ms.
            if (isVisiable()) {
                mTv.setText("" + tips);
                return;
            }
            if (null == mRootView.getParent()) {
                parent.addView(mRootView);
            }
            mRootView.setVisibility(View.VISIBLE);
            mTv.setText("" + tips);
            // Example: dismiss at 600 ms and show again at 1000 ms, which makes seq 2; the first
            // timeout at 1200 ms sees the mismatch and skips, and the toast hides at 2200 ms.
            final int seq = ++mShowSeq;
            context.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74777, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (seq == mShowSeq) {
                        dismiss();
                    }
                }
            }, 1200);
        } catch (Exception e) {
            LogcatHelper.e("VoiceToastView showToast error [ " + Log.getStackTraceString(e) + " ]");
        }
    }

    private boolean isVisiable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74775, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Counts as visible only when inflated, attached to a parent and set to VISIBLE.
        return null != mRootView && null != mRootView.getParent() && mRootView.getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Hides, then detaches; mShowSeq is left unchanged, so a pending timeout later calls
            // this again.
            if (null != mRootView) {
                mRootView.setVisibility(View.GONE);
            }
            if (null != parent) {
                parent.removeView(mRootView);
            }
        } catch (Exception e) {
            LogcatHelper.e("VoiceToastView dismiss error [ " + Log.getStackTraceString(e) + " ]");
        }
    }
}
