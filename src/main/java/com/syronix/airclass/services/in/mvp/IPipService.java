/*
 * Empty provider contract; picture-in-picture callers get nothing beyond the ARouter base.
 */
package com.syronix.airclass.services.in.mvp;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IPipService extends AbsServiceProvider{
}
