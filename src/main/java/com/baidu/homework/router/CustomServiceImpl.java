package com.baidu.homework.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syronix.airclass.services.in.ICustomService;

/**
 * The customer-service module's account hooks: the home screen starts the module among its delayed
 * tasks (init), and every logout outside the live process tells it (logout). The customer-service
 * SDK itself is no part of the tree (it calls back into the app through
 * CustomActionCallbackServiceImpl, "/app/cs/actionInvoke"); standing in for it, no SDK is started
 * and no user's conversation is held here, so logging out and clearing its data leave nothing to
 * drop. Its route path is the plainest beside the module's other one (the tree names none).
 */
@Route(path = "/app/cs/customService")
public class CustomServiceImpl implements ICustomService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void clearCustomData() {
    }
}
