/*
 * Keeps one shared registry of component services, keyed by string id, and ties each service to an
 * Android lifecycle and to a list of listeners. The host needs its context set through init first;
 * addService then stores the service, subscribes it to the lifecycle of its own fragment or,
 * failing that, of the context when that is a FragmentActivity, and notifies the listeners.
 * getService looks services up by concrete or base class, and getManager looks them up by an
 * interface extending Marker21. removeService and release undo the subscription, release the
 * services and notify the listeners, and release also drops the context. Most methods first ask
 * PatchProxy for a result and return it when it is supported.
 */
package com.baidu.media;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ControllerProvider implements ComponentHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single shared host comes from the nested holder class, so every getInstance call returns
     * the same object and the same maps.
     */
    private static ComponentHost INSTANCE = InstanceHolder.INSTANCE;
    private Map<String, AbsComponentService> services;
    private List<ComponentServiceListener> listeners;
    private Context context;

    private ControllerProvider() {
        // A TreeMap keeps ids sorted, so getServiceEntries, release and both scanning lookups
        // visit services in ascending id order, and a scan's first match is the one with the
        // smallest id.
        services = new TreeMap<>();
        listeners = new ArrayList<>();
    }

    /**
     * Same resolution as resolveLifecycle but without logging; removal uses it to find the
     * lifecycle to detach from.
     */
    private Lifecycle getLifecycleOf(AbsComponentService controller) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 12942, new Class[]{AbsComponentService.class}, Lifecycle.class);
        if (result.isSupported) {
            return (Lifecycle) result.result;
        }
        return resolveLifecycle(controller, false);
    }

    /**
     * Prefers the service's fragment lifecycle and falls back to the activity lifecycle only when
     * the stored context is a FragmentActivity; it returns null when the context is null (before
     * init or after release) or is any other Context. The lifecycle is worked out again on every
     * call rather than stored, so removal detaches from whatever the service resolves to at that
     * moment.
     */
    private Lifecycle resolveLifecycle(AbsComponentService controller, boolean logEnabled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{controller, new Byte(logEnabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 12941, new Class[]{AbsComponentService.class, Boolean.TYPE}, Lifecycle.class);
        if (result.isSupported) {
            return (Lifecycle) result.result;
        }
        Fragment fragment = controller.getFragment();
        if (fragment != null) {
            Lifecycle lifecycle = fragment.getLifecycle();
            if (!logEnabled) {
                return lifecycle;
            }
            LivingRoomLogger.debug("ControllerProvider", "controller will receive Fragment lifecycle callback.");
            return lifecycle;
        }
        if (!(this.context instanceof FragmentActivity)) {
            return null;
        }
        Lifecycle lifecycle2 = ((FragmentActivity) this.context).getLifecycle();
        if (!logEnabled) {
            return lifecycle2;
        }
        LivingRoomLogger.debug("ControllerProvider", "controller will receive Activity lifecycle callback.");
        return lifecycle2;
    }

    public static ComponentHost getInstance() {
        return INSTANCE;
    }

    @Override // com.baidu.media.ComponentHost
    public <C extends AbsComponentService> C getService(Class<C> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 12938, new Class[]{Class.class}, AbsComponentService.class);
        if (result.isSupported) {
            return (C) result.result;
        }
        LivingRoomLogger.debug("ControllerProvider", "query controller -> id: " + cls);
        // Interfaces are refused here with a WrappedRuntimeException; interface queries go through
        // getManager instead.
        if (cls.isInterface()) {
            throw new WrappedRuntimeException("query id must be subclass of AbsComponentService");
        }
        AbsComponentService absComponentService = this.services.get(cls.getName());
        if (absComponentService != null) {
            LivingRoomLogger.debug("ControllerProvider", "query controller result: [found] [exactly]");
        }
        if (absComponentService == null) {
            LivingRoomLogger.debug("ControllerProvider", "query controller result: [not found]");
            LivingRoomLogger.debug("ControllerProvider", "query controller next -> start query by check id. [Notice] [you'd better query controller by class of impl-class], and the query id maybe a object");
            absComponentService = this.services.get(AbsComponentService.ClassNames.getClassName(cls));
            LivingRoomLogger.debug("ControllerProvider", "query controller search result: " + (absComponentService != null ? "[found]" : "[not found]"));
        }
        // The last resort accepts subclasses: with services under ids "a" and "b" both extending
        // the queried class, the one under "a" is returned because of TreeMap order.
        if (absComponentService == null) {
            for (AbsComponentService absComponentService2 : this.services.values()) {
                if (cls.isInstance(absComponentService2)) {
                    return (C) absComponentService2;
                }
            }
        }
        return (C) absComponentService;
    }

    @Override // com.baidu.media.ComponentHost
    public void addService(AbsComponentService absComponentService) {
        if (PatchProxy.proxy(new Object[]{absComponentService}, this, changeQuickRedirect, false, 12937, new Class[]{AbsComponentService.class}, Void.TYPE).isSupported) {
            return;
        }
        LivingRoomLogger.debug("ControllerProvider", "install controller -> id: " + absComponentService.id() + " , className: " + absComponentService.getClass().getSimpleName());
        this.services.put(absComponentService.id(), absComponentService);
        // Passing true logs which lifecycle, fragment or activity, the service will follow.
        Lifecycle resolveLifecycle = resolveLifecycle(absComponentService, true);
        if (resolveLifecycle != null) {
            resolveLifecycle.addObserver(absComponentService);
        }
        // Listeners are called in the order they were added.
        for (ComponentServiceListener componentServiceListener : this.listeners) {
            componentServiceListener.onComponentServiceInstalled(absComponentService);
        }
    }

    @Override // com.baidu.media.ComponentHost
    public Context getContext() {
        return this.context;
    }

    @Override // com.baidu.media.ComponentHost
    public void addListener(ComponentServiceListener componentServiceListener) {
        if (PatchProxy.proxy(new Object[]{componentServiceListener}, this, changeQuickRedirect, false, 12943, new Class[]{ComponentServiceListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (componentServiceListener == null || this.listeners.contains(componentServiceListener)) {
            return;
        }
        this.listeners.add(componentServiceListener);
    }

    @Override // com.baidu.media.ComponentHost
    public void removeListener(ComponentServiceListener componentServiceListener) {
        if (PatchProxy.proxy(new Object[]{componentServiceListener}, this, changeQuickRedirect, false, 12944, new Class[]{ComponentServiceListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener is ignored instead of being passed to List.remove.
        if (componentServiceListener == null) {
            return;
        }
        this.listeners.remove(componentServiceListener);
    }

    @Override // com.baidu.media.ComponentHost
    public <T extends ComponentHost> T init(Context context) {
        this.context = context;
        return (T) this;
    }

    @Override // com.baidu.media.ComponentHost
    public void removeService(AbsComponentService absComponentService) {
        // A null service is ignored.
        if (PatchProxy.proxy(new Object[]{absComponentService}, this, changeQuickRedirect, false, 12940, new Class[]{AbsComponentService.class}, Void.TYPE).isSupported || absComponentService == null) {
            return;
        }
        LivingRoomLogger.debug("ControllerProvider", "unInstall controller -> id: " + absComponentService.id() + " , className: " + absComponentService.getClass().getSimpleName());
        // Removal is first tried by the service's own id. Only when nothing is stored under that
        // id is the map searched for the same instance by identity, and the first such entry is
        // removed.
        if (this.services.remove(absComponentService.id()) == null) {
            // Not registered under its own id: look it up by instance instead.
            Iterator<Map.Entry<String, AbsComponentService>> it = this.services.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().getValue() == absComponentService) {
                    it.remove();
                    break;
                }
            }
            Iterator<Map.Entry<String, AbsComponentService>> it2 = this.services.entrySet().iterator();
        }
        // The lifecycle is detached and release and the listeners are called even when the service
        // was found under no key at all.
        Lifecycle lifecycleOf = getLifecycleOf(absComponentService);
        if (lifecycleOf != null) {
            lifecycleOf.removeObserver(absComponentService);
        }
        absComponentService.release();
        for (ComponentServiceListener componentServiceListener : this.listeners) {
            componentServiceListener.onComponentServiceUnInstalled(absComponentService);
        }
    }

    @Override // com.baidu.media.ComponentHost
    public List<ComponentHost.ServiceEntry> getServiceEntries() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12947, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList arrayList = new ArrayList();
        for (String str : this.services.keySet()) {
            arrayList.add(new ComponentHost.ServiceEntry(str, this.services.get(str)));
        }
        return arrayList;
    }

    @Override // com.baidu.media.ComponentHost
    public <C extends Marker21> C getManager(final Class<C> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 12939, new Class[]{Class.class}, Marker21.class);
        if (result.isSupported) {
            return (C) result.result;
        }
        if (!cls.isInterface()) {
            throw new WrappedRuntimeException("query id must be subInterface of IAbsComponentService");
        }
        // Checks whether a service class implements the requested interface among its Marker21 sub-interfaces.
        class ServiceMatcher {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Gathers the interfaces declared directly on the class and on each superclass up to,
             * but not including, AbsComponentService, keeps those that are subtypes of Marker21,
             * and tests them for identity with cls. Only directly declared interfaces count: a
             * service implementing Sub, where Sub extends cls, gives Sub here and not cls, so it
             * does not match. The walk relies on the class descending from AbsComponentService,
             * which holds for every stored service.
             */
            boolean matches(Class cls2) {
                PatchProxyResult matchResult = PatchProxy.proxy(new Object[]{cls2}, this, changeQuickRedirect, false, 12948, new Class[]{Class.class}, Boolean.TYPE);
                if (matchResult.isSupported) {
                    return (Boolean) matchResult.result;
                }
                if (Marker21.class.getName().equals(cls2.getName())) {
                    return false;
                }
                HashSet hashSet = new HashSet();
                while (cls2 != AbsComponentService.class) {
                    Class[] interfaces = cls2.getInterfaces();
                    if (interfaces != null && interfaces.length > 0) {
                        hashSet.addAll(Arrays.asList(interfaces));
                    }
                    cls2 = cls2.getSuperclass();
                }
                HashSet hashSet2 = new HashSet();
                Iterator it = hashSet.iterator();
                while (it.hasNext()) {
                    Class cls3 = (Class) it.next();
                    try {
                        // asSubclass throws ClassCastException for an interface not assignable to
                        // Marker21; the catch is what marks it for removal from the set.
                        cls3.asSubclass(Marker21.class);
                    } catch (Exception unused) {
                        hashSet2.add(cls3);
                    }
                }
                if (!hashSet2.isEmpty()) {
                    hashSet.removeAll(hashSet2);
                }
                Iterator it2 = hashSet.iterator();
                while (it2.hasNext()) {
                    if (((Class) it2.next()) == cls) {
                        return true;
                    }
                }
                return false;
            }
        }
        ServiceMatcher matcher = new ServiceMatcher();
        Marker21 marker21 = null;
        Iterator<AbsComponentService> it = this.services.values().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AbsComponentService next = it.next();
            if (matcher.matches(next.getClass())) {
                marker21 = (Marker21) next;
                break;
            }
        }
        // A miss is logged only when both the QA/debug check and the second AppContext2 flag are
        // on; otherwise null is returned silently.
        if (marker21 == null && AppContext2.isQaOrDebug() && AppContext2.isYkEnabled()) {
            LivingRoomLogger.debug("ControllerProvider", "service-provider[ufo]: " + cls.getName());
        }
        return (C) marker21;
    }

    @Override // com.baidu.media.ComponentHost
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRoomLogger.debug("ControllerProvider", "invoke unInstall controller.");
        for (Map.Entry<String, AbsComponentService> entry : this.services.entrySet()) {
            AbsComponentService value = entry.getValue();
            if (value != null) {
                try {
                    value.release();
                    for (ComponentServiceListener componentServiceListener : this.listeners) {
                        componentServiceListener.onComponentServiceUnInstalled(value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Lifecycle lifecycleOf = getLifecycleOf(value);
                if (lifecycleOf != null) {
                    try {
                        lifecycleOf.removeObserver(value);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        this.services.clear();
        this.listeners.clear();
        this.context = null;
    }

    public static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ComponentHost INSTANCE = new ControllerProvider();
    }
}
