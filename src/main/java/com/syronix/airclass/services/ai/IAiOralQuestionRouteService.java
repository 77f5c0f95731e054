/*
 * Empty route service, started through the inherited Activity-and-URI invokeService method.
 */
package com.syronix.airclass.services.ai;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface IAiOralQuestionRouteService extends AbsRouteServiceProvider {
}
