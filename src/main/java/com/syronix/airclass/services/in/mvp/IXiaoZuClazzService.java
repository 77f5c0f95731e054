/*
 * Supplies two target Class objects, one for XiaoZu live and one for playback.
 */
package com.syronix.airclass.services.in.mvp;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IXiaoZuClazzService extends AbsServiceProvider {

    Class getXiaozuLiveTargetClass();
    Class getXiaozuPlaybackTargetClass();

}
