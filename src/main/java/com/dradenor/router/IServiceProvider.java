package com.dradenor.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Base of the app's routed services: a service interface extending this one can be registered
 * with @Route and looked up through the router, which calls init(Context) once on creation.
 */
public interface IServiceProvider extends IProvider {
}
