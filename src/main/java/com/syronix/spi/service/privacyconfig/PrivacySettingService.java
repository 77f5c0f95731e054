/*
 * Gets and sets one boolean privacy flag, isSetNotGrade.
 */
package com.syronix.spi.service.privacyconfig;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface PrivacySettingService extends AbsServiceProvider {
	boolean isSetNotGrade();

	void setNotGrade(boolean isSet);
}
