package com.dradenor.yike.mvp.plugin.oralvideorecord.base;

/**
 * 描述个fragment可被退出
 */

public interface IOnFragmentExit {

    /**
     * fragment是否可以退出
     */
    boolean onExit();
}
