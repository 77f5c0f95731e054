/*
 * Gives each container layer an integer level used to order the layers. The levels do not follow
 * declaration order and some repeat, so ordinal() and compareTo do not reflect them; read the
 * value with getLevel.
 */
package com.dradenor.yike.mvp.container.base;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 每个层级的排列
 */

public enum ContainerLevel {
    LEVEL_LECTURE_SHOW(0),
    LEVEL_H5_INTERACT_SHOW(0),
    LEVEL_DESTROY_COMMON(10),
    LEVEL_DRAW_PAD_WALL(20),
    LEVEL_H5_INTERACT_WALL(25),
    LEVEL_DRAW_PAD(30),
    LEVEL_H5_INTERACT_WALL_DRAW(31),
    /**
     * 互动层
     */
    LEVEL_H5_INTERACT(50),
    /**
     * 计时器的level
     */
    LEVEL_TIMER(65),
    /**
     * 视频的level
     */
    LEVEL_VIDEO_PLAY(60),
    //加载中
    LEVEL_LOADING(70),
    LEVEL_COCOS_INTERACT_DEFAULT(5),
    LEVEL_INTERACT_COCOS(40),
    ;
    public static ChangeQuickRedirect changeQuickRedirect;
    private int level;


    ContainerLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    @NonNull
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64362, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints the number, not the constant name: LEVEL_DRAW_PAD gives level-30, and both
        // level-0 constants give level-0.
        return "level-" + level;
    }
}
