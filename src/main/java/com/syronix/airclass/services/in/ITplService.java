/*
 * Empty provider contract, usable only as a type for ARouter lookup.
 */
package com.syronix.airclass.services.in;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ITplService extends AbsServiceProvider {
}
