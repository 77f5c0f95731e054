/*
 * Microphone-only permission panel that inflates its own layout, sends taps on the mic button,
 * back area and jump icon to an IPermissionListener, and restyles the mic controls through
 * updateMic. Taps before a listener is set do nothing. Child views are bound in onFinishInflate,
 * so updateMic needs that to have run first.
 */
package com.dradenor.yike.mvp.plugin.permission.check;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class AISpeechPermissionCheckView extends FrameLayout {
    private Button mMicBt;
    private ImageView mMicImg;
    private View mBack;
    private ImageView mJump;
    private IPermissionListener permissionListener;

    /**
     * One callback per clickable area; each fires only once a listener is set.
     */
    public interface IPermissionListener {
        void onClickOpenMic();

        void onClickClose();

        void onClickJump();
    }

    public AISpeechPermissionCheckView(Context context) {
        super(context);
        initView();
        // A view built in code is never inflated from XML, so onFinishInflate is called by hand to
        // bind the children and listeners.
        onFinishInflate();
    }

    public AISpeechPermissionCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML constructor leaves binding to the framework's own onFinishInflate call after
        // inflation.
        initView();
    }

    private void initView() {
        // Adds the layout's children directly under this FrameLayout, where the lookups in
        // onFinishInflate find them.
        LayoutInflater.from(getContext()).inflate(R.layout.live_view_ai_speech_check, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mMicBt = findViewById(R.id.permission_mic_tv);
        mMicImg = findViewById(R.id.permission_mic_img);
        mBack = findViewById(R.id.permission_back_fl);
        mJump = findViewById(R.id.repeat_permission_jump_iv);
        // Each listener reads permissionListener at tap time, so setting it after binding still
        // takes effect.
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

    public void setPermissionListener(@NonNull IPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    /**
     * 更新麦克风权限显示
     *
     * @param open true-开启 false-未开启
     */
    public void updateMic(boolean open) {
        // Granted state switches to the white background and open icon and disables the button so
        // it cannot be tapped again; denied state restores the prompt style and re-enables it.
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
