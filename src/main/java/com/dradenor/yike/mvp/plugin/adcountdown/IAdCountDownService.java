package com.dradenor.yike.mvp.plugin.adcountdown;

import com.baidu.media.ComponentService;

/**
 * 广告倒计时插件
 */
public interface IAdCountDownService extends ComponentService {
}
