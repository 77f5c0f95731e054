package com.syronix.airclass.services.in.common;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * 播放视频
 */
public interface IPlayVideoService extends AbsRouteServiceProvider {
}
