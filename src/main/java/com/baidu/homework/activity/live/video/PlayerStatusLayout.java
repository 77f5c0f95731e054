/*
 * A frame overlay that inflates a status layout and switches between hidden, loading and error
 * states. showPlayStatus stores the status, makes the overlay visible and hides the loading row.
 * For loading it then shows the row and starts the guide image's frame animation; for hide it
 * stops that animation and hides the whole overlay. Error leaves the overlay visible without the
 * loading row. Both constructors call initView, and showPlayStatus dereferences the views that
 * initView looks up.
 */
package com.baidu.homework.activity.live.video;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayerStatusLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public enum PlayerSurfaceStatus {
        STATUS_HIDE,
        STATUS_LOADING,
        STATUS_ERROR;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public interface PlayerStatusListener {
    }

    private ImageView mImageView;
    private View.OnClickListener mRetryListener;
    private PlayerStatusListener mChangeListener;
    private LinearLayout mPlayLoadingLayout;
    /**
     * Starts as hidden, so getStatus reports STATUS_HIDE before any showPlayStatus call.
     */
    private PlayerSurfaceStatus mPlayerSurfaceStatus = PlayerSurfaceStatus.STATUS_HIDE;
    private View mLoadRootView;

    public PlayerSurfaceStatus getStatus() {
        return mPlayerSurfaceStatus;
    }

    public void setBackGroundColor(int color) {
        // When a patch is installed for this method, the proxy runs it and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 3218, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null when the inflated layout has no view with that id, in which case the color is
        // ignored.
        if (mLoadRootView != null) {
            mLoadRootView.setBackgroundColor(color);
        }
    }

    public PlayerStatusLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Attaching to this layout returns the layout itself, so the lookups below search the
        // inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_video_player_status_layout, this, true);
        mPlayLoadingLayout = view.findViewById(R.id.ll_alivideo_playing);
        mLoadRootView = view.findViewById(R.id.rll_alivideo_loading);
        mImageView = view.findViewById(R.id.iv_alivideo_loading_guide);
    }


    public void setListener(View.OnClickListener retryListener, PlayerStatusListener listener) {
        mRetryListener = retryListener;
    }


    public void showPlayStatus(PlayerSurfaceStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 3220, new Class[]{PlayerSurfaceStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        mPlayerSurfaceStatus = status;
        // Assumes the guide image's drawable is an AnimationDrawable or null; any other drawable
        // type makes this cast throw.
        AnimationDrawable animationDrawable = (AnimationDrawable) mImageView.getDrawable();
        setVisibility(View.VISIBLE);
        // Reset on every call so that only the loading case shows the row.
        mPlayLoadingLayout.setVisibility(View.GONE);
        switch (mPlayerSurfaceStatus) {
            case STATUS_LOADING:
                mPlayLoadingLayout.setVisibility(View.VISIBLE);
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
                break;
            case STATUS_HIDE:
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                setVisibility(View.GONE);
                break;
            // STATUS_ERROR lands here: the overlay stays visible with the loading row hidden.
            default:
                break;
        }
    }
}
