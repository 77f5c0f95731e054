/*
 * Shows a loading overlay inside a given parent and removes it again, either on dismiss() or after
 * a 10 second timeout. The constructor inflates the layout hidden. showLoading attaches it when
 * needed, shows it and posts the timeout through the activity, and dismiss hides and detaches it.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.View;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;

public class VoiceLoadingView {
    /**
     * Checked by each PatchProxy.proxy call here; a supported result skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private ViewGroup parent;
    private FrameLayout frameLayout;
    private int mShowToken;

    public VoiceLoadingView(ViewGroup viewGroup, LiveBaseActivity activity) {
        this.parent = viewGroup;
        initView(activity);
    }

    private LiveBaseActivity context;

    private void initView(LiveBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 74758, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        context = activity;
        // Inflated without a parent, so the same root can be added to and removed from parent
        // repeatedly.
        mRootView = LayoutInflater.from(activity).inflate(R.layout.cvs_view_voice_danmu_loading_layout, null);
        frameLayout = (FrameLayout) mRootView.findViewById(R.id.voice_loading_fl);
        mRootView.setVisibility(View.GONE);
    }

    public void showLoading(final @NonNull IDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 74759, new Class[]{IDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Attach only when detached, because adding a view that already has a parent throws.
            if (null == mRootView.getParent()) {
                parent.addView(mRootView);
            }
            mRootView.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
            // Every call posts its own 10 000 ms timeout; only the one from the latest show
            // closes the view.
            final int token = ++mShowToken;
            context.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74763, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (token != mShowToken) {
                        return;
                    }
                    // If dismiss() already ran, the view is no longer visible and the listener is
                    // skipped, but dismiss() still runs. A manual dismiss does not change the
                    // token, so this timeout still fires afterwards.
                    if (null != listener && isVisiable()) {
                        listener.dismiss();
                    }
                    dismiss();
                }
            }, 10 * 1000);
        } catch (Exception e) {
            LogcatHelper.e("VoiceLoadingView showLoading error [ " + Log.getStackTraceString(e) + " ]");
        }
    }

    public interface IDismissListener {
        void dismiss();
    }

    private boolean isVisiable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74760, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Counts as visible only when inflated, attached to a parent and set to VISIBLE.
        return null != mRootView && null != mRootView.getParent() && mRootView.getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Hides, then detaches; each step is skipped when its reference is null, and
            // exceptions are only logged.
            if (null != mRootView) {
                mRootView.setVisibility(View.GONE);
            }
            if (null != parent) {
                parent.removeView(mRootView);
            }
        } catch (Exception e) {
            LogcatHelper.e("VoiceLoadingView dismiss error [ " + Log.getStackTraceString(e) + " ]");
        }
    }
}
