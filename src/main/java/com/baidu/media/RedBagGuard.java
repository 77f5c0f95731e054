package com.baidu.media;

import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagRequester;

/**
 * {@link RedBagRequester}相关限制判断类
 */
public final class RedBagGuard {

    /**
     * 判断红包发放是否被屏蔽，当前实现始终返回 false
     *
     * @param requester 需要验证能否发放红包的{@link RedBagRequester }
     */
    public static boolean isRedBagBlocked(RedBagRequester requester) {
        // Every requester is treated as allowed; the argument is never read.
        return false;
    }
}
