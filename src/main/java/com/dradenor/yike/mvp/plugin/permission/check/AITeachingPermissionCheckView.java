/*
 * Camera and microphone permission panel that inflates its own layout, sends taps on the two open
 * buttons, back area and jump icon to an IPermissionListener, and restyles each button and icon
 * pair through updateCamera and updateMic. Taps before a listener is set do nothing. Child views
 * are bound in onFinishInflate, so neither update method may run before it. cameraDesTv is public,
 * leaving its content to callers.
 */
package com.dradenor.yike.mvp.plugin.permission.check;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class AITeachingPermissionCheckView extends FrameLayout {
    private Button mCameraBt;
    private Button mMicBt;
    private ImageView mCameraImg;
    private ImageView mMicImg;
    private View mBack;
    /**
     * Public description text near the camera controls; null until onFinishInflate binds it.
     */
    public TextView cameraDesTv;
    private ImageView mJump;
    private IPermissionListener permissionListener;

    /**
     * One callback per clickable area; a listener must be set for any tap to have effect.
     */
    public interface IPermissionListener {
        void onClickOpenCamera();

        void onClickOpenMic();

        void onClickClose();

        void onClickJump();
    }

    public AITeachingPermissionCheckView(Context context) {
        super(context);
        initView();
        onFinishInflate();
    }

    public AITeachingPermissionCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Relies on the framework calling onFinishInflate after XML inflation to bind the
        // children.
        initView();
    }

    private void initView() {
        // Children are added directly under this view, so the lookups in onFinishInflate search
        // them.
        LayoutInflater.from(getContext()).inflate(R.layout.live_view_ai_teaching_check, this);
    }

    @Override
    public void onFinishInflate() {
        // Runs when this view itself is inflated from XML; the context-only constructor calls it
        // directly so the fields are also set when the view is created with new.
        super.onFinishInflate();

        mCameraBt = findViewById(R.id.permission_camera_tv);
        mMicBt = findViewById(R.id.permission_mic_tv);
        mCameraImg = findViewById(R.id.permission_camera_img);
        mMicImg = findViewById(R.id.permission_mic_img);
        mBack = findViewById(R.id.permission_back_fl);
        cameraDesTv = findViewById(R.id.live_permission_describe_tv);
        mJump = findViewById(R.id.repeat_permission_jump_iv);

        // Listeners read permissionListener at tap time, so a listener set after binding still
        // receives taps.
        mCameraBt.setOnClickListener(v -> {
            if (permissionListener != null) {
                permissionListener.onClickOpenCamera();
            }
        });

        mMicBt.setOnClickListener(v -> {
            if (permissionListener != null) {
                permissionListener.onClickOpenMic();
            }
        });

        mBack.setOnClickListener(v -> {
            if (permissionListener != null) {
                permissionListener.onClickClose();
            }
        });

        mJump.setOnClickListener(v -> {
            if (permissionListener != null) {
                permissionListener.onClickJump();
            }
        });
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setPermissionListener(@NonNull IPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    /**
     * 更新摄像头权限显示
     *
     * @param open true-开启 false-未开启
     */
    public void updateCamera(boolean open) {
        // Open state shows the granted label, white background and open icon and disables the
        // button; closed state shows the prompt and re-enables it so the user can request again.
        if (open) {
            mCameraBt.setText("已开启摄像头权限");
            mCameraBt.setBackgroundResource(R.drawable.permission_start_open_btn_white_bg);
            mCameraImg.setImageResource(R.drawable.permission_open_camera);
            mCameraBt.setTextColor(0xffaeaeae);
            mCameraBt.setEnabled(false);
        } else {
            mCameraBt.setText("开启摄像头权限");
            mCameraBt.setBackgroundResource(R.drawable.permission_start_open_btn_bg);
            mCameraImg.setImageResource(R.drawable.permission_no_open_camera);
            mCameraBt.setTextColor(0xffc15000);
            mCameraBt.setEnabled(true);
        }
    }

    /**
     * 更新麦克风权限显示
     *
     * @param open true-开启 false-未开启
     */
    public void updateMic(boolean open) {
        // Same styling as updateCamera, applied to the microphone button and icon.
        if (open) {
            mMicBt.setText("已开启麦克风权限");
            mMicBt.setBackgroundResource(R.drawable.permission_start_open_btn_white_bg);
            mMicImg.setImageResource(R.drawable.permission_open_mic);
            mMicBt.setTextColor(0xffaeaeae);
            mMicBt.setEnabled(false);
        } else {
            mMicBt.setText("开启麦克风权限");
            mMicBt.setBackgroundResource(R.drawable.permission_start_open_btn_bg);
            mMicImg.setImageResource(R.drawable.permission_no_open_mic);
            mMicBt.setTextColor(0xffc15000);
            mMicBt.setEnabled(true);
        }
    }

}
