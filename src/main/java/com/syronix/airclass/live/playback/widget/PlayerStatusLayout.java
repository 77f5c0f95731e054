/*
 * Overlay that shows a loading animation, an error panel, or nothing over the player.
 * showPlayStatus records the status, shows the matching child, starts or stops the animation and
 * then notifies the StatusListener. setListener supplies that listener and a retry handler, which
 * receives taps on the error panel. initView runs from both constructors, so every view field is
 * set before setType can swap the loading and error images for teaching type 1.
 */
package com.syronix.airclass.live.playback.widget;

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

import com.baidu.media.LessonLogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayerStatusLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int DEFAULT_TEACHING_TYPE = 0;
    public static final int PRIMARY_MATH_TEACHING_TYPE = 1;
    private StatusListener mChangeListener;
    private View mLoadRootView;
    /**
     * Starts as HIDE and afterwards holds the last status passed to showPlayStatus, which
     * getStatus returns.
     */
    private PlayerSurfaceStatus mPlayerSurfaceStatus = PlayerSurfaceStatus.STATUS_HIDE;
    private LinearLayout mPlayErrorLayout;
    private ImageView mPlayErrorView;
    private LinearLayout mPlayLoadingLayout;
    private ImageView mPlayLoadingView;
    private View.OnClickListener mRetryListener;
    private int mTeachingType;

    public interface StatusListener {
        void onStatusChanged(PlayerSurfaceStatus playerSurfaceStatus);
    }

    public enum PlayerSurfaceStatus {
        STATUS_HIDE,
        STATUS_LOADING,
        STATUS_ERROR;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public PlayerStatusLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerStatusLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19519, new Class[0], Void.TYPE).isSupported) {
            LayoutInflater.from(getContext()).inflate(R.layout.player_view_loading_status, this);
            this.mPlayLoadingLayout = (LinearLayout) findViewById(R.id.ll_play_loading);
            this.mPlayErrorLayout = (LinearLayout) findViewById(R.id.ll_play_error);
            this.mLoadRootView = findViewById(R.id.rl_play_status_root_layout);
            // Both images are looked up inside their own panels, so setType can replace their
            // drawables directly.
            this.mPlayLoadingView = (ImageView) this.mPlayLoadingLayout.findViewById(R.id.iv_loading_view);
            this.mPlayErrorView = (ImageView) this.mPlayErrorLayout.findViewById(R.id.iv_error_view);
            this.mPlayErrorLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                }
            });
            // A view keeps one click listener, so this one replaces the empty listener above; taps
            // on the error panel reach mRetryListener only when setListener has supplied one.
            this.mPlayErrorLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19522, new Class[]{View.class}, Void.TYPE).isSupported && PlayerStatusLayout.this.mRetryListener != null) {
                        PlayerStatusLayout.this.mRetryListener.onClick(view);
                    }
                }
            });
        }
    }

    public void setBackGroundColor(int color) {
        if (!PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 19518, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            View view = this.mLoadRootView;
            // Skipped when the inflated layout has no view with that id.
            if (view != null) {
                view.setBackgroundColor(color);
            }
        }
    }

    public void setListener(View.OnClickListener onClickListener, StatusListener statusListener) {
        this.mRetryListener = onClickListener;
        this.mChangeListener = statusListener;
    }

    public void setType(int teachingType) {
        if (!PatchProxy.proxy(new Object[]{new Integer(teachingType)}, this, changeQuickRedirect, false, 19520, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.mTeachingType = teachingType;
            // Only type 1 swaps the images; any other value keeps the layout's images, and setting
            // 1 and then 0 does not bring the originals back.
            if (teachingType == 1) {
                this.mPlayLoadingView.setImageDrawable(getResources().getDrawable(R.drawable.primary_drawable_loading));
                this.mPlayErrorView.setImageDrawable(getResources().getDrawable(R.drawable.primary_bg_status_load_failed));
            }
        }
    }

    public void showPlayStatus(PlayerSurfaceStatus playerSurfaceStatus) {
        if (!PatchProxy.proxy(new Object[]{playerSurfaceStatus}, this, changeQuickRedirect, false, 19521, new Class[]{PlayerSurfaceStatus.class}, Void.TYPE).isSupported) {
            this.mPlayerSurfaceStatus = playerSurfaceStatus;
            // Reads the loading image's drawable as an AnimationDrawable; when it is null, the
            // start and stop calls below are skipped.
            final AnimationDrawable drawable = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_loading_view)).getDrawable();
            // Shows the whole overlay and hides both children, then reveals only the
            // child for the new status. HIDE makes the overlay itself GONE.
            setVisibility(View.VISIBLE);
            this.mPlayErrorLayout.setVisibility(View.GONE);
            this.mPlayLoadingLayout.setVisibility(View.GONE);
            // Branches on enum position: 0 is HIDE, 1 LOADING and 2 ERROR by declaration order, so
            // reordering PlayerSurfaceStatus changes which branch each status takes.
            int ordinal = playerSurfaceStatus.ordinal();
            if (ordinal == 1) {
                this.mPlayLoadingLayout.setVisibility(View.VISIBLE);
                if (drawable != null) {
                    drawable.start();
                }
                LessonLogUtil.logMessage("切换loading状态loading");
            } else if (ordinal == 2) {
                this.mPlayErrorLayout.setVisibility(View.VISIBLE);
                if (drawable != null) {
                    // The animation stops whenever the loading panel is hidden.
                    drawable.stop();
                }
                LessonLogUtil.logMessage("切换loading状态error");
            } else if (ordinal == 0) {
                if (drawable != null) {
                    drawable.stop();
                }
                setVisibility(View.GONE);
                LessonLogUtil.logMessage("切换loading状态隐藏");
            }
            // The listener hears every call, including one that repeats the current status.
            StatusListener statusListener = this.mChangeListener;
            if (statusListener != null) {
                statusListener.onStatusChanged(playerSurfaceStatus);
            }
        }
    }

    public PlayerSurfaceStatus getStatus() {
        return this.mPlayerSurfaceStatus;
    }
}
