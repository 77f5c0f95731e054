package com.baidu.media;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Facade over ARouter: initialisation, service lookup (IProvider implementations registered by
 * class), Autowired injection and path/uri navigation. getInstance(), get() and instance() return
 * the same singleton.
 */
public final class ServiceLocator3 {
    private static final ServiceLocator3 INSTANCE = new ServiceLocator3();

    private ServiceLocator3() {
    }

    public static ServiceLocator3 getInstance() {
        return INSTANCE;
    }

    public static ServiceLocator3 get() {
        return INSTANCE;
    }

    public static ServiceLocator3 instance() {
        return INSTANCE;
    }

    /** Initialises the router with the application of the given context; a null context is ignored. */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context instanceof Application ? context : context.getApplicationContext();
        if (app instanceof Application) {
            ARouter.init((Application) app);
        }
    }

    /** Must be called before init to take effect. */
    public static void enableDebugMode() {
        ARouter.openDebug();
    }

    /** Must be called before init to take effect. */
    public static void enableLogging() {
        ARouter.openLog();
    }

    public static boolean isDebug() {
        return ARouter.debuggable();
    }

    /** The registered implementation of the service class, or null when none is registered. */
    public <T> T getService(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public <T> T navigation(Class<? extends T> service) {
        return getService(service);
    }

    public <T> T get(Class<? extends T> service) {
        return getService(service);
    }

    public <T> T findService(Class<? extends T> service) {
        return getService(service);
    }

    /** Fills the Autowired fields of the target. */
    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    /** Same as inject: attaches the page's Autowired fields to its extras. */
    public void attach(Object target) {
        inject(target);
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public Postcard withPath(String path) {
        return build(path);
    }

    public Postcard buildPath(String path) {
        return build(path);
    }

    public Postcard buildRoute(String path) {
        return build(path);
    }

    public Postcard buildUri(Uri uri) {
        return ARouter.getInstance().build(uri);
    }
}
