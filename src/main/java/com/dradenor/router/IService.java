package com.dradenor.router;

import android.content.Context;

/**
 * A service implementation registered with the service loader (@ServiceImpl) that needs the
 * application: ServiceWrapper calls init once, right after creating it.
 */
public interface IService {
    void init(Context context);
}
