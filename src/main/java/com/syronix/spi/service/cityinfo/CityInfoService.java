/*
 * Declares one setter that records a city by numeric id and name.
 */
package com.syronix.spi.service.cityinfo;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface CityInfoService extends AbsServiceProvider {
	void setCityInfo(int cityId, String cityName);

}
