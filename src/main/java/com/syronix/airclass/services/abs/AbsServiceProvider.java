/*
 * Empty base interface that makes every app service an ARouter IProvider.
 */
package com.syronix.airclass.services.abs;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AbsServiceProvider extends IProvider {
}
