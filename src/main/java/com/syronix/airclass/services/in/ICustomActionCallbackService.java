/*
 * Empty service contract that adds no methods to the ARouter provider base.
 */
package com.syronix.airclass.services.in;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ICustomActionCallbackService extends AbsServiceProvider {
}
