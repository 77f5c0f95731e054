package com.dradenor.oaid;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * OAID获取服务接口定义
 */
public interface OaidProvider {

    /**
     * 提前申请权限
     * @param title     对话框title
     * @param msg       对话框msg
     */
    void preRequestPermission(Activity activity, String title, String msg);

    /**
     * 申请OAID
     * @param callback  拿到oaid后回调
     */
    void request(Context ctx, @NonNull OaidCallack callback);

    /**
     * 设置权限申请流程的客户端
     */
    void setClient(OaidRequestClient client);
}
