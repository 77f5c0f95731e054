/*
 * Shows one of two overlays on a player surface, a loading layout or a no-network layout, or
 * neither, and reports each switch to a listener. Both constructors start in STATUS_HIDE and call
 * initView, which inflates the layout and finds both overlays and the error image inside the
 * no-network layout. After construction, showPlayStatus is where the state changes: it hides both
 * overlays, shows the one for the new status and then calls the status listener. setListener
 * supplies the retry click handler and the status listener, and setType can swap the error image.
 * initView must have run before setType or showPlayStatus, since both use views it finds.
 */
package com.syronix.airclass.live.playback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.LessonLogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayerSurfaceStatusLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values for setType; only PRIMARY_MATH_TEACHING_TYPE changes anything visible.
     */
    public static final int DEFAULT_TEACHING_TYPE = 0;
    public static final int PRIMARY_MATH_TEACHING_TYPE = 1;
    /**
     * Last status passed to showPlayStatus, STATUS_HIDE until then; getStatus returns it.
     */
    private PlayerSurfaceStatus mPlayerSurfaceStatus;
    private View mPlayLoadingLayout;
    private View mPlayNoNetLayout;
    private ImageView mPlayErrorView;
    private View.OnClickListener mRetryListener;
    private PlayerSurfaceStatusListener mChangeListener;
    private int mTeachingType;

    public PlayerSurfaceStatusLayout(@NonNull Context context) {
        super(context);
        mPlayerSurfaceStatus = PlayerSurfaceStatus.STATUS_HIDE;
        initView();
    }

    private void initView() {
        // When PatchProxy.proxy reports isSupported, this method and the other methods here that
        // call it skip their own bodies.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19525, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LayoutInflater.from(getContext()).inflate(2131559373, this);
        mPlayLoadingLayout = findViewById(2131364936);
        mPlayNoNetLayout = findViewById(2131364937);
        // The error image is looked up inside the no-network layout, so it belongs to that overlay
        // and shows or hides with it.
        mPlayErrorView = mPlayNoNetLayout.findViewById(2131364354);
        // 点击屏蔽
        mPlayNoNetLayout.setOnClickListener(new OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
            }
        });

        // 点击重试
        mPlayNoNetLayout.setOnClickListener(new OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // A click on the no-network overlay reaches the retry listener only when
                // setListener gave a non-null one; otherwise the click does nothing.
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,
                        false, 19528, new Class[]{View.class}, Void.TYPE).isSupported
                        && PlayerSurfaceStatusLayout.this.mRetryListener != null) {
                    PlayerSurfaceStatusLayout.this.mRetryListener.onClick(view);
                }
            }
        });
    }

    public PlayerSurfaceStatus getStatus() {
        return mPlayerSurfaceStatus;
    }

    /**
     * Either argument may be null: a null retry listener makes retry clicks do nothing, and a null
     * status listener means status changes are not reported.
     */
    public void setListener(OnClickListener retryListener, PlayerSurfaceStatusListener statusListener) {
        mRetryListener = retryListener;
        mChangeListener = statusListener;
    }

    public void setType(int type) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect,
                false, 19526, new Class[]{int.class}, Void.TYPE).isSupported) {
            mTeachingType = type;
            // Other types leave the error image as inflated, and calling setType(0) after
            // setType(1) does not bring the earlier image back.
            if (type == PRIMARY_MATH_TEACHING_TYPE) {
                mPlayErrorView.setImageDrawable(getResources().getDrawable(2131234079));
            }
        }
    }

    public void showPlayStatus(PlayerSurfaceStatus status) {
        if (!PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect,
                false, 19527, new Class[]{PlayerSurfaceStatus.class}, Void.TYPE).isSupported) {
            // The status is stored before the switch, so a null status throws NullPointerException
            // at the switch with the field already null and no listener call.
            mPlayerSurfaceStatus = status;

            // Both overlays are hidden first so at most one is visible; for example, going from
            // STATUS_NO_NET to STATUS_LOADING hides the no-network layout, then shows the loading
            // one.
            mPlayNoNetLayout.setVisibility(View.GONE);
            mPlayLoadingLayout.setVisibility(View.GONE);

            switch (status) {
                case STATUS_NO_NET:
                    mPlayNoNetLayout.setVisibility(VISIBLE);
                    LessonLogUtil.log("切换loading状态无网");
                    break;
                case STATUS_LOADING:
                    mPlayLoadingLayout.setVisibility(VISIBLE);
                    LessonLogUtil.log("切换loading状态loading");
                    break;
                // STATUS_HIDE leaves both overlays hidden after the reset above.
                case STATUS_HIDE:
                default:
                    LessonLogUtil.log("切换loading状态隐藏");
                    break;
            }
            // The listener is called on every call, even when the status is the same as before.
            if (mChangeListener != null) {
                mChangeListener.onStatusChanged(status);
            }
        }
    }

    /**
     * Same start state as the one-argument constructor; this is the constructor Android uses when
     * the view is inflated from XML with attributes.
     */
    public PlayerSurfaceStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPlayerSurfaceStatus = PlayerSurfaceStatus.STATUS_HIDE;
        initView();
    }

    public interface PlayerSurfaceStatusListener {
        void onStatusChanged(PlayerSurfaceStatus status);
    }

    public static enum PlayerSurfaceStatus {
        STATUS_HIDE,
        STATUS_LOADING,
        STATUS_NO_NET;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
