package com.dradenor.yike.mvp.plugin.ppt.service;

import android.view.View;

import com.baidu.media.IComponentService;

/**
 * 悬浮按钮使用interface
 */

public interface IFloatingButtonComponentService extends IComponentService {

    /**
     * 显示工具
     *
     * @param questionType
     * @param view
     * @param buttonName
     */
    void show(int questionType, View view, String buttonName, String statusName);

    /**
     * 缩放动画
     * @param questionType
     * @param tagView
     */
    void showScaleAnimator(int questionType, View tagView);

    /**
     * 缩放与移动组合动画
     * @param questionType
     * @param tagView
     */
    void showPickUpAnimator(int questionType, View tagView);

    /**
     * 移动动画
     * @param startTranslationX
     * @param endTranslationX
     * @param duration
     */
    void showPickUpTranslationXAnimator(int questionType, float startTranslationX, float endTranslationX, long duration);

    /**
     * 设置是否可见
     *
     * @param visible true展示，false隐藏
     */
    void setVisible(boolean visible);

    /**
     * 隐藏悬浮按钮
     *
     * @param state
     */
    void hide(boolean state);

    /**
     * The shown implementation ignores null or empty names, so this cannot clear an existing
     * label.
     */
    void updateButtonName(String name);

    /**
     * Unlike updateButtonName, the shown implementation passes tips to the view without an
     * emptiness check.
     */
    void updateTips(String tipsName);
}
