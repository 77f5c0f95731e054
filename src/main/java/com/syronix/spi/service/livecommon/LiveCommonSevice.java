/*
 * Declares setup for live features: an MMKV store tied to the Application, and live statistics.
 */
package com.syronix.spi.service.livecommon;

import android.app.Application;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface LiveCommonSevice extends AbsServiceProvider{
	void initMmkvStore(Application application);

	void initLiveStatistic();
}
