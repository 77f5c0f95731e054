/*
 * Empty route service with no methods beyond the inherited URI invokeService.
 */
package com.syronix.airclass.services.in.sale;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface IAddWxOfficialAccount extends AbsRouteServiceProvider {
}
