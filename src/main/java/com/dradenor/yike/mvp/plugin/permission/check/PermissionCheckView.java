package com.dradenor.yike.mvp.plugin.permission.check;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.AiSkinHelper;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.File;

/**
 * 权限检测View
 */
public class PermissionCheckView extends FrameLayout {
    // A redirect constant for instant run. DO NOT edit the name.
    public static ChangeQuickRedirect changeQuickRedirect;

    public PermissionCheckView(Context context) {
        super(context);
        initView();
        onFinishInflate();
    }

    public PermissionCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.activity_enter_permission, this);
    }

    public void changeSkin(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73192, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if (!AiSkinHelper.INSTANCE.getHasPreSkin()) {
            return;
        }
        String preSkinPath = ChangeSkinUtil.getPreSkinPath();
        PreSkin jsonObject = ChangeSkinUtil.getPreByJsonObject();
        if (!TextUtils.isEmpty(preSkinPath) && jsonObject != null) {
            PreSkin.EquipmentDetction equipmentDetction = jsonObject.equipmentDetction;
            if(equipmentDetction != null) {
                String bgImg = equipmentDetction.bgImg;
                String centerBgImg = equipmentDetction.centerBgImg;
                String closeBtnImg = equipmentDetction.closeBtnImg;
                if(ScreenDensityUtil.isTablet(getContext())){
                    bgImg = jsonObject.equipmentDetction.bgPadImg;
                    centerBgImg = jsonObject.equipmentDetction.centerBgPadImg;
                    closeBtnImg = jsonObject.equipmentDetction.closeBtnPadImg;
                }
                bgImg = preSkinPath +File.separator + bgImg+".png";
                centerBgImg = preSkinPath +File.separator + centerBgImg+".png";
                closeBtnImg = preSkinPath +File.separator + closeBtnImg+".png";
                Bitmap bg_bitmap = ChangeSkinUtil.loadPic(bgImg);
                Bitmap center_bg_bitmap = ChangeSkinUtil.loadPic(centerBgImg);
                Bitmap Close_bg_btmap = ChangeSkinUtil.loadPic(closeBtnImg);
                ivBg.setImageDrawable(new BitmapDrawable(getResources(),bg_bitmap));
                relEnterBg.setBackground(new BitmapDrawable(getResources(),center_bg_bitmap));
                mClose.setBackground(new BitmapDrawable(getResources(),Close_bg_btmap));
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        ivBg = findViewById(R.id.iv_bg);
        relEnterBg = findViewById(R.id.rel_enter_bg);
        mCameraBt = findViewById(R.id.camera_bt);
        mMicBt = findViewById(R.id.mic_bt);
        mCameraImg = findViewById(R.id.camera_img);
        mMicImg = findViewById(R.id.mic_img);
        mClose = findViewById(R.id.close_bt);
        cameraDesTv = findViewById(R.id.data_sub_title_tv);

        mCameraBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73195, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (permissionListener != null) {
                    permissionListener.onClickOpenCamera();
                }
            }
        });

        mMicBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73196, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (permissionListener != null) {
                    permissionListener.onClickOpenMic();
                }
            }
        });

        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73197, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (permissionListener != null) {
                    permissionListener.onClickClose();
                }
            }
        });
    }

    private ImageView ivBg;
    private Button mCameraBt;
    private Button mMicBt;
    private Button mClose;
    private ImageView mCameraImg;
    private ImageView mMicImg;
    public TextView cameraDesTv;
    private RelativeLayout relEnterBg;
    private IPermissionListener permissionListener;

    /**
     * 设置更新回调
     */
    public void setPermissionListener(@NonNull IPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }


    /**
     * 更新相机授权UI
     *
     * @param open true 已经开启权限, false 未开启权限,
     */
    public void updateCamera(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73194, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (open) {
            mCameraBt.setText("已开启摄像头权限");
            mCameraBt.setBackgroundResource(R.drawable.bg_wx_left_btn);
            mCameraImg.setImageResource(R.drawable.ic_camera_ok);
            mCameraBt.setTextColor(0xFFAEAEAE);
            mCameraBt.setEnabled(false);
        } else {
            mCameraBt.setText("开启摄像头权限");
            mCameraBt.setBackgroundResource(R.drawable.bg_wx_left_btn_ed);
            mCameraImg.setImageResource(R.drawable.ic_camera_no);
            mCameraBt.setTextColor(0xFFC15000);
            mCameraBt.setEnabled(true);
        }
    }

    /**
     * 更新麦克风授权UI
     *
     * @param open true 已经开启权限, false 未开启权限,
     */
    public void updateMic(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73193, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (open) {
            mMicBt.setText("已开启麦克风权限");
            mMicBt.setBackgroundResource(R.drawable.bg_wx_left_btn);
            mMicImg.setImageResource(R.drawable.ic_mic_ok);
            mMicBt.setTextColor(0xFFAEAEAE);
            mMicBt.setEnabled(false);
        } else {
            mMicBt.setText("开启麦克风权限");
            mMicBt.setBackgroundResource(R.drawable.bg_wx_left_btn_ed);
            mMicImg.setImageResource(R.drawable.ic_mic_no);
            mMicBt.setTextColor(0xFFC15000);
            mMicBt.setEnabled(true);
        }
    }


    /**
     * 摄像头和麦克风授权回调
     */
    public interface IPermissionListener {
        /**
         * 关闭按钮
         */
        void onClickClose();

        /**
         * 开启摄像头
         */
        void onClickOpenCamera();

        /**
         * 开启麦克风
         */
        void onClickOpenMic();

    }

}
