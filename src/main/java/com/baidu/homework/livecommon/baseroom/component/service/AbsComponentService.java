/*
 * Base for room component services held by a ComponentHost. install adds the service to the host,
 * first recording a Fragment when given one. unInstall removes it from the host. release runs
 * onDestroy against the fragment, or else against the host context cast to LifecycleOwner.
 * onDestroy clears pending Handler work and detaches this observer from the owner's lifecycle.
 * When AppContext2.isQaOrDebug and isYkEnabled both return true, it also records memory info. id
 * builds a key from the class name plus an optional suffix, resolving anonymous subclasses to
 * their superclass name.
 */
package com.baidu.homework.livecommon.baseroom.component.service;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ServiceLocator2;
import com.baidu.media.ComponentHost;
import com.baidu.media.AppContext2;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.SafeHandler;
import com.baidu.homework.livecommon.baseroom.component.lifecycle.ComponentLifecycleObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.common.IMemoryCheckService;

/**
 * 控制器服务的抽象类
 */
public abstract class AbsComponentService extends ComponentLifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Host given at construction; install, unInstall, prepareHandler and release all depend on it,
     * so it must not be null.
     */
    protected ComponentHost controllerProvider;
    /**
     * Set only by install(Fragment); when non-null, release uses it as the LifecycleOwner.
     */
    protected Fragment fragment;
    /**
     * Null until prepareHandler runs; onDestroy empties its queue when present.
     */
    protected Handler handler;
    /**
     * Starts at 0; isServiceActive reports true only for 1.
     */
    private int serviceStatus = 0;

    public AbsComponentService(ComponentHost componentHost) {
        controllerProvider = componentHost;
    }

    public ComponentHost getControllerProvider() {
        return controllerProvider;
    }


    public Fragment getFragment() {
        return fragment;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    /**
     * Example: class com.a.FooService with appendIdByType returning "_2" gives
     * "com.a.FooService_2"; a null or empty suffix gives just the class name. The suffix is read
     * twice, so overrides should return a stable value.
     */
    public final String id() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12922, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(appendIdByType())) {
            sb.append(ClassNames.getClassName(getClass()));
        } else {
            sb.append(ClassNames.getClassName(getClass()));
            sb.append(appendIdByType());
        }
        return sb.toString();
    }

    /**
     * Stores the fragment before delegating, so a later release destroys against this fragment
     * rather than the host context.
     */
    public <C extends AbsComponentService> C install(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 12923, new Class[]{Fragment.class}, AbsComponentService.class);
        if (result.isSupported) {
            return (C) result.result;
        }
        this.fragment = fragment;
        return install();
    }

    public boolean isServiceActive() {
        return this.serviceStatus == 1;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Order: super logs, then queued handler callbacks are dropped so none run after destroy,
        // then the observer is removed. Failures in removal and the memory check are printed and
        // swallowed so the method completes.
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12926, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onDestroy(owner);
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
            // getLifecycle is called outside the try, so owner must not be null.
            Lifecycle lifecycle = owner.getLifecycle();
            try {
                lifecycle.removeObserver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (AppContext2.isQaOrDebug() && AppContext2.isYkEnabled()) {
                    ServiceLocator2.getInstance().getService(IMemoryCheckService.class).recordMemoryInfo(this, getClass().getName());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Default null leaves id() as the bare class name.
     */
    public String appendIdByType() {
        return null;
    }

    /**
     * Lazily creates one SafeHandler and reuses it on later calls. The host context must be a
     * LiveBaseActivity or the cast throws ClassCastException. Returns this for chaining.
     */
    public final <C extends AbsComponentService> C prepareHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12921, new Class[0], AbsComponentService.class);
        if (result.isSupported) {
            return (C) result.result;
        }
        if (this.handler == null) {
            this.handler = new SafeHandler<>((LiveBaseActivity) this.controllerProvider.getContext());
        }
        return (C) this;
    }

    /**
     * Calls onDestroy directly instead of waiting for the lifecycle event. Without a fragment, the
     * host context must implement LifecycleOwner.
     */
    @CallSuper
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12927, new Class[0], Void.TYPE).isSupported) {
            LivingRoomLogger.debug(AbsComponentService.class.getSimpleName(), "release: " + id());
            if (this.fragment != null) {
                onDestroy(this.fragment);
            } else {
                onDestroy((LifecycleOwner) this.controllerProvider.getContext());
            }
        }
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    /**
     * Only removes the service from the host; it does not call release or onDestroy.
     */
    public void unInstall() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12925, new Class[0], Void.TYPE).isSupported) {
            this.controllerProvider.removeService(this);
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void forceFinishNoneAnyFeedback() {

    }

    /**
     * C is inferred at the call site, so asking for the wrong subclass fails there with
     * ClassCastException.
     */
    public <C extends AbsComponentService> C install() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12924, new Class[0], AbsComponentService.class);
        if (result.isSupported) {
            return (C) result.result;
        }
        this.controllerProvider.addService(this);
        return (C) this;
    }

    public static class ClassNames {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A named class returns getName, e.g. "com.a.FooService". An anonymous class resolves to
         * its superclass, so new FooService(host){...} yields FooService's name instead of an
         * Outer$1 form.
         */
        public static String getClassName(Class<? extends AbsComponentService> type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 12928, new Class[]{Class.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else if (!type.isAnonymousClass()) {
                return type.getName();
            } else {
                Class<?> cls;
                // On API 26 and above, Class.getTypeName is available and used directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    cls = type.getSuperclass();
                    return cls.getTypeName();
                }

                // Pre-O fallback for Class.getTypeName(): array types are written as "Component[]..."
                class ArrayClassNameResolver {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    ArrayClassNameResolver() {
                    }

                    /**
                     * Counts array dimensions down to the component type. For example, String[][]
                     * gives 2 dimensions and "java.lang.String[][]". Non-arrays, or any Throwable
                     * during the walk, return getName.
                     */
                    String resolve(Class<?> target) {
                        PatchProxyResult resolveResult = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 12929, new Class[]{Class.class}, String.class);
                        if (resolveResult.isSupported) {
                            return (String) resolveResult.result;
                        }
                        if (target.isArray()) {
                            Class<?> componentType = target;
                            int dimensions = 0;
                            try {
                                for (; componentType.isArray(); componentType = componentType.getComponentType()) {
                                    dimensions++;
                                }
                                StringBuilder builder = new StringBuilder();
                                builder.append(componentType.getName());
                                for (int i = 0; i < dimensions; i++) {
                                    builder.append("[]");
                                }
                                return builder.toString();
                            } catch (Throwable e) {
                                // falls back to the plain class name
                            }
                        }
                        return target.getName();
                    }
                }

                cls = type.getSuperclass();
                return new ArrayClassNameResolver().resolve(cls);
            }
        }
    }
}
